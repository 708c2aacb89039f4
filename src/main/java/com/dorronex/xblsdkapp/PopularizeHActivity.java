/*
 * Shows a recommendation web page in a WebView that fills the activity. The static start methods
 * store the download path and orientation flag in PopularizeConst statics, then launch the
 * activity with the page url and an isFromAd extra. In onCreate, the WebViewClient sends links
 * containing ".apk" to AppPopularizeUtil, opens other hosts in outside apps and loads same-host
 * pages itself. The page can call openApp and closeWebview through the object registered as
 * xblsdkapp.
 */
package com.dorronex.xblsdkapp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dorronex.xblsdkapp.util.AppPopularizeUtil;
import com.dorronex.xblsdkapp.util.PopularizeConst;
import com.norvomex.main.AppConst;

/**
 * 应用推广 H5 推荐页（横屏）。页面通过 JS 接口 xblsdkapp.openApp 打开/下载推荐应用，.apk 链接直接下载安装
 */
public class PopularizeHActivity extends Activity {

    /**
     * Built once from AppConst.URL_BASE_URL when the class loads.
     */
    public static final String URL_RECOMMEND = AppConst.URL_BASE_URL + "/h5/recommend";

    protected WebView mWebView;
    /**
     * Read from the intent in onCreate and passed to each .apk download.
     */
    private boolean isFromAd;

    public static void start(Context context, int uid, String downloadPath, boolean isFromAd) {
        // The orientation flag is a shared static; PopularizeVActivity sets it false, so the most
        // recent start decides its value.
        PopularizeConst.isLandscapeScreen = true;
        // Example: uid 42 opens URL_RECOMMEND + "?uid=42" with the landscape class.
        start(context, PopularizeHActivity.class, downloadPath, URL_RECOMMEND + "?uid=" + uid, isFromAd);
    }

    static void start(Context context, Class<?> cls, String downloadPath, String url, boolean isFromAd) {
        // The download path travels in a shared static, not in the intent.
        PopularizeConst.SD_DOWNLOAD_PATH = downloadPath;
        Intent intent = new Intent(context, cls).putExtra("url", url).putExtra("isfromad", isFromAd);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isFromAd = getIntent().getBooleanExtra("isfromad", false);
        mWebView = new WebView(this);
        setContentView(mWebView);
        // JavaScript must be on for the page to call the bridge methods.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // ".apk" anywhere in the URL, including the query, triggers the download path.
                // Returning true keeps the WebView from navigating.
                if (url.contains(".apk")) {
                    AppPopularizeUtil.getRemoteFileinfo(PopularizeHActivity.this, url, ".apk", isFromAd, false);
                    return true;
                }
                // Only the app's own server and the host of the opening page get the bridge.
                String host = Uri.parse(url).getHost();
                // A missing url extra becomes the string "null", which parses with no host. Only
                // the base URL's host can then match.
                String pageHost = Uri.parse(String.valueOf(getIntent().getStringExtra("url"))).getHost();
                // Example: a link to a third-party host, or a URL with no host, goes to
                // ACTION_VIEW and is not loaded here.
                if (host == null || !(host.equalsIgnoreCase(Uri.parse(AppConst.URL_BASE_URL).getHost()) || host.equalsIgnoreCase(pageHost))) {
                    // If no app can take the link, the catch drops it silently; true is still
                    // returned, so the WebView does not load it either.
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        // no app to handle the link
                    }
                    return true;
                }
                // False lets the WebView load pages from the base host or from the opening page's
                // host.
                return false;
            }
        });
        // Page script can call only the methods marked @JavascriptInterface (openApp and
        // closeWebview) on this object.
        mWebView.addJavascriptInterface(this, "xblsdkapp");
        // Loaded last, so the client and the bridge are in place before the first page runs.
        mWebView.loadUrl(getIntent().getStringExtra("url"));
    }

    /** 已安装则打开，否则去应用市场，没有市场时下载 downloadUrl */
    @JavascriptInterface
    public void openApp(final String pkg, final String appName, final int minSdkVersion, final String downloadUrl, final String reproomTag) {
        // Bridge calls arrive off the main thread, so the work is posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The final argument is always false here.
                AppPopularizeUtil.openApkbrowser(PopularizeHActivity.this, mWebView, pkg, appName, minSdkVersion, downloadUrl, reproomTag, false);
            }
        });
    }

    @JavascriptInterface
    public void closeWebview() {
        // Lets the page close the activity.
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back steps through the WebView's history before leaving the activity.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before the activity finishes its own teardown.
        mWebView.destroy();
        super.onDestroy();
    }
}
