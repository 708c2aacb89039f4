// Stand-in for the Lelink cast SDK (not served): playback on the TV.
package com.hpplay.sdk.source.api;

public interface ILelinkPlayerListener {
    void onStart();

    void onPause();

    void onCompletion();

    void onStop();

    void onError(int what, int extra);

    void onInfo(int what, int extra);

    void onLoading();

    void onPositionUpdate(long duration, long position);

    void onSeekComplete(int position);

    void onVolumeChanged(float percent);
}
