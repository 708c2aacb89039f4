/*
 * Drives the app's ApiRequests and LogReport calls against the server object inherited from
 * AppTestCase, then checks what comes back. The checks cover the local broadcasts a screen would
 * receive, callback strings, the state left in BaseApplication.INSTANCE and AppConst, the greenDAO
 * ProgramEntity table, and the server's own records of users, codes, orders and events. Each
 * request answers asynchronously, so a test first registers a receiver with listen or a callback,
 * starts the call, and blocks in waitFor until the expected number of answers has arrived. Server
 * records and app singletons outlive a single test, so tests reset the fields they check or count
 * from a snapshot taken before acting.
 */
package com.norvomex.main.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.norvomex.main.AppConst;
import com.norvomex.main.AppTestCase;
import com.norvomex.main.BaseApplication;
import com.norvomex.main.bean.GroupInfo;
import com.norvomex.main.database.DBHelper;
import com.norvomex.main.model.entity.ProgramEntity;
import com.norvomex.main.net.LogReport;
import com.norvomex.main.util.LocalBroadcast;
import com.norvomex.main.util.Utils;
import com.norvomex.greendao.gen.ProgramEntityDao;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/** The app's server requests through ApiRequests as the screens call them, and the statistics upload. */
public class ServerRequestsTest extends AppTestCase {

