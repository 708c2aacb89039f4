// Stand-in for the MGTV player SDK player interface (SDK not served): what PlayerCore drives; MgtvMediaPlayer implements it.
package com.cyvenor.thirdsdk.playcore.callback;

import android.view.View;

import java.util.List;

public interface SdkPlayerInterface {
    /** The data of the current video: the definitions it can be played in. */
    class PlayerData {
        public List<Integer> mDefinitionList;
    }

    void setSdkVersion(String version);
    void setOnAuthResultListener(MgtvPlayerListener.AuthResultListener listener);
    void setOnVideoListener(MgtvPlayerListener.VideoListener listener);
    void setOnErrorListener(MgtvPlayerListener.ErrorListener listener);
    void setShadowSourceListenr(MgtvPlayerListener.SdkShadowSourceListenr listener);
    View getDisPlayView();
    void startPlayer(String videoId, String antiData);
    void startLocalPlayer(String path, String salt);
    void play();
    void pause();
    void seekTo(int ms);
    void changeDefination(int definition);
    void setJumpBeforeOrEnd(boolean isJump);
    void setDefaultDefination(int definition);
    void setBookmark(int ms);
    void setBreakPointEnable(boolean isBreak);
    int getCurrentDefinition();
    void onActivityStart(boolean isOver);
    void onActivityStop();
    String getVersion();
    int getLoadingSpeed();
    int getVideoDuration();
    void setAspectRatio(int ratio);
    int getVideoHeight();
    int getVideoWidth();
    int getCurrentPosition();
    void setMute(boolean mute);
    void release();
    boolean isPreview();
    int getRealDuration();
    PlayerData getPlayerData();
    int getPlayerStatus();
    void setBackgroundPlayer(boolean isBack);
    void startDlna(int definition);
    void startDlna(String videoId, String shadowUrl, int definition);
    void obtainShadowSource(String videoId, int definition, String auth);
}
