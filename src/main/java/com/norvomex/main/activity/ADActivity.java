/*
 * Shows a full-screen advert passed in the "bean" extra, counts five seconds down through a
 * main-thread Handler, and closes when the count runs out, the skip label or image is tapped, or
 * Back is pressed. Each of these exits posts Norvomex.ADEnd() to the Norvomex GL thread when
 * Norvomex.instance exists, so the native side learns the advert is over. An image tap first
 * routes by the bean's type, either into ADDescripeActivity or to an outside app via ACTION_VIEW.
 * Queued ticks are dropped before either tap exit and again in onDestroy.
 */
package com.norvomex.main.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.norvomex.main.BaseApplication;
import com.norvomex.main.Norvomex;
import com.norvomex.main.bean.AdInfo;
import com.norvomex.main.util.LogUtil;
import com.dorronex.xbldhw.R;

public class ADActivity extends BaseActivity implements View.OnClickListener, Handler.Callback {
    private static final int TIME_CHANGED = 1000;
    @BindView(R.id.image_ad_id)
    ImageView mAdView;
    @BindView(R.id.text_sec_id)
    TextView mSecText;
    private static final String TAG = ADActivity.class.getSimpleName();
    private Handler mHandler;
    /**
     * Seconds left; each tick lowers it by one, and a tick that finds it already at zero ends the
     * advert.
     */
    private int mSecond = 5;
    private AdInfo.ListBean.InfoBean mAdBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_layout);
        // Built with this activity as its Callback, so every delayed tick lands in handleMessage
        // on the main thread.
        mHandler = new Handler(this);
        ButterKnife.bind(this);
        mAdBean = (AdInfo.ListBean.InfoBean) getIntent().getSerializableExtra("bean");
        // With no advert there is nothing to show, so the activity closes before any listener or
        // tick is set up, and ADEnd is not posted on this path.
        if (mAdBean == null) {
            finish();
            return;
        }
        LogUtil.e(TAG, "mAdBean + " + mAdBean.toString());
        initListener();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(ADActivity.this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(ADActivity.this);
    }

    private void initListener() {
        mSecText.setOnClickListener(this);
        mAdView.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // super finishes the activity, then ADEnd is posted so a Back exit still ends the advert;
        // any queued tick is cleared later in onDestroy.
        super.onBackPressed();
        if (Norvomex.instance != null){
            Norvomex.instance.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    Norvomex.ADEnd();
                }
            });
        }
    }

    private void initView() {
        // Glide is given the application context rather than this activity, and shows a white
        // placeholder without fade until the image arrives.
        Glide.with(BaseApplication.INSTANCE).load(mAdBean.getADimage()).dontAnimate().
                placeholder(com.mgmi.R.color.white).
                into(mAdView);
        mHandler.sendEmptyMessageDelayed(TIME_CHANGED, 1000);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_ad_id: {
                StatService.onEvent(ADActivity.this, "click_Advertisement_page" , "点击查看广告的次数" , 1);
                if (mAdBean != null) {
                    // Types 1 and 2 both open ADDescripeActivity on the link and differ only in
                    // the TYPE extra (type 1 there turns in-page link taps into the payment
                    // screen); type 3 hands the link to any app handling ACTION_VIEW; other types
                    // open nothing but still end the advert below.
                    switch (mAdBean.getType()) {
                        case 1: {
                            Intent intent = new Intent(ADActivity.this, ADDescripeActivity.class);
                            intent.putExtra(ADDescripeActivity.URL, mAdBean.getLink());
                            intent.putExtra(ADDescripeActivity.TYPE, 1);
                            startActivity(intent);
                        }
                        break;
                        case 2: {
                            Intent intent = new Intent(ADActivity.this, ADDescripeActivity.class);
                            intent.putExtra(ADDescripeActivity.URL, mAdBean.getLink());
                            intent.putExtra(ADDescripeActivity.TYPE, 2);
                            startActivity(intent);
                        }
                        break;
                        case 3: {
                            Uri uri = Uri.parse(mAdBean.getLink());
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(intent);
                        }
                        break;
                    }
                }
                if (Norvomex.instance != null) {
                    Norvomex.instance.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            Norvomex.ADEnd();
                        }
                    });
                }
                // Dropping queued ticks before finishing keeps a later tick from posting ADEnd a
                // second time.
                mHandler.removeCallbacksAndMessages(null);
                finish();
            }
            break;
            case R.id.text_sec_id: {
                StatService.onEvent(ADActivity.this, "click_Advertisementoff_page" , "点击跳过广告的次数" , 1);
                if (Norvomex.instance != null) {
                    Norvomex.instance.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            Norvomex.ADEnd();
                        }
                    });
                }
                mHandler.removeCallbacksAndMessages(null);
                finish();
            }
            break;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == TIME_CHANGED) {
            // Worked run from 5: ticks at 1 to 5 seconds show 4, 3, 2, 1 and 0, each queuing the
            // next; the tick at 6 seconds finds 0, posts ADEnd and finishes without queuing
            // another.
            if (mSecond > 0) {
                mSecond--;
                if (mSecText != null) {
                    mSecText.setText(mSecond + "");
                }
                mHandler.sendEmptyMessageDelayed(TIME_CHANGED, 1000);
            } else {
                if (Norvomex.instance != null) {
                    LogUtil.e(TAG , "adend -----");
                    Norvomex.instance.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            Norvomex.ADEnd();
                        }
                    });
                }
                finish();
            }
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            // Covers the Back and countdown exits, which do not clear the handler themselves, so
            // no tick runs after the activity is gone.
            mHandler.removeCallbacksAndMessages(null);
        }
    }
}
