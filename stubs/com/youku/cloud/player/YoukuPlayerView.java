// Stand-in for the Youku cloud player view (not served): an empty view that keeps its state and plays nothing;
// every play request reports onError to the listener on the main thread.
package com.youku.cloud.player;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.youku.cloud.module.PlayerErrorInfo;

public class YoukuPlayerView extends FrameLayout {
    private static final int ERROR_NO_PLAYER = 1;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Activity activity;
    private PlayerListener playerListener;
    private YoukuUIListener uiListener;
    private VideoDefinition preferDefinition;
    private boolean startWhenPrepared = true, started, orientationLocked, showQualityBtn, showBackBtn, controllerShown;
    private long position;

    public YoukuPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void attachActivity(Activity activity) { this.activity = activity; }
    public void setPlayerListener(PlayerListener listener) { playerListener = listener; }
    public void setUIListener(YoukuUIListener listener) { uiListener = listener; }
    public void setPreferVideoDefinition(VideoDefinition definition) { preferDefinition = definition; }
    public void lockOrientation(boolean lock) { orientationLocked = lock; }
    public void setShowVideoQualityBtn(boolean show) { showQualityBtn = show; }
    public void setShowBackBtn(boolean show) { showBackBtn = show; }
    public void showControllerView() { controllerShown = true; }
    public void hideControllerView() { controllerShown = false; }
    public void setIsStartWhenPrepared(boolean start) { startWhenPrepared = start; }
    /**
     * Only records the position, which getCurrentPosition gives back unchanged; since nothing
     * plays it never advances, as it would in a real player.
     */
    public void seekTo(int ms) { position = ms; }
    public long getCurrentPosition() { return position; }
    /**
     * Always 0, as no video is ever loaded, where the Youku player gives the playing video's
     * length.
     */
    public int getDuration() { return 0; }
    public boolean isVideoStarted() { return started; }
    public void pause() { started = false; }
    public void onPause() { }
    public void onResume() { }

    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        started = false;
    }

    public void playYoukuVideo(String vid) {
        fail("Youku video " + vid + " cannot be played: no Youku cloud player");
    }

    public void playLocalVideo(String vid) {
        fail("local video " + vid + " cannot be played: no Youku cloud player");
    }

    private void fail(String desc) {
        started = false;
        position = 0;
        handler.post(() -> {
            if (playerListener != null) playerListener.onError(ERROR_NO_PLAYER, new PlayerErrorInfo(ERROR_NO_PLAYER, desc));
        });
    }
}
