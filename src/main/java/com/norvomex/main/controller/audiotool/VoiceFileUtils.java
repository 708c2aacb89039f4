/*
 * file is shared state between the two calls, so one instance serves one url at a time.
 */
package com.norvomex.main.controller.audiotool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 语音文件缓存：下载的语音按 URL 的最后一段为名存在 folder 下。先 exists(url) 定下文件，再 saveFile 写入。
 */
public class VoiceFileUtils {
    private final File folder;
    private File file;

    public VoiceFileUtils(String folder) {
        this.folder = new File(folder);
    }

    /** 定下 url 对应的缓存文件；已存在返回 true。 */
    public boolean exists(String url) {
        // For example, a url ending in /v/abc.mp3 maps to folder/abc.mp3, so two urls with the
        // same last segment share one file.
        file = new File(folder, url.substring(url.lastIndexOf('/') + 1));
        return file.exists();
    }

    /** 把流写进 exists 定下的文件（先写临时文件，写完再改名），并关闭流。 */
    public void saveFile(InputStream in) throws IOException {
        // Creates the folder on the first save; if it already exists, this does nothing.
        folder.mkdirs();
        File tmp = new File(file.getPath() + ".tmp");
        // try-with-resources closes both streams even when a read fails, so at most the .tmp file
        // is left behind.
        try (InputStream is = in; OutputStream out = new FileOutputStream(tmp)) {
            byte[] buf = new byte[8192];
            for (int n; (n = is.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        }
        // Renaming only after the full write means exists never reports a half-written file.
        if (!tmp.renameTo(file)) {
            throw new IOException("rename fail " + file);
        }
    }
}
