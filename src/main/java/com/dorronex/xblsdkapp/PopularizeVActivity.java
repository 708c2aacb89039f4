/*
 * Portrait variant that reuses the parent's WebView page; start clears the shared landscape flag
 * and opens the caller's url with isFromAd set to false.
 */
package com.dorronex.xblsdkapp;

import android.content.Context;

import com.dorronex.xblsdkapp.util.PopularizeConst;

/**
 * 应用推广 H5 页（竖屏），打开给定的 url
 */
public class PopularizeVActivity extends PopularizeHActivity {

    public static void start(Context context, int uid, String downloadPath, String url) {
        PopularizeConst.isLandscapeScreen = false;
        start(context, PopularizeVActivity.class, downloadPath, url, false);
    }
}
