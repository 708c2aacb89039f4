// Stand-in for the MGTV player SDK player (SDK not served): plays a URL or local file with the served ExoPlayer;
// a bare MGTV video id, which only the MGTV servers resolve, fails auth; DLNA and shadow-source calls report failure.
package com.cyvenor.thirdsdk;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.cyvenor.thirdsdk.playcore.callback.MgtvPlayerListener;
import com.cyvenor.thirdsdk.playcore.callback.SdkPlayerInterface;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.Collections;

public class MgtvMediaPlayer implements SdkPlayerInterface {
    public static final int STATUS_ERROR = -1, STATUS_IDLE = 0, STATUS_PREPARING = 1, STATUS_PREPARED = 2,
            STATUS_PLAYING = 3, STATUS_PAUSED = 4, STATUS_COMPLETED = 5;
    /** Codes of the JSON {"code":..,"msg":..} given to the auth and error listeners. */
    public static final int CODE_OK = 0, CODE_NOT_PLAYABLE = 1001, CODE_PLAYBACK_ERROR = 1002;

    private final Context context;
    private final boolean autoPlay;
    private final SimpleExoPlayer player;
    private final PlayerView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final PlayerData playerData = new PlayerData();
    private MgtvPlayerListener.AuthResultListener authListener;
    private MgtvPlayerListener.VideoListener videoListener;
    private MgtvPlayerListener.ErrorListener errorListener;
    private MgtvPlayerListener.SdkShadowSourceListenr shadowListener;
    private String version = "";
    private int definition = 1;
    private int bookmark;
    private boolean breakPointEnable = true, background, resumeOnStart, prepared, started, released;

    public MgtvMediaPlayer(Context context, boolean autoPlay, ImageView coverView, String sdkKey) {
        this.context = context;
        this.autoPlay = autoPlay;
        playerData.mDefinitionList = Collections.emptyList();
        player = new SimpleExoPlayer.Builder(context).build();
        player.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int state) {
                if (videoListener == null) return;
                if (state == Player.STATE_BUFFERING) {
                    videoListener.onVideoLoading(player.getBufferedPercentage());
                } else if (state == Player.STATE_READY && !prepared) {
                    prepared = true;
                    videoListener.onVideoPrepare();
                } else if (state == Player.STATE_ENDED) {
                    videoListener.onVideoComplete();
                }
            }

