/*
 * An invisible screen. If WeChat is installed, it sends a snsapi_userinfo auth request through the
 * app's WXAPI; otherwise it broadcasts LOGIN_START_DOWNLOAD_WEIXIN. It finishes in both cases.
 */
package com.norvomex.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.norvomex.main.util.LocalBroadcast;
import com.norvomex.main.util.LogUtil;
import com.norvomex.main.util.Utils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

/**
 * 透明的微信登录页：向微信发起授权请求后关闭，授权 code 由 wxapi.WXEntryActivity 接收
 */
public class TransparencyWxlogin extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Utils.isWeixinInstalled()) {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            // WeChat echoes state back unchanged in its auth response.
            req.state = "xbldhw_wx_login";
            boolean sent = Utils.getWXApi().sendReq(req);
            LogUtil.e("TransparencyWxlogin", "sendReq " + sent);
        } else {
            LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent(LoginActivity.LOGIN_START_DOWNLOAD_WEIXIN));
        }
        // Finishes at once, without waiting for the auth result.
        finish();
    }
}
