/*
 * Robolectric tests that open each popup over a started Norvomex, click its views and check what
 * followed: the activity or intent started, the listener callbacks recorded in events, and whether
 * the dialog is still showing. click() always acts on the latest dialog, so each test opens a
 * popup before clicking into it. nextStarted() turns the next started intent into a single string
 * for comparison. version() writes the static AppConst.mVersionData, and every showVersionPrompt
 * call in the version test runs after it.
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
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.dorronex.xbldhw.R;
import com.dorronex.xblsdkapp.PopularizeVActivity;
import com.google.gson.Gson;
import com.norvomex.main.bean.OperationDialogBean;
import com.norvomex.main.bean.RecAppInfo;
import com.norvomex.main.dialog.AnswerQuestionDialog;
import com.norvomex.main.dialog.ClaimRightsDialog;
import com.norvomex.main.dialog.OperationDialog;
import com.norvomex.main.dialog.RecAppTipDialog;
import com.norvomex.main.dialog.VersionTipDialog;
import com.norvomex.main.model.VersionData;
import com.norvomex.main.network.ApiRequests;
import com.norvomex.main.view.VersionInfoView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The popups open and their buttons do what the code says. */
public class PopupsTest extends AppTestCase {
    /**
     * Listener callbacks in call order. JUnit makes a new test instance for each test method, so
     * every test starts with an empty list.
     */
    private final List<String> events = new ArrayList<>();

