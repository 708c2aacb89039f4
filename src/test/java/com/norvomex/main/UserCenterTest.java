/*
 * Robolectric tests of the parent gate that guards the user centre, and of the pages of
 * UserCenterInfoActivity that its menu buttons switch between. Before each test the app is started
 * through SplashActivity. openCentre() keeps the controller in centre so that @After can pause,
 * stop and destroy it. logIn() puts a user into server.users and marks the application as logged
 * in with that uid. Many results arrive asynchronously, so the tests wait on view text, toasts or
 * the server's maps. Values sent to the engine are read from Norvomex.engineValues.
 */
package com.norvomex.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dorronex.xbldhw.R;
import com.norvomex.main.activity.BinfenPicActivity;
import com.norvomex.main.activity.LoginActivity;
import com.norvomex.main.activity.MainErJiActivity;
import com.norvomex.main.activity.PlayVodActivity;
import com.norvomex.main.activity.PreparePayActivity;
import com.norvomex.main.activity.UserCenterInfoActivity;
import com.norvomex.main.database.DBHelper;
import com.norvomex.main.dialog.VerifyDialog;
import com.norvomex.main.fragment.AboutUsFragment;
import com.norvomex.main.fragment.AccountFragment;
import com.norvomex.main.fragment.AccountHWFragment;
import com.norvomex.main.fragment.ActGiffFragment;
import com.norvomex.main.fragment.ParentsSetFragment;
import com.norvomex.main.fragment.UserCenterFragment;
import com.norvomex.main.model.entity.RecordEntity;
import com.norvomex.main.network.ApiRequests;
import com.norvomex.main.view.picker.LoopView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.StubServer;

/** The parent gate, the user centre and its six pages. */
public class UserCenterTest extends AppTestCase {
    /**
     * Button ids in digit order, so DIGITS[7] is the id of the 7 key. type() depends on this
     * order.
     */
    private static final int[] DIGITS = {R.id.btn_num0, R.id.btn_num1, R.id.btn_num2, R.id.btn_num3, R.id.btn_num4,
            R.id.btn_num5, R.id.btn_num6, R.id.btn_num7, R.id.btn_num8, R.id.btn_num9};
    /**
     * Eleven digits. The deletion test shows that a seven-digit number is refused.
     */
    private static final String PHONE = "13800138000";
    /**
     * Controller of the open centre, or null. A test that destroys the centre itself sets this
     * back to null, so that closeCentre does not tear the same controller down again.
     */
    private ActivityController<UserCenterInfoActivity> centre;

    /** The program's start: the splash sets the app up and opens the engine's activity. */
    @Before
    public void startApp() {
        // A static that the history test sets to 2, reset here so that rest time does not carry
        // into the next test.
        MainErJiActivity.op = 0;
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Drops the splash's start of Norvomex so that later checks see only the starts a test
        // causes.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /** Android destroys the screen on leaving; its pages let go of their broadcast receivers then. */
    @After
    public void closeCentre() {
        if (centre != null) {
            centre.pause().stop().destroy();
        }
    }

    private UserCenterInfoActivity openCentre() {
        // setup runs create, start and resume, so the default page is attached before the test
        // uses it.
        centre = Robolectric.buildActivity(UserCenterInfoActivity.class).setup();
        return centre.get();
    }

    /** Switches the centre to a page through its menu button and gives that page. */
    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T page(UserCenterInfoActivity activity, int menuId) {
        // Idling after the click commits the page switch before the search. The first visible
        // fragment found is returned, and the unchecked cast relies on the caller asking for the
        // right type.
        activity.findViewById(menuId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                return (T) f;
            }
        }
        throw new AssertionError("no page shown");
    }

    private static String text(Fragment f, int id) {
        return ((TextView) f.requireView().findViewById(id)).getText().toString();
    }

    /** A user of the stand-in with this phone, logged in as LoginActivity leaves a phone login. */
    private static StubServer.User logIn(long vipUntil) {
        // vipUntil is a millisecond time. 0 gives a user without membership, and now plus 30 days
        // gives a member.
        StubServer.User user = new StubServer.User();
        user.uid = 20001;
        user.phone = PHONE;
        user.vipUntil = vipUntil;
        server.users.put(user.uid, user);
        BaseApplication.INSTANCE.setUid(user.uid);
        BaseApplication.INSTANCE.setLoginType(AppConst.TYPE_LOGIN_PHONE);
        return user;
    }

