/*
 * Provides three independent checks, each read from a system service, that a caller can combine
 * after its page loses focus. They report whether this app's process is in the foreground, whether
 * a launcher is the top task, and whether a presentation display is attached. The first two catch
 * any exception, log it and answer false.
 */
package com.norvomex.main.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.hardware.display.DisplayManager;

import java.util.List;

/**
 * 防劫持检查：页面被遮挡后判断是否仍在本应用、回到桌面或正在投屏
 */
public class AntiHijackingUtil {

    /** 本应用进程仍在前台 */
    public static boolean checkActivity(Context context) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
            // A null list means nothing is known, so the check answers false.
            if (list == null) return false;
            for (ActivityManager.RunningAppProcessInfo info : list) {
                if (info.processName.equals(context.getPackageName())) {
                    // Only the first process whose name equals the package name is checked, and
                    // only IMPORTANCE_FOREGROUND counts, so a visible but unfocused process
                    // returns false.
                    return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        } catch (Exception e) {
            LogUtil.e("AntiHijackingUtil", "checkActivity " + e.getMessage());
        }
        return false;
    }

    /** 顶层任务是桌面 */
    public static boolean isHome(Context context) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Asks for just the top task; an empty list or a missing top activity gives false.
            List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
            if (tasks == null || tasks.isEmpty() || tasks.get(0).topActivity == null) return false;
            String top = tasks.get(0).topActivity.getPackageName();
            Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
            // Matches against every installed launcher, so any home app, not only the default one,
            // makes this true.
            for (ResolveInfo info : context.getPackageManager().queryIntentActivities(home, 0)) {
                if (info.activityInfo.packageName.equals(top)) return true;
            }
        } catch (Exception e) {
            LogUtil.e("AntiHijackingUtil", "isHome " + e.getMessage());
        }
        return false;
    }

    /** 有演示（投屏）显示器 */
    public static boolean isReflectScreen(Context context) {
        DisplayManager dm = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
        // Counts displays in the presentation category; the primary screen on its own gives zero
        // and so false.
        return dm != null && dm.getDisplays(DisplayManager.DISPLAY_CATEGORY_PRESENTATION).length > 0;
    }
}
