// Stand-in for the Youku cloud player's control buttons (not served).
package com.youku.cloud.player;

public interface YoukuUIListener {
    void onFullBtnClick();

    void onBackBtnClick();
}
