/*
 * Runs a purchase page that offers three products and two ways to pay. onCreate asks the server
 * for product data through a background HandlerThread. The answers come back as local broadcasts
 * to one receiver, which fills the price views, starts in-app WeChat payment, shows a scan-pay QR
 * code, or closes the page on a final result. mPayBean holds the chosen product and is read by
 * both payment paths and by the unpaid prompt. Scan-pay polling runs on LoadHandler and repeats
 * every 3 seconds while the pay-option panel stays visible.
 */
package com.norvomex.main.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.umeng.analytics.MobclickAgent;
import com.norvomex.main.BaseApplication;
import com.norvomex.main.Norvomex;
import com.norvomex.main.bean.OppoPayInfo;
import com.norvomex.main.bean.PrepayRequestInfo;
import com.norvomex.main.bean.ProductBean;
import com.norvomex.main.bean.RequestBibBean;
import com.norvomex.main.bean.RequestScanBean;
import com.norvomex.main.bean.StateInfo;
import com.norvomex.main.dialog.TvVipTipDialog;
import com.norvomex.main.net.LogReport;
import com.norvomex.main.network.ApiRequests;
import com.norvomex.main.splashad.InjectSplashGlobally;
import com.norvomex.main.util.AntiHijackingUtil;
import com.norvomex.main.util.CheckNet;
import com.norvomex.main.util.LocalBroadcast;
import com.norvomex.main.util.LogUtil;
import com.norvomex.main.util.StatisticsUtil;
import com.norvomex.main.util.Utils;
import com.dorronex.xbldhw.R;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.json.JSONTokener;

