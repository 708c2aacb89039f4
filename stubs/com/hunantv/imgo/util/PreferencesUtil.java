// Stand-in for the MGTV SDK's preferences helper (SDK not served): reads and writes its own SharedPreferences.
package com.hunantv.imgo.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.hunantv.imgo.BaseApplication;

public class PreferencesUtil {
    private static SharedPreferences prefs() {
        Context context = BaseApplication.getContext();
        return context == null ? null : context.getSharedPreferences("imgo_sdk", Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        SharedPreferences p = prefs();
        return p == null ? defValue : p.getString(key, defValue);
    }

    static void putString(String key, String value) {
        SharedPreferences p = prefs();
        if (p != null) p.edit().putString(key, value).apply();
    }
}
