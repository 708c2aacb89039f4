/*
 * Runs a login screen with three paths: phone number plus SMS code, app-based Weixin login through
 * TransparencyWxlogin, and QR scan inside an embedded WebView. Requests go out through ApiRequests
 * and are not awaited; outcomes arrive as local broadcasts that the single broadcastReceiver maps
 * to toasts, dialog dismissal and finishing the screen. For the scan path, initWechatCode posts
 * device fields to the QR page, and a WebView client spots the redirect carrying "?code=" to start
 * the exchange. The progress bar is fed by both real WebView progress and fake 5-point steps from
 * mHandler, and its animations are serialized through shared fields guarded by the activity's
 * monitor. A timeout message swaps in a local no-network page when loading stalls.
 */
package com.norvomex.main.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.norvomex.main.AppConst;
import com.norvomex.main.BaseApplication;
import com.norvomex.main.PrivacyActivity;
import com.norvomex.main.Settings;
import com.norvomex.main.Norvomex;
import com.norvomex.main.net.LogReport;
import com.norvomex.main.network.ApiRequests;
import com.norvomex.main.splashad.InjectSplashGlobally;
import com.norvomex.main.util.AntiHijackingUtil;
import com.norvomex.main.util.CheckNet;
import com.norvomex.main.util.LocalBroadcast;
import com.norvomex.main.util.LogUtil;
import com.norvomex.main.util.Utils;
import com.norvomex.main.widgit.BackEditText;
import com.dorronex.xbldhw.R;

import java.util.Random;

import me.jessyan.autosize.AutoSize;
import me.jessyan.autosize.internal.CustomAdapt;
import me.jessyan.autosize.utils.ScreenUtils;

public class LoginActivity extends BaseActivity implements View.OnClickListener,TextView.OnEditorActionListener,CustomAdapt {
    private static final String TAG = LoginActivity.class.getSimpleName();
    private TextView mLoginBack;
    private LinearLayout mSelectll;
    private Button mPhoneLogin;
    private Button mWeiXinLogin;
    private TextView mSaomaLogin;
    private TextView mShoujiBack;
    private LinearLayout mShoujill;
    private BackEditText mPhonenumtext;
    private Button mGetVerifybtn;
    private BackEditText mVerifyNum;
    private Button mBtnLogin;
    private LinearLayout mSaomall;
    private TextView mSaomaBack;
    private WebView mWechatscan;
    private ProgressDialog proDialog;
    private String phoneNum;
    private String verifyNum;
    /**
     * Reset to empty each time a matching code URL is inspected, then holds the last "code" value
     * parsed from it.
     */
    private String code_from_server = "";
    /**
     * Created lazily once as a 120 s timer ticking each second, then reused; each successful code
     * send restarts it from the full duration.
     */
    private MyCount myCount;
    private InputMethodManager imm;
    private TextView mPrivacy;
    /**
     * Action names handled by broadcastReceiver; any sender must use these exact strings for the
     * matching branch to run.
     */
    public static final String ACTION_START_LOGIN_BY_WEIXIN = "ACTION_START_LOGIN_BY_WEIXIN";
    public static final String LOGIN_CG_BY_WXSCAN = "LOGIN_CG_BY_WXSCAN";
    public static final String LOGIN_RCERR_BY_WXSCAN = "LOGIN_RCERR_BY_WXSCAN";
    public static final String LOGIN_CODE_ERR = "login_code_err";
    public static final String LOGIN_CODE_TIMEOUT = "login_code_timeout";
    public static final String LOGIN_SET_PWD_CG = "LOGIN_SET_PWD_CG";
    public static final String LOGIN_SET_PWD_XTFM = "LOGIN_SET_PWD_XTFM";
    public static final String LOGIN_SET_PWD_CERR = "LOGIN_SET_PWD_CERR";
    public static final String LOGIN_BY_WEIXIN = "LOGIN_BY_WEIXIN";
    public static final String LOGIN_START_DOWNLOAD_WEIXIN = "LOGIN_START_DOWNLOAD_WEIXIN";
    public static final String SEND_VERIFICATION_CG_BCZ = "send_verification_bcz";
    public static final String SEND_VERIFICATION_CG_XTFM = "send_verification_xtfm";
    public static final String SEND_VERIFICATION_CG_SB = "send_verification_sb";
    public static final String SEND_VERIFICATION_CG_INTERVAL = "send_verification_interval";
    public static final String SEND_VERIFICATION_CG_MORETIMES = "send_verification_more";
    public static final String SEND_VERIFICATION_CG = "send_verification_cg";
    public static final String LOGIN_CG_BY_WEIXIN = "login_cg_by_weixin";
    private ProgressBar pb_waiting;
    /**
     * Both the POST target in initWechatCode and the prefix that interceptUrlRequest matches with
     * "?code=" appended.
     */
    public  static final String URL_WECHAT_CODE = "https://login.service.example/app/weixin/qrshow.view";

    /**
     * What mHandler does for each id: MSG_CHECK_TIMEOUT checks whether the page stalled,
     * MSG_REFRESH_PROGRESS fakes a progress step and MSG_COUNT_DOWN hides the bar.
     */
    private static final int MSG_CHECK_TIMEOUT = 1;
    private static final int MSG_REFRESH_PROGRESS = 2;
    private static final int MSG_COUNT_DOWN = 3;
    /**
     * -1 means no pending target; otherwise the latest progress requested while an animation was
     * running, picked up when that animation ends.
     */
    private int nextwishProgress = -1;
    /**
     * Counts onProgressChanged calls since setCountDown; above 1 the fake stepping stops, and
     * below 2 at the timeout check the network is treated as down.
     */
    private int progressChangeTick = 0;
    private int currentProgress = 0;
    /**
     * True while an ObjectAnimator is driving the bar; read and written under the activity's
     * monitor so only one animation chain runs.
     */
    private boolean isAnimStart = false;