public class PreparePayActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = PreparePayActivity.class.getSimpleName();

    public static final String EXTRA_RESULT = "intent.extra.RESULT";
    private static final int REQUEST_HMS_RESOLVE_ERROR = 1000;
    private static final int REQUEST_SIGN_IN_UNLOGIN = 1002;
    private static final int REQUEST_SIGN_IN_AUTH = 1003;
    private static final int REQUEST_SIGN_IN_CHECK_PASSWORD = 1005;
    private RadioButton price_one;
    private RadioButton price_two;
    private RadioButton price_three;
    private TextView price_one_tip;
    private TextView price_two_tip;
    private TextView price_three_tip;

    private Button pay_sure;
    private ImageView out_sign;
    private ImageView pay_close;
    private ProgressBar progressBar;
    private TextView tv_prompt_info;
    private boolean mResolvingError = false;
    private TvVipTipDialog mVipDlg = null;

    /**
     * LoadHandler is built on mLocalThread's looper, so the product request and each scan-state
     * poll posted to it run on that thread, not the main thread.
     */
    private LoadHandler mLoadHandler = null;
    private HandlerThread mLocalThread = null;

    private RelativeLayout mPayOption;
    private View mWxPay;
    private ImageView mPrepayImg;
    private ImageView mPriceOnetag;
    private ImageView mPriceTwotag;
    private ImageView mPriceThreetag;
    private ImageView mScanPay;
    private ImageView pay_close_btn;

    /**
     * Filled by prase from the server reply. Indices 0, 1 and 2 back the three price buttons, and
     * prase only shows prices when the list has more than two entries.
     */
    private ArrayList<ProductBean> mProductList;
    private TextView mPriceNameone;
    private TextView mPriceNametwo;
    private TextView mPriceNamethree;
    private TextView mPriceOrione;
    private TextView mPriceOritwo;
    private TextView mPriceOrithree;

    /**
     * Waiting popup held by showWaitingModel; hideWaitingModel sets it back to null, so null means
     * no popup is showing.
     */
    private PopupWindow commonDialog;

    /**
     * Bill id from the last in-app pay-info broadcast. It is stored there and reported to the
     * server when ACTION_WXPAY_RESULT arrives with result 1.
     */
    private String bid = "";
    /**
     * The product now chosen. The price clicks and setFirstSlect set it, and the WeChat pay call,
     * scan-pay start and unpaid prompt read it.
     */
    private ProductBean mPayBean;
    /**
     * Created in prase when product data arrives. praseWxScanpay and checkScanPayState reuse this
     * instance, so they depend on prase having run first.
     */
    private Gson gson;
    private RequestBibBean mRequestBean;
    private RequestScanBean mRequestScanBean;
    private PrepayRequestInfo mPayInfo;
    private StateInfo mStateInfo;
    private OppoPayInfo.PayBean mOppoPayBean;
    /**
     * Read from the boolean extra VipDialog in onCreate, with false as the default.
     */
    private boolean isVipDialogIn;
    private boolean isPayStart = false;
    /**
     * Bill id of the current scan-pay order. praseWxScanpay sets it, LoadHandler sets it again
     * from its message, and every poll in checkScanPayState queries it.
     */
    private String mBillId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because all of its findViewById lookups depend
        // on it.
        setContentView(R.layout.activity_prepay_layout);
        Utils.setNotChView(this);
        Utils.setWindowFlags(PreparePayActivity.this);
        initView();

        // The thread must be started before getLooper is called. The handler must exist before
        // getProductData posts to it, so this block has to stay above that call.
        mLocalThread = new HandlerThread("LocalThread");
        mLocalThread.start();
        mLoadHandler = new LoadHandler(mLocalThread.getLooper());


        isVipDialogIn = getIntent().getBooleanExtra("VipDialog", false);

        getProductData();
        // Each action that broadcastReceiver handles is listed here, and onDestroy removes the
        // receiver again. The two HUAWEI actions are registered but match no branch, so they do
        // nothing.
        LocalBroadcast.getLocalBroadcast().registerReceivers(
                new String[]{"ACTION_RECEIVE_PREPAY_PRODUCT_MSG", "ACTION_GO_PAY", "ACTION_GO_PAY_CLOSE",
                        "ACTION_GET_HUAWEI_PREPAY_MSG", "ACTION_GET_HUAWEI_PAY_STATE_MSG",
                        "ACTION_GET_WEIXIN_PREPAY_MSG", "ACTION_GET_WEIXIN_PREPAY_SCAN_MSG",
                        "ACTION_RECEIVE_WXPAYINFO", "ACTION_WXPAY_RESULT",
                        "ACTION_GETMEMBERINFO_RESULT", "ACTION_PAYPROCESS_RESULT"}, broadcastReceiver);
        MobclickAgent.onEvent(this, "payPage_exposure", "展示购买页");
        // The same timestamp is also refreshed on clicks, back presses and onDestroy.
        InjectSplashGlobally.time = System.currentTimeMillis();

        StatisticsUtil.clickStatistics(this, "Dhw_buy_show", "购买页曝光");
    }

    /**
     * Receives the bill-id message that praseWxScanpay sends, on the background looper, and starts
     * the first scan-state poll for that id.
     */
    class LoadHandler extends Handler {

        public LoadHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Once the activity is finishing, no new poll is started from a late message.
            if (PreparePayActivity.this.isFinishing()) {
                return;
            }
            String id = msg.getData().getString("billid");
            // Later polls that checkScanPayState re-posts keep using the id stored here.
            mBillId = id;
            checkScanPayState();

            LogUtil.e(TAG, "bill_id__" + id);
        }
    }


    /**
     * One dispatcher for all local broadcasts. It branches on the action string, and each branch
     * drives one step of product loading or payment. A registered action with no matching branch
     * falls through with no effect.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            LogUtil.e("action", "action : " + action);
            if (action.equals("ACTION_RECEIVE_PREPAY_PRODUCT_MSG")) {
                LogUtil.e("action", "action : " + action);
                String msg = intent.getStringExtra("PREPAY_PRODUCT_MSG");
                prase(msg);

            } else if (action.equals("ACTION_GO_PAY")) {
                LogUtil.e(TAG, "继续支付");
                MobclickAgent.onEvent(PreparePayActivity.this, "payPage_method_wxPay_click", "选择跳转微信支付");
                // Requests in-app pay info for the product in mPayBean. The WeChat-pay button in
                // onClick makes the same call.
                ApiRequests.obtainWeixinPrepayinfo(PreparePayActivity.this, mPayBean.getId());


            } else if (action.equals("ACTION_GO_PAY_CLOSE")) {
                LogUtil.e(TAG, "关闭页面");
                finish();
            } else if (action.equals("ACTION_GET_WEIXIN_PREPAY_SCAN_MSG")) {
                String msg = intent.getStringExtra("WEIXIN_PREPAY_SCAN_MSG");
                praseWxScanpay(msg);

            } else if (action.equals("ACTION_RECEIVE_WXPAYINFO")) {
                // RESULT defaults to 2 when the extra is missing. An absent value is therefore
                // handled like a failed prepay and opens the unpaid prompt.
                int result = intent.getIntExtra("RESULT", 2);
                if (result == 1) {
                    LogUtil.i(TAG, "fyb ACTION_RECEIVE_PAYINFO--->1");
                    String partnerId = intent.getStringExtra("partnerid");
                    // bid is kept in the field before the emptiness check. ACTION_WXPAY_RESULT
                    // later reports it whether or not this request is sent.
                    bid = intent.getStringExtra("bid");
                    if (!TextUtils.isEmpty(partnerId) && !TextUtils.isEmpty(bid)) {
                        LogUtil.i(TAG, "ACTION_RECEIVE_PAYINFO--->bid:" + bid);
                        // Builds the SDK pay request from the broadcast extras. appId is read
                        // through Utils.getMetaValue under the key WEIXIN_APPID, and extData is a
                        // fixed string.
                        PayReq request = new PayReq();
                        request.appId = Utils.getMetaValue(PreparePayActivity.this, "WEIXIN_APPID");
                        request.partnerId = partnerId;
                        request.prepayId = intent.getStringExtra("prepayid");
                        request.nonceStr = intent.getStringExtra("noncestr");
                        request.timeStamp = intent.getStringExtra("timestamp");
                        request.packageValue = intent.getStringExtra("package");
                        request.sign = intent.getStringExtra("sign");
                        request.extData = "app data";
                        // Only called while a Norvomex instance exists.
                        if (Norvomex.instance != null) {
                            Norvomex.cancelKillProcess(true);
                        }
                        Toast.makeText(PreparePayActivity.this, "正在支付中......", Toast.LENGTH_LONG).show();
                        IWXAPI wxApi = Utils.getWXApi();
                        // If there is no API instance, the branch stops after showing the progress
                        // toast, and no pay request is sent.
                        if (wxApi == null) {
                            return;
                        }
                        wxApi.sendReq(request);//请求微信进行支付
                        LogUtil.i(TAG, "set weixinAppVisited=true");
                    }
                } else if (result == 2) {
                    intent.getStringExtra("REASON");
                    showUnpaypromptDialog();
                    Toast.makeText(PreparePayActivity.this, "支付未完成", Toast.LENGTH_SHORT).show();
                } else if (result == 3) {
                    Toast.makeText(PreparePayActivity.this, "网络不给力啊，请稍后再试~", Toast.LENGTH_SHORT).show();
                }
            } else if (action.equals("ACTION_WXPAY_RESULT")) {
                // Result from the payment app. 1 reports the stored bid to the server, and 2 or 3
                // open the unpaid prompt. A missing extra defaults to 2, so it counts as failure.
                int result = intent.getIntExtra("RESULT", 2);
                LogUtil.i("XBL_PAY", "fyb ACTION_WXPAY_RESULT--->set weixinAppVisited=false,result:" + result);
                if (result == 1) {
                    MobclickAgent.onEvent(PreparePayActivity.this, "wxOrderPage_pay_success", "微信订单支付成功");
                    ApiRequests.reportPayStatus(PreparePayActivity.this, bid);
                } else if (result == 2 || result == 3) {
                    LogUtil.i("XBL_PAY", "fyb ACTION_PAY_FAILURE--->set weixinAppVisited=false");
                    showUnpaypromptDialog();
                    Toast.makeText(PreparePayActivity.this, "支付未完成", Toast.LENGTH_SHORT).show();
                }
            } else if (action.equals("ACTION_PAYPROCESS_RESULT")) {
                // Final confirmation. On success the user info is refreshed and the page closes.
                // On failure an in-app payment closes with a wait-for-sync toast. A scan payment,
                // marked by isScan true, keeps the page open so the panel and its polling can
                // continue.
                int result = intent.getIntExtra("RESULT", 2);
                LogUtil.i(TAG, "fyb ACTION_PAYPROCESS_RESULT--->result:" + result);
                if (result == 1) {
                    hideWaitingModel();
                    ApiRequests.getUserinfo(PreparePayActivity.this, "" + BaseApplication.INSTANCE.getUid(), true);
                    Toast.makeText(PreparePayActivity.this, "支付完成，数据已刷新", Toast.LENGTH_SHORT).show();
                    finish();
                    MobclickAgent.onEvent(PreparePayActivity.this, "pay_for_success", "支付成功");
                } else if (result == 2 || result == 3) {
                    LogUtil.i(TAG, "ACTION_PAYSTATUS_FAILURE--->");
                    boolean isScan = intent.getBooleanExtra("isScan", false);
                    hideWaitingModel();
                    if (!isScan) {
                        Toast.makeText(PreparePayActivity.this, "如果您已扣款，请稍作等待，数据\n同步后为您自动开通", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }
            } else if (action.equals("ACTION_GETMEMBERINFO_RESULT")) {
                // Any result other than 1 is only logged, and the page stays open.
                int result = intent.getIntExtra("RESULT", 2);
                LogUtil.i("XBL_PAY", "ACTION_GETMEMBERINFO_RESULT--->result:" + result);
                if (result == 1) {
                    hideWaitingModel();
                    finish();
                }
            }
        }
    };

    /**
     * Called from initPriceView to preselect the third product 10 ms later. callOnClick runs the
     * price_three case of onClick, which sets mPayBean and the coupon tip. The get(2) that follows
     * sets mPayBean to the same entry again.
     */
    private void setFirstSlect() {

        price_one.postDelayed(new Runnable() {
            @Override
            public void run() {
                LogUtil.i(TAG, "price_one");
                price_three.callOnClick();
                price_three.setChecked(true);
                if (mProductList != null && mProductList.size() > 2) {
                    mPayBean = mProductList.get(2);
                } else {
                    LogUtil.i(TAG, "mProductList is null");
                }
            }
        }, 10);
    }

    private void initView() {
        price_one_tip = (TextView) findViewById(R.id.price_one_tip);
        price_two_tip = (TextView) findViewById(R.id.price_two_tip);
        price_three_tip = (TextView) findViewById(R.id.price_three_tip);

        price_one = (RadioButton) findViewById(R.id.price_one);
        price_two = (RadioButton) findViewById(R.id.price_two);
        price_three = (RadioButton) findViewById(R.id.price_three);
        pay_sure = (Button) findViewById(R.id.pay_sure);
        out_sign = (ImageView) findViewById(R.id.sign_out_id);
        pay_close = (ImageView) findViewById(R.id.pay_close);
        progressBar = (ProgressBar) findViewById(R.id.process_id);
        price_one.setOnClickListener(this);
        price_two.setOnClickListener(this);
        price_three.setOnClickListener(this);
        pay_sure.setOnClickListener(this);
        pay_close.setOnClickListener(this);
        out_sign.setOnClickListener(this);

        mPayOption = (RelativeLayout) findViewById(R.id.rl_pay_option);
        mWxPay = findViewById(R.id.view_wechatpay);
        mScanPay = (ImageView) findViewById(R.id.view_scan_pay);
        pay_close_btn = (ImageView) findViewById(R.id.pay_close_btn);
        mWxPay.setOnClickListener(this);
        pay_close_btn.setOnClickListener(this);
        mPrepayImg = (ImageView) findViewById(R.id.pre_pay_image);
        mPriceOnetag = (ImageView) findViewById(R.id.price_one_tag);
        mPriceTwotag = (ImageView) findViewById(R.id.price_two_tag);
        mPriceThreetag = (ImageView) findViewById(R.id.price_three_tag);
        mPriceNameone = (TextView) findViewById(R.id.price_one_name);
        mPriceNametwo = (TextView) findViewById(R.id.price_two_name);
        mPriceNamethree = (TextView) findViewById(R.id.price_three_name);
        mPriceOrione = (TextView) findViewById(R.id.or_price_one);
        mPriceOritwo = (TextView) findViewById(R.id.or_price_two);
        mPriceOrithree = (TextView) findViewById(R.id.or_price_three);
        // The original prices are drawn struck through next to the discounted goodsprice values.
        mPriceOrione.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        mPriceOritwo.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        mPriceOrithree.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
    }

    /**
     * Shows the spinner and posts the product request to the background looper. prase hides the
     * spinner again when the reply broadcast arrives.
     */
    private void getProductData() {
        progressBar.setVisibility(View.VISIBLE);

        mLoadHandler.post(new Runnable() {
            @Override
            public void run() {
                ApiRequests.getPrepayData();
            }
        });
    }

    /**
     * A Glide failure is only logged, and the header image stays empty.
     */
    private void setImageView(String url) {
        try {
            LogUtil.e(TAG, "Prepay set ImageView ");
            Glide.with(this).load(url).into(mPrepayImg);
        } catch (Exception e) {
            LogUtil.e(TAG, "error " + e.getMessage());
        }
    }

    /**
     * Expects at least three entries, and prase calls it only when size is above 2. Prices arrive
     * as strings in hundredths and are divided by 100 for display. For example, a goodsprice of
     * "1990" becomes 1990f / 100 and shows as ￥19.9.
     */
    private void initPriceView(List<ProductBean> list) {
        if (list == null) {
            LogUtil.i(TAG, "list == null");
            return;
        }
        price_one.setText("￥" + Float.parseFloat(list.get(0).getGoodsprice()) / 100);
        price_one_tip.setText(list.get(0).getCouponlabel());
        mPriceNameone.setText(list.get(0).getName());
        mPriceOrione.setText("" + Float.parseFloat(list.get(0).getPrice()) / 100);

        LogUtil.i(TAG, "getCouponlabel" + list.get(0).getCouponlabel());
        price_two.setText("￥" + Float.parseFloat(list.get(1).getGoodsprice()) / 100);
        price_two_tip.setText(list.get(1).getCouponlabel());
        mPriceNametwo.setText(list.get(1).getName());
        mPriceOritwo.setText("" + Float.parseFloat(list.get(1).getPrice()) / 100);

        price_three.setText("￥" + Float.parseFloat(list.get(2).getGoodsprice()) / 100);
        price_three_tip.setText(list.get(2).getCouponlabel());
        mPriceNamethree.setText(list.get(2).getName());
        mPriceOrithree.setText("" + Float.parseFloat(list.get(2).getPrice()) / 100);
        setFirstSlect();

    }

    /**
     * Runs before every price selection, so at most the chosen product's coupon tip and tag are
     * left visible.
     */
    private void hidenAllTip() {
        price_one_tip.setVisibility(View.INVISIBLE);
        price_two_tip.setVisibility(View.INVISIBLE);
        price_three_tip.setVisibility(View.INVISIBLE);
        mPriceOnetag.setVisibility(View.INVISIBLE);
        mPriceTwotag.setVisibility(View.INVISIBLE);
        mPriceThreetag.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        InjectSplashGlobally.time = System.currentTimeMillis();
        switch (v.getId()) {

            case R.id.pay_sure:
                InjectSplashGlobally.time = System.currentTimeMillis();
                if (CheckNet.checkNet(this)==0){
                    Utils.setToast(this,getString(R.string.pls_check_net_erro),5);
                }
                LogReport.post("pre_pay_sure","2");
                LogUtil.i(TAG, "确认支付");
                // A visible spinner means a product load or scan-pay start is still pending, so a
                // tap at this point is ignored.
                if (progressBar.getVisibility() == View.VISIBLE) {
                    return;
                }
                MobclickAgent.onEvent(PreparePayActivity.this, "enter_go_pay", "点击确认支付按钮");
                MobclickAgent.onEvent(this, "payPage_goToPay_click", "购买页点击确认支付");
                // A negative uid means no user is logged in. The tap then opens LoginActivity
                // instead of the pay panel.
                if (BaseApplication.INSTANCE.getUid() < 0) {
                    MobclickAgent.onEvent(this, "click_go_login", "点击进入登录");
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    MobclickAgent.onEvent(this, "wxOrderPage_pay", "微信订单页点击确认支付");
                    // Showing the panel also starts a scan-pay order at once, so the QR code can
                    // appear next to the in-app option.
                    mPayOption.setVisibility(View.VISIBLE);
                    startPreScanPay();
                }
                break;
            // Each price case logs, hides all tips and selects its list index. It shows that
            // product's tip and tag only when the coupon label is non-empty.
            case R.id.price_one:
                LogReport.post("pre_pay_price_one","2");
                MobclickAgent.onEvent(PreparePayActivity.this, "price_btn_1", "点击价格一");
                MobclickAgent.onEvent(this, "payPage_monthVip_click", "购买页点击包月商品");
                hidenAllTip();
                LogUtil.i(TAG, "支付1");
                if (mProductList != null && mProductList.size() > 0) {
                    mPayBean = mProductList.get(0);
                    LogUtil.i(TAG, "支付1" + mPayBean.toString());
                } else {
                    LogUtil.i(TAG, "mProductList is null");
                }
                if (mPayBean != null && !TextUtils.isEmpty(mPayBean.getCouponlabel())) {
                    price_one_tip.setVisibility(View.VISIBLE);
                    mPriceOnetag.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.price_two:
                LogReport.post("pre_pay_price_two","2");
                MobclickAgent.onEvent(PreparePayActivity.this, "price_btn_2", "点击价格二");
                MobclickAgent.onEvent(this, "payPage_quarterVip_click", "购买页点击包季商品");
                hidenAllTip();

                if (mProductList != null && mProductList.size() > 0) {
                    mPayBean = mProductList.get(1);
                    LogUtil.i(TAG, "支付2" + mPayBean.toString());
                }
                // Here a label made only of spaces also counts as empty. The first and third cases
                // do not trim.
                if (mPayBean != null && mPayBean.getCouponlabel() != null
                        && !TextUtils.isEmpty(mPayBean.getCouponlabel().trim())) {
                    LogUtil.e(TAG, "" + mPayBean.getCouponlabel());
                    price_two_tip.setVisibility(View.VISIBLE);
                    mPriceTwotag.setVisibility(View.VISIBLE);
                }
                LogUtil.i(TAG, "支付2");
                break;

            case R.id.price_three:
                LogReport.post("pre_pay_price_three","2");
                MobclickAgent.onEvent(PreparePayActivity.this, "price_btn_3", "点击价格三");
                MobclickAgent.onEvent(this, "payPage_yearVip_click", "购买页点击包年商品");
                hidenAllTip();
                if (mProductList != null && mProductList.size() > 0) {
                    mPayBean = mProductList.get(2);
                    LogUtil.i(TAG, "支付3" + mPayBean.toString());
                }
                if (mPayBean != null && !TextUtils.isEmpty(mPayBean.getCouponlabel())) {
                    LogUtil.e(TAG, "" + mPayBean.getCouponlabel());
                    price_three_tip.setVisibility(View.VISIBLE);
                    mPriceThreetag.setVisibility(View.VISIBLE);
                }

                break;
            case R.id.pay_close:
                MobclickAgent.onEvent(this, "not_pay_close", "下单页面支付直接关闭");
                LogUtil.i(TAG, "关闭");
                finish();
                // Passing 0 for both animations closes the page without a transition.
                overridePendingTransition(0, 0);
                break;

            case R.id.pay_close_btn:
                // Hiding the panel also ends scan polling, because checkScanPayState re-posts only
                // while the panel is visible.
                mPayOption.setVisibility(View.GONE);
                break;

            case R.id.view_wechatpay:
                if (CheckNet.checkNet(this) == 0) {
                    Toast.makeText(this, "亲，网络断了哦，请检查网络设置", Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    // If the app is not installed or too old to pay, a toast points the user to
                    // scan pay. An exception from these checks is swallowed, and the panel is
                    // closed either way.
                    boolean installed = Utils.isWeixinInstalled();
                    // 是否安装微信
                    if (installed) {
                        // 微信版本是否支持
                        boolean wxAppSupport = Utils.isWXAppSupportPay();
                        if (wxAppSupport) {
                            LogUtil.e(TAG, "开始微信支付");
                            MobclickAgent.onEvent(PreparePayActivity.this, "payPage_method_wxPay_click", "选择跳转微信支付");
                            ApiRequests.obtainWeixinPrepayinfo(this, mPayBean.getId());
                        } else {
                            Toast.makeText(this, "当前版本微信不支持支付功能，请使用扫码支付", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(this, "您没有安装微信，请使用扫码支付", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                }
                mPayOption.setVisibility(View.GONE);
                break;

            default:
                break;
        }
    }


    /**
     * Dismisses any earlier popup first, so commonDialog holds at most one. The new popup is
     * centred and focusable, with bold prompt text sized 5 * Utils.px() pixels. Any failure is
     * only logged.
     */
    private void showWaitingModel(String str) {
        try {
            hideWaitingModel();
            View contextView = LayoutInflater.from(this).inflate(R.layout.dialog_background_process, null);
            commonDialog = new PopupWindow(contextView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            commonDialog.setContentView(contextView);
            commonDialog.setFocusable(true);
            commonDialog.setTouchable(true);
            commonDialog.update();
            commonDialog.showAtLocation(contextView, Gravity.CENTER, 0, 0);
            View dialogContent = contextView.findViewById(R.id.rl_dialog_content);
            tv_prompt_info = (TextView) contextView.findViewById(R.id.tv_prompt_info);
            View progressBar = contextView.findViewById(R.id.pb_waiting);

            contextView.findViewById(R.id.view_above_button).setBackgroundColor(Color.TRANSPARENT);
            contextView.findViewById(R.id.view_below_button).setBackgroundColor(Color.TRANSPARENT);

            tv_prompt_info.getPaint().setFakeBoldText(true);
            tv_prompt_info.setTextSize(TypedValue.COMPLEX_UNIT_PX, 5 * Utils.px());
            tv_prompt_info.setText(str);

            // The dialog content and the spinner are resized through Utils.scalParamFix with 48
            // and 50.
            Utils.scalParamFix(dialogContent, 48);
            Utils.scalParamFix(progressBar, 50);
        } catch (Exception e) {
            LogUtil.e(TAG, "showWaitingModel()" + e.getMessage());
        }
    }

    /**
     * Clears both references after dismissing. A later show then starts fresh, and a repeated hide
     * does nothing.
     */
    private void hideWaitingModel() {
        try {
            if (commonDialog != null) {
                commonDialog.dismiss();
                tv_prompt_info = null;
                commonDialog = null;
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "hideWaitingModel() " + e.getMessage());
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Removes the receiver that onCreate registered, so no broadcast reaches this page after
        // it is destroyed.
        LocalBroadcast.getLocalBroadcast().unregisterReceiver(broadcastReceiver);
        InjectSplashGlobally.time = System.currentTimeMillis();
    }

    /**
     * With a chosen product, opens NotPayActivity with its name and its raw goodsprice string, not
     * divided by 100. With no product, it opens a new PreparePayActivity instead. Errors are only
     * logged.
     */
    private void showUnpaypromptDialog() {
        // 购买界面点击跳转到未支付提示页面
        try {
            if (mPayBean != null) {
                Intent intent = new Intent(PreparePayActivity.this,NotPayActivity.class);
                LogUtil.e(TAG, "mPayBean _  " + BaseApplication.INSTANCE.getHwid());
                intent.putExtra("name", mPayBean.getName());
                intent.putExtra("price", mPayBean.getGoodsprice());
                startActivity(intent);
            } else {
                LogUtil.e(TAG, "mPayBean _  null");
                startActivity(new Intent(this, PreparePayActivity.class));
            }

            overridePendingTransition(0, 0);
        } catch (Exception e) {
            LogUtil.e(TAG, "error " + e.getMessage());
        }
    }

    public void requestByPost(final String url, final String field, final String fieldValue) throws Exception {

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Forwards pause and resume to StatService page tracking.
        StatService.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
    }



    /**
     * The spinner is shown before the null check. The scan-pay order is requested only when a
     * product is chosen, and praseWxScanpay hides the spinner once a code URL arrives.
     */
    private void startPreScanPay() {
        progressBar.setVisibility(View.VISIBLE);
        if (mPayBean == null) {
            return;
        }
        ApiRequests.startWeiXinPreScanPay(this, mPayBean.getId());

    }

    /**
     * Asks the server for the status of mBillId, and each reply decides whether polling continues.
     * Status "1" means paid: user info is refreshed and the page closes. Any other status re-posts
     * this check on the background looper after 3000 ms, but only while the panel is visible.
     */
    private void checkScanPayState() {
        LogUtil.e(TAG, "mBid is_ " + mBillId);

        ApiRequests.getScanPayResultMsg(mBillId, new ApiRequests.OnCallBack() {
            @Override
            public void onCallBack(String json) {
                try {

                    if (!TextUtils.isEmpty(json)) {
                        LogUtil.e(TAG, "onResponse_ " + json);

                        // A parse failure or a null status is caught and logged. That also ends
                        // polling for this reply, because nothing is re-posted.
                        mStateInfo = gson.fromJson(json, StateInfo.class);

                        LogUtil.e(TAG, "mStateInfo " + mStateInfo.toString());
                        if (mStateInfo.getStatus().equals("1")) {
                            MobclickAgent.onEvent(PreparePayActivity.this, "payPage_method_wxScanPay_click", "选择扫码支付");

                            LogUtil.e(TAG, "getBuystatus 已经付款，THS");
                            // The Runnable that hides the panel and shows the toast is posted only
                            // when the panel is not visible. It is posted to the panel view, so it
                            // runs on the UI thread.
                            if (mPayOption.getVisibility() != View.VISIBLE) {
                                mPayOption.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        mPayOption.setVisibility(View.GONE);
                                        Toast.makeText(PreparePayActivity.this, "支付完成", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }

                            ApiRequests.getUserinfo(PreparePayActivity.this, "" + BaseApplication.INSTANCE.getUid(), true);
                            finish();
                        } else {
                            LogUtil.e(TAG, "getBuystatus 扫描支付还没付钱哦，sorry");
                            // poll again while the scan-pay panel is still shown
                            if (mPayOption != null && mPayOption.getVisibility() == View.VISIBLE) {
                                mLoadHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        checkScanPayState();
                                    }
                                }, 3000);
                            }

                        }
                    }

                } catch (Exception e) {
                    LogUtil.e(TAG, " error state __ " + e.getMessage());
                }

            }
        });
    }

    /**
     * Parses the scan-pay reply and draws the QR code, built from the URL-decoded code_url, onto
     * mScanPay. It then passes the bill id to LoadHandler, which starts polling. A failure before
     * the message is sent is only logged, and no polling starts.
     */
    private void praseWxScanpay(String data) {
        LogUtil.e(TAG, "onResponse Single set pay :" + data);
        try {
            // The cast succeeds only when the text's first value is a JSON object. Any other text
            // ends in the catch.
            JSONObject object = (JSONObject) new JSONTokener(data).nextValue();
            mRequestScanBean = gson.fromJson(object.toString(), RequestScanBean.class);
            LogUtil.e(TAG, "mRequestBean :" + mRequestScanBean.toString());
            if (mRequestScanBean != null) {
                mBillId = mRequestScanBean.getBid();

                mScanPay.setBackground(Drawable.createFromPath(Utils.createErWeiMaImage(URLDecoder.decode(mRequestScanBean.getCode_url()))));
                LogUtil.e(TAG, "address_" + URLDecoder.decode(mRequestScanBean.getCode_url()));

                // obtainMessage targets mLoadHandler, so sendToTarget delivers the bill id on the
                // background thread.
                Message msg = mLoadHandler.obtainMessage();
                Bundle bundle = new Bundle();
                bundle.putString("billid", mBillId);
                msg.setData(bundle);
                msg.sendToTarget();

                // The spinner stays up when code_url is empty, which blocks later pay_sure taps.
                if (!TextUtils.isEmpty(mRequestScanBean.getCode_url())) {
                    progressBar.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "error :" + e.getMessage());
        }
    }


    /**
     * Hides the spinner, builds gson, and reads the background image and product list from the
     * nested list.info path. A null parse result shows a toast. A missing nested object throws,
     * and the catch shows an error toast.
     */
    private void prase(String data) {
        progressBar.setVisibility(View.GONE);
        LogUtil.e(TAG, "onResponse : " + data);
        gson = new Gson();
        try {
            mPayInfo = gson.fromJson(data, PrepayRequestInfo.class);
            if (mPayInfo == null) {
                LogUtil.e(TAG, "mPayInfo is null : ");
                Toast.makeText(this, "商品信息获取失败", Toast.LENGTH_SHORT).show();
                return;
            }
            setImageView(mPayInfo.getList().getInfo().getBkimg());
            LogUtil.e(TAG, "mPayInfo :" + mPayInfo.getList());
            mProductList = mPayInfo.getList().getInfo().getList();
            if (mProductList != null && mProductList.size() > 2) {
                LogUtil.e(TAG, "initPriceView :");
                // Runs initPriceView through runOnUiThread, so the views are updated on the main
                // thread.
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        initPriceView(mProductList);
                    }
                });
            } else {
                LogUtil.e(TAG, "mProductList == null");
            }
        } catch (Exception e) {
            Toast.makeText(this, "商品信息获取错误" + e.getMessage(), Toast.LENGTH_SHORT).show();
            LogUtil.e(TAG, "Error :" + e.getMessage());
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The timestamp is refreshed after the default back handling has started closing the page.
        InjectSplashGlobally.time = System.currentTimeMillis();
    }

    @Override
    protected void onStop() {
        super.onStop();

        // warn the user when the page was covered by something other than home or screen mirroring
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The three checks run on a new thread. The warning toast appears only when all
                // three return false.
                boolean isHijack = AntiHijackingUtil.checkActivity(getApplicationContext());
                boolean isHome = AntiHijackingUtil.isHome(getApplicationContext());
                boolean isReflectScreen = AntiHijackingUtil.isReflectScreen(getApplicationContext());

                if (!isHijack && !isHome && !isReflectScreen) {
                    // Toast needs a Looper on this worker thread. Looper.loop() then blocks, so
                    // the thread keeps running after the toast is shown.
                    Looper.prepare();
                    Toast.makeText(getApplicationContext(), R.string.safe_warning, Toast.LENGTH_LONG).show();
                    Looper.loop();
                }
            }
        }).start();
    }
}
