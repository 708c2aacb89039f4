/*
 * Answers whether the app may change system settings, depending on the API level.
 */
package com.norvomex.main.util;

import android.app.Activity;
import android.os.Build;

/**
 * 权限检查
 */
public class Permissions {

    /** 是否可修改系统设置（亮度手势需要） */
    public static boolean canWriteSettings(Activity activity) {
        // Settings.System.canWrite exists from API 23, so below that level the check is skipped
        // and returns true.
        return Build.VERSION.SDK_INT < 23 || android.provider.Settings.System.canWrite(activity);
    }
}