    /**
     * Set whenever the offline page is loaded, so onPageFinished knows to call its hideHeader
     * script.
     */
    private boolean isnetAbnormal = false;
    /**
     * When true, a missing network in initWechatCode only shows a toast instead of loading the
     * offline page; initWechatCode clears it on every call.
     */
    private boolean isJsRefresh = false;
    private boolean isFirst = false;
    private long tickForExit = -1L;
    /**
     * Taken from the "type" extra; 1 makes a successful login just close this screen, any other
     * value opens PreparePayActivity first.
     */
    private int fromType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_layout);
        Utils.setNotChView(this);
        Utils.setWindowFlags(this);
        fromType = getIntent().getIntExtra("type",0);
        intView();
        // Registers one receiver for every action it handles; onDestroy unregisters the same
        // instance, so both calls must keep using broadcastReceiver.
        LocalBroadcast.getLocalBroadcast().registerReceivers(new String[] {"RECEIVE_LOGIN_WXSCAN_RESULT","RECEIVE_LOGINCODE_RESULT", "RECEIVE_LOGIN_PHONE_RESULT", "RECEIVE_LOGIN_WEIXIN_RESULT",
                LOGIN_CG_BY_WEIXIN, LOGIN_CODE_ERR, LOGIN_CODE_TIMEOUT, LOGIN_SET_PWD_CG, LOGIN_SET_PWD_XTFM, LOGIN_SET_PWD_CERR, LOGIN_BY_WEIXIN, LOGIN_CG_BY_WXSCAN,
                LOGIN_RCERR_BY_WXSCAN, LOGIN_START_DOWNLOAD_WEIXIN, ACTION_START_LOGIN_BY_WEIXIN, SEND_VERIFICATION_CG,SEND_VERIFICATION_CG_XTFM,SEND_VERIFICATION_CG_BCZ,
                SEND_VERIFICATION_CG_SB,SEND_VERIFICATION_CG_INTERVAL,SEND_VERIFICATION_CG_MORETIMES,AppConst.NET_CONNECT_EXCEPTION,"NET_CONNECT_FAIL"}, broadcastReceiver);
        // Settings must be applied before the clients are attached and before initWechatCode can
        // load anything.
        setupWebview();
        setWebClient();
    }

    private void intView() {
        mLoginBack = findViewById(R.id.login_back_id);
        mSelectll = findViewById(R.id.ll_sel_id);
        mPhoneLogin = findViewById(R.id.sj_login_id);
        mWeiXinLogin = findViewById(R.id.wx_login_id);
        mSaomaLogin = findViewById(R.id.sm_login_id);
        mPrivacy = findViewById(R.id.prvivcy_id);

        // Wraps the label in <u> through Html.fromHtml so the scan option shows as underlined
        // text.
        mSaomaLogin.setText(Html.fromHtml("<u>" + getString(R.string.scan_login) + "</u>"));

        mLoginBack.setOnClickListener(this);
        mPhoneLogin.setOnClickListener(this);
        mWeiXinLogin.setOnClickListener(this);
        mSaomaLogin.setOnClickListener(this);
        mPrivacy.setOnClickListener(this);

        mShoujill = findViewById(R.id.ll_sj_id);
        mShoujiBack = findViewById(R.id.shouji_back_id);
        mPhonenumtext = findViewById(R.id.et_phone_num_text);
        mGetVerifybtn = findViewById(R.id.get_verify_num_id);
        mVerifyNum = findViewById(R.id.et_verify_num_text);
        mPhonenumtext.setOnEditorActionListener(this);
        mVerifyNum.setOnEditorActionListener(this);

        mShoujiBack.setOnClickListener(this);
        mGetVerifybtn.setOnClickListener(this);
        mBtnLogin = findViewById(R.id.btn_login);
        mBtnLogin.setOnClickListener(this);
        // Tapping empty space in the phone panel only hides the keyboard.
        mShoujill.setOnClickListener(this);

        mSaomall = findViewById(R.id.ll_sm_id);
        pb_waiting = findViewById(R.id.pb_waiting);

        mSaomaBack = findViewById(R.id.scan_back_id);
        mWechatscan = findViewById(R.id.wechat_scan);
        mSaomaBack.setOnClickListener(this);
    }

    private void setupWebview() {
        // The tag marks the WebView as configured; without it a second call would append the
        // version and network tokens to the user agent again.
        if (mWechatscan != null && mWechatscan.getTag() == null) {
            mWechatscan.setTag(Integer.valueOf(1));
            WebSettings webSettings = mWechatscan.getSettings();
            if(Build.VERSION.SDK_INT >= 21)
                webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            webSettings.setJavaScriptEnabled(true);// 设置支持javascript
            webSettings.setPluginState(WebSettings.PluginState.ON);
            webSettings.setSupportZoom(true);
            webSettings.setUseWideViewPort(true);
            webSettings.setAllowFileAccess(false);//禁用WebView中的文件访问
            mWechatscan.setInitialScale(50);//设置初始缩放的百分比
            String ua = webSettings.getUserAgentString();
            // Appends tokens, giving for example "<default UA>;XBLDHW_VERSION/<version
            // name>_END;XBLNETTYPE/<network type>_END".
            ua = ua + ";" + "XBLDHW_VERSION/" + Utils.getAppVersionName(this) + "_END";
            ua = ua + ";" + "XBLNETTYPE/" + CheckNet.GetNetworkType(this) + "_END";
            webSettings.setUserAgentString(ua);
            // Exposes this activity to page script under the object name XBL.
            mWechatscan.addJavascriptInterface(this, "XBL");
        }
    }
    private void setWebClient() {
        mWechatscan.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // From the second real progress callback on, any queued fake step is dropped so
                // real progress alone drives the bar.
                progressChangeTick++;
                if(progressChangeTick> 1)
                    mHandler.removeMessages(MSG_REFRESH_PROGRESS);
                if(pb_waiting.getVisibility() == View.VISIBLE) {
                    // The bar can be ahead of currentProgress mid-animation, so the larger value
                    // is kept; with the bar at 35 a report of 30 is ignored, while 60 animates to
                    // 60.
                    int progress = pb_waiting.getProgress();
                    if(currentProgress < progress)
                        currentProgress = progress;
                    LogUtil.i("XBL_LOGIN", "onProgressChanged --->currentProgress:"+currentProgress+",newProgress:"+newProgress);
                    if(currentProgress < newProgress)
                        refreshWebviewProgress(newProgress);
                }
            }
        });
        mWechatscan.setWebViewClient(new WebViewClient() {
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                LogUtil.i("XBL_LOGIN","shouldInterceptRequest --->"+url);
                try {
                    // Utils.getWebResponse may supply the response itself; a null result or an
                    // exception falls back to the WebView's normal loading.
                    WebResourceResponse resp = Utils.getWebResponse(LoginActivity.this, url, false);
                    if (resp != null)
                        return resp;
                } catch (Exception ex) {
                    LogUtil.i("XBL_LOGIN","shouldInterceptRequest Exception--->"+ex.getMessage());
                }
                return super.shouldInterceptRequest(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtil.i("XBL_LOGIN","shouldOverrideUrlLoading --->"+url);
                // Returning true for every URL means the WebView never follows a navigation
                // itself; http, https and file URLs are only inspected for a login code, and other
                // schemes are ignored.
                if (url.startsWith("http:") || url.startsWith("https:") || url.startsWith("file:")) {
                    interceptUrlRequest(false, url);
                }
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling stops the load on any certificate error; the error and timeout paths
                // then decide whether to show the offline page.
                handler.cancel();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                LogUtil.i("XBL_LOGIN","onPageStarted --->"+url);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                LogUtil.i("XBL_LOGIN","onLoadResource --->"+url);
                // Every resource URL is inspected too, so a code URL loaded as a subresource also
                // starts the login exchange.
                interceptUrlRequest(true, url);
                super.onLoadResource(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // A finished page cancels both the stall check and the delayed hiding of the bar;
                // the bar itself is hidden when an animation reaches 100.
                mHandler.removeMessages(MSG_CHECK_TIMEOUT);
                mHandler.removeMessages(MSG_COUNT_DOWN);
                // Only on the offline page, which sets isnetAbnormal, is the page's hideHeader
                // script function called.
                if(isnetAbnormal) {
                   mWechatscan.loadUrl("javascript:hideHeader()");
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                LogUtil.i("XBL_LOGIN","onReceivedError--->"+errorCode+",progress:"+view.getProgress()+",description:"+description);
                super.onReceivedError(view, errorCode, description, failingUrl);
                // 加载进度很低时视为网络异常，显示无网络页面
               if(view.getProgress()<16){
                   isnetAbnormal = true;
                   view.loadUrl("file:///android_asset/nonetwork.html");
               }
                // The error has been handled here, so the pending timeout check must not load the
                // offline page a second time.
                mHandler.removeMessages(MSG_CHECK_TIMEOUT);
            }
        });
    }


    @Override
    public void onClick(View v) {
        Intent intent;
        // Every click stamps InjectSplashGlobally.time, as onBackPressed does.
        InjectSplashGlobally.time = System.currentTimeMillis();
        switch (v.getId()) {
            case R.id.btn_login:
                LogReport.post("login_shouji", "2");
                startPhoneLogin();
                break;

            case R.id.get_verify_num_id:
                LogReport.post("login_get_verify_num", "2");
                getVerifyNum();
                break;

            case R.id.ll_sj_id:
                hideInputboard();
                break;

            case R.id.login_back_id:
                LogReport.post("login_close", "2");
                finish();
                break;

            case R.id.prvivcy_id:
                LogReport.post("login_privcy_click", "2");
                // The Settings.factory value chooses between opening AppConst.PRIVCACY_URL in an
                // external browser and showing PrivacyActivity.
                if ("xiaotiancai".equalsIgnoreCase(Settings.factory)) {
                    Utils.jumpToBrowser(this, AppConst.PRIVCACY_URL);
                } else {
                    intent = new Intent(this, PrivacyActivity.class);
                    startActivity(intent);
                }

                break;

            case R.id.scan_back_id:
                LogReport.post("login_scan_back", "2");
                mSaomall.setVisibility(View.GONE);
                mSelectll.setVisibility(View.VISIBLE);
                break;

            case R.id.shouji_back_id:
                LogReport.post("login_shouji_back", "2");
                hideInputboard();
                mShoujill.setVisibility(View.GONE);
                mSelectll.setVisibility(View.VISIBLE);
                break;

            case R.id.sj_login_id:
                LogReport.post("login_shouji_click", "2");
                StatService.onEvent(this, "enter_phone_login", "点击进入手机登录", 1);
                showViewll(1);
                break;

            case R.id.sm_login_id:
                LogReport.post("login_saoma", "2");
                StatService.onEvent(this, "enter_saoma_login", "点击进入扫码登录", 1);
                // The scan panel is made visible before loading starts, so the progress bar set up
                // by initWechatCode is on screen.
                showViewll(2);
                initWechatCode();
                break;

            case R.id.wx_login_id:
                LogReport.post("login_weixin", "2");
                StatService.onEvent(this, "enter_weixin_login", "点击进入微信登录", 1);
                startWeixinLogin();
                break;

        }
    }

    private void startWeixinLogin() {
        LogUtil.e(TAG, "微信登录");
        // Without the app only a toast is shown; the login type is not changed.
        if (!Utils.isWeixinInstalled()) {
            Toast.makeText(this, "未安装微信，请使用微信扫码登录", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent  intent = new Intent(this, TransparencyWxlogin.class);
        startActivity(intent);
        // Records the Weixin login type in app-wide state after launching the helper activity.
        BaseApplication.INSTANCE.setLoginType(AppConst.TYPE_LOGIN_WEIXIN);
    }

    private void getVerifyNum() {
        hideInputboard();
        String phoneStr = mPhonenumtext.getText().toString().trim();
        // Validation runs on trimmed text; inner spaces are removed only afterwards, before the
        // number is sent.
        if (TextUtils.isEmpty(phoneStr) || !Utils.isMoblieNum(phoneStr)) {
            Utils.setToastCenter(this, "请输入正确的手机号码");
            return;
        }
        phoneStr = phoneStr.replace(" ", "");
        // A checkNet result of 0 is treated as offline, and nothing is sent.
        if (CheckNet.checkNet(this) == 0) {
            Utils.setToastCenter(this, "亲，网络断了哦，请检查网络设置");
            return;
        }
        // The dialog is cancelable and stays up until a handled broadcast calls closeProDialog or
        // the user dismisses it; nothing here waits for the reply.
        proDialog = ProgressDialog.show(LoginActivity.this, "获取中..", "获取中..请稍候....", true, true);
        proDialog.show();
        ApiRequests.logincode(this, Utils.getPhoneEncode(phoneStr), phoneStr);

    }

    private void startPhoneLogin() {
        hideInputboard();
        phoneNum = mPhonenumtext.getText().toString().trim();
        verifyNum = mVerifyNum.getText().toString().trim();
        // Both fields must be non-empty after trimming; spaces inside them are stripped only after
        // this check.
        if (TextUtils.isEmpty(phoneNum) || TextUtils.isEmpty(verifyNum)) {
            Utils.setToastCenter(this, "亲，没有填完整哦");
            return;
        }
        phoneNum = phoneNum.replace(" ", "");
        verifyNum = verifyNum.replace(" ", "");
        if (!Utils.isMoblieNum(phoneNum)) {
            LogUtil.e(TAG, "不是正确的手机号码......" + phoneNum);
            Utils.setToastCenter(this, "亲，不是正确的手机号码");
            return;
        }
        LogUtil.e(TAG, "phoneNum " + phoneNum);
        if (CheckNet.checkNet(this) == 0) {
            Utils.setToastCenter(this, "亲，网络断了哦，请检查网络设置");
            return;
        }
        LogUtil.e(TAG, "loginPhone......start_ " + phoneNum);
        // The request goes out before the dialog is built; proDialog is then replaced by this new
        // cancelable dialog.
        ApiRequests.loginPhone(this, phoneNum, verifyNum);
        proDialog = new ProgressDialog(LoginActivity.this, R.style.CustomProgressDialog2);
        proDialog.setTitle("登录中..");
        proDialog.setMessage("验证并登录中..请稍候....");
        proDialog.setIndeterminate(true);
        proDialog.setCancelable(true);
        proDialog.show();
        BaseApplication.INSTANCE.setLoginType(AppConst.TYPE_LOGIN_PHONE);
    }

    /**
     * 1 shows the phone panel, 2 the scan panel and 3 the selection panel, each hiding the other
     * two; any other value changes nothing.
     */
    private void showViewll(int num) {
        switch (num) {
            case 1:
                mShoujill.setVisibility(View.VISIBLE);
                mSelectll.setVisibility(View.GONE);
                mSaomall.setVisibility(View.GONE);
                break;
            case 2:
                mSaomall.setVisibility(View.VISIBLE);
                mShoujill.setVisibility(View.GONE);
                mSelectll.setVisibility(View.GONE);
                break;
            case 3:
                mSelectll.setVisibility(View.VISIBLE);
                mSaomall.setVisibility(View.GONE);
                mShoujill.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean isTrue = false;
        // Only the Done action is consumed; returning false for other actions lets the keyboard
        // apply its default behaviour.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            isTrue = true;
            if (v.getId() == R.id.et_phone_num_text) {
                String result = mPhonenumtext.getText().toString();
                if (result != null) {
                    // The character class strips newlines, carriage returns, spaces and literal
                    // '|' characters before the emptiness check.
                    result = result.replaceAll("[\n|\r| ]", "");
                }
                if (TextUtils.isEmpty(result)) {
                    Utils.setToastCenter(this, "请输入手机号");
                } else {
                    hideInputboard();
                }
            } else if (v.getId() == R.id.et_verify_num_text) {
                hideInputboard();
            }
        }
        return isTrue;
    }

    private void hideInputboard() {
        // Fetched lazily once; the phone field's window token serves both fields because they
        // share one window.
        if (imm == null)
            imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mPhonenumtext.getWindowToken(), 0);
    }

    /**
     * Counts down the resend wait on mGetVerifybtn; onTick uses integer seconds, so 119500 ms left
     * shows "119s后重新发送", and onFinish restores the button.
     */
    public class MyCount extends CountDownTimer {
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            mGetVerifybtn.setBackgroundResource(R.drawable.validate_selecter);
            mGetVerifybtn.setText("重新获取");
            mGetVerifybtn.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            mGetVerifybtn.setText(millisUntilFinished / 1000 + "s后重新发送");
        }
    }

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            LogUtil.i("action", "action : " + action);
            try {
                // Phone, Weixin and scan login results share one path; a missing RESULT extra
                // defaults to 2, the failure branch.
                if (action.equals("RECEIVE_LOGIN_PHONE_RESULT")
                        || action.equals("RECEIVE_LOGIN_WEIXIN_RESULT") ||
                        action.equals("RECEIVE_LOGIN_WXSCAN_RESULT")) {
                    int result = intent.getIntExtra("RESULT", 2);
                    boolean phoneLoginFlag = intent.getBooleanExtra("phoneLoginFlag", false);
                    final int uid = intent.getIntExtra("uid", 0);
                    // The dialog is closed before the result is examined, so it goes away for
                    // every RESULT value, including unknown ones.
                    closeProDialog();
                    if (result == 1) {
                        Utils.setToastCenter(LoginActivity.this, "登录成功");
                        StatService.onEvent(LoginActivity.this, "login_success", "登录成功", 1);
                        LogUtil.e(TAG, "uid= " + uid);
                        // With no Norvomex instance, this returns before getUserinfo and
                        // finish, so the screen stays open after the success toast.
                        if (Norvomex.instance == null) {
                            return;
                        }
                        // The uid is stored on the Norvomex GL thread, and a uid of 0 is never
                        // stored.
                        Norvomex.instance.runOnGLThread(new Runnable() {
                            public void run() {
                                if (uid != 0) {
                                    BaseApplication.INSTANCE.setUid(uid);
                                }
                            }
                        });
                        // Requests user info even when uid is 0, sent as the string "0".
                        ApiRequests.getUserinfo(LoginActivity.this, uid + "", false);
                        if(fromType==1){
                            finish();
                        }else{
                            Intent intent2 = new Intent(LoginActivity.this, PreparePayActivity.class);
                            startActivity(intent2);
                            finish();
                        }
                    } else if (result == 2) {
                        // A failure is shown only when phoneLoginFlag is set; otherwise result 2
                        // closes the dialog silently.
                        if(phoneLoginFlag) {
                            String reason = intent.getStringExtra("REASON");
                            Utils.setToastCenter(LoginActivity.this, (TextUtils.isEmpty(reason) ? "登录失败" : reason));
                            StatService.onEvent(LoginActivity.this, "login_failed", "登录失败");
                        }
                    } else if (result == 3) {
                        StatService.onEvent(LoginActivity.this, "login_failed", "登录失败");
                        Utils.setToastCenter(LoginActivity.this, "亲，验证错误哦~");
                    }
                } else if (action.equals("RECEIVE_LOGINCODE_RESULT")) {
                    int result = intent.getIntExtra("RESULT", 2);
                    if (result == 1) {
                        // The button stays disabled until MyCount.onFinish enables it again, 120 s
                        // later.
                        mGetVerifybtn.setEnabled(false);
                        mGetVerifybtn.setBackgroundResource(R.mipmap.picture_disable_btnbg);
                        if (myCount == null) {
                            myCount = new MyCount(120000, 1000);
                        }
                        myCount.start();
                        Utils.setToastCenter(LoginActivity.this, "验证码已发送，请查收短信");
                        closeProDialog();
                    } else if (result == 2) {
                        String reason = intent.getStringExtra("REASON");
                        Utils.setToastCenter(LoginActivity.this, (TextUtils.isEmpty(reason) ? "获取频繁，请稍后再试" : reason));
                        closeProDialog();
                    } else if (result == 3) {
                        Utils.setToastCenter(LoginActivity.this, "亲，请检查您的网络设置~");
                        closeProDialog();
                    }
                } else if (action.equals(LOGIN_CODE_ERR)) {
                    Utils.setToastCenter(LoginActivity.this, "验证码错误");
                    closeProDialog();
                    // Only the code field is cleared, so the user keeps the phone number and can
                    // request a new code.
                    clearUserPassword(false, true);
                } else if (action.equals(LOGIN_CODE_TIMEOUT)) {
                    Utils.setToastCenter(LoginActivity.this, "验证码过期");
                    closeProDialog();
                    clearUserPassword(false, true);
                } else if (action.equals("NET_CONNECT_FAIL")) {
                    Utils.setToastCenter(LoginActivity.this, "网络连接超时");
                    closeProDialog();
                    clearUserPassword(false, true);
                } else if (action.equals(AppConst.NET_CONNECT_EXCEPTION)) {
                    Utils.setToastCenter(LoginActivity.this, "网络异常");
                    closeProDialog();
                } else if (action.equals(LOGIN_CG_BY_WEIXIN)) {
                    // The scan path at LOGIN_CG_BY_WXSCAN shares wxLoginCG but logs a different
                    // event label.
                    StatService.onEvent(getApplicationContext(), "shezhibtn", "loginbyWxlogin", 1);
                    wxLoginCG();
                } else if (action.equals(LOGIN_SET_PWD_CG)) {
                    Utils.setToastCenter(LoginActivity.this, "设置密码成功!");
                    closeProDialog();
                    finish();
                } else if (action.equals(LOGIN_SET_PWD_CERR)) {
                    Utils.setToastCenter(LoginActivity.this, "验证码错误");
                    closeProDialog();
                } else if (action.equals(LOGIN_SET_PWD_XTFM)) {
                    Utils.setToastCenter(LoginActivity.this, "系统繁忙请稍候在试");
                    closeProDialog();
                } else if (action.equals(SEND_VERIFICATION_CG_XTFM)) {
                    Utils.setToastCenter(LoginActivity.this, "系统繁忙请稍候在试");
                    closeProDialog();
                } else if (action.equals(SEND_VERIFICATION_CG)) {
                    mGetVerifybtn.setEnabled(false);
                    mGetVerifybtn.setTextColor(Color.parseColor("#999999"));
                    if (myCount == null) {
                        myCount = new MyCount(120000, 1000);
                    }
                    myCount.start();
                    Utils.setToastCenter(LoginActivity.this, "验证码已发送，请查收短信");
                    closeProDialog();
                    BaseApplication.INSTANCE.setNeedPhoneVerifyCode(true);
                } else if (action.equals(SEND_VERIFICATION_CG_MORETIMES)) {
                    Utils.setToastCenter(LoginActivity.this, "一天不能发送超过5次");
                    closeProDialog();
                } else if (action.equals(SEND_VERIFICATION_CG_INTERVAL)) {
                    Utils.setToastCenter(LoginActivity.this, "120秒内仅能获取一次短信验证码,请稍候!");
                    closeProDialog();
                
                } else if (action.equals(SEND_VERIFICATION_CG_SB)) {
                    Utils.setToastCenter(LoginActivity.this, "短信发送失败，请联系客服");
                    closeProDialog();
                } else if (action.equals(SEND_VERIFICATION_CG_BCZ)) {
                    Utils.setToastCenter(LoginActivity.this, "没有该用户");
                    closeProDialog();
                } else if (action.equals(LOGIN_RCERR_BY_WXSCAN)) {
                    StatService.onEvent(LoginActivity.this, "login_failed", "登录失败");
                    Utils.setToastCenter(LoginActivity.this, "微信登录失败，请重新扫码~");
                    closeProDialog();
                } else if (action.equals(LOGIN_CG_BY_WXSCAN)) {
                    StatService.onEvent(getApplicationContext(), "shezhibtn", "loginbyWxscan", 1);
                    wxLoginCG();
                } else if (action.equals(ACTION_START_LOGIN_BY_WEIXIN)) {
                    // Shown when a Weixin login starts; wxLoginCG, LOGIN_RCERR_BY_WXSCAN and the
                    // other error branches close it through closeProDialog.
                    proDialog = ProgressDialog.show(LoginActivity.this, "登录中..", "登录中..请稍候....", true, true);
                    proDialog.show();
                } else if (action.equals(LOGIN_BY_WEIXIN)) {
                } else if (action.equals(LOGIN_START_DOWNLOAD_WEIXIN)) {
                    Utils.startWxDownload(LoginActivity.this);
                }
            } catch (Exception ex) {
                LogUtil.e(TAG, "error " + ex.getMessage());
                ex.printStackTrace();
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        proDialog = null;
        // Must mirror the registration in onCreate, or the receiver would keep this destroyed
        // activity reachable.
        LocalBroadcast.getLocalBroadcast().unregisterReceiver(broadcastReceiver);
        if (mWechatscan != null) {
            // The WebView is detached from its parent before destroy so the layout no longer
            // references it.
            if (mWechatscan.getParent() instanceof ViewGroup) {
                ((ViewGroup) mWechatscan.getParent()).removeView(mWechatscan);
            }
            mWechatscan.destroy();
        }
    }

    /**
     * Each flag clears one field together with its cached string; callers in this screen clear
     * only the code.
     */
    private void clearUserPassword(boolean clearPhone, boolean clearVerify) {
        if (clearPhone) {
            mPhonenumtext.setText("");
            phoneNum = "";
        }

        if (clearVerify) {
            mVerifyNum.setText("");
            verifyNum = "";
        }
    }

    /**
     * Null-safe and nulls the field, so repeated calls from several broadcast branches are
     * harmless.
     */
    private void closeProDialog() {
        if (proDialog != null) {
            proDialog.dismiss();
            proDialog = null;
        }
    }

    /**
     * Shared success handling for the app and scan Weixin paths: toast, stats event, close the
     * dialog and the screen.
     */
    private void wxLoginCG() {
        Utils.setToastCenter(LoginActivity.this, "登录成功");
        StatService.onEvent(LoginActivity.this, "login_success", "登录成功", 1);
        closeProDialog();
        finish();
    }

    private void refreshWebviewProgress(int progress) {
        // On API levels above 10 the bar animates; on older ones the value is set directly.
        if (Build.VERSION.SDK_INT > 10) {
            if (!isAnimStart) {
                startProgressAnimation(progress);
            } else {
                // While an animation runs only the newest request is kept, so targets of 40 then
                // 55 leave just 55 pending.
                synchronized (this) {
                    nextwishProgress = progress;
                }
            }
        } else {
            pb_waiting.setProgress(progress);
        }
    }

    private void initWechatCode() {
        String net = CheckNet.GetNetworkType(this);
        // An empty network type counts as offline.
        if (TextUtils.isEmpty(net)) {
            isnetAbnormal = true;
            if (isJsRefresh) {
                Utils.setToastCenter(this, "当前无网络,请检查网络设置!");
                isJsRefresh = false;
            } else {
                mWechatscan.loadUrl("file:///android_asset/nonetwork.html");
            }
            return;
        }
        isJsRefresh = false;
        isnetAbnormal = false;
            // Builds a form body such as
            // "uid=<uid>&udid=<id>&deviceid=<id>&device=1&skid=<skid>&havesim=1&havewx=0&version=<name>";
            // values are appended without URL encoding.
            StringBuilder postData = new StringBuilder();
            postData.append("uid=").append(String.valueOf(BaseApplication.INSTANCE.getUid())).append("&")
                    .append("udid=").append(Utils.getAndroidId(this)).append("&")
                    .append("deviceid=").append(Utils.getDeviceId(this)).append("&")
                    .append("device=").append(1).append("&")
                    .append("skid=").append(Utils.getSkid(this)).append("&")
                    .append("havesim=").append(Utils.hasSimCard(this) ? "1" : "0").append("&")
                    .append("havewx=").append(Utils.isWeixinInstalled() ? "1" : "0").append("&")
                    .append("version=").append(Utils.getAppVersionName(this));
            // Resets the bar state before any load so progress from an earlier attempt does not
            // carry over.
            setCountDown();
            // The POST is delayed 1000 ms and queued on mSaomaLogin's view handler.
            mSaomaLogin.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mWechatscan.postUrl(URL_WECHAT_CODE, postData.toString().getBytes());
                }
            }, 1000);
            // The 15 s stall check is counted from this call, so it includes the 1 s posting
            // delay.
            mHandler.sendEmptyMessageDelayed(MSG_CHECK_TIMEOUT, 15000);
    }

    private void interceptUrlRequest(boolean fromResource, String url) {
        LogUtil.e(TAG, " intercept UrlRequest url_" + url);
        if (TextUtils.isEmpty(url))
            return;
        // Matches the code URL anywhere in the string, whether it reached here from onLoadResource
        // or shouldOverrideUrlLoading.
        if (url.indexOf(URL_WECHAT_CODE + "?code=") > -1) {
            LogUtil.e(TAG, " URL_WECHAT_CODE true_ " + url);
            // Takes the text after the last '?', so ".../qrshow.view?code=abc&state=x" gives
            // "code=abc&state=x", then "abc".
            String temp = url.substring(url.lastIndexOf("?") + 1);
            code_from_server = "";
            if (!TextUtils.isEmpty(temp)) {
                String[] array = temp.split("&");
                if (array != null && array.length > 0) {
                    for (int i = 0; i < array.length; ++i) {
                        String[] item = array[i].split("=");
                        // Pairs without '=' are skipped; for "code=a=b" the split keeps only "a".
                        if (item != null && item.length >= 2) {
                            if ("code".equalsIgnoreCase(item[0])) {
                                code_from_server = item[1];
                                LogUtil.e(TAG, "code from server_" + code_from_server);

                                if (!TextUtils.isEmpty(code_from_server)) {
                                    // Every matching URL with a non-empty code sends a new
                                    // exchange request and shows a new dialog.
                                    ApiRequests.loginQrchange(this, code_from_server);
                                    BaseApplication.INSTANCE.setLoginType(AppConst.TYPE_LOGIN_WEIXIN);
                                    proDialog = ProgressDialog.show(LoginActivity.this, "登录中..", "登录中..请稍候....", true, true);
                                    proDialog.show();
                                }
                            }
                        }
                    }
                }
            }
        } else {
            LogUtil.e(TAG, "url.indexOf(URL_WECHAT_CODE) 不存在");
        }
    }

    /**
     * Synchronized on the activity, the same monitor refreshWebviewProgress and onAnimationEnd use
     * for isAnimStart and nextwishProgress.
     */
    private synchronized void startProgressAnimation(final int newProgress) {
        isAnimStart = true;
        nextwishProgress = -1;
        // Animates from currentProgress over 300 ms, clamping the target to 100.
        ObjectAnimator animator = ObjectAnimator.ofInt(pb_waiting, "progress", currentProgress, newProgress < 100 ? newProgress : 100);
        animator.setDuration(300);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if(currentProgress < newProgress)
                    currentProgress = newProgress;
                // Reaching 100 hides the bar and cancels the timed hide, so no later message
                // affects it.
                if(newProgress >= 100) {
                    pb_waiting.setVisibility(View.GONE);
                    mHandler.removeMessages(MSG_COUNT_DOWN);
                } else {
                    synchronized (LoginActivity.this) {
                        isAnimStart = false;
                        // Chains to the pending target only if it is higher: finishing at 40 with
                        // 70 pending animates 40 to 70, while a pending 30 is dropped.
                        if (newProgress < nextwishProgress) {
                            LogUtil.i("XBL_PAY", "self call--->startProgressAnimation:" + nextwishProgress + ",currentProgress:" + currentProgress);
                            if (!isAnimStart)
                                startProgressAnimation(nextwishProgress);
                        }
                    }
                }
            }
        });
        animator.start();

    }

    private void  setCountDown() {
        // Clears all animation state for a fresh load, including any pending target.
        isAnimStart = false;
        currentProgress = 0;
        nextwishProgress = -1;
        progressChangeTick = 0;
        pb_waiting.setProgress(0);
        pb_waiting.setVisibility(View.VISIBLE);
        // Fake steps start after 300 ms and continue until real progress takes over or the step
        // would pass 90.
        mHandler.sendEmptyMessageDelayed(MSG_REFRESH_PROGRESS, 300);
        // The bar is hidden after 15 or 20 seconds, picked at random, unless onPageFinished
        // removes the message first.
        int interval = (new Random().nextBoolean())?15:20;
        mHandler.sendEmptyMessageDelayed(MSG_COUNT_DOWN, interval*1000);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);

    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    /**
     * Created with the default constructor during construction, so it handles messages on the main
     * thread.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_CHECK_TIMEOUT:
                    int progress = mWechatscan.getProgress();
                    LogUtil.i("XBL_PAY", "MSG_CHECK_TIMEOUT--->progress:" + progress);
                    mHandler.removeMessages(MSG_CHECK_TIMEOUT);
                    // After the timeout, fewer than two real progress callbacks or progress under
                    // 16 swaps in the offline page.
                    if (progressChangeTick < 2 || progress < 16) {
                        isnetAbnormal = true;
                        mWechatscan.loadUrl("file:///android_asset/nonetwork.html");
                    }
                    break;
                case MSG_REFRESH_PROGRESS:
                    // Real progress has taken over, so no further fake step is scheduled.
                    if(progressChangeTick>1)
                        return;
                    currentProgress = pb_waiting.getProgress();
                    // Each step adds 5 every 300 ms: a bar at 85 is sent to 90, while at 90 the
                    // next step would be 95 and stops.
                    int newProgress = currentProgress+5;
                    LogUtil.i("XBL_PAY", "MSG_REFRESH_PROGRESS --->currentProgress:"+currentProgress+",newProgress:"+newProgress);
                    if(newProgress>90)
                        return;
                    refreshWebviewProgress(newProgress);
                    sendEmptyMessageDelayed(MSG_REFRESH_PROGRESS, 300);
                    break;
                case MSG_COUNT_DOWN:
                    pb_waiting.setVisibility(View.GONE);
                    break;
            }
        }
    };

    @Override
    public float getSizeInDp() {
        // Refreshes AppConst.SCREEN_WIDTH and SCREEN_HEIGHT as a side effect; a height of 1400 px
        // or more selects a 400 dp design height, otherwise 330 dp.
        LogUtil.e(TAG,"getSizeInDp  SCREEN_HEIGHT "+AppConst.SCREEN_HEIGHT);
        int[] screenSize = ScreenUtils.getScreenSize(LoginActivity.this);

        AppConst.SCREEN_WIDTH = screenSize[0];
        AppConst.SCREEN_HEIGHT = screenSize[1];
        LogUtil.e(TAG,"getSizeInDp  SCREEN_HEIGHT "+AppConst.SCREEN_HEIGHT);
        if (AppConst.SCREEN_HEIGHT == 1400 || AppConst.SCREEN_HEIGHT > 1400)
            return 400;
        else
            return 330;
    }

    @Override
    public boolean isBaseOnWidth() {
        // False makes AutoSize scale against screen height, using the value from getSizeInDp.
        return false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only when no configuration change is in progress is density reapplied, using the same
        // 1400 px threshold as getSizeInDp.
        if (getChangingConfigurations() == 0) {
            AutoSize.autoConvertDensityOfCustomAdapt(this, new CustomAdapt() {
                @Override
                public boolean isBaseOnWidth() {
                    return false;
                }

                @Override
                public float getSizeInDp() {
                    int[] screenSize = ScreenUtils.getScreenSize(LoginActivity.this);

                    AppConst.SCREEN_WIDTH = screenSize[0];
                    AppConst.SCREEN_HEIGHT = screenSize[1];
                    if (AppConst.SCREEN_HEIGHT == 1400 || AppConst.SCREEN_HEIGHT > 1400)
                        return 400;
                    else
                        return 330;
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The time stamp is taken after super.onBackPressed, as in onClick.
        InjectSplashGlobally.time = System.currentTimeMillis();
    }


    @Override
    protected void onStop() {
        super.onStop();
        // The AntiHijackingUtil checks run off the main thread; the warning toast appears only
        // when all three return false.
        new Thread(new Runnable() {
            public void run(){
                boolean isCheckActivity = AntiHijackingUtil.checkActivity(getApplicationContext());
                boolean isHome = AntiHijackingUtil.isHome(getApplicationContext());
                boolean isReflectScreen = AntiHijackingUtil.isReflectScreen(getApplicationContext());
                if (!isCheckActivity && !isHome && !isReflectScreen){
                    // Toast needs a Looper on this background thread; Looper.loop then keeps the
                    // thread running.
                    Looper.prepare();
                    Toast.makeText(getApplicationContext(), R.string.safe_warning, Toast.LENGTH_LONG).show();
                    Looper.loop();
                }
            }
        }).start();
    }
}
