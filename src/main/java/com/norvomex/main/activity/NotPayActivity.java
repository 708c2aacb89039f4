/*
 * Shows an unpaid item's name and its price in cents, with two buttons. Either button sends a
 * local broadcast, to go on paying or to close, and then finishes without animation.
 */
package com.norvomex.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.norvomex.main.AppConst;
import com.norvomex.main.util.LocalBroadcast;
import com.norvomex.main.util.LogUtil;
import com.dorronex.xbldhw.R;

/**
 * 未支付提示页：显示商品名与价格（extra name、以分计的 price），继续支付或关闭购买页
 */
public class NotPayActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_not_pay);
        String name = getIntent().getStringExtra("name");
        String price = getIntent().getStringExtra("price");
        ((TextView) findViewById(R.id.tv_not_pay_name)).setText(name == null ? "" : name);
        try {
            ((TextView) findViewById(R.id.tv_not_pay_price)).setText(TextUtils.isEmpty(price) ? "" : "￥" + Float.parseFloat(price) / 100);
        } catch (NumberFormatException e) {
            // When the price cannot be parsed, it is only logged, and the price view keeps its
            // layout text.
            LogUtil.e("NotPayActivity", "price " + price);
        }
        findViewById(R.id.btn_not_pay_go).setOnClickListener(this);
        findViewById(R.id.btn_not_pay_close).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // 继续支付：购买页重新发起微信支付；关闭：购买页一并关闭
        String action = view.getId() == R.id.btn_not_pay_go ? AppConst.ACTION_GO_PAY : AppConst.ACTION_GO_PAY_CLOSE;
        LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent(action));
        finish();
        // Zero animations, so the screen disappears at once.
        overridePendingTransition(0, 0);
    }
}
