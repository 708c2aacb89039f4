/*
 * Turns drags on a video view into volume, brightness and seek gestures for a PlayerCore, and
 * reports each result through OnVideoGestureChangeListener. onTouch forwards every MotionEvent to
 * dispatchCenterWrapperTouchEvent, which records an anchor on down and then sorts each move.
 * Mostly vertical moves on the right 3/7 of the screen change music volume, and on the left 3/7
 * they change window brightness. Other moves compute a seek target that is only reported, not
 * applied here. mTouchAction latches the first gesture kind until the next down, and a release
 * with no gesture counts as a tap that toggles screen state.
 */
package com.norvomex.main.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.cyvenor.sdkwrapper.PlayerCore;

/**
 * Video Controller
 */

public class VideoMGPlayCoreGesture implements View.OnTouchListener {

    private Context mContext;
    private PlayerCore mMGPlayer;

    private AudioManager mAudioManager;
    private int mAudioMax;

    /**
     * Reset to TOUCH_NONE only on ACTION_DOWN, so once a drag becomes volume, brightness or seek,
     * the other handlers refuse it until the finger lifts.
     */
    private int mTouchAction = TOUCH_NONE;
    private static final int TOUCH_NONE = 0;
    private static final int TOUCH_VOLUME = 1;
    private static final int TOUCH_BRIGHTNESS = 2;
    private static final int TOUCH_SEEK = 3;


    /**
     * Shorter screen side in pixels, computed on the first event and then cached; it scales every
     * vertical delta.
     */
    private int mSurfaceYDisplayRange;
    private OnVideoGestureChangeListener mOnVideoGestureChangeListener;


    public VideoMGPlayCoreGesture(Context context, PlayerCore topicPlayer) {
        mContext = context;
        mMGPlayer = topicPlayer;
        initVol();
    }

    /**
     * -1 means no anchor, so no delta is computed until the next ACTION_DOWN.
     */
    private float touchX = -1;
    private float touchY = -1;
    private float mInitTouchY;
    /**
     * Kept as a float so fractional steps from many small moves add up into whole volume levels.
     */
    private float mVol;

    private void initVol() {
        mAudioManager = (AudioManager) mContext.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        mAudioMax = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return dispatchCenterWrapperTouchEvent(event);
    }

    /**
     * Cleared only after initBrightnessTouch reaches its end, so it runs again if it returned
     * early.
     */
    private boolean mIsFirstBrightnessGesture = true;