            @Override
            public void onIsPlayingChanged(boolean isPlaying) {
                if (isPlaying && !started) {
                    started = true;
                    if (videoListener != null) videoListener.onVideoStartPlayering();
                }
            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {
                if (errorListener != null) errorListener.onError(json(CODE_PLAYBACK_ERROR, String.valueOf(error.getMessage())));
            }
        });
        view = new PlayerView(context);
        view.setUseController(false);
        view.setPlayer(player);
    }

    private static String json(int code, String msg) {
        try {
            return new JSONObject().put("code", code).put("msg", msg).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }

    /** A URI with a scheme, or an absolute file path; null for anything else (e.g. a bare MGTV video id). */
    private static Uri toUri(String s) {
        if (TextUtils.isEmpty(s)) return null;
        if (s.startsWith("/")) return Uri.fromFile(new File(s));
        Uri uri = Uri.parse(s);
        return uri.getScheme() != null ? uri : null;
    }

    /** Auth answers first, then the video is prepared, both on the main thread after the caller returns. */
    private void start(String source) {
        Uri uri = toUri(source);
        int bookmarkMs = breakPointEnable ? bookmark : 0;
        bookmark = 0;
        handler.post(() -> {
            if (released) return;
            if (uri == null) {
                String msg = json(CODE_NOT_PLAYABLE, "not a playable address: " + source);
                if (authListener != null) authListener.onAuthResult(msg);
                if (errorListener != null) errorListener.onError(msg);
                return;
            }
            if (authListener != null) authListener.onAuthResult(json(CODE_OK, "ok"));
            prepared = false;
            started = false;
            playerData.mDefinitionList = Collections.singletonList(definition);
            player.setMediaItem(MediaItem.fromUri(uri), bookmarkMs);
            player.setPlayWhenReady(autoPlay);
            player.prepare();
        });
    }

    private void failShadow(int definition) {
        handler.post(() -> {
            if (shadowListener != null) shadowListener.onGetURLFailed(definition);
        });
    }

    @Override public void setSdkVersion(String version) { this.version = version; }
    @Override public void setOnAuthResultListener(MgtvPlayerListener.AuthResultListener l) { authListener = l; }
    @Override public void setOnVideoListener(MgtvPlayerListener.VideoListener l) { videoListener = l; }
    @Override public void setOnErrorListener(MgtvPlayerListener.ErrorListener l) { errorListener = l; }
    @Override public void setShadowSourceListenr(MgtvPlayerListener.SdkShadowSourceListenr l) { shadowListener = l; }
    @Override public View getDisPlayView() { return view; }
    @Override public void startPlayer(String videoId, String antiData) { start(videoId); }
    @Override public void startLocalPlayer(String path, String salt) { start(path); }
    @Override public void play() { player.setPlayWhenReady(true); }
    @Override public void pause() { player.setPlayWhenReady(false); }
    @Override public void seekTo(int ms) { player.seekTo(ms); }
    // Each video comes in the one definition it was started with, so there is nothing to switch to.
    @Override public void changeDefination(int definition) { }
    // Intro and outro marks come from the MGTV servers; without them there is nothing to skip.
    @Override public void setJumpBeforeOrEnd(boolean isJump) { }
    @Override public void setDefaultDefination(int definition) { this.definition = definition; }
    @Override public void setBookmark(int ms) { bookmark = ms; }
    @Override public void setBreakPointEnable(boolean isBreak) { breakPointEnable = isBreak; }
    @Override public int getCurrentDefinition() { return definition; }

    @Override
    public void onActivityStart(boolean isOver) {
        if (resumeOnStart && !isOver) player.setPlayWhenReady(true);
        resumeOnStart = false;
    }

    @Override
    public void onActivityStop() {
        if (background) return;
        resumeOnStart = player.getPlayWhenReady();
        player.setPlayWhenReady(false);
    }

    @Override public String getVersion() { return version; }

    /** Download speed estimate in KB/s. */
    @Override
    public int getLoadingSpeed() {
        return (int) (DefaultBandwidthMeter.getSingletonInstance(context).getBitrateEstimate() / 8 / 1024);
    }

    @Override
    public int getVideoDuration() {
        long d = player.getDuration();
        return d == C.TIME_UNSET ? 0 : (int) d;
    }

    // Videos are played whole: no preview clips.
    @Override public boolean isPreview() { return false; }
    @Override public int getRealDuration() { return getVideoDuration(); }
    // The view fits the video in without cutting any of it off, whatever the ratio asked for.
    @Override public void setAspectRatio(int ratio) { }
    @Override public int getVideoHeight() { return player.getVideoSize().height; }
    @Override public int getVideoWidth() { return player.getVideoSize().width; }
    @Override public int getCurrentPosition() { return (int) player.getCurrentPosition(); }
    @Override public void setMute(boolean mute) { player.setVolume(mute ? 0f : 1f); }

    @Override
    public void release() {
        released = true;
        view.setPlayer(null);
        player.release();
    }

    @Override public PlayerData getPlayerData() { return playerData; }

    @Override
    public int getPlayerStatus() {
        switch (player.getPlaybackState()) {
            case Player.STATE_BUFFERING:
                return !prepared ? STATUS_PREPARING : player.getPlayWhenReady() ? STATUS_PLAYING : STATUS_PAUSED;
            case Player.STATE_READY:
                return player.getPlayWhenReady() ? STATUS_PLAYING : started ? STATUS_PAUSED : STATUS_PREPARED;
            case Player.STATE_ENDED:
                return STATUS_COMPLETED;
            default:
                return player.getPlayerError() != null ? STATUS_ERROR : STATUS_IDLE;
        }
    }

    @Override public void setBackgroundPlayer(boolean isBack) { background = isBack; }
    @Override public void startDlna(int definition) { failShadow(definition); }
    @Override public void startDlna(String videoId, String shadowUrl, int definition) { failShadow(definition); }
    @Override public void obtainShadowSource(String videoId, int definition, String auth) { failShadow(definition); }
}
