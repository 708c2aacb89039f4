// Stand-in for the MGTV player SDK wrapper interface (SDK not served): the contract PlayerCore implements.
package com.cyvenor.sdkwrapper.lib;

import android.content.Context;
import android.view.View;

public interface IPlayerCore {
    void init(Context context, String sdkKey);
    View getDisPlayView();
    void prepare(String videoId, String antiData);
    void prepare(String videoId);
    void playLocalVideo(String path, String salt);
    void play();
    void pause();
    void seekTo(int ms);
    void changeDefinition(int definition);
    void setJumpBeforeOrEnd(boolean isJump);
    void setDefaultDefinition(int defaultDefinition);
    void setBookmark(int ms);
    void setBreakPointEnable(boolean isBreak);
    int getCurrentDefintion();
    void onActvityStart(boolean isOver);
    void onActivityStop();
    String getSdkVersion();
    int getLoadingSpeed();
    int getVideoDuration();
    void setAspectRatio(int ratio);
    int getVideoHeight();
    int getVideoWidth();
    int getCurrentPosition();
    void setMute(boolean mute);
    void release();
    SdkVideoInfo getPlayerVideoInfo();
    void setAuthResultListener(SdkListener.SdkAuthResultListener listener);
    void setOnVideoListener(SdkListener.SdkVideoListener listener);
    void setOnErrorListener(SdkListener.SdkErrorListener listener);
    void setShadowSourceListenr(SdkListener.SdkShadowSourceListenr listener);
    int getPlayerStatus();
    void setBackgroundPlayer(boolean isBack);
    void startDlna(int definition);
    void startDlna(String videoId, String shadowUrl, int definition);
    void startDlna(String antiData, int definition);
    void obtainDlnaURL(String videoId, int definition, String auth);
    void setDlnaListener(SdkListener.DlnaListenr listener);
}
