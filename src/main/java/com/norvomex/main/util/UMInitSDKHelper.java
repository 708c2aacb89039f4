/*
 * Wraps the two-stage Umeng setup and shares one channel lookup between the stages.
 */
package com.norvomex.main.util;

import android.content.Context;
import android.text.TextUtils;

import com.norvomex.main.constant.UMPushConstants;
import com.umeng.commonsdk.UMConfigure;

/**
 * 友盟 SDK：preInit 在同意隐私协议前调用，init 在同意后调用；渠道取 BaiduMobAd_CHANNEL
 */
public class UMInitSDKHelper {

    /**
     * Reads the channel from the manifest meta-data and falls back to UMPushConstants.CHANNEL when
     * it is null or empty.
     */
    private static String channel(Context context) {
        String ch = Utils.getMetaValue(context, "BaiduMobAd_CHANNEL");
        return TextUtils.isEmpty(ch) ? UMPushConstants.CHANNEL : ch;
    }

    public static void preInit(Context context) {
        try {
            // preInit and init pass the same app key and channel, so both stages agree; any
            // Throwable, including a missing SDK class, is only logged.
            UMConfigure.preInit(context, UMPushConstants.APP_KEY, channel(context));
        } catch (Throwable e) {
            LogUtil.e("UMInitSDKHelper", "preInit " + e.getMessage());
        }
    }

    public static void init(Context context) {
        try {
            // Unlike preInit, also passes the phone device type and the push message secret.
            UMConfigure.init(context, UMPushConstants.APP_KEY, channel(context), UMConfigure.DEVICE_TYPE_PHONE,
                    UMPushConstants.MESSAGE_SECRET);
        } catch (Throwable e) {
            LogUtil.e("UMInitSDKHelper", "init " + e.getMessage());
        }
    }
}