    private static String answer(Dialog gate) {
        // The correct answer is the product of the two numbers shown, for example 6 and 7 give
        // "42".
        return String.valueOf(Integer.parseInt(((TextView) gate.findViewById(R.id.tv_num1)).getText().toString())
                * Integer.parseInt(((TextView) gate.findViewById(R.id.tv_num2)).getText().toString()));
    }

    private static void type(Dialog dialog, String digits) {
        for (char c : digits.toCharArray()) {
            // c - '0' turns a digit character into its index, so '4' clicks DIGITS[4]. Only digit
            // strings are valid here.
            dialog.findViewById(DIGITS[c - '0']).performClick();
        }
    }

    @Test
    public void parentGateOpensTheUserCentreOnlyOnTheRightAnswer() {
        Norvomex main = startNorvomex();
        shadowOf(main).clearNextStartedActivities();
        engine().openUsercenter();
        Dialog gate = ShadowDialog.getLatestDialog();
        assertTrue(gate instanceof VerifyDialog && gate.isShowing());
        // Types one digit, (first digit + 1) mod 10, for example "5" when the answer is "42", so
        // the entry is wrong from its first key.
        type(gate, String.valueOf((answer(gate).charAt(0) - '0' + 1) % 10));
        // After a second the gate is still open, its input is cleared and nothing has started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(gate.isShowing());
        assertEquals("", ((TextView) gate.findViewById(R.id.et_ans)).getText().toString());
        assertNull(shadowOf(main).getNextStartedActivity());

        type(gate, answer(gate));
        // The correct answer closes the gate after a short delay, starts the centre and sets
        // gotoAndroid to 1 on the engine.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertFalse(gate.isShowing());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(UserCenterInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", Norvomex.engineValues.get("gotoAndroid"));

        centre = Robolectric.buildActivity(UserCenterInfoActivity.class, next).setup();
        // Built from the intent the gate started, the centre opens on UserCenterFragment.
        assertTrue(centre.get().getSupportFragmentManager().getFragments().get(0) instanceof UserCenterFragment);
        // The exit button finishes the centre. Only after the destroy does gotoAndroid return to
        // 0, and centre is set to null so that closeCentre skips it.
        centre.get().findViewById(R.id.btn_exit).performClick();
        assertTrue(centre.get().isFinishing());
        centre.pause().stop().destroy();
        centre = null;
        assertEquals("0", Norvomex.engineValues.get("gotoAndroid"));
    }

    @Test
    public void memberCardShowsTheLoggedInUserAndLeadsToThePayPage() {
        UserCenterInfoActivity activity = openCentre();
        UserCenterFragment card = page(activity, R.id.menu_user_center);
        // With no login, the card shows its logged-out name and button texts.
        assertEquals("会员名称", text(card, R.id.baby_name));
        assertEquals("开通会员", text(card, R.id.btn_vip_id));

        // A member for 30 more days: 30 × 86,400,000 ms after now.
        logIn(System.currentTimeMillis() + 30 * 86400000L);
        ApiRequests.getUserinfo(activity, String.valueOf(BaseApplication.INSTANCE.getUid()), false);
        // The user-info reply updates the card asynchronously. The change of the button text marks
        // its arrival, after which the name shows the phone and the member tag is visible.
        waitFor(() -> text(card, R.id.btn_vip_id).equals("续    费"));
        assertEquals(PHONE, text(card, R.id.baby_name));
        assertTrue(text(card, R.id.baby_name_des).startsWith("VIP到期时间: 20"));
        assertEquals(View.VISIBLE, card.requireView().findViewById(R.id.vip_tag).getVisibility());

        card.requireView().findViewById(R.id.btn_vip_id).performClick();
        // For a member, the button leads to PreparePayActivity.
        nextStarted(activity, PreparePayActivity.class);
    }

