/*
 * Shows a small floating window over other content at the bottom-right of the screen and loops a
 * video in it until asked to remove it. All state is static: one inflated view reused across
 * shows, the window manager, the video view and the isShown flag that keeps the view from being
 * added twice. showPopupWindow and hidePopupWindow work as a pair; a second show before a hide
 * does nothing.
 */
package com.norvomex.main.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.VideoView;

import com.norvomex.main.AppConst;
import com.norvomex.main.util.LogUtil;
import com.dorronex.xbldhw.R;

public class WindowUtils {
    private static final String TAG = "WindowUtils";
    private static WindowManager mWindowManager;
    private static View mView;
    private static Context mContext;
    private static VideoView mV ;

    /**
     * Set before the view is added and cleared by hidePopupWindow; it also decides whether a
     * finished video restarts.
     */
    public static Boolean isShown = false;

    public static void showPopupWindow(final Context context) {
        LogUtil.e(TAG ,  "isShown.........1" + isShown) ;
        if (isShown) {
            return;
        }
        isShown = true;
        LogUtil.e(TAG ,  "isShown.........2" + isShown) ;
        // Only the application context is stored in the static field, so no activity is referenced
        // from it.
        mContext = context.getApplicationContext();
        //获取WindowManager
        mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        // The view is inflated once, so each later show adds the same view back after a hide
        // removed it.
        if (mView == null) {
            mView = setUpView(context);
        }
        final WindowManager.LayoutParams params = new WindowManager.LayoutParams();

        params.type = WindowManager.LayoutParams.TYPE_TOAST;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE; // 不获取焦点
        params.format = PixelFormat.TRANSLUCENT; //支持半透明

        // Comes to roughly 533 by 343 pixels whatever the screen size.
        params.width = (int) (533.0 / AppConst.SCREEN_WIDTH * AppConst.SCREEN_WIDTH);
        params.height = (int) (343.0 / AppConst.SCREEN_HEIGHT * AppConst.SCREEN_HEIGHT);
        params.gravity = Gravity.BOTTOM| Gravity.RIGHT;

        // The exit, parent and user-center views in the layout are hidden, leaving only the video
        // area visible.
        View exitView = mView.findViewById(R.id.exit_id);
        exitView.setVisibility(View.GONE);
        View parentView = mView.findViewById(R.id.parent_id);
        parentView.setVisibility(View.GONE);
        View centerView = mView.findViewById(R.id.user_center_id);
        centerView.setVisibility(View.GONE);

        mV = (VideoView) mView.findViewById(R.id.video_view);
        mWindowManager.addView(mView, params);
        // A white background covers the video surface until playback starts; 300 ms after start it
        // turns transparent to show the frames.
        mV.setBackgroundResource(R.color.white);

        // The listeners are set again on each show, replacing the ones from the previous show on
        // the same view.
        mV.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                mV.start();
                mV.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mV.setBackgroundResource(R.color.transparent);
                    }
                }, 300);
            }
        });
        mV.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                LogUtil.e(TAG ,  "播放窗口播放完毕");
                // Loops by seeking to zero and restarting, but only while the window is still
                // marked as shown.
                if (isShown) {
                    mp.seekTo(0);
                    mp.start();
                }
            }
        });
    } 

    private static View setUpView(final Context context) {
        LayoutInflater inflater = LayoutInflater.from(context.getApplicationContext());
        View view = inflater.inflate(R.layout.play_tip_dialog_layout, null);

        return view;
    }

    public static void hidePopupWindow() {
        LogUtil.e(TAG ,  "hidePopupWindow.........isShown " + isShown) ;
        try {
            if(null != mV){
                LogUtil.e(TAG ,  "mV is pause() ") ;
                mV.pause();
            }

            if (null != mView) {
                // removeView runs only while isShown is true, so a repeated hide does not remove a
                // detached view; any exception is logged and swallowed.
                if(isShown){
                    LogUtil.e(TAG ,  "mView is removeView ") ;
                    mWindowManager.removeView(mView);
                }
                isShown = false;
            } else {
                LogUtil.e(TAG ,  "mView is null ") ;
            }
            LogUtil.e(TAG ,  "hidePopupWindow.........isShown " + isShown) ;
        } catch (Exception e) {
            LogUtil.d(TAG, "Exception........." + e.getMessage());
        }
    }
}
