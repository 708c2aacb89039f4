/*
 * Static helpers for the promotion pages; most forward to Utils or to BaseApplication.INSTANCE.
 * The rest launch another app, the Samsung store or an apk install through intents. The class
 * keeps no state of its own.
 */
package com.dorronex.xblsdkapp.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.norvomex.main.BaseApplication;
import com.norvomex.main.util.LogUtil;
import com.norvomex.main.util.Utils;

import java.io.File;

/**
 * 应用推广用的工具：安装检查、启动应用、应用市场、apk 安装、文件名解析
 */
public class BaseUtil {

    public static boolean isAppInstalled(Context context, String pkg) {
        // Forwards to Utils.isAppInstalled with the package name unchanged.
        return Utils.isAppInstalled(context, pkg);
    }

    public static void startAppWithPackageName(Context context, String pkg) {
        // The package name is trimmed first, so pkg must not be null.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(pkg.trim());
        // A package with no launch intent returns quietly, without an error.
        if (intent == null) return;
        // NEW_TASK is needed because the context may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** url 最后一段中到 format 为止的文件名（含 format），没有时为 "" */
    public static String resolveRemoteFilename(String url, String format) {
        String name = Utils.getFileNameByUrlPath(url);
        // Matching ignores case, but the returned name keeps the original case.
        int end = name.toLowerCase().indexOf(format.toLowerCase());
        // Example: name "Game.APK.tmp" with format ".apk" finds index 4 and returns "Game.APK"; if
        // ".apk" is absent, the result is "".
        return end < 0 ? "" : name.substring(0, end + format.length());
    }

    public static String getDeviceManufacturer() {
        return Utils.getDeviceManufacturer();
    }

    public static boolean launchAppDetail(Activity activity, String appPkg, String marketPkg) {
        return Utils.launchAppDetail(appPkg, marketPkg, activity);
    }

    public static boolean goToSamsungappsMarket(Activity activity, String appPkg) {
        try {
            // Opens the store's detail page for appPkg using the samsungapps scheme.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("samsungapps://ProductDetail/" + appPkg));
            // setPackage limits the intent to the Samsung store app. If that app is missing,
            // startActivity throws and the catch returns false.
            intent.setPackage("com.sec.android.app.samsungapps");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
            return true;
        } catch (Exception e) {
            // Any exception while launching is logged and reported as false.
            LogUtil.e("BaseUtil", "goToSamsungappsMarket " + e.getMessage());
            return false;
        }
    }

    /** 记下本次是从推荐应用弹窗点击进入的 */
    public static void isFromClickRecAppPop(Activity activity) {
        // Sets the flag on the application object; this method only ever sets it to true.
        BaseApplication.INSTANCE.setIsFromClickRecAppPop(true);
    }

    public static void setRecAppPackName(String pkg, Activity activity) {
        // Stores the package on the application object, replacing any earlier value.
        BaseApplication.INSTANCE.setRecAppPackName(pkg);
    }

    public static void clear(File file) {
        Utils.clear(file);
    }

    public static void startAppInstall(Activity activity, String path) {
        // The path is wrapped in a File and passed to Utils.startInstallApp.
        Utils.startInstallApp(activity, new File(path));
    }
}
