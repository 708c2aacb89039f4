/*
 * Bound Android service that downloads a file over HTTP with OkHttp into a .temp file, resumes
 * from the temp file's current length with a Range request, and then renames the file to its final
 * name. A caller binds, gets the service from DownloadBinder and calls downloadApk. The OkHttp
 * callback thread writes the bytes and posts numbered messages to a Handler: 0 start, 1 failure, 2
 * progress, 3 done, 4 verification failure. The Handler updates the notification, calls the
 * DownloadCallback and stops the service. Per-download notification state travels in a
 * NotificationConfig kept in a ThreadLocal on the callback thread and passed as each message's
 * obj, while the target, callback, file handle and start offset live in fields that each
 * downloadApk call overwrites.
 */
package com.norvomex.main.util.apkdownload;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.norvomex.main.Norvomex;
import com.norvomex.main.util.CheckNet;
import com.norvomex.main.util.LogUtil;
import com.dorronex.xbldhw.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

@SuppressLint("NewApi")
public class DownloadApkService extends Service {
    private String TAG = "DownloadApkService";
    public Boolean isAutoStart = false;

    private DownloadBinder binder = new DownloadBinder();

    /**
     * Last percentage posted to the handler; a progress message goes out only when the newly
     * computed whole percent differs from it, and it is not reset between downloads.
     */
    private float rate = 0;
    /**
     * Temp file being written, named from saveName plus .temp inside the save directory.
     */
    private File tempsaveFile;

    private NotificationManager mNotificationManager;
    private NotificationCompat.Builder mBuilder;
    private PendingIntent contentIntent;
    /**
     * Channel id used on Android O and later; createNotificationBuilder creates the channel with
     * this id on each call.
     */
    public String CHANNEL = "notification_id";

    private String targetDownloadURL = "";//下载URL
    private String targetSavePath = "";//下载的保存文件地址
    private String targetSaveName = "";//下载的文件名字
    private String targetFileExtension = "";//下载的文件后续

    /**
     * Receiver for handler events; each downloadApk call replaces it, so only the latest caller is
     * notified.
     */
    private DownloadCallback callback;

    /**
     * Opened in rwd mode by downloadApk, so each write is synced to storage; it is closed on the
     * failure paths and after a full read.
     */
    private RandomAccessFile accessFile = null;
    /**
     * Byte offset to resume from: the temp file's length at start, used both in the Range header
     * and as the write position, and reset to 0 when the server ignores the range.
     */
    private long startIndex = 0L;
    private final static int NO_3 = 3;

    /**
     * Implemented by the caller; handler case 0 calls onStart, 1 onFailToast, 2 onProgress, 3
     * onComplete and 4 onFailNeedOpenBrowser, all on the handler's thread.
     */
    public interface DownloadCallback {

        void onStart();

        void onComplete(File file);

        void onProgress(int i);

        void onFailToast(String msg);

        void onFailNeedOpenBrowser(String url);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The notification manager and content intent are set up only here, so notifications
        // appear only after the service has been bound; the notification code checks the manager
        // for null.
        initNotifications();
        return binder;
    }

    /**
     * Returned from onBind so a bound client can reach this instance directly and call
     * downloadApk.
     */
    public class DownloadBinder extends Binder {
        public DownloadApkService getService() {
            return DownloadApkService.this;
        }
    }

    /**
     * Runs when unbindService is called on this service as a Context; it cancels all notifications
     * and clears the manager and builder, after which handler cases skip notification updates
     * because they check the manager for null.
     */
    @Override
    public void unbindService(ServiceConnection conn) {
        super.unbindService(conn);
        mNotificationManager.cancelAll();
        mNotificationManager = null;
        mBuilder = null;
    }

    private void initNotifications() {
        mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Tapping any download notification opens the Norvomex activity; request code 0 and flags
        // 0 are used.
        contentIntent = PendingIntent.getActivity(this, 0, new Intent(this, Norvomex.class), 0);
    }


    /**
     * Holds the NotificationConfig of the download running on the current OkHttp callback thread;
     * createNotificationBuilder sets it, or a fresh empty config on early failure, and it is read
     * back within the same callback.
     */
    private ThreadLocal<NotificationConfig> threadLocal = new ThreadLocal<>();

    /**
     * IDs handed out so far; each new download takes the last ID plus one, starting at 100, so
     * concurrent downloads get separate notifications.
     */
    private List<Integer> notifyIDList = new ArrayList();

