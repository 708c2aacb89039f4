// Stand-in for the Kuaishou ad SDK's loader (not served): every request reports that no ad was had.
package com.kwad.sdk.api;

import android.os.Handler;
import android.os.Looper;

public class KsLoadManager {
    private static final int ERROR_NOT_INITIALIZED = 1, ERROR_NO_AD = 2;

    public interface SplashScreenAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onSplashScreenAdLoad(KsSplashScreenAd ad);
    }

    /** Answers on the main thread, after the caller returns, as a network request would. */
    public void loadSplashScreenAd(KsScene scene, SplashScreenAdListener listener) {
        final boolean init = KsAdSDK.isInitialized();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (init) listener.onError(ERROR_NO_AD, "no ad for position " + scene.posId);
            else listener.onError(ERROR_NOT_INITIALIZED, "KsAdSDK.init has not been called");
        });
    }
}
