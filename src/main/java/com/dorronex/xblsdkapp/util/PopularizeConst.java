/*
 * Holds shared settings for the app-promotion screens: the web scheme, a mutable landscape flag
 * and the apk download folder on external storage.
 */
package com.dorronex.xblsdkapp.util;

import android.os.Environment;

/**
 * 应用推广的常量与当前页面设置（推广页面启动时写入方向与下载目录）
 */
public class PopularizeConst {

    public static final String H5_PROTOCOL = "https";

    /** 推广页面是否横屏 */
    public static boolean isLandscapeScreen = true;

    /** apk 下载目录（以 / 结尾） */
    public static String SD_DOWNLOAD_PATH = Environment.getExternalStorageDirectory() + "/Downloads/";
}
