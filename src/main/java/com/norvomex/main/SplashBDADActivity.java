/*
 * Shows a Baidu splash ad for the AppConst.openAdValList entry at ad_index, then opens Norvomex.
 * Two paths lead to startNextAd: a countdown of half AppConst.timeout seconds when no success
 * callback has fired, and the listener's failure callback on entry 0. startNextAd falls back once
 * from entry 0 to entry 1 (reloading here for provider 1, or handing off to SplashKSADActivity for
 * provider 6), or else opens the app. The listener, the timer and the lifecycle methods share the
 * flags isAdLoadSuccess, isAdLoadFiled and isClickLook; a click on the ad moves the jump to
 * onResume. onDestroy cancels the timer, destroys the ad and broadcasts ACTION_AD_SHOW_END.
 */
package com.norvomex.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.baidu.mobad.feeds.RequestParameters;
import com.baidu.mobads.AdSettings;
import com.baidu.mobads.SplashAd;
import com.baidu.mobads.SplashLpCloseListener;
import com.baidu.mobstat.SendStrategyEnum;
import com.baidu.mobstat.StatService;
import com.norvomex.main.bean.OpenAdVal;
import com.norvomex.main.network.ApiRequests;
import com.norvomex.main.util.CheckNet;
import com.norvomex.main.util.LocalBroadcast;
import com.norvomex.main.util.LogUtil;
import com.norvomex.main.util.StatisticsUtil;
import com.norvomex.main.util.Utils;
import com.dorronex.xbldhw.R;

import me.jessyan.autosize.internal.CancelAdapt;

/**
 * 百度开屏广告页，配合SplashAd使用。
 *
 */
public class SplashBDADActivity extends Activity implements View.OnClickListener, CancelAdapt {
    private static String TAG = SplashBDADActivity.class.getSimpleName();