    @Test
    public void memberCardPlaysHistoryOutsideRestTimeAndOpensTheBanners() {
        // One watched record (group 3, set 301, id 30101), stored before the centre opens so that
        // the history list loads it.
        RecordEntity record = new RecordEntity();
        record.setRecordId(30101L);
        record.setIsWatch(true);
        record.setWatchTime(1);
        record.setGroupID(3);
        record.setSetID(301);
        record.setVideoname("第1集 出发啦");
        DBHelper.getInstance().getSession().getRecordEntityDao().insertOrReplace(record);
        UserCenterInfoActivity activity = openCentre();
        UserCenterFragment card = page(activity, R.id.menu_user_center);
        RecyclerView history = card.requireView().findViewById(R.id.recyclerview_record);
        assertEquals(1, history.getAdapter().getItemCount());
        // A RecyclerView creates view holders only after a measure and layout pass. Without this
        // pass findViewHolderForAdapterPosition returns null.
        history.measure(0, 0);
        history.layout(0, 0, 800, 400);

        history.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayVodActivity.class.getName(), play.getComponent().getClassName());
        // The record's set and id go into the play intent as SET_ID 301 and id 30101.
        assertEquals(301, play.getIntExtra("SET_ID", 0));
        assertEquals(30101, play.getIntExtra("id", 0));

