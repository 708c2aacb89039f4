/*
 * Holds the process-wide Android Application: it starts the third-party SDKs, the ad configuration
 * and the screen adaptation, and keeps most of the app's persisted state. onCreate stores the
 * instance in INSTANCE and then runs the main setup only after the user-agreement flag is stored.
 * That setup is initEnvs, then initApp (which ends in loadSettings), then an asynchronous
 * ad-config fetch whose callback fills AppConst ad fields and may inject a splash activity. Most
 * other methods are thin getters and setters over the default SharedPreferences. Many of them
 * mirror values into the Settings object held in mSettings, or pass them on to the engine through
 * Norvomex. Methods that touch mSettings work only after loadSettings has created it.
 */
package com.norvomex.main;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseArray;

import androidx.multidex.MultiDex;

import com.baidu.mobstat.StatService;
import com.cyvenor.sdkwrapper.PlayerCore;
import com.bun.miitmdid.core.IIdentifierListener;
import com.bun.miitmdid.core.JLibrary;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.supplier.IdSupplier;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.Util;
import com.google.gson.Gson;
import com.hpplay.sdk.source.browse.api.ILelinkServiceManager;
import com.hpplay.sdk.source.browse.api.LelinkServiceManager;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.SdkConfig;
import com.tencent.mmkv.MMKV;
import com.umeng.commonsdk.UMConfigure;
import com.norvomex.main.util.MD5;
import com.norvomex.main.bean.AdNewManagerInfo;
import com.norvomex.main.bean.UserInfo;
import com.norvomex.main.bean.OpenAdVal;
import com.norvomex.main.database.DBHelper;
import com.norvomex.main.model.ContentVo;
import com.norvomex.main.model.NickName;
import com.norvomex.main.model.WxUserinfo;
import com.norvomex.main.network.ApiRequests;
import com.norvomex.main.network.HttpDownLoader;
import com.norvomex.main.splashad.InjectSplashGlobally;
import com.norvomex.main.task.SrcLoadAsync;
import com.norvomex.main.util.FileUtils;
import com.norvomex.main.util.LogUtil;
import com.norvomex.main.util.SecretUtil.Base64Util;
import com.norvomex.main.util.SimpleEncryptVip;
import com.norvomex.main.util.UMInitSDKHelper;
import com.norvomex.main.util.Utils;
import com.dorronex.xbldhw.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import me.jessyan.autosize.AutoSize;
import me.jessyan.autosize.AutoSizeConfig;
import me.jessyan.autosize.onAdaptListener;
import me.jessyan.autosize.utils.ScreenUtils;

import org.json.JSONObject;

public class BaseApplication extends Application {

    // 当前App状态：被杀，正常
    public final static int APP_STATUS_KILLED = 0;
    public final static int APP_STATUS_NORMAL = 1;
    /**
     * Starts as APP_STATUS_KILLED, and nothing in this class assigns it after that.
     */
    public static int APP_STATUS = APP_STATUS_KILLED;

    /**
     * Assigned at the start of onCreate and null before it; getContext, getInstance, initKSSDK,
     * getFileList and readConfigFile all dereference or return it, so they depend on onCreate
     * having run.
     */
    public static BaseApplication INSTANCE = null;

    /**
     * Filled by initApp from ExoPlayer's Util.getUserAgent and used only by
     * buildHttpDataSourceFactory; it stays null if initApp was skipped because the agreement was
     * not accepted.
     */
    protected String userAgent;

    /**
     * Total memory in MB as computed by getMemoryCap: 0 until initApp runs, and -1 when
     * /proc/meminfo could not be read; getIsUseHdScreen treats -1 as unknown rather than as low
     * memory.
     */
    public int memoryCap = 0;

    /**
     * initEnvs resets this to false and no method here sets it to true.
     */
    public boolean envs_switch = false;

    /**
     * One-shot guard for initEnvs; it is set before the work starts, so a failed initEnvs is not
     * retried later in the same process.
     */
    public boolean initEnvsFlag = false;

    public List<NickName> nickNames;


    public SparseArray<HashMap<String, Integer>> mIdsArray = new SparseArray<HashMap<String, Integer>>();

    private WxUserinfo wxUserinfo;



    /**
     * Created lazily by loadSettings; the many setters and getters below dereference it without a
     * null check, so they require loadSettings to have run first.
     */
    public Settings mSettings;

    /** 资源包下载进度和解压完成的监听，由引擎一侧设置 */
    public SrcLoadAsync.ProgressListener pki;
    public SrcLoadAsync.StartupGameListener mStartupGameListener;

    /**
     * Pending last-use times that setContentLastUseTime collects when updateatonce is false,
     * already keyed with the "LAST_USE_TIME" prefix; created on first use and dropped to null
     * after saveSharedPreferences flushes it.
     */
    private HashMap<String, Long> lastuseMap = null;
    /**
     * Pending update times that saveUpdateTime collects under the caller's raw key when
     * updateatonce is false; getUpdatetimeTime reads from it, and saveSharedPreferences flushes it
     * and resets it to null.
     */
    private HashMap<String, Long> updateMap = null;


