/*
 * Shows the parent account panel: an avatar, a nickname, a login/logout button and an
 * account-cancel entry. All of it is driven by the uid and profile fields held in
 * BaseApplication.INSTANCE, where a uid above zero counts as logged in. checkLogin redraws the
 * panel from that state and then broadcasts ACTION_LOGOUT_RESULT. The receiver is registered in
 * onCreate and removed in onDestroy. It redraws after member info arrives and clears the stored
 * account after a cancel success.
 */
package com.norvomex.main.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.norvomex.main.AppConst;
import com.norvomex.main.BaseApplication;
import com.norvomex.main.activity.LoginActivity;
import com.norvomex.main.dialog.ZhuXiaoDialog;
import com.norvomex.main.network.ApiRequests;
import com.norvomex.main.splashad.InjectSplashGlobally;
import com.norvomex.main.util.LocalBroadcast;
import com.norvomex.main.util.LogUtil;
import com.norvomex.main.widgit.CircleImageView;
import com.dorronex.xbldhw.R;

import me.jessyan.autosize.AutoSize;
import me.jessyan.autosize.internal.CustomAdapt;
import me.jessyan.autosize.utils.ScreenUtils;

public class AccountFragment extends BaseFragment implements View.OnClickListener, CustomAdapt {
    public BaseApplication mBaseApplication = BaseApplication.INSTANCE;
    public String TAG = "AccountFragment";
    private CircleImageView mUserImag;
    private TextView mUserNicheng;
    private Button mLogin;
    private TextView mZhuXiao;
    public ZhuXiaoDialog mZXDlg;
    private boolean mResolvingError = false;

    /**
     * A cancel success first clears every stored account field through signOut and then redraws;
     * any exception is only logged. A member-info result only redraws.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            LogUtil.e(TAG, "action : " + action);


            if (action.equals("ACTION_ZHUXIAO_SUCCESS_RESULT")) {
                try {
                    signOut();
                    checkLogin();
                } catch (Exception e) {
                    LogUtil.e(TAG, "注销成功接时 error " + e.getMessage());
                }
            } else if (action.equals("ACTION_GETMEMBERINFO_RESULT")) {
                checkLogin();
            }
        }
    };

    @Override
    protected String getUiName() {
        return "p6";
    }

    @Override
    public boolean isBaseOnWidth() {
        return false;
    }

    /**
     * Scales by height in three bands. A SCREEN_HEIGHT of 1200, or of 1400 and above, uses 400 dp.
     * Otherwise, a height of 800 or less or a DPI under 330 uses twice the DPI, so DPI 240 gives
     * 480 dp. Every other case uses 330 dp.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (AppConst.SCREEN_HEIGHT==1200||AppConst.SCREEN_HEIGHT==1400||AppConst.SCREEN_HEIGHT>1400) {
            AutoSize.autoConvertDensity(getActivity(), 400f, false);
        } else {

            if (AppConst.SCREEN_HEIGHT == 800 || AppConst.SCREEN_HEIGHT < 800 || AppConst.DPI < 330) {
                AutoSize.autoConvertDensity(getActivity(), AppConst.DPI * 2, false);
            } else {
                AutoSize.autoConvertDensity(getActivity(), 330f, false);
            }
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected int getLayoutName() {
        return R.layout.fragment_account_other;
    }

    @Override
    protected boolean isNeedShowLoadingView() {
        return false;
    }

    /**
     * initView must run before getData, because checkLogin writes to the views it looks up.
     */
    @Override
    protected void init() {
        initView();
        getData();
    }
    private void initView() {
        mUserImag = (CircleImageView)getView().findViewById(R.id.image_acc_user);
        mLogin = (Button)getView().findViewById(R.id.login_id);
        mLogin.setOnClickListener(this);
        mZhuXiao = (TextView)getView().findViewById(R.id.zhuxiao);
        mZhuXiao.setOnClickListener(this);
        mUserNicheng = (TextView)getView().findViewById(R.id.user_nicheng);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.e(TAG, "onCreate");
        // With a stored uid above zero, this requests that user's info. The receiver registered
        // next listens for the member-info and cancel-success actions until onDestroy.
        if (BaseApplication.INSTANCE.getUid() > 0) {
            ApiRequests.getUserinfo(getActivity(), BaseApplication.INSTANCE.getUid() + "",false);
        }
        LocalBroadcast.getLocalBroadcast().registerReceivers(new String[]{"ACTION_ZHUXIAO_SUCCESS_RESULT",
                        "ACTION_GETMEMBERINFO_RESULT",
                        "ACTION_ZHUXIAO_SUCCESS_RESULT"},
                broadcastReceiver);
    }

