// Stand-in for AndroidAutoSize (not served): sets the activity's and the application's density
// so that a design size in dp spans the screen; each created activity is adapted by AutoSizeConfig's
// design width, or by its own CustomAdapt values, unless it is a CancelAdapt.
package me.jessyan.autosize;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;

import me.jessyan.autosize.internal.CancelAdapt;
import me.jessyan.autosize.internal.CustomAdapt;
import me.jessyan.autosize.utils.ScreenUtils;

public final class AutoSize {
    public static void initCompatMultiProcess(Context context) {
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                if (activity instanceof CancelAdapt) return;
                onAdaptListener listener = AutoSizeConfig.getInstance().onAdaptListener;
                if (listener != null) listener.onAdaptBefore(activity, activity);
                if (activity instanceof CustomAdapt) {
                    autoConvertDensityOfCustomAdapt(activity, (CustomAdapt) activity);
                } else {
                    autoConvertDensityOfGlobal(activity);
                }
                if (listener != null) listener.onAdaptAfter(activity, activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /** The design width in dp that AutoSizeConfig holds spans the screen's width. */
    public static void autoConvertDensityOfGlobal(Activity activity) {
        int designWidthInDp = AutoSizeConfig.getInstance().designWidthInDp;
        if (designWidthInDp > 0) autoConvertDensity(activity, designWidthInDp, true);
    }

    public static void autoConvertDensityOfCustomAdapt(Activity activity, CustomAdapt customAdapt) {
        autoConvertDensity(activity, customAdapt.getSizeInDp(), customAdapt.isBaseOnWidth());
    }

    /** sizeInDp spans the screen's width, or its height when isBaseOnWidth is false. */
    public static void autoConvertDensity(Activity activity, float sizeInDp, boolean isBaseOnWidth) {
        int[] screen = ScreenUtils.getScreenSize(activity);
        float density = screen[isBaseOnWidth ? 0 : 1] / sizeInDp;
        float fontScale = activity.getResources().getConfiguration().fontScale;
        for (DisplayMetrics metrics : new DisplayMetrics[]{activity.getResources().getDisplayMetrics(),
                activity.getApplication().getResources().getDisplayMetrics()}) {
            metrics.density = density;
            metrics.densityDpi = (int) (density * DisplayMetrics.DENSITY_DEFAULT);
            metrics.scaledDensity = density * fontScale;
        }
    }
}
