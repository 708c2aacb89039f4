/*
 * Watches activity start and stop events across the whole app to show the splash ad again after a
 * return from the background. A set of started activities tracks visibility. When the set empties,
 * the app is treated as backgrounded and the time is recorded, and the next start decides whether
 * to launch the splash page. The static time is shared with other pages, so their updates also
 * postpone the ad.
 */
package com.norvomex.main.splashad;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.norvomex.main.AppConst;
import com.norvomex.main.BaseApplication;

import java.util.HashSet;
import java.util.Set;

/**
 * 热启动开屏：应用进入后台（本类登记的页面全部 stop）时记下 time；再回到前台时，若距 time 已超过
 * INTERVAL、用户不是 VIP 且有开屏广告配置，就在回到的页面上打开开屏页（ad_index 0，isCanJump=false
 * 使开屏结束后回到原页面）。回到的页面本身是开屏页时不再打开。time 也由各页面在用户操作时更新。
 */
public class InjectSplashGlobally implements Application.ActivityLifecycleCallbacks {

    /**
     * Sixty seconds: if the app is backgrounded at time t, a return 40 seconds later shows
     * nothing, while a return 70 seconds later opens the splash.
     */
    public static final long INTERVAL = 60 * 1000L;
    /** 最近一次用户操作或进入后台的时间（毫秒） */
    public static long time = System.currentTimeMillis();

    private static InjectSplashGlobally sInstance;
    private final Class<? extends Activity> mSplashClass;
    /**
     * Holds activities started since registration and not yet stopped; an empty set means none are
     * visible.
     */
    private final Set<Activity> mStarted = new HashSet<>();
    private boolean mInBackground;

    private InjectSplashGlobally(Class<? extends Activity> splashClass) {
        mSplashClass = splashClass;
    }

    /**
     * Unregisters any earlier instance first, so calling inject twice never leaves two listeners
     * that both open the splash.
     */
    public static void inject(Application application, Class<? extends Activity> splashActivity) {
        if (sInstance != null) {
            application.unregisterActivityLifecycleCallbacks(sInstance);
        }
        sInstance = new InjectSplashGlobally(splashActivity);
        application.registerActivityLifecycleCallbacks(sInstance);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Computed before this activity is added, because after the add the set can never be
        // empty.
        boolean back = mInBackground && mStarted.isEmpty();
        mStarted.add(activity);
        if (!back) return;
        mInBackground = false;
        if (mSplashClass.isInstance(activity) || System.currentTimeMillis() - time < INTERVAL) return;
        if (BaseApplication.INSTANCE.isVip() || AppConst.openAdValList == null || AppConst.openAdValList.isEmpty()) return;
        AppConst.isCanJump = false;
        Intent intent = new Intent(activity, mSplashClass);
        intent.putExtra("ad_index", 0);
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // 只认本类登记过的页面，注册前已启动的页面 stop 不算进入后台
        if (mStarted.remove(activity) && mStarted.isEmpty() && !activity.isChangingConfigurations()) {
            mInBackground = true;
            time = System.currentTimeMillis();
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Removing the activity here keeps destroyed activities out of the set; unlike a stop, it
        // never marks the app as backgrounded.
        mStarted.remove(activity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
