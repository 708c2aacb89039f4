/*
 * Robolectric tests of the splash ads. After launchWithAdConfig, a call to
 * engine().cocosDidFinishLaunching() makes Norvomex start the splash class of the first ad entry
 * with ad_index 0. Each splash finishes once its ad fails; it then starts the other entry's splash
 * with ad_index 1, or starts Norvomex when the other entry's provider is neither of the two tested
 * here. After the last splash, control is back at Norvomex and "ADEnd" is among the engine calls.
 * The ad list and isCanJump are shared statics that @Before resets.
 */
package com.norvomex.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.norvomex.main.bean.OpenAdVal;
import com.norvomex.main.splashad.InjectSplashGlobally;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;
import java.util.List;

/** The splash ads at the engine's start and on return from the background. */
public class SplashAdTest extends AppTestCase {

    @Before
    public void noAdConfigYet() {
        // Both statics outlive a test, so each test clears the ad list and lets launchWithAdConfig
        // wait for a fresh configuration.
        AppConst.openAdValList = null;
        AppConst.isCanJump = true;
    }

    /** The launch, which fetches the ad configuration from the server stand-in, then the main activity. */
    private Norvomex launchWithAdConfig() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        // The ad JSON is filled asynchronously. Clearing afterwards drops the splash's own start
        // of Norvomex, so only later starts are seen.
        waitFor(() -> !TextUtils.isEmpty(BaseApplication.INSTANCE.getAdJson()));
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return startNorvomex();
    }

    /** Runs the splash that the activity started and returns it once its ad has failed to load. */
    private Activity runSplash(Activity from, Class<? extends Activity> expected, int adIndex) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // The extra falls back to 0 when it is missing, so index 0 also matches an intent without
        // the extra.
        assertEquals(adIndex, intent.getIntExtra("ad_index", 0));
        Activity splash = Robolectric.buildActivity(expected, intent).setup().get();
        // Idling lets the splash try its ad and finish before isFinishing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
        return splash;
    }

    private void assertEndsAtNorvomexWithNoAd(Norvomex main, Class<? extends Activity> first, Class<? extends Activity> fallback) {
        // A first start skips the splash, so the flag is turned off first.
        BaseApplication.INSTANCE.setIsFirstStart(false);
        engine().cocosDidFinishLaunching();
        Activity next = runSplash(main, first, 0);
        // The fallback runs with ad_index 1 and starts nothing further, and Norvomex is left
        // running.
        Activity last = runSplash(next, fallback, 1);
        assertNull(shadowOf(last).getNextStartedActivity());
        assertFalse(main.isFinishing());
        assertTrue(Norvomex.engineCalls.contains("ADEnd"));
    }

    @Test
    public void baiduFirstFallsBackToKuaishouThenNorvomex() {
        Norvomex main = launchWithAdConfig();
        assertEquals(1, AppConst.openAdValList.get(0).getProviderId());
        assertEndsAtNorvomexWithNoAd(main, SplashBDADActivity.class, SplashKSADActivity.class);
    }

    @Test
    public void kuaishouFirstFallsBackToBaiduThenNorvomex() {
        Norvomex main = launchWithAdConfig();
        // Reversing the two entries puts the second provider first, so the two splash classes run
        // in the opposite order.
        Collections.reverse(AppConst.openAdValList);
        assertEndsAtNorvomexWithNoAd(main, SplashKSADActivity.class, SplashBDADActivity.class);
    }

    @Test
    public void aFallbackOfAnotherProviderOpensTheApp() {
        Norvomex main = launchWithAdConfig();
        BaseApplication.INSTANCE.setIsFirstStart(false);
        List<OpenAdVal> ads = AppConst.openAdValList;
        OpenAdVal kuaishou = ads.get(1);
        // Provider id 2 replaces the fallback entry, so the first splash starts Norvomex instead
        // of a second splash.
        ads.set(1, new Gson().fromJson("{\"providerId\":2}", OpenAdVal.class));
        engine().cocosDidFinishLaunching();
        nextStarted(runSplash(main, SplashBDADActivity.class, 0), Norvomex.class);

        // Restores the second provider's entry, now in first place, so SplashKSADActivity opens
        // and falls back to Norvomex the same way.
        ads.set(0, kuaishou);
        engine().cocosDidFinishLaunching();
        nextStarted(runSplash(main, SplashKSADActivity.class, 0), Norvomex.class);
    }

    @Test
    public void withoutNetworkTheSplashOnlyCloses() {
        Norvomex main = launchWithAdConfig();
        // With no active network, the splash finishes without starting anything.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Activity splash = Robolectric.buildActivity(SplashBDADActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void firstStartAndMembersSkipTheSplash() {
        Norvomex main = launchWithAdConfig();
        // The first start ends the ads at once with ADEnd and clears the first-start flag, so the
        // later calls are ordinary starts.
        engine().cocosDidFinishLaunching();
        waitFor(() -> Norvomex.engineCalls.contains("ADEnd"));
        assertNull(shadowOf(main).getNextStartedActivity());
        assertFalse(BaseApplication.INSTANCE.isFirstStart());

        // A member also gets no splash, and after membership is turned off the splash starts.
        BaseApplication.INSTANCE.setVip(true);
        engine().cocosDidFinishLaunching();
        assertNull(shadowOf(main).getNextStartedActivity());

        BaseApplication.INSTANCE.setVip(false);
        engine().cocosDidFinishLaunching();
        nextStarted(main, SplashBDADActivity.class);
    }

    @Test
    public void splashShowsAgainAfterAMinuteInTheBackground() {
        // the next process start after consent: the application fetches the ad config and injects the splash
        BaseApplication.INSTANCE.setIsReadXieyi(true);
        // onCreate is called again to redo the application's start now that consent is recorded.
        // It fetches the ad configuration and injects the splash.
        BaseApplication.INSTANCE.onCreate();
        waitFor(() -> !TextUtils.isEmpty(BaseApplication.INSTANCE.getAdJson()));
        ActivityController<Norvomex> controller = Robolectric.buildActivity(Norvomex.class).setup();
        Norvomex main = controller.get();

        controller.pause().stop();
        // A short stay in the background starts no splash on return.
        controller.restart().resume();
        assertNull(shadowOf(main).getNextStartedActivity());

        controller.pause().stop();
        // Moves the recorded time back by one INTERVAL so the return counts as long enough without
        // waiting. The splash then starts at ad_index 0 and isCanJump is false.
        InjectSplashGlobally.time -= InjectSplashGlobally.INTERVAL;
        controller.restart().resume();
        Intent splash = shadowOf(main).getNextStartedActivity();
        assertEquals(SplashBDADActivity.class.getName(), splash.getComponent().getClassName());
        assertEquals(0, splash.getIntExtra("ad_index", -1));
        assertFalse(AppConst.isCanJump);
    }
}
