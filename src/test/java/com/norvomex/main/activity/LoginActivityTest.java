/*
 * Drives LoginActivity under Robolectric through its phone-and-code, QR and WeChat sign-in paths,
 * checking the toasts it shows, the uid and login type left on BaseApplication.INSTANCE, and which
 * activity it starts next. The static helpers click, type and waitForToast act on views by id and
 * on the latest toast, and fromWeChat delivers a SendAuth response through the SDK channel. The
 * phone tests share openPhoneLogin, which starts the main activity, builds the login screen,
 * switches to the phone panel and fills in the number; the code a test types comes from
 * server.lastCode for that number.
 */
package com.norvomex.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dorronex.xbldhw.R;
import com.dorronex.xbldhw.wxapi.WXEntryActivity;
import com.norvomex.main.AppConst;
import com.norvomex.main.AppTestCase;
import com.norvomex.main.BaseApplication;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Logging in by phone and SMS code, and the QR and WeChat routes. */
public class LoginActivityTest extends AppTestCase {

    /**
     * Fires the view's click listener directly; an id absent from the current layout gives null
     * from findViewById and fails with a NullPointerException rather than an assertion.
     */
    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /**
     * The view must be a TextView or a subclass such as EditText, or the cast throws.
     */
    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static void waitForToast(String text) {
        // Only the most recent toast is compared, so a matching toast that another toast has
        // followed does not satisfy the wait.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Plays WeChat's part: hands the response to the app's entry activity through the SDK's own message channel. */
    static void fromWeChat(Class<? extends Activity> entry, BaseResp resp) {
        // Args names a component inside this app's own package, so the message goes to the entry
        // activity and not to another app.
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.targetClassName = entry.getName();
        args.content = "weixin://sendresp";
        args.bundle = new Bundle();
        // The response writes its fields into the bundle so the entry activity can rebuild the
        // SendAuth.Resp from it.
        resp.toBundle(args.bundle);
        args.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        // send does not run the entry activity itself; the intent it started is taken from the
        // shadow application and used to build the activity, which must already be finishing once
        // setup returns.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(Robolectric.buildActivity(entry, intent).setup().get().isFinishing());
    }

    /**
     * The visibility check makes sure the phone panel ll_sj_id is shown before its fields are
     * filled; the returned screen has a number but no code yet.
     */
    private LoginActivity openPhoneLogin(String phone) {
        startNorvomex();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.sj_login_id);
        assertEquals(View.VISIBLE, login.findViewById(R.id.ll_sj_id).getVisibility());
        type(login, R.id.et_phone_num_text, phone);
        return login;
    }

    /**
     * The happy path: request a code, see the sent toast and the disabled request button, type the
     * issued code, and end with a positive uid, the phone login type, a non-VIP user and the pay
     * preparation screen started.
     */
    @Test
    public void phoneLoginWithTheTextedCodeStoresTheUser() {
        String phone = "13900000001";
        LoginActivity login = openPhoneLogin(phone);
        click(login, R.id.get_verify_num_id);
        waitForToast("验证码已发送，请查收短信");
        assertFalse(login.findViewById(R.id.get_verify_num_id).isEnabled());

        type(login, R.id.et_verify_num_text, server.lastCode(phone));
        // Drops intents started so far, so only those started after the login click remain queued
        // for nextStarted.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        click(login, R.id.btn_login);
        // The uid stays -1 when login fails, as the other tests assert, so a positive value marks
        // the login as stored.
        waitFor(() -> BaseApplication.INSTANCE.getUid() > 0);
        assertEquals(phone, server.users.get(BaseApplication.INSTANCE.getUid()).phone);
        assertEquals(AppConst.TYPE_LOGIN_PHONE, BaseApplication.INSTANCE.getLoginType());
        // the user info that follows the login names a phone user by the number
        waitFor(() -> phone.equals(BaseApplication.INSTANCE.getUserName()));
        assertEquals(phone, BaseApplication.INSTANCE.getPhoneName());
        assertFalse(BaseApplication.INSTANCE.isVip());
        assertTrue(login.isFinishing());
        nextStarted(login, PreparePayActivity.class);
    }

    @Test
    public void aWrongCodeIsRefused() {
        String phone = "13900000002";
        LoginActivity login = openPhoneLogin(phone);
        click(login, R.id.get_verify_num_id);
        waitForToast("验证码已发送，请查收短信");
        type(login, R.id.et_verify_num_text, "0");
        click(login, R.id.btn_login);
        waitForToast("验证码错误");
        assertEquals(-1, BaseApplication.INSTANCE.getUid());
        assertFalse(login.isFinishing());
    }

    @Test
    public void anIllFormedPhoneIsRefusedBeforeAnyRequest() {
        String phone = "12345678901";
        LoginActivity login = openPhoneLogin(phone);
        click(login, R.id.get_verify_num_id);
        waitForToast("请输入正确的手机号码");
        assertFalse(server.loginCodes.containsKey(phone));

        type(login, R.id.et_verify_num_text, "123456");
        click(login, R.id.btn_login);
        waitForToast("亲，不是正确的手机号码");
        assertEquals(-1, BaseApplication.INSTANCE.getUid());
    }

    @Test
    public void weChatAndQrRoutesEndWhereTheCodeSays() {
        startNorvomex();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        click(login, R.id.wx_login_id);
        waitForToast("未安装微信，请使用微信扫码登录");
        assertNull(shadowOf(login).getNextStartedActivity());

        click(login, R.id.sm_login_id);
        assertEquals(View.VISIBLE, login.findViewById(R.id.ll_sm_id).getVisibility());
        assertEquals(View.GONE, login.findViewById(R.id.ll_sel_id).getVisibility());

        // a WeChat sign-in code goes on to the server, which signs no one in by WeChat
        SendAuth.Resp auth = new SendAuth.Resp();
        auth.code = "wxcode";
        fromWeChat(WXEntryActivity.class, auth);
        // The wait ends on a dialog that has appeared and then closed; after that no uid is set
        // and the login screen is still open.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(-1, BaseApplication.INSTANCE.getUid());
        assertFalse(login.isFinishing());
    }
}
