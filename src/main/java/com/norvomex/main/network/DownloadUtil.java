/*
 * Downloads a URL to a local file in the background with one shared OkHttpClient. The response is
 * streamed in 2 KB chunks, and progress, success or failure is reported to an optional listener.
 * download writes into a directory using the last URL path segment as the file name, while
 * download2 writes to an exact file path. The network and file work runs on OkHttp's threads, but
 * every listener callback from a request is posted to the main thread through one Handler.
 */
package com.norvomex.main.network;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/*
 * OnDownloadListener 供给三种下载之后的回调接口
 * onDownloading>>>下载中回调
 * onDownloadSuccess>>>下载成功回调
 * onDownloadFailed>>>下载失败回调
 * */

public class DownloadUtil {
    /**
     * One client is reused for every download made through the singleton.
     */
    private final OkHttpClient okHttpClient;
    private static DownloadUtil downloadUtil;

    /**
     * The handler is bound to the main looper so listener callbacks from requests run on the UI
     * thread.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    private DownloadUtil() {
        okHttpClient = new OkHttpClient();
    }

    /**
     * The first call creates the instance, and later calls return the same one.
     */
    public static DownloadUtil get() {
        if (downloadUtil == null) {
            downloadUtil = new DownloadUtil();
        }
        return downloadUtil;
    }

    /**
     * @param url      下载连接
     * @param saveDir  储存下载文件的目录
     * @param listener 下载监听
     */
    public void download(final String url, final String saveDir, final OnDownloadListener listener) {
        // A null or empty URL fails at once on the caller's thread, and no request is made.
        if (TextUtils.isEmpty(url)) {
            if (listener != null) {
                listener.onDownloadFailed();
            }
            return;
        }
        Request request = new Request.Builder().url(url).build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // 下载失败
                e.printStackTrace();
                // This path covers requests that got no response at all, such as connection
                // errors.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // An exception thrown by the listener inside this callback is swallowed.
                        try {
                            if (listener != null) {
                                listener.onDownloadFailed();
                            }
                        } catch (Exception e) {

                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                // 储存下载文件的目录
                String savePath;
                try {
                    // If the directory cannot be prepared, the listener is told of the failure and
                    // the method returns.
                    savePath = isExistDir(saveDir);
                } catch (IOException e) {
                    e.printStackTrace();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onDownloadFailed();
                            }
                        }
                    });
                    return;
                }
                // The body stream is opened before the status check. A non-2xx response such as
                // 404 therefore throws "Unexpected code 404", reaches the catch below as a
                // failure, and the stream is still closed in finally.
                try {
                    is = response.body().byteStream();
                    if (!response.isSuccessful()) {
                        throw new IOException("Unexpected code " + response.code());
                    }
                    // contentLength is -1 when the server sends no length, and then every progress
                    // value is 0.
                    long total = response.body().contentLength();
                    File file = new File(savePath, getNameFromUrl(url));
                    fos = new FileOutputStream(file);
                    long sum = 0;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        // Multiplying by 1.0f makes the division floating point. For example, 2048
                        // of 10000 bytes gives 20.48, which truncates to 20.
                        final int progress = total > 0 ? (int) (sum * 1.0f / total * 100) : 0;
                        // 下载中
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    listener.onDownloading(progress);
                                }
                            }
                        });
                    }
                    // Success is posted only after the whole body has been read and the stream
                    // flushed.
                    fos.flush();
                    // 下载完成
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onDownloadSuccess();
                            }
                        }
                    });
                } catch (Exception e) {
                    // Any error while opening, reading or writing lands here and is reported as a
                    // failure.
                    e.printStackTrace();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onDownloadFailed();
                            }
                        }
                    });
                } finally {
                    // Each stream is closed in its own try so that an error closing one still lets
                    // the other close. Close errors are ignored.
                    try {
                        if (is != null) {
                            is.close();
                        }
                    } catch (IOException e) {
                    }
                    try {
                        if (fos != null) {
                            fos.close();
                        }
                    } catch (IOException e) {
                    }
                }
            }
        });
    }


    /**
     * @param url      下载连接
     * @param listener 下载监听
     * filePath 文件路径
     */
    public void download2(final String url, final String filePath, final OnDownloadListener listener) {
        // Same flow as download, except the target is the exact filePath rather than a directory
        // plus a name taken from the URL.
        if (TextUtils.isEmpty(url)) {
            if (listener != null) {
                listener.onDownloadFailed();
            }
            return;
        }
        Request request = new Request.Builder().url(url).build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // 下载失败
                e.printStackTrace();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (listener != null) {
                                listener.onDownloadFailed();
                            }
                        } catch (Exception e) {

                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                try {
                    is = response.body().byteStream();
                    if (!response.isSuccessful()) {
                        throw new IOException("Unexpected code " + response.code());
                    }
                    long total = response.body().contentLength();
                    File file = new File(filePath);
                    // A missing file gets its parent directories and an empty file created first.
                    // An existing file is truncated when the output stream opens.
                    if (!file.exists()) {
                        file.getParentFile().mkdirs();
                        file.createNewFile();
                    }
                    // The file is written from the start.
                    fos = new FileOutputStream(file);

                    long sum = 0;
                    while ((len = is.read(buf)) != -1) {

                        fos.write(buf, 0, len);

                        sum += len;
                        final int progress = total > 0 ? (int) (sum * 1.0f / total * 100) : 0;
                        // 下载中

                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    listener.onDownloading(progress);
                                }
                            }
                        });
                    }
                    fos.flush();

                    // 下载完成
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onDownloadSuccess();
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onDownloadFailed();
                            }
                        }
                    });
                } finally {
                    try {
                        if (is != null) {
                            is.close();
                        }
                    } catch (IOException e) {
                    }
                    try {
                        if (fos != null) {
                            fos.close();
                        }
                    } catch (IOException e) {
                    }
                }
            }
        });
    }

    /**
     * 创建文件目录并返回该目录
     */
    private String isExistDir(String saveDir) throws IOException {
        // 下载位置
        File downloadFile = new File(saveDir);
        // mkdirs returns false both when the directory already exists and when it cannot be made.
        // createNewFile then returns false for an existing path, or throws when the parent is
        // missing. That throw sends download into its failure branch.
        if (!downloadFile.mkdirs()) {
            downloadFile.createNewFile();
        }
        String savePath = downloadFile.getAbsolutePath();
        return savePath;
    }

    /**
     * 从下载连接中解析出文件名
     */
    public  String getNameFromUrl(String url) {
        // Everything after the last "/" is kept, so "a/b.zip?x=1" gives "b.zip?x=1". A URL with no
        // slash is returned whole.
        return url.substring(url.lastIndexOf("/") + 1);
    }

    //下载监听
    public interface OnDownloadListener {
        /**
         * 下载成功
         */
        void onDownloadSuccess();

        /**
         * 下载进度
         *
         * @param progress
         */
        void onDownloading(int progress);

        /**
         * 下载失败
         */
        void onDownloadFailed();
    }
}
