/*
 * Drives an account screen backed by an HMS HuaweiApiClient with the HuaweiId sign-in API. One
 * button signs in or out, and the screen shows the user's nickname, avatar and a cancel-account
 * entry. Account state lives in BaseApplication.INSTANCE (hwid, user name, image, vip, uid), and
 * an empty hwid means signed out. init finds the views and then builds and connects the client.
 * Connection callbacks, the sign-in and sign-out result callbacks and onActivityResult each end in
 * checkLogin, which redraws the views from that shared state. A local broadcast of cancel-account
 * success triggers signOut, and sign-in or sign-out success broadcasts ACTION_GETMEMBERINFO_RESULT
 * to other receivers.
 */
package com.norvomex.main.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.hms.api.ConnectionResult;
import com.huawei.hms.api.HuaweiApiAvailability;
import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.client.PendingResult;
import com.huawei.hms.support.api.client.ResultCallback;
import com.huawei.hms.support.api.hwid.HuaweiId;
import com.huawei.hms.support.api.hwid.HuaweiIdSignInOptions;
import com.huawei.hms.support.api.hwid.SignInHuaweiId;
import com.huawei.hms.support.api.hwid.SignInResult;
import com.huawei.hms.support.api.hwid.SignOutResult;
import com.norvomex.main.AppConst;
import com.norvomex.main.BaseApplication;
import com.norvomex.main.util.MD5;
import com.norvomex.main.dialog.ZhuXiaoDialog;
import com.norvomex.main.dialog.ZhuXiaoYzmGuoqiDialog;
import com.norvomex.main.network.ApiRequests;
import com.norvomex.main.splashad.InjectSplashGlobally;
import com.norvomex.main.util.LocalBroadcast;
import com.norvomex.main.util.LogUtil;
import com.norvomex.main.util.Utils;
import com.norvomex.main.view.CornerTransform;
import com.norvomex.main.widgit.CircleImageView;
import com.dorronex.xbldhw.R;

import me.jessyan.autosize.AutoSize;
import me.jessyan.autosize.internal.CustomAdapt;
import me.jessyan.autosize.utils.ScreenUtils;

/**
 * The fragment is its own listener for HMS connection results and for view clicks. CustomAdapt
 * lets AutoSize take this screen's design size from getSizeInDp and isBaseOnWidth.
 */
public class AccountHWFragment extends BaseFragment implements HuaweiApiClient.OnConnectionFailedListener, HuaweiApiClient.ConnectionCallbacks, View.OnClickListener, CustomAdapt {
    public BaseApplication mBaseApplication = BaseApplication.INSTANCE;
    public String TAG = "AccountFragment";
    private CircleImageView mUserImag;
    private Button mLogin;
    private TextView mUserNicheng;
    /**
     * Held publicly as an instance field; nothing in this class creates or shows it.
     */
    public ZhuXiaoYzmGuoqiDialog mGqDlg;

    @Override
    protected int getLayoutName() {
        return R.layout.fragment_account_new;
    }

    @Override
    protected void init() {
        // The views are looked up before the client is built, because every connection and result
        // callback reaches checkLogin, which dereferences mLogin, mUserNicheng and mZhuXiao.
        initView();
        getData();
    }

