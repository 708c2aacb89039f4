/*
 * Setter-only holder for one installed app: package name, display name, icon, size and two flags,
 * one for a user-installed app and one for SD storage.
 */
package com.norvomex.main.model;

import android.graphics.drawable.Drawable;

/**
 * 已安装应用的信息（AppInfoParser 填写）
 */
public class AppInfo {

    private String packageName;
    private Drawable icon;
    private String appName;
    /**
     * The size is stored as text, not as a number of bytes.
     */
    private String apkSize;
    private boolean userApp;
    private boolean SD;

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setApkSize(String apkSize) {
        this.apkSize = apkSize;
    }

    public void setUserApp(boolean userApp) {
        this.userApp = userApp;
    }

    public void setSD(boolean SD) {
        this.SD = SD;
    }
}
