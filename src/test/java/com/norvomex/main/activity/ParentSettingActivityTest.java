/*
 * Robolectric tests drive the parent settings screen, the baby add and profile screens, the
 * feedback screen and logout, and check the results in BaseApplication's settings, the values and
 * calls Norvomex records for the engine, the greenDAO baby table and the StubServer's users and
 * feedbacks. Before each test, startApp builds the splash, starts the engine's activity and clears
 * the intents recorded so far. A test then opens its screen and clicks through it. next builds
 * each following screen from the intent the previous one started, and save idles the main looper
 * so that screens resumed later see the change. Replies that come back on other threads are polled
 * with waitFor.
 */
package com.norvomex.main.activity;

import static com.norvomex.main.activity.LoginActivityTest.click;
import static com.norvomex.main.activity.LoginActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.ToggleButton;

import com.dorronex.xbldhw.R;
import com.norvomex.greendao.gen.BabyInfoEntityDao;
import com.norvomex.main.AppConst;
import com.norvomex.main.AppTestCase;
import com.norvomex.main.BaseApplication;
import com.norvomex.main.Norvomex;
import com.norvomex.main.SplashActivity;
import com.norvomex.main.database.DBHelper;
import com.norvomex.main.network.ApiRequests;
import com.norvomex.main.view.picker.LoopView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stubserver.StubServer;

/** The parent settings screen, the baby profiles and the feedback. */
public class ParentSettingActivityTest extends AppTestCase {
    /**
     * The number the logged-in user's account holds; the logout test checks that the feedback form
     * no longer fills it in as the contact.
     */
    private static final String PHONE = "13800138111";
    /**
     * The baby rows. The tests read them by key: 1001 holds the account's baby and 1002 holds one
     * added on the add screen.
     */
    private BabyInfoEntityDao babies;

    /** The program's start once the consent was given: the splash sets the app up, the engine's activity runs. */
    @Before
    public void startApp() {
        BaseApplication.INSTANCE.setIsReadXieyi(true);
        Robolectric.buildActivity(SplashActivity.class).setup();
        startNorvomex();
        // Drops the intents the splash and the start recorded, so nextStarted in a test sees only
        // what that test's clicks start.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        babies = DBHelper.getInstance().getSession().getBabyInfoEntityDao();
    }

    /** A user of the stand-in whose account holds this baby, logged in as a phone login leaves it. */
    private static StubServer.User logIn(String babyName) {
        StubServer.User user = new StubServer.User();
        // The same uid keys server.users and is set as the app's uid, so the app's requests for
        // this uid reach this user; the later waits on user.babyname rely on that.
        user.uid = 20301;
        user.phone = PHONE;
        user.babyname = babyName;
        user.babygender = "1";
        server.users.put(user.uid, user);
        // Sets the uid and the login type directly, so the app counts as logged in by phone
        // without going through the login screen.
        BaseApplication.INSTANCE.setUid(user.uid);
        BaseApplication.INSTANCE.setLoginType(AppConst.TYPE_LOGIN_PHONE);
        return user;
    }

