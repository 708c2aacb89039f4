/*
 * Runs the launch steps in order and then hands off to Norvomex. It sets up the application
 * environment and the screen-size globals in AppConst, then starts the ad configuration fetch
 * without waiting for it. It sets the preload flag from the manufacturer and the channel meta
 * value, then starts the app and finishes itself three seconds later through a delayed post on a
 * bare content view. A second route, applyPermissions, asks for phone, audio and storage
 * permissions at most once every two days per group, keeping the timestamps in one MMKV store.
 * PermissionGen routes the results to annotated handlers, and each of those handlers calls
 * startNorvomex. The restart receiver is registered in onCreate and unregistered in onDestroy.
 */
package com.norvomex.main;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.tencent.mmkv.MMKV;
import com.norvomex.main.network.ApiRequests;
import com.norvomex.main.receiver.RestartAppReceiver;
import com.norvomex.main.util.LogUtil;
import com.norvomex.main.util.Utils;

import java.util.ArrayList;
import java.util.List;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

/**
 * Launch screen: records screen size, starts the ad config fetch and sets the preload flag, then
 * opens Norvomex and finishes itself three seconds later.
 */
public class SplashActivity extends Activity {
    private static String TAG = SplashActivity.class.getSimpleName();
    private View idleView;
    private BaseApplication mBaseApplication = BaseApplication.INSTANCE;
    private boolean isdestroyed = false;
    RestartAppReceiver mReciver;
    /**
     * Rebuilt on each applyPermissions run and cleared first, so permissions from an earlier run
     * never carry over into a new request.
     */
    private List<String> mPermissionList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These run before the config read and the app start further down this method, so both
        // find the environment and base path already set.
        mBaseApplication.initEnvs();
        AppConst.initBasePath();
        Utils.setWindowFlags(this);
        Utils.setNotChView(this);
        // These are the raw display sizes stored as globals; they are logged again below next to
        // the DisplayMetrics values so the two can be compared.
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        int width = defaultDisplay.getWidth();
        int height = defaultDisplay.getHeight();
        AppConst.SCREEN_WIDTH = width;
        AppConst.SCREEN_HEIGHT = height;
        // Each scale factor is the real size divided by the design size; for example, if
        // DEFAULT_SCREEN_WIDTH were 720, a 1080-pixel width would give 1.5.
        AppConst.X_DENSITY = (float) width / AppConst.DEFAULT_SCREEN_WIDTH;
        AppConst.Y_DENSITY = (float) height / AppConst.DEFAULT_SCREEN_HEIGHT;

        //DisplayMetrics 类中属性
        DisplayMetrics dm = new DisplayMetrics();
        //屏幕宽度（像素）
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        //屏幕高度（像素）
        int screenHeight = dm.heightPixels;
        //屏幕密度（0.75 / 1.0 / 1.5 / 2.0
        float density = dm.density;
        //屏幕密度DPI（120 / 160 / 240）
        int screenDensity = dm.densityDpi;
        // The dp sizes are pixels divided by density, so 1080 pixels at density 3.0 logs as 360
        // dp.
        LogUtil.e(TAG, "宽度:" + screenWidth + " 高度:" + screenHeight + " 密度:" + density + " 密度DPI:" + screenDensity + "\r\n" +
                "屏幕dp宽度：" + (int) (screenWidth / density) + " 屏幕dp高度：" + (int) (screenHeight / density));

        // A bare view is used as content so that startNorvomex has a view to post its delayed
        // finish on.
        final View mSplashView = new View(this);
        this.idleView = mSplashView;

        // The network fetch inside only logs its result, so startNorvomex below runs whether or
        // not the ad config has arrived.
        readConfigFile();
        LogUtil.e("分辨率", "SCREEN_WIDTH ：" + AppConst.SCREEN_WIDTH + "_SCREEN_HEIGHT" + AppConst.SCREEN_HEIGHT);