        MainErJiActivity.op = 2; // the engine's rest time, handed to the page when it is shown
        // Showing the page again passes op to it, and during rest time a click on the same record
        // starts nothing.
        page(activity, R.id.menu_user_center);
        history.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());

        // the banners come from common/webview: a package name opens the Huawei market
        waitFor(() -> {
            // The banner data arrives asynchronously, so the click is repeated until it starts a
            // market intent for the other app's package.
            card.requireView().findViewById(R.id.image_2).performClick();
            Intent market = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return market != null && "com.huawei.appmarket".equals(market.getPackage())
                    && "market://details?id=com.dorronex.xblpy".equals(market.getDataString());
        });
    }

    @Test
    public void parentSettingsStoreTheTimeLimitsAndHandThemToTheEngine() {
        ParentsSetFragment settings = page(openCentre(), R.id.menu_parents_set);
        View root = settings.requireView();
        root.findViewById(R.id.use_time_set_btn).performClick();
        // With the time switch off, the use-time button shows a toast instead of a picker.
        assertEquals("请开启时间管理开关", ShadowToast.getTextOfLatestToast());

        root.findViewById(R.id.time_limited).performClick();
        // The switch turns time management on and tells the engine useTimeOpen is "1".
        assertTrue(BaseApplication.INSTANCE.isUserTimeOpen());
        assertEquals("1", Norvomex.engineValues.get("useTimeOpen"));

        root.findViewById(R.id.use_time_set_btn).performClick();
        // 45 is stored, sent to the engine as intervalTime and shown with its minute suffix.
        pick(45);
        assertEquals(45, BaseApplication.INSTANCE.getInterval());
        assertEquals("45", Norvomex.engineValues.get("intervalTime"));
        assertEquals("45分钟", text(settings, R.id.use_time));

        root.findViewById(R.id.rest_time_set_btn).performClick();
        pick(20);
        // Picking 20 on the rest wheel stores 15, and the engine key "1000" gets 15 × 60 + 30 =
        // 930.
        assertEquals(15, BaseApplication.INSTANCE.getRelaxInterval());
        assertEquals(String.valueOf(15 * 60 + 30), Norvomex.engineValues.get("1000"));

        root.findViewById(R.id.sleep_time_start_set_btn).performClick();
        // Start and end minutes go to the engine and are shown with the default hours 23 and 06.
        pick(5);
        assertEquals("5", Norvomex.engineValues.get("sleepMinute"));
        root.findViewById(R.id.sleep_time_end_set_btn).performClick();
        pick(10);
        assertEquals("10", Norvomex.engineValues.get("getupMinute"));
        assertEquals("23:05", text(settings, R.id.sleep_start_time));
        assertEquals("06:10", text(settings, R.id.sleep_end_time));

        // Loading the settings again gives back the picked values, so the picks were saved.
        BaseApplication.INSTANCE.loadSettings();
        assertEquals(45, BaseApplication.INSTANCE.getInterval());
        assertEquals(5, BaseApplication.INSTANCE.getSleepMinute());

        // The two network buttons switch the Wi-Fi-only setting off and on. Turning it off also
        // turns on the network-change notice.
        root.findViewById(R.id.f_wifi_id).performClick();
        assertFalse(BaseApplication.INSTANCE.isWifiOnly());
        assertTrue(BaseApplication.INSTANCE.isTellUserNetChg());
        root.findViewById(R.id.wifi_id).performClick();
        assertTrue(BaseApplication.INSTANCE.isWifiOnly());
    }

    /** Sets the minutes wheel of the open picker and confirms. */
    private static void pick(int minutes) {
        // Sets the minutes wheel by item index and confirms. The page, not this helper, turns the
        // index into the stored value.
        Dialog picker = ShadowDialog.getLatestDialog();
        ((LoopView) picker.findViewById(R.id.loop_min)).setCurrentItem(minutes);
        picker.findViewById(R.id.tx_finish).performClick();
    }

    @Test
    public void versionCheckAsksTheServerWithoutAMarket() {
        UserCenterInfoActivity activity = openCentre();
        ParentsSetFragment settings = page(activity, R.id.menu_parents_set);
        // The version check asks the server and ends in a market intent for this app's own
        // package.
        settings.requireView().findViewById(R.id.version_btn).performClick();
        waitFor(() -> {
            Intent market = shadowOf(activity).getNextStartedActivity();
            return market != null && "market://details?id=com.dorronex.xbldhw".equals(market.getDataString());
        });
    }

    @Test
    public void accountPageLogsOutAndThenOffersTheLogin() {
        logIn(0);
        UserCenterInfoActivity activity = openCentre();
        AccountFragment account = page(activity, R.id.menu_account);
        // When logged in, the button offers logout, and the nickname fills in with the phone once
        // the user info arrives.
        assertEquals("退出当前账号", text(account, R.id.login_id));
        waitFor(() -> text(account, R.id.user_nicheng).equals(PHONE));

        // The first click logs out: uid becomes -1, the button offers login and the deletion
        // button is hidden.
        account.requireView().findViewById(R.id.login_id).performClick();
        assertEquals(-1, BaseApplication.INSTANCE.getUid());
        assertEquals("华为帐号登录", text(account, R.id.login_id));
        assertEquals(View.GONE, account.requireView().findViewById(R.id.zhuxiao).getVisibility());

        // A second click starts LoginActivity with type 1.
        account.requireView().findViewById(R.id.login_id).performClick();
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(1, login.getIntExtra("type", 0));
    }

    @Test
    public void accountDeletionThroughBothDialogsRemovesTheUser() {
        StubServer.User user = logIn(0);
        UserCenterInfoActivity activity = openCentre();
        Fragment account = page(activity, R.id.menu_account);
        // The deletion button opens the phone-and-code dialog once the main looper has run.
        account.requireView().findViewById(R.id.zhuxiao).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog ask = ShadowDialog.getLatestDialog();
        ((TextView) ask.findViewById(R.id.sjh)).setText(PHONE);
        ask.findViewById(R.id.tv_yzm_get).performClick();
        // The code request reaches the server asynchronously. The test then enters the code the
        // server recorded for this phone.
        waitFor(() -> server.deleteCodes.containsKey(PHONE));
        ((TextView) ask.findViewById(R.id.yzm)).setText(server.deleteCodes.get(PHONE));
        // The next-step button closes the first dialog and opens the confirmation dialog.
        ask.findViewById(R.id.next_step).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ask.isShowing());

        // Confirming removes the user from the server and logs out. uid returns to -1
        // asynchronously, and the toast and the login text follow.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        waitFor(() -> BaseApplication.INSTANCE.getUid() == -1);
        assertFalse(server.users.containsKey(user.uid));
        assertEquals("注销成功", ShadowToast.getTextOfLatestToast());
        assertEquals("华为帐号登录", text(account, R.id.login_id));
    }

    @Test
    public void accountDeletionRefusesABadPhoneAndAWrongCode() {
        StubServer.User user = logIn(0);
        page(openCentre(), R.id.menu_account).requireView().findViewById(R.id.zhuxiao).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog ask = ShadowDialog.getLatestDialog();
        ((TextView) ask.findViewById(R.id.sjh)).setText("1380013");
        // The seven-digit number is refused with a toast before any request is made.
        ask.findViewById(R.id.tv_yzm_get).performClick();
        assertEquals("请输入正确的手机号码~", ShadowToast.getTextOfLatestToast());
        ((TextView) ask.findViewById(R.id.sjh)).setText(PHONE);
        ((TextView) ask.findViewById(R.id.yzm)).setText("12");
        // The two-digit code is refused locally with a toast.
        ask.findViewById(R.id.next_step).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

        ((TextView) ask.findViewById(R.id.yzm)).setText("123456");
        // A six-digit code passes the local check, so the confirmation dialog opens.
        ask.findViewById(R.id.next_step).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        centre.recreate(); // a turned screen: the confirmation comes back with the phone and code
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        // The server rejects the code, so the user stays on the server and stays logged in.
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.users.containsKey(user.uid));
        assertEquals(user.uid, BaseApplication.INSTANCE.getUid());
    }

    @Test
    public void huaweiPreloadAccountPageSignsNoOneIn() throws Exception {
        // Sets the manufacturer and the preload channel, then starts again so that the start reads
        // both.
        ShadowBuild.setManufacturer("HUAWEI");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("com.dorronex.xbldhw").applicationInfo.metaData
                .putString("BaiduMobAd_CHANNEL", "xbldhw_Huawei_preload");
        Robolectric.buildActivity(SplashActivity.class).setup();
        Fragment account = page(openCentre(), R.id.menu_account);
        // With the preload flag set, the account page is AccountHWFragment.
        assertTrue(account instanceof AccountHWFragment);

        // Clicking login signs no one in: hwid stays empty, the login text stays and deletion
        // stays hidden.
        account.requireView().findViewById(R.id.login_id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", BaseApplication.INSTANCE.getHwid());
        assertEquals("华为帐号登录", text(account, R.id.login_id));
        assertEquals(View.GONE, account.requireView().findViewById(R.id.zhuxiao).getVisibility());
    }

    @Test
    public void aboutPageShowsTheVersionAndOpensTheAgreements() {
        UserCenterInfoActivity activity = openCentre();
        AboutUsFragment about = page(activity, R.id.menu_about_us);
        // The version text ends in a space, and with no login the uid shows as -1.
        assertEquals("版本号：3.4.1 ", text(about, R.id.tv_version));
        assertEquals("Uid:-1", text(about, R.id.tv_userid));

        // The second agreement opens PrivacyActivity with AppConst.xieyiTwo as its weburl.
        about.requireView().findViewById(R.id.xieyi_two).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(PrivacyActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(AppConst.xieyiTwo, web.getStringExtra("weburl"));
    }

    @Test
    public void activitiesGridOpensThePicturePageAndTheRedeemDialog() {
        UserCenterInfoActivity activity = openCentre();
        ActGiffFragment gifts = page(activity, R.id.menu_act_giff);
        RecyclerView grid = gifts.requireView().findViewById(R.id.recyclerview_binfen);
        // The grid's items come from the server asynchronously, so the test waits for both of
        // them.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 2);
        grid.measure(0, 0);
        grid.layout(0, 0, 800, 400);
        // The first item opens BinfenPicActivity with its picture URL, and that activity's exit
        // button finishes it.
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent picture = shadowOf(activity).getNextStartedActivity();
        assertEquals(BinfenPicActivity.class.getName(), picture.getComponent().getClassName());
        assertEquals("http://media.appvendor.example/act/draw_big.png", picture.getStringExtra(BinfenPicActivity.URL));
        BinfenPicActivity pic = Robolectric.buildActivity(BinfenPicActivity.class, picture).setup().get();
        pic.findViewById(R.id.exit_id).performClick();
        assertTrue(pic.isFinishing());

        // the redeem dialog opens once the server named its activity; the stand-in redeems no code
        waitFor(() -> {
            // The click is repeated until the dialog shows, because the dialog opens only after
            // the server names its activity.
            gifts.requireView().findViewById(R.id.jihuo_img).performClick();
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
        });
        Dialog redeem = ShadowDialog.getLatestDialog();
        ((TextView) redeem.findViewById(R.id.et_jihuoma)).setText("ABCD1234");
        // The redeem click closes the dialog at once, and the failure toast follows after the
        // server's reply.
        redeem.findViewById(R.id.btn_jihuoma_duihuan).performClick();
        assertFalse(redeem.isShowing());
        waitFor(() -> "激活码兑换失败:您的激活码有误，请重新输入！".equals(ShadowToast.getTextOfLatestToast()));
    }
}