    /** Starts the screen that `from` started last, with its intent. */
    private static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
        // setup runs the new activity through create, start and resume, so it is built from the
        // intent that nextStarted returns for `from`.
        return Robolectric.buildActivity(type, nextStarted(from, type)).setup();
    }

    private static String toast() {
        // Reads the latest toast in the whole app. Earlier toasts are not cleared, so an assertion
        // sees whichever toast came last.
        return ShadowToast.getTextOfLatestToast();
    }

    /** Sets the wheels of the open time picker and confirms. */
    private static void pickTime(int hour, int minute) {
        // The picker opened by the click on iv_start or iv_end just before. The wheel index is the
        // value itself: hour 21 and minute 30 show as "21:30".
        Dialog picker = ShadowDialog.getLatestDialog();
        ((LoopView) picker.findViewById(R.id.loop_hour)).setCurrentItem(hour);
        ((LoopView) picker.findViewById(R.id.loop_min)).setCurrentItem(minute);
        picker.findViewById(R.id.tx_finish).performClick();
    }

    /** Saves the profile form; the screens behind hear of it as the main thread runs on. */
    private static void save(BabyInfoActivity info) {
        click(info, R.id.btn_save);
        // Saving has to close the form. A refused save, such as one with an empty name, leaves the
        // form open.
        assertTrue(info.isFinishing());
        // Runs the main thread's pending work so the saved change reaches the screens behind
        // before the test resumes them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void timeLimitsAreStoredAndHandedToTheEngineOnlyWithTheSwitchesOn() {
        ParentSettingActivity settings = Robolectric.buildActivity(ParentSettingActivity.class).setup().get();
        click(settings, R.id.radio_45);
        // A duration radio clicked while the switches are off is refused with a toast, and the
        // interval stays at its starting 30.
        assertEquals("开启开关才能生效哦", toast());
        assertEquals(30, BaseApplication.INSTANCE.getInterval());

        // either switch turns both on, at 30 minutes of use and 5 of rest
        click(settings, R.id.use_time_limited);
        assertTrue(((ToggleButton) settings.findViewById(R.id.rest_time_limited)).isChecked());
        assertEquals("1", Norvomex.engineValues.get("useTimeOpen"));
        assertEquals("1", Norvomex.engineValues.get("restTimeOpen"));
        assertEquals("30", Norvomex.engineValues.get("intervalTime"));
        // The engine key "1000" gets the rest minutes times 60 plus 30: with 5 minutes that is
        // 330, and after radio_15 it is 15 × 60 + 30 = 930.
        assertEquals(String.valueOf(5 * 60 + 30), Norvomex.engineValues.get("1000"));
        assertTrue(Norvomex.engineCalls.contains("getUserInfoEnd"));

        // radio_45 sets the use interval and radio_15 sets the rest interval, as the engine values
        // checked next show.
        click(settings, R.id.radio_45);
        click(settings, R.id.radio_15);
        assertEquals("45", Norvomex.engineValues.get("intervalTime"));
        assertEquals(String.valueOf(15 * 60 + 30), Norvomex.engineValues.get("1000"));

        click(settings, R.id.iv_start);
        pickTime(21, 30);
        click(settings, R.id.iv_end);
        pickTime(7, 5);
        assertEquals("21:30", text(settings, R.id.tv_sleep_start));
        // The screen pads the hour to "07:05", but the engine gets the unpadded "7" and "5".
        assertEquals("07:05", text(settings, R.id.tv_sleep_end));
        assertEquals("21", Norvomex.engineValues.get("sleepHour"));
        assertEquals("30", Norvomex.engineValues.get("sleepMinute"));
        assertEquals("7", Norvomex.engineValues.get("getupHour"));
        assertEquals("5", Norvomex.engineValues.get("getupMinute"));

        // Reloading from storage shows that the values were persisted, not just held in memory.
        BaseApplication.INSTANCE.loadSettings(); // what the next start reads
        assertTrue(BaseApplication.INSTANCE.isUserTimeOpen());
        assertEquals(45, BaseApplication.INSTANCE.getInterval());
        assertEquals(15, BaseApplication.INSTANCE.getRelaxInterval());
        assertEquals(21, BaseApplication.INSTANCE.getSleepHour());
        assertEquals(5, BaseApplication.INSTANCE.getGetupMinute());

        // either switch turns both off again
        click(settings, R.id.rest_time_limited);
        assertFalse(((ToggleButton) settings.findViewById(R.id.use_time_limited)).isChecked());
        assertFalse(BaseApplication.INSTANCE.isUserTimeOpen());
        // Switching off puts REST_INTERVAL_1000 back as the interval and sets the rest interval to
        // 0. The engine is sent "1000" and "0".
        assertEquals(AppConst.REST_INTERVAL_1000, BaseApplication.INSTANCE.getInterval());
        assertEquals(0, BaseApplication.INSTANCE.getRelaxInterval());
        assertEquals("0", Norvomex.engineValues.get("useTimeOpen"));
        assertEquals("1000", Norvomex.engineValues.get("intervalTime"));
    }

    @Test
    public void aBabyIsAddedEditedAndMadeCurrentWhichTheAccountThenHolds() {
        StubServer.User user = logIn("大宝");
        ActivityController<ParentSettingActivity> settingsScreen = Robolectric.buildActivity(ParentSettingActivity.class).setup();
        ParentSettingActivity settings = settingsScreen.get();
        // the settings keep the account's baby as the first local one
        waitFor(() -> "大宝".equals(text(settings, R.id.tv_name)) && babies.load(1001L) != null);
        click(settings, R.id.add_baby_user);
        ActivityController<BabyAddActivity> addScreen = next(settings, BabyAddActivity.class);
        BabyAddActivity add = addScreen.get();
        assertEquals("大宝", text(add, R.id.name_one));
        assertEquals(View.GONE, add.findViewById(R.id.layout_info_two).getVisibility());

        // Opening the form already creates row 1002; the empty-name test shows that cancelling
        // deletes it again.
        click(add, R.id.account_add);
        BabyInfoActivity info = next(add, BabyInfoActivity.class).get();
        type(info, R.id.et_name, "小宝");
        save(info);
        // Pausing and resuming the add screen makes it redraw its two slots from the stored
        // babies.
        addScreen.pause().resume();
        assertEquals(View.VISIBLE, add.findViewById(R.id.layout_info_two).getVisibility());
        assertEquals("小宝", text(add, R.id.name_two));
        click(add, R.id.account_add);
        assertEquals("只能设置两个宝宝信息哦", toast());
        // Once both slots are filled, the add button starts no screen and only shows a toast.
        assertNull(shadowOf(add).getNextStartedActivity());

        // Editing slot two loads its name into the form, and saving renames row 1002 only.
        click(add, R.id.account_modify_two);
        info = next(add, BabyInfoActivity.class).get();
        assertEquals("小宝", text(info, R.id.et_name));
        type(info, R.id.et_name, "二宝");
        save(info);
        addScreen.pause().resume();
        assertEquals("二宝", text(add, R.id.name_two));
        assertEquals("二宝", babies.load(1002L).getName());
        assertEquals("大宝", babies.load(1001L).getName());

        // The set-current button of a slot appears only after the slot is tapped.
        click(add, R.id.layout_info_two);
        assertEquals(View.VISIBLE, add.findViewById(R.id.set_current_two).getVisibility());
        click(add, R.id.set_current_two);
        assertEquals(2, BaseApplication.INSTANCE.getCurrentBabyId());
        assertEquals(View.VISIBLE, add.findViewById(R.id.current_two).getVisibility());
        assertEquals(View.INVISIBLE, add.findViewById(R.id.current_one).getVisibility());
        // The account's babyname is updated on the server from another thread, so the test polls
        // for it.
        waitFor(() -> "二宝".equals(user.babyname));

        // back on the settings, the header shows the new current baby
        settingsScreen.pause().resume();
        waitFor(() -> "二宝".equals(text(settings, R.id.tv_name)));
    }

    @Test
    public void anEmptyNameIsRefusedAndCancellingDropsTheNewBaby() {
        BabyAddActivity add = Robolectric.buildActivity(BabyAddActivity.class).setup().get();
        click(add, R.id.account_add);
        BabyInfoActivity info = next(add, BabyInfoActivity.class).get();
        // The row exists with a null name as soon as the form opens.
        assertNotNull(babies.load(1002L));

        click(info, R.id.btn_save);
        assertEquals("宝宝小名不能为空哦!", toast());
        assertFalse(info.isFinishing());
        assertNull(babies.load(1002L).getName());

        click(info, R.id.iv_exit);
        assertTrue(info.isFinishing());
        assertNull(babies.load(1002L));
    }

    @Test
    public void feedbackIsPostedAndKeptButEmptyContentIsNot() {
        ParentSettingActivity settings = Robolectric.buildActivity(ParentSettingActivity.class).setup().get();
        click(settings, R.id.i_want_feed);
        FeedBackActivity feedback = next(settings, FeedBackActivity.class).get();
        assertEquals("", text(feedback, R.id.feed_contact_input));
        // The feedback count before submitting. The good submit adds exactly one entry, so the
        // empty submit posted nothing.
        int kept = server.feedbacks.size();
        click(feedback, R.id.feed_submit);
        assertEquals("反馈内容不能为空", toast());

        // feed_3 picks the feedback type that is posted as "3".
        click(feedback, R.id.feed_3);
        type(feedback, R.id.feed_content_input, "播放到一半会停住");
        type(feedback, R.id.feed_contact_input, "13900000003");
        click(feedback, R.id.feed_contact_input);
        click(feedback, R.id.feed_submit);
        // The post runs in the background, and the page closes when the reply comes.
        waitFor(feedback::isFinishing);
        assertEquals("感谢反馈，我们将尽快处理!", toast());
        assertEquals(kept + 1, server.feedbacks.size());
        // The new feedback is appended, so it sits at index `kept`.
        Map<String, String> posted = server.feedbacks.get(kept);
        assertEquals("播放到一半会停住", posted.get("content"));
        assertEquals("13900000003", posted.get("contact"));
        assertEquals("3", posted.get("type"));
    }

    @Test
    public void logoutAfterConfirmingClearsTheAccountAndItsBabies() {
        StubServer.User user = logIn("大宝");
        // Membership runs 30 days ahead, with 86400000 ms in a day.
        user.vipUntil = System.currentTimeMillis() + 30 * 86400000L;
        // Fetches the user info before the screen opens, so that the membership and phone are
        // stored and the exit button is shown.
        ApiRequests.getUserinfo(BaseApplication.INSTANCE, String.valueOf(user.uid), false);
        waitFor(() -> BaseApplication.INSTANCE.isVip() && PHONE.equals(BaseApplication.INSTANCE.getUserPhone()));
        ParentSettingActivity settings = Robolectric.buildActivity(ParentSettingActivity.class).setup().get();
        waitFor(() -> babies.load(1001L) != null);
        assertEquals(View.VISIBLE, settings.findViewById(R.id.exit_id).getVisibility());

        click(settings, R.id.exit_id);
        // The left button cancels the dialog, and the uid is kept.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_left_button).performClick();
        assertEquals(user.uid, BaseApplication.INSTANCE.getUid());

        click(settings, R.id.exit_id);
        // The right button confirms the logout. The uid becomes -1 in the app and in the engine,
        // and the membership, login type, user bean and baby rows are cleared.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right_button).performClick();
        assertEquals(-1, BaseApplication.INSTANCE.getUid());
        assertEquals("-1", Norvomex.engineValues.get("uid"));
        assertFalse(BaseApplication.INSTANCE.isVip());
        assertEquals(AppConst.TYPE_LOGIN_NOT, BaseApplication.INSTANCE.getLoginType());
        assertNull(Norvomex.instance.mUserBean);
        assertNull(babies.load(1001L));
        assertEquals(View.GONE, settings.findViewById(R.id.exit_id).getVisibility());
        assertTrue(settings.isFinishing()); // the app restarts

        // the account's phone is no longer offered as the feedback's contact
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        assertNotEquals(PHONE, text(feedback, R.id.feed_contact_input));
    }
}