    private boolean dispatchCenterWrapperTouchEvent(MotionEvent event) {

        int tmpAngel;
        float tmpAngelRatio;
        float xGestureStepInCm;
        float findGestureStepDelta;

        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null)
            return false;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        // For example, on a 1080x2340 screen the range is 1080.
        if (mSurfaceYDisplayRange == 0)
            mSurfaceYDisplayRange = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);

        float y_changed = 0, x_changed = 0;
        // The vertical path below moves the anchor on each step, so its y_changed is incremental.
        // The seek path never moves it, so seek distances are measured from the down point.
        if (touchX != -1 && touchY != -1) {
            y_changed = event.getRawY() - touchY;
            x_changed = event.getRawX() - touchX;
        }
        // coef is the gradient's move to determine a neutral zone
        float coef = Math.abs(y_changed / x_changed);
        // Pixels over dots per inch gives inches, and times 2.54 gives centimetres: 420 px at an
        // xdpi of 420 is 2.54 cm.
        xGestureStepInCm = (event.getRawX() - touchX) / displayMetrics.xdpi * 2.54f;

        // Grows with vertical drift from the down point: no drift gives 1, and one inch of drift
        // gives (1 + 0.5) * 2 = 3. It later divides the seek jump, so slanted drags seek less.
        tmpAngelRatio = Math.max(1.0f, (Math.abs(mInitTouchY - event.getRawY()) / displayMetrics.xdpi + 0.5f) * 2);
        findGestureStepDelta = 15;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Audio
                mTouchAction = TOUCH_NONE;
                touchX = event.getRawX();
                touchY = event.getRawY();

                // Seeds the volume accumulator from the current music volume at the start of each
                // drag.
                mVol = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                mInitTouchY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves are consumed but ignored when there is no listener, the screen state is
                // false, or the player is locked; mTouchAction then stays TOUCH_NONE, so the
                // release is treated as a tap.
                if (mOnVideoGestureChangeListener == null || !mOnVideoGestureChangeListener.getScreenState() || mOnVideoGestureChangeListener.isLocked()) {
                    return true;
                }
                // Vertical means |dy/dx| above 2. A purely vertical step gives Infinity and counts
                // as vertical; zero movement gives NaN, which fails the test and falls to the seek
                // branch, where the 1 cm minimum ignores it.
                if (mTouchAction != TOUCH_SEEK && coef > 2) {
                    // With a range of 1080, steps under 54 px return without moving the anchor, so
                    // movement builds up until it crosses that threshold.
                    if (Math.abs(y_changed / mSurfaceYDisplayRange) < 0.05)
                        return false;
                    touchX = event.getRawX();
                    touchY = event.getRawY();
                    // The middle band is ignored: on a 1080 px wide screen, volume needs x above
                    // 617 and brightness needs x below 462.
                    if ((int) touchX > displayMetrics.widthPixels * 4 / 7) {
                        doVolumeTouch(y_changed);
                    }
                    if ((int) touchX < displayMetrics.widthPixels * 3 / 7) {
                        doBrightnessTouch(y_changed);
                    }

                } else {
                    // findGestureStepDelta is 15, so the test always passes and the rounded drift
                    // ratio is always the divisor.
                    tmpAngel = (int) findGestureStepDelta;
                    if (tmpAngel > -1)
                        tmpAngel = Math.round(tmpAngelRatio);
                    doSeekTouch(tmpAngel, xGestureStepInCm, false);
                }
                break;
            case MotionEvent.ACTION_UP:
                // The release reports the final target with seek set to true; earlier moves only
                // preview it.
                if (mTouchAction == TOUCH_SEEK) {
                    tmpAngel = (int) findGestureStepDelta;
                    if (tmpAngel > -1)
                        tmpAngel = Math.round(tmpAngelRatio);
                    doSeekTouch(tmpAngel, xGestureStepInCm, true);
                }
                if (mTouchAction != TOUCH_NONE)
                    hideCenterInfo();
                else {
                    changeScreenState();
                }
                touchX = -1;
                touchY = -1;
                break;
        }
        return true;
    }

    /**
     * A downward move lowers the volume: with a range of 1080 and a maximum of 15, moving up 108
     * px adds 1.5 levels to mVol, and the level applied is clamped to 0..mAudioMax.
     */
    private void doVolumeTouch(float y_changed) {
        if (mTouchAction == TOUCH_NONE || mTouchAction == TOUCH_VOLUME) {
            int oldVol = (int) mVol;
            mTouchAction = TOUCH_VOLUME;
            float delta = -(y_changed / mSurfaceYDisplayRange * mAudioMax);
            mVol += delta;
            int newVol = (int) Math.min(Math.max(mVol, 0), mAudioMax);
            if (delta != 0) {
                setAudioVolume(newVol, newVol > oldVol);
            }
        }
    }

    private void setAudioVolume(int volume, boolean up) {
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
        int newVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        if (volume != newVolume) {
            // If the silent set did not take effect, it is retried with flag 1,
            // AudioManager.FLAG_SHOW_UI, which shows the system volume panel.
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 1);
        }
        mTouchAction = TOUCH_VOLUME;
        // Percent uses integer division, so level 7 of 15 reports 46. The direction is 0 when the
        // device volume reads back as 0.
        onVolumeChanged(volume * 100 / mAudioMax, newVolume == 0 ? 0 : (up ? 1 : -1));
    }

    private void onVolumeChanged(int percent, int increase) {
        if (mOnVideoGestureChangeListener != null) {
            mOnVideoGestureChangeListener.onVolumeChanged(percent, increase);
        }
    }


    private void doBrightnessTouch(float y_changed) {
        if (mTouchAction != TOUCH_NONE && mTouchAction != TOUCH_BRIGHTNESS)
            return;
        mTouchAction = TOUCH_BRIGHTNESS;
        if (mIsFirstBrightnessGesture)
            initBrightnessTouch();
        mTouchAction = TOUCH_BRIGHTNESS;
        changeBrightness(-y_changed / mSurfaceYDisplayRange);
    }

    /**
     * Works only when mContext is an Activity. It starts from 0.6, or from the window's own
     * brightness when one is set (-1 means none).
     */
    private void initBrightnessTouch() {
        if (!(mContext instanceof Activity)) {
            return;
        }
        Activity mActivity = (Activity) mContext;
        float brightnesstemp = 0.6f;
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        if (lp.screenBrightness != -1)
            brightnesstemp = lp.screenBrightness;
        try {
            // Mode 1 is automatic brightness. Without permission to write settings, the window
            // value is applied and the method returns early, leaving the first-gesture flag set.
            // With permission, the system is switched to manual mode.
            if (Settings.System.getInt(mActivity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE) == 1) {
                if (!Permissions.canWriteSettings(mActivity)) {
                    lp.screenBrightness = brightnesstemp;
                    mActivity.getWindow().setAttributes(lp);
                    // Otherwise, if no window brightness was set, it starts from the system
                    // brightness scaled from 0..255 to 0..1.
                    return;
                }
                Settings.System.putInt(mActivity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                        Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
            } else if (brightnesstemp == 0.6f)
                brightnesstemp = Settings.System.getInt(mActivity.getContentResolver(),
                        Settings.System.SCREEN_BRIGHTNESS) / 255.0f;
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        lp.screenBrightness = brightnesstemp;
        mActivity.getWindow().setAttributes(lp);
        mIsFirstBrightnessGesture = false;
    }

    private void changeBrightness(float delta) {
        if (!(mContext instanceof Activity)) {
            return;
        }
        Activity mActivity = (Activity) mContext;
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        // The delta is a fraction of the range, so moving up 108 px on a range of 1080 adds 0.1.
        // The result is clamped to 0.35..1.0 and reported as a rounded percent, so 0.5 gives 50.
        float brightness = Math.min(Math.max(lp.screenBrightness + delta, 0.35f), 1.00f);
        lp.screenBrightness = brightness;
        mActivity.getWindow().setAttributes(lp);
        onBrightnessChanged(Math.round(brightness * 100));
    }

    private void onBrightnessChanged(int brightness) {
        if (mOnVideoGestureChangeListener != null)
            mOnVideoGestureChangeListener.onBrightnessChanged(brightness);
    }

    private void doSeekTouch(int coef, float gesturesize, boolean seek) {

        // A zero divisor is raised to 1 so the jump division below cannot divide by zero.
        if (coef == 0)
            coef = 1;
        // No seek action if the gesture is shorter than 1 cm
        if (Math.abs(gesturesize) < 1)
            return;

        if (mTouchAction != TOUCH_NONE && mTouchAction != TOUCH_SEEK)
            return;
        mTouchAction = TOUCH_SEEK;
        long length = mMGPlayer.getVideoDuration();
        long time = mMGPlayer.getCurrentPosition();

        // The jump grows with the fourth power of the distance: 1 cm gives about 3146, 4 cm gives
        // (0.5^4 * 600000 + 3000) = 40500, and 8 cm gives 603000, divided by coef and signed by
        // direction. It is in the units used by getCurrentPosition.
        int jump = (int) (Math.signum(gesturesize)
                * (Math.pow(gesturesize / 8, 4) * 600000 + 3000) / coef);

        // Adjust the jump
        if ((jump > 0) && ((time + jump) > length))
            jump = (int) (length - time);
        if ((jump < 0) && ((time + jump) < 0))
            jump = (int) -time;
        // After clamping, time + jump lies within 0..length: with length 100000 and time 90000, a
        // jump of 40500 becomes 10000. Nothing is reported when the duration is not positive.
        if (length > 0)
            seekAndShowJump(seek, time + jump, jump > 0);
    }

    private void seekAndShowJump(boolean seek, long position, boolean showPlus) {
        if (mOnVideoGestureChangeListener != null) {
            mOnVideoGestureChangeListener.onShowSeekSize(seek, position, showPlus);
        }
    }

    private void hideCenterInfo() {
        if (mOnVideoGestureChangeListener != null) {
            mOnVideoGestureChangeListener.onNoGesture();
        }
    }

    private void changeScreenState() {
        if (mOnVideoGestureChangeListener != null) {
            mOnVideoGestureChangeListener.onChangeScreenState();
        }
    }


    public OnVideoGestureChangeListener getOnVideoGestureChangeListener() {
        return mOnVideoGestureChangeListener;
    }

    public void setOnVideoGestureChangeListener(OnVideoGestureChangeListener onVideoGestureChangeListener) {
        mOnVideoGestureChangeListener = onVideoGestureChangeListener;
    }

}
