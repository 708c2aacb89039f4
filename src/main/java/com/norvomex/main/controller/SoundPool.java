package com.norvomex.main.controller;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import com.norvomex.main.BaseApplication;
import com.norvomex.main.util.LogUtil;

/**
 * App-wide sounds on two MediaPlayers: one short sound at a time (play, from the assets folder or,
 * with type 1, from a URL) and one background music track (playBackgroudWeb, from a URL) that
 * pauseAssetsMusic/resumeAssetsMusic pause and resume. A missing file or a failing URL is only
 * logged.
 */
public class SoundPool {

    private static final String TAG = "SoundPool";
    private static MediaPlayer sSound;
    private static MediaPlayer sMusic;

    public static void play(String fileName) {
        play(fileName, false, 0);
    }

    /** type 0 plays fileName from the assets, type 1 plays it as a URL; the previous sound stops. */
    public static synchronized void play(String fileName, boolean loop, int type) {
        release(sSound);
        sSound = start(fileName, loop, type == 1);
    }

    public static synchronized void playBackgroudWeb(String url, boolean loop) {
        release(sMusic);
        sMusic = start(url, loop, true);
    }

    public static synchronized void pauseAssetsMusic() {
        try {
            if (sMusic != null && sMusic.isPlaying()) {
                sMusic.pause();
            }
        } catch (IllegalStateException e) {
            LogUtil.e(TAG, "pause " + e);
        }
    }

    public static synchronized void resumeAssetsMusic() {
        try {
            if (sMusic != null && !sMusic.isPlaying()) {
                sMusic.start();
            }
        } catch (IllegalStateException e) {
            LogUtil.e(TAG, "resume " + e);
        }
    }

    /** Stops both the sound and the background music. */
    public static synchronized void stop() {
        release(sSound);
        release(sMusic);
        sSound = null;
        sMusic = null;
    }

    private static MediaPlayer start(String source, boolean loop, boolean isUrl) {
        MediaPlayer player = new MediaPlayer();
        try {
            if (isUrl) {
                player.setDataSource(source);
            } else {
                AssetFileDescriptor afd = BaseApplication.INSTANCE.getAssets().openFd(source);
                try {
                    player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                } finally {
                    afd.close();
                }
            }
            player.setLooping(loop);
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            player.prepareAsync();
            return player;
        } catch (Exception e) {
            LogUtil.e(TAG, "play " + source + " " + e);
            player.release();
            return null;
        }
    }

    private static void release(MediaPlayer player) {
        if (player == null) {
            return;
        }
        try {
            player.stop();
        } catch (IllegalStateException ignored) {
        }
        player.release();
    }
}
