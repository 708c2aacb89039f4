// Stand-in for the Kuaishou ad SDK's splash ad (not served): the stand-in loads none, so nothing implements it.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

public interface KsSplashScreenAd {
    interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onAdShowError(int code, String extra);

        void onAdShowEnd();

        void onAdShowStart();

        void onSkippedAd();
    }

    View getView(Context context, SplashScreenAdInteractionListener listener);
}