    private void getData() {
        checkLogin();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Redraws each time the fragment is shown again, so the panel matches the current stored
        // state.
        if (!hidden) {
            getData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (broadcastReceiver != null) {
            LocalBroadcast.getLocalBroadcast().unregisterReceiver(broadcastReceiver);
        }
    }


    @Override
    public void onClick(View v) {
        // Every click, on any view, stores the current time in InjectSplashGlobally.time.
        InjectSplashGlobally.time = System.currentTimeMillis();
        switch (v.getId()) {
            case R.id.login_id:
                // A uid below 1 means logged out, and the tap opens LoginActivity with type 1.
                // Otherwise the tap logs out locally by resetting only the uid, name and image;
                // signOut clears more fields.
                if (BaseApplication.INSTANCE.getUid() < 1) {
                    //未登录跳转到实名登陆界面
                    StatService.onEvent(getActivity(), "click_go_login", "点击进入登录", 1);
                    StatService.onEvent(getActivity(), "parents_click_login", "家长中心点击登录按钮", 1);
                    Intent loginIntent = new Intent(getActivity(), LoginActivity.class);
                    loginIntent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    loginIntent.putExtra("type", 1);
                    startActivity(loginIntent);
                } else {
                    StatService.onEvent(getActivity(), "parents_click_exit", "家长中心点击退出按钮", 1);
                    //退出功能
                    BaseApplication.INSTANCE.setUid(-1);
                    BaseApplication.INSTANCE.setUserName("");
                    BaseApplication.INSTANCE.setUserImg("");
                }
                // Redraws at once in both branches.
                checkLogin();
                break;
            case R.id.zhuxiao:
                showZhuXiaoDlg();
                break;
            default:
                break;
        }
    }

    /**
     * Creates the dialog on first use and reuses it for later taps.
     */
    private void showZhuXiaoDlg() {
        if (mZXDlg == null) {
            mZXDlg = new ZhuXiaoDialog();
        }
        mZXDlg.show(getFragmentManager(), "zhuxiao");
    }


    /**
     * A uid above zero shows the logout label, the nickname and the cancel entry; otherwise the
     * login label is shown and both are hidden. The stored image and name must not be null, since
     * equals is called on them. An empty image URL falls back to the default avatar and an empty
     * name to a placeholder label. ACTION_LOGOUT_RESULT is broadcast on every call, logged in or
     * not.
     */
    public void checkLogin() {
        LogUtil.e(TAG, "设置按钮显示");
        if (BaseApplication.INSTANCE.getUid() > 0) {
            mLogin.setText("退出当前账号");
            mUserNicheng.setVisibility(View.VISIBLE);
            mUserNicheng.setText(BaseApplication.INSTANCE.getUserName());
            mZhuXiao.setVisibility(View.VISIBLE);
        } else {
            mLogin.setText(getResources().getString(R.string.hwshiming));
            mUserNicheng.setVisibility(View.GONE);
            mZhuXiao.setVisibility(View.GONE);
        }
        if (!BaseApplication.INSTANCE.getUserImg().equals("")) {
            Glide.with(mContext).load(BaseApplication.INSTANCE.getUserImg()).into(mUserImag);
        } else {
            mUserImag.setImageResource(R.mipmap.gender_male);
        }
        if (!BaseApplication.INSTANCE.getUserName().equals("")) {
            mUserNicheng.setText(BaseApplication.INSTANCE.getUserName());
        } else {
            mUserNicheng.setText("会员名称");
        }
        Intent intent = new Intent("ACTION_LOGOUT_RESULT");
        LocalBroadcast.getLocalBroadcast().sendBroadcast(intent);
    }

    /**
     * Resets the uid to -1 and clears the vip flags, names and image URLs, including the hw and
     * old copies.
     */
    private void signOut() {
        BaseApplication.INSTANCE.setUid(-1);
        BaseApplication.INSTANCE.setVip(false);
        BaseApplication.INSTANCE.setUserName("");
        BaseApplication.INSTANCE.setUserImg("");
        BaseApplication.INSTANCE.setHwuserImg("");
        BaseApplication.INSTANCE.setHwuserName("");
        BaseApplication.INSTANCE.setOldVip(false);
        BaseApplication.INSTANCE.setOldHwuserImg("");
        BaseApplication.INSTANCE.setOldHwuserName("");
    }

    private void signIn() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        checkLogin();
    }

    /**
     * Returns 400 dp for a SCREEN_HEIGHT of 1400 or more and 330 dp otherwise. Unlike
     * onCreateView, it has no 1200 band and no DPI band.
     */
    @Override
    public float getSizeInDp() {
        LogUtil.e(TAG, "getSizeInDp  SCREEN_WIDTH " + AppConst.SCREEN_WIDTH);
        ScreenUtils.getScreenSize(getActivity());
        if (AppConst.SCREEN_HEIGHT==1400||AppConst.SCREEN_HEIGHT>1400) {
            return 400f;
        }
        return 330f;
    }
}
