/*
 * A top-level list of apps, each with an image, a description, a package name and a download
 * address. downloadType chooses between fetching downloadUrl directly and opening a market page.
 * An unset downloadType reads 0, which matches neither case.
 */
package com.norvomex.main.bean;

import java.util.List;

/**
 * 二级页面角落推荐的 app（应用市场或直接下载）
 */
public class RecAppMarketOrDownInfo {

    private List<RecAppMarketOrDownBean> list;

    public List<RecAppMarketOrDownBean> getList() {
        return list;
    }

    public static class RecAppMarketOrDownBean {

        private String apkName;
        private String appImage;
        private String desc;
        private String downloadUrl;
        /** 1 直接下载，2 跳转应用市场 */
        private int downloadType;

        public String getApkName() {
            return apkName;
        }

        public String getAppImage() {
            return appImage;
        }

        public String getDesc() {
            return desc;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public int getDownloadType() {
            return downloadType;
        }
    }
}