    private void initView() {
        try {
            // getView() is only non-null after onCreateView has returned. Any lookup failure is
            // caught and logged, which leaves the remaining view fields null.
            mUserImag = (CircleImageView)getView().findViewById(R.id.image_acc_user);
            mLogin = (Button) getView().findViewById(R.id.login_id);
            mLogin.setOnClickListener(this);
            mZhuXiao = getView().findViewById(R.id.zhuxiao);
            mZhuXiao.setOnClickListener(this);
            mUserNicheng = getView().findViewById(R.id.user_nicheng);
        } catch (Exception e) {
            LogUtil.e(TAG,"error "+e.getMessage());
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.e(TAG,"onCreate");
        // User info is requested with whatever hwid is stored at creation time, before the client
        // connects. The receiver registered here is unregistered in onDestroy.
        ApiRequests.getHuaWeiUserinfo(getActivity(),BaseApplication.INSTANCE.getHwid(),false);
        LocalBroadcast.getLocalBroadcast().registerReceivers(new String[] {
                "ACTION_ZHUXIAO_SUCCESS_RESULT",
        }, broadcastReceiver);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Density must be converted before super.onCreateView inflates the layout, or views are
        // sized with the old density. Heights of 1200 or 1400 and up use 400. Heights of 800 or
        // less, or a DPI below 330, use DPI * 2 (DPI 240 gives 480). Anything else uses 330.
        if (AppConst.SCREEN_HEIGHT == 1200||AppConst.SCREEN_HEIGHT == 1400 || AppConst.SCREEN_HEIGHT > 1400) {
            AutoSize.autoConvertDensity(getActivity(), 400, false);
        } else if (AppConst.SCREEN_HEIGHT == 800 || AppConst.SCREEN_HEIGHT < 800||AppConst.DPI<330) {
            AutoSize.autoConvertDensity(getActivity(), AppConst.DPI * 2, false);
        } else{
            AutoSize.autoConvertDensity(getActivity(), 330, false);
        }
        View view = super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    /**
     * Runs from init and again each time the fragment is shown after being hidden, so the HMS
     * client is rebuilt on every show.
     */
    private void getData() {
        LogUtil.e(TAG,"getData");
        initHuaweiZhanghu();
        HMSAgent.init(getActivity());
    }

    private HuaweiApiClient client;

    private void initHuaweiZhanghu() {
        try {
            HuaweiIdSignInOptions signInOptions = new HuaweiIdSignInOptions.
                    Builder(HuaweiIdSignInOptions.DEFAULT_SIGN_IN).build();

            // The earlier client is disconnected before it is replaced, so a rebuild from
            // onHiddenChanged does not leave the old connection open with its callbacks still
            // pointing at this fragment.
            if (client != null) {
                client.disconnect();
            }
            client = new HuaweiApiClient.Builder(getActivity())
                    .addApi(HuaweiId.SIGN_IN_API, signInOptions)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .build();

            client.connect(getActivity());

            // The flag is read right after connect(). If the client is not connecting at that
            // point, the stored hwid is cleared and later redraws show the signed-out state.
            // Exceptions here are swallowed, which can leave client null.
            boolean iscon = client.isConnecting();
            LogUtil.d(TAG, "账户是否连接 iscon="+iscon);
            if (!iscon) {
                BaseApplication.INSTANCE.setHwid("");
            }
        } catch (Exception e) {

        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            getData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back from the HMS resolve screen. resolveError starts it on the activity, so its result
        // never reaches onActivityResult here.
        if (mResolvingError) {
            mResolvingError = false;
            // Reconnects only when no attempt is in progress and none has succeeded, so connect is
            // not called twice on one client.
            if (client != null && !client.isConnecting() && !client.isConnected()) {
                client.connect(getActivity());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        client.disconnect();
        if (broadcastReceiver != null) {
            LocalBroadcast.getLocalBroadcast().unregisterReceiver(broadcastReceiver);
        }
    }

    @Override
    public void onClick(View view) {
        // Every click, whatever its target, writes the current time into this shared static field.
        InjectSplashGlobally.time = System.currentTimeMillis();
        switch (view.getId()) {
            case R.id.image_acc_user:
                break;
            case R.id.zhuxiao:
                showZhuXiaoDlg();
                break;
            case R.id.login_id:
                // The button signs out only when the preload flag is true and an hwid is stored.
                // Every other case signs in; for example, with the preload flag false, a tap signs
                // in even when an hwid is stored.
                boolean isHuaWei = BaseApplication.INSTANCE.isHuaweiPreload();
                if (isHuaWei && !BaseApplication.INSTANCE.getHwid().equals("")) {
                    LogUtil.e(TAG,"signOut");
                    StatService.onEvent(getActivity(), "parents_click_exit", "家长中心点击退出按钮", 1);
                    signOut();
                } else {
                    LogUtil.e(TAG,"signIn");
                    StatService.onEvent(getActivity(), "click_go_login", "点击进入登录", 1);
                    StatService.onEvent(getActivity(), "parents_click_login", "家长中心点击登录按钮", 1);
                    signIn();
                }
                break;
            default: {
                break;
            }
        }
    }
    public ZhuXiaoDialog mZXDlg;
    private TextView mZhuXiao;

    private void showZhuXiaoDlg(){
        // The dialog is not shown without a signed-in id. It is created once and then reused on
        // later taps.
        if (TextUtils.isEmpty(BaseApplication.INSTANCE.getHwid())) {
            return;
        }
       if (mZXDlg == null) {
           mZXDlg = new ZhuXiaoDialog();
       }
        mZXDlg.show(getFragmentManager(), "zhuxiao");
    }
    @Override
    public void onConnected() {
        LogUtil.e(TAG, "已经登录");
        // Clearing the flag here lets a later connection failure start a new resolve screen.
        mResolvingError = false;
        checkLogin();
    }

    /**
     * Rebuilds the signed-in or signed-out look from BaseApplication alone. A non-empty hwid gives
     * the sign-out label, a refreshed user-info request, the nickname and the cancel-account
     * entry; an empty hwid shows the sign-in string and hides both. The avatar is chosen
     * separately, from the stored image URL or a default mipmap.
     */
    public void checkLogin() {
        LogUtil.e(TAG, "设置按钮显示");
        if (!TextUtils.isEmpty(BaseApplication.INSTANCE.getHwid())) {
            mLogin.setText("退出当前账号");
            ApiRequests.getHuaWeiUserinfo(mContext,BaseApplication.INSTANCE.getHwid(),false);
            mUserNicheng.setVisibility(View.VISIBLE);
            mUserNicheng.setText(BaseApplication.INSTANCE.getHwuserName());
            mZhuXiao.setVisibility(View.VISIBLE);
        } else {
            mLogin.setText(getResources().getString(R.string.hwshiming));
            mUserNicheng.setVisibility(View.GONE);
            mZhuXiao.setVisibility(View.GONE);
        }
        if (!BaseApplication.INSTANCE.getHwuserImg().equals("")) {
            Glide.with(mContext).load(BaseApplication.INSTANCE.getHwuserImg()).into(mUserImag);
        } else {
            mUserImag.setImageResource(R.mipmap.gender_male);
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
        // Reconnects after a suspension unless the activity is finishing. The toast appears only
        // in debug builds.
        if (!getActivity().isFinishing()) {
            client.connect(getActivity());
        }
        LogUtil.i("XBL_PAY", "HuaweiApiClient 连接断开");
        if (LogUtil.DEBUG){
            Toast.makeText(getActivity(), "HuaweiApiClient 连接断开", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        int errorCode = connectionResult.getErrorCode();
        LogUtil.i("XBL_PAY", "HuaweiApiClient连接失败，错误码：" + errorCode);
        Utils.setToast(getActivity(),"HuaweiApiClient连接失败，错误码：" + errorCode,10);
        if (mResolvingError) {
            //避免连续点击触发多次错误界面
            return;
        } else if (HuaweiApiAvailability.getInstance().isUserResolvableError(errorCode)) {
            // Only user-resolvable errors open the HMS resolve screen. The flag is set first, so
            // further failures return early until onResume clears it and reconnects. Other errors
            // go straight to checkLogin.
            Log.e("hmssdk", "onConnectionFailed");

            mResolvingError = true;
            HuaweiApiAvailability.getInstance().resolveError(getActivity(), errorCode,
                    REQUEST_HMS_RESOLVE_ERROR);
        }
        checkLogin();
    }

    /**
     * Request code given to resolveError.
     */
    private static final int REQUEST_HMS_RESOLVE_ERROR = 1000;
    private boolean mResolvingError = false;


    private void signIn() {
        // When the client is not connected, this only starts a connect and returns. onConnected
        // just redraws the views, so the user must tap again to sign in.
        if (client.isConnected() == false) {
            LogUtil.i(TAG,"登录帐号失败，原因：HuaweiApiClient未连接"+client.isConnected());
            client.connect(getActivity());
            return;
        }

        // The outcome, including the cases that need a further HMS screen, arrives in
        // SignInResultCallback.
        PendingResult<SignInResult> result = HuaweiId.HuaweiIdApi.signIn(getActivity(),client);
        result.setResultCallback(new SignInResultCallback());

    }

    private void signOut() {
        // Same pattern as signIn: with no connection it only reconnects and returns, without
        // signing out.
        if (client.isConnected() == false) {
            Log.i(TAG,"退出登录失败，原因：HuaweiApiClient未连接");
            client.connect(getActivity());
            return;
        }
        PendingResult<SignOutResult> result = HuaweiId.HuaweiIdApi.signOut(client);
        result.setResultCallback(new SignOutResultCallback());
    }

    /**
     * These codes are used when SignInResultCallback launches an HMS intent, and onActivityResult
     * uses them to tell which step has returned.
     */
    private static final int REQUEST_SIGN_IN_UNLOGIN = 1002;        // 未登录后进行登录
    private static final int REQUEST_SIGN_IN_AUTH = 1003;           // 登录后进行授权
    private static final int REQUEST_SIGN_IN_CHECK_PASSWORD = 1005;
    private SignInHuaweiId mHuaweiId = null;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SIGN_IN_UNLOGIN) {
            if (resultCode == Activity.RESULT_OK) {
                Log.i(TAG,"用户登录成功");
                signIn();
            } else {
                Log.i(TAG,"用户登录失败或者未登录");
            }
        } else if (requestCode == REQUEST_SIGN_IN_AUTH) {
            if (resultCode == Activity.RESULT_OK) {
                Log.i(TAG,"用户已经授权");
                SignInResult result = HuaweiId.HuaweiIdApi.getSignInResultFromIntent(data);
                if (result.isSuccess()) {
                    Log.i(TAG,"用户授权成功，直接返回帐号信息");
                    mHuaweiId = result.getSignInHuaweiId();
                    // The stored id is "hw_" followed by the MD5 of the open id, never the raw
                    // open id. SignInResultCallback builds it the same way, so both paths give the
                    // same hwid for one account.
                    String md5HuaweiId = "hw_" + MD5.md5(mHuaweiId.getOpenId());
                    BaseApplication.INSTANCE.setHwid(md5HuaweiId);
                    BaseApplication.INSTANCE.setHwuserImg(mHuaweiId.getPhotoUrl());
                    BaseApplication.INSTANCE.setHwuserName(mHuaweiId.getDisplayName());
                    Toast.makeText(getActivity(), "登录成功", Toast.LENGTH_SHORT).show();
                    StatService.onEvent(getActivity(), "login_success", "登录成功", 1);
                    StatService.onEvent(getActivity(), "parents_click_exit", "家长中心登录成功", 1);
                    // Tells other local receivers that account state has changed.
                    LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("ACTION_GETMEMBERINFO_RESULT"));
                } else {
                    Log.i(TAG,"授权失败 失败原因:" +  result.getStatus().toString());
                }
            } else {
                Log.i(TAG,"用户未授权");
            }
        } else if (requestCode == REQUEST_SIGN_IN_CHECK_PASSWORD) {
            if (resultCode == Activity.RESULT_OK) {
                signIn();
            }
        }
        checkLogin();
    }

    /**
     * Handles the signIn result. Success stores the account; status codes 2001, 2002 and 2004 each
     * launch the intent carried in getData() under its own request code; any other status is only
     * logged.
     */
    private class SignInResultCallback implements ResultCallback<SignInResult> {
        @Override
        public void onResult(SignInResult signInResult) {

            if (signInResult.isSuccess()) {
                mHuaweiId = signInResult.getSignInHuaweiId();
                LogUtil.e(TAG, "昵称:" + mHuaweiId.getDisplayName());
                LogUtil.e(TAG, "openid:" + mHuaweiId.getOpenId());
                LogUtil.e(TAG, "头像url:" + mHuaweiId.getPhotoUrl());
                LogUtil.e(TAG, "登录成功");
                // The rounded-corner avatar (6.67 dp corners, shade placeholder and error image)
                // is loaded only for a non-empty photo URL. equals() is called on the URL, so it
                // must not be null here.
                if(!mHuaweiId.getPhotoUrl().equals("")) {
                    RequestOptions options = new RequestOptions().transform(new CornerTransform(Utils.dip2px(mContext,6.67f), CornerTransform.CornerType.ALL))
                            .placeholder(R.mipmap.ic_head_shade)
                            .error(R.mipmap.ic_head_shade);
                    Glide.with(mContext).load(mHuaweiId.getPhotoUrl())
                            .apply(options)
                            .into(mUserImag);

                }
                String md5HuaweiId = "hw_" + MD5.md5(mHuaweiId.getOpenId());
                LogUtil.e(TAG, "md5HuaweiId " + md5HuaweiId);
                LogUtil.e(TAG, "HuaweiId.getOpenId() " + mHuaweiId.getOpenId());
                BaseApplication.INSTANCE.setHwid(md5HuaweiId);
                BaseApplication.INSTANCE.setHwuserImg(mHuaweiId.getPhotoUrl());
                BaseApplication.INSTANCE.setHwuserName(mHuaweiId.getDisplayName());
                Toast.makeText(getActivity(), "登录成功", Toast.LENGTH_SHORT).show();
                StatService.onEvent(getActivity(), "login_success", "登录成功", 1);

                // Fetches server-side user info with the new hwid right after it is stored.
                ApiRequests.getHuaWeiUserinfo(getActivity(),md5HuaweiId,false);


            } else if (signInResult.getStatus().getStatusCode() == 2001) {
                LogUtil.i(TAG,"帐号未登录");
                Intent intent = signInResult.getData();
                // A result without an intent cannot be continued and is only logged. The same
                // holds for the 2002 and 2004 branches.
                if(intent != null) {
                    startActivityForResult(intent, REQUEST_SIGN_IN_UNLOGIN);
                } else {
                    LogUtil.e(TAG, "未登录，无法调起登录");
                }
            } else if (signInResult.getStatus().getStatusCode() == 2002) {
                Log.i(TAG,"帐号已登录，需要用户授权");
                Intent intent = signInResult.getData();
                if(intent != null) {
                    startActivityForResult(intent, REQUEST_SIGN_IN_AUTH);
                } else {
                    LogUtil.e(TAG,"帐号已登录，授权异常");
                }
            } else if (signInResult.getStatus().getStatusCode() == 2004) {
                Intent intent = signInResult.getData();
                if(intent != null) {
                    startActivityForResult(intent, REQUEST_SIGN_IN_CHECK_PASSWORD);
                } else {
                    LogUtil.e(TAG,"检验密码异常");
                }
            } else if (signInResult.getStatus().getStatusCode() == 2005) {
                LogUtil.e(TAG,"网络异常");
            } else {
                LogUtil.e(TAG,"异常");
            }
                // Runs for every status, so the button label tracks whatever the shared state now
                // holds.
                checkLogin();
        }
    }

    /**
     * Status code 0 is the only success case. On success, all account state is reset: hwid and
     * name and image become empty, vip becomes false and uid becomes -1, and then the member-info
     * broadcast goes out.
     */
    private class SignOutResultCallback implements ResultCallback<SignOutResult> {
        @Override
        public void onResult(SignOutResult signOutResult) {
            if (signOutResult.getStatus().getStatusCode() == 0) {
                Utils.setToast(getActivity(),"华为账户退出成功",10);
                Log.i(TAG,"退出登录成功");
                Toast.makeText(getActivity(), "成功退出", Toast.LENGTH_SHORT).show();
                StatService.onEvent(getActivity(), "parents_exit_success", "家长中心退出成功", 1);
                BaseApplication.INSTANCE.setHwid("");
                BaseApplication.INSTANCE.setVip(false);
                BaseApplication.INSTANCE.setHwuserName("");
                BaseApplication.INSTANCE.setHwuserImg("");
                BaseApplication.INSTANCE.setUid(-1);
                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("ACTION_GETMEMBERINFO_RESULT"));
            } else {
                Utils.setToast(getActivity(),"华为账户退出失败",10);
                Log.i(TAG,"退出登录失败");
            }
            checkLogin();
        }
    }

    @Override
    public float getSizeInDp()  {
        LogUtil.e(TAG, "getSizeInDp  SCREEN_WIDTH " + AppConst.SCREEN_WIDTH);
        ScreenUtils.getScreenSize(getActivity());
        // Same height buckets and DPI cutoff (330) as onCreateView. DPI 300
        // gives 600 here.
        if (AppConst.SCREEN_HEIGHT == 1200||AppConst.SCREEN_HEIGHT == 1400 || AppConst.SCREEN_HEIGHT > 1400) {
            return 400;
        } else if (AppConst.SCREEN_HEIGHT == 800 || AppConst.SCREEN_HEIGHT < 800||AppConst.DPI<330) {
            return AppConst.DPI * 2;
        } else {
            return 330;
        }
    }

    @Override
    public boolean isBaseOnWidth() {
        // False makes AutoSize adapt to screen height, so getSizeInDp is taken as the design
        // height.
        return false;
    }
    /**
     * The cancel-account success broadcast signs the user out. Exceptions from signOut, for
     * example when client was never built, are logged instead of propagated.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            LogUtil.e(TAG, "action : " + action);
            if (action.equals("ACTION_ZHUXIAO_SUCCESS_RESULT")) {
                    try {
                        signOut();
                    } catch (Exception e) {
                        LogUtil.e(TAG, "注销成功接时 error " + e.getMessage());
                    }
            }
        }
    };
    @Override
    protected boolean isNeedShowLoadingView() {
        return false;
    }

    @Override
    protected String getUiName() {
        return "p6";
    }

}
