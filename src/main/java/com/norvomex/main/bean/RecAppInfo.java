/*
 * Nests the recommended apps at list.recommendList. Each entry holds only two strings and has no
 * link or description, so a caller can check whether the app is installed and show its icon.
 */
package com.norvomex.main.bean;

import java.util.List;

/**
 * 首次启动推荐的 app 列表
 */
public class RecAppInfo {

    private ListBeanX list;

    public ListBeanX getList() {
        return list;
    }

    public static class ListBeanX {

        private List<RecommendListBean> recommendList;

        public List<RecommendListBean> getRecommendList() {
            return recommendList;
        }

        public static class RecommendListBean {

            /** 包名，用来判断是否已安装 */
            private String appName;
            private String iconUrl;

            public String getAppName() {
                return appName;
            }

            public String getIconUrl() {
                return iconUrl;
            }
        }
    }
}
