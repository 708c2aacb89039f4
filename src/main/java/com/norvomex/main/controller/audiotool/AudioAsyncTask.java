/*
 * Downloads the resource at a URL on a background thread and passes its input stream to a
 * VoiceFileUtils instance, which writes it. The first execute argument is the URL, and the task
 * produces no result.
 */
package com.norvomex.main.controller.audiotool;

import android.os.AsyncTask;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class AudioAsyncTask extends AsyncTask<String, Void, Void>{

    private VoiceFileUtils audioFile;

    public AudioAsyncTask(VoiceFileUtils audioFile) {
        this.audioFile = audioFile;

    }

    @Override
    protected Void doInBackground(String... params) {
        HttpURLConnection conn = null;
        try {
            URL url = new URL(params[0]);
            conn = (HttpURLConnection) url.openConnection();
            // The URL is passed to exists before getInputStream opens the connection. Any return
            // value from exists is not used here.
            audioFile.exists(params[0]);
            audioFile.saveFile(conn.getInputStream());
        } catch (IOException e) {
            e.printStackTrace();
        }finally {
            // The connection is released in finally, so it closes on both success and failure. The
            // null check covers the case where URL parsing threw before any connection existed.
            if (conn != null) {
                conn.disconnect();
            }
        }
        return null;
    }
}
