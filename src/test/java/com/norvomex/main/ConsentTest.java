/*
 * Robolectric tests of first-run consent: the consent screen shows a PrivacyProtocolDialog whose
 * link, disagree and agree buttons lead to different outcomes, with agreement kept in
 * BaseApplication so later launches skip the dialog. The second test checks that the older start
 * screen opens the privacy page only on its first launch.
 */
package com.norvomex.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.dorronex.xbldhw.R;
import com.norvomex.main.activity.GlidenormalNewActivity;
import com.norvomex.main.dialog.PrivacyProtocolDialog;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The consent screen and its dialog; the old start screen's one-time privacy page. */
public class ConsentTest extends AppTestCase {

    /** The consent screen as the restart broadcast opens it, and a click on its dialog's view. */
    private GongXinXieYiActivity clickOnConsent(int viewId) {
        GongXinXieYiActivity screen = Robolectric.buildActivity(GongXinXieYiActivity.class).setup().get();
        // The dialog is added as a fragment, so the looper is idled before it is looked up by tag;
        // idling again lets the click's effects run.
        shadowOf(Looper.getMainLooper()).idle();
        PrivacyProtocolDialog dialog = (PrivacyProtocolDialog) screen.getSupportFragmentManager().findFragmentByTag("showPrivacyProtocol");
        dialog.getView().findViewById(viewId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    @Test
    public void consentIsAskedUntilAgreedThenTheLaunchGoesOn() {
        // an environment setting sent to the open screen is stored
        Robolectric.buildActivity(GongXinXieYiActivity.class).setup().newIntent(new Intent().putExtra(AppConst.key_envsetting, "env"));
        // MMKV has to be initialised before the stored setting can be read back.
        MMKV.initialize(BaseApplication.INSTANCE);
        assertEquals("env", MMKV.mmkvWithID(Settings.DEFAULT_APP_METE, 0).getString(AppConst.KEY_ENV_SETTING, ""));

        // The privacy link opens the privacy page but leaves the consent screen open.
        GongXinXieYiActivity screen = clickOnConsent(R.id.tv_privacy_link);
        nextStarted(screen, PrivacyActivity.class);
        assertFalse(screen.isFinishing());

        // the home key closes the screen
        screen.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());

        // Disagreeing closes the screen without opening anything and leaves the agreement unset.
        screen = clickOnConsent(R.id.tv_privacy_disagree);
        assertTrue(screen.isFinishing());
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(BaseApplication.INSTANCE.isReadXieyi());

        // Agreeing stores the agreement and continues to the splash screen.
        screen = clickOnConsent(R.id.tv_privacy_agree);
        assertTrue(screen.isFinishing());
        assertTrue(BaseApplication.INSTANCE.isReadXieyi());
        nextStarted(screen, SplashActivity.class);

        // once agreed, the screen goes straight on
        screen = Robolectric.buildActivity(GongXinXieYiActivity.class).setup().get();
        // The check runs during setup, so the screen is already finishing when build returns,
        // without any dialog click.
        assertTrue(screen.isFinishing());
        nextStarted(screen, SplashActivity.class);
    }

    @Test
    public void oldStartScreenShowsThePrivacyPageOnceAndOpensNorvomex() {
        GlidenormalNewActivity start = Robolectric.buildActivity(GlidenormalNewActivity.class).setup().get();
        // The first launch opens the privacy page, passing the bundled asset page as its weburl
        // extra.
        Intent privacy = shadowOf(start).getNextStartedActivity();
        assertEquals(PrivacyActivity.class.getName(), privacy.getComponent().getClassName());
        assertEquals("file:///android_asset/protocol.xbldhw.html", privacy.getStringExtra("weburl"));

        // A second launch starts nothing by itself, so the first visit is remembered across
        // activity instances; the start button then opens the main activity.
        start = Robolectric.buildActivity(GlidenormalNewActivity.class).setup().get();
        assertNull(shadowOf(start).getNextStartedActivity());
        start.findViewById(R.id.splash_start_btn).performClick();
        nextStarted(start, Norvomex.class);
    }
}
