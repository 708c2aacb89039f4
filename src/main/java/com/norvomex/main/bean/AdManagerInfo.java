/*
 * Data holder for an ad response: two int codes and a nested object whose msg and res strings come
 * with two lists of banner entries. The classes hold only getters, setters and one toString, so
 * fields are filled from outside and nothing checks them. Unset ints read as 0 and unset strings
 * and lists as null. BannerListBean and OpenValBean carry the same eight int fields, but they are
 * separate types.
 */
package com.norvomex.main.bean;

import java.util.List;

/**
 * 广告 —— 二级页面
 */

public class AdManagerInfo {

    private int rc;
    private int tm;
    /**
     * Despite its name, list holds a single AdListBean object, not a collection.
     */
    private AdListBean list;

    public int getRc() {
        return rc;
    }

    public void setRc(int rc) {
        this.rc = rc;
    }

    public int getTm() {
        return tm;
    }

    public void setTm(int tm) {
        this.tm = tm;
    }

    public AdListBean getList() {
        return list;
    }

    public void setList(AdListBean list) {
        this.list = list;
    }

    /**
     * Static nested, so an AdListBean can be created without an enclosing AdManagerInfo.
     */
    public static class AdListBean {

        /**
         * msg and res have no initializer, so they are null until set.
         */
        private String msg;
        private String res;
        /**
         * Both lists are null until set, so callers must null-check them before iterating.
         */
        private List<BannerListBean> bannerList;
        /**
         * OpenValBean has the same fields as BannerListBean but is a distinct type, so entries of
         * one list cannot be placed in the other without copying.
         */
        private List<OpenValBean> openVal;

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getRes() {
            return res;
        }

        public void setRes(String res) {
            this.res = res;
        }

        public List<BannerListBean> getBannerList() {
            return bannerList;
        }

        public void setBannerList(List<BannerListBean> bannerList) {
            this.bannerList = bannerList;
        }

        public List<OpenValBean> getOpenVal() {
            return openVal;
        }

        public void setOpenVal(List<OpenValBean> openVal) {
            this.openVal = openVal;
        }

        /**
         * All eight fields are int, so a value never set reads as 0 and cannot be told apart from
         * an explicit 0.
         */
        public static class BannerListBean {

            private int banner_type;
            private int banner_one_id;
            private int banner_one_len;
            private int banner_two_id;
            private int banner_two_len;
            private int start_time;
            private int end_time;
            private int ad_Id;

            public int getBanner_type() {
                return banner_type;
            }

            public void setBanner_type(int banner_type) {
                this.banner_type = banner_type;
            }

            public int getBanner_one_id() {
                return banner_one_id;
            }

            public void setBanner_one_id(int banner_one_id) {
                this.banner_one_id = banner_one_id;
            }

            public int getBanner_one_len() {
                return banner_one_len;
            }

            public void setBanner_one_len(int banner_one_len) {
                this.banner_one_len = banner_one_len;
            }

            public int getBanner_two_id() {
                return banner_two_id;
            }

            public void setBanner_two_id(int banner_two_id) {
                this.banner_two_id = banner_two_id;
            }

            public int getBanner_two_len() {
                return banner_two_len;
            }

            public void setBanner_two_len(int banner_two_len) {
                this.banner_two_len = banner_two_len;
            }

            public int getStart_time() {
                return start_time;
            }

            public void setStart_time(int start_time) {
                this.start_time = start_time;
            }

            public int getEnd_time() {
                return end_time;
            }

            public void setEnd_time(int end_time) {
                this.end_time = end_time;
            }

            public int getAd_Id() {
                return ad_Id;
            }

            public void setAd_Id(int ad_Id) {
                this.ad_Id = ad_Id;
            }
        }

        /**
         * Matches BannerListBean field for field, with its own accessors.
         */
        public static class OpenValBean {

            private int banner_type;
            private int banner_one_id;
            private int banner_one_len;
            private int banner_two_id;
            private int banner_two_len;
            private int start_time;
            private int end_time;
            private int ad_Id;

            public int getBanner_type() {
                return banner_type;
            }

            public void setBanner_type(int banner_type) {
                this.banner_type = banner_type;
            }

            public int getBanner_one_id() {
                return banner_one_id;
            }

            public void setBanner_one_id(int banner_one_id) {
                this.banner_one_id = banner_one_id;
            }

            public int getBanner_one_len() {
                return banner_one_len;
            }

            public void setBanner_one_len(int banner_one_len) {
                this.banner_one_len = banner_one_len;
            }

            public int getBanner_two_id() {
                return banner_two_id;
            }

            public void setBanner_two_id(int banner_two_id) {
                this.banner_two_id = banner_two_id;
            }

            public int getBanner_two_len() {
                return banner_two_len;
            }

            public void setBanner_two_len(int banner_two_len) {
                this.banner_two_len = banner_two_len;
            }

            public int getStart_time() {
                return start_time;
            }

            public void setStart_time(int start_time) {
                this.start_time = start_time;
            }

            public int getEnd_time() {
                return end_time;
            }

            public void setEnd_time(int end_time) {
                this.end_time = end_time;
            }

            public int getAd_Id() {
                return ad_Id;
            }

            public void setAd_Id(int ad_Id) {
                this.ad_Id = ad_Id;
            }

            /**
             * Lists fields alphabetically with ad_Id first; BannerListBean here has no toString,
             * so logging one prints the default Object form.
             */
            @Override
            public String toString() {
                return "OpenValBean{" +
                        "ad_Id=" + ad_Id +
                        ", banner_one_id=" + banner_one_id +
                        ", banner_one_len=" + banner_one_len +
                        ", banner_two_id=" + banner_two_id +
                        ", banner_two_len=" + banner_two_len +
                        ", banner_type=" + banner_type +
                        ", end_time=" + end_time +
                        ", start_time=" + start_time +
                        '}';
            }
        }
    }
}
