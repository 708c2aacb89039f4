// Stand-in for the Kuaishou ad SDK (not served): records its setup; loads no ad.
package com.kwad.sdk.api;

import android.content.Context;

public class KsAdSDK {
    private static SdkConfig sConfig;
    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager();

    public static void init(Context context, SdkConfig config) {
        sConfig = config;
    }

    static boolean isInitialized() {
        return sConfig != null;
    }

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }
}
