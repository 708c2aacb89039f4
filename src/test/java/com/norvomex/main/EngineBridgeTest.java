/*
 * Robolectric tests of the calls the engine makes through JavaUtil: content and menu queries,
 * device ids, network state with its offline dialog, event reports to the server, links that leave
 * the app, the recommended-app page and the restart through killSelfService. Each test starts the
 * main activity before using engine() or Utils.
 */
package com.norvomex.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.dorronex.xblsdkapp.PopularizeHActivity;
import com.norvomex.main.util.DeviceIdUtil;
import com.norvomex.main.util.JavaUtil;
import com.norvomex.main.util.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.time.Duration;

/** The engine's queries and reports through JavaUtil; the delayed self-restart. */
public class EngineBridgeTest extends AppTestCase {

    /**
     * Describes the last started intent by class name, or, for an implicit one, by its data,
     * target package and flags, so a single string comparison checks all three.
     */
    private static String started(Norvomex main) {
        Intent intent = shadowOf(main).getNextStartedActivity();
        return intent.getComponent() != null ? intent.getComponent().getClassName()
                : intent.getData() + " " + intent.getPackage() + " " + intent.getFlags();
    }

    @Test
    public void contentQueriesAnswerFromTheMenuRecordsOrFallBack() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        Norvomex main = startNorvomex();
        JavaUtil engine = engine();
        // With no menu records stored, group 3 gives option 0 and an empty logo path, while the
        // decode state depends on the group: 5 for group 3, 4 for group 7.
        assertEquals(0, engine.getMenuOpt(3, 1));
        assertEquals(5, engine.getContentDecState(3, 1));
        assertEquals(4, engine.getContentDecState(7, 1));
        assertEquals("", engine.getContentLogoPath(3, 1));
        assertEquals(Utils.getAndroidId(main), engine.getAndroidId());
        assertEquals(DeviceIdUtil.getDeviceId(main), engine.getDeviceId());

        // a menu image is known by its record "<group>_<name>" and shown once its file is on disk
        main.getSharedPreferences(AppConst.CONFIG_XTIMG_INFO, Context.MODE_PRIVATE).edit().putString("3_bg.png", "bg_3.png").commit();
        assertEquals("", engine.getContentPopbgPath(3, "bg.png"));
        File image = new File(AppConst.MENU_LOGO + "bg_3.png");
        image.getParentFile().mkdirs();
        image.createNewFile();
        assertEquals(image.getPath(), engine.getContentPopbgPath(3, "bg.png"));
        // The record key joins group and name, so group 4 with the same name finds no record.
        assertEquals("", engine.getContentPopbgPath(4, "bg.png"));
        // The single empty file created above counts as one.
        assertEquals(1, engine.countFilesTotal(image.getPath()));
    }

    @Test
    public void netStateTellsOfflineWithASettingsDialog() {
        Norvomex main = startNorvomex();
        ConnectivityManager net = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi network gives 1 from getNetState but 2 from notifyCocosNetworkState,
        // so the two calls use different codes.
        shadowOf(net).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals(1, engine().getNetState());
        assertEquals(2, engine().notifyCocosNetworkState());

        // Without an active network both return 0 and the offline dialog is posted, so the looper
        // is idled before it is looked for.
        shadowOf(net).setActiveNetworkInfo(null);
        assertEquals(0, engine().notifyCocosNetworkState());
        assertEquals(0, engine().getNetState());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // The negative button of this dialog opens the system settings screen.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
    }

    @Test
    public void statisticsEventIsReportedToTheServer() {
        startNorvomex();
        engine().statisticsEvent("home_click");
        // The report reaches the server from another thread, so waitFor polls until an event
        // naming it has been received.
        waitFor(() -> server.events.stream().anyMatch(e -> e.toString().contains("home_click")));
    }

    @Test
    public void recommendedAppsLinksAndOppoBackLeadOutOfTheApp() {
        Application app = RuntimeEnvironment.getApplication();
        // Both packages are marked installed: the first is the target package of the market link
        // checked below, the second is a recommended app that is passed over.
        for (String pkg : new String[]{"com.tencent.android.qqdownloader", "com.dorronex.xblenglish"}) {
            PackageInfo installed = new PackageInfo();
            installed.packageName = pkg;
            shadowOf(app.getPackageManager()).installPackage(installed);
        }
        // The field is static, so it is cleared before the main activity fetches a recommendation
        // from the server again.
        Norvomex.mRecBean = null;
        Norvomex main = startNorvomex();
        // the first recommended app that is not installed is offered, in the market there is
        waitFor(() -> Norvomex.mRecBean != null);
        assertEquals("com.dorronex.xblpy", Norvomex.mRecBean.getApkName());
        engine().doRecApp();
        shadowOf(Looper.getMainLooper()).idle();
        // doRecApp opens a market details link for the recommended package, aimed at the installed
        // market package, as a new task.
        assertEquals("market://details?id=com.dorronex.xblpy com.tencent.android.qqdownloader " + Intent.FLAG_ACTIVITY_NEW_TASK, started(main));

        // openUrlLink treats a bare package name as a market link aimed at another market package
        // and anything else as a web link with no package; both also clear the task.
        int newTask = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        engine().openUrlLink("com.dorronex.xblpy");
        assertEquals("market://details?id=com.dorronex.xblpy com.huawei.appmarket " + newTask, started(main));
        engine().openUrlLink("https://www.appvendor.example/act/sign.php");
        assertEquals("https://www.appvendor.example/act/sign.php null " + newTask, started(main));

        // The recommended-app page records where it was opened from, 1 here, and loads its URL
        // with uid -1 appended; the activity itself is the JS object named xblsdkapp.
        engine().openRecAppH5();
        Intent h5 = shadowOf(main).getNextStartedActivity();
        assertEquals(PopularizeHActivity.class.getName(), h5.getComponent().getClassName());
        assertEquals(1, BaseApplication.INSTANCE.getRecAppComeFromType());
        PopularizeHActivity page = Robolectric.buildActivity(PopularizeHActivity.class, h5).setup().get();
        WebView web = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(PopularizeHActivity.URL_RECOMMEND + "?uid=-1", shadowOf(web).getLastLoadedUrl());
        assertEquals(page, shadowOf(web).getJavascriptInterface("xblsdkapp"));

        // With a content link stored, the deep-link back call moves the main activity's task to
        // the back.
        BaseApplication.INSTANCE.setGoToContent("oppo://content/1");
        engine().oppoDeepLinkBack();
        assertTrue(shadowOf(main).isTaskMovedToBack());
    }

    @Test
    public void restartRelaunchesTheAppAfterTheDelay() {
        Norvomex main = startNorvomex();
        // restart finishes the screen and starts killSelfService; the list of started activities
        // is then cleared, so only the service's own relaunch is seen below.
        Utils.restart(main);
        assertTrue(main.isFinishing());
        Intent command = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(killSelfService.class.getName(), command.getComponent().getClassName());
        ServiceController<killSelfService> service = Robolectric.buildService(killSelfService.class, command).create().startCommand(0, 1);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // At 1.9 s of simulated time the service has neither relaunched nor stopped; 0.1 s later
        // it has started the splash screen and stopped itself.
        assertFalse(shadowOf(service.get()).isStoppedBySelf());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(SplashActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }
}
