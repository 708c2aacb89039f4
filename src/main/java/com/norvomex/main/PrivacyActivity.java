/*
 * Shows a web page in a WebView with a close button. The address comes from the "weburl" extra and
 * falls back to AppConst.PRIVCACY_URL when that extra is missing or empty. A non-empty address is
 * loaded only if it matches Patterns.WEB_URL or is an asset URL; otherwise a toast shows it and
 * nothing loads. Links stay inside the WebView, downloads only raise a throttled toast, and
 * onDestroy detaches and destroys the WebView.
 */
package com.norvomex.main;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.Toast;

import java.util.regex.Pattern;

import com.norvomex.main.util.LogUtil;
import com.norvomex.main.util.Utils;
import com.dorronex.xbldhw.R;

public class PrivacyActivity extends Activity implements View.OnClickListener {

    private String mWebUrl;
    private WebView mWebview;

    private ImageView mCloseBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_layout);
        initView();
        // Read after initView and before initWebView, which needs both the views and this value;
        // getStringExtra gives null when the extra is absent, and TextUtils.isEmpty treats that
        // like an empty string.
        mWebUrl = getIntent().getStringExtra("weburl");
        initWebView();
        Utils.setNotChView(this);
        Utils.setWindowFlags(this);
    }

    private void initView() {
        mWebview = (WebView) findViewById(R.id.web_view);

        mCloseBtn = (ImageView) findViewById(R.id.btn_close);
        mCloseBtn.setOnClickListener(this);

        // gbk is only the fallback encoding for pages that declare none; the cache follows normal
        // HTTP rules.
        mWebview.getSettings().setDefaultTextEncodingName("gbk");
        mWebview.getSettings().setJavaScriptEnabled(true);
        mWebview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

    }

    private void initWebView() {

        if (TextUtils.isEmpty(mWebUrl)) {
            mWebview.loadUrl(AppConst.PRIVCACY_URL);
        } else {
            Pattern urlPattern = Patterns.WEB_URL;
            boolean isUrl = urlPattern.matcher(mWebUrl).matches() || URLUtil.isAssetUrl(mWebUrl);
            if (isUrl) {
                mWebview.loadUrl(mWebUrl);
            } else {
                Toast.makeText(this, getString(R.string.failed_address) + mWebUrl, Toast
                        .LENGTH_SHORT).show();
            }
        }
        // Loading the URL into the same view and returning true keeps every followed link inside
        // this WebView.
        mWebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        mWebview.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url,
                                        String userAgent,
                                        String contentDisposition,
                                        String mimetype,
                                        long contentLength) {
                // Ignores a download started less than 1000 ms after the last accepted one. For
                // example, a download accepted at 5000 means one at 5600 (600 ms later) is dropped
                // and one at 6100 (1100 ms later) passes. No file is fetched; only a toast is
                // shown.
                if (System.currentTimeMillis() - enterTime < 1000) return;
                enterTime = System.currentTimeMillis();
                LogUtil.e("PrivacyActivity ", "Download---" + url);
                LogUtil.e("PrivacyActivity ", "contentLength---" + contentLength);
                Toast.makeText(PrivacyActivity.this, R.string.goto_market_download, Toast
                        .LENGTH_SHORT).show();

            }
        });
    }

    /**
     * Time of the last accepted download; starting at 0 lets the first download through.
     */
    private long enterTime = 0;

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.btn_close) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }


    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is detached from its parent before destroy(), so the layout no longer holds
        // it once it is destroyed.
        if (mWebview.getParent() instanceof ViewGroup) {
            ((ViewGroup) mWebview.getParent()).removeView(mWebview);
        }
        mWebview.destroy();
    }
}
