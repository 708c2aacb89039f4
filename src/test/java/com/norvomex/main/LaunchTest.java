/*
 * Robolectric tests of the app's start path. Each test builds SplashActivity through launch(), and
 * the splash hands control to Norvomex by starting it. The tests then check what that start leaves
 * behind: the default settings, the preload flag, the permission re-ask interval and the
 * registered restart receiver. The preload flag depends on the manufacturer and the channel
 * meta-data, and the test launches again after each change so that the start reads the new values.
 */
package com.norvomex.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.norvomex.main.database.DBHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowBuild;

/** The application's start, the launch from the launcher, the restart broadcast. */
public class LaunchTest extends AppTestCase {

    /**
     * Robolectric's setup runs create, start and resume. Each call builds a fresh splash, so the
     * application's start steps run again.
     */
    private SplashActivity launch() {
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    @Test
    public void launcherOpensNorvomexWithTheServersAdConfig() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof BaseApplication);
        // The intent the splash started is kept and reused below, so Norvomex is built with the
        // same extras the splash gave it.
        Intent next = shadowOf(launch()).getNextStartedActivity();
        assertEquals(Norvomex.class.getName(), next.getComponent().getClassName());

        Norvomex main = Robolectric.buildActivity(Norvomex.class, next).setup().get();
        assertEquals(main, Norvomex.instance);
        assertEquals("-1", Norvomex.engineValues.get("uid"));
        // The ad configuration arrives asynchronously after the start, so the list is polled until
        // set before its first two entries are read.
        waitFor(() -> AppConst.openAdValList != null);
        assertEquals(1, AppConst.openAdValList.get(0).getProviderId());
        assertEquals(6, AppConst.openAdValList.get(1).getProviderId());
        assertNotNull(DBHelper.getInstance().getSession().getRecordEntityDao());
    }

    @Test
    public void settingsLoadWithTheirDefaults() {
        launch();
        Settings settings = BaseApplication.INSTANCE.getSettings();
        assertEquals(23, settings.sleepHour);
        assertEquals(6, settings.getupHour);
        assertEquals(AppConst.REST_INTERVAL_30, settings.interval);
        assertEquals(-1, settings.relax_interval);
        assertEquals(-1, settings.gender);
        assertTrue(BaseApplication.INSTANCE.isFirstStart());
        assertEquals("xbldhw_yingyongbao", Settings.BaiduMobAd_CHANNEL);
    }

    @Test
    public void preloadFlagNeedsHuaweiAndAHuaweiChannel() throws Exception {
        ShadowBuild.setManufacturer("HUAWEI");
        launch();
        // A matching manufacturer alone leaves the flag false while the channel meta-data is still
        // the default one.
        assertFalse(BaseApplication.INSTANCE.isHuaweiPreload());

        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("com.dorronex.xbldhw").applicationInfo.metaData
                .putString("BaiduMobAd_CHANNEL", "xbldhw_Huawei_preload");
        // Only a new launch re-reads the changed meta-data, so the flag is checked after it.
        launch();
        assertTrue(BaseApplication.INSTANCE.isHuaweiPreload());

        // With the preload channel still set, a different manufacturer clears the flag again, so
        // both conditions are needed.
        ShadowBuild.setManufacturer("OPPO");
        launch();
        assertFalse(BaseApplication.INSTANCE.isHuaweiPreload());
    }

    @Test
    public void permissionsAreAskedAgainAfterTwoDays() {
        SplashActivity splash = launch();
        // One day in milliseconds: 24 × 3600 × 1000 = 86,400,000.
        long day = 24 * 3600 * 1000L;
        // A tick of -1 counts as exceeded, and so does a tick exactly two days old; a tick one day
        // old does not.
        assertTrue(splash.exceedDays(-1L, 2));
        assertTrue(splash.exceedDays(System.currentTimeMillis() - 2 * day, 2));
        assertFalse(splash.exceedDays(System.currentTimeMillis() - day, 2));
        splash.setApplyStorageTick(12345L);
        assertEquals(12345L, splash.getApplyStorageTick());
    }

    @Test
    public void restartBroadcastOpensTheConsentScreen() {
        SplashActivity splash = launch();
        // Drops the start of Norvomex recorded by launch(), so any activity started later can only
        // come from the receiver.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Intent restart = new Intent("com.norvomex.main.RestartApp");
        // Android hands a receiver the activity that registered it as its context
        for (ShadowApplication.Wrapper wrapper : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            if (wrapper.getIntentFilter().hasAction(restart.getAction())) {
                // The receiver is called directly instead of through a sent broadcast, with the
                // splash as context, so the activity it starts is recorded on the splash.
                wrapper.getBroadcastReceiver().onReceive(splash, restart);
            }
        }
        Intent started = shadowOf(splash).getNextStartedActivity();
        assertEquals("com.dorronex.xbldhw", started.getComponent().getPackageName());
        assertEquals(GongXinXieYiActivity.class.getName(), started.getComponent().getClassName());
    }
}
