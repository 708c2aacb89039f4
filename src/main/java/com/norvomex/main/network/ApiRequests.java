/*
 * Sends the app's HTTP requests for login, user and membership data, payment orders and results,
 * course and recommendation lists, ads, feedback and account cancellation. Each request comes from
 * an ApiFactory interface as an RxJava Observable, subscribed on the io scheduler. Most public
 * methods first check and set their own static busy flag, so a call made while the same request is
 * pending returns at once, and the callbacks clear that flag again. Results go out as a
 * LocalBroadcast Intent carrying a RESULT code or the raw body, through a caller-supplied callback
 * interface, or as writes into BaseApplication.INSTANCE, AppConst statics and the local database.
 */
package com.norvomex.main.network;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelbiz.SubscribeMessage;
import com.norvomex.main.AppConst;
import com.norvomex.main.BaseApplication;
import com.norvomex.main.Norvomex;
import com.norvomex.main.api.ApiFactory;
import com.norvomex.main.bean.AdNewManagerInfo;
import com.norvomex.main.bean.H5RcommendInfo;
import com.norvomex.main.bean.OpenAdVal;
import com.norvomex.main.bean.ProductBean;
import com.norvomex.main.bean.RecAppInfo;
import com.norvomex.main.bean.UnInfo;
import com.norvomex.main.bean.UserInfoBean;
import com.norvomex.main.bean.ZhuXiaoGetCodeInfo;
import com.norvomex.main.bean.ZhuXiaoInfo;
import com.norvomex.main.database.DBHelper;
import com.norvomex.main.model.SetRequesResp;
import com.norvomex.main.model.WxUserinfo;
import com.norvomex.main.model.entity.BabyInfoEntity;
import com.norvomex.main.util.DeviceIdUtil;
import com.norvomex.main.util.FileUtils;
import com.norvomex.main.util.LocalBroadcast;
import com.norvomex.main.util.LogUtil;
import com.norvomex.main.util.MD5;
import com.norvomex.main.util.Utils;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * All members are static. The class's state is TAG and the busy flags below; each flag belongs to
 * one method or is shared by one pair of methods, and that pairing decides which requests can be
 * in flight together.
 */
public class ApiRequests {
    private static boolean isWeiXinEnter;				//防止登陆微信时，多次点击，造成向服务器发多次登陆请求， 影响体验
    /**
     * Guards getUserinfo only. getHuaWeiUserinfo has its own flag, so one request of each kind can
     * be pending at the same time.
     */
    private static boolean isUserinfoLoading;			//用户信息请求结果
    private static boolean isUserinfoObtaining;			//华为用户信息请求结果
    private static boolean isWeixinPrepayObtaining;		//获取微信预支付请求结果
    private static boolean isHuaweiPrepayObtaining;		//获取华为预支付请求
    private static boolean isWeixinPrepayScanObtaining;		//微信二维码支付
    private static boolean isMemberpriceObtaining;		//会员价格请求结果
    /**
     * Shared by both getRecommandInfo overloads, so a pending broadcast-style call makes the
     * callback-style call return without sending, and the other way round.
     */
    private static boolean isgetRecommandInfo;			//推荐列表
    /**
     * Shared by getSetRcommandInfo and getCatgoryRcommandInfo, so while either request is pending
     * a call to the other returns without sending anything.
     */
    private static boolean isgetSetRecommandInfo;	//推荐详情
    private static boolean isgetAnswerInfo;   		// 获得答案解析
    private static boolean isgetResidInfo;			// 获取讲解视频
    private static boolean isgetHwPayStateInfo;		// 华为支付返回结果
    private static boolean isgetGroupplayListInfo;  //节课
    private static boolean isgetZhuXiaoCode;  //获取注销code
    /**
     * Shared by startHwZhuXiao and startZhuXiao, so only one cancellation request of either kind
     * is pending at a time.
     */
    private static boolean isStartZhuXiao;  //开始注销
    private static boolean isgetScanPayStateInfo;  //二维码结算
    private static boolean isgetRecAppInfo;  //获取是否弹出小伴龙推荐
    /**
     * Guards getVersioInfo. It is set just before subscribing and cleared in onNext, onError and
     * onCompleted, like the flags that follow.
     */
    private static boolean isgetVersion;
    /**
     * Guards getOppoPayGoodsInfo in the same set-then-clear pattern.
     */
    private static boolean isgetOppoPayGoodsInfo;
    /**
     * Guards getAdMannagerInfo. While it is set, a second call gets no onSucess or onFailed at
     * all, because it returns before subscribing.
     */
    private static boolean isgetAdMannagerInfo;
    /**
     * Guards getVipThreeMonth.
     */
    private static boolean isgetthreemonth;
	/**
	 * Guards getClaimRightsStates.
	 */
	private static boolean isClaimRightsStates;
	/**
	 * Guards sendPreassembleInfo.
	 */
	private static boolean isSendPreassembleInfo;
    /**
     * Guards getFirstStartRecAppInfo.
     */
    private static boolean isFirstStartRecAppInfo;
    /**
     * Guards getRecAppInfo. It is separate from isgetRecAppInfo, which guards getRecAppMsg, so
     * those two requests do not block each other.
     */
    private static boolean isRecAppInfo;

    /**
     * Full class name, used as the log tag for most messages in this class.
     */
    private static String TAG = ApiRequests.class.getName();


    //manager
    public static synchronized void watch(Context context) {

    }

    public static void breakReply(Context context) {

    }


    public static void quitWatch(Context context) {

    }

    public static void refreshPageui(Context context) {


    }

