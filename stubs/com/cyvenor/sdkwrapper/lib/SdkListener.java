// Stand-in for the MGTV player SDK wrapper callbacks (SDK not served): the listeners PlayerCore hands on to.
package com.cyvenor.sdkwrapper.lib;

public interface SdkListener {
    interface SdkAuthResultListener {
        void onAuthResult(String json);
    }

    interface SdkVideoListener {
        void onVideoPrepare();
        void onVideoStartPlaying();
        void onVideoComplete();
        void onVideoDefinitonChanging();
        void onVideoDefiniTonChanged();
        void onVideoloadind(int percent);
    }

    interface SdkErrorListener {
        void onError(String json);
    }

    interface SdkShadowSourceListenr {
        void onGetURLSuccess(int definition, String url);
        void onGetURLFailed(int definition);
    }

    interface DlnaListenr {
    }
}
