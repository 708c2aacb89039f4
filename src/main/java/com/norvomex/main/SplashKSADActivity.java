/*
 * Shows a full-screen splash ad through the KsAdSDK loader, falling back to a second ad slot or
 * leaving when it fails, and then opens Norvomex or simply closes. onCreate reads the slot index
 * and starts a countdown and a load together, and the load success, load error, ad interaction and
 * timer callbacks all share the index, the success flag and the pause state. Every path that
 * leaves the splash goes through gotoMainActivity, startNextAd or finish. An ACTION_AD_SHOW_END
 * local broadcast is sent on load errors, at ad end and on destroy.
 */
package com.norvomex.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.norvomex.main.bean.OpenAdVal;
import com.norvomex.main.network.ApiRequests;
import com.norvomex.main.util.LocalBroadcast;
import com.norvomex.main.util.LogUtil;
import com.norvomex.main.util.Utils;
import com.dorronex.xbldhw.R;

import me.jessyan.autosize.internal.CancelAdapt;

//开屏广告
public class SplashKSADActivity extends Activity implements CancelAdapt {
    private static final String TAG = "SplashKSADActivity";

    /**
     * Set when the ad is clicked or when leaving was asked for while paused, so onResume completes
     * the navigation later.
     */
    private boolean mGotoMainActivity = false;
    private boolean mIsPaused=false;

    /**
     * Becomes true once the SDK reports a fill. The timer reads it to decide whether a fallback is
     * still needed.
     */
    private boolean isAdSuccess = false;
    private RelativeLayout  splash_ad_empty ;
    private MyKSCountTwoSecTimer mKSCountTwoSecTimer;
    /**
     * Index into AppConst.openAdValList: 0 for the first slot, 1 for the fallback slot. Each
     * failure path uses it to choose between finishing and trying the next ad.
     */
    private int adindex = 0;
    private ViewGroup mSplashAdContainer;

    private KsSplashScreenAd ksSplashScreenAd;