        try {
            String modelName = Utils.getMachineModel();
            String factoryName = Utils.getDeviceManufacturer();
            LogUtil.e("machine", "型号：" + modelName + "__"+"制造商"+factoryName);
            if(factoryName.equalsIgnoreCase("HUAWEI")) {
                String unit = Utils.getMetaValue(BaseApplication.INSTANCE, "BaiduMobAd_CHANNEL");
                // The preload flag becomes true only when both the manufacturer and one of the two
                // listed channel values match; every other combination sets it false.
                if (unit.equalsIgnoreCase("xbldhw_Huawei_market") || unit.equalsIgnoreCase("xbldhw_Huawei_preload")) {
                    final BaseApplication baseApplication = BaseApplication.INSTANCE;
                    baseApplication.setIsHuaWeiPreload(true);
                }else{
                    BaseApplication.INSTANCE.setIsHuaWeiPreload(false);
                }
            } else {
                BaseApplication.INSTANCE.setIsHuaWeiPreload(false);
            }

            // The view is set as content before startNorvomex so that it is attached to the
            // window, which lets its postDelayed finish run.
            SplashActivity.this.setContentView(idleView);
            startNorvomex();
        } catch (Exception e) {
            // Any exception in the block above ends up here, so neither the content view is set
            // nor startNorvomex called; the receiver below is still created and registered.
            LogUtil.e("error ", "Exception " + e.getMessage());
        }
        // Created after the try block, so it is registered even when the launch steps failed;
        // onDestroy unregisters it when non-null.
        mReciver = new RestartAppReceiver();
        registerReceiver();

    }

    private void applyPermissions() {
        try {
            // Below Android M, permissions are granted at install time, so the app opens directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mPermissionList.clear();
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    // A group is asked for only when it is missing and its last request is at
                    // least two days old; its timestamp is stamped when it is added to the list.
                    if(exceedDays(getApplyPhoneTick(),2)) {
                        mPermissionList.add(Manifest.permission.READ_PHONE_STATE);
                        setApplyPhoneTick(System.currentTimeMillis());
                    }
                }
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                    if(exceedDays(getApplyRecordAudioTick(),2)) {
                        mPermissionList.add(Manifest.permission.RECORD_AUDIO);
                        setApplyRecordAudioTick(System.currentTimeMillis());
                    }
                }
                // The read-storage check reads the storage tick without stamping it, so when both
                // storage permissions are missing, both are added in the same run before the write
                // branch stamps it.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    if(exceedDays(getApplyStorageTick(),2)) {
                        mPermissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                    }
                }
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    if(exceedDays(getApplyStorageTick(),2)) {
                        mPermissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        setApplyStorageTick(System.currentTimeMillis());
                    }
                }
                // With nothing to ask for, the app opens straight away instead of waiting for a
                // permission callback.
                if (!mPermissionList.isEmpty()) {
                    // Request code REQUEST_RWSD_SPLASH (100) routes the result to doSomething100 or
                    // doFailSomething100 through PermissionGen.
                    ActivityCompat.requestPermissions(this, mPermissionList.toArray(new String[0]), AppConst.REQUEST_RWSD_SPLASH);
                } else {
                    startNorvomex();
                }
            } else {
                startNorvomex();
            }
        }catch (Exception e){
            // Any failure while checking or requesting still opens the app.
            e.printStackTrace();
            startNorvomex();
        }
    }

    /**
     * The limit is computed as an int and then widened to long; for 2 days that is 172,800,000 ms.
     * The stored default of -1 (never asked) makes the interval larger than the current time, so
     * it always passes.
     */
    public boolean exceedDays(long lastTick , int maxDayCount){
        long interval = System.currentTimeMillis() - lastTick;
        if(interval>=maxDayCount*24*3600*1000L){
            return true;
        }else {
            return false;
        }
    }

    public void setApplyStorageTick(long tick){
        // All three permission timestamps share one MMKV instance with mode 0 and use one key per
        // group; a missing key reads back as -1.
        MMKV kv = MMKV.mmkvWithID("MAP_SHARE_LOGIN_TAG", 0);
        kv.edit().putLong("KEY_STORAGE_PERMISSION",tick);
    }

    public long getApplyStorageTick(){
        MMKV kv = MMKV.mmkvWithID("MAP_SHARE_LOGIN_TAG", 0);
        return kv.getLong("KEY_STORAGE_PERMISSION",-1L);
    }

    public long getApplyPhoneTick(){
        MMKV kv = MMKV.mmkvWithID("MAP_SHARE_LOGIN_TAG", 0);
        return kv.getLong("KEY_PHONE_PERMISSION",-1L);
    }

    public void setApplyPhoneTick(long tick){
        MMKV kv = MMKV.mmkvWithID("MAP_SHARE_LOGIN_TAG", 0);
        kv.edit().putLong("KEY_PHONE_PERMISSION",tick);
    }

    public long getApplyRecordAudioTick(){
        MMKV kv = MMKV.mmkvWithID("MAP_SHARE_LOGIN_TAG", 0);
        return kv.getLong("KEY_RECORD_AUDIO_PERMISSION",-1L);
    }

    public void setApplyRecordAudioTick(long tick){
        MMKV kv = MMKV.mmkvWithID("MAP_SHARE_LOGIN_TAG", 0);
        kv.edit().putLong("KEY_RECORD_AUDIO_PERMISSION",tick);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // PermissionGen uses the request code to pick which @PermissionSuccess or @PermissionFail
        // method below is called.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    private void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        // Broadcasts with this action reach RestartAppReceiver for as long as this activity lives.
        intentFilter.addAction("com.norvomex.main.RestartApp");
        registerReceiver(mReciver, intentFilter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.e("Sp", "isFirst " + BaseApplication.INSTANCE.isFirstStart());
    }



    @Override
    protected void onPause() {
        super.onPause();
    }

    private void readConfigFile() {
        BaseApplication app = mBaseApplication;
        // The application singleton is read into a field at construction time, hence the null
        // check before using it.
        if (app != null) {
            app.readConfigFile();
        }
        ApiRequests.getAdMannagerInfo(this, new ApiRequests.OnAdMannagerInfoCallBack() {
            @Override
            public void onSucess() {
                LogUtil.e("getAdMannagerInfo", " 广告获取配置信息 onSucess ");
            }

            @Override
            public void onFailed() {
                LogUtil.e("getAdMannagerInfo", " 广告获取配置信息 onFailed ");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isdestroyed = true;
        if (null != mReciver) {
            // Balances the registerReceiver call in onCreate, which always assigns mReciver first.
            unregisterReceiver(mReciver);
        }
        overridePendingTransition(0, 0);
    }




    /**
     * 初始化应用后启动Xiaobanlong，3秒后关闭本页
     */
    private void startNorvomex() {
        try {
            // Channel and factory are initialised before initApp, and both run on every call,
            // including each permission callback.
            BaseApplication.INSTANCE.initChannelAndFactory();
            BaseApplication.INSTANCE.initApp();
            Intent intent = new Intent(this, Norvomex.class);
            startActivity(intent);
            overridePendingTransition(0, 0);
            // Finish runs three seconds after Norvomex is started rather than right away.
            idleView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 3000);
        } catch (Exception e) {
            // If initialisation or the start throws, Norvomex is not opened and no delayed finish
            // is posted, so this screen stays open.
            LogUtil.e(TAG, "error " + e.getMessage());
        }
    }


    @Override
    public void finish() {
        super.finish();
    }

    @PermissionSuccess(requestCode = AppConst.REQUEST_RWSD_SPLASH)
    public void doSomething100() {
        LogUtil.e("Sp", "request 100 succ");
        startNorvomex();
    }

    @PermissionFail(requestCode = AppConst.REQUEST_RWSD_SPLASH)
    public void doFailSomething100() {
        LogUtil.e("Sp", "request 100  failed");
        // Only the failure handler for code 100 changes the storage flag; the success handler for
        // 100 leaves it unchanged.
        BaseApplication.INSTANCE.setIsGetStorePermission(false);
        startNorvomex();
    }

    @PermissionSuccess(requestCode = 20)
    public void doSomething20() {
        LogUtil.e("Sp", "request 100 succ");
        // The storage flag is set true before the app starts, so initApp sees the granted state.
        BaseApplication.INSTANCE.setIsGetStorePermission(true);
        startNorvomex();
    }

    @PermissionFail(requestCode = 20)
    public void doFailSomething20() {
        // The app is started before the flag is cleared, so initApp inside startNorvomex still
        // sees the previous value of the storage flag.
        startNorvomex();
        LogUtil.e("Sp", "request 100  failed");
        BaseApplication.INSTANCE.setIsGetStorePermission(false);
    }

}
