// Stand-in for the Baidu ad SDK's splash ad (not served): loads no ad and reports onAdFailed on the main thread.
package com.baidu.mobads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.baidu.mobad.feeds.RequestParameters;

import java.util.HashMap;

public class SplashAd {
    private static String sAppSid;
    private static int sMaxVideoCacheMb;
    private final HashMap<String, String> extData = new HashMap<>();

    public SplashAd(Context context, ViewGroup adsParent, SplashLpCloseListener listener, String adPlaceId,
                    boolean canClick, RequestParameters parameters) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdFailed("no ad for place " + adPlaceId));
    }

    public static void setAppSid(Context context, String appSid) {
        sAppSid = appSid;
    }

    public static void setMaxVideoCacheCapacityMb(int mb) {
        sMaxVideoCacheMb = mb;
    }

    /** Extra data of the loaded ad: none, since none loads. */
    public HashMap<String, String> getExtData() {
        return extData;
    }

    /** Releases the ad: none was loaded, so nothing is held. */
    public void destroy() {
    }
}
