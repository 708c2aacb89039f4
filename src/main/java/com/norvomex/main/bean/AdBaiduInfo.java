/*
 * Wraps the ad switch in three levels, list then adInfo then publish, so a caller steps through
 * each getter, and any level is null unless it was filled in.
 */
package com.norvomex.main.bean;

/**
 * 优酷播放页广告配置（ApiRequests.getAdInfo 的返回）
 */
public class AdBaiduInfo {

    private ListBean list;

    public ListBean getList() {
        return list;
    }

    public static class ListBean {

        private AdBaiduInfoBean adInfo;

        public AdBaiduInfoBean getAdInfo() {
            return adInfo;
        }

        public static class AdBaiduInfoBean {

            /** "1" 表示展示广告 */
            private String publish;

            public String getPublish() {
                return publish;
            }
        }
    }
}
