// Stand-in for the Youku cloud player's callbacks (not served): empty methods to override.
package com.youku.cloud.player;

import com.youku.cloud.module.PlayerErrorInfo;

public class PlayerListener {
    public void onPrepared() { }
    public void onVideoSizeChanged(int width, int height) { }
    public void onSeekComplete() { }
    public void onNetSpeedChanged(int speed) { }
    public void onLoading() { }
    public void onLoaded() { }
    public void onBufferingUpdate(int percent) { }
    public void onComplete() { }
    public void onError(int what, PlayerErrorInfo info) { }
    public void OnCurrentPositionChanged(int position) { }
    public void onVideoNeedPassword(int errCode) { }
}