    private RelativeLayout adsParent, appLogo;
    /**
     * Created in loadSplashBaiduAd and cancelled in onDestroy, so its onFinish cannot trigger a
     * fallback after this screen is gone.
     */
    private MyBDCountTwoSecTimer mCountTwoSecTimer;
    /**
     * Set by a click on the ad. Once it is true, the dismiss and landing-page callbacks skip the
     * jump and onResume performs it instead.
     */
    private boolean isClickLook = false;
    private SplashLpCloseListener lpCloseListener;
    private SplashAd splashAd;
    /**
     * Set by the loaded, presented or dismissed callbacks and cleared on failure. The countdown
     * falls back only while this is false.
     */
    private boolean isAdLoadSuccess = false;
    private boolean isAdLoadFiled = false;
    private OpenAdVal openAdVal = null;
    /**
     * In the code shown it is either the ad_index extra (default 0) or 1 after a fallback. Failure
     * handling depends on which of these it is.
     */
    private int adindex = 0;
    /**
     * Starts at 0, so the first startNextAd call is always far past the three-second guard.
     */
    long adLoadtime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LogUtil.d(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        Utils.setNotChView(this);
        Utils.setWindowFlags(this);
        setContentView(R.layout.activity_bdad_splash);
        adindex = getIntent().getIntExtra("ad_index", 0);
        adsParent = findViewById(R.id.adsRl);
        appLogo = findViewById(R.id.appLogo);
        // Without a network connection the screen closes after the toast and does not open
        // Norvomex.
        if (CheckNet.checkNet(this) == 0) {
            Toast.makeText(this, "请检查网络", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        if (AppConst.openAdValList != null && AppConst.openAdValList.size() > 0) {
            openAdVal = AppConst.openAdValList.get(adindex);
        } else {
            finish();
            return;
        }
        if (openAdVal == null) {
            // The config is fetched again and the same index is read once more; on failure it only
            // logs, and no ad load or timer has started at that point.
            ApiRequests.getAdMannagerInfo(this, new ApiRequests.OnAdMannagerInfoCallBack() {
                @Override
                public void onSucess() {
                    openAdVal = AppConst.openAdValList.get(adindex);
                    LogUtil.e("getAdMannagerInfo", " 广告获取配置信息 onSucess ");
                    initBaiduTj();
                    loadSplashBaiduAd();
                }

                @Override
                public void onFailed() {
                    LogUtil.e("getAdMannagerInfo", " 广告获取配置信息 onFailed ");
                }
            });
        } else {
            initBaiduTj();
            loadSplashBaiduAd();
        }
        final boolean isDebugMode = LogUtil.DEBUG;

    }

    private void initBaiduTj() {
        // Statistics are configured on both load paths before loadSplashBaiduAd.
        StatService.setSessionTimeOut(30);
        StatService.setLogSenderDelayed(2);
        StatService.setSendLogStrategy(this, SendStrategyEnum.APP_START, 1, false);
    }

    private void loadSplashBaiduAd() {
        //统计加载数
        StatisticsUtil.clickStatistics(this, "BDSplashAd", "request");
        initView();//拉取开屏广告
        // Integer division: a timeout of 5 gives t = 2 and a 2000 ms countdown, and a timeout of 1
        // gives 0 ms.
        int t = AppConst.timeout / 2;
        mCountTwoSecTimer = new MyBDCountTwoSecTimer(t * 1000, 1000);
        mCountTwoSecTimer.start();
    }

    private void initView() {
        try {
            LogUtil.i(TAG, "the method fetchSplashAD is run.");
            AdSettings.setSupportHttps(true); //设置开屏可接受https
            LogUtil.i(TAG, "set appid " + openAdVal.getAppid());
            // The media ID has to be set before the SplashAd is constructed below, because that
            // constructor starts the request.
            SplashAd.setAppSid(this, openAdVal.getAppid()); //使用代码设置媒体ID
            String adPlaceId = "";
            if (openAdVal != null) {
                // Concatenating with an empty string turns the numeric code ID into the placement
                // ID string.
                adPlaceId = openAdVal.getCodeid() + "";
            }
            SplashAd.setMaxVideoCacheCapacityMb(30);
            RequestParameters requestParameters = new RequestParameters.Builder().setHeight(640).setWidth(360).build();
            adsParent.setVisibility(View.VISIBLE);
            lpCloseListener = new SplashLpCloseListener() {
                @Override
                public void onLpClosed() {
                    LogUtil.e(TAG, "onLpClosed");
                    // After a click, leaving the landing page goes back through onResume, which
                    // opens the app.
                    if (isClickLook) return;
                    //normal open app
                    startNorvomex();
                }

                @Override
                public void onAdDismissed() {
                    LogUtil.e(TAG, "onAdDismissed:");
                    // A dismissal counts as success, so a countdown that finishes later does not
                    // trigger a fallback.
                    isAdLoadSuccess=true;
                    if (isClickLook) return;

                    startNorvomex();
                    LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent("ACTION_AD_SHOW_END"));
                }

                @Override
                public void onADLoaded() {
                    LogUtil.e(TAG, "onADLoaded");
                    LogUtil.e("ext_data", splashAd.getExtData().toString());
                    isAdLoadSuccess=true;
                }

                @Override
                public void onAdFailed(String arg0) {
                    LogUtil.e(TAG, "onAdFailed " + arg0);
                    isAdLoadSuccess = false;
                    isAdLoadFiled = true;
                    // A failure on entry 1 closes the screen without opening Norvomex; a failure
                    // on entry 0 tries the fallback. The end broadcast is sent in both cases.
                    if (adindex == 1) {
                        finish();
                    } else if (adindex == 0) {
                        startNextAd();
                    }
                    LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent("ACTION_AD_SHOW_END"));
                }

                @Override
                public void onAdPresent() {
                    isAdLoadSuccess = true;
                    // The ad container and logo are shown only once the ad is actually presented.
                    adsParent.setVisibility(View.VISIBLE);
                    appLogo.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "onAdClick");
                    isClickLook = true;
                    LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent("ACTION_AD_SHOW_END"));
                }
            };
            splashAd = new SplashAd(this, adsParent, lpCloseListener, adPlaceId, true, requestParameters);
        } catch (Exception e) {
            LogUtil.e(TAG, "error " + e.getMessage());
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        overridePendingTransition(0, 0);
    }

    private void startNextAd() {
        long tick = System.currentTimeMillis();
        // Repeated calls within three seconds are ignored. For example, if onAdFailed calls this
        // at 1500 ms and the timer finishes at 2000 ms, the gap of 500 ms drops the second call.
        if (tick-adLoadtime<3*1000){
            return;
        }
        adLoadtime = System.currentTimeMillis();
        // The fallback is taken only from entry 0, only for non-VIP users and only when a second
        // entry exists; otherwise the app opens.
        if (adindex == 0 && AppConst.openAdValList != null && !BaseApplication.INSTANCE.isVip() && AppConst.openAdValList.size() > 1) {
            adindex = 1;
            // The new entry is assigned before initView so that the reload uses its app ID and
            // code ID.
            openAdVal = AppConst.openAdValList.get(adindex);
            // Provider 1 reloads here with the new entry, and provider 6 hands off to
            // SplashKSADActivity with index 1. Any other id opens the app.
            if (openAdVal.getProviderId() == 1) {
                initView();
            } else if (openAdVal.getProviderId() == 6) {
                Intent intent = new Intent(this, SplashKSADActivity.class);
                intent.putExtra("ad_index", adindex);
                startActivity(intent);
                overridePendingTransition(0, 0);
                finish();
            } else {
                startNorvomex();
            }
        } else {
            startNorvomex();
        }
    }

    class MyBDCountTwoSecTimer extends CountDownTimer {


        public MyBDCountTwoSecTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);

        }

        @Override
        public void onFinish() {
            // The countdown falls back only when no loaded, presented or dismissed callback has
            // fired.
            if (!isAdLoadSuccess) {
                startNextAd();
            }

        }

        @Override
        public void onTick(long millisUntilFinished) {
        }
    }

    @Override
    protected void onResume() {
        LogUtil.d(TAG, "onResume");
        super.onResume();
        StatService.onResume(this);
        // Coming back from a clicked ad opens the app.
        if (isClickLook) {
            startNorvomex();
        }
    }

    private void startNorvomex() {
        // When isCanJump is false, the screen just closes without opening Norvomex.
        if (AppConst.isCanJump) {
            // Both branches finish this screen; only isCanJump decides whether Norvomex opens
            // first.
            Intent intent = new Intent(this, Norvomex.class);
            startActivity(intent);
            overridePendingTransition(0, 0);
            finish();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mCountTwoSecTimer != null) {
            mCountTwoSecTimer.cancel();
        }
        if (splashAd != null) {
            // Releases the SDK ad attached to adsParent.
            splashAd.destroy();
        }
        LogUtil.e(TAG, "mForegroundCount " + Utils.getActivityOnTop(this));
        LogUtil.e(TAG, "mForegroundCount  AppConst.isCanJump " + AppConst.isCanJump);

        // Listeners receive ACTION_AD_SHOW_END on every path through this method, whatever the
        // load flags are.
        if (AppConst.isCanJump) {
            if (!isAdLoadSuccess && !isAdLoadFiled) {
                LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent("ACTION_AD_SHOW_END"));
            } else {
                LogUtil.d(TAG, "onDestroy");
                LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent("ACTION_AD_SHOW_END"));
            }
        } else {
            LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent("ACTION_AD_SHOW_END"));
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // A tap on the skip view opens the app at once and records a skip event.
            case R.id.start_skip_count_down:
                startNorvomex();
                StatisticsUtil.clickStatistics(this, "BDSplashAd", "onAdSkip");
                break;
        }
    }
}