    /**
     * Builds a progress notification and stores it, with its title, content and ID, in threadLocal
     * for the calling thread; it does not post it, the first progress message does.
     */
    @SuppressWarnings("deprecation")
    private void createNotificationBuilder(String title, String content, int notifyID) {
        Notification.Builder builder;

        // On O and later a channel is required; it is created with high importance but with sound
        // turned off.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String name = "APP_NAME";
            NotificationChannel mChannel = new NotificationChannel(CHANNEL, name, NotificationManager.IMPORTANCE_HIGH);
            mChannel.setSound(null, null);
            if (mNotificationManager != null) {
                mNotificationManager.createNotificationChannel(mChannel);
            }
            builder = new Notification.Builder(this, CHANNEL)
                    .setContentTitle(TextUtils.isEmpty(title) ? "正在下载" : title)
                    .setSmallIcon(R.drawable.icon)
                    .setOnlyAlertOnce(true);

            // Content text is set only when a title was given; with an empty title the default
            // downloading title is shown alone.
            if (!TextUtils.isEmpty(title)) {
                builder.setContentText(content);
            }
        } else {

            // Before O there are no channels; sound is cleared on Lollipop and later and only the
            // light default is kept.
            builder = new Notification.Builder(this);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                builder.setSound(null, null);
            }
            builder.setContentTitle(TextUtils.isEmpty(title) ? "正在下载" : title)
                    .setSmallIcon(R.drawable.icon)
                    .setDefaults(Notification.DEFAULT_LIGHTS)
                    .setOnlyAlertOnce(true);