    /**
     * Set only by the timer when slot 1 gets no fill in time. It is read in onDestroy.
     */
    private boolean isAdLoadFiledTimeout = false;//超時标志
    private OpenAdVal openAdVal = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.setNotChView(SplashKSADActivity.this);
        Utils.setWindowFlags(SplashKSADActivity.this);
        setContentView(R.layout.activity_ksad_splash);
        mSplashAdContainer = findViewById(R.id.splash_ad_container);
        splash_ad_empty = findViewById(R.id.splash_ad_empty);
        adindex = getIntent().getIntExtra("ad_index", 0);
        requestSplashScreenAd();
    }

    public void requestSplashScreenAd() {
        // Half of AppConst.timeout, taken as seconds with integer division, so a timeout of 5
        // gives a 2 s wait, or 2000 ms. The timer ticks each second, but only onFinish acts.
        int mAD_TIME_OUT = AppConst.timeout/2;
        mKSCountTwoSecTimer  = new MyKSCountTwoSecTimer(mAD_TIME_OUT*1000,1000);
        mKSCountTwoSecTimer.start();

        initKSAD();
    }

    private void initKSAD() {

        try {

            // An empty or missing config list means no ad can be chosen, so the splash closes at
            // once.
            if( AppConst.openAdValList!=null&&AppConst.openAdValList.size()>0){
                openAdVal = AppConst.openAdValList.get(adindex);
            }else {
                finish();
                return;
            }

            // An empty entry at this index makes the code fetch the ad config first and load the
            // ad from its success callback. When that fetch fails, only a log line is written and
            // the timer decides what happens next.
            if (openAdVal==null){
                // 获取广告引导页的配置信息
                ApiRequests.getAdMannagerInfo(SplashKSADActivity.this, new ApiRequests.OnAdMannagerInfoCallBack() {
                    @Override
                    public void onSucess() {
                          openAdVal = AppConst.openAdValList.get(adindex);
                        LogUtil.e("getAdMannagerInfo"," 广告获取配置信息 onSucess ");

                        // Appending "" turns the code id into a String before parsing. A
                        // non-numeric id makes parseLong throw.
                        KsScene scene = new KsScene.Builder(Long.parseLong(openAdVal.getCodeid()+""))
                                .needShowMiniWindow(true)
                                .build();
                        KsAdSDK.getLoadManager().loadSplashScreenAd(scene, new KsLoadManager.SplashScreenAdListener() {
                            @Override
                            public void onError(int i, String s) {
                                // 请求广告失败
                                mSplashAdContainer.setVisibility(View.GONE);
                                showTips("开屏广告请求失败 "+i+s+"adindex"+adindex);
                                isAdSuccess = false;
                                if(adindex == 1){
                                    finish();
                                }else if( adindex == 0 ){
                                    startNextAd();//有一个失败，就进入下一个
                                }
                                LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent("ACTION_AD_SHOW_END"));
                            }
                            @Override
                            public void onRequestResult(int i) {
                                //广告填充
                                showTips("开屏广告广告填充"+i);
                                isAdSuccess = true;
                            }
                            @Override
                            public void onSplashScreenAdLoad(KsSplashScreenAd ksSplashScreenAd) {
                                // 广告加载成功回调
                                mSplashAdContainer.setVisibility(View.VISIBLE);
                                splash_ad_empty.setVisibility(View.VISIBLE);
                                showTips("开始数据返回成功");
                                addView(ksSplashScreenAd);
                                SplashKSADActivity.this.ksSplashScreenAd = ksSplashScreenAd;

                                // Unlike the other load path, this one signals ACTION_AD_SHOW_END
                                // as soon as the ad view is attached.
                                LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent("ACTION_AD_SHOW_END"));


                            }
                        });
                    }

                    @Override
                    public void onFailed() {
                        LogUtil.e("getAdMannagerInfo"," 广告获取配置信息 onFailed ");
                    }
                });

            }else {
                // Exceptions thrown while this method runs, such as a bad code id or an index past
                // the list, are only logged by the catch below. In that case the timer still
                // drives the fallback.
                KsScene scene = new KsScene.Builder(Long.parseLong(openAdVal.getCodeid()+""))
                        .needShowMiniWindow(true)
                        .build();
                KsAdSDK.getLoadManager().loadSplashScreenAd(scene, new KsLoadManager.SplashScreenAdListener() {
                    // A failure on slot 0 moves on to slot 1, and a failure on slot 1 ends the
                    // splash without opening the main screen here.
                    @Override
                    public void onError(int i, String s) {
                        // 请求广告失败
                        mSplashAdContainer.setVisibility(View.GONE);
                        showTips("开屏广告请求失败 "+i+s+" adindex "+adindex);
                        isAdSuccess = false;
                        if(adindex == 1){
                            finish();
                        }else if( adindex == 0 ){
                            startNextAd();//有一个失败，就进入下一个
                        }

                        LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent("ACTION_AD_SHOW_END"));
                    }
                    @Override
                    public void onRequestResult(int i) {
                        //广告填充
                        showTips("开屏广告广告填充"+i);
                        // Marking success here, on fill and before the view loads, keeps the timer
                        // from starting a fallback.
                        isAdSuccess = true;
                    }
                    @Override
                    public void onSplashScreenAdLoad(KsSplashScreenAd ksSplashScreenAd) {
                        // 广告加载成功回调
                        mSplashAdContainer.setVisibility(View.VISIBLE);
                        splash_ad_empty.setVisibility(View.VISIBLE);
                        showTips("开始数据返回成功");
                        addView(ksSplashScreenAd);
                        SplashKSADActivity.this.ksSplashScreenAd = ksSplashScreenAd;
                    }
                });
            }



        }catch (Exception e){
            LogUtil.e(TAG,"error "+e.getMessage());
        }

    }

    private void addView(KsSplashScreenAd splashScreenAd) {
        // Builds the SDK view with a listener that routes every ending, whether error, natural end
        // or skip, to gotoMainActivity. A click only raises mGotoMainActivity, because the click
        // usually takes the user away and onResume finishes the job on return.
        View view = splashScreenAd.getView(this, new KsSplashScreenAd.SplashScreenAdInteractionListener() {
            @Override
            public void onAdClicked() {
                // 广告被点击回调
                showTips("开屏广告点击");
                mGotoMainActivity = true;
                ksSplashScreenAd = null;

            }

            @Override
            public void onAdShowError(int i, String s) {
                // 广告展示出错回调
                showTips("开屏广告显示错误 "+i+ " extra "+s);
                ksSplashScreenAd = null;
                gotoMainActivity();
            }

            @Override
            public void onAdShowEnd() {
                // 广告展示结束回调
                showTips("开屏广告显示结束");
                LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent("ACTION_AD_SHOW_END"));
                gotoMainActivity();
            }
            @Override
            public void onAdShowStart() {
                // 广告展示开始回调
                showTips("开屏广告显示开始");
            }

            @Override
            public void onSkippedAd() {
                showTips("用户跳过开屏广告");
                // 此处调用gotoMainActivity直接进入应用
                gotoMainActivity();
            }
        });

        // The view is not attached when the activity is already closing. Old children are removed
        // so that a reload from slot 1 replaces the earlier ad instead of stacking on it.
        if (!isFinishing()) {
            ViewGroup viewGroup = findViewById(R.id.splash_ad_container);
            viewGroup.removeAllViews();
            view.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            viewGroup.addView(view);
        }

    }

    void showTips(String msg) {
        LogUtil.e(TAG, "showTips ksad msg "+msg);
    }



    @Override
    protected void onPause() {
        super.onPause();
        mIsPaused = true;
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mIsPaused = false;

        if (mGotoMainActivity) {

            gotoMainActivity();
        }
    }

    @Override
    public void finish() {

        super.finish();

    }

    private void gotoMainActivity() {
        // While paused, starting an activity is deferred. The flag makes onResume call this method
        // again.
        if (mIsPaused) {
            mGotoMainActivity = true;
            return;
        }
        // When AppConst.isCanJump is false, the activity closes without starting Norvomex.
        if (AppConst.isCanJump){
            startActivity(new Intent(SplashKSADActivity.this, Norvomex.class));
            overridePendingTransition(0, 0);
            finish();
        }else {
            finish();
        }
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onFinish from calling finish or startNextAd on an activity that is
        // already gone.
        if (mKSCountTwoSecTimer != null) {
            mKSCountTwoSecTimer.cancel();
        }
        LogUtil.e(TAG,"mForegroundCount "+Utils.getActivityOnTop(SplashKSADActivity.this));
        LogUtil.e(TAG,"mForegroundCount  AppConst.isCanJump "+AppConst.isCanJump);

        // Each branch sends the same ACTION_AD_SHOW_END broadcast, so destroying the splash always
        // signals its listeners whatever the flags hold.
        if (AppConst.isCanJump==true){
            if (isAdSuccess == false && isAdLoadFiledTimeout == false ){
                //完全没有广告进来
                LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent("ACTION_AD_SHOW_END"));
            }else {
                LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent("ACTION_AD_SHOW_END"));
            }
        }else {
            LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent("ACTION_AD_SHOW_END"));
        }


    }

    class MyKSCountTwoSecTimer extends CountDownTimer {
        public MyKSCountTwoSecTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }
        @Override
        public void onTick(long millisUntilFinished) {

        }
        @Override
        public void onFinish() {

            // This runs only when no fill arrived in time. Slot 1 gives up and closes, and slot 0
            // hands over to the fallback. A filled ad leaves the SDK callbacks in charge.
            if(adindex == 1  && isAdSuccess == false ){
                isAdLoadFiledTimeout = true;
                finish();
            }else if( adindex== 0 && isAdSuccess == false ){
                startNextAd();//有一个失败，就进入下一个

            }
        }
    }


    private void startNextAd() {
        // The fallback needs a non-VIP user and at least two configured slots. Otherwise the app
        // goes straight to gotoMainActivity. With two slots, adindex becomes 1 and the entry at
        // index 1 is taken.
        if( AppConst.openAdValList!= null&& BaseApplication.INSTANCE.isVip() == false && AppConst.openAdValList.size() >1) {
            adindex = 1;
            openAdVal = AppConst.openAdValList.get(1);
            // Provider 1 is handed to SplashBDADActivity with ad_index 1. Provider 6 reloads here
            // using slot 1. Any other provider id goes to the main screen.
            if (openAdVal.getProviderId() == 1) {
                Intent intent = new Intent(SplashKSADActivity.this, SplashBDADActivity.class);
                intent.putExtra("ad_index", adindex);
                startActivity(intent);
                overridePendingTransition(0, 0);
                finish();
            } else if (openAdVal.getProviderId() == 6) {
                // A reload in this activity starts no new timer, so only the SDK callbacks end
                // this second attempt.
                initKSAD();
            } else {
                gotoMainActivity();
            }
        }else {
            gotoMainActivity();
        }
    }


}
