/*
 * Hosts a WebView that shows the link from the "url" extra and exposes this activity to page
 * script as xbldhw, so the page can close the screen, report success to the Norvomex GL thread,
 * read app and device identifiers, start a login and play sounds through SoundPool. The "type"
 * extra decides what a link tap inside the page does: with type 1 it opens PreparePayActivity,
 * otherwise nothing happens. A login started from script returns through onActivityResult, which
 * loads the address the script supplied. SoundPool music pauses in onPause, resumes in onResume,
 * and stops on script close, login or a final Back.
 */
package com.norvomex.main.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.google.gson.Gson;
import com.norvomex.main.AppConst;
import com.norvomex.main.BaseApplication;
import com.norvomex.main.Norvomex;
import com.norvomex.main.controller.SoundPool;
import com.norvomex.main.util.LogUtil;
import com.norvomex.main.util.Utils;
import com.dorronex.xbldhw.R;

import java.util.HashMap;
import java.util.Map;

public class ADDescripeActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = ADDescripeActivity.class.getSimpleName();
    @BindView(R.id.web_view)
    WebView mWebview;
    @BindView(R.id.btn_close)
    ImageView mCloseBtn;
    private String mWebUrl;
    private String mGoToUrl;
    /**
     * Kept as a field so MyWebViewClient can switch JavaScript back on at each page start and
     * finish.
     */
    public WebSettings s;
    /**
     * Intent extra keys shared with ADActivity, which sends the link under URL and 1 or 2 under
     * TYPE.
     */
    public static String TYPE = "type";
    public static String URL = "url";
    /**
     * 0 when the extra is absent; only 1 changes behaviour, in shouldOverrideUrlLoading.
     */
    private int mType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addes_layout);
        ButterKnife.bind(this);
        mWebUrl = getIntent().getStringExtra(URL);
        LogUtil.e(TAG, "mWebUrl " + mWebUrl);
        mType = getIntent().getIntExtra(TYPE, 0);
        LogUtil.e(TAG, "mType " + mType);
        initView();
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(ADDescripeActivity.this);
        SoundPool.resumeAssetsMusic();
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(ADDescripeActivity.this);
        SoundPool.pauseAssetsMusic();

    }


    @SuppressLint("JavascriptInterface")
    private void initView() {
        s = mWebview.getSettings();
        // Pages that declare no charset are decoded as GBK.
        s.setDefaultTextEncodingName("gbk");
        s.setJavaScriptEnabled(true);
        s.setBuiltInZoomControls(true);
        s.setCacheMode(WebSettings.LOAD_DEFAULT);
        s.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // Wide viewport with overview mode lays the page out at its own width and zooms out to fit
        // the screen.
        s.setUseWideViewPort(true);
        s.setLoadWithOverviewMode(true);
        s.setGeolocationEnabled(true);
        s.setDomStorageEnabled(true);
        s.setJavaScriptCanOpenWindowsAutomatically(true);
        mWebview.requestFocus();
        mWebview.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        // A null or empty URL loads nothing and shows no message; a non-empty one that
        // Patterns.WEB_URL rejects shows a toast naming it instead of loading.
        if (!TextUtils.isEmpty(mWebUrl)) {
            if (Patterns.WEB_URL.matcher(mWebUrl).matches()) {
                mWebview.loadUrl(mWebUrl);
            } else {
                Toast.makeText(ADDescripeActivity.this, getString(R.string.failed_address) + mWebUrl, Toast.LENGTH_SHORT).show();
            }
        }

        mWebview.setWebViewClient(new MyWebViewClient());
        // Page script reaches the @JavascriptInterface methods below as window.xbldhw; WebView
        // calls them on its own thread, not the main thread.
        mWebview.addJavascriptInterface(this, "xbldhw");

    }

    private void initListener() {
        mCloseBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_close:
                finish();
                break;
        }
    }

    @SuppressLint("JavascriptInterface")
    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtil.e(TAG, "shouldOverrideUrlLoading " + url);
            // Returning true for every URL keeps the WebView on the current page; with type 1 each
            // link tap opens PreparePayActivity with ENTER_PAY_TYPE 2 instead.
            if (mType == 1) {
                Intent intent = new Intent(ADDescripeActivity.this, PreparePayActivity.class);
                intent.putExtra("ENTER_PAY_TYPE", 2);
                startActivity(intent);
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            LogUtil.e(TAG, "onPageFinished " + url);
            s.setJavaScriptEnabled(true);
            super.onPageFinished(view, url);
            LogUtil.e(TAG, "onPageFinished " + url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            LogUtil.e(TAG, "onPageStarted " + url);
            s.setJavaScriptEnabled(true);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            LogUtil.e(TAG, "onReceivedError " + description);
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }


    @JavascriptInterface
    public void closeWebview() {
        SoundPool.stop();
        super.finish();
    }

    @JavascriptInterface
    public void setInfoSuccess() {
        LogUtil.e("PrivacyActivity ", "setInfoSuccess");
        if (Norvomex.instance != null){
            // The call arrives off the GL thread, so the notification is posted to it; nothing is
            // sent when no Norvomex instance exists.
            Norvomex.instance.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    Norvomex.setInfoSuccess();
                }
            });
        }
    }

    @JavascriptInterface
    public String getAppInfo() {
        LogUtil.e(TAG, "getAppInfo  ____");
        Gson gson = new Gson();
        // A raw Map lets int and String values share it, and Gson writes the ints as JSON numbers;
        // debug is 1 when LogUtil.DEBUG is true, else 0.
        Map map = new HashMap<String, String>();
        int app = AppConst.app;
        int uid = BaseApplication.INSTANCE.getUid();
        String version = Utils.getAppVersionName(this);
        String udid = Utils.getAndroidId(this);
        String deviceid = Utils.getDeviceId(this);
        int debug = LogUtil.DEBUG ? 1 : 0;
        map.put("app", app);//int
        map.put("version", version);
        map.put("udid", udid);
        map.put("deviceid", deviceid);
        map.put("debug", debug);
        map.put("uid", uid);//用户id
        LogUtil.e(TAG, "getAppInfo " + map.toString());
        return gson.toJson(map);
    }

    @JavascriptInterface
    public void toLogin(String url) {
        SoundPool.stop();
        // Saved so onActivityResult can load it once LoginActivity returns, whatever the result.
        mGoToUrl = url;
        Intent intent = new Intent(ADDescripeActivity.this, LoginActivity.class);
        intent.putExtra("type", 2);
        startActivityForResult(intent, 0);
    }

    @JavascriptInterface
    public void playAudio(int rescode) {
        playAudio(rescode, 0);
    }

    @JavascriptInterface
    public void playAudio(int rescode, int loop) {
        // Codes 1 to 5 play plain file names with last argument 0, codes 6 to 12 and 14 to 17 play
        // web addresses with last argument 1, and only loop equal to 1 passes true; code 13 always
        // passes true to playBackgroudWeb whatever loop is, and unknown codes do nothing.
        switch (rescode) {
            case 1:
                SoundPool.play("pintu_01.mp3", loop == 1, 0);
                break;
            case 2:
                SoundPool.play("pintu_02.mp3", loop == 1, 0);
                break;
            case 3:
                SoundPool.play("pintu_03.mp3", loop == 1, 0);
                break;
            case 4:
                SoundPool.play("pintu_04.mp3", loop == 1, 0);
                break;
            case 5:
                SoundPool.play("pintu_05.mp3", loop == 1, 0);
                break;
            case 6:
                SoundPool.play("https://audio.example/lucky_prepare.mp3", loop == 1, 1);
                break;
            case 7:
                SoundPool.play("https://audio.example/lucky_winning.mp3", loop == 1, 1);
                break;
            case 8:
                SoundPool.play("https://audio.example/lucky_again.mp3", loop == 1, 1);
                break;
            case 9:
                SoundPool.play("https://audio.example/lucky_tomorrow.mp3", loop == 1, 1);
                break;
            case 10:
                SoundPool.play("https://audio.example/lucky_winning_huiyuan.mp3", loop == 1, 1);
                break;
            case 11:
                SoundPool.play("https://audio.example/lucky_remind.mp3", loop == 1, 1);
                break;
            case 12:
                SoundPool.play("https://audio.example/lucky_address.mp3", loop == 1, 1);
                break;
            case 13:
                SoundPool.playBackgroudWeb("https://audio.example/lucky_peiyue.mp3", true);
                break;
            case 14:
                SoundPool.play("https://audio.example/luyin02.mp3", loop == 1, 1);
                break;
            case 15:
                SoundPool.play("https://audio.example/lyin1.mp3", loop == 1, 1);
                break;
            case 16:
                SoundPool.play("https://audio.example/lyin2.mp3", loop == 1, 1);
                break;
            case 17:
                SoundPool.play("https://audio.example/lyin3.mp3", loop == 1, 1);
                break;

        }
    }


    @Override
    public void onBackPressed() {
        // Back first steps through the page history; sound is stopped and the screen closed only
        // when there is no earlier page.
        if (mWebview.canGoBack()) {
            mWebview.goBack();
        } else {
            SoundPool.stop();
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        Norvomex.setGotoAndroid(0);
        super.onDestroy();
        // about:blank replaces the current page, and the view is detached from its parent before
        // destroy() so no destroyed WebView stays in the layout.
        mWebview.loadUrl("about:blank");
        if (mWebview.getParent() instanceof ViewGroup) {
            ((ViewGroup) mWebview.getParent()).removeView(mWebview);
        }
        mWebview.destroy();
        mWebview = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1 only adds a stats event; the saved address is loaded for any result.
        if (resultCode == 1) {
            StatService.onEvent(ADDescripeActivity.this, "lucky_login_success", "从登陆页面跳转抽奖首页", 1);
        }
        mWebview.loadUrl(mGoToUrl);
    }

}
