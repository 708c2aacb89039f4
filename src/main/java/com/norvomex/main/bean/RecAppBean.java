/*
 * Describes one app to recommend: an image, an app name, a package name and a url. adtype picks
 * what a tap does, and an unset adtype reads 0.
 */
package com.norvomex.main.bean;

/**
 * 退出弹窗推荐的 app
 */
public class RecAppBean {

    private String image;
    /** 1 跳转应用市场 */
    private int adtype;
    private String apkname;
    private String appname;
    private String url;

    public String getImage() {
        return image;
    }

    public int getAdtype() {
        return adtype;
    }

    public String getApkname() {
        return apkname;
    }

    public String getAppname() {
        return appname;
    }

    public String getUrl() {
        return url;
    }
}
