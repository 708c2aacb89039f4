// Stand-in for the MGTV player SDK callbacks (SDK not served).
package com.cyvenor.thirdsdk.playcore.callback;

public interface MgtvPlayerListener {
    interface AuthResultListener {
        void onAuthResult(String json);
    }

    interface VideoListener {
        void onVideoPrepare();
        void onVideoStartPlayering();
        void onVideoComplete();
        void onVideoDefinitionChanging();
        void onVideoDefinitionChanged();
        void onVideoLoading(int percent);
    }

    interface ErrorListener {
        void onError(String json);
    }

    interface SdkShadowSourceListenr {
        void onGetURLSuccess(int definition, String url);
        void onGetURLFailed(int definition);
    }
}