    @Override
    public void onCreate() {
        super.onCreate();
        // Statistics collection is marked unauthorized before anything else; initApp switches it
        // to authorized only after its full setup completes without an exception.
        StatService.setAuthorizedState(this, false);

        // The UM pre-init runs on every start, even before the agreement check; the full UM init
        // happens later in initApp on a background thread.
        UMInitSDKHelper.preInit(getBaseContext());

        try {
            INSTANCE = this;


            // Environment, SDK and ad-config setup run only once the agreement flag has been
            // stored as accepted; without it, only the AutoSize configuration below is applied.
            if(isReadXieyi()){
                initEnvs();
                initApp();
                // The callback runs asynchronously after initApp; it reads and writes the static
                // AppConst ad fields and is the only place in this class that injects a splash
                // activity.
                ApiRequests.getAdMannagerInfo(this, new ApiRequests.OnAdMannagerInfoCallBack() {
                    @Override
                    public void onSucess() {
                        LogUtil.e("getAdMannagerInfo","");
                        // If the ad list is already populated, the first entry's provider id
                        // selects the splash: 1 injects SplashBDADActivity, 6 injects
                        // SplashKSADActivity, and any other id injects nothing.
                        if(null!=AppConst.openAdValList && AppConst.openAdValList.size()>0){
                            if(AppConst.openAdValList.get(0).getProviderId() == 1){
                                InjectSplashGlobally.inject(INSTANCE, SplashBDADActivity.class);
                            }else if(AppConst.openAdValList.get(0).getProviderId() == 6){
                                InjectSplashGlobally.inject(INSTANCE, SplashKSADActivity.class);
                            }
                        }else {
                            try {
                                // Fallback when the list is empty: the JSON saved with setAdJson
                                // is used first, and AppConst.adJSonfile_default only when nothing
                                // is saved; this branch fills AppConst but injects no splash in
                                // this callback.
                                String adJson = INSTANCE.getAdJson();
                                if(TextUtils.isEmpty(adJson)){
                                    adJson = AppConst.adJSonfile_default;
                                }
                                if(!TextUtils.isEmpty(adJson)){
                                    Gson gson = new Gson();
                                    // Parse failures and missing fields throw into the catch
                                    // below, which leaves the AppConst values assigned before the
                                    // failure in place.
                                    AdNewManagerInfo adNewManagerInfo = gson.fromJson(adJson,AdNewManagerInfo.class);
                                    if(null!=adNewManagerInfo){
                                        List<AdNewManagerInfo.BannerListBean> bannerListBeans = adNewManagerInfo.getBannerList();
                                        if(null!=bannerListBeans && bannerListBeans.size()>=1){
                                            // Only the first banner is kept; an empty or missing
                                            // banner list clears AppConst.bannerListBean to null.
                                            AppConst.bannerListBean = bannerListBeans.get(0);
                                        }else {
                                            AppConst.bannerListBean = null;
                                        }

                                        AppConst.timeout = adNewManagerInfo.getTimeout();
                                        // Only the first group of the ad list becomes the splash
                                        // list; an empty group sets AppConst.openAdValList to
                                        // null.
                                        List<OpenAdVal> openAdValList = adNewManagerInfo.getAdList().get(0);
                                        if(null!=openAdValList && openAdValList.size()>=1){
                                            AppConst.openAdValList = openAdValList;
                                        }else {
                                            AppConst.openAdValList = null;
                                        }

                                        AppConst.stayTime = adNewManagerInfo.getStayTime();
                                    }
                                }
                            }catch (Exception e){
                                LogUtil.e("Base error ",""+"error "+e.getMessage());
                            }
                        }
                        //init ksad
                        try {
                            // The KS SDK is initialised with the appid of the first of the two
                            // leading entries whose provider id is 6; for provider ids [1, 6] it
                            // takes entry 1. A null list, or a single entry that is not 6, throws
                            // here and is only logged.
                            if(AppConst.openAdValList.get(0).getProviderId() == 6){
                                initKSSDK(BaseApplication.INSTANCE,  "" +AppConst.openAdValList.get(0).getAppid());
                            }else if(AppConst.openAdValList.get(1).getProviderId() == 6){
                                initKSSDK(BaseApplication.INSTANCE,  "" +AppConst.openAdValList.get(1).getAppid());
                            }
                        }catch (Exception e){
                            LogUtil.e("error ",e.getMessage());
                        }

                    }

                    @Override
                    public void onFailed() {
                        LogUtil.e("getAdMannagerInfo","");
                    }
                });
           }

            // AutoSize is configured on every start, agreement or not, with multi-process
            // compatibility and custom fragment adaptation switched on.
            AutoSize.initCompatMultiProcess(this);
            AutoSizeConfig.getInstance().setCustomFragment(true);
            AutoSizeConfig.getInstance().setOnAdaptListener(new onAdaptListener() {
                @Override
                public void onAdaptBefore(Object target, Activity activity) {

                    // The screen size is refreshed before each activity is adapted, so rotation or
                    // a resized window uses the current dimensions and not those read at startup.
                    AutoSizeConfig.getInstance().setScreenWidth(ScreenUtils.getScreenSize(activity)[0]);
                    AutoSizeConfig.getInstance().setScreenHeight(ScreenUtils.getScreenSize(activity)[1]);

                    int orientation = activity.getResources().getConfiguration().orientation;
                    // The design canvas follows the orientation: 640x360 dp in landscape and
                    // 360x640 dp otherwise, so the short side is always designed as 360 dp.
                    if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        //横屏
                        AutoSizeConfig.getInstance().setDesignWidthInDp(640).setDesignHeightInDp(360);
                    } else {
                        //竖屏
                        AutoSizeConfig.getInstance().setDesignWidthInDp(360).setDesignHeightInDp(640);
                    }
                }


                @Override
                public void onAdaptAfter(Object target, Activity activity) {

                }
            });
        } catch (Exception e) {
            // An exception in the agreement block is logged here and skips the AutoSize setup that
            // follows it; initEnvs and initApp catch their own errors, so mainly the ad request
            // call can reach this point.
            LogUtil.e("Exception",""+"exception "+e.getMessage());
        }
    }

    /**
     * Reads an encrypted environment string from MMKV and, when one exists, turns on debug logging
     * flags based on its JSON; with no stored string it only syncs the UM log setting.
     */
    public void initEnvs() {

        if(initEnvsFlag){
            return;
        }
        initEnvsFlag = true;
        try {
            envs_switch = false;

            Utils.initMMKV(this);
            // MMKV is initialised just before use; the value lives in the MMKV instance
            // "DEFAULT_APP_METE" under AppConst.KEY_ENV_SETTING, and an absent value gives the
            // default and skips decryption.
            String envsetting = MMKV.mmkvWithID("DEFAULT_APP_METE", Context.MODE_PRIVATE).getString(AppConst.KEY_ENV_SETTING, "");
            if(null!=envsetting&&!"".equals(envsetting)){

                // The identifiers and the env secret are filled only when empty, so values set
                // earlier in the process are kept.
                if(TextUtils.isEmpty(Settings.udid)){
                    Settings.udid = Utils.getAndroidId(this);
                }

                if(TextUtils.isEmpty(Settings.deviceid)){
                    Utils.getDeviceId(this);
                }

                if(TextUtils.isEmpty(Settings.env_secret)){
                    Settings.env_secret = Utils.getMetaValue(this, "ENV_SECRET");
                }

                // The decryption key joins the manifest ENV_SECRET with the device manufacturer
                // and model, so a string stored on one device model is decrypted with a different
                // key on another.
                String envstr = Utils.decrypt(envsetting,Settings.env_secret+""+Utils.getDeviceManufacturer()+""+Utils.getDeviceModel());
                Log.i("", "BaseApplication initEnvs--->decrypt envsetting:"+envstr);

                JSONObject jsonobject = new JSONObject(envstr);

                if(!jsonobject.isNull("envswitch")){
                    int envswitch = jsonobject.optInt("envswitch");
                    // Only envswitch 2 turns LogUtil.DEBUG on; other values leave it as it was,
                    // and nothing here turns it back off.
                    if(envswitch==2)
                        LogUtil.DEBUG = true;

                }

                if(!jsonobject.isNull("logswitch")){
                    int logswitch = jsonobject.optInt("logswitch");
                    // Only logswitch 1 turns LogUtil.LOG_DEBUG on; like the flag above it is never
                    // cleared here.
                    if(logswitch==1)
                        LogUtil.LOG_DEBUG = true;
                }
            }

            // UM logging follows LogUtil.DEBUG whether or not an environment string was found.
            UMConfigure.setLogEnabled(LogUtil.DEBUG);
        }catch (Throwable e) {
            // Throwable is caught, so a decryption failure or invalid JSON leaves the debug flags
            // unchanged instead of crashing startup.
            e.printStackTrace();
        }
    }

    /**
     * Static so the ad callback can call it; it dereferences INSTANCE and checks the agreement
     * flag again, builds a fixed KS configuration with the given appid, and only logs an
     * exception.
     */
    public static void initKSSDK(Context context, String appid){
        try {
            if (INSTANCE.isReadXieyi()) {
                KsAdSDK.init(context, new SdkConfig.Builder()
                        .appId(appid)
                        .appName("小伴龙动画屋OPEN")
                        .nightThemeStyleAssetsFileName("ks_adsdk_night_styles.xml")
                        .showNotification(true)
                        .debug(false)
                        .build());
            }
        } catch (Exception e){

            LogUtil.e("Application","error "+e.getMessage());
        }
    }

    public void handleSSLHandshake() {
        // Installs a TLS context built with null key and trust managers, which the JSSE uses as
        // its platform defaults, as the default socket factory for every HttpsURLConnection; on
        // failure the previous default stays.
        try {
            // platform default trust managers and hostname verification
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, null, new SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
        } catch (Exception ignored) {
        }
    }



    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install must come after super.attachBaseContext and runs before onCreate, so
        // classes in secondary dex files are loadable before any SDK setup.
        MultiDex.install(this);
    }

    public Settings getSettings(){
        return mSettings;
    }

    /**
     * Returns null until onCreate has assigned INSTANCE.
     */
    public static Context getContext() {
        return INSTANCE;
    }

    /**
     * Runs the main startup in a fixed order inside one try block: a throw at any step skips all
     * later steps, including loadSettings, which leaves mSettings null, and the statistics
     * authorization.
     */
    public void initApp() {
        try {
            // Must come before the HD check, because getIsUseHdScreen reads memoryCap.
            memoryCap = getMemoryCap();

            int screenhdtype = getScreenHDType();
            int usehd = screenhdtype;
            // The HD type is measured once and then cached: the stored -1 default means not yet
            // measured, and after the first measurement later starts reuse the stored 1 or 2.
            if(screenhdtype<0){
                usehd = getIsUseHdScreen();
                setScreenHDType(usehd);
            }

            userAgent = Util.getUserAgent(this, "");

            Settings.isHd = usehd;

            DBHelper.getInstance();

            PlayerCore.initialize(this);

            handleSSLHandshake();

            // JLibrary.InitEntry is called before MdidSdkHelper.InitSdk; the OAID arrives
            // asynchronously in OnSupport and is only logged, as is the returned error code.
            JLibrary.InitEntry(this);
            int errCode = MdidSdkHelper.InitSdk(this.getApplicationContext(), true, new IIdentifierListener() {
                @Override
                public void OnSupport(boolean b, IdSupplier idSupplier) {
                    if (idSupplier != null) {
                        String oaid = idSupplier.getOAID();
                        Log.e("oaid", "oaid=" + oaid);
                    }
                }
            });

            Log.e("", "" + errCode);

            // The full UM init runs on a new thread, so it overlaps with the rest of initApp and
            // the rest of onCreate.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    UMInitSDKHelper.init(getApplicationContext());
                }
            }).start();

            // loadSettings creates mSettings and fills it; everything after this may rely on it.
            loadSettings();

            FileUtils.makeRootPath();

            // Reached only when every earlier step completed without throwing.
            StatService.setAuthorizedState(this, true);
        } catch (Exception e) {
            LogUtil.e("initApp",""+"error "+e.getMessage());
        }
    }

    /**
     * Fills the channel from the manifest metadata only while it is empty. The factory is set only
     * while it is still empty, and the first matching branch wins; the xiaotiancai branch can also
     * match on the device manufacturer, not only on the channel.
     */
    public void initChannelAndFactory() {
        if(TextUtils.isEmpty(Settings.BaiduMobAd_CHANNEL)){

            Settings.BaiduMobAd_CHANNEL = Utils.getMetaValue(INSTANCE,
                    "BaiduMobAd_CHANNEL");

            if (!TextUtils.isEmpty(Settings.BaiduMobAd_CHANNEL)) {

                if (Settings.BaiduMobAd_CHANNEL.contains("")
                        || Settings.BaiduMobAd_CHANNEL.contains("")) {
                    if (TextUtils.isEmpty(Settings.deviceBrand)) {
                        Utils.getDeviceBrand();
                    }
                    if(TextUtils.isEmpty(Settings.deviceManufacturer)){
                        Utils.getDeviceManufacturer();
                    }
                }

                if (TextUtils.isEmpty(Settings.factory)) {
                    if (Settings.BaiduMobAd_CHANNEL.contains("")) {
                        Settings.factory = "";
                    } else if (Settings.BaiduMobAd_CHANNEL.contains("dushulang")) {
                        Settings.factory = "dushulang";
                    } else if (Settings.BaiduMobAd_CHANNEL.contains("")) {
                        Settings.factory = "";
                    } else if (Settings.BaiduMobAd_CHANNEL.contains("xiaotiancai")
                            || Settings.BaiduMobAd_CHANNEL.contains("bubugao")
                            || "".equalsIgnoreCase(Utils.getDeviceManufacturer())) {
                        Settings.factory = "xiaotiancai";
                    } else if (Settings.BaiduMobAd_CHANNEL.contains("")) {
                        Settings.factory = "";
                    } else if (Settings.BaiduMobAd_CHANNEL.contains("guangmingyuandi")) {
                        Settings.factory = "guangmingyuandi";
                    }
                }
            }
        }
    }

    public int getScreenHDType() {

        SharedPreferences sp = PreferenceManager
                .getDefaultSharedPreferences(this);
        // The default of -1 marks the type as not yet measured; initApp then computes it with
        // getIsUseHdScreen.
        return sp.getInt("KEY_SP_DEVICE_HD", -1);
    }

    public void setScreenHDType(int isUseHd) {

        SharedPreferences sp = PreferenceManager
                .getDefaultSharedPreferences(this);
        // commit writes synchronously, so the value is on disk when the call returns.
        sp.edit().putInt("KEY_SP_DEVICE_HD", isUseHd).commit();
    }

    public void setVipStatus(boolean vipStatus) {
        SharedPreferences sp = PreferenceManager
                .getDefaultSharedPreferences(this);
        // Unlike most setters here this uses apply, so the write is asynchronous, though later
        // reads in the same process already see it.
        sp.edit().putBoolean("vipStatus", vipStatus).apply();
    }
    public boolean getVipStatus(){
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        return sp.getBoolean("vipStatus",false);
    }

    /**
     * 华为用户ID
     * @param huaweiID
     */
    public void setHwid(String huaweiID) {
        LogUtil.i("",""+huaweiID);
        SharedPreferences sp = PreferenceManager
                .getDefaultSharedPreferences(this);
        sp.edit().putString(AppConst.KEY_SP_HUAWEI_ID, huaweiID).commit();
    }

    public String getHwid() {

        SharedPreferences sp = PreferenceManager
                .getDefaultSharedPreferences(this);
        return sp.getString(AppConst.KEY_SP_HUAWEI_ID, "");
    }

    /**
     * 华为用户头像
     * @param imageUrl
     */
    public void setHwuserImg(String imageUrl) {

        SharedPreferences sp = PreferenceManager
                .getDefaultSharedPreferences(this);
        sp.edit().putString(AppConst.KEY_SP_HUAWEI_USER_IMG, imageUrl).commit();
    }

    public String getHwuserImg() {

        SharedPreferences sp = PreferenceManager
                .getDefaultSharedPreferences(this);
        return sp.getString(AppConst.KEY_SP_HUAWEI_USER_IMG, "");
    }

    /**
     * 华为用户名
     * @param name
     */
    public void setHwuserName(String name) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        sp.edit().putString(AppConst.KEY_SP_HUAWEI_USER_NAME, name).commit();
    }

    public String getHwuserName() {

        SharedPreferences sp = PreferenceManager
                .getDefaultSharedPreferences(this);
        return sp.getString(AppConst.KEY_SP_HUAWEI_USER_NAME, "");
    }

    public void setOldHwuserImg(String imageUrl) {
        SharedPreferences sp = PreferenceManager
                .getDefaultSharedPreferences(this);
        sp.edit().putString("", imageUrl).commit();
    }

    public String getOldHwuserImg() {

        SharedPreferences sp = PreferenceManager
                .getDefaultSharedPreferences(this);
        return sp.getString("", "");
    }

    public void setOldHwuserName(String name) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        sp.edit().putString("", name).commit();
    }

    public String getOldHwuserName() {

        SharedPreferences sp = PreferenceManager
                .getDefaultSharedPreferences(this);
        return sp.getString("", "");
    }

    /**
     * 设置用户电话号码
     * @param phoneNum
     */
    public void setPhoneNum(String phoneNum) {

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        // The number is Base64-encoded before it is stored; if encoding throws, the raw number is
        // stored instead.
        try {
            phoneNum= Base64Util.encodeWord(phoneNum);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        sp.edit().putString("", phoneNum).commit();
    }

    public String getPhoneName() {

        SharedPreferences sp = PreferenceManager
                .getDefaultSharedPreferences(this);
        String phoneName = sp.getString("", "");
        // Decodes what setPhoneNum stored; if decoding throws, the stored text is returned as
        // read.
        try {
            phoneName = Base64Util.decodeWord(phoneName);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return phoneName;
    }

    /**
     * 用来标识唯一性的微信用户
     * @param unionid
     */
    public  void setUnionid(String unionid){
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        sp.edit().putString("KEY_SP_WEIXIN_UNIONID", unionid).commit();
    }
    public String getUnionid() {

        SharedPreferences sp = PreferenceManager
                .getDefaultSharedPreferences(this);
        return sp.getString("KEY_SP_WEIXIN_UNIONID", "");
    }

    /**
     * 微信用户头像
     * @param userImage
     */
    public void setUserImg(String userImage) {
        LogUtil.e("userImage","userImageUrl"+userImage);
        SharedPreferences sp = PreferenceManager
                .getDefaultSharedPreferences(this);
        sp.edit().putString(AppConst.KEY_SP_NEW_USER_IMG, userImage).commit();
    }

    public String getUserImg() {

        SharedPreferences sp = PreferenceManager
                .getDefaultSharedPreferences(this);
        return sp.getString(AppConst.KEY_SP_NEW_USER_IMG, "");

    }

    /**
     * 微信用户名
     * @param userName
     */
    public void setUserName(String userName) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        sp.edit().putString(AppConst.KEY_SP_NEW_USER_NAME, userName).commit();
    }

    public String getOldUserName() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        return sp.getString("KEY_SP_USER_NAME", "");
    }

    public String getUserName() {

        SharedPreferences sp = PreferenceManager
                .getDefaultSharedPreferences(this);
        return sp.getString(AppConst.KEY_SP_NEW_USER_NAME, "");
    }

    public int getLoginType() {
        SharedPreferences sp = PreferenceManager
                .getDefaultSharedPreferences(this);
        return sp.getInt("TYPE_LOGIN", AppConst.TYPE_LOGIN_NOT);
    }

    /**
     * 登录方式
     * @param loginType
     */
    public void setLoginType(int loginType) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        sp.edit().putInt("TYPE_LOGIN", loginType).apply();
    }

    /**
     * 第一次对用户协议的点击选择是
     * @param isReadXieyi
     */
   public  void setIsReadXieyi(boolean isReadXieyi){

       SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
       sp.edit().putBoolean(AppConst.KEY_SP_XIEYI_ID,isReadXieyi).commit();
   }

    public  boolean isReadXieyi(){

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        boolean isReadXieyi = sp.getBoolean(AppConst.KEY_SP_XIEYI_ID,false);
        return isReadXieyi;
    }

    public long getContentLastUseTime(String key) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        // Reads only SharedPreferences, so values deferred into lastuseMap stay invisible here
        // until saveSharedPreferences flushes them; it returns 0 when never saved.
        return sp.getLong("LAST_USE_TIME" + key, 0);
    }

    // updateatonce 为true时会立即更新到SP，否则下次saveSharedPreferences时更新
    public void setContentLastUseTime(String key, long value, boolean updateatonce) {
        // With updateatonce the value is committed at once under "LAST_USE_TIME" + key; otherwise
        // it waits in lastuseMap under the same prefixed key.
        if (updateatonce) {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
            sp.edit().putLong("LAST_USE_TIME" + key, value).commit();
        } else {
            if (lastuseMap == null){
                lastuseMap = new HashMap<String, Long>();}
            lastuseMap.put("LAST_USE_TIME" + key, value);
        }
    }

    //网络变化提示用户
    public boolean isTellUserNetChg() {
        SharedPreferences sp = PreferenceManager
                .getDefaultSharedPreferences(this);
        return sp.getBoolean("KEY_SP_NET_STATE_ID", false);
    }
    public void setIsTellUserNetChg(boolean tellisTellUserNet) {
        SharedPreferences sp = PreferenceManager
                .getDefaultSharedPreferences(this);
        sp.edit().putBoolean("KEY_SP_NET_STATE_ID", tellisTellUserNet)
                .commit();
    }

    public boolean isGetStorePermission() {
        SharedPreferences sp = PreferenceManager
                .getDefaultSharedPreferences(this);
        return sp.getBoolean("KEY_SP_SDCARD_PERMISSION", false);
    }
    public void setIsGetStorePermission(boolean isGet) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        sp.edit().putBoolean("KEY_SP_SDCARD_PERMISSION", isGet).commit();
    }

    public boolean isGetPhoneStatePermission() {
        boolean isGet = false;
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        isGet = sp.getBoolean("KEY_SP_PHONE_STATE_PERMISSION", false);
        return isGet;
    }
    public void setIsGetPhoneStatePermission(boolean isGet) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        sp.edit().putBoolean("KEY_SP_PHONE_STATE_PERMISSION", isGet).commit();
    }

    public boolean getNeedPayConfirm(){
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        return sp.getBoolean("NEED_PAY_COMFIRM_BTN_CLICK", false);
    }

    public void setNeedPayConfirm(boolean value) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        sp.edit().putBoolean("NEED_PAY_COMFIRM_BTN_CLICK", value).commit();
    }

    public String getLocalVersionName() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        return sp.getString("LOCAL_VERSION_NAME_FOR_VALID", "");
    }

    public void setLocalVersionName(String name) {
        SharedPreferences sp = PreferenceManager
                .getDefaultSharedPreferences(this);
        sp.edit().putString("LOCAL_VERSION_NAME_FOR_VALID", name)
                .commit();
    }

    public int getLocalVersionCode() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        return sp.getInt("LAST_VERSION_CODE", 0);
    }

    public void setLocalVersionCode(int code) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        sp.edit().putInt("LAST_VERSION_CODE", code).commit();
    }

