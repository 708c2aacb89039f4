// Stand-in for AndroidAutoSize (not served): screens keep the system density; the convert calls do nothing.
package me.jessyan.autosize;

import android.app.Activity;
import android.content.Context;

import me.jessyan.autosize.internal.CustomAdapt;

public final class AutoSize {
    public static void initCompatMultiProcess(Context context) {
    }

    public static void autoConvertDensityOfGlobal(Activity activity) {
    }

    public static void autoConvertDensityOfCustomAdapt(Activity activity, CustomAdapt customAdapt) {
    }

    public static void autoConvertDensity(Activity activity, float sizeInDp, boolean isBaseOnWidth) {
    }
}