    /** The local broadcasts of these actions, as a screen's receiver gets them. */
    static List<Intent> listen(String... actions) {
        // Intents are appended in arrival order, and callers index this list by position, so each
        // test waits for one answer before sending the next request.
        List<Intent> got = new ArrayList<>();
        LocalBroadcast.getLocalBroadcast().registerReceivers(actions, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                got.add(intent);
            }
        });
        return got;
    }

    /** Asks for an SMS code and logs in with the code the stand-in issued; returns the login broadcast. */
    public static Intent logIn(String phone) {
        List<Intent> got = listen("RECEIVE_LOGINCODE_RESULT", "RECEIVE_LOGIN_PHONE_RESULT");
        ApiRequests.logincode(BaseApplication.INSTANCE, Utils.getPhoneEncode(phone), phone);
        // The code request must succeed before server.lastCode holds a code for this phone; RESULT
        // 1 is the success value, while a rejected code gives 2, as the test below shows.
        waitFor(() -> got.size() == 1);
        assertEquals(1, got.get(0).getIntExtra("RESULT", 0));
        ApiRequests.loginPhone(BaseApplication.INSTANCE, phone, server.lastCode(phone));
        waitFor(() -> got.size() == 2);
        // The second intent is the login answer; callers read its "uid" extra.
        return got.get(1);
    }

    @Test
    public void loginNeedsTheIssuedCodeAndThenUserInfoIsStored() {
        String phone = "13800000001";
        // All three actions feed one list, so the index tracks the step: 0 the code answer, 1 the
        // wrong-code login, 2 the good login, 3 the member info.
        List<Intent> got = listen("RECEIVE_LOGINCODE_RESULT", "RECEIVE_LOGIN_PHONE_RESULT", "ACTION_GETMEMBERINFO_RESULT");
        ApiRequests.logincode(BaseApplication.INSTANCE, Utils.getPhoneEncode(phone), phone);
        waitFor(() -> got.size() == 1);
        assertNotNull(server.lastCode(phone));

        // "0" is used as a code the server did not issue, so this login must be refused.
        ApiRequests.loginPhone(BaseApplication.INSTANCE, phone, "0");
        waitFor(() -> got.size() == 2);
        assertEquals(2, got.get(1).getIntExtra("RESULT", 0));
        assertEquals("验证码错误", got.get(1).getStringExtra("REASON"));
        assertTrue(got.get(1).getBooleanExtra("phoneLoginFlag", false));

        // The same issued code still works after one failed attempt.
        ApiRequests.loginPhone(BaseApplication.INSTANCE, phone, server.lastCode(phone));
        waitFor(() -> got.size() == 3);
        assertEquals(1, got.get(2).getIntExtra("RESULT", 0));
        int uid = got.get(2).getIntExtra("uid", 0);
        assertEquals(phone, server.users.get(uid).phone);

        // The uid is passed as a string, built with "" + uid.
        ApiRequests.getUserinfo(BaseApplication.INSTANCE, "" + uid, false);
        waitFor(() -> got.size() == 4);
        assertEquals(1, got.get(3).getIntExtra("RESULT", 0));
        // A newly created user is not a VIP, has an empty VIP end time, and is shown by phone
        // number.
        assertFalse(BaseApplication.INSTANCE.isVip());
        assertEquals("", BaseApplication.INSTANCE.getVipEndTime());
        assertEquals(phone, BaseApplication.INSTANCE.getPhoneName());
    }

    @Test
    public void groupListAndSetAlbumReachTheirReaders() {
        AtomicReference<String> reply = new AtomicReference<>();
        ApiRequests.getRecommandInfo(2, new ApiRequests.OnNetCallBack() {
            @Override
            public void onCallBack(String msg) {
                reply.set(msg);
            }

            @Override
            public void onError(String errorMsg) {
                // Setting "error" ends the wait on failure too; the Gson parse and assertions
                // below then fail instead of the test hanging.
                reply.set("error");
            }
        });
        waitFor(() -> reply.get() != null);
        GroupInfo group = new Gson().fromJson(reply.get(), GroupInfo.class);
        assertEquals(5, group.getList().getInfo().size());
        assertEquals(201, group.getList().getInfo().get(0).getSetid());
        assertEquals(20901, group.getList().getInfo().get(4).getResid());

        // the players read a set's episodes from ProgramEntity rows; a second reply replaces them
        List<Intent> got = listen("ACTION_GET_SET_ID_MSG");
        ProgramEntityDao dao = DBHelper.getInstance().getSession().getProgramEntityDao();
        for (int i = 1; i <= 2; i++) {
            // The lambda needs an effectively final copy of i; on pass n it waits for the n-th
            // broadcast.
            int n = i;
            ApiRequests.getSetRcommandInfo(3, 301);
            waitFor(() -> got.size() == n);
        }
        assertEquals(301, got.get(0).getIntExtra("SET_ID", 0));
        // Ordering by Resid makes index 2 the third episode. Three rows after two identical
        // requests show the second reply did not add duplicates.
        List<ProgramEntity> rows = dao.queryBuilder().where(ProgramEntityDao.Properties.Set_id.eq(301))
                .orderAsc(ProgramEntityDao.Properties.Resid).list();
        assertEquals(3, rows.size());
        assertEquals("第3集 回家", rows.get(2).getTitle());
        assertEquals(1, rows.get(2).getPay());
        assertEquals(3, rows.get(2).getGroup_id());
    }

    @Test
    public void aWeChatOrderStaysUnpaid() {
        int uid = logIn("13800000002").getIntExtra("uid", 0);
        // Setting the uid makes the order below belong to this user, which the server.orders check
        // confirms.
        BaseApplication.INSTANCE.setUid(uid);
        List<Intent> got = listen("ACTION_RECEIVE_WXPAYINFO", "ACTION_PAYPROCESS_RESULT");
        ApiRequests.obtainWeixinPrepayinfo(BaseApplication.INSTANCE, "101");
        waitFor(() -> got.size() == 1);
        Intent prepay = got.get(0);
        assertEquals(1, prepay.getIntExtra("RESULT", 0));
        String bid = prepay.getStringExtra("bid");
        // The prepay id is "prepay" followed by the order id; for example, bid "7" would give
        // "prepay7".
        assertEquals("prepay" + bid, prepay.getStringExtra("prepayid"));
        assertEquals(uid, server.orders.get(bid).uid);

        // The status is reported without any payment being made, so the answer must be RESULT 2
        // rather than 1.
        ApiRequests.reportPayStatus(BaseApplication.INSTANCE, bid);
        waitFor(() -> got.size() == 2);
        assertEquals(2, got.get(1).getIntExtra("RESULT", 0));
    }

    @Test
    public void adConfigIsParsedIntoAppConst() {
        // These fields are cleared first, so the asserted values must come from this call and not
        // from an earlier test.
        AppConst.bannerListBean = null;
        AppConst.timeout = AppConst.stayTime = 0;
        AtomicBoolean done = new AtomicBoolean();
        ApiRequests.getAdMannagerInfo(BaseApplication.INSTANCE, new ApiRequests.OnAdMannagerInfoCallBack() {
            @Override
            public void onSucess() {
                done.set(true);
            }

            // A failure leaves done false, so waitFor never sees its condition met.
            @Override
            public void onFailed() {
            }
        });
        waitFor(done::get);
        assertEquals(4, AppConst.timeout);
        assertEquals(3, AppConst.stayTime);
        assertEquals(6, AppConst.bannerListBean.getBanner_two_id());
        assertEquals("bd000001", AppConst.openAdValList.get(0).getAppid());
        // The saved ad JSON is polled rather than read at once, so the test does not rely on it
        // being stored before onSucess runs.
        waitFor(() -> BaseApplication.INSTANCE.getAdJson().contains("bannerList"));
    }

    @Test
    public void statisticsReachTheServer() {
        // The server's event list is shared across tests; counting from this snapshot isolates the
        // two events posted here.
        int before = server.events.size();
        BaseApplication.INSTANCE.setBabyAge(24);
        // The age and login time set here are read back from the uploaded header; for example,
        // header element 7 must be "1700000000".
        BaseApplication.INSTANCE.setLoginTime(1700000000L);
        LogReport.post("login_shouji", "2");
        LogReport.statDHW(30101, 1600000000L, 1);
        waitFor(() -> server.events.size() == before + 2);
        JsonObject click = null, watch = null;
        // The two uploads may arrive in either order, so they are told apart by the "vid" field,
        // which only the watch event carries.
        for (JsonObject e : server.events.subList(before, before + 2)) {
            if (e.has("vid")) watch = e;
            else click = e;
        }
        assertEquals("login_shouji", click.get("name").getAsString());
        JsonArray header = click.getAsJsonArray("header");
        assertEquals(6, header.get(0).getAsInt());
        assertEquals("xbldhw", header.get(1).getAsString());
        assertEquals(-1, header.get(5).getAsInt());
        assertEquals("1700000000", header.get(7).getAsString());
        // Posting statistics leaves the stored baby age unchanged.
        assertEquals(24, BaseApplication.INSTANCE.getBabyAge());
        assertEquals(30101, watch.get("vid").getAsInt());
        assertEquals(5, watch.getAsJsonArray("header").get(0).getAsInt());
        // A current time in milliseconds is about 1.7 × 10^12, so this bound rules out te being a
        // millisecond timestamp.
        assertTrue(watch.get("te").getAsLong() < 10000000000L);
    }
}