            if (!TextUtils.isEmpty(title))
                builder.setContentText(content);
        }

        builder.setContentIntent(contentIntent);

        NotificationConfig config = new NotificationConfig();
        config.title = title;
        config.content = content;
        config.notificationBuilder = builder;
        config.notifyID = notifyID;
        // Must run on the same thread that later reads threadLocal, which is why onResponse calls
        // it before writing.
        threadLocal.set(config);
    }

    @Override
    public void onDestroy() {
        // Cleared so that handler messages arriving after destruction skip notification calls.
        mNotificationManager = null;
        super.onDestroy();

    }

    /**
     * Starts one download: it records the target in fields, posts the start message, opens the
     * temp file to find the resume offset and then enqueues an asynchronous request. It returns at
     * once, and results arrive through callback on the handler.
     */
    public void downloadApk(String urlString, String saveDir, String saveName, String fileExtension, final String title, final String content, DownloadCallback cb) {
        LogUtil.i(TAG, "downloadApk--->url:" + urlString + ",savePath:" + saveDir + ",saveName:" + saveName + ",fileExtension:" + fileExtension);
        targetDownloadURL = urlString;
        targetSavePath = saveDir;
        targetSaveName = saveName;
        targetFileExtension = fileExtension;
        callback = cb;
        LogUtil.i(TAG, "start download file:" + targetSaveName + ".temp");
        // Posted before the request, so onStart reaches the caller before any progress or failure
        // message.
        handler.sendEmptyMessage(0);
        final String temSaveName = targetSaveName + ".temp";
        try {
            // Reset first so that a failure opening the file leaves offset 0 and no handle from an
            // earlier call.
            startIndex = 0L;
            tempsaveFile = null;
            accessFile = null;

            tempsaveFile = new File(targetSavePath, temSaveName);
            // Opening in rwd creates the file if it is absent, and its length is the number of
            // bytes already downloaded. Example: a temp file of 4096 bytes gives startIndex 4096.
            accessFile = new RandomAccessFile(tempsaveFile, "rwd");
            if (tempsaveFile != null && tempsaveFile.exists()) {
                startIndex = accessFile.length();
            }
            LogUtil.i(TAG, "downloadApk--->startIndex:" + startIndex);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Asks for everything from startIndex onward, for example bytes=4096-; with startIndex 0
        // this covers the whole file.
        Request request = new Request.Builder().header("RANGE", "bytes=" + startIndex + "-").url(urlString).build();
        // A new OkHttpClient is created per call; onFailure and onResponse run on OkHttp's worker
        // thread, not on the handler's thread.
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network failure: no notification was created yet, so an empty config is used and
                // its notifyID stays 0.
                closeAccessFile();
                Message message = Message.obtain();
                message.what = 1;
                try {
                    threadLocal.set(new NotificationConfig());
                    // When CheckNet reports 0 a fixed network-error text is shown, otherwise the
                    // exception's own message.
                    if (CheckNet.checkNet(getApplicationContext()) == 0) {
                        threadLocal.get().message = "网络异常，请稍后重试";
                        message.obj = threadLocal.get();
                    } else {
                        threadLocal.get().message = e.getMessage();
                        message.obj = threadLocal.get();
                    }

                } catch (Exception ex) {
                    threadLocal.get().message = ex.getMessage();
                    message.obj = threadLocal.get();
                }
                handler.sendMessage(message);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ResponseBody body = response.body();
                // No body: failure code 1 with error text (1) is reported, and the method stops
                // before any notification is created.
                if (body == null) {
                    closeAccessFile();
                    Message message = Message.obtain();
                    message.what = 1;
                    threadLocal.set(new NotificationConfig());
                    threadLocal.get().message = "下载内容出错(1)";
                    message.obj = threadLocal.get();
                    handler.sendMessage(message);
                    return;
                }

                // Example: with IDs 100 and 101 already in the list, this download gets 102.
                int notifyID = 100;
                if (notifyIDList.size() > 0) {
                    notifyID = notifyIDList.get(notifyIDList.size() - 1) + 1;
                }
                notifyIDList.add(notifyID);
                // Creates the config in threadLocal for this callback thread; every later
                // threadLocal.get() in this method relies on it.
                createNotificationBuilder(title, content, notifyID);

                InputStream is = null;//输入流
                byte[] buf = new byte[1024 * 10];
                int byteCount = 0;
                long totalLength = 0L;
                // The running total starts at the resume offset, so the percentage counts bytes
                // already on disk.
                long sum = startIndex;
                // set only once the whole body has been written
                boolean readOk = false;
                try {
                    is = response.body().byteStream();
                    // A non-2xx status is thrown into the catch, which leads to the error (2) path
                    // in finally.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    // The server ignored the range and sent the whole file with a non-206 status,
                    // so the partial temp file is truncated and writing restarts at 0 and old
                    // bytes are not duplicated.
                    if (response.code() != 206 && startIndex > 0) {
                        startIndex = 0L;
                        sum = 0L;
                        accessFile.setLength(0);
                    }
                    long contentLength = response.body().contentLength();
                    // For a 206 reply contentLength is only the remaining part, so the offset is
                    // added. Example: startIndex 4096 plus 6144 remaining gives 10240. An unknown
                    // length (-1) keeps totalLength at -1, which suppresses progress messages.
                    totalLength = contentLength >= 0 ? contentLength + startIndex : -1L;
                    // Writing continues right after the existing bytes, or at 0 after truncation.
                    accessFile.seek(startIndex);
                    while ((byteCount = is.read(buf)) != -1) {
                        //写入文件//累计下载大小
                        accessFile.write(buf, 0, byteCount);
                        sum += byteCount;
                        // Whole-number percent. Example: sum 5120 of 10240 gives 50. A message is
                        // posted only when this differs from the last posted rate, so each percent
                        // step is reported once.
                        final float temp = ((int) (sum * 1.0f / totalLength * 100));
                        if (totalLength > 0 && rate != temp) {
                            Message message = Message.obtain();
                            message.what = 2;
                            threadLocal.get().progress = (int) temp;
                            message.obj = threadLocal.get();
                            handler.sendMessage(message);
                            rate = temp;
                        }
                    }
                    readOk = true;
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Any exception during the read leaves readOk false. The streams are then
                    // closed and failure code 1 with text (2) is posted, and the method returns
                    // below without renaming.
                    if (!readOk) {
                        try {
                            if (is != null) {//关闭输入流
                                is.close();
                            }
                            if (accessFile != null) {
                                accessFile.close();
                            }
                            Message message = Message.obtain();
                            message.what = 1;
                            threadLocal.get().message = "下载内容出错(2)";
                            message.obj = threadLocal.get();
                            handler.sendMessage(message);
                        } catch (Exception e) {
                            // Closing failed as well; the failure is still reported, with text
                            // (3).
                            e.printStackTrace();
                            Message message = Message.obtain();
                            message.what = 1;
                            threadLocal.get().message = "下载内容出错(3)";
                            message.obj = threadLocal.get();
                            handler.sendMessage(message);
                        }
                    }
                }
                if (!readOk) {
                    return;
                }
                try {
                    if (is != null) {//关闭输入流
                        is.close();
                    }
                    if (accessFile != null) {
                        accessFile.close();
                    }

                    // After a full read the temp file is hashed, and the hash is checked only for
                    // being non-empty, meaning the file could be opened and read through.
                    final File file = new File(targetSavePath, temSaveName);
                    String apkMd5 = file2MD5(file);
                    if (apkMd5.length() > 0) {
                        // On success the final name is saveName plus the extension, and code 3
                        // carries the renamed file's absolute path.
                        if (renameFile(targetSavePath, temSaveName, targetSaveName + targetFileExtension)) {
                            final File finalFile = new File(targetSavePath, targetSaveName + targetFileExtension);
                            Message message = Message.obtain();
                            message.what = 3;
                            threadLocal.get().file = finalFile.getAbsoluteFile();
                            message.obj = threadLocal.get();
                            handler.sendMessage(message);
                            return;
                        }
                        // Rename failed: reported as failure code 1 with text (4), and the temp
                        // file is left in place.
                        Message message = Message.obtain();
                        message.what = 1;
                        threadLocal.get().message = "下载内容出错(4)";
                        message.obj = threadLocal.get();
                        handler.sendMessage(message);
                    } else {
                        // Hashing failed: the temp file is deleted so the next attempt starts from
                        // offset 0, and code 4 asks the caller to open the URL in a browser.
                        if (file != null && file.exists()) {
                            file.delete();
                        }

                        Message message = Message.obtain();
                        message.what = 4;
                        threadLocal.get().message = "下载内容校验出错(2)";
                        message.obj = threadLocal.get();
                        handler.sendMessage(message);
                    }

                } catch (Exception e) {
                    // Any exception while closing, hashing or renaming is reported as failure code
                    // 1 with text (3).
                    e.printStackTrace();
                    Message message = Message.obtain();
                    message.what = 1;
                    threadLocal.get().message = "下载内容出错(3)";
                    message.obj = threadLocal.get();
                    handler.sendMessage(message);
                }
            }

        });
    }

    /**
     * Used on failures that happen before any read; errors while closing are only logged.
     */
    private void closeAccessFile() {
        try {
            if (accessFile != null) {
                accessFile.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Renames oldName to newName in fileDir, deleting any existing file with the new name first.
     * Returns false when the source is missing, renameTo fails or an exception occurs.
     */
    private boolean renameFile(String fileDir, String oldName, String newName) {
        try {
            File namefile = new File(fileDir, oldName);
            if (namefile.exists()) {
                File oldfile = new File(fileDir, newName);
                if (oldfile.exists())
                    oldfile.delete();
                if (namefile.renameTo(oldfile)) {
                    return true;
                } else {
                    return false;
                }
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Returns the lowercase hex MD5 of the file's contents as 32 characters, or an empty string
     * for a null file or any read or digest error.
     */
    private String file2MD5(File file) {
        if (file != null) {
            int len = 0;
            byte buffer[] = new byte[1024 * 8];
            try {
                MessageDigest digest = MessageDigest.getInstance("MD5");
                try (FileInputStream in = new FileInputStream(file)) {
                    while ((len = in.read(buffer)) != -1) {
                        digest.update(buffer, 0, len);
                    }
                }
                byte[] bytes = digest.digest();
                StringBuilder builder = new StringBuilder(bytes.length * 2);
                for (int a = 0; a < bytes.length; a++) {
                    int b = (bytes[a] & 0xff);
                    // Pads single-digit values so that each byte gives two characters. Example:
                    // byte 0x0a gives b = 10, so '0' and then 'a' make 0a.
                    if (b < 0x10) {
                        builder.append('0');
                    }
                    builder.append(Integer.toHexString(b));
                }
                return builder.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * Deletes any existing file of that name and creates an empty one; returns null on
     * IOException.
     */
    private File createFile(String saveDir, String name) {
        File file = null;
        try {
            file = new File(saveDir, name);
            if (file.exists()) file.delete();
            file.createNewFile();
            return file;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    // Handler对象
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(new Handler.Callback() {
        // The handler is built with the looper of the thread that constructs the service, so every
        // case runs there and not on the OkHttp thread; msg.what selects the case.
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:// 开始下载
                    LogUtil.i(TAG, "DownloadApkService handleMessage what:0");
                    if (callback != null)
                        callback.onStart();
                    return false;
                // Failure: cancels this download's notification, replaces a message of exactly
                // timeout (in any case) with a network-error text, reports it and stops the
                // service; nothing happens when obj is null.
                case 1:
                    LogUtil.i(TAG, "DownloadApkService handleMessage what:1");
                    NotificationConfig config1 = (NotificationConfig) msg.obj;
                    if (config1 != null) {
                        if (mNotificationManager != null)
                            mNotificationManager.cancel(config1.notifyID);//清除通知

                        if (callback != null) {
                            if ("timeout".equalsIgnoreCase(config1.message)) {
                                config1.message = "网络异常";
                            }
                            callback.onFailToast(config1.message);
                        }
                        stopSelf();
                    }
                    break;
                // Progress: forwards the percent and redraws the notification with a 0 to 100 bar;
                // the first such message is what makes the notification appear.
                case 2:
                    LogUtil.i(TAG, "DownloadApkService handleMessage what:2");
                    NotificationConfig config2 = (NotificationConfig) msg.obj;
                    if (config2 != null) {
                        if (callback != null)
                            callback.onProgress(config2.progress);//下载进度提示
                        if (mNotificationManager != null) {
                            config2.notificationBuilder.setProgress(100, config2.progress, false);
                            mNotificationManager.notify(config2.notifyID, config2.notificationBuilder.build());
                        }
                    }
                    break;
                // Completion: passes the final file to the caller and then removes the
                // notification; the foreground and background branches both cancel it the same
                // way.
                case 3:
                    LogUtil.i(TAG, "DownloadApkService handleMessage what:3");
                    NotificationConfig config3 = (NotificationConfig) msg.obj;

                    if (config3 != null) {
                        if (callback != null)
                            callback.onComplete(config3.file);//下载完成

                        if (onFront()) {
                            if (mNotificationManager != null)
                                mNotificationManager.cancel(config3.notifyID);//清除通知
                        } else {
                            if (mNotificationManager != null)
                                mNotificationManager.cancel(config3.notifyID);//清除通知
                        }

                        stopSelf();
                    }
                    break;
                // Verification failure: removes the notification and hands the caller the original
                // download URL instead of a message.
                case 4:
                    LogUtil.i(TAG, "DownloadApkService handleMessage what:4");
                    NotificationConfig config4 = (NotificationConfig) msg.obj;

                    if (config4 != null) {
                        if (mNotificationManager != null)
                            mNotificationManager.cancel(config4.notifyID);//清除通知

                        if (callback != null)
                            callback.onFailNeedOpenBrowser(targetDownloadURL);
                        stopSelf();
                    }
                    break;
            }
            return false;
        }
    });

    /**
     * Per-download state carried as Message.obj from the OkHttp thread to the handler; one
     * instance is reused for every message of a download.
     */
    private static class NotificationConfig {
        String title;
        String content;
        Notification.Builder notificationBuilder;
        int notifyID;
        int progress;
        String message;
        File file;
    }

    /**
     * True when a process named like this package is in the foreground; false when the process
     * list is unavailable.
     */
    private boolean onFront() {
        ActivityManager am = (ActivityManager) this.getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
        if (appProcesses == null) return false;
        final String packageName = this.getPackageName();

        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if ((appProcess.processName.equals(packageName)) && (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND)) {
                return true;
            }
        }
        return false;
    }
    /**
     * Builds an ACTION_VIEW intent that installs the APK at path in a new cleared task. On API 24
     * and later the file is shared through a FileProvider with authority package name plus
     * .fileProvider and read permission is granted; below that a file URI is used. Returns null if
     * any step throws, including building the content URI, which runs on every API level.
     */
    private Intent installIntent(String path) {
        try {
            Intent intents = null;
            File file = new File(path);
            String authority = getApplicationContext().getPackageName() + ".fileProvider";
            Uri contentUri = FileProvider.getUriForFile(getApplicationContext(), authority, file);
            intents = new Intent(Intent.ACTION_VIEW);
            intents.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intents.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            if (Build.VERSION.SDK_INT >= 24) {
                intents.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intents.setDataAndType(contentUri, "application/vnd.android.package-archive");
            } else {
                intents.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            }
            return intents;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
