/*
 * Receives WeChat SDK callbacks for this app. onCreate and onNewIntent hand the incoming intent to
 * the shared IWXAPI from Utils, with this activity as the event handler, and then finish, so no
 * screen is shown. In onResp, only a successful SendAuth response goes further: a local
 * ACTION_START_LOGIN_BY_WEIXIN broadcast is sent first, then the auth code goes to
 * ApiRequests.loginWeixin.
 */
package com.dorronex.xbldhw.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.norvomex.main.activity.LoginActivity;
import com.norvomex.main.network.ApiRequests;
import com.norvomex.main.util.LocalBroadcast;
import com.norvomex.main.util.LogUtil;
import com.norvomex.main.util.Utils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * 微信回调入口：授权登录成功后把 code 交给 ApiRequests.loginWeixin（结果以 RECEIVE_LOGIN_WEIXIN_RESULT 广播给登录页）
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.getWXApi().handleIntent(getIntent(), this);
        // The activity has no layout and closes as soon as the intent has been handled.
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest intent delivered to the running
        // instance.
        setIntent(intent);
        // Callbacks for a new intent go through the same handler as in onCreate.
        Utils.getWXApi().handleIntent(intent, this);
        finish();
    }

    /**
     * Requests that WeChat sends to the app are ignored.
     */
    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Every response is logged, including cancels and failures, before the filter below.
        LogUtil.e("WXEntryActivity", "onResp type " + resp.getType() + " errCode " + resp.errCode);
        // Failed or cancelled logins and non-auth responses stop here after the log line.
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            // The start broadcast goes out before the login request is made.
            LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent(LoginActivity.ACTION_START_LOGIN_BY_WEIXIN));
            ApiRequests.loginWeixin(this, ((SendAuth.Resp) resp).code);
        }
    }
}
