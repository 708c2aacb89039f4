/*
 * Drops repeated clicks and passes accepted clicks on to onNoDoubleClick.
 */
package com.norvomex.main.util;

import android.os.SystemClock;
import android.view.View;

/**
 * 防重复点击：距上次有效点击不足 MIN_CLICK_DELAY_TIME 毫秒的点击被忽略
 */
public abstract class PerfectClickListener implements View.OnClickListener {

    public static final int MIN_CLICK_DELAY_TIME = 1000;
    /**
     * Starting one delay in the past lets the very first click through even while elapsedRealtime
     * is still small.
     */
    private long lastClickTime = -MIN_CLICK_DELAY_TIME;

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        // Measured from the last accepted click: clicks at 5000, 5600 and 6000 ms run the first
        // and the third, because ignored clicks do not move the mark.
        if (now - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = now;
            onNoDoubleClick(v);
        }
    }

    protected abstract void onNoDoubleClick(View v);
}
