/*
 * Starts and completes APK downloads through DownloadApkService by binding to it from the Norvomex
 * application instance. downloadAPK names the target file from the MD5 of the URL, drops any
 * earlier binding held in the single static connection and binds again. Once connected, it either
 * reports an APK that was already downloaded or starts the service download, forwarding its events
 * to the caller and unbinding when the download ends. Helpers also read an APK's package name and
 * build a download path from a URL.
 */
package com.norvomex.main.util.apkdownload;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import com.norvomex.main.AppConst;
import com.norvomex.main.Norvomex;
import com.norvomex.main.util.MD5;
import com.norvomex.main.util.Utils;

import java.io.File;

public class DownloadApkUtil {
    /**
     * Only one connection is kept at a time; each downloadAPK call unbinds and replaces it.
     */
    private static ServiceConnection downloadConn;
    public static void unBindDownloadService(){
        try {
            // Unbinds the current connection through the application instance when both exist;
            // errors such as unbinding an already unbound connection are only logged.
            if (Norvomex.instance != null && downloadConn != null ) {
                Norvomex.instance.unbindService(downloadConn);
            }
        } catch (Exception e) {
            Log.e("CheckUpdateView", e.getLocalizedMessage());
        }
    }
    public static void downloadAPK(final String downloadUrl, final String notifyTitle, final DownloadApkService.DownloadCallback callback) {

        final String savePath = AppConst.SD_DOWNLOAD_PATH;
        // The same URL always maps to the same name, so a finished file or a partial .temp file
        // from an earlier attempt is reused.
        final String saveName = "xbl_" + MD5.md5(downloadUrl);
        if (downloadConn != null) {
            unBindDownloadService();
            downloadConn = null;
        }
        if(downloadConn == null) {
            downloadConn = new ServiceConnection() {
                public void onServiceConnected(ComponentName className, IBinder binder) {
                    DownloadApkService downloadApkService = ((DownloadApkService.DownloadBinder) binder).getService();

                    // An existing final APK is reported as complete without any network access,
                    // and the binding is released right away.
                    if (Utils.isFileExist(savePath + saveName + ".apk")) {
                        if (callback != null)
                            callback.onComplete(new File(savePath + saveName + ".apk"));
                        unBindDownloadService();
                    } else {
                        // Empty content text is passed, so the notification shows only the title.
                        downloadApkService.downloadApk(downloadUrl, savePath, saveName, ".apk",
                                notifyTitle, "", new DownloadApkService.DownloadCallback() {

                                    @Override
                                    public void onStart() {
                                        if (callback != null)
                                            callback.onStart();
                                    }

                                    // Unbinds after forwarding; the service has already called
                                    // stopSelf for this result.
                                    @Override
                                    public void onComplete(File file) {
                                        if (callback != null)
                                            callback.onComplete(file);
                                        unBindDownloadService();
                                    }

                                    // Shows the message as a toast on the application instance,
                                    // then unbinds before forwarding it.
                                    @Override
                                    public void onFailToast(String msg) {
                                        if (Norvomex.instance != null) {

                                            Toast.makeText(Norvomex.instance, msg, Toast.LENGTH_SHORT).show();
                                        }

                                        unBindDownloadService();
                                        if (callback != null)
                                            callback.onFailToast(msg);
                                    }

                                    // Unbinds first, then passes the download URL on so the caller
                                    // can open it some other way.
                                    @Override
                                    public void onFailNeedOpenBrowser(String url) {
                                        unBindDownloadService();
                                        if (callback != null)
                                            callback.onFailNeedOpenBrowser(url);
                                    }

                                    @Override
                                    public void onProgress(int i) {

                                    }

                                });
                    }
                }

                public void onServiceDisconnected(ComponentName className) {

                }

            };
        }else{
            Log.e("CheckUpdateView","downloadConn is not null");
        }
        try{
            // Binding creates the service if needed, and onServiceConnected runs later; any
            // exception here is only logged.
            Intent it = new Intent(Norvomex.instance, DownloadApkService.class);
            Norvomex.instance.bindService(it, downloadConn, Context.BIND_AUTO_CREATE);
        }catch (Exception e){
            Log.e("CheckUpdateView",e.getLocalizedMessage());
        }
    }

    /**
     * Reads the package name from an APK file; returns null when the archive cannot be parsed and
     * an empty string on any throwable.
     */
    public static String getApkPackageName(Context context, String apkPath) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo info = pm.getPackageArchiveInfo(apkPath,
                    PackageManager.GET_ACTIVITIES);
            if (info != null) {
                return info.applicationInfo.packageName;
            }
            return null;
        }catch (Throwable e){
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Builds the path from the save directory, a byad_ prefix and the MD5 of the URL, ending in
     * .apk; returns an empty string on any throwable.
     */
    public static String getDownloadFilePath(Context context,String downloadUrl){
        try {
            String savePath = AppConst.SD_DOWNLOAD_PATH;
            String saveName = "byad_" + MD5.md5(downloadUrl);
            return savePath + saveName + ".apk";
        }catch (Throwable e){
            e.printStackTrace();
        }
        return "";
    }

}
