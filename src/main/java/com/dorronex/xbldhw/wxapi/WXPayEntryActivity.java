/*
 * Receives WeChat payment callbacks. Each incoming intent is handed to the shared IWXAPI from
 * Utils with this activity as handler, and the activity then finishes without showing UI. onResp
 * acts only on pay responses: it turns errCode into a result code and sends it as the RESULT extra
 * of a local ACTION_WXPAY_RESULT broadcast.
 */
package com.dorronex.xbldhw.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.norvomex.main.AppConst;
import com.norvomex.main.util.LocalBroadcast;
import com.norvomex.main.util.LogUtil;
import com.norvomex.main.util.Utils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * 微信支付回调入口：把支付结果以 ACTION_WXPAY_RESULT 广播给购买页，RESULT 1 成功，2 用户取消，3 失败
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.getWXApi().handleIntent(getIntent(), this);
        // No layout is set; the activity closes once the intent is handled.
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so getIntent matches the one being handled.
        setIntent(intent);
        Utils.getWXApi().handleIntent(intent, this);
        finish();
    }

    /**
     * Incoming requests are ignored.
     */
    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        LogUtil.i("XBL_PAY", "WXPayEntryActivity onResp type " + resp.getType() + " errCode " + resp.errCode);
        // Responses of any other type, such as auth, are logged but not broadcast.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // Example: ERR_OK gives 1, ERR_USER_CANCEL gives 2, and any other code, such as
            // ERR_COMM or ERR_SENT_FAILED, gives 3.
            int result = resp.errCode == BaseResp.ErrCode.ERR_OK ? 1 : resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL ? 2 : 3;
            LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent(AppConst.ACTION_WXPAY_RESULT).putExtra("RESULT", result));
        }
    }
}
