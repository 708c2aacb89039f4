package com.norvomex.main.controller.audiotool;

import android.app.Activity;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.norvomex.main.util.LogUtil;

/**
 * Plays one voice clip (a URL or file path) at a time on the music stream, whose volume the keys of
 * the screen given to init control; releaseContext stops and frees the player.
 */
public class IMAudioManager {

    private static final String TAG = "IMAudioManager";
    private static IMAudioManager sInstance;
    private MediaPlayer mPlayer;

    public static synchronized IMAudioManager instance() {
        if (sInstance == null) {
            sInstance = new IMAudioManager();
        }
        return sInstance;
    }

    public void init(Activity activity) {
        activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }

    /** Stops the clip that is playing and plays mp3; listener is told when it ends. */
    public void playSound(String mp3, MediaPlayer.OnCompletionListener listener) {
        stopSound();
        if (mp3 == null || mp3.length() == 0) {
            return;
        }
        MediaPlayer player = new MediaPlayer();
        try {
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setDataSource(mp3);
            player.setOnCompletionListener(listener);
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            player.prepareAsync();
            mPlayer = player;
        } catch (Exception e) {
            LogUtil.e(TAG, "playSound " + mp3 + " " + e);
            player.release();
        }
    }

    private void stopSound() {
        if (mPlayer != null) {
            try {
                mPlayer.stop();
            } catch (IllegalStateException ignored) {
            }
            mPlayer.release();
            mPlayer = null;
        }
    }

    public void releaseContext() {
        stopSound();
    }
}
