/*
 * Downloads and installs a content package on its own thread. The archive is fetched first, and
 * only if that succeeds is the existing folder moved aside and the archive extracted into the
 * folder path. A failed extraction restores the moved folder. The temporary zip is deleted in
 * every case, and the result is then reported through UnzipEndRunnable or through a failure
 * callback on the GL thread.
 */
package com.norvomex.main.task;

import com.norvomex.main.BaseApplication;
import com.norvomex.main.Norvomex;
import com.norvomex.main.model.ContentVo;
import com.norvomex.main.util.ExtractZipUtils;
import com.norvomex.main.util.LogUtil;
import com.norvomex.main.util.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 内容包下载解压：在自己的线程里把 mContentVo.getFileUrl() 下载为 “目录.zip”，旧目录改名为 “目录.laji”，
 * 解压到 mContentVo.getFolder()。解压进度经 ProgressInfoRunnable 交给引擎（BaseApplication.pki），
 * 完成后由 UnzipEndRunnable 收尾并通知 startupGame(true)；下载或解压失败时在 GL 线程通知 startupGame(false)。
 */
public class SrcLoadAsync extends Thread {
    private static final String TAG = "SrcLoadAsync";

    /** 解压进度（0-99 的百分比），BaseApplication.pki 的类型。 */
    public interface ProgressListener {
        void progress(int percent);
    }

    /** 内容包就绪（true）或失败（false），BaseApplication.mStartupGameListener 的类型。 */
    public interface StartupGameListener {
        void startupGame(boolean ok);
    }

    final ContentVo mContentVo;

    public SrcLoadAsync(ContentVo contentVo) {
        mContentVo = contentVo;
    }

    @Override
    public void run() {
        String folder = mContentVo.getFolder();
        // The archive sits next to the target folder: folder /x/pack gives /x/pack.zip, and the
        // backup is named /x/pack.laji.
        File zip = new File(folder + ".zip");
        boolean ok = download(mContentVo.getFileUrl(), zip);
        if (ok) {
            File old = new File(folder);
            File laji = new File(folder + ".laji");
            // Stays false when there was no old folder or renameTo failed; in that case a failed
            // extraction has nothing to restore.
            boolean moved = false;
            if (old.exists()) {
                moved = old.renameTo(laji);
            }
            ok = new ExtractZipUtils().ectract(zip.getPath(), folder + File.separator, new ExtractZipUtils.UnzipProgressCallBack() {
                @Override
                public void setProgress(int max, int progress) {
                    // Runs on this download thread, not the GL thread; each progress report runs
                    // the runnable directly.
                    new ProgressInfoRunnable(SrcLoadAsync.this, max, progress).run();
                }
            });
            // old still names the target path, which now holds a partial extraction, so it is
            // cleared before the backup is renamed back.
            if (!ok && moved) {
                Utils.deleteAllFiles(old);
                laji.renameTo(old);
            }
        }
        zip.delete();
        if (ok) {
            // Seconds since the epoch, written only after a successful extraction.
            mContentVo.setDowntime(System.currentTimeMillis() / 1000);
            new UnzipEndRunnable(this).run();
            return;
        }
        // A failure in either the download or the extraction ends here; the listener is read on
        // the GL thread and skipped if it is null.
        Norvomex.instance.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                if (BaseApplication.INSTANCE.mStartupGameListener != null) {
                    BaseApplication.INSTANCE.mStartupGameListener.startupGame(false);
                }
            }
        });
    }

    /**
     * Streams the response body into the file and returns true; any exception, such as a bad URL
     * or a failed connection, is logged and returns false.
     */
    private boolean download(String url, File to) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // Parent directories are created before the output file is opened, because
            // FileOutputStream cannot create them.
            to.getParentFile().mkdirs();
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(to)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
            }
            return true;
        } catch (Exception e) {
            LogUtil.e(TAG, "download fail " + url + " " + e.getMessage());
            return false;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
