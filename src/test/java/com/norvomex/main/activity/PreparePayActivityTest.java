package com.norvomex.main.activity;

import static com.norvomex.main.activity.LoginActivityTest.click;
import static com.norvomex.main.activity.LoginActivityTest.fromWeChat;
import static com.norvomex.main.activity.LoginActivityTest.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dorronex.xbldhw.R;
import com.dorronex.xbldhw.wxapi.WXPayEntryActivity;
import com.norvomex.main.AppTestCase;
import com.norvomex.main.BaseApplication;
import com.norvomex.main.Norvomex;
import com.norvomex.main.network.ServerRequestsTest;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import stubserver.StubServer;

/** The pay page with the server's products, QR pay, WeChat app pay and its result, the unpaid page. */
public class PreparePayActivityTest extends AppTestCase {

    /** Runs the main looper while the clock moves on: the page's delayed work and its poll run. */
    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The pay page as the engine opens it, once its products are in and the default one is picked. */
    private static PreparePayActivity openPayPage() {
        Norvomex main = startNorvomex();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        engine().payPage();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(main).getNextStartedActivity();
        PreparePayActivity pay = Robolectric.buildActivity(PreparePayActivity.class, intent).setup().get();
        waitFor(() -> pay.findViewById(R.id.process_id).getVisibility() == View.GONE);
        idleFor(100);
        return pay;
    }

    private static int logIn(String phone) {
        int uid = ServerRequestsTest.logIn(phone).getIntExtra("uid", 0);
        BaseApplication.INSTANCE.setUid(uid);
        return uid;
    }

    private static StubServer.Order orderOf(int uid) {
        for (StubServer.Order o : server.orders.values()) {
            if (o.uid == uid) return o;
        }
        return null;
    }

    @Test
    public void theServersProductsAreListedInYuan() {
        PreparePayActivity pay = openPayPage();
        assertEquals("￥19.9", text(pay, R.id.price_one));
        assertEquals("月卡会员", text(pay, R.id.price_one_name));
        assertEquals("25.0", text(pay, R.id.or_price_one));
        assertEquals("￥48.0", text(pay, R.id.price_two));
        assertEquals("￥158.0", text(pay, R.id.price_three));
        assertEquals("超值推荐", text(pay, R.id.price_three_tip));
        // the year card is picked by default and shows its label
        assertTrue(((RadioButton) pay.findViewById(R.id.price_three)).isChecked());
        assertEquals(View.VISIBLE, pay.findViewById(R.id.price_three_tip).getVisibility());
        assertEquals(View.INVISIBLE, pay.findViewById(R.id.price_one_tip).getVisibility());
    }

    @Test
    public void confirmWithoutAUserOpensLogin() {
        PreparePayActivity pay = openPayPage();
        click(pay, R.id.pay_sure);
        nextStarted(pay, LoginActivity.class);
        assertEquals(View.GONE, pay.findViewById(R.id.rl_pay_option).getVisibility());
    }

    @Test
    public void qrPayPollsUnpaidUntilTheOrderIsPaid() {
        int uid = logIn("13700000001");
        PreparePayActivity pay = openPayPage();
        click(pay, R.id.pay_sure);
        assertEquals(View.VISIBLE, pay.findViewById(R.id.rl_pay_option).getVisibility());
        waitFor(() -> pay.findViewById(R.id.process_id).getVisibility() == View.GONE);
        assertTrue(pay.findViewById(R.id.view_scan_pay).getBackground() instanceof BitmapDrawable);
        StubServer.Order order = orderOf(uid);
        assertEquals("103", order.goodsId);

        for (int i = 0; i < 3; i++) {  // each poll answers unpaid and the next follows 3 s later
            idleFor(3000);
            long answered = System.currentTimeMillis() + 300;
            waitFor(() -> System.currentTimeMillis() > answered);
        }
        assertFalse(pay.isFinishing());
        assertFalse(BaseApplication.INSTANCE.isVip());

        order.paid = true;  // only a test pays an order
        idleFor(3000);
        // the poll's reply closes the page and the user info's reply stores the membership, on IO threads
        waitFor(() -> pay.isFinishing() && BaseApplication.INSTANCE.isVip() && BaseApplication.INSTANCE.getVipEndTime().length() > 0);
    }

    @Test
    public void appPayWithoutWeChatAndWeChatsResults() {
        int uid = logIn("13700000002");
        PreparePayActivity pay = openPayPage();
        click(pay, R.id.pay_sure);
        click(pay, R.id.view_wechatpay);
        waitForToast("您没有安装微信，请使用扫码支付");
        assertEquals(View.GONE, pay.findViewById(R.id.rl_pay_option).getVisibility());

        // WeChat's result reaches the page: a cancelled pay opens the unpaid page for the picked product
        PayResp cancelled = new PayResp();
        cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        fromWeChat(WXPayEntryActivity.class, cancelled);
        waitForToast("支付未完成");
        Intent unpaid = shadowOf(pay).getNextStartedActivity();
        assertEquals(NotPayActivity.class.getName(), unpaid.getComponent().getClassName());
        NotPayActivity notPay = Robolectric.buildActivity(NotPayActivity.class, unpaid).setup().get();
        assertEquals("年卡会员", ((TextView) notPay.findViewById(R.id.tv_not_pay_name)).getText().toString());
        assertEquals("￥158.0", ((TextView) notPay.findViewById(R.id.tv_not_pay_price)).getText().toString());

        // paying on asks the server for a WeChat order; WeChat's success is checked with the server, which has no payment
        server.orders.clear();
        click(notPay, R.id.btn_not_pay_go);
        assertTrue(notPay.isFinishing());
        waitForToast("正在支付中......");
        assertNotNull(orderOf(uid));
        PayResp ok = new PayResp();
        ok.errCode = BaseResp.ErrCode.ERR_OK;
        fromWeChat(WXPayEntryActivity.class, ok);
        waitFor(pay::isFinishing);
        assertFalse(BaseApplication.INSTANCE.isVip());
    }
}
