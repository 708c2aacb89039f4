/*
 * Keeps at most one MediaPlayer per instance: play releases the previous one first, and stop frees
 * it.
 */
package com.norvomex.main.common.animation;

import android.media.MediaPlayer;
import android.util.Log;

/**
 * 帧动画的音效：播放文件夹里的一个声音文件，stop 时停止并释放。
 */
public class MovieClipSound {
    private MediaPlayer player;

    public void play(String path) {
        // Releases any earlier player, so this instance never plays two sounds at once.
        stop();
        try {
            player = new MediaPlayer();
            player.setDataSource(path);
            // prepare blocks the calling thread until the file is loaded.
            player.prepare();
            player.start();
        } catch (Exception e) {
            Log.e("MovieClipSound", "play fail " + path + " " + e.getMessage());
            // Frees the half-built player, so a failed play leaves nothing held.
            stop();
        }
    }

    public void stop() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