    /**
     * Toasts must be shown from the UI thread, while most callers here run on io-scheduler
     * threads, so the toast is posted through Norvomex.execOnUiThread. The context comes from
     * AppConst.getActivity() at the moment the runnable runs, not when showMessage is called.
     */
    private static void showMessage(String msg) {
        Norvomex.execOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(AppConst.getActivity(), msg, Toast.LENGTH_LONG).show();
            }
        });
    }






    //通过手机号登录
    public static void loginPhone( Context context,String phoneNumber,String phoneCode){
        // Sends the phone number and code together with version, pad flag, android id, device id,
        // channel, AppConst.app and "common". The reply is parsed on the io thread by
        // resolveAccountinfo, which broadcasts RECEIVE_LOGIN_PHONE_RESULT with phoneLoginFlag
        // true. There is no busy flag here, unlike loginWeixin, so each call sends its own
        // request.
        ApiFactory.getLoginApi().loginPhone(phoneNumber,phoneCode, Utils.getAppVersionName(context), Utils.isPad(context), Utils.getAndroidId(context), Utils.getDeviceId(context), Utils.getMetaValue(context,"BaiduMobAd_CHANNEL"),AppConst.app,"common").subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onCompleted() {
                LogUtil.d("loginPhone ApiRequests", "onCompleted");
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.d("loginPhone ApiRequests ", "onError" + e.getMessage());
                // A network failure is reported as RESULT 3. That is the same code
                // resolveAccountinfo uses when the body cannot be read or is not JSON, so
                // receivers see one code for both cases.
                LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent("RECEIVE_LOGIN_PHONE_RESULT").putExtra("RESULT", 3));
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                resolveAccountinfo(responseBody,"RECEIVE_LOGIN_PHONE_RESULT");
            }
        });
    }

    //通过微信登录
    public static void loginWeixin(Context context, String code) {
        //防止登陆微信时，多次点击，造成向服务器发多次登陆请求， 影响体验
        LogUtil.e(TAG, "loginWeixin code " + code);
        if (isWeiXinEnter) {
            return;
        } else {
            isWeiXinEnter = true;
        }
        // Sends the authorization code with device, version and channel details. The io thread
        // that delivers the reply also runs resolveAccountinfo, which broadcasts
        // RECEIVE_LOGIN_WEIXIN_RESULT with phoneLoginFlag false.
        ApiFactory.getLoginApi().loginWeixin(code, Utils.getAndroidId(context), Utils.isPad(context), Utils.getDeviceId(context), Utils.getAppVersionName(context),Utils.getMetaValue(context,"BaiduMobAd_CHANNEL"),AppConst.app,"common").subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Observer<ResponseBody>() {

            @Override
            public void onCompleted() {
                isWeiXinEnter = false;
                LogUtil.d("loginWeixin ApiRequests", "onCompleted");
            }

            @Override
            public void onError(Throwable e) {
                isWeiXinEnter = false;

                LogUtil.e("loginWeixin ApiRequests", "onError " + e.getMessage());
                LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent("RECEIVE_LOGIN_WEIXIN_RESULT")
                        .putExtra("RESULT", 3));
            }

            @Override
            public void onNext(ResponseBody responseBody) {

                // The flag is cleared before parsing starts, so a new login call can be accepted
                // while resolveAccountinfo is still working on this reply.
                isWeiXinEnter = false;
                LogUtil.e("loginWeixin ApiRequests", "onNext");
                resolveAccountinfo(responseBody,"RECEIVE_LOGIN_WEIXIN_RESULT");
            }
        });
    }



    //解析登陆数据
    private static void resolveAccountinfo(ResponseBody responseBody,String stateParam) {
        // The caller's action string becomes the Intent action. phoneLoginFlag is true only for
        // RECEIVE_LOGIN_PHONE_RESULT, so the weixin and scan logins both report false. Every path
        // through this method ends in exactly one broadcast on this action.
        Intent intent = new Intent(stateParam);
        try {
            if(stateParam.equals("RECEIVE_LOGIN_PHONE_RESULT")){
                intent.putExtra("phoneLoginFlag",true);
            }else{
                intent.putExtra("phoneLoginFlag",false);
            }
            // string() reads and consumes the whole body. An IOException here skips all parsing
            // and lands in the outer catch, which gives RESULT 3.
            String resp = responseBody.string();
            LogUtil.i(TAG, "resolveAccountinfo resp_ " + resp);
            JSONTokener jsonTokener = new JSONTokener(resp);
            //使用异常捕获以防返回的不是一个json格式的数据
            try {
                JSONObject jsonObject = (JSONObject) jsonTokener.nextValue();
                if (jsonObject != null) {
                    int rc = Utils.jsTryInt("rc", jsonObject, -1);
                    // Every reply that parses as an object updates AppConst.lastServerTick from
                    // tm, whatever the outcome turns out to be below.
                    AppConst.lastServerTick = Utils.jsTryLong("tm", jsonObject);
                }
                JSONObject list = null;
                JSONObject uinfo = null;
                // Success requires a non-null list that holds a uinfo. The assignment inside the
                // condition keeps list for the wxinfo and uinfo reads that follow. When list is
                // missing, control falls straight to the failure broadcast.
                if (!jsonObject.isNull("list") && !(list = Utils.jsTryJSONObject("list", jsonObject)).isNull("uinfo")) {
                    uinfo = Utils.jsTryJSONObject("uinfo", list);
                    LogUtil.i(TAG, "uinfo " + uinfo);
                    // wxinfo is optional. When present, it refreshes the cached profile and
                    // avatar, and the display name too when the nickname is non-empty, before
                    // uinfo decides the result.
                    if (!list.isNull("wxinfo")) {
                        JSONObject wxinfo = Utils.jsTryJSONObject("wxinfo", list);
                        WxUserinfo wxUserinfo = new Gson().fromJson(wxinfo.toString(), WxUserinfo.class);
                        LogUtil.i(TAG, "wxUserinfo   " + wxUserinfo.toString());
                        if (wxUserinfo != null) {
                            BaseApplication.INSTANCE.setWxUserinfo(wxUserinfo);
                            BaseApplication.INSTANCE.setUserImg(wxUserinfo.getHeadimgurl());
                            if(!TextUtils.isEmpty(wxUserinfo.getNickname())){
                                BaseApplication.INSTANCE.setUserName(wxUserinfo.getNickname());
                            }
                            // The profile row always uses id 1001. It is loaded, created if
                            // absent, given the nickname and avatar, and written back with
                            // insertOrReplace, so repeated logins update that one row instead of
                            // adding new ones.
                            BabyInfoEntity babyInfoEntity = DBHelper.getInstance().getSession().getBabyInfoEntityDao().load((long) 1001);
                            if(null == babyInfoEntity) {
                                babyInfoEntity = new BabyInfoEntity();
                                babyInfoEntity.setId((long) 1001);
                            }
                            babyInfoEntity.setName(wxUserinfo.getNickname());
                            babyInfoEntity.setHeadimage(wxUserinfo.getHeadimgurl());
                            LogUtil.e(TAG, "babyInfoEntity " + babyInfoEntity.toString());
                            DBHelper.getInstance().getSession().getBabyInfoEntityDao().insertOrReplace(babyInfoEntity);
                            // startZhuXiao later reads this saved object back with
                            // FileUtils.getObject under the same key, to get the unionid for a
                            // cancellation request.
                            FileUtils.saveObject("微信数据", wxUserinfo, BaseApplication.INSTANCE.getApplicationContext());
                        }
                    }
                    if (uinfo != null) {
                        // Example: a reply {"tm":5,"list":{"uinfo":{"uid":42}}} yields RESULT 1
                        // with uid 42. If UnInfo parses, its phone value is stored in
                        // BaseApplication before the broadcast.
                        intent.putExtra("RESULT", 1);
                        LogUtil.e(TAG, "uid " + Utils.jsTryInt("uid", uinfo, 0));
                        intent.putExtra("uid", Utils.jsTryInt("uid", uinfo, 0));

                        UnInfo unInfo = new Gson().fromJson(uinfo.toString(), UnInfo.class);
                        if(null != unInfo){
                            String phone = unInfo.getPhone();
                            LogUtil.e(TAG, "phone " + Utils.jsTryInt("phone", uinfo, 0));
                            BaseApplication.INSTANCE.setPhoneNum(phone);
                        }

                        // A success broadcasts here and returns, so the failure broadcast at the
                        // end of the method never runs on this path.
                        LocalBroadcast.getLocalBroadcast().sendBroadcast(intent);

                        return;
                    }
                }
                LogUtil.i(TAG, "发送错误消息 ");
                // Reached when list or uinfo is missing. RESULT 2 is sent with REASON set to
                // whatever Utils.jsTryStr reads from the top-level msg, so the screen can show the
                // server's explanation.
                intent.putExtra("RESULT", 2);
                intent.putExtra("REASON", Utils.jsTryStr("msg", jsonObject));
            } catch (JSONException e) {
                LogUtil.e(TAG, "JSONException " + e.getMessage());
                // Text that is not JSON makes nextValue throw JSONException. It is reported as
                // RESULT 3, the same as a network failure.
                intent.putExtra("RESULT", 3);
            }
        } catch (IOException e) {
            LogUtil.e(TAG, "IOException " + e.getMessage());
            intent.putExtra("RESULT", 3);
        }
        LocalBroadcast.getLocalBroadcast().sendBroadcast(intent);
    }


    //扫码登录
    public static void loginQrchange(Context context,String unid) {
        // Exchanges the scanned unid for an account, sending the same device details as
        // loginWeixin. There is no busy flag. The outcome arrives as RECEIVE_LOGIN_WXSCAN_RESULT
        // through resolveAccountinfo, with phoneLoginFlag false.
        ApiFactory.getLoginApi().loginQrchange(unid, Utils.getAndroidId(context), Utils.isPad(context), Utils.getDeviceId(context), Utils.getAppVersionName(context),Utils.getMetaValue(context,"BaiduMobAd_CHANNEL"),AppConst.app,"common").subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // A network failure gives RESULT 3. onCompleted does nothing, because no flag
                // needs clearing.
                LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent("RECEIVE_LOGIN_WXSCAN_RESULT")
                        .putExtra("RESULT", 3));

            }

            @Override
            public void onNext(ResponseBody responseBody) {
                resolveAccountinfo(responseBody,"RECEIVE_LOGIN_WXSCAN_RESULT");
            }
        });


    }

    //登录获取验证码
    public static void logincode(Context context,String phone,String status_type) {

        // Requests a verification code. Besides phone and status_type, it sends version, pad flag,
        // both ids, an MD5 of the device id followed by the android id, manufacturer, model, OS
        // version, channel, a literal "1" and "common". retryWhen passes errors to
        // RetryWithDelay(3, 3000) first, so onError runs only after that handler stops
        // resubscribing.
        ApiFactory.getLoginApi().loginCode(phone,status_type,Utils.getAppVersionName(context),Utils.isPad(context),Utils.getAndroidId(context),Utils.getDeviceId(context),MD5.md5(Utils.getDeviceId(context)+Utils.getAndroidId(context)),Utils.getDeviceManufacturer(),Utils.getDeviceModel(),Utils.getDeviceOsversion(),Utils.getMetaValue(context,"BaiduMobAd_CHANNEL"),"1","common").retryWhen(new RetryWithDelay(3, 3000)).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onCompleted() {
                LogUtil.d(TAG, "onCompleted");
            }

            @Override
            public void onError(Throwable e) {
                // Here a network failure is reported as RESULT 2, not 3, so on
                // RECEIVE_LOGINCODE_RESULT code 2 covers both a server refusal and a failed
                // request.
                LogUtil.d(TAG, "onError" + e.getMessage());
                Intent intent = new Intent("RECEIVE_LOGINCODE_RESULT");
                intent.putExtra("RESULT", 2);
                LocalBroadcast.getLocalBroadcast().sendBroadcast(intent);
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                Intent intent = new Intent("RECEIVE_LOGINCODE_RESULT");
                try {
                    String resp_ = responseBody.string();
                    LogUtil.d(TAG, "onNext response " + resp_);
                    JSONTokener jsonTokener = new JSONTokener(resp_);
                    //使用异常捕获以防返回的不是一个json格式的数据
                    try {
                        JSONObject jsonObject = (JSONObject) jsonTokener.nextValue();
                        int rc = -1;
                        if (jsonObject != null) {
                            rc = Utils.jsTryInt("rc", jsonObject, -1);
                            AppConst.lastServerTick = Utils.jsTryLong("tm", jsonObject);
                        }
                        // Only rc 0 counts as sent. A reply without rc keeps -1 and gives RESULT
                        // 2. Example: {"rc":0,"tm":9} gives RESULT 1 and sets lastServerTick from
                        // tm.
                        if (rc == 0) {
                            intent.putExtra("RESULT", 1);
                        } else {
                            intent.putExtra("RESULT", 2);
                        }
                    } catch (JSONException e) {
                        intent.putExtra("RESULT", 3);
                        LogUtil.d(TAG, "onError JSONException " + e.getMessage());
                    }
                } catch (IOException e) {
                    intent.putExtra("RESULT", 3);
                    LogUtil.d(TAG, "onError IOException " + e.getMessage());
                }
                LocalBroadcast.getLocalBroadcast().sendBroadcast(intent);
            }
        });

    }



    //微信支付信息获取
    public static void obtainWeixinPrepayinfo(Context mContext, String goods_id) {
        // The flag stops a second order request while one is pending, for example after a double
        // tap on buy. onError clears it but sends no broadcast, so listeners of
        // ACTION_RECEIVE_WXPAYINFO hear nothing when the request fails after its retries.
        if (isWeixinPrepayObtaining) {
            return ;
        } else {
            isWeixinPrepayObtaining = true;
        }
        LogUtil.e(TAG, "goods_id " + goods_id + " Channel " + Utils.getMetaValue(mContext,"BaiduMobAd_CHANNEL"));

        // Sends goods_id, an empty string and the uid as text, plus device details, version,
        // AppConst.app and "common". The channel is read from BaseApplication.INSTANCE, while the
        // other device details come from mContext.
        ApiFactory.getLoginApi().wxPrePayInfo(goods_id,"",BaseApplication.INSTANCE.getUid()+"",
                Utils.getAndroidId(mContext),Utils.isPad(mContext),Utils.getDeviceId(mContext),Utils.getMetaValue(BaseApplication.INSTANCE,"BaiduMobAd_CHANNEL"),
                Utils.getAppVersionName(mContext),AppConst.app,"common").retryWhen(new RetryWithDelay(3, 3000)).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onCompleted() {
                LogUtil.d(TAG, "onCompleted");
                isWeixinPrepayObtaining = false;
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.d(TAG, "onError " + e.getMessage());
                isWeixinPrepayObtaining = false;
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                isWeixinPrepayObtaining = false;
                Intent intent = new Intent("ACTION_RECEIVE_WXPAYINFO");
                try {
                    String resp_ = responseBody.string();
                    LogUtil.e(TAG, "wxPrepayinfo " + resp_);
                    JSONTokener jsonTokener = new JSONTokener(resp_);
                    //使用异常捕获以防返回的不是一个json格式的数据
                    try {
                        JSONObject jsonObject = (JSONObject) jsonTokener.nextValue();
                        int rc = -1;
                        if (jsonObject != null) {
                            rc = Utils.jsTryInt("rc", jsonObject, -1);
                            AppConst.lastServerTick = Utils.jsTryLong("tm", jsonObject);
                        }
                        String msg = "";
                        String appid = "";
                        String partnerid = "";
                        String prepayid = "";
                        String packageValue = "";
                        String noncestr = "";
                        String timestamp = "";
                        String sign = "";
                        String bid = "";
                        JSONObject dataJsonObject = null;
                        // The payment fields and bid are read only when rc is 0. Any other rc
                        // keeps only msg, and every payment field stays an empty string.
                        if (rc == 0) {
                            if (!jsonObject.isNull("data") && (dataJsonObject = jsonObject.getJSONObject("data")) != null) {
                                appid = Utils.jsTryStr("appid", dataJsonObject);
                                partnerid = Utils.jsTryStr("partnerid", dataJsonObject);
                                prepayid = Utils.jsTryStr("prepayid", dataJsonObject);
                                packageValue = Utils.jsTryStr("package", dataJsonObject);
                                noncestr = Utils.jsTryStr("noncestr", dataJsonObject);
                                timestamp = Utils.jsTryStr("timestamp", dataJsonObject);
                                sign = Utils.jsTryStr("sign", dataJsonObject);
                            }

                            bid = Utils.jsTryStr("bid", jsonObject);
                        } else {

                            msg = Utils.jsTryStr("msg", jsonObject);
                        }
                        // Success depends on a non-empty bid, not on rc alone: rc 0 without a bid
                        // still gives RESULT 2 with an empty REASON. On success, all seven data
                        // fields plus bid go out, ready for the payment SDK request. On failure,
                        // msg is added only when non-empty, while REASON is always set.
                        if (!TextUtils.isEmpty(bid)) {
                            intent.putExtra("appid", appid);
                            intent.putExtra("partnerid", partnerid);
                            intent.putExtra("prepayid", prepayid);
                            intent.putExtra("package", packageValue);
                            intent.putExtra("noncestr", noncestr);
                            intent.putExtra("timestamp", timestamp);
                            intent.putExtra("sign", sign);
                            intent.putExtra("bid", bid);
                            intent.putExtra("RESULT", 1);
                        } else {
                            if (!TextUtils.isEmpty(msg)) {
                                intent.putExtra("msg", msg);
                            }
                            intent.putExtra("RESULT", 2);
                            intent.putExtra("REASON", msg);
                        }
                    } catch (JSONException e) {
                        // A JSON error and a body read failure both give RESULT 3. No payment
                        // fields are sent in either case.
                        intent.putExtra("RESULT", 3);
                    }
                } catch (IOException e) {
                    intent.putExtra("RESULT", 3);
                }
                LocalBroadcast.getLocalBroadcast().sendBroadcast(intent);
            }
        });
    }

    //上报支付状态
    public static void reportPayStatus(Context context, String orderId){
        // Asks the server for orderId's payment status and broadcasts ACTION_PAYPROCESS_RESULT.
        // There is no busy flag and no retry, and onError only logs, so a failed request produces
        // no broadcast.
        ApiFactory.getLoginApi().wxPayStatus(orderId,"common").subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onCompleted() {
                LogUtil.i(TAG, "reportPayStatus onCompleted ");
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.e(TAG, "reportPayStatus error=========" + e.getMessage());
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                Intent intent = new Intent("ACTION_PAYPROCESS_RESULT");
                try{
                    String resoponse = responseBody.string();
                    JSONObject jsonObject = (JSONObject) new JSONTokener(resoponse).nextValue();
                    LogUtil.i(TAG, "parseReportInfo 返回信息=========" + jsonObject);
                    boolean reportResult = false;
                    if (jsonObject != null) {
                        if (!jsonObject.isNull("rc")) {
                            int rc = Utils.jsTryInt("rc", jsonObject);
                            int status = Utils.jsTryInt("status",jsonObject);
                            // Paid means rc 0 and status 1 together. Example: {"rc":0,"status":0}
                            // gives RESULT 2, and so does a reply without rc, since reportResult
                            // stays false.
                            reportResult = (rc == 0 && status == 1) ? true : false;
                        }
                    }
                    if(reportResult){
                        intent.putExtra("RESULT",1);
                    }else{
                        intent.putExtra("RESULT",2);
                    }
                }catch (Exception e){
                    // Catches every Exception and sends RESULT 3. That includes an unreadable body
                    // and a ClassCastException when the body is a JSON array or a bare value
                    // rather than an object.
                    intent.putExtra("RESULT",3);
                }
                LocalBroadcast.getLocalBroadcast().sendBroadcast(intent);
            }
        });
    }


    //获取用户数据
    public static void getUserinfo(Context context,String uid,boolean ispayprocess) {
        LogUtil.e(TAG, "uid " + uid);
        // A uid of "-1" means no account, so nothing is sent. A non-numeric uid makes parseInt
        // throw NumberFormatException on the caller's thread, before the flag is set.
        if(Integer.parseInt(uid) == -1){
            return;
        }
        if (isUserinfoLoading) {
            return;
        } else {
            isUserinfoLoading = true;
        }

        // The reply is parsed on the io thread. Membership state is written into
        // BaseApplication.INSTANCE before ACTION_GETMEMBERINFO_RESULT goes out, so receivers can
        // read the updated values.
        ApiFactory.getLoginApi().getUserinfo(uid, Utils.getAndroidId(context), Utils.isPad(context), Utils.getDeviceId(context), Utils.getAppVersionName(context),"common").subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onCompleted() {
                isUserinfoLoading = false;
            }

            @Override
            public void onError(Throwable e) {
                isUserinfoLoading = false;

            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try{
                    String resoponse = responseBody.string();
                    LogUtil.e("getUserinfo", "非华为账户的uid getUserinfo 返回信息=========" + resoponse);
                    JSONObject jsonObject = (JSONObject) new JSONTokener(resoponse).nextValue();
                    int rc = -1;
                    if (jsonObject != null) {
                        rc = Utils.jsTryInt("rc", jsonObject, -1);
                        AppConst.lastServerTick = Utils.jsTryLong("tm", jsonObject);
                    }
                    if (!jsonObject.isNull("list")) {
                        JSONObject list = Utils.jsTryJSONObject("list", jsonObject);
                        // Success needs rc 0 and a uinfo object. vip equal to 1 sets the VIP flag,
                        // and the end time, phone and unionid are stored. For phone logins, the
                        // phone also becomes the display name.
                        if (rc == 0 && !list.isNull("uinfo")) {
                            JSONObject uinfo = Utils.jsTryJSONObject("uinfo", list);
                            UserInfoBean userInfoBean = new Gson().fromJson(uinfo.toString(), UserInfoBean.class);
                            LogUtil.i(TAG, "userInfoBean =" + userInfoBean.toString());
                            if (userInfoBean != null) {
                                BaseApplication.INSTANCE.setVip(userInfoBean.getVip() == 1);
                                BaseApplication.INSTANCE.setVipEndTime(userInfoBean.getVip_end());
                                if(BaseApplication.INSTANCE.getLoginType() == AppConst.TYPE_LOGIN_PHONE){
                                    BaseApplication.INSTANCE.setUserName(""+userInfoBean.getPhone());
                                }
                                BaseApplication.INSTANCE.setPhoneNum(userInfoBean.getPhone());
                                BaseApplication.INSTANCE.setUnionid(userInfoBean.getUnionid());
                            }
                            LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent("ACTION_GETMEMBERINFO_RESULT").putExtra("RESULT", 1));
                        } else if (ispayprocess) {
                            LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent("ACTION_GETMEMBERINFO_RESULT").putExtra("RESULT", 2));
                        }
                    }
                    // The flag is cleared here and in the catch, as well as in onCompleted and
                    // onError, so it is free as soon as this reply has been handled.
                    isUserinfoLoading = false;
                }catch (Exception e){
                    isUserinfoLoading = false;
                    // Any exception, such as a body that is not a JSON object, is reported as
                    // RESULT 3, but only when ispayprocess is set.
                    if (ispayprocess) {
                        LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent("ACTION_GETMEMBERINFO_RESULT").putExtra("RESULT", 3));
                    }
                }
            }
        });
    }




    //获取华为用户信息
    public static void getHuaWeiUserinfo(Context context,String uid,boolean ispayprocess) {
        //华为用户id  需要使用android_id cn   device_id一起注册才能得到tag（uid）
        LogUtil.e(TAG, "uuid " + uid);
        LogUtil.e(TAG, "udid "+Utils.getAndroidId(context)+"deviceId "+Utils.getDeviceId(context));
        // Uses its own flag, separate from getUserinfo's. Unlike getUserinfo, it does not reject a
        // uid of -1 before sending.
        if (isUserinfoObtaining) {
            return;
        } else {
            isUserinfoObtaining = true;
        }
        // Sends the same device details as getUserinfo, plus the channel and AppConst.app.
        ApiFactory.getLoginApi().getHuaweiUserInfo(uid, Utils.getAndroidId(context), Utils.isPad(context), Utils.getDeviceId(context), Utils.getAppVersionName(context),Utils.getMetaValue(BaseApplication.INSTANCE,"BaiduMobAd_CHANNEL"),AppConst.app,"common").subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onCompleted() {
                LogUtil.e(TAG, "getHuaWeiUserinfo onCompleted ");
                isUserinfoObtaining = false;
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.e(TAG, "getHuaWeiUserinfo onerror " + e.getMessage());
                isUserinfoObtaining = false;
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                isUserinfoObtaining = false;
                try{
                    String resoponse = responseBody.string();
                    LogUtil.e("getUserinfo", "getUserinfo 返回信息=========" + resoponse);
                    JSONObject jsonObject = (JSONObject) new JSONTokener(resoponse).nextValue();
                    int rc = -1;
                    if (jsonObject != null) {
                        rc = Utils.jsTryInt("rc", jsonObject, -1);
                        AppConst.lastServerTick = Utils.jsTryLong("tm", jsonObject);
                    }
                    if (!jsonObject.isNull("list")) {
                        JSONObject list = Utils.jsTryJSONObject("list", jsonObject);
                        if (rc == 0 && !list.isNull("uinfo")) {
                            JSONObject uinfo = Utils.jsTryJSONObject("uinfo", list);
                            UserInfoBean userInfoBean = new Gson().fromJson(uinfo.toString(), UserInfoBean.class);
                            LogUtil.e(TAG, "userInfoBean =" + userInfoBean.toString());
                            if (userInfoBean != null) {
                                BaseApplication.INSTANCE.setVip(userInfoBean.getVip() == 1 ? true : false);
                                BaseApplication.INSTANCE.setVipEndTime(userInfoBean.getVip_end());
                                // This variant also replaces the stored uid with the server's
                                // value, parsed to int; a non-numeric uid throws into the catch
                                // below. It leaves phone, display name and unionid untouched.
                                BaseApplication.INSTANCE.setUid(Integer.parseInt(userInfoBean.getUid()));
                            }
                            LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent("ACTION_GETMEMBERINFO_RESULT").putExtra("RESULT", 1));
                        } else if (ispayprocess) {
                            LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent("ACTION_GETMEMBERINFO_RESULT").putExtra("RESULT", 2));
                        }
                    }
                }catch (Exception e){
                    if (ispayprocess) {
                        // As in getUserinfo, an exception is broadcast as RESULT 3 only during a
                        // payment flow.
                        LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent("ACTION_GETMEMBERINFO_RESULT").putExtra("RESULT", 3));
                    }
                }
            }
        });
    }





    //获取推荐app信息
    public static void getRecAppInfo(Context context,OnRecAppIsOnCallBack callBack) {
        // Delivers a single on/off value through the callback: ison from the reply's list, or 0
        // when list is absent or the request fails. It sends app, channel, version and "common".
        if (isRecAppInfo) {
            return ;
        } else {
            isRecAppInfo = true;
        }
        LogUtil.e(TAG, "channel  " + Utils.getMetaValue(BaseApplication.INSTANCE,"BaiduMobAd_CHANNEL"));
        ApiFactory.getEtmsApi().getRecAppInfo(AppConst.app,Utils.getMetaValue(BaseApplication.INSTANCE,"BaiduMobAd_CHANNEL"),Utils.getAppVersionName(context),"common").subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onCompleted() {
                LogUtil.e(TAG, "getRecAppInfo onCompleted ");
                isRecAppInfo = false;
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.e(TAG, "getRecAppInfo onerror " + e.getMessage());
                isRecAppInfo = false;
                callBack.onIsRecAppOnCallBack(0);
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                isRecAppInfo = false;
                try {
                    String response = responseBody.string();
                    LogUtil.e(TAG, "getRecAppInfo response" + response);
                    // Gson parses the whole body. An empty body gives null, and then no callback
                    // is made.
                    H5RcommendInfo h5RcommendInfo = new Gson().fromJson(response, H5RcommendInfo.class);
                    if (h5RcommendInfo != null) {
                        H5RcommendInfo.ListBean list = h5RcommendInfo.getList();
                        if (list != null) {
                            int ison = list.getIson();
                            callBack.onIsRecAppOnCallBack(ison);
                        } else {
                            callBack.onIsRecAppOnCallBack(0);
                        }
                    }
                } catch (IOException e) {
                    // A body read failure is only logged, and the caller gets no callback in that
                    // case.
                    LogUtil.e(TAG, "getRecAppInfo file error " + e.getMessage());
                }

            }
        });
    }

    /**
     * Receives the ison value. Because 0 is also delivered on a network failure or a missing list,
     * 0 cannot be told apart from a failed request.
     */
    public interface OnRecAppIsOnCallBack{
        void onIsRecAppOnCallBack(int isOn);
    }



    //第一次打开获取推荐信息，如果已经安装获取推荐次数
    public static void getFirstStartRecAppInfo(Context cxt,OnFirstRecAppBeanCallBack callBack){
        if (isFirstStartRecAppInfo) {
            return ;
        } else {
            isFirstStartRecAppInfo = true;
        }
        LogUtil.e(TAG, "channel  " + Utils.getMetaValue(BaseApplication.INSTANCE,"BaiduMobAd_CHANNEL"));
        // Sends app, channel, version, "common" and the current uid as text. The reply lists
        // recommended apps in the server's order.
        ApiFactory.getEtmsApi().getFirstStartRecAppInfo(AppConst.app,Utils.getMetaValue(BaseApplication.INSTANCE,"BaiduMobAd_CHANNEL"),Utils.getAppVersionName(cxt),"common",BaseApplication.INSTANCE.getUid()+"").subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onCompleted() {
                LogUtil.e(TAG, "getFirstStartRecAppInfo onCompleted ");
                isFirstStartRecAppInfo = false;
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.e(TAG, "getFirstStartRecAppInfo onerror " + e.getMessage());
                isFirstStartRecAppInfo = false;
                callBack.onFirstRecAppCallBack(null);
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                isFirstStartRecAppInfo = false;
                try {
                    String response = responseBody.string();
                    LogUtil.e(TAG, "getFirstStartRecAppInfo response" + response);
                    RecAppInfo recAppInfo = new Gson().fromJson(response, RecAppInfo.class);
                    List<RecAppInfo.ListBeanX.RecommendListBean> recommendList = null;
                    String appName ="";
                    if(recAppInfo!=null){
                        RecAppInfo.ListBeanX listBeanX = recAppInfo.getList();
                        if(listBeanX!=null){
                            recommendList = listBeanX.getRecommendList();
                            // Walks the recommendations in order and stops at the first one that
                            // is not installed on the device. That one becomes the only callback
                            // for this request.
                            if(recommendList!=null&&recommendList.size()>0) {
                                for (RecAppInfo.ListBeanX.RecommendListBean recommendListBean : recommendList) {
                                    appName = recommendListBean.getAppName();
                                    // The getAppName value is used as a package name, both for the
                                    // installed check and for matching the fixed strings that
                                    // choose which analytics event to record.
                                    if(!Utils.isAppInstalled(BaseApplication.INSTANCE,recommendListBean.getAppName())){
                                        // Example: for [A installed, B not installed, C], A
                                        // records its block events, then the callback gets B and
                                        // the method returns, so C is not checked.
                                        callBack.onFirstRecAppCallBack(recommendListBean);

                                        if(appName.equalsIgnoreCase("com.norvomex.main")){
                                            StatService.onEvent(cxt,"notdownload_xbl","未安装推荐小伴龙app",1);
                                        }else if(appName.equalsIgnoreCase("com.dorronex.xblenglish")){
                                            StatService.onEvent(cxt,"notdownload_english","未安装推荐小伴龙英语app",1);
                                        }else if(appName.equalsIgnoreCase("com.dorronex.xblpy")){
                                            StatService.onEvent(cxt,"notdownload_pinyin","未安装推荐小伴龙拼音app",1);
                                        }else if(appName.equalsIgnoreCase("com.dorronex.ProjectMath")){
                                            StatService.onEvent(cxt,"notdownload_math","未安装推荐小伴龙数学app",1);
                                        } else if(appName.equalsIgnoreCase("com.dorronex.xblliteracy")){
                                            StatService.onEvent(cxt,"notdownload_literacy","未安装推荐小伴龙识字app",1);
                                        }
                                        LogUtil.e(TAG, "未安装 "+appName);
                                        // Returning here skips both the loop's remaining entries
                                        // and the null callback further down.
                                        return;
                                    }else{
                                        LogUtil.e(TAG, "已安装 "+appName);
                                        // Each installed recommendation adds one blocked-popup
                                        // event, plus two per-app events when its package matches
                                        // one of the listed names.
                                        StatService.onEvent(Norvomex.instance,"blockpop","因为已下载应用，系统主动屏蔽弹窗的次数",1);
                                        if(appName.equalsIgnoreCase("com.norvomex.main")){
                                            StatService.onEvent(cxt,"download_xbl","推荐小伴龙app本已安装",1);
                                            StatService.onEvent(cxt,"blockpop_xbl","小伴龙app已安装所以屏蔽次数",1);
                                        }else if(appName.equalsIgnoreCase("com.dorronex.xblenglish")){
                                            StatService.onEvent(cxt,"download_english","推荐小伴龙英语app本已安装",1);
                                            StatService.onEvent(cxt,"blockpop_english","小伴龙英语已安装所以屏蔽次数",1);
                                        }else if(appName.equalsIgnoreCase("com.dorronex.xblpy")){
                                            StatService.onEvent(cxt,"download_pinyin","推荐小伴龙拼音app本已安装",1);
                                            StatService.onEvent(cxt,"blockpop_pinyin","小伴龙拼音已安装所以屏蔽次数",1);
                                        }else if(appName.equalsIgnoreCase("com.dorronex.ProjectMath")){
                                            StatService.onEvent(cxt,"download_math","推荐app小伴龙数学本已安装",1);
                                            StatService.onEvent(cxt,"blockpop_math","小伴龙数学已安装所以屏蔽次数",1);
                                        } else if(appName.equalsIgnoreCase("com.dorronex.xblliteracy")){
                                            StatService.onEvent(cxt,"download_literacy","推荐小伴龙识字app本已安装",1);
                                            StatService.onEvent(cxt,"blockpop_literacy","小伴龙识字已安装所以屏蔽次数",1);
                                        }
                                    }
                                }
                                // When every recommendation is installed, the loop ends and this
                                // return runs, so the caller gets neither a bean nor null.
                                return;
                            }
                            // Reached for an empty or missing recommendation list. null tells the
                            // caller there is nothing to show, the same signal as a network
                            // failure.
                            callBack.onFirstRecAppCallBack(null);
                        }else{
                            callBack.onFirstRecAppCallBack(null);
                        }

                    }else{
                        callBack.onFirstRecAppCallBack(null);
                    }
                } catch (IOException e) {
                    // A body read failure is only logged, with no callback.
                    LogUtil.e(TAG, "getRecAppInfo file error " + e.getMessage());
                }
            }
        });
    }

    /**
     * Receives the first recommendation whose app is not installed, or null when the list is empty
     * or missing, the reply is null, or the request failed.
     */
    public interface OnFirstRecAppBeanCallBack{
        void onFirstRecAppCallBack(RecAppInfo.ListBeanX.RecommendListBean recommendListBean);
    }








    //获取推荐列表
    public static void getRecommandInfo(int groupid) {

        // Shares isgetRecommandInfo with the callback overload below.
        if (isgetRecommandInfo) {
            return ;
        } else {
            isgetRecommandInfo = true;
        }
        // One Intent is created up front and filled in by whichever callback runs. GROUP_ID is
        // added on every path, so receivers can match the reply to the group they asked about.
        final Intent intent = new Intent("ACTION_GET_GROUP_ID_MSG");
        ApiFactory.getEtmsApi().getRecommandInfo(Utils.getAppVersionName(BaseApplication.INSTANCE),AppConst.app+"", groupid,"common").retryWhen(new RetryWithDelay(3, 3000)).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onCompleted() {
                isgetRecommandInfo = false;
                LogUtil.d(TAG, "onCompleted");

            }

            @Override
            public void onError(Throwable e) {
                isgetRecommandInfo = false;
                LogUtil.d(TAG, "onError " + e.getMessage());
                // An empty GROUP_ID_MSG marks failure. On success, receivers get the raw body
                // unparsed and must parse it themselves.
                intent.putExtra("GROUP_ID_MSG", "");
                intent.putExtra("GROUP_ID", groupid);
                LocalBroadcast.getLocalBroadcast().sendBroadcast(intent);
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                isgetRecommandInfo = false;
                try {
                    String messageBody = responseBody.string();
                    LogUtil.d(TAG, "getRecommandInfo groupid " + groupid + " ==" + messageBody);
                    intent.putExtra("GROUP_ID_MSG", messageBody);
                    intent.putExtra("GROUP_ID", groupid);


                } catch (IOException e) {
                    LogUtil.d(TAG, "GROUP_ID_MSG file error " + e.getMessage());
                    intent.putExtra("GROUP_ID_MSG", "");
                    intent.putExtra("GROUP_ID", groupid);
                }
                LocalBroadcast.getLocalBroadcast().sendBroadcast(intent);
            }
        });

    }

    /**
     * Sends the same request as the broadcast overload, but observes on the Android main thread
     * and hands the raw body to OnNetCallBack, so the callback may touch views directly.
     */
    public static void getRecommandInfo(int groupid,OnNetCallBack callback) {

        if (isgetRecommandInfo) {
            return ;
        } else {
            isgetRecommandInfo = true;
        }
        ApiFactory.getEtmsApi().getRecommandInfo(Utils.getAppVersionName(BaseApplication.INSTANCE),AppConst.app+"", groupid,"common").retryWhen(new RetryWithDelay(3, 3000)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onCompleted() {
                isgetRecommandInfo = false;
                LogUtil.d(TAG, "onCompleted");

            }

            @Override
            public void onError(Throwable e) {
                isgetRecommandInfo = false;
                callback.onError(e.getMessage());
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                isgetRecommandInfo = false;
                try {
                    String messageBody = responseBody.string();
                    LogUtil.e(TAG, "getRecommandInfo groupid " + groupid + " ==" + messageBody);
                    callback.onCallBack(messageBody);
                } catch (IOException e) {
                    // A body read failure is only logged; neither onCallBack nor onError runs.
                    LogUtil.e(TAG, "GROUP_ID_MSG file error " + e.getMessage());
                }

            }
        });

    }


    //获取组内列表
    public static void getGroupPlayListInfo(int groupid,OnNetCallBack callback) {
        // Delivers on the main thread like the callback overload of getRecommandInfo, but has its
        // own flag, so it can run alongside a recommendation request.
        if (isgetGroupplayListInfo) {
            return ;
        } else {
            isgetGroupplayListInfo = true;
        }
        ApiFactory.getEtmsApi().getGroupPlayListInfo(Utils.getAppVersionName(BaseApplication.INSTANCE),AppConst.app+"", groupid,"common").retryWhen(new RetryWithDelay(3, 3000)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onCompleted() {
                isgetGroupplayListInfo = false;
                LogUtil.d(TAG, "onCompleted");

            }

            @Override
            public void onError(Throwable e) {
                isgetGroupplayListInfo = false;
                callback.onError(e.getMessage());
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                isgetGroupplayListInfo = false;
                try {
                    String messageBody = responseBody.string();
                    LogUtil.e(TAG, "getGroupPlayListInfo groupid " + groupid + " ==" + messageBody);
                    callback.onCallBack(messageBody);
                } catch (IOException e) {
                    LogUtil.e(TAG, "GROUP_ID_MSG file error " + e.getMessage());
                }
            }
        });
    }





    //获取主分类列表中组内课程列表
    public static void getSetRcommandInfo(int groupid, int setid) {

        // Shares its flag with getCatgoryRcommandInfo.
        if (isgetSetRecommandInfo) {
            return ;
        } else {
            isgetSetRecommandInfo = true;
        }

        final Intent intent = new Intent("ACTION_GET_SET_ID_MSG");
        // Sends version, AppConst.app, setid, groupid and "common", in that order.
        ApiFactory.getEtmsApi().getSetRecommandInfo(Utils.getAppVersionName(BaseApplication.INSTANCE),AppConst.app, setid, groupid,"common").retryWhen(new RetryWithDelay(3, 3000)).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onCompleted() {
                LogUtil.d(TAG, "onCompleted");
                isgetSetRecommandInfo = false;
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.d(TAG, "onError " + e.getMessage());
                intent.putExtra("SET_ID_MSG", "");
                intent.putExtra("SET_ID", setid);
                intent.putExtra("GROUP_ID", groupid);
                LocalBroadcast.getLocalBroadcast().sendBroadcast(intent);
                isgetSetRecommandInfo = false;
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String messageBody = responseBody.string();
                    LogUtil.e(TAG, "responseBody " + messageBody);
                    intent.putExtra("SET_ID_MSG", messageBody);
                    intent.putExtra("SET_ID", setid);
                    intent.putExtra("GROUP_ID", groupid);
                    // The set's episodes are stored before the broadcast below, so receivers of
                    // ACTION_GET_SET_ID_MSG find the rows already written when they react.
                    storeSetPrograms(messageBody);

                } catch (IOException e) {
                    LogUtil.e(TAG, "GROUP_ID_MSG file error " + e.getMessage());
                    intent.putExtra("SET_ID_MSG", "");
                    intent.putExtra("SET_ID", setid);
                    intent.putExtra("GROUP_ID", groupid);
                }
                LocalBroadcast.getLocalBroadcast().sendBroadcast(intent);
                // Here the flag is cleared only after broadcasting and storing. Most other methods
                // clear it at the start of onNext.
                isgetSetRecommandInfo = false;
            }
        });
    }






    //获取其他分类列表课程信息
    public static void getCatgoryRcommandInfo(final int groupid, int setid) {

        // Uses the same flag as getSetRcommandInfo.
        if (isgetSetRecommandInfo) {
            return ;
        } else {
            isgetSetRecommandInfo = true;
        }

        final Intent intent = new Intent("ACTION_GET_CATEGORY_ID_MSG");
        // Only setid is sent, with a literal "1" in the second position. groupid never reaches the
        // server; it is only copied into the broadcast as GROUP_ID so receivers can route the
        // reply.
        ApiFactory.getEtmsApi().getCategoryRecommandInfo(Utils.getAppVersionName(BaseApplication.INSTANCE),"1", setid,"common").retryWhen(new RetryWithDelay(3, 3000)).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onCompleted() {
                isgetSetRecommandInfo = false;
                LogUtil.d(TAG, "onCompleted");
            }

            @Override
            public void onError(Throwable e) {
                isgetSetRecommandInfo = false;
                LogUtil.d(TAG, "onError " + e.getMessage());
                intent.putExtra("CATEGORY_ID_MSG", "");
                intent.putExtra("CATEGORY_ID", setid);
                intent.putExtra("GROUP_ID", groupid);
                LocalBroadcast.getLocalBroadcast().sendBroadcast(intent);
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                isgetSetRecommandInfo = false;
                try {
                    String messageBody = responseBody.string();
                    // Category replies are not stored in the database, unlike set replies, which
                    // pass through storeSetPrograms.
                    intent.putExtra("CATEGORY_ID_MSG", messageBody);
                    intent.putExtra("CATEGORY_ID", setid);
                    intent.putExtra("GROUP_ID", groupid);

                } catch (IOException e) {
                    LogUtil.e(TAG, "GROUP_ID_MSG file error " + e.getMessage());
                    intent.putExtra("CATEGORY_ID_MSG", "");
                    intent.putExtra("CATEGORY_ID", setid);
                    intent.putExtra("GROUP_ID", groupid);
                }
                LocalBroadcast.getLocalBroadcast().sendBroadcast(intent);
            }
        });
    }





    //得到答案，和解析， 习题id只针对具体一节练习题
    public static void getAnswerData(String info_id,OnCallBack callBack) {

        // Only one answer request can be pending; a second call returns without invoking callBack
        // at all.
        if (isgetAnswerInfo) {
            return ;
        } else {
            isgetAnswerInfo = true;
        }
        LogUtil.e(TAG, "info_id " + info_id);
        // The raw body goes to the callback on the io thread. Failures give an empty string, so an
        // empty reply and a failed request look the same to the caller.
        ApiFactory.getEtmsApi().getAnswerIssueinfo(Utils.getAppVersionName(BaseApplication.INSTANCE),AppConst.app, info_id,"common").retryWhen(new RetryWithDelay(3, 3000)).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onCompleted() {
                LogUtil.d(TAG, "onCompleted");
                isgetAnswerInfo = false;
            }

            @Override
            public void onError(Throwable e) {
                isgetAnswerInfo = false;
                LogUtil.d(TAG, "onError " + e.getMessage());
                callBack.onCallBack("");
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                isgetAnswerInfo = false;
                try {
                    String tip = responseBody.string();
                    callBack.onCallBack(tip);
                } catch (IOException e) {
                    LogUtil.e(TAG, "getAnswer file error " + e.getMessage());
                    callBack.onCallBack("");
                }

            }
        });

    }


    /**
     * A single-string callback shared by many methods. The string's meaning depends on the method:
     * a raw body, an empty string, an exception message, or text starting with "error ".
     */
    public interface OnCallBack{
        void onCallBack(String tip);
    }




    //价格会员数据获取
    public static void getPrepayData() {
        if (isMemberpriceObtaining) {
            return ;
        } else {
            isMemberpriceObtaining = true;
        }
        final Intent intent = new Intent("ACTION_RECEIVE_PREPAY_PRODUCT_MSG");
        // Fetches the product list for this version and app. The raw body goes out in
        // PREPAY_PRODUCT_MSG, with an empty string on failure.
        ApiFactory.getEtmsApi().getPrepayProductsInfo(Utils.getAppVersionName(BaseApplication.INSTANCE),AppConst.app+"","common").retryWhen(new RetryWithDelay(3, 3000)).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onCompleted() {
                isMemberpriceObtaining = false;
                LogUtil.d(TAG, "onCompleted");
            }

            @Override
            public void onError(Throwable e) {
                isMemberpriceObtaining = false;
                LogUtil.d(TAG, "onError " + e.getMessage());
                intent.putExtra("PREPAY_PRODUCT_MSG", "");
                LocalBroadcast.getLocalBroadcast().sendBroadcast(intent);
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                isMemberpriceObtaining = false;
                try {
                    String messageBody = responseBody.string();
                    if (messageBody == null) {
                        intent.putExtra("PREPAY_PRODUCT_MSG", "");

                    }
                    intent.putExtra("PREPAY_PRODUCT_MSG", messageBody);
                } catch (IOException e) {
                    LogUtil.e(TAG, "getPrepaymsg file error " + e.getMessage());
                    intent.putExtra("PREPAY_PRODUCT_MSG", "");
                }
                LocalBroadcast.getLocalBroadcast().sendBroadcast(intent);
            }
        });

    }



    //个人中心推荐视频信息
    public static void getUserCenterRcommandViewData() {
        // There is no busy flag, so each call sends its own request and broadcast. It sends the
        // version, a literal "1" and "common".
        final Intent intent = new Intent("ACTION_USER_CENTER_RECOMMAND_MSG");
        ApiFactory.getEtmsApi().getUserCenterRcommandViewInfo(Utils.getAppVersionName(BaseApplication.INSTANCE),"1","common").retryWhen(new RetryWithDelay(3, 3000)).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onCompleted() {
                LogUtil.d(TAG, "onCompleted");
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.d(TAG, "onError " + e.getMessage());
                intent.putExtra("USER_CENTER_RECOMMAND_MSG", "");
                LocalBroadcast.getLocalBroadcast().sendBroadcast(intent);
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String messageBody = responseBody.string();
                    if (messageBody == null) {
                        intent.putExtra("USER_CENTER_RECOMMAND_MSG", "");

                    }
                    // The raw body is broadcast as is; receivers parse USER_CENTER_RECOMMAND_MSG
                    // and treat an empty string as no data.
                    intent.putExtra("USER_CENTER_RECOMMAND_MSG", messageBody);
                } catch (IOException e) {
                    LogUtil.e(TAG, "getPrepaymsg file error " + e.getMessage());
                    intent.putExtra("USER_CENTER_RECOMMAND_MSG", "");
                }
                LocalBroadcast.getLocalBroadcast().sendBroadcast(intent);
            }
        });
    }






    //  huawei pay
    public static void startHuaweiPay(Context context,String payType,ProductBean item) {
        // Builds a prepay request from item.getId(), payType, the uid as text, device details,
        // channel, version, AppConst.appidType and AppConst.app. The raw reply is broadcast as
        // HUAWEI_PREPAY_MSG for the caller to parse.
        if (isHuaweiPrepayObtaining) {
            return ;
        } else {
            isHuaweiPrepayObtaining = true;
        }
        final Intent intent = new Intent("ACTION_GET_HUAWEI_PREPAY_MSG");
        ApiFactory.getEtmsApi().getHuaweiPayInfo(item.getId(), payType, BaseApplication.INSTANCE.getUid()+"", Utils.getAndroidId(context), Utils.isPad(context), Utils.getDeviceId(context), Utils.getMetaValue(context, "BaiduMobAd_CHANNEL"), Utils.getAppVersionName(context),AppConst.appidType, AppConst.app, "common").retryWhen(new RetryWithDelay(3, 3000)).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onCompleted() {
                LogUtil.d(TAG, "onCompleted");
                isHuaweiPrepayObtaining = false;
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.d(TAG, "onError " + e.getMessage());
                isHuaweiPrepayObtaining = false;
                intent.putExtra("HUAWEI_PREPAY_MSG", "");
                LocalBroadcast.getLocalBroadcast().sendBroadcast(intent);
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                isHuaweiPrepayObtaining = false;
                try {
                    String messageBody = responseBody.string();
                    if (messageBody == null) {
                        intent.putExtra("HUAWEI_PREPAY_MSG", "");

                    }
                    intent.putExtra("HUAWEI_PREPAY_MSG", messageBody);
                } catch (IOException e) {
                    LogUtil.e(TAG, "getPrepaymsg file error " + e.getMessage());
                    intent.putExtra("HUAWEI_PREPAY_MSG", "");
                }
                LocalBroadcast.getLocalBroadcast().sendBroadcast(intent);
            }
        });
    }

    public static void startWeiXinPreScanPay(Context context,String goods_id) {
        // Sends the same arguments as obtainWeixinPrepayinfo to a different endpoint. The body is
        // broadcast unparsed in WEIXIN_PREPAY_SCAN_MSG, with an empty string on failure.
        if (isWeixinPrepayScanObtaining) {
            return ;
        } else {
            isWeixinPrepayScanObtaining = true;
        }
        final Intent intent = new Intent("ACTION_GET_WEIXIN_PREPAY_SCAN_MSG");
        ApiFactory.getLoginApi().wxPrePayScanInfo(goods_id,"",BaseApplication.INSTANCE.getUid()+"",
                Utils.getAndroidId(context),Utils.isPad(context),Utils.getDeviceId(context),Utils.getMetaValue(BaseApplication.INSTANCE,"BaiduMobAd_CHANNEL"),
                Utils.getAppVersionName(context),AppConst.app,"common").retryWhen(new RetryWithDelay(3, 3000)).subscribeOn(
                Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onCompleted() {
                LogUtil.d(TAG, "onCompleted");
                isWeixinPrepayScanObtaining = false;
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.d(TAG, "onError startWeiXinPreScanPay"+ e.getMessage());
                isWeixinPrepayScanObtaining = false;
                intent.putExtra("WEIXIN_PREPAY_SCAN_MSG", "");
                LocalBroadcast.getLocalBroadcast().sendBroadcast(intent);
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                isWeixinPrepayScanObtaining = false;
                try {
                    String messageBody = responseBody.string();
                    LogUtil.e(TAG, "onNext startWeiXinPreScanPay " + messageBody);
                    if (messageBody == null) {
                        intent.putExtra("WEIXIN_PREPAY_SCAN_MSG", "");
                    }
                    intent.putExtra("WEIXIN_PREPAY_SCAN_MSG", messageBody);
                } catch (IOException e) {
                    LogUtil.e(TAG, "getPrepaymsg file error " + e.getMessage());
                    intent.putExtra("WEIXIN_PREPAY_SCAN_MSG", "");
                }
                LocalBroadcast.getLocalBroadcast().sendBroadcast(intent);
            }
        });
    }

    // huawei pay result
    public static void startHuaweiPayState(String payid) {
        // Queries the state for payid. The raw reply, or an empty string on failure, goes out as
        // HUAWEI_STATE_MSG.
        LogUtil.e(TAG, payid + "");
        if (isgetHwPayStateInfo) {
            return ;
        } else {
            isgetHwPayStateInfo = true;
        }
        final Intent intent = new Intent("ACTION_GET_HUAWEI_PAY_STATE_MSG");
        ApiFactory.getEtmsApi().getHuaweiPayState( payid,"common").retryWhen(new RetryWithDelay(3, 3000)).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onCompleted() {
                LogUtil.d(TAG, "onCompleted");
                isgetHwPayStateInfo = false;
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.d(TAG, "onError " + e.getMessage());
                isgetHwPayStateInfo = false;
                intent.putExtra("HUAWEI_STATE_MSG", "");
                LocalBroadcast.getLocalBroadcast().sendBroadcast(intent);
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                isgetHwPayStateInfo = false;
                try {
                    String messageBody = responseBody.string();
                    if (messageBody == null) {
                        intent.putExtra("HUAWEI_STATE_MSG", "");
                    }
                    intent.putExtra("HUAWEI_STATE_MSG", messageBody);
                } catch (IOException e) {
                    LogUtil.e(TAG, "getPrepaymsg file error " + e.getMessage());
                    intent.putExtra("HUAWEI_STATE_MSG", "");
                }
                LocalBroadcast.getLocalBroadcast().sendBroadcast(intent);
            }
        });

    }





    //微信二维码状态结果
    public static void obtainQrPrepayinfo(Context context, int order_id) {

    }

    //得到视频id 然后播放视频
    public static void getVideo(Context context,int videoId) {

        LogUtil.e(TAG, "getVideo " + videoId);
        // Only one video lookup can be pending at a time. RetryWithDelay gets 2 here, where the
        // list requests use 3. The outcome goes out as ACTION_SINGLE_VIDEO_MSG, empty on failure.
        if (isgetResidInfo) {
            return ;
        } else {
            isgetResidInfo = true;
        }

        final Intent intent = new Intent("ACTION_GET_SINGLE_VIDEO_RESULT");
        ApiFactory.getEtmsApi().getVideoInfo(Utils.getAppVersionName(context), AppConst.app,videoId,"common").retryWhen(new RetryWithDelay(2, 3000)).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onCompleted() {
                LogUtil.d(TAG, "onCompleted");
                isgetResidInfo = false;
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.d(TAG, "onError " + e.getMessage());
                isgetResidInfo = false;
                intent.putExtra("ACTION_SINGLE_VIDEO_MSG", "");
                LocalBroadcast.getLocalBroadcast().sendBroadcast(intent);
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                isgetResidInfo = false;
                try {
                    String messageBody = responseBody.string();
                    if (messageBody == null) {
                        intent.putExtra("HUAWEI_STATE_MSG", "");
                    }
                    intent.putExtra("ACTION_SINGLE_VIDEO_MSG", messageBody);
                } catch (IOException e) {
                    LogUtil.e(TAG, "getPrepaymsg file error " + e.getMessage());
                    intent.putExtra("ACTION_SINGLE_VIDEO_MSG", "");
                }
                LocalBroadcast.getLocalBroadcast().sendBroadcast(intent);
            }
        });
    }


    public static void obtainNickSpellList(Context context, String spell) {

    }


    //二维码关注返回结果
    public static void reportSubscribeResp(Context context, SubscribeMessage.Resp resp) {
    }

    public static void obtainMenberpriceList(Context context) {
    }


    //保存宝宝数据到服务器，向服务器上传宝宝数据
    public static void saveBabyInfo2Server(Context context, boolean bgNetSync) {
    }

    public static void obtainCourseList(Context context, boolean bgObtain) {
    }

    public static void bindWeixin(Context baseContext, String code) {
    }



    //内购
    public static void getOppoPayGoodsInfo(Context context, int goods_id,OnCallBack onCallBack) {
        // The same callback receives either the raw body or an exception message, so the caller
        // has to tell them apart by content.
        if (isgetOppoPayGoodsInfo) {
            return ;
        } else {
            isgetOppoPayGoodsInfo = true;
        }
        // Sends the uid as an int, app, device details, goods_id, version, channel, an empty
        // string and "common".
        ApiFactory.getEtmsApi().getOppoPayInfo(BaseApplication.INSTANCE.getUid(), AppConst.app, Utils.getAndroidId(context), Utils.isPad(context), Utils.getDeviceId(context), goods_id, Utils.getAppVersionName(context), Utils.getMetaValue(context,"BaiduMobAd_CHANNEL"),"","common").retryWhen(new RetryWithDelay(2, 3000)).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onCompleted() {
                LogUtil.d(TAG, "onCompleted");
                isgetOppoPayGoodsInfo = false;
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.d(TAG, "onError " + e.getMessage());
                isgetOppoPayGoodsInfo = false;
                onCallBack.onCallBack(e.getMessage());
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                LogUtil.d(TAG, "onNext");
                isgetOppoPayGoodsInfo = false;
                try {
                    String messageBody = responseBody.string();
                    LogUtil.e(TAG, "getOppoPayInfo " + messageBody);
                    onCallBack.onCallBack(messageBody);
                }catch (IOException e) {
                    LogUtil.e(TAG,"getSetIdPayInfo file error "+e.getMessage());
                    onCallBack.onCallBack( e.getMessage());
                }
            }
        });
    }

    /**
     * onCallBack receives the raw body and onError the failure message. Some methods, such as the
     * callback overload of getRecommandInfo and getClaimRightsStates, call neither when reading
     * the body fails.
     */
    public interface OnNetCallBack{
        void onCallBack(String msg);
        void onError(String errorMsg);
    }

    //领取会员信息
	public static void getClaimRightsStates(Context context,OnNetCallBack callBack){
	    // Sends app, uid, channel, DeviceIdUtil's device id (not Utils.getDeviceId, as elsewhere),
	    // an empty string and the machine model. There is no retry, and the callbacks run on the
	    // io thread.
	    if(isClaimRightsStates){
	        return;
        }
		isClaimRightsStates = true;
		LogUtil.e(TAG,"getClaimRightsStates uid "+BaseApplication.INSTANCE.getUid()+" model   "+Utils.getMachineModel());
		ApiFactory.getEtmsApi().usergetvipstatus(AppConst.app, BaseApplication.INSTANCE.getUid()+"",Utils.getMetaValue(BaseApplication.INSTANCE,"BaiduMobAd_CHANNEL"),DeviceIdUtil.getDeviceId(BaseApplication.INSTANCE),"",Utils.getMachineModel()).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Observer<ResponseBody>() {
			@Override
			public void onCompleted() {
                LogUtil.e(TAG, "getClaimRightsStates onCompleted ");
				isClaimRightsStates = false;
			}

			@Override
			public void onError(Throwable e) {
                LogUtil.e(TAG, "getClaimRightsStates onerror " + e.getMessage());
				isClaimRightsStates = false;
                callBack.onError(e.getMessage());
			}

			@Override
			public void onNext(ResponseBody responseBody) {
				isClaimRightsStates = false;
				try {
					String response = responseBody.string();
                    Log.e(TAG, "getClaimRightsStates response" + response);
                    callBack.onCallBack(response);
				} catch (Exception e) {
                    LogUtil.e(TAG, "getClaimRightsStates file error " + e.getMessage());
				}

			}
		});
	}

    //领取会员信息
    public static void getVipThreeMonth(Context context, OnNetCallBack callBack){
        // Same parameters and flow as getClaimRightsStates, against a different endpoint and with
        // its own flag.
        if(isgetthreemonth){
            return;
        }
        isgetthreemonth = true;
        ApiFactory.getEtmsApi().getVipThreeMonth(AppConst.app, BaseApplication.INSTANCE.getUid()+"",Utils.getMetaValue(BaseApplication.INSTANCE,"BaiduMobAd_CHANNEL"),DeviceIdUtil.getDeviceId(BaseApplication.INSTANCE),"",Utils.getMachineModel()).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onCompleted() {
                LogUtil.e(TAG, "getVipThreeMonth onCompleted ");
                isgetthreemonth = false;
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.e(TAG, "getVipThreeMonth onerror " + e.getMessage());
                isgetthreemonth = false;
                callBack.onError(e.getMessage());
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                isgetthreemonth = false;
                try {
                    String response = responseBody.string();
                    LogUtil.e(TAG, "getVipThreeMonth response" + response);
                    callBack.onCallBack(response);
                } catch (Exception e) {
                    LogUtil.e(TAG, "getVipThreeMonth file error " + e.getMessage());
                }

            }
        });
    }

    /**
     * Failures reach the callback as "error " plus the message, so callers can check that prefix
     * to tell them from a real reply.
     */
    public static void getVersioInfo(OnCallBack onCallBack) {
        if (isgetVersion) {
            return ;
        } else {
            isgetVersion = true;
        }
        ApiFactory.getEtmsApi().getVersionInfo(BaseApplication.INSTANCE.getUid(),AppConst.app,Utils.getAppVersionName(BaseApplication.INSTANCE),Utils.getMetaValue(BaseApplication.INSTANCE,"BaiduMobAd_CHANNEL")).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onCompleted() {
                LogUtil.d(TAG, "onCompleted");
                isgetVersion =false;
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.d(TAG, "onError " + e.getMessage());
                isgetVersion =false;
                onCallBack.onCallBack("error "+e.getMessage());
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                LogUtil.e(TAG, "onNext");
                isgetVersion =false;
                try {
                    String response = responseBody.string();

                    LogUtil.e(TAG,"getVersioInfo "+response);

                    onCallBack.onCallBack(response);
                } catch (IOException e) {
                    LogUtil.e(TAG,"getVersioInfo file error "+e.getMessage());
                    onCallBack.onCallBack("error "+e.getMessage());
                }
            }
        });
    }



    public static void getAdMannagerInfo(Context context,OnAdMannagerInfoCallBack callBack) {
        if (isgetAdMannagerInfo) {
            return ;
        } else {
            isgetAdMannagerInfo = true;
        }
        LogUtil.e(TAG, "getAdNewMannagerInfo " + " AppConst.app " + AppConst.app + "channel " + Utils.getMetaValue(BaseApplication.INSTANCE, "BaiduMobAd_CHANNEL") + " version " + Utils.getAppVersionName(context)+"highVer 1 AppConst.platformType common");
        ApiFactory.getEtmsApi().getAppAdManagerInfo(AppConst.app, Utils.getMetaValue(BaseApplication.INSTANCE, "BaiduMobAd_CHANNEL"), Utils.getAppVersionName(context),"1","common").subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onCompleted() {
                LogUtil.e(TAG, "getAdMannagerInfo onCompleted ");
                isgetAdMannagerInfo = false;
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.e(TAG, "getAdMannagerInfo onerror " + e.getMessage());
                isgetAdMannagerInfo = false;
                callBack.onFailed();
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                isgetAdMannagerInfo = false;
                try {
                    String response = responseBody.string();
                    LogUtil.e(TAG, "getAdNewMannagerInfo response" + response);
                    AdNewManagerInfo adManagerInfo = new Gson().fromJson(response, AdNewManagerInfo.class);
                    if (adManagerInfo != null) {
                        List<AdNewManagerInfo.BannerListBean> bannerList = adManagerInfo.getBannerList();
                        if (bannerList != null && bannerList.size() >= 1) {
                            // Only the first banner is kept in AppConst.bannerListBean. An empty
                            // or missing list sets it to null.
                            AppConst.bannerListBean = bannerList.get(0);
                        } else {
                            AppConst.bannerListBean = null;
                        }
                        AppConst.timeout =  adManagerInfo.getTimeout();
                        // get(0) is cast to a raw List of OpenAdVal. An empty ad list throws
                        // IndexOutOfBoundsException, which the catch below turns into onFailed,
                        // while bannerListBean and timeout already hold the new values.
                        List<OpenAdVal> openAdVal = (List) adManagerInfo.getAdList().get(0);
                        if(openAdVal!=null&&openAdVal.size()>=1){
                            AppConst.openAdValList = openAdVal;
                        }else{
                            AppConst.openAdValList = null;
                        }
                        AppConst.stayTime = adManagerInfo.getStayTime();
                        // onSucess is called once the AppConst fields are set and before setAdJson
                        // stores the body.
                        callBack.onSucess();
                        BaseApplication.INSTANCE.setAdJson(response);
                    }else {
                        callBack.onFailed();
                    }
                } catch (Exception e) {
                    LogUtil.e(TAG, "getAdMannagerInfo file error " + e.getMessage());
                    callBack.onFailed();
                }

            }
        });
    }

    /**
     * onSucess runs after the AppConst ad fields are refreshed. onFailed runs on a network
     * failure, a null parse result, or any exception while reading the reply.
     */
    public interface OnAdMannagerInfoCallBack{
        void onSucess();
        void onFailed();
    }

	//发送网点发送请求状态
	public static void sendPreassembleInfo(String state, OnNetCallBack callBack){
		LogUtil.e(TAG,"sendPreassembleInfo ");
		// callBack may be null; every use in the callbacks checks for that first.
		if(isSendPreassembleInfo){
			return;
		}
		isSendPreassembleInfo = true;
		// Sends state, device id, android id, version and "common", with RetryWithDelay(2, 3000).
		ApiFactory.getEtmsApi().sendPreassembleState(state,Utils.getDeviceId(BaseApplication.INSTANCE),Utils.getAndroidId(BaseApplication.INSTANCE),Utils.getAppVersionName(BaseApplication.INSTANCE),"common").retryWhen(new RetryWithDelay(2,3000)).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Observer<ResponseBody>() {
			@Override public void onCompleted() {
				LogUtil.d(TAG, "onCompleted");
				isSendPreassembleInfo = false;
			}

			@Override public void onError(Throwable e) {
				isSendPreassembleInfo = false;
				if(callBack!=null)callBack.onError(e.getMessage());
			}

			@Override public void onNext(ResponseBody responseBody) {
				isSendPreassembleInfo = false;
				try {
					String messageBody = responseBody.string();
					if(callBack!=null)callBack.onCallBack(messageBody);
				} catch (IOException e) {
					LogUtil.e(TAG, "getPrepaymsg file error " + e.getMessage());
					if(callBack!=null)callBack.onError(e.getMessage());
				}
			}
		});
	}

    //注销获取注销code
    public static void getZhuXiaoCode(Context context, String st,String sign,OnZhuXiaoinfoCallBack callBack){
        if(isgetZhuXiaoCode){
            return;
        }
        isgetZhuXiaoCode = true;
        LogUtil.e(TAG, "sign "+sign);
        LogUtil.e(TAG, "phone "+st);
        LogUtil.e(TAG, "version "+Utils.getAppVersionName(context));
        LogUtil.e(TAG, "app "+AppConst.app);
        // Sends sign, st, version, app and "common". The outcome is read from the parsed
        // ZhuXiaoGetCodeInfo.
        ApiFactory.getLoginApi().zhuXiaoCode(sign,st,Utils.getAppVersionName(context),AppConst.app,"common").subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onCompleted() {
                LogUtil.e(TAG, "getZhuXiaoCode onCompleted ");
                isgetZhuXiaoCode = false;
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.e(TAG, "getZhuXiaoCode onerror " + e.getMessage());
                isgetZhuXiaoCode = false;
                callBack.onFailed(e.getMessage());
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                isgetZhuXiaoCode = false;
                try {
                    String response = responseBody.string();
                    LogUtil.e(TAG, "getZhuXiaoCode response" + response);

                    ZhuXiaoGetCodeInfo zhuXiaoGetCodeInfo = new Gson().fromJson(response, ZhuXiaoGetCodeInfo.class);
                    // An empty body parses to null and is reported with a fixed failure text. A
                    // non-zero rc passes the server's msg to onFailed.
                    if(zhuXiaoGetCodeInfo==null){
                        LogUtil.e(TAG, "getZhuXiaoCode 失败 " );
                        callBack.onFailed("获取验证码失败");
                    }else{
                       if(zhuXiaoGetCodeInfo.getRc() == 0){
                           LogUtil.e(TAG, "getZhuXiaoCode  成功 " );
                           callBack.onSucess();
                       }else{
                           LogUtil.e(TAG, "getZhuXiaoCode  失败 " +zhuXiaoGetCodeInfo.getMsg());
                           callBack.onFailed(zhuXiaoGetCodeInfo.getMsg());
                       }
                    }
                } catch (IOException e) {
                    LogUtil.e(TAG, "getZhuXiaoCode file error " + e.getMessage());
                    callBack.onFailed(e.getMessage());
                }

            }
        });
    }

    /**
     * onSucess means rc was 0. onFailed carries the server msg, a fixed text, or an exception
     * message.
     */
    public interface OnZhuXiaoinfoCallBack{
        void onSucess();
        void onFailed(String msg);
    }

    //二维码支付结果
    public static void getScanPayResultMsg(String orderId,OnCallBack onCallBack){
        if(isgetScanPayStateInfo){
            return;
        }
        isgetScanPayStateInfo = true;
        // Requests the scan-pay result for orderId. Failures give the literal "error " with a
        // trailing space, so callers should not compare it to "error".
        ApiFactory.getLoginApi().getScanResultMsg(orderId,"common").retryWhen(new RetryWithDelay(2,3000)).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onCompleted() {
                LogUtil.d(TAG, "onCompleted");
                isgetScanPayStateInfo = false;
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.d(TAG, "onError " + e.getMessage());
                onCallBack.onCallBack("error ");
                isgetScanPayStateInfo = false;
            }

            @Override public void onNext(ResponseBody responseBody) {
                LogUtil.d(TAG, "onNext");
                try {
                    // The flag is cleared inside the try, before the body is read.
                    isgetScanPayStateInfo = false;
                    String response = responseBody.string();
                    LogUtil.e(TAG, "getScanPayResultMsg " + response);
                    onCallBack.onCallBack(response);
                } catch (IOException e) {
                    LogUtil.e(TAG, "getScanPayResultMsg file error " + e.getMessage());
                    onCallBack.onCallBack("error ");
                }
            }
        });
    }


    public static void getRecAppMsg(Context context,OnCallBack onCallBack){
        if(isgetRecAppInfo){
            return;
        }
        isgetRecAppInfo = true;
        // Sends version, channel and "common". The raw body or "error " goes to the callback on
        // the io thread.
        ApiFactory.getEtmsApi().recAppInfo(Utils.getAppVersionName(context),Utils.getMetaValue(BaseApplication.INSTANCE,"BaiduMobAd_CHANNEL"),"common").retryWhen(new RetryWithDelay(2,3000)).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onCompleted() {
                LogUtil.d(TAG, "onCompleted");
                isgetRecAppInfo = false;
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.d(TAG, "onError " + e.getMessage());
                onCallBack.onCallBack("error ");
                isgetRecAppInfo = false;
            }

            @Override public void onNext(ResponseBody responseBody) {
                LogUtil.d(TAG, "onNext");
                try {
                    isgetRecAppInfo = false;
                    String response = responseBody.string();
                    LogUtil.e(TAG, "getScanPayResultMsg " + response);
                    onCallBack.onCallBack(response);
                } catch (IOException e) {
                    LogUtil.e(TAG, "getScanPayResultMsg file error " + e.getMessage());
                    onCallBack.onCallBack("error ");
                }
            }
        });
    }


    //********************领取华为用户注销**************************//
    public static void startHwZhuXiao(String st, String msg,OnZhuXiaoinfoCallBack callBack){
        // Shares isStartZhuXiao with startZhuXiao. Where startZhuXiao sends the stored phone name
        // and unionid, this sends the literal "phone" and an empty string. st and msg go last
        // before "common".
        if(isStartZhuXiao){
            return;
        }
        isStartZhuXiao = true;
        LogUtil.e(TAG,"phone  "+st);
        LogUtil.e(TAG,"code  "+msg);
        LogUtil.e(TAG, "app "+AppConst.app);
        ApiFactory.getEtmsApi().startZhuXiao(Utils.getAndroidId(BaseApplication.INSTANCE),Utils.getDeviceId(BaseApplication.INSTANCE),1,BaseApplication.INSTANCE.getUid(),AppConst.app,Utils.getAppVersionName(BaseApplication.INSTANCE),"phone","",st,msg,"common").subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onCompleted() {
                LogUtil.e(TAG, "startZhuXiao onCompleted ");
                isStartZhuXiao = false;
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.e(TAG, "startZhuXiao onerror " + e.getMessage());
                isStartZhuXiao = false;
                callBack.onFailed(e.getMessage());
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                isStartZhuXiao = false;
                try {
                    String response = responseBody.string();
                    LogUtil.e(TAG, "startZhuXiao response" + response);

                    ZhuXiaoInfo zhuXiaoInfo = new Gson().fromJson(response, ZhuXiaoInfo.class);
                    if(zhuXiaoInfo==null){
                        LogUtil.e(TAG, "startZhuXiao 失败 " );
                        callBack.onFailed("注销失败");
                    }else{
                        // Only rc 0 counts as cancelled. Any other rc passes the server's msg,
                        // which may itself be null.
                        if(zhuXiaoInfo.getRc() == 0){
                            LogUtil.e(TAG, "startZhuXiao  成功 " );
                            callBack.onSucess();
                        }else{
                            LogUtil.e(TAG, "startZhuXiao  失败 " );
                            callBack.onFailed(zhuXiaoInfo.getMsg());
                        }
                    }
                } catch (IOException e) {
                    LogUtil.e(TAG, "startZhuXiao file error " + e.getMessage());
                    callBack.onFailed(e.getMessage());
                }

            }
        });
    }




    //********************领取注销（华为，手机，微信)**************************//
    public static void startZhuXiao(String st, String msg,OnZhuXiaoinfoCallBack callBack){
        if(isStartZhuXiao){
            return;
        }
        isStartZhuXiao = true;
        if(TextUtils.isEmpty(st)||TextUtils.isEmpty(msg)){
            // release the busy flag so later attempts are not blocked
            isStartZhuXiao = false;
            return;
        }
        WxUserinfo wxUserinfo = null;
        if(BaseApplication.INSTANCE.getLoginType() == AppConst.TYPE_LOGIN_WEIXIN){
            // For weixin logins, the profile saved by resolveAccountinfo is read back from file.
            // It may be null when no profile was saved.
            wxUserinfo = (WxUserinfo) FileUtils.getObject( "微信数据",BaseApplication.getContext());

            LogUtil.e(TAG, wxUserinfo==null?"":wxUserinfo.getUnionid());
        }else if(BaseApplication.INSTANCE.getLoginType() == AppConst.TYPE_LOGIN_PHONE){

        }
        String phoneName = BaseApplication.INSTANCE.getPhoneName();
        // Falls back to BaseApplication's unionid, which getUserinfo sets, when there is no saved
        // profile or the login type is not weixin.
        String unionId = wxUserinfo==null?BaseApplication.INSTANCE.getUnionid():wxUserinfo.getUnionid();
        // Calls the same endpoint as startHwZhuXiao, with the phone name and unionid filled in.
        ApiFactory.getEtmsApi().startZhuXiao(Utils.getAndroidId(BaseApplication.INSTANCE),Utils.getDeviceId(BaseApplication.INSTANCE),1,BaseApplication.INSTANCE.getUid(),AppConst.app,Utils.getAppVersionName(BaseApplication.INSTANCE),phoneName,unionId,st,msg,"common").subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onCompleted() {
                LogUtil.e(TAG, "startZhuXiao onCompleted ");
                isStartZhuXiao = false;
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.e(TAG, "startZhuXiao onerror " + e.getMessage());
                isStartZhuXiao = false;
                callBack.onFailed(e.getMessage());
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                isStartZhuXiao = false;
                try {
                    String response = responseBody.string();
                    LogUtil.e(TAG, "startZhuXiao response" + response);

                    ZhuXiaoInfo zhuXiaoInfo = new Gson().fromJson(response, ZhuXiaoInfo.class);
                    if(zhuXiaoInfo==null){
                        LogUtil.e(TAG, "startZhuXiao 失败 " );
                        callBack.onFailed("注销失败");
                    }else{
                        if(zhuXiaoInfo.getRc() == 0){
                            LogUtil.e(TAG, "startZhuXiao  成功 " );
                            callBack.onSucess();
                        }else{
                            LogUtil.e(TAG, "startZhuXiao  失败 " );
                            callBack.onFailed(zhuXiaoInfo.getMsg());
                        }
                    }
                } catch (IOException e) {
                    LogUtil.e(TAG, "startZhuXiao file error " + e.getMessage());
                    callBack.onFailed(e.getMessage());
                }

            }
        });
    }

    /**
     * Sends the request and hands the raw reply to the callback, or "error ..." when it fails.
     */
    private static void requestForCallBack(rx.Observable<ResponseBody> request, OnCallBack onCallBack) {
        // There is no busy flag, so concurrent callers each send a request. The callback always
        // runs on an io-scheduler thread.
        request.subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.d(TAG, "onError " + e.getMessage());
                onCallBack.onCallBack("error " + e.getMessage());
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    onCallBack.onCallBack(responseBody.string());
                } catch (IOException e) {
                    LogUtil.e(TAG, "response error " + e.getMessage());
                    onCallBack.onCallBack("error " + e.getMessage());
                }
            }
        });
    }

    //自动续费说明页的配置图片
    public static void getcontractConfigMsg(int type, OnCallBack onCallBack) {
        // type picks the configuration to fetch. The reply is passed through unparsed.
        requestForCallBack(ApiFactory.getEtmsApi().getContractConfig(AppConst.app, type, "common"), onCallBack);
    }

    //保存宝宝信息到服务器
    public static void setBabyInfo(BabyInfoEntity entity, OnCallBack onCallBack) {
        // Sends the uid and every field of the entity. The getters run on the caller's thread,
        // before the request is subscribed.
        requestForCallBack(ApiFactory.getEtmsApi().setBabyInfo(BaseApplication.INSTANCE.getUid(), entity.getId(), entity.getName(),
                entity.getAge(), entity.getGender(), entity.getHeadimage(), "common"), onCallBack);
    }

    //获取用户数据，原样交给调用者解析
    public static void getUserinfoEnter(Context context, String uid, OnCallBack onCallBack) {
        // Same endpoint and arguments as getUserinfo, but with no -1 check, no busy flag and no
        // writes to BaseApplication. The caller parses the body.
        requestForCallBack(ApiFactory.getLoginApi().getUserinfo(uid, Utils.getAndroidId(context), Utils.isPad(context),
                Utils.getDeviceId(context), Utils.getAppVersionName(context), "common"), onCallBack);
    }

    //获取已购买的专辑
    public static void getPayGoodsInfo(Context context) {
        // The inner callback parses the reply's list field into Norvomex.Goods and stores it on
        // Norvomex.instance.
        requestForCallBack(ApiFactory.getEtmsApi().getPayGoods(BaseApplication.INSTANCE.getUid(), AppConst.app, "common"), new OnCallBack() {
            @Override
            public void onCallBack(String response) {
                try {
                    // A failure string such as "error timeout" is not JSON, so new JSONObject
                    // throws and mGoods keeps its old value. A reply without list gives optString
                    // "", which Gson parses to null, and that null is stored.
                    Norvomex.Goods goods = new Gson().fromJson(new JSONObject(response).optString("list"), Norvomex.Goods.class);
                    // When no Norvomex instance exists, the parsed goods are dropped.
                    if (Norvomex.instance != null) {
                        Norvomex.instance.mGoods = goods;
                    }
                } catch (Exception e) {
                    LogUtil.e(TAG, "getPayGoodsInfo " + e.getMessage());
                }
            }
        });
    }

    //意见反馈
    public static void postFeedBackInfo(String content, String contact, int type, OnCallBack onCallBack) {
        // Sends uid, content, contact, type, version and "common". The caller gets the raw reply
        // or "error " plus the message.
        requestForCallBack(ApiFactory.getEtmsApi().postFeedBack(BaseApplication.INSTANCE.getUid(), content, contact, type,
                Utils.getAppVersionName(BaseApplication.INSTANCE), "common"), onCallBack);
    }

    //兑换激活码
    public static void getDuiHuanInfo(String code, String activityId, OnCallBack onCallBack) {
        // Sends uid, code, activityId and "common". The raw reply or an error string goes to the
        // callback.
        requestForCallBack(ApiFactory.getEtmsApi().getDuiHuan(BaseApplication.INSTANCE.getUid(), code, activityId, "common"), onCallBack);
    }

    //获取活动信息（兑换活动id）
    public static void getActivityInfo(int uid, int type, OnCallBack onCallBack) {
        // Takes the uid as a parameter instead of reading BaseApplication, so the caller chooses
        // which account to query.
        requestForCallBack(ApiFactory.getEtmsApi().getActivity(uid, type, "common"), onCallBack);
    }

    //获取播放页广告配置
    public static void getAdInfo(OnCallBack onCallBack) {
        // Unlike getAdMannagerInfo, nothing is stored in AppConst; the caller parses the raw
        // reply.
        requestForCallBack(ApiFactory.getEtmsApi().getAdInfo(AppConst.app, Utils.getMetaValue(BaseApplication.INSTANCE, "BaiduMobAd_CHANNEL"),
                Utils.getAppVersionName(BaseApplication.INSTANCE), "common"), onCallBack);
    }

    /**
     * Keeps the episodes of a set reply as ProgramEntity rows, which the players read when
     * ACTION_GET_SET_ID_MSG arrives.
     */
    private static void storeSetPrograms(String messageBody) {
        // Any Gson or database exception is caught and only logged, so a bad body never stops the
        // broadcast in getSetRcommandInfo.
        try {
            SetRequesResp setResp = new Gson().fromJson(messageBody, SetRequesResp.class);
            // A null at any level (reply, list or res_list) leaves the table untouched.
            // insertOrReplaceInTx writes all rows in one transaction, replacing rows with matching
            // keys.
            if (setResp != null && setResp.list != null && setResp.list.res_list != null) {
                DBHelper.getInstance().getSession().getProgramEntityDao().insertOrReplaceInTx(setResp.list.res_list);
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "storeSetPrograms " + e.getMessage());
        }
    }
}