    /**
     * Acts on the most recently created dialog, then idles the main looper so that posted work
     * such as dismissals and activity starts has run before the caller asserts.
     */
    private static void click(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String nextStarted(Norvomex main) {
        Intent intent = shadowOf(main).getNextStartedActivity();
        return intent == null ? null : intent.getComponent() != null ? intent.getComponent().getClassName()
                : intent.getAction() + " " + intent.getData();
    }

    /**
     * Builds a bean with the given open type, app name and click URL plus a fixed image URL, hands
     * it the download path, and shows the dialog. The tests use type 4 for a page and type 3 for
     * an app.
     */
    private OperationDialog operation(Norvomex main, int opentype, String appname, String clickUrl) {
        OperationDialogBean bean = new OperationDialogBean();
        bean.setOpentype(opentype);
        bean.setAppname(appname);
        bean.setClickUrl(clickUrl);
        bean.setImgUrl("https://media.appvendor.example/img/op.png");
        OperationDialog dialog = new OperationDialog(main);
        dialog.setOperationDialogBean(bean, AppConst.SD_DOWNLOAD_PATH);
        dialog.show();
        return dialog;
    }

    @Test
    public void operationPopupOpensItsVideoPageOrAppOrDownloadsTheApp() {
        Norvomex main = startNorvomex();
        String page = "https://www.appvendor.example/act/sign.php";
        OperationDialog dialog = operation(main, 4, "", page);
        // With type 4, a click on the image starts PopularizeVActivity with the click URL as its
        // "url" extra and closes the popup.
        click(R.id.img);
        Intent video = shadowOf(main).getNextStartedActivity();
        assertEquals(PopularizeVActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(page, video.getStringExtra("url"));
        assertFalse(dialog.isShowing());

        // With type 3 and this app's own package, the click launches the app, and the launch
        // resolves to SplashActivity.
        operation(main, 3, main.getPackageName(), "");
        click(R.id.img);
        assertEquals(SplashActivity.class.getName(), nextStarted(main));

        // AppConst keeps the storage folder of the test that loaded it first: the file provider is pointed there too
        String folder = AppConst.getDownloadPath();
        // Cuts the path at "/filedownloader": for example "/a/b/filedownloader/c" becomes "/a/b",
        // which becomes the external storage root.
        ShadowEnvironment.setExternalStorageDirectory(Paths.get(folder.substring(0, folder.indexOf("/filedownloader"))));
        // With type 3 and another package plus an APK URL, the click leads to an install intent
        // with the package-archive MIME type. That intent comes later, so the test polls for it.
        operation(main, 3, "com.dorronex.xblpy", "https://media.appvendor.example/apk/com.dorronex.xblpy.apk");
        click(R.id.img);
        waitFor(() -> {
            Intent install = shadowOf(main).getNextStartedActivity();
            return install != null && "application/vnd.android.package-archive".equals(install.getType());
        });

        dialog = operation(main, 4, "", page);
        // The close button only dismisses the popup; nothing is started.
        click(R.id.close);
        assertFalse(dialog.isShowing());
        assertNull(nextStarted(main));
    }

    @Test
    public void recommendedAppPopupReportsLookAndClose() {
        Norvomex main = startNorvomex();
        RecAppInfo.ListBeanX.RecommendListBean app = new Gson().fromJson(
                "{\"appName\":\"com.dorronex.xblpy\",\"iconUrl\":\"https://media.appvendor.example/img/app.png\"}",
                RecAppInfo.ListBeanX.RecommendListBean.class);
        new RecAppTipDialog(main, app, new RecAppTipDialog.OnCustomDialogListener() {
            public void onclose() { events.add("close"); }
            public void onLook() { events.add("look"); }
            public void onDimiss() { events.add("dismiss"); }
        }).show();
        // A click on the app image reports look and leaves the popup open. The close button then
        // reports close before dismiss, giving three events in that order.
        click(R.id.rec_img);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        click(R.id.close_btn);
        assertEquals("[look, close, dismiss]", events.toString());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void claimRightsPopupAsksTheServerWhichGrantsNoMembership() throws Exception {
        Norvomex main = startNorvomex();
        List<String> replies = new ArrayList<>();
        ApiRequests.OnNetCallBack reply = new ApiRequests.OnNetCallBack() {
            public void onCallBack(String msg) { replies.add(msg); }
            public void onError(String errorMsg) { replies.add("error " + errorMsg); }
        };
        // The reply comes through the callback asynchronously, hence the wait for one entry. A
        // status of 0 under list.info is expected.
        ApiRequests.getClaimRightsStates(main, reply);
        waitFor(() -> replies.size() == 1);
        assertEquals(0, new JSONObject(replies.get(0)).getJSONObject("list").getJSONObject("info").getInt("status"));

        new ClaimRightsDialog(main, new ClaimRightsDialog.OnCustomDialogListener() {
            public void onDimiss() { events.add("dismiss"); }
            // The claim button is wired here to the three-month membership request, whose reply
            // becomes the second entry.
            public void ling() { ApiRequests.getVipThreeMonth(main, reply); }
        }).show();
        click(R.id.img_ling);
        waitFor(() -> replies.size() == 2);
        // The reply carries rc 1, yet the user is still not a member, and the popup stays open
        // until its close button is clicked.
        assertEquals(1, new JSONObject(replies.get(1)).getInt("rc"));
        assertFalse(BaseApplication.INSTANCE.isVip());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        click(R.id.btn_close);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(events.contains("dismiss"));
    }

    @Test
    public void forceNetPopupFromTheEngineOpensTheNetworkSettings() {
        Norvomex main = startNorvomex();
        // The popup is opened from the engine side. Its cancel button closes it without starting
        // anything.
        engine().showForceGetDataDialog();
        click(R.id.tv_force_cancle_id);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(nextStarted(main));

        engine().showForceGetDataDialog();
        // The continue button opens the system wireless settings and closes the popup.
        click(R.id.tv_force_goon_use_id);
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void versionTipPopupReportsEitherButtonThenItsDismissal() {
        VersionTipDialog tip = new VersionTipDialog(startNorvomex(), new VersionTipDialog.OnCustomDialogListener() {
            public void onLeftButton() { events.add("left"); }
            public void onRightButton() { events.add("right"); }
            public void onDimiss() { events.add("dismiss"); }
        });
        // The same dialog is shown twice. Each button reports its own event followed by the
        // dismissal, so four events result.
        tip.show();
        click(R.id.tv_force_cancle_id);
        tip.show();
        click(R.id.tv_force_goon_use_id);
        assertEquals("[left, dismiss, right, dismiss]", events.toString());
    }

    /**
     * Replaces the static AppConst.mVersionData with these two fields, a fixed link and a fixed
     * description. It must run before each showVersionPrompt call, because the test expects the
     * outcome to follow these fields.
     */
    private static void version(String haveversion, String flag) {
        AppConst.mVersionData = new Gson().fromJson("{\"haveversion\":\"" + haveversion + "\",\"flag\":\"" + flag
                + "\",\"link\":\"https://media.appvendor.example/apk/xbldhw_2.0.0.apk\",\"mDesc\":\"修复问题\"}", VersionData.class);
    }

    @Test
    public void versionUpdatePopupFollowsTheVersionFlags() {
        Norvomex main = startNorvomex();
        VersionInfoView view = new VersionInfoView(main);
        Dialog before = ShadowDialog.getLatestDialog();
        // Traced: haveversion "0" with false shows nothing, and flag "0" with true shows nothing
        // either, so the latest dialog is still the earlier one.
        version("0", "1");
        view.showVersionPrompt(false);
        version("1", "0");
        view.showVersionPrompt(true);
        assertEquals(before, ShadowDialog.getLatestDialog());

        String update = Intent.ACTION_VIEW + " https://media.appvendor.example/apk/xbldhw_2.0.0.apk";
        // haveversion "1", flag "0" and false show the prompt with the description, and its left
        // button only closes it.
        view.showVersionPrompt(false);
        assertEquals("修复问题", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_prompt_info)).getText().toString());
        click(R.id.tv_left_button);
        assertNull(nextStarted(main));
        version("1", "1");
        // Flag "1" with true shows the prompt, and the right button opens the link in a VIEW
        // intent and closes the prompt.
        view.showVersionPrompt(true);
        click(R.id.tv_right_button);
        assertEquals(update, nextStarted(main));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // a forced update has one button, and it updates
        version("1", "2");
        view.showVersionPrompt(true);
        // The prompt's right button is hidden, and the left button starts the same VIEW intent.
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.tv_right_button).getVisibility());
        click(R.id.tv_left_button);
        assertEquals(update, nextStarted(main));
    }

    @Test
    public void aQuizWithoutOptionsTakesOnePickAndClosesOnce() {
        startNorvomex();
        // With a null question list, one pick makes the other answers unclickable. After four
        // seconds of main-looper time the dismissal has fired exactly once.
        new AnswerQuestionDialog(Norvomex.instance, null, () -> events.add("dismiss")).show();
        click(R.id.answer_one);
        assertFalse(ShadowDialog.getLatestDialog().findViewById(R.id.answer_tag_2).isClickable());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals("[dismiss]", events.toString());
    }
}
