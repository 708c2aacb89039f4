// Stand-in for the MGTV SDK's config (SDK not served): no remote config; the GUID is the app info's.
package com.cyvenor.thirdsdk.config;

import android.content.Context;

import com.hunantv.imgo.util.AppBaseInfoUtil;

public class ConfigManager {
    private static ConfigManager sInstance;
    private final Context context;

    private ConfigManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized ConfigManager getInstance(Context context) {
        if (sInstance == null) sInstance = new ConfigManager(context);
        return sInstance;
    }

    public void initConfig() {
    }

    public String getGuid() {
        return AppBaseInfoUtil.getGUID();
    }
}