//store file overtime days
    public int getStorageOutdateDay() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        // Defaults to 7 when never set.
        int value = sp.getInt("STORAGE_FILE_OUTDATE_DAY", 7);
        return value;
    }

    public void setStorageOutdateDay(int code) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        sp.edit().putInt("STORAGE_FILE_OUTDATE_DAY", code).commit();
    }

    public boolean getNeedPhoneVerifyCode() {
        SharedPreferences sp = PreferenceManager
                .getDefaultSharedPreferences(this);
        return sp.getBoolean("NEED_PHONE_VERIFY_CODE", false);
    }

    public void setNeedPhoneVerifyCode(boolean value) {
        SharedPreferences sp = PreferenceManager
                .getDefaultSharedPreferences(this);
        sp.edit()
                .putBoolean("NEED_PHONE_VERIFY_CODE", value)
                .commit();
    }

    public int getIsWantBuy() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        return sp.getInt("IS_CLICK_WANT_BUY", 0);
    }

    public void setIsWantBuy(int value) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        sp.edit().putInt("IS_CLICK_WANT_BUY", value).commit();
    }

    public int getHistoryMaxAmpFromLearn() {

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        return sp.getInt("MAX_SOUND_DB_LEARN_531", -1);
    }

    public void setHistoryMaxAmpFromLeran(int value) {

        SharedPreferences sp = PreferenceManager
                .getDefaultSharedPreferences(this);
        sp.edit().putInt("MAX_SOUND_DB_LEARN_531", value).commit();
    }

    //获取底线
    public int getHistoryMinAmp() {

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        return sp.getInt("MIN_DB_TO_LEARN", -1);
    }

    public void setHistoryMinAmp(int value) {

        SharedPreferences sp = PreferenceManager
                .getDefaultSharedPreferences(this);
        sp.edit().putInt("MIN_DB_TO_LEARN", value).commit();
    }

    public void saveUpdateTime(String key, long value, boolean updateatonce) {
        // Same deferral scheme as setContentLastUseTime, but the key is stored as given, without a
        // prefix.
        if (updateatonce) {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
            sp.edit().putLong(key, value).commit();
        } else {
            if (updateMap == null){
                updateMap = new HashMap<String, Long>();
            }
            updateMap.put(key, value);
        }
    }

    public long getUpdatetimeTime(String key, boolean updateatonce) {
        // When the flag is true the pending map is checked first, and a missing or zero entry
        // falls back to SharedPreferences: pending 500 returns 500, pending 0 returns the stored
        // value. When false, only SharedPreferences is read.
        if (updateatonce) {
            long updatetime = 0;
            if (updateMap != null && updateMap.containsKey(key)) {
                updatetime = updateMap.get(key);
            }
            if (updatetime == 0) {
                SharedPreferences sp = PreferenceManager
                        .getDefaultSharedPreferences(this);
                updatetime = sp.getLong(key, 0);
            }
            return updatetime;

        } else {
            SharedPreferences sp = PreferenceManager
                    .getDefaultSharedPreferences(this);
            return sp.getLong(key, 0);
        }
    }

    /**
     * @param bagType
     * @param bagId
     */
    public void updateLastTouchBagIdOnNetDataOk(int bagType, String bagId) {
        String key = "LAST_TOUCH_GEWU_ID";
        // Bag types 2, 3 and 4 select their own keys; any other type, 1 included, uses the
        // LAST_TOUCH_GEWU_ID key.
        switch (bagType) {
            case 2:
                key = "LAST_TOUCH_GUSHI_ID";
                break;
            case 3:
                key = "LAST_TOUCH_TANGSHI_ID";
                break;
            case 4:
                key = "LAST_TOUCH_BAOXIANG_ID";
                break;
            default:
                break;
        }

        SharedPreferences sp = PreferenceManager
                .getDefaultSharedPreferences(this);
        String lastTouchedID = null;
        lastTouchedID = sp.getString(key, null);
        // The id is overwritten only when one is already stored; this method never creates the
        // entry for the first time.
        if (lastTouchedID != null)
            sp.edit().putString(key, bagId).commit();

    }

    public long getMaxBagUpdateTime(int bagType) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        // The key is built from the type: bag type 2 reads MAX_BAG_UPDATE_TIME_2, and it returns 0
        // when never set.
        return sp.getLong("MAX_BAG_UPDATE_TIME_" + bagType, 0);
    }

    public void setMaxBagUpdateTime(int bagType, long time) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        sp.edit().putLong("MAX_BAG_UPDATE_TIME_" + bagType, time).commit();
    }

	public void setMaxPublishTime(String key, int value) {
        SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(this);
		sp.edit().putInt(key, value).commit();
	}

    public int getIsVipLocal(){
        // Returns the value initIsVipLocal decoded during loadSettings, not a fresh read from
        // storage.
        return mSettings.isLocalVip;
    }

    private void initIsVipLocal() {
        String loc = PreferenceManager.getDefaultSharedPreferences(this).getString("ISVIP_4_3_1_LOCAL_STORE", "");
        // The newer ISVIP_4_3_1_LOCAL_STORE value takes priority; only when it is missing or empty
        // is the older store consulted.
        if(loc == null || loc.equals("")){
            initIsVipLocal_4_3_0();
            return;
        }
        mSettings.isLocalVip = SimpleEncryptVip.decodeIsVip(loc);
    }

    private void initIsVipLocal_4_3_0(){
        String loc = PreferenceManager.getDefaultSharedPreferences(this).getString("ISVIP_LOCAL_STORE", "");
        if(loc == null || loc.equals("")){
            mSettings.isLocalVip = 0;
            return;
        }
        // The older store is decrypted by Norvomex.strSimpleDecrypt and split on commas, and its
        // first field is the VIP value: "1,x" gives 1, while a non-numeric first field gives 0.
        String locDecode = Norvomex.strSimpleDecrypt(loc);
        String[] data = locDecode.split(",");
        try{
            mSettings.isLocalVip = Integer.parseInt(data[0]);
        }catch(Exception e){
            mSettings.isLocalVip = 0;
        }
    }

    /**
     * 记录下载时间
     *
     * @param saveName
     * @param updateTime
     */
    public void saveDownLoadTime(String saveName, long updateTime) {

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        sp.edit().putLong(saveName, updateTime).commit();
    }

    /**
     * 获取上次下载的时间
     *
     * @param saveName
     * @return
     */
    public long getSourceDownLoadTime(String saveName) {
        long updateTime = 0;

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        updateTime = sp.getLong(saveName, 0);
        return updateTime;
    }

    /**
     * @param vipOpenTime
     * @param updateTime
     */
    public void saveSourceVipOpenTime(String vipOpenTime, long updateTime) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        sp.edit().putLong(vipOpenTime, updateTime).commit();
    }

    /**
     * @param saveName
     * @return
     */

    public long getSourceVipOpenTime(String saveName) {
        long updateTime = -1;

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        // Defaults to -1, so a missing entry can be told apart from a stored 0, unlike
        // getSourceDownLoadTime, which defaults to 0.
        updateTime = sp.getLong(saveName, -1);
        return updateTime;
    }

    public void setLastzt(String lastzt) {
        // The in-memory value is updated before it is persisted, so readers of mSettings see it at
        // once.
        mSettings.lastzt = lastzt;
        SharedPreferences sp = PreferenceManager
                .getDefaultSharedPreferences(this);
        sp.edit().putString(Settings.KEY_LASTZT, mSettings.lastzt).commit();
    }

    /**
     * Builds mSettings if needed and overwrites its fields from storage, so any unsaved changes
     * made to mSettings are replaced by the stored values.
     */
    public void loadSettings() {

        if (mSettings == null)
            mSettings = new Settings();

        // The channel, factory and static config come first; the preference reads below do not
        // depend on them.
        initChannelAndFactory();

        readConfigFile();

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);

        mSettings.babyName = sp.getString("babyName", "");
        mSettings.nameMp3 = sp.getString("nameMp3", null);
        mSettings.pinyin = sp.getString("pinyin", null);
        // Defaults apply on first run: device "1", gender -1 for unset, no pinyin or name MP3.
        mSettings.device = sp.getString("device", String.valueOf(1));
        mSettings.birthday = sp.getString("birthday", "");
        mSettings.gender = sp.getInt("gender", -1);
        mSettings.blid = sp.getString("blid", null);
        // First-run defaults give a sleep time of 23:00, a get-up time of 6:00 and the AppConst 30
        // interval; a relax interval of -1 means it was never set.
        mSettings.sleepHour = sp.getInt("sleepHour", 23);
        mSettings.sleepMinute = sp.getInt("sleepMinute", 0);
        mSettings.getupHour = sp.getInt("getupHour", 6);
        mSettings.getupMinute = sp.getInt("getupMinute", 0);
        mSettings.interval = sp.getInt("intervalTime",
                AppConst.REST_INTERVAL_30);
        mSettings.relax_interval = sp.getInt("relaxIntervalTime", -1);
        mSettings.isupload_babyinfo = sp.getBoolean("isupload_babyinfo", false);
        mSettings.upload_state = sp.getBoolean("upload_state",
                false);
        mSettings.isFirstStart = sp.getBoolean("isFirstStart",
                true);

        mSettings.dateTime = sp.getString("datetime", null);

        mSettings.needUploadVipBuyList = sp.getString("NEED_UPLOAD_VIP_BUY_LIST", null);
        mSettings.nameState = sp.getInt("nameState", 0);

        mSettings.ulog = sp.getString("ulog", "");

        mSettings.initdatabase = sp.getBoolean("initdatabase26", false);

        mSettings.gewuIndex = sp.getInt(Settings.KEY_GEWU_INDEX, 0);
        mSettings.tangshiIndex = sp.getInt("tangshiIndex", 0);
        mSettings.gewuDiyouIndex = sp.getInt(Settings.KEY_GEWU_DIYOU_INDEX, 0);

        mSettings.statics = sp.getString("statics38", "");
        // statics2 lives in the separate "SHARE_ERJI_DATA" preferences file, and setStatics2 and
        // clearHistoryStatics use that same file.
        SharedPreferences sp2 = getSharedPreferences("SHARE_ERJI_DATA", 0);
        mSettings.statics2 = sp2.getString("KEY_LAST_STATICS2", "");

        mSettings.startshow = sp.getString("startshow", "");
        mSettings.startshowUrl = sp.getString("startshowUrl", "");

        mSettings.startshowLength = sp.getLong("startshowLength", 0);
        mSettings.startshowLastModified = sp.getLong("startshowLastModified", 0);

        mSettings.lastContentTime = sp.getLong("KEY_LAST_CONTENT_TIME", 0);

        mSettings.latestDiyouGewuNumber = sp.getInt(Settings.KEY_LATEST_DIYOU_GEWU_NUMBER, 1);

        // lastzt defaults to "1" when nothing is stored.
        mSettings.lastzt = sp.getString(Settings.KEY_LASTZT, "1");

        mSettings.lastHailuoPt = sp.getLong(Settings.KEY_HAILUO_LAST_TICK, 0);
        mSettings.lastXuetangPt = sp.getLong(Settings.KEY_XUETANG_LAST_TICK, 0);
        mSettings.lastWeixinPt = sp.getLong(Settings.KEY_WEIXIN_LAST_TICK, 0);
        mSettings.lastYdsPt = sp.getLong(Settings.KEY_YDS_LAST_TICK, 0);

        // These go into static Settings fields shared process-wide, not into the mSettings
        // instance.
        Settings.maxGewuPt = sp.getInt(Settings.MAX_GEWU_PT, 0);
        Settings.maxGushiPt = sp.getInt("MAX_GUSHI_PT", 0);
        Settings.maxTangshiPt = sp.getInt("MAX_TANGSHI_PT", 0);
        Settings.maxBaoxiangPt = sp.getInt("MAX_BAOXIANG_PT", 0);

        // Runs last because it writes isLocalVip into the mSettings created above.
        initIsVipLocal();

    }

    /**
     * Fills static config from the manifest metadata, device ids and the app version only while
     * each is empty, so repeated calls keep the first values; an exception stops the remaining
     * fills silently.
     */
    public void readConfigFile() {
        try {
            Utils.initMMKV(this);

            if(TextUtils.isEmpty(Settings. BaiduMobAd_CHANNEL)){
                Settings. BaiduMobAd_CHANNEL = Utils.getMetaValue(INSTANCE,
                        "BaiduMobAd_CHANNEL");
            }
            if(TextUtils.isEmpty(Settings. WEIXIN_APPID)){
                Settings. WEIXIN_APPID = Utils.getMetaValue(INSTANCE,
                        "WEIXIN_APPID");
            }
            if(TextUtils.isEmpty(Settings. WEIXIN_APPSECRET)){
                Settings. WEIXIN_APPSECRET = Utils.getMetaValue(INSTANCE,
                        "WEIXIN_APPSECRET");
            }
            if(TextUtils.isEmpty(Settings.udid)){
                Settings.udid = Utils.getAndroidId(this);
            }
            if(TextUtils.isEmpty(Settings.deviceid)){
                Utils.getDeviceId(this);
            }
            if(TextUtils.isEmpty(AppConst.CURRENT_VERSION)){
                AppConst.CURRENT_VERSION = Utils.getAppVersionName(this);
            }

        } catch (Exception e) {
        }
    }

    /**
     * 海螺新闻更新提示
     */
    public boolean hasHailuoNewsflag() {
        // True when the latest tick is non-zero and differs from the last one seen: hlmsg_et 5
        // with lastHailuoPt 3 gives true, and after removeHailuoNewsflag both are 5 and it gives
        // false.
        return (mSettings.hlmsg_et != 0 && mSettings.lastHailuoPt != mSettings.hlmsg_et);
    }

    /**
     * 删除海螺新闻提示
     */
    public void removeHailuoNewsflag() {
        if (hasHailuoNewsflag()) {
            // Marks the current tick as seen in memory and in storage; it does nothing when no
            // flag is pending.
            mSettings.lastHailuoPt = mSettings.hlmsg_et;
            SharedPreferences sp = PreferenceManager
                    .getDefaultSharedPreferences(this);
            sp.edit().putLong(Settings.KEY_HAILUO_LAST_TICK,
                    mSettings.lastHailuoPt).commit();

        }
    }

    /**
     * 学堂更新提示
     */
    public boolean hasXuetangNewsflag() {

        // Same rule as the Hailuo flag, using xtmsg_et against lastXuetangPt.
        return (mSettings.xtmsg_et != 0 && mSettings.lastXuetangPt != mSettings.xtmsg_et);
    }

    /**
     * 删除学堂更新提示
     */
    public void removeXuetangNewsflag() {
        if (hasXuetangNewsflag()) {
            mSettings.lastXuetangPt = mSettings.xtmsg_et;
            SharedPreferences sp = PreferenceManager
                    .getDefaultSharedPreferences(this);
            sp.edit().putLong(Settings.KEY_XUETANG_LAST_TICK,
                    mSettings.lastXuetangPt).commit();
        }
    }

    /**
     * 微信更新提示
     */
    public boolean hasWeixinNewsflag() {
        // Same rule as the Hailuo flag, using wxmsg_et against lastWeixinPt.
        return (mSettings.wxmsg_et != 0 && mSettings.lastWeixinPt != mSettings.wxmsg_et);
    }

    /**
     * 删除微信更新提示
     */
    public void removeWeixinNewsflag() {
        if (hasWeixinNewsflag()) {
            mSettings.lastWeixinPt = mSettings.wxmsg_et;
            SharedPreferences sp = PreferenceManager
                    .getDefaultSharedPreferences(this);
            sp.edit().putLong(Settings.KEY_WEIXIN_LAST_TICK,
                    mSettings.lastWeixinPt).commit();
        }
    }

    public boolean hasYdsNewsflag() {
        // Same rule as the Hailuo flag, using ydsmsg_et against lastYdsPt.
        return (mSettings.ydsmsg_et != 0
                && mSettings.lastYdsPt != mSettings.ydsmsg_et);
    }

    /**
     * 删除更新提示
     */
    public void removeYdsNewsflag() {
        if (hasYdsNewsflag()) {
            mSettings.lastYdsPt = mSettings.ydsmsg_et;
            SharedPreferences sp = PreferenceManager
                    .getDefaultSharedPreferences(this);
            sp.edit()
                    .putLong(Settings.KEY_YDS_LAST_TICK, mSettings.lastYdsPt)
                    .commit();
        }
    }

    public void setLstestDiyouGewuNumber(int number) {
        mSettings.latestDiyouGewuNumber = number;
        SharedPreferences sp = PreferenceManager
                .getDefaultSharedPreferences(this);
        sp.edit().putInt(Settings.KEY_LATEST_DIYOU_GEWU_NUMBER, mSettings.latestDiyouGewuNumber).commit();
    }

    public void setStartShow() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        // Takes no argument: it persists whatever the caller already put into mSettings.startshow,
        // as do the next two setters for their fields.
        sp.edit().putString("startshow", mSettings.startshow).commit();

    }

    public void setStartShowUrl() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        sp.edit().putString("startshowUrl", mSettings.startshowUrl).commit();
    }

    public void setStartShowLength() {
        SharedPreferences sp = PreferenceManager
                .getDefaultSharedPreferences(this);
        sp.edit()
                .putLong("startshowLength", mSettings.startshowLength).commit();
    }

    public void setStartShowLastmodified() {
        // The timestamp comes from loading.info in the loading-image directory; when that file is
        // missing, neither mSettings nor storage changes.
        File file = new File(AppConst.LOADING_IMAGE_DIRECTORY + "loading.info");
        if (file.exists()) {
            mSettings.startshowLastModified = file.lastModified();
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
            sp.edit().putLong("startshowLastModified", mSettings.startshowLastModified).commit();
        }
    }

    public void clearHistoryStatics() {
        // Only the stored copies in both preference files are cleared; mSettings.statics and
        // statics2 keep their in-memory values.
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        sp.edit().putString("statics38", "").commit();
        sp = getSharedPreferences("SHARE_ERJI_DATA", 0);
        sp.edit().putString("KEY_LAST_STATICS2", "").commit();
    }

    public void setStatics(String statics) {
        mSettings.statics = statics;
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        sp.edit().putString("statics38", mSettings.statics).commit();
    }

    public void setStatics2(String statics) {
        mSettings.statics2 = statics;
        SharedPreferences sp = getSharedPreferences("SHARE_ERJI_DATA", 0);
        sp.edit().putString("KEY_LAST_STATICS2", mSettings.statics2)
                .commit();
    }

    public void setLastContentTime(long contentTime) {
        mSettings.lastContentTime = contentTime;
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        sp.edit().putLong("KEY_LAST_CONTENT_TIME", mSettings.lastContentTime).commit();
    }

    public void setGewuDiyouIndex(int index) {
        mSettings.gewuDiyouIndex = index;
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        sp.edit()
                .putInt(Settings.KEY_GEWU_DIYOU_INDEX, mSettings.gewuDiyouIndex).commit();
    }

    /**
     * @param nameState
     */
    public void setNameState(int nameState) {
        mSettings.nameState = nameState;
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        sp.edit().putInt("nameState", mSettings.nameState).commit();
    }

    public void setAddVipBuyList(String vipPayListIds) {
        // Ids build up as a comma list: null plus "12" gives "12", then adding "34" gives "12,34".
        if (mSettings.needUploadVipBuyList == null) {
            mSettings.needUploadVipBuyList = vipPayListIds;
        } else {
            mSettings.needUploadVipBuyList += "," + vipPayListIds;
        }
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        sp.edit().putString("NEED_UPLOAD_VIP_BUY_LIST", mSettings.needUploadVipBuyList).commit();
    }

    public void setRemoveVipBuyList(String vipPayListIds) {
        if (mSettings.needUploadVipBuyList != null) {

            // The ",id" form is removed first, then the bare id: removing "34" from "12,34" leaves
            // "12". An empty result becomes null, so the next setAddVipBuyList starts a new list
            // without a leading comma.
            String newsValue = mSettings.needUploadVipBuyList.replace("," + vipPayListIds, "");
            newsValue = newsValue.replace(vipPayListIds, "");
            if (newsValue.equals("")) {
                newsValue = null;
            }
            mSettings.needUploadVipBuyList = newsValue;
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
            sp.edit().putString("NEED_UPLOAD_VIP_BUY_LIST", mSettings.needUploadVipBuyList).commit();
        }
    }

    public void setUploadState(Boolean upload_state) {
        mSettings.upload_state = upload_state;
        SharedPreferences sp = PreferenceManager
                .getDefaultSharedPreferences(this);
        sp.edit().putBoolean("upload_state", mSettings.upload_state).commit();
    }

    public void setBabyName(String babyName) {
        mSettings.babyName = babyName;
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        sp.edit().putString("babyName", mSettings.babyName).commit();
    }

    public void setNameMp3(String nameMp3) {
        mSettings.nameMp3 = nameMp3;
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        sp.edit().putString("nameMp3", mSettings.nameMp3).commit();
        // A non-empty name file is also passed to the engine; any engine exception is ignored
        // after the value has been saved.
        try{
            if(mSettings.nameMp3!=null && !mSettings.nameMp3.equals("")){
                Norvomex.setKeyValue("nameMp3", mSettings.nameMp3);
            }
        }catch (Exception e){

        }
    }

    public void setPinyin(String pinyin) {
        mSettings.pinyin = pinyin;
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        sp.edit().putString("pinyin", mSettings.pinyin).commit();
    }

    public void setBirthday(String birthday) {
        mSettings.birthday = birthday;
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        sp.edit().putString("birthday", mSettings.birthday).commit();
    }

    public void setGender(int gender) {
        mSettings.gender = gender;
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        sp.edit().putInt("gender", mSettings.gender).commit();
    }

    public void setBlid(String blid) {
        mSettings.blid = blid;
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        sp.edit().putString("blid", mSettings.blid).commit();
    }


    public void setSleepHour(int hour) {
        mSettings.sleepHour = hour;
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        // Sleep times are saved with apply and get-up times with commit; all four are also sent to
        // the engine as strings under the same key names.
        sp.edit().putInt("sleepHour", mSettings.sleepHour).apply();
        Norvomex.setKeyValue("sleepHour", String.valueOf(mSettings.sleepHour));
    }

    public int getSleepHour() {
        return mSettings.sleepHour;
    }

    public void setSleepMinute(int minute) {
        mSettings.sleepMinute = minute;
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        sp.edit().putInt("sleepMinute", mSettings.sleepMinute).apply();
        Norvomex.setKeyValue("sleepMinute", String.valueOf(mSettings.sleepMinute));
    }

    public int getSleepMinute() {
        return mSettings.sleepMinute;
    }

    public void setGetUpHour(int hour) {
        mSettings.getupHour = hour;
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        sp.edit().putInt("getupHour", mSettings.getupHour).commit();
        Norvomex.setKeyValue("getupHour", String.valueOf(mSettings.getupHour));
    }

    public int getGetupHour() {
        return mSettings.getupHour;
    }

    public void setGetupMinute(int minute) {
        mSettings.getupMinute = minute;
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        sp.edit().putInt("getupMinute", mSettings.getupMinute).commit();
        Norvomex.setKeyValue("getupMinute", String.valueOf(mSettings.getupMinute));
    }

    public int getGetupMinute() {
        return mSettings.getupMinute;
    }


    public void setInterval(int interval, boolean serverOper) {
        mSettings.interval = interval;
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        sp.edit().putInt("intervalTime", mSettings.interval).commit();

        // The engine receives the interval as an int; when serverOper is true,
        // Norvomex.getUserInfoEnd is also called.
        Norvomex.setKeyValueInt("intervalTime", mSettings.interval);
        if (serverOper) {
            Norvomex.getUserInfoEnd();
        }

    }

    public int getInterval() {
        return mSettings.interval;
    }

    public void setRelaxInterval(int relax_interval) {

        // Values above AppConst.MAX_RELAX_INTERVAL are clamped before they are stored, so the
        // stored value never exceeds the maximum.
        if (relax_interval > AppConst.MAX_RELAX_INTERVAL) {
            relax_interval = AppConst.MAX_RELAX_INTERVAL;
        }
        mSettings.relax_interval = relax_interval;
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        sp.edit().putInt("relaxIntervalTime", mSettings.relax_interval).apply();
        // non-positive intervals count as 5 minutes for cocos
        int relax = mSettings.relax_interval <= 0 ? 5 : mSettings.relax_interval;
        // The engine value is the interval times 60 plus 30: a stored 10 sends 630, and a stored
        // -1 or 0 counts as 5 and sends 330.
        int mCalculateRelax = relax * 60 + 30;

        LogUtil.i("", "fyb relax:" + mCalculateRelax);
        Norvomex.transValueToCocos(1000, String.valueOf(mCalculateRelax));
    }

    public int getRelaxInterval() {
        return mSettings.relax_interval;
    }

    public void setIsFirstStart(Boolean isFirstStart) {
        mSettings.isFirstStart = isFirstStart;
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        sp.edit().putBoolean("isFirstStart", mSettings.isFirstStart).commit();
    }

    public void setIsFirstStartSplash(Boolean isFirstStart) {
        // Writes the same key as setIsFirstStart but leaves mSettings.isFirstStart alone;
        // isFirstStart reads storage directly, so it sees this write while mSettings may differ.
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        sp.edit().putBoolean("isFirstStart", isFirstStart).commit();
    }

    public boolean isFirstStart() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        return sp.getBoolean("isFirstStart", true);
    }

    public void setIsFromOppoPreload(Boolean isOppopreload) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        sp.edit().putBoolean("isOppopreload", isOppopreload).commit();
    }


    public boolean isIsFromOppoPreload() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        return sp.getBoolean("isOppopreload", false);
    }

    public void setRecAppAdShowTime(long now) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        sp.edit().putLong("isadappshow", now).commit();
    }

    public long getRecAppAdShowTime() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        return sp.getLong("isadappshow", 0);

    }

    public void setDateTime(String dateTime) {
        mSettings.dateTime = dateTime;
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        sp.edit().putString("datetime", mSettings.dateTime).commit();
    }

    public void setUlog(String ulog) {
        mSettings.ulog = ulog;
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        sp.edit().putString("ulog", mSettings.ulog).commit();
    }

    public void requestGetBabyNameMp3Url(String nameMp3) {
        // A null name is ignored; otherwise a new thread downloads the MP3 from a fixed media path
        // joined with the name, then stops the downloader.
        if (nameMp3 == null || nameMp3.indexOf("")<0) {
            return;
        }

        new Thread(new Runnable() {

            public void run() {
                HttpDownLoader downloader = new HttpDownLoader();
                downloader.downloadMp3("http://media.example/gsmp3/bnamemp3/" + nameMp3);
                downloader.stop();
            }
        }).start();
    }

    public void saveBabyInfoToLocal() {
        try {
            // Fields are joined with commas in the order name, birthday, gender, MP3;
            // readBabyInfoLocal splits them back in the same order.
            String babyinfo = mSettings.babyName + "," + mSettings.birthday + "," + mSettings.gender + "," + mSettings.nameMp3;
            FileUtils.saveBabyInfo(AppConst.BABYINFO, babyinfo);
        } catch (Exception e) {
        }
    }


    public void readBabyInfoLocal() {
        try {
            // Setters run in field order, so with fewer than four fields or a non-numeric gender
            // the exception is swallowed after the earlier fields are already applied; "A,B,1,C"
            // sets all four.
            String babyInfo = FileUtils.getString(AppConst.BABYINFO);
            if (babyInfo != null) {
                String[] babyInfos = babyInfo.split(",");
                setBabyName(babyInfos[0]);
                setBirthday(babyInfos[1]);
                setGender(Integer.valueOf(babyInfos[2]));
                setNameMp3(babyInfos[3]);
            }
        } catch (Exception e) {
        }
    }

    public void initDatabase() {
        try {
            // Copies the raw database resource byte for byte into the app's databases folder in
            // 1024-byte chunks; any exception is ignored.
            InputStream inputStream = getResources().openRawResource(R.raw.norvomex1);
            OutputStream fileOutputStream = new FileOutputStream("/data/data/com.norvomex.main/databases/" + "norvomex1");
            byte[] b = new byte[1024];
            int end = 0;
            while ((end = inputStream.read(b)) > 0) {
                fileOutputStream.write(b, 0, end);
            }

            fileOutputStream.flush();
            fileOutputStream.close();
            inputStream.close();

        } catch (Exception e) {
        }
    }

    public String getBabyNameMp3Url() {
        //如果没有名字音乐，返回空
        String nameMp3 = mSettings.nameMp3;
        // Returns an empty string when no name MP3 is set, and otherwise only when FileUtils finds
        // the file; the path returned is built under AppConst.SDPATH.
        if (nameMp3 == null || nameMp3.length() <= 0) {
            return "";
        }

        if (nameMp3.lastIndexOf("") > 0) {
            File f = FileUtils.getInstance().getFile("" + nameMp3);
            if (f != null && f.exists()) {
                return AppConst.SDPATH + "" + nameMp3;
            }
        }
        // 否则（sd卡上文件不存在）,都返回空
        return "";
    }

    public boolean hasBabyName() {
        //如果没有名字音乐，就没有取名字
        String nameMp3 = mSettings.nameMp3;
        // Same test as getBabyNameMp3Url, but returns whether the file exists instead of its path.
        if (nameMp3 == null || nameMp3.length() <= 0) {
            return false;
        }

        if (nameMp3.lastIndexOf("") > 0) {
            File f = FileUtils.getInstance().getFile("" + nameMp3);
            if (f != null && f.exists()) {
                return true;
            }
        }
        return false;
    }

    public boolean haveGushiSdcard(String md5Folder) {
        // Every have*Sdcard check returns false without an SD card; this one accepts the md5
        // folder in either of two subfolders of AppConst.SD.
        if (!Utils.hasSdcard()) {
            return false;
        }
        File file = new File(AppConst.SD + "45" + File.separator + md5Folder);
        if (file.exists() && file.isDirectory()) {
            return true;
        }
        file = new File(AppConst.SD + "55" + File.separator + md5Folder);
        if (file.exists() && file.isDirectory()) {
            return true;
        }
        return false;
    }

    public boolean haveBaoxiangSdcard(String md5Folder) {
        if (!Utils.hasSdcard()) {
            return false;
        }
        // Single-folder form of the check: true only when the md5 folder exists as a directory.
        File file = new File(AppConst.SD + "56"
                + File.separator + md5Folder);
        if (file.exists() && file.isDirectory()) {
            return true;
        }

        return false;
    }

    public boolean haveGewuSdcard(String md5Folder) {
        if (!Utils.hasSdcard()) {
            return false;
        }
        File file = new File(AppConst.SD + "43" + File.separator + md5Folder);
        if (file.exists() && file.isDirectory()) {
            return true;
        }
        return false;
    }

    public boolean haveTangshiSdcard(String md5Folder) {
        if (!Utils.hasSdcard()) {
            return false;
        }
        File file = new File(AppConst.SD + "44"
                + File.separator + md5Folder);
        if (file.exists() && file.isDirectory()) {
            return true;
        }
        return false;
    }

    public boolean haveXuetangSdcard(String md5Folder) {
        if (!Utils.hasSdcard()) {
            return false;
        }
        File file = new File(AppConst.SD + "57"
                + File.separator + md5Folder);
        if (file.exists() && file.isDirectory()) {
            return true;
        }
        return false;
    }

    /**
     * 主题
     *
     * @param md5Folder
     * @return
     */
    public boolean haveZhutiSdcard(String md5Folder) {
        if (!Utils.hasSdcard()) {
            return false;
        }
        // Themes use the theme/list subfolder, and theme patches below use theme/patch.
        File file = new File(AppConst.SD + "theme/list"
                + File.separator + md5Folder);
        if (file.exists() && file.isDirectory()) {
            return true;
        }
        return false;
    }

    /**
     * 主题补丁
     *
     * @param md5Folder
     * @return
     */
    public boolean haveZhutiPatchSdcard(String md5Folder) {
        if (!Utils.hasSdcard()) {
            return false;
        }
        File file = new File(AppConst.SD + "theme/patch"
                + File.separator + md5Folder);
        if (file.exists() && file.isDirectory()) {
            return true;
        }
        return false;
    }


    public int getContentSize(int contentType) {
        return 0;
    }

    public ContentVo getContentVo(int contentType, int index) {
        return null;
    }


    public String getNextGewuId(String currentId) {
        return currentId;
    }

    private void saveSharedPreferences() {
        // Writes both pending maps in one editor and one commit and then drops them; both maps
        // must be non-null when it is called, since it iterates them directly.
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = sp.edit();
        for (Map.Entry<String, Long> entry : updateMap.entrySet()) {
            editor.putLong(entry.getKey(), entry.getValue());
        }
        for (Map.Entry<String, Long> entry : lastuseMap.entrySet()) {
            editor.putLong(entry.getKey(), entry.getValue());
        }
        editor.commit();
        updateMap = null;
        lastuseMap = null;
    }

	public static Object getInstance(){
		return INSTANCE;
	}


	/**
	 * Maps the SIM's IMSI prefix to one of three provider constants; it returns null when there is
	 * no telephony service or IMSI, when the prefix is unknown, or when the call throws.
	 */
	public String getTelProvider() {
		String ProvidersName = null;
		try{
			TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			if(null==telephonyManager) {
				return ProvidersName;
			}

			String IMSI = telephonyManager.getSubscriberId();
			if(null == IMSI) {
				return ProvidersName;
			}
			if (IMSI.startsWith("46000") || IMSI.startsWith("46002")
					|| IMSI.startsWith("46007")) {
				ProvidersName = "IMSI_MOBILECOM";
			} else if (IMSI.startsWith("46001")) {
				ProvidersName = "IMSI_UNICOM";
			} else if (IMSI.startsWith("46003")) {
				ProvidersName = "IMSI_TELCOM";
			}
		}catch (Exception e){}
		return ProvidersName;
	}

	public String getMd5AccountId(){

    	// The account id is the MD5 of the Android id and the device id joined by "_", so it stays
    	// the same for as long as both ids do.
    	return MD5.md5(Utils.getAndroidId(this) + "_" +  Utils.getDeviceId(this));
	}

	/**
	 * Lists a directory and returns entries as full paths: "a/b/" is trimmed to "a/b", and an
	 * entry "x" becomes "a/b/x". Paths containing AppConst.SDPATH are read from the file system,
	 * all others from the APK assets, and an empty or failed listing returns null.
	 */
	public static String[] getFileList(String path){
        String[] filelist = null;
        int filenum = 0;
        String[] fs = null;
        if(path==null)return filelist;
        try{
            if(path.lastIndexOf("/") == path.length()-1){
                path = path.substring(0, path.length()-1);
            }
            if(path.indexOf(AppConst.SDPATH)>-1){
                fs = getSdFiles(path);
            }else{
                fs = INSTANCE.getAssets().list(path);
            }

            if(fs!=null){
                filenum = fs.length;
            }
        }catch(Exception e){}

        if(filenum>0){
            filelist = new String[filenum];
            for(int i=0;i<filenum;i++){
                filelist[i] = path+"/"+fs[i];
            }
        }
        return filelist;
    }

	/**
	 * Returns bare file names; it returns null without an SD card or when the path is not an
	 * existing directory.
	 */
	private static String[] getSdFiles(String path){
        String[] fnames = null;
        try{
            if(!Utils.hasSdcard()){
                return null;
            }

            File f = new File(path);
            if(!f.exists()||!f.isDirectory()){
                return fnames;
            }
            File[] files = f.listFiles();
            fnames = new String[files==null?0:files.length];
            for (int i=0;i<files.length;i++){
                fnames[i] = files[i].getName();
            }
        }catch(Exception e){}
        return fnames;
    }

	public static void changeFileName(String oldName, String newName) {
		// Renames only when the source exists; the result of renameTo is not checked.
		File file = new File(oldName);
		if (file.exists())
			file.renameTo(new File(newName));
	}

	public int getContentDecState(int contentType, int index) {

		if (contentType == 7) {
			Log.i("ZhutiPatch", "BaseApplication getContentDecState--->1");
		}

		// Returns 0 when a content entry exists; with no entry it returns 4 for content type 7 and
		// 5 for every other type.
		if (getContentVo(contentType, index) == null) {
			return contentType == 7 ? 4 : 5;
		} else {
			return 0;
		}
	}

	public String getContentLogoPath(int contentType, int index) {
		// Requires getContentVo to return an entry for this type and index, as does getContentId
		// below.
		String re = getContentVo(contentType, index).getLocalLogoPath();
		return re;
	}

	public String getContentId(int contentType, int index) {
		String re = getContentVo(contentType, index).getId();
		return re;
	}

	public static String getSdcardPath() {
		return AppConst.SD;
	}


	/**
	 * Returns 1 for HD and 2 for low spec. Below 160 dpi, under 770,000 pixels (for example
	 * 480x800), or with less than 512 MB of known memory it returns 2; a 720x1280 screen with 2048
	 * MB returns 1.
	 */
	public int getIsUseHdScreen(){
        int usehd = 1;
        DisplayMetrics dm = getResources().getDisplayMetrics();
        System.out.println(""+dm.densityDpi);
        if(dm.densityDpi<160) usehd = 2;
        else{

            int nf = dm.widthPixels * dm.heightPixels;
            System.out.println(""+nf);
            if(nf < 1100*700) usehd = 2;
            else{
                if(memoryCap < 512&&memoryCap!=-1) usehd = 2;
            }
        }
        System.out.println(""+usehd);
        return usehd;
    }

	//-1 read file memCap error
    public int getMemoryCap(){
        String memfile = "/proc/meminfo";
        String[] memmsg = null;
        BufferedReader bss = null;

        try {
        	bss = new BufferedReader(new FileReader(memfile), 8192);

            String ps = bss.readLine();
            memmsg = ps.split("");
            String towMemory = ps;

            for(int i=0,corememLen=memmsg.length;i<corememLen;i++){
                Log.i(towMemory, memmsg[i] + "\t");
            }
            int vss = Integer.valueOf(memmsg[1]);
            double ysss = (double)vss/(double)1024;
            int memcap = (int)Math.ceil(ysss);
            bss.close();

            System.out.println("" + memcap);
            return memcap;
        } catch (Exception e) {
        	System.out.println("内存文件找不到");
        }

        return -1;
    }

	public DataSource.Factory buildDataSourceFactory(DefaultBandwidthMeter bandwidthMeter) {
		// Wraps the HTTP factory below in ExoPlayer's DefaultDataSourceFactory, which handles
		// local sources itself and delegates network URIs; both share the bandwidth meter.
		return new DefaultDataSourceFactory(this, bandwidthMeter, buildHttpDataSourceFactory(bandwidthMeter));
	}

	public HttpDataSource.Factory buildHttpDataSourceFactory(DefaultBandwidthMeter bandwidthMeter) {
		// Uses the userAgent filled by initApp, which is still null if initApp did not run.
		return new DefaultHttpDataSourceFactory(userAgent, bandwidthMeter);

	}

    public void setVip(boolean vip){
		LogUtil.i("setVip","isvip: " +vip);
		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(this);
		// Uses AppConst.KEY_SP_IS_VIP, while setOldVip and isOldVip use the literal
		// "KEY_SP_IS_VIP".
		sp.edit().putBoolean(AppConst.KEY_SP_IS_VIP, vip)
				.commit();
	}

    public boolean isVip(){
		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(this);
		return sp.getBoolean(AppConst.KEY_SP_IS_VIP, false);

	}

	public void setOldVip(boolean vip){
		LogUtil.i("setVip","isvip: " +vip);
		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(this);
		sp.edit().putBoolean("KEY_SP_IS_VIP", vip)
				.commit();
	}

	public boolean isOldVip(){
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
		return sp.getBoolean("KEY_SP_IS_VIP", false);

	}


	public void setBabyAge(int month){
		LogUtil.i("setBabyAge","age: " + month);
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
		sp.edit().putInt("KEY_SP_BABY_AGE",month).commit();
	}

	public int getBabyAge(){
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
		return sp.getInt("KEY_SP_BABY_AGE", 0);
	}

	public void setUid(int uid) {
		LogUtil.e("","设置Userid: " + uid);
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
		sp.edit().putInt("KEY_SP_USER_ID", uid).commit();
	}

	public int getUid() {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
		return sp.getInt("KEY_SP_USER_ID", -1);
	}

	public void setLoginTime(long time){
		LogUtil.e("time ","loginTime " +time);
		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(this);
		LogUtil.e("time ","loginTime " +(int)time);
		// The time is kept as an int under KEY_SP_LOGIN_TIME, and getLoginTime reads it back with
		// a default of 0.
		sp.edit().putInt("KEY_SP_LOGIN_TIME",(int) time).commit();
	}


	public int getLoginTime(){
		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(this);

		return sp.getInt("KEY_SP_LOGIN_TIME", 0);
	}

	public void setWxsubscribeOnce(boolean subscribe) {
		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(this);

		sp.edit().putBoolean(AppConst.KEY_WXSUBSCRIBE_ONCE, subscribe).commit();
	}


	public int getWeixinScene() {
		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(this);
		// Counts calls up to 100 and then stops: stored 0 writes and returns 1, stored 99 returns
		// 100, and from 100 on the value is returned without any write.
		int position = sp.getInt("KEY_WEIXIN_SCENE", 0);
		if (position >= 100) {
			return position;
		} else {
			position ++;
			sp.edit().putInt("KEY_WEIXIN_SCENE", position).commit();
			return position;
		}
	}

    public void setVipEndTime(String  endTime){
		LogUtil.i("","setVipEndTime: " + endTime);
		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(this);
		sp.edit().putString(AppConst.KEY_SP_END_TIME, endTime).commit();
	}

	public String getVipEndTime(){
		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(this);
		return sp.getString(AppConst.KEY_SP_END_TIME, "");
	}


	public void setOldVipEndTime(String  endTime){
		LogUtil.i("","setVipEndTime: " + endTime);
		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(this);
		// Uses the literal "KEY_SP_END_TIME", while setVipEndTime uses AppConst.KEY_SP_END_TIME.
		sp.edit().putString("KEY_SP_END_TIME", endTime).commit();
	}

	public String getOldVipEndTime(){
		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(this);
		return sp.getString("KEY_SP_END_TIME", "");
	}
	/**
	 * 推荐的软件包名
	 * @param packName
	 */
	public void setRecAppPackName(String packName) {
		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(this);
		sp.edit().putString("KEY_SP_REC_APP_PKGNAME", packName)
				.commit();
	}

	public String getRecAppPackName() {
		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(this);
		return sp.getString("KEY_SP_REC_APP_PKGNAME", "");
	}

	public void setIsFromClickRecAppPop(boolean pack){
		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(this);
		sp.edit().putBoolean("KEY_SP_ISCLICK_REC_APP_PKGNAME", pack).apply();

	}

	public boolean isFromClickRecAppPop(){
		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(this);
		return sp.getBoolean("KEY_SP_ISCLICK_REC_APP_PKGNAME", false);

	}

	public void setIsRecAppInstallCheck(boolean pack){
		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(this);
		sp.edit().putBoolean("KEY_SP_CHECK_REC_APP_INSATLL", pack).apply();

	}

	public boolean isRecAppInstallCheck(){
		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(this);
		// Defaults to true, so the check is on until it is explicitly turned off.
		return sp.getBoolean("KEY_SP_CHECK_REC_APP_INSATLL", true);

	}

    public void setIsHuaWeiPreload(boolean pack){
		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(this);
		sp.edit().putBoolean(AppConst.KEY_SP_IS_HUAWEI_PRELOAD, pack).apply();

	}

    public boolean isHuaweiPreload(){
		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(this);
		return sp.getBoolean(AppConst.KEY_SP_IS_HUAWEI_PRELOAD, false);

	}

	public void setRecAppComeFromType(int type){
		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(this);
		sp.edit().putInt("KEY_SP_APP_INSATLL_COME_FROM_TYPE", type).apply();


	}

	public int getRecAppComeFromType(){
		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(this);
		return sp.getInt("KEY_SP_APP_INSATLL_COME_FROM_TYPE",0);

	}

	/**
	 * 用户是否购买了绘本岛内购
	 * @param isbuy
	 * */
	public void setIsHuiBenDao(boolean isbuy){
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
		sp.edit().putBoolean("KEY_SP_APP_IS_BUY_HUIBENDAO", isbuy).apply();
	}

	public boolean isHuiBenDaoBuy(){
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
		return sp.getBoolean("KEY_SP_APP_IS_BUY_HUIBENDAO",false);
	}

	public void setIsClaimRights(boolean isbuy){
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
		sp.edit().putBoolean("KEY_SP_APP_IS_CLAIM_RIGHTS_GET", isbuy).apply();
	}

	public boolean isClaimRights(){
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
		return sp.getBoolean("KEY_SP_APP_IS_CLAIM_RIGHTS_GET",false);
	}

	public  WxUserinfo getWxUserinfo(){
		return wxUserinfo;
	}
	public  void setWxUserinfo(WxUserinfo wxUserinfo){
		this.wxUserinfo = wxUserinfo;
	}



	public void setKDHPlayIndex(int index){
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
		sp.edit().putInt("KEY_SP_APP_KDH_PLAY_INDEX",index).apply();
	}
	public int getKDHPlayIndex(){
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
		return sp.getInt("KEY_SP_APP_KDH_PLAY_INDEX",0);
	}
	public void setTEGPlayIndex(int index){
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
		sp.edit().putInt("KEY_SP_APP_TEG_PLAY_INDEX",index).apply();
	}
	public int getTEGPlayIndex(){
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
		return sp.getInt("KEY_SP_APP_TEG_PLAY_INDEX",0);
	}
	public void setJGSPlayIndex(int index){
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
		sp.edit().putInt("KEY_SP_APP_JGS_PLAY_INDEX",index).apply();
	}
	public int getJGSPlayIndex(){
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
		return sp.getInt("KEY_SP_APP_JGS_PLAY_INDEX",0);
	}


	/**
	 * 设置广告的json
	 */
	public void setAdJson(String json) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
		sp.edit().putString("KEY_SP_AD_JASON", json).commit();
	}


	public String getAdJson(){
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
		return sp.getString("KEY_SP_AD_JASON", "");
	}

	public void setGoToContent(String deeplinkurl) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
		sp.edit().putString("KEY_OPPO_DEEPLINK_URL", deeplinkurl).commit();

	}
	public String getGoToContent(){
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
		return sp.getString("KEY_OPPO_DEEPLINK_URL", "");

	}

	public void setClaimRightsImgUrl(String rightsImgUrl) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
		sp.edit().putString("KEY_SP_CLAIM_RIGHTS", rightsImgUrl).commit();

	}
	public String getClaimRightsImgUrl(){
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
		return sp.getString("KEY_SP_CLAIM_RIGHTS", "");

	}

	public boolean checkIsGewuFileGood(String id){
		return false;
	}

	public boolean checkIsTanshiFileGood(String id){
		return false;
	}

	public boolean checkIsZhutiFileGood(String id){
		return false;
	}

	public boolean checkIsZhutiPatchFileGood(String id){
		return false;
	}

	public boolean checkIsXuetangFileGood(String id){
		return false;
	}

	public boolean hasEverDel() {
		return false;
	}

	public void setCurrentBabyId(int babyId) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
		sp.edit().putInt("KEY_SP_CURRENT_BABY_ID", babyId).commit();
	}

	public int getCurrentBabyId() {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
		return sp.getInt("KEY_SP_CURRENT_BABY_ID", 1);
	}

	public int getGender() {
		return mSettings.gender;
	}

	public String getBirthday() {
		return mSettings.birthday;
	}

	public void setUserPhone(String phone) {
		setPhoneNum(phone);
	}

	public String getUserPhone() {
		return getPhoneName();
	}

	/**
	 * 退出账号：清除会员、昵称、头像和登录方式
	 */
	public void exitAccount() {
		// Clears the VIP state, end time, WeChat name, image and unionid, and the login type; the
		// uid, phone, Huawei data and old-key VIP values stay stored.
		setVip(false);
		setVipEndTime("");
		setUserName("");
		setUserImg("");
		setUnionid("");
		setLoginType(AppConst.TYPE_LOGIN_NOT);
	}

	public UserInfo.UserInfoBean getUserInfoBean() {
		// Returns null when no Norvomex instance exists.
		return Norvomex.instance == null ? null : Norvomex.instance.mUserBean;
	}

	/**
	 * 自动续费签约码，-1 为未签约
	 */
	public int getQianYueCode() {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
		return sp.getInt("KEY_SP_QIANYUE_CODE", -1);
	}

	public void setIsTellPrivacy(boolean isTellPrivacy) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
		sp.edit().putBoolean("KEY_SP_IS_TELL_PRIVACY", isTellPrivacy).commit();
	}

	public boolean isTellPrivacy() {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
		return sp.getBoolean("KEY_SP_IS_TELL_PRIVACY", false);
	}

	public void setWifiOnly(boolean wifiOnly) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
		sp.edit().putBoolean("KEY_SP_WIFI_ONLY", wifiOnly).commit();
	}

	public boolean isWifiOnly() {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
		// Defaults to true, so Wi-Fi-only is on until the user turns it off.
		return sp.getBoolean("KEY_SP_WIFI_ONLY", true);
	}

	/**
	 * 使用时长、休息、睡眠时间的开关：存储并交给引擎
	 */
	private void setTimeSwitch(String key, boolean open) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
		sp.edit().putBoolean(key, open).commit();
		// The engine gets the same key with 1 for open and 0 for closed, matching the stored
		// boolean.
		Norvomex.setKeyValueInt(key, open ? 1 : 0);
	}

	private boolean isTimeSwitchOpen(String key) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
		// Every time switch reads false when never set.
		return sp.getBoolean(key, false);
	}

	public void setUseTimeOpen(boolean open) {
		setTimeSwitch("useTimeOpen", open);
	}

	public boolean isUserTimeOpen() {
		return isTimeSwitchOpen("useTimeOpen");
	}

	public void setRestTimeOpen(boolean open) {
		setTimeSwitch("restTimeOpen", open);
	}

	public boolean isRestTimeOpen() {
		return isTimeSwitchOpen("restTimeOpen");
	}

	public boolean isSleepTimeOpen() {
		return isTimeSwitchOpen("sleepTimeOpen");
	}

	public ILelinkServiceManager getLeLinkServiceManager() {
		// Asks the library for its manager instance on each call, passing this Application as the
		// context.
		return LelinkServiceManager.getInstance(this);
	}
}
