/*
 * Data holder for the newer ad response: six int settings beside the banner list and a nested list
 * of OpenAdVal groups. The class has only accessors, so unset ints read 0 and unset lists read
 * null. Unlike the banner entries in AdManagerInfo, these banner entries are Serializable, though
 * AdNewManagerInfo itself is not.
 */
package com.norvomex.main.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 广告 —— 二级页面
 */

public class AdNewManagerInfo {

    private int rc;
    private int tm;
    private int timeout;
    /**
     * An int, not a boolean, so callers compare the number themselves.
     */
    private int isWhite;
    private int stayTime;
    private int clickArea;
    private List<BannerListBean> bannerList;
    /**
     * A list of lists: the outer list holds groups and each inner list holds OpenAdVal entries;
     * either level can be null or empty.
     */
    private List<List<OpenAdVal>> adList;

    public int getClickArea() {
        return clickArea;
    }

    public void setClickArea(int clickArea) {
        this.clickArea = clickArea;
    }

    public int getIsWhite() {
        return isWhite;
    }

    public void setIsWhite(int isWhite) {
        this.isWhite = isWhite;
    }

    public int getRc() {
        return rc;
    }

    public void setRc(int rc) {
        this.rc = rc;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public int getTm() {
        return tm;
    }

    public void setTm(int tm) {
        this.tm = tm;
    }

    public List<List<OpenAdVal>> getAdList() {
        return adList;
    }

    public void setAdList(List<List<OpenAdVal>> adList) {
        this.adList = adList;
    }

    public List<BannerListBean> getBannerList() {
        return bannerList;
    }

    public void setBannerList(List<BannerListBean> bannerList) {
        this.bannerList = bannerList;
    }

    public int getStayTime() {
        return stayTime;
    }

    public void setStayTime(int stayTime) {
        this.stayTime = stayTime;
    }

    /**
     * Static nested and Serializable, so an entry can be serialized alone without writing an
     * enclosing AdNewManagerInfo.
     */
    public static class BannerListBean implements Serializable {

        private int banner_type;
        private int banner_one_id;
        private int banner_one_len;
        private int banner_two_id;
        private int banner_two_len;
        private int start_time;
        private int end_time;
        /**
         * All fields are int, so a missing value reads as 0.
         */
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
         * Prints fields alphabetically with ad_Id first, in the same format as AdManagerInfo's
         * OpenValBean.
         */
        @Override
        public String toString() {
            return "BannerListBean{" +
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
