/*
 * Callbacks that a gesture handler uses to report volume, brightness and seek changes and to read
 * the fullscreen and lock state.
 */
package com.norvomex.main.util;

/**
 * VideoMGPlayCoreGesture 的手势回调
 */
public interface OnVideoGestureChangeListener {

    void onVolumeChanged(int percent, int increase);

    void onBrightnessChanged(int percent);

    void onShowSeekSize(boolean seek, long position, boolean showPlus);

    void onNoGesture();

    void onChangeScreenState();

    boolean getScreenState();

    boolean isLocked();
}
