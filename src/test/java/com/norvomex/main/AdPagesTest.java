/*
 * Robolectric tests of the ad screens: an image ad, built from a JSON bean, that counts down and
 * then ends or opens its event page on a tap; the event page's WebView and the JS object it
 * registers; and the description page that loads each tab's image from the server started by the
 * base class. The first two tests start the main activity and check Norvomex.engineCalls for what
 * reached the engine.
 */
package com.norvomex.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorronex.xbldhw.R;
import com.google.gson.Gson;
import com.norvomex.main.activity.ADActivity;
import com.norvomex.main.activity.ADDescripeActivity;
import com.norvomex.main.activity.AutoPayDescripeActivity;
import com.norvomex.main.bean.AdInfo;
import com.norvomex.main.util.Utils;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

/** The image ad page and the H5 event page with its JS bridge; the auto-renew description. */
public class AdPagesTest extends AppTestCase {
    private static final String EVENT_PAGE = "https://www.appvendor.example/act/sign.php";

    private ADActivity adPage(int type) {
        // Parsed with Gson so the bean carries its serialized field names ADimage, type and link,
        // the last two being what a tap passes on.
        AdInfo.ListBean.InfoBean bean = new Gson().fromJson("{\"ADimage\":\"https://media.appvendor.example/img/ad.png\",\"type\":"
                + type + ",\"link\":\"" + EVENT_PAGE + "\"}", AdInfo.ListBean.InfoBean.class);
        return Robolectric.buildActivity(ADActivity.class, new Intent().putExtra("bean", bean)).setup().get();
    }

    @Test
    public void adPageCountsDownToADEndOrOpensItsPageWhenTapped() {
        startNorvomex();
        ADActivity ad = adPage(1);
        // After five seconds of simulated time the counter shows 0 but ADEnd has not been called
        // yet; one more second finishes the screen and makes ADEnd the only engine call.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("0", ((TextView) ad.findViewById(R.id.text_sec_id)).getText().toString());
        assertFalse(Norvomex.engineCalls.contains("ADEnd"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(ad.isFinishing());
        assertEquals("[ADEnd]", Norvomex.engineCalls.toString());

        ad = adPage(1);
        // A tap on the image opens the event page with the bean's link and type and finishes the
        // ad screen at once.
        ad.findViewById(R.id.image_ad_id).performClick();
        Intent page = shadowOf(ad).getNextStartedActivity();
        assertEquals(ADDescripeActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(EVENT_PAGE, page.getStringExtra(ADDescripeActivity.URL));
        assertEquals(1, page.getIntExtra(ADDescripeActivity.TYPE, 0));
        assertTrue(ad.isFinishing());
    }

    @Test
    public void eventPageLoadsAndItsBridgeAnswersThePage() throws Exception {
        startNorvomex();
        ADDescripeActivity page = Robolectric.buildActivity(ADDescripeActivity.class,
                new Intent().putExtra(ADDescripeActivity.URL, EVENT_PAGE).putExtra(ADDescripeActivity.TYPE, 2)).setup().get();
        WebView web = page.findViewById(R.id.web_view);
        assertEquals(EVENT_PAGE, shadowOf(web).getLastLoadedUrl());

        // The activity itself is the object registered under the name xbldhw, so the test calls
        // the page's JS methods directly on it.
        ADDescripeActivity bridge = (ADDescripeActivity) shadowOf(web).getJavascriptInterface("xbldhw");
        JSONObject info = new JSONObject(bridge.getAppInfo());
        assertEquals(AppConst.app, info.getInt("app"));
        assertEquals(-1, info.getInt("uid"));
        assertEquals(Utils.getAppVersionName(page), info.getString("version"));
        assertEquals(Utils.getAndroidId(page), info.getString("udid"));
        bridge.setInfoSuccess();
        // The main looper is idled before the check, since the report to the engine may be posted
        // to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Norvomex.engineCalls.contains("setInfoSuccess"));
        bridge.closeWebview();
        assertTrue(page.isFinishing());
    }

    @Test
    public void autoRenewPageLoadsEachTabsImageFromTheServer() {
        AutoPayDescripeActivity page = Robolectric.buildActivity(AutoPayDescripeActivity.class).setup().get();
        ImageView shown = page.findViewById(R.id.autopay_two_image);
        assertTrue(page.findViewById(R.id.fuwu_sm).isSelected());
        // The image arrives from the server on another thread, so waitFor polls; once it is shown,
        // the progress bar is hidden.
        waitFor(() -> shown.getDrawable() != null);
        assertEquals(View.GONE, page.findViewById(R.id.process_bar).getVisibility());

        // Switching to the second tab loads its own image into a separate view and hides the first
        // tab's view.
        page.findViewById(R.id.xufei_sm).performClick();
        ImageView next = page.findViewById(R.id.autopay_three_image);
        waitFor(() -> next.getDrawable() != null);
        assertEquals(View.VISIBLE, next.getVisibility());
        assertEquals(View.GONE, shown.getVisibility());
    }
}
