/*
 * Runs the parent settings screen: it shows the current baby's name, age and avatar and the
 * membership state, and lets the parent change play-time limits, rest intervals, the bedtime
 * window, the wifi preference, the avatar, redeem activation codes, check for updates and log out.
 * Every setting is read from and written back to BaseApplication.INSTANCE. The baby profile
 * arrives from the server through getUserInfo into mUserBean, and loadLocalData renders it and
 * mirrors it into the greenDAO table under key 1001 or 1002. Network callbacks parse JSON with
 * Gson and switch to the UI thread before touching views, and a local broadcast named
 * ACTION_GETMEMBERINFO_RESULT triggers a re-render.
 */
package com.norvomex.main.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.norvomex.greendao.gen.BabyInfoEntityDao;
import com.norvomex.main.AppConst;
import com.norvomex.main.BaseApplication;
import com.norvomex.main.Norvomex;
import com.norvomex.main.bean.DuiHuanPreInfo;
import com.norvomex.main.bean.JiHuoInfo;
import com.norvomex.main.bean.UserInfo;
import com.norvomex.main.bean.VersionInfo;
import com.norvomex.main.controller.SoundPool;
import com.norvomex.main.database.DBHelper;
import com.norvomex.main.dialog.DialogAdapter;
import com.norvomex.main.dialog.DialogFactory;
import com.norvomex.main.dialog.JiHuomaDialog;
import com.norvomex.main.model.WxUserinfo;
import com.norvomex.main.model.entity.BabyInfoEntity;
import com.norvomex.main.net.ImageUploader;
import com.norvomex.main.net.LogReport;
import com.norvomex.main.network.ApiRequests;
import com.norvomex.main.util.CheckNet;
import com.norvomex.main.util.FileUtils;
import com.norvomex.main.util.LocalBroadcast;
import com.norvomex.main.util.LogUtil;
import com.norvomex.main.util.Utils;
import com.norvomex.main.view.picker.TimeSleepPickerDialog;
import com.norvomex.main.widgit.CircleImageView;
import com.dorronex.xbldhw.R;
import com.zhy.autolayout.AutoLayoutActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class ParentSettingActivity extends AutoLayoutActivity implements View.OnClickListener {

    private final static String TAG = "ParentSettingActivity";

    private LinearLayout layoutName;
    private TextView mNameTv, mAgeTv, mVipTv, mSleepStartTv, mSleepEndTv;
    /**
     * Set to true whenever the parent confirms a bedtime or a wake-up time in the picker.
     */
    private boolean hasModifyUserInfo = false;
    private WxUserinfo mUser;
    /**
     * Latest profile returned by getUserInfo. It is null until the first successful response, and
     * a response without a bean sets it back to null. The online branch of loadLocalData draws and
     * stores nothing from it while it is null.
     */
    public UserInfo.UserInfoBean mUserBean;
    /**
     * Snapshot of BaseApplication.INSTANCE.getUserInfoBean(), refreshed by each call to getData.
     */
    private UserInfo.UserInfoBean mUserInfo;
    private ImageView mVipIv, mStartIv, mEndIv, modifyImg, mBabyAdd;
    private CircleImageView ivGender;
    private Button mFeedback, mVersionBtn;
    private ToggleButton mUsertime, mResttime, mSleeptime;
    private RadioButton mRadio5, mRadio10, mRadio15, mRadio30, mRadio45, mRadio60, mWifiOnly, mFWifiOnly;
    private RadioButton mTuisong;
    private RadioGroup mRadioGroupRest, mRadioGroupDuration;
    private ImageView mBackIv, mActiveNum;
    private TimeSleepPickerDialog timeDialog;
    /**
     * Tells the shared picker callback whether to store the result as bedtime (true) or wake-up
     * time (false). The dialog and its listener are built only once, so this flag is the only
     * thing that routes each result.
     */
    private boolean isSleeptimeSet = false;
    /**
     * Cached bedtime and wake-up hour and minute. setRestTime fills them, and they seed the picker
     * each time it opens.
     */
    private int mStartHour, mStartMin, mEndHour, mEndMin;
    private ImageView mExit;
    private JiHuomaDialog mDlg;
    /**
     * Current redeem campaign, filled asynchronously by getDuihuanActvityId. While it is null,
     * showJiHuomaDlg shows a toast instead of the dialog.
     */
    private DuiHuanPreInfo.DuiHuanBean mDuihuan;
    private RecyclerView recyclerviewRecord;
    private TextView tvEmpty, mUid, mVersion;
    /**
     * Cached database row for the current baby. Its id is 1001 when getCurrentBabyId() is 1 and
     * 1002 for any other id.
     */
    private BabyInfoEntity babyInfoEntity;
    private BabyInfoEntityDao mBabyInfoEntityDao;
    private HorizontalScrollView scrollLayout;
    private ProgressBar mBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_layout);

        // Forces the wifi-only flag on each time the screen opens; onDestroy sets it on again when
        // the screen closes.
        BaseApplication.INSTANCE.setWifiOnly(true);
        try {
            // Without Norvomex.instance the screen is not built. The activity finishes and asks
            // Utils.restart to relaunch.
            if (Norvomex.instance == null) {
                finish();
                Utils.restart(this);
            } else {
                // The order matters: initData obtains the DAO and sets the radios before
                // initListener attaches listeners, so this first sync does not fire the listeners.
                initView();
                initData();
                initListener();
                // Runs after initView and may replace the membership text that initView just
                // wrote.
                verifyVipInfo();
                // Starts fetching the redeem campaign early so that mDuihuan is usually ready when
                // the parent taps the activation icon.
                getDuihuanActvityId();
            }

            // Registered in both branches; onDestroy unregisters the same receiver instance.
            LocalBroadcast.getLocalBroadcast().registerReceivers(new String[]{
                    "ACTION_GETMEMBERINFO_RESULT"
            }, broadcastReceiver);
        } catch (Exception e) {
            // Any exception during setup is only logged, so the screen can remain partly
            // initialised.
            LogUtil.e(TAG, "error on create");
        }
    }

    private void initView() {
        scrollLayout = (HorizontalScrollView) findViewById(R.id.scroll_layout);
        layoutName = (LinearLayout) findViewById(R.id.layout_name);
        layoutName.setOnClickListener(this);
        mNameTv = (TextView) findViewById(R.id.tv_name);
        mAgeTv = (TextView) findViewById(R.id.tv_age);
        mVipTv = (TextView) findViewById(R.id.tv_vip_desc);
        mExit = (ImageView) findViewById(R.id.exit_id);
        mExit.setOnClickListener(this);
        mSleepStartTv = (TextView) findViewById(R.id.tv_sleep_start);
        mSleepEndTv = (TextView) findViewById(R.id.tv_sleep_end);
        mRadio5 = (RadioButton) findViewById(R.id.radio_5);
        mRadio10 = (RadioButton) findViewById(R.id.radio_10);
        mRadio15 = (RadioButton) findViewById(R.id.radio_15);
        mRadio30 = (RadioButton) findViewById(R.id.radio_30);
        mRadio45 = (RadioButton) findViewById(R.id.radio_45);
        mRadio60 = (RadioButton) findViewById(R.id.radio_60);
        mFeedback = (Button) findViewById(R.id.i_want_feed);
        mFeedback.setOnClickListener(this);
        mTuisong = (RadioButton) findViewById(R.id.tui_song_btn);
        mRadioGroupRest = (RadioGroup) findViewById(R.id.radioGroup_rest);
        mRadioGroupDuration = (RadioGroup) findViewById(R.id.radioGroup_duration);
        recyclerviewRecord = (RecyclerView) findViewById(R.id.recyclerview_record);
        mWifiOnly = (RadioButton) findViewById(R.id.wifi_id);
        mFWifiOnly = (RadioButton) findViewById(R.id.f_wifi_id);
        mWifiOnly.setOnClickListener(this);
        mFWifiOnly.setOnClickListener(this);
        mUsertime = (ToggleButton) findViewById(R.id.use_time_limited);
        mResttime = (ToggleButton) findViewById(R.id.rest_time_limited);
        mSleeptime = (ToggleButton) findViewById(R.id.sleep_time_limited);
        mUsertime.setOnClickListener(this);
        mResttime.setOnClickListener(this);
        mSleeptime.setOnClickListener(this);

        mVipIv = (ImageView) findViewById(R.id.iv_vip_open);
        mVipIv.setOnClickListener(this);
        mStartIv = (ImageView) findViewById(R.id.iv_start);
        mStartIv.setOnClickListener(this);
        mEndIv = (ImageView) findViewById(R.id.iv_end);
        mEndIv.setOnClickListener(this);
        ivGender = (CircleImageView) findViewById(R.id.iv_gender);
        ivGender.setOnClickListener(this);
        modifyImg = (ImageView) findViewById(R.id.img_modify);
        modifyImg.setOnClickListener(this);
        mBackIv = (ImageView) findViewById(R.id.iv_back);
        mBackIv.setOnClickListener(this);
        mActiveNum = (ImageView) findViewById(R.id.id_jihuoma);
        mActiveNum.setOnClickListener(this);
        mBabyAdd = (ImageView) findViewById(R.id.add_baby_user);
        mBabyAdd.setOnClickListener(this);
        mVersion = (TextView) findViewById(R.id.version);
        mVersion.setText(Utils.getAppVersionName(this));
        mVersionBtn = (Button) findViewById(R.id.version_btn);
        mVersionBtn.setOnClickListener(this);
        mUid = (TextView) findViewById(R.id.uid_show);
        mBar = (ProgressBar) findViewById(R.id.process_bar);
        // First-pass membership text. For example, with uid 0 the text is setting_vip_tip; with a
        // positive uid and active VIP it shows the end time.
        if (BaseApplication.INSTANCE.getUid() > 0) {
            if (BaseApplication.INSTANCE.isVip()) {
                mVipTv.setText("到期时间: \n" + BaseApplication.INSTANCE.getVipEndTime());
            } else {
                mVipTv.setText(getResources().getString(R.string.setting_vip_tip_logined));
            }
        } else {
            mVipTv.setText(getResources().getString(R.string.setting_vip_tip));
        }
    }

    private void initData() {

        // Only the 30, 45 and 60 values map to a button. Any other stored interval, such as the
        // REST_INTERVAL_1000 written when limits are switched off, leaves the current check as it
        // is.
        if (BaseApplication.INSTANCE.getInterval() == AppConst.REST_INTERVAL_45) {
            mRadio45.setChecked(true);
        } else if (BaseApplication.INSTANCE.getInterval() == AppConst.REST_INTERVAL_60) {
            mRadio60.setChecked(true);
        } else if (BaseApplication.INSTANCE.getInterval() == AppConst.REST_INTERVAL_30) {
            mRadio30.setChecked(true);
        }
        // The relax interval is matched the same way: MIN maps to 5, MIDDLE to 10 and MAX to 15. A
        // value of 0 checks nothing.
        if (BaseApplication.INSTANCE.getRelaxInterval() == AppConst.MIDDLE_RELAX_INTERVAL) {
            mRadio10.setChecked(true);
        } else if (BaseApplication.INSTANCE.getRelaxInterval() == AppConst.MAX_RELAX_INTERVAL) {
            mRadio15.setChecked(true);
        } else if (BaseApplication.INSTANCE.getRelaxInterval() == AppConst.MIN_RELAX_INTERVAL) {
            mRadio5.setChecked(true);
        }
        setRestTime();
        // The DAO is first assigned here. loadLocalData, onActivityResult and the logout dialog
        // all use it.
        mBabyInfoEntityDao = DBHelper.getInstance().getSession().getBabyInfoEntityDao();
        // When onClick calls initData again after a toggle, the listeners from initListener are
        // attached. Checking a radio here then re-enters them with the value just stored.
        mUsertime.setChecked(BaseApplication.INSTANCE.isUserTimeOpen());
        mResttime.setChecked(BaseApplication.INSTANCE.isRestTimeOpen());
        mSleeptime.setChecked(BaseApplication.INSTANCE.isSleepTimeOpen());
        // The two wifi radios are kept mutually exclusive here by hand, matching the stored flag.
        if (BaseApplication.INSTANCE.isWifiOnly()) {
            mFWifiOnly.setChecked(false);
            mWifiOnly.setChecked(true);
        } else {
            mFWifiOnly.setChecked(true);
            mWifiOnly.setChecked(false);
        }
        // The uid label is written only for a logged-in user; otherwise it keeps its layout text.
        if (BaseApplication.INSTANCE.getUid() > 0) {
            mUid.setText("Uid :" + BaseApplication.INSTANCE.getUid());
        }
    }

    /**
     * Copies the stored bedtime and wake-up time into the cached fields and formats each as
     * zero-padded HH:mm. For example, 7 and 5 becomes "07:05", and 21 and 30 stays "21:30".
     */
    private void setRestTime() {
        mStartHour = BaseApplication.INSTANCE.getSleepHour();
        mStartMin = BaseApplication.INSTANCE.getSleepMinute();
        mEndHour = BaseApplication.INSTANCE.getGetupHour();
        mEndMin = BaseApplication.INSTANCE.getGetupMinute();
        String start = (mStartHour < 10 ? "0" + mStartHour : mStartHour) + ":" + (mStartMin < 10 ? "0" + mStartMin : mStartMin);
        String end = (mEndHour < 10 ? "0" + mEndHour : mEndHour) + ":" + (mEndMin < 10 ? "0" + mEndMin : mEndMin);
        mSleepStartTv.setText(start);
        mSleepEndTv.setText(end);
    }

    private void initListener() {
        mRadioGroupDuration.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // A duration change is stored only while both the use-time and rest-time switches
                // are on. Otherwise a toast is shown and the stored interval is left unchanged.
                if (BaseApplication.INSTANCE.isUserTimeOpen() && BaseApplication.INSTANCE.isRestTimeOpen()) {
                    group.check(checkedId);
                    switch (checkedId) {
                        case R.id.radio_30:
                            BaseApplication.INSTANCE.setInterval(AppConst.REST_INTERVAL_30, true);
                            break;
                        case R.id.radio_45:
                            BaseApplication.INSTANCE.setInterval(AppConst.REST_INTERVAL_45, true);
                            break;
                        case R.id.radio_60:
                            BaseApplication.INSTANCE.setInterval(AppConst.REST_INTERVAL_60, true);
                            break;
                    }
                } else {
                    Toast.makeText(ParentSettingActivity.this, "开启开关才能生效哦", Toast.LENGTH_SHORT).show();
                }
            }
        });

        mRadioGroupRest.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The same rule gates the rest-length radios: both switches must be on before
                // setRelaxInterval runs.
                if (BaseApplication.INSTANCE.isUserTimeOpen() && BaseApplication.INSTANCE.isRestTimeOpen()) {
                    group.check(checkedId);
                    switch (checkedId) {
                        case R.id.radio_5:
                            BaseApplication.INSTANCE.setRelaxInterval(AppConst.MIN_RELAX_INTERVAL);
                            break;
                        case R.id.radio_10:
                            BaseApplication.INSTANCE.setRelaxInterval(AppConst.MIDDLE_RELAX_INTERVAL);
                            break;
                        case R.id.radio_15:
                            BaseApplication.INSTANCE.setRelaxInterval(AppConst.MAX_RELAX_INTERVAL);
                            break;
                    }
                } else {
                    Toast.makeText(ParentSettingActivity.this, "开启开关才能生效哦", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Resets the horizontal scroll to its leftmost position once the views are filled.
        scrollLayout.smoothScrollTo(0, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.d(TAG, "*****onResume");
        StatService.onResume(this);
        // Relaunches the app if the shared Norvomex instance is gone by the time the screen
        // resumes.
        if (Norvomex.instance == null) {
            Utils.restart(this);
        }
        // CheckNet.checkNet returning 0 means no network. Offline, the cached database row is
        // drawn; online, the profile is fetched first, and getUserInfo calls loadLocalData when it
        // arrives.
        if (CheckNet.checkNet(this) == 0) {
            loadLocalData();
        } else {
            getUserInfo();
        }
    }

    /**
     * 验证会员信息
     */
    private void verifyVipInfo() {
        LogUtil.d(TAG, "*****verifyVipInfo");
        if (BaseApplication.INSTANCE.getUid() > 0) {
            if (BaseApplication.INSTANCE.isVip()) {
                mVipIv.setImageResource(R.drawable.vip_renew_bg);
                LogUtil.d(TAG, "*****verifyVipInfo" + BaseApplication.INSTANCE.getVipEndTime());
                // The VIP end-time text is written 500 ms later, so it replaces anything other
                // paths wrote to mVipTv in that window, such as the VIP line from loadLocalData.
                mVipTv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mVipTv.setText(getString(R.string.setting_vip_tip_login_isvip) + BaseApplication.INSTANCE.getVipEndTime());
                    }
                }, 500);
            } else {
                LogUtil.d(TAG, "*****verifyVipInfo" + BaseApplication.INSTANCE.getVipEndTime());
                mVipTv.setText(getResources().getString(R.string.setting_vip_tip));
                mVipIv.setImageResource(R.drawable.vip_open_bg);
                mExit.setVisibility(View.VISIBLE);
            }
            // For any logged-in user the logout button is visible whether or not they are a
            // member; it is hidden only when uid is not positive.
            mExit.setVisibility(View.VISIBLE);
        } else {
            mVipIv.setImageResource(R.drawable.vip_login_bg);
            mVipTv.setText(getResources().getString(R.string.setting_vip_tip));
            mExit.setVisibility(View.GONE);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            LogUtil.d(TAG, "*****hasFocus");

        }
    }

    private void loadLocalData() {
        //获取本地数据
        if (CheckNet.checkNet(this) == 0) {//没有网络 --两个宝宝信息的load
            // Offline path: picks row 1001 for baby 1 and row 1002 otherwise, then shows that
            // row's saved name, avatar and age.
            if (BaseApplication.INSTANCE.getCurrentBabyId() == 1) {
                babyInfoEntity = mBabyInfoEntityDao.load(1001L);
            } else {
                babyInfoEntity = mBabyInfoEntityDao.load(1002L);
            }
            // When no row exists, a blank entity with the matching id is created only in memory
            // and is not inserted, so the labels show its empty fields.
            if (babyInfoEntity == null) {
                babyInfoEntity = new BabyInfoEntity();
                if (BaseApplication.INSTANCE.getCurrentBabyId() == 1) {
                    babyInfoEntity.setId(1001L);
                } else {
                    babyInfoEntity.setId(1002L);
                }
            }

            if (babyInfoEntity != null) {
                mNameTv.setText(babyInfoEntity.getName());
                Glide.with(BaseApplication.INSTANCE)
                        .load(babyInfoEntity.getHeadimage())
                        .dontAnimate()
                        .placeholder(R.drawable.gender_male)
                        .into(ivGender);
                mAgeTv.setText(babyInfoEntity.getAge());
                LogUtil.e(TAG, "babyInfoEntity  no net " + babyInfoEntity.toString());
            }
        } else {// 有网络  没登录  -- 未命名
            // Online path: the profile labels come from mUserBean and do nothing while it is still
            // null. A birthday of "1970-01-01" is treated as unset and shown as "0岁"; any other
            // birthday is turned into an age by Utils.getAge.
            if (BaseApplication.INSTANCE.getUid() > 0) {
                if (mUserBean != null) {
                    LogUtil.e(TAG, "mUserBean " + mUserBean.toString());
                    mNameTv.setText(TextUtils.isEmpty(mUserBean.getBabyname()) ? "未命名" : mUserBean.getBabyname());
                    Glide.with(BaseApplication.INSTANCE)
                            .load(mUserBean.getHeadimg())
                            .dontAnimate()
                            .placeholder(R.drawable.gender_male)
                            .into(ivGender);
                    if (!mUserBean.getBirthday().equals("1970-01-01")) {
                        mAgeTv.setText(Utils.getAge(mUserBean.getBirthday()));
                    } else {
                        mAgeTv.setText("0岁");
                    }
                }
            } else {
                // Online but logged out: shows the default name, the default avatar and age "0岁".
                mNameTv.setText("未命名");
                Glide.with(BaseApplication.INSTANCE)
                        .load(R.drawable.gender_male)
                        .dontAnimate()
                        .placeholder(R.drawable.gender_male)
                        .into(ivGender);
                mAgeTv.setText("0岁");
            }

            // The membership line depends on login and VIP state. A logged-in member sees the end
            // time, a logged-in non-member sees setting_vip_tip_new_login, and a logged-out user
            // sees setting_vip_new_tip.
            if (BaseApplication.INSTANCE.getUid() > 0) {//有网络 登录了
                LogUtil.e(TAG, "是否vip " + BaseApplication.INSTANCE.isVip());
                if (BaseApplication.INSTANCE.isVip()) {
                    mVipTv.setText("VIP到期时间: " + BaseApplication.INSTANCE.getVipEndTime());
                } else {
                    mVipTv.setText(getResources().getString(R.string.setting_vip_tip_new_login));
                }
            } else {
                //有网络 -- 没登录
                mVipTv.setText(getResources().getString(R.string.setting_vip_new_tip));
            }

            // Loads or creates the current baby's row again so that the fetched profile can be
            // mirrored into it for later offline use.
            if (BaseApplication.INSTANCE.getCurrentBabyId() == 1) {
                babyInfoEntity = mBabyInfoEntityDao.load(1001L);
            } else {
                babyInfoEntity = mBabyInfoEntityDao.load(1002L);
            }
            if (babyInfoEntity == null) {
                babyInfoEntity = new BabyInfoEntity();
                if (BaseApplication.INSTANCE.getCurrentBabyId() == 1) {
                    babyInfoEntity.setId(1001L);
                } else {
                    babyInfoEntity.setId(1002L);
                }
            }

            // Copies the avatar and name into the row and saves it with insertOrReplace. Age is
            // written only for the unset birthday; otherwise the row keeps its previous age.
            if (mUserBean != null) {
                babyInfoEntity.setHeadimage(mUserBean.getHeadimg());
                babyInfoEntity.setName(mUserBean.getBabyname());
                if (mUserBean.getBirthday().equals("1970-01-01")) {
                    babyInfoEntity.setAge("0岁");
                }
                mBabyInfoEntityDao.insertOrReplace(babyInfoEntity);
            }

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate. After this, the receiver stops calling
        // loadLocalData on a destroyed activity.
        LocalBroadcast.getLocalBroadcast().unregisterReceiver(broadcastReceiver);
        BaseApplication.INSTANCE.setWifiOnly(true);
    }

    /**
     * Opens the shared time picker at the given hour and minute. isSleep decides whether the
     * result becomes bedtime or wake-up time.
     */
    private void showTimePick(boolean isSleep, int hour, int min) {
        isSleeptimeSet = isSleep;
        // The dialog is built once. Its listener reads isSleeptimeSet when a time is picked, not
        // when the listener is created, which is why the flag is set first.
        if (timeDialog == null) {
            timeDialog = new TimeSleepPickerDialog.Builder(ParentSettingActivity.this)
                    .setOnTimeSelectedListener(new TimeSleepPickerDialog.OnTimeSelectedListener() {
                        @Override
                        public void onTimeSelected(int[] time) {
                            if (isSleeptimeSet) {
                                hasModifyUserInfo = true;
                                SoundPool.play("audio" + File.separator + "btnsound_common.mp3");
                                // time[0] is the hour and time[1] the minute. After storing them,
                                // setRestTime refreshes the labels and the cached fields, so the
                                // next opening starts at the new value.
                                BaseApplication.INSTANCE.setSleepHour(time[0]);
                                BaseApplication.INSTANCE.setSleepMinute(time[1]);
                                setRestTime();
                            } else {
                                hasModifyUserInfo = true;
                                SoundPool.play("audio" + File.separator + "btnsound_common.mp3");
                                BaseApplication.INSTANCE.setGetUpHour(time[0]);
                                BaseApplication.INSTANCE.setGetupMinute(time[1]);
                                setRestTime();
                            }
                        }
                    }).create();
        }
        // Moves the reused dialog to the value being edited before showing it.
        timeDialog.setCurrDateValues(hour, min);
        timeDialog.show();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // Saves the baby info to local storage before leaving the screen.
                BaseApplication.INSTANCE.saveBabyInfoToLocal();
                LogReport.post("parent_setting_back", "2");
                finish();
                break;
            case R.id.i_want_feed:
                startActivity(new Intent(this, FeedBackActivity.class));
                break;
            case R.id.iv_start:
                showTimePick(true, mStartHour, mStartMin);
                break;
            case R.id.iv_end:
                showTimePick(false, mEndHour, mEndMin);
                break;
            case R.id.version_btn:
                // When any app-market package is installed, the first one in the returned list
                // opens this app's detail page. Only when none is found does the app ask its own
                // server for the latest version.
                ArrayList<String> pkgs = Utils.queryInstalledMarketPkgs(ParentSettingActivity.this);
                if (pkgs != null && pkgs.size() > 0) {
                    LogUtil.e(TAG, "pkgs " + pkgs.toString());
                    Utils.launchAppDetail(getPackageName(), pkgs.get(0), this);
                } else {
                    CheckVerionsInfo();
                }
                break;
            case R.id.layout_name:
                LogReport.post("parent_setting_user_info", "2");
                StatService.onEvent(ParentSettingActivity.this, "parent_setting_user_info", "点击家长中心宝宝名设置", 1);
                Intent intent = new Intent(this, BabyInfoActivity.class);
                intent.putExtra("account_type", 0);
                intent.putExtra("iscurrent_user", 1);
                // The fetched profile is passed as ENTER_BABY only when online. Offline,
                // BabyInfoActivity receives just the account_type and iscurrent_user extras.
                if (CheckNet.checkNet(this) != 0)
                    intent.putExtra("ENTER_BABY", mUserBean);
                startActivity(intent);
                break;
            case R.id.iv_gender:
            // Tapping the avatar or the edit icon both start the gallery, then the crop step.
            case R.id.img_modify:
                getPicFromPhoto();
                break;

            case R.id.wifi_id:
                // Both wifi options store the choice and re-check the radios, then show the same
                // toast.
                mWifiOnly.setChecked(true);
                mFWifiOnly.setChecked(false);
                BaseApplication.INSTANCE.setWifiOnly(true);
                Toast.makeText(this, "开发中，请期待...", Toast.LENGTH_SHORT).show();
                break;
            case R.id.f_wifi_id:
                mWifiOnly.setChecked(false);
                mFWifiOnly.setChecked(true);
                BaseApplication.INSTANCE.setWifiOnly(false);
                Toast.makeText(this, "开发中，请期待...", Toast.LENGTH_SHORT).show();
                break;
            // The use-time and rest-time switches move together. Turning on resets the interval to
            // 30 and the rest length to the minimum; turning off stores REST_INTERVAL_1000 and a
            // rest length of 0. initData then re-syncs all three toggles and both radio groups to
            // the new values.
            case R.id.use_time_limited:
                if (mUsertime.isChecked()) {
                    BaseApplication.INSTANCE.setUseTimeOpen(true);
                    BaseApplication.INSTANCE.setInterval(AppConst.REST_INTERVAL_30, true);

                    BaseApplication.INSTANCE.setRestTimeOpen(true);
                    BaseApplication.INSTANCE.setRelaxInterval(AppConst.MIN_RELAX_INTERVAL);
                } else {
                    BaseApplication.INSTANCE.setUseTimeOpen(false);
                    BaseApplication.INSTANCE.setInterval(AppConst.REST_INTERVAL_1000, true);

                    BaseApplication.INSTANCE.setRestTimeOpen(false);
                    BaseApplication.INSTANCE.setRelaxInterval(0);
                }
                initData();
                break;
            // Has the same effect as the use-time switch; only the order of the setter calls
            // differs.
            case R.id.rest_time_limited:
                if (mResttime.isChecked()) {
                    BaseApplication.INSTANCE.setUseTimeOpen(true);
                    BaseApplication.INSTANCE.setInterval(AppConst.REST_INTERVAL_30, true);

                    BaseApplication.INSTANCE.setRestTimeOpen(true);
                    BaseApplication.INSTANCE.setRelaxInterval(AppConst.MIN_RELAX_INTERVAL);
                } else {
                    BaseApplication.INSTANCE.setRestTimeOpen(false);
                    BaseApplication.INSTANCE.setInterval(AppConst.REST_INTERVAL_1000, true);

                    BaseApplication.INSTANCE.setUseTimeOpen(false);
                    BaseApplication.INSTANCE.setRelaxInterval(0);
                }
                initData();
                break;
            case R.id.sleep_time_limited:
                break;
            case R.id.iv_vip_open:
                // Membership purchase needs the network. Without it, the method returns before any
                // page opens.
                if (CheckNet.checkNet(this) == 0) {
                    Toast.makeText(this, "请检查网络", Toast.LENGTH_SHORT).show();
                    return;
                }
                // A uid below 1 goes to login with type 0. Members and non-members both go to the
                // pay page, and only the logged event differs.
                if (BaseApplication.INSTANCE.getUid() < 1) {
                    LogReport.post("parent_setting_kaitong_vip", "2");
                    Intent loginIntent = new Intent(this, LoginActivity.class);
                    loginIntent.putExtra("type", 0);
                    startActivity(loginIntent);
                    StatService.onEvent(this, "parent_setting_kaitong_login", "点击开通进入登录页", 1);
                } else {
                    if (BaseApplication.INSTANCE.isVip()) {
                        LogReport.post("parent_setting_vip_go_on_renew_pay", "2");
                        startActivity(new Intent(this, PreparePayActivity.class));
                        StatService.onEvent(this, "enter_renew_pay", "点击续费进入支付页", 1);
                    } else {
                        LogReport.post("click_huiyuan_button_frombaby", "2");
                        startActivity(new Intent(this, PreparePayActivity.class));
                        StatService.onEvent(this, "click_huiyuan_button_frombaby", "点击开通进入支付页", 1);
                    }
                }
                // Passing 0 and 0 turns off the enter and exit animations for whichever page was
                // just started.
                overridePendingTransition(0, 0);
                break;
            case R.id.exit_id:
                // Confirmation is asked only when uid is not -1. On "是", both cached baby rows are
                // deleted and the account is cleared and set to uid -1 with default phone and
                // name. Goods info is fetched again, the shared Norvomex uid and profile are
                // cleared, checkLogin updates the screen, and the app restarts.
                if (BaseApplication.INSTANCE.getUid() != -1) {
                    LogUtil.e(TAG, "signOut");
                    StatService.onEvent(this, "parents_setting_click_exit", "宝宝中心点击退出按钮", 1);
                    DialogFactory.showSimplePromptDialog(this, new DialogAdapter() {
                        @Override
                        public void onRightClick() {
                            mBabyInfoEntityDao.deleteByKey(1001L);
                            mBabyInfoEntityDao.deleteByKey(1002L);
                            BaseApplication.INSTANCE.exitAccount();
                            BaseApplication.INSTANCE.setUid(-1);
                            BaseApplication.INSTANCE.setUserPhone("示例乐园");
                            BaseApplication.INSTANCE.setUserName("示例乐园");
                            ApiRequests.getPayGoodsInfo(BaseApplication.INSTANCE);
                            if (Norvomex.instance != null) {
                                Norvomex.setUid(-1);
                                Norvomex.instance.mUserBean = null;
                            }
                            checkLogin();
                            Utils.restart(ParentSettingActivity.this);
                        }
                    }.putParameter("leftCommand", "否")
                            .putParameter("leftColor", Color.parseColor("#000000"))
                            .putParameter("rightCommand", "是")
                            .putParameter("prompt", "是否退出当前账号"));
                }
                // These run right after the dialog is shown, before the parent answers, so they
                // redraw the screen for the account that is still active.
                loadLocalData();
                verifyVipInfo();
                break;
            case R.id.id_jihuoma:
                activeVip();
                break;

            case R.id.add_baby_user:
                startActivity(new Intent(this, BabyAddActivity.class));
                break;

            default:
                break;
        }
    }

    /**
     * A uid of -1 leads to login with type 1. Any other uid, including 0, opens the
     * activation-code dialog.
     */
    private void activeVip() {
        if (BaseApplication.INSTANCE.getUid() == -1) {
            StatService.onEvent(Norvomex.instance, "click_active_login", "家长中心进入激活界面", 1);
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra("type", 1);
            startActivity(intent);
        } else {
            StatService.onEvent(this, "activ_vip_num_dialog", "激活码激活弹窗", 1);
            showJiHuomaDlg();
        }
    }

    /**
     * Redraws the profile from the current mUserBean whenever ACTION_GETMEMBERINFO_RESULT arrives,
     * unless the activity is already finishing.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            LogUtil.e("action", "action : " + action);
            if (!isFinishing()) {
                if (action.equals("ACTION_GETMEMBERINFO_RESULT")) {
                    LogUtil.e("User_action", "action : ACTION_GETMEMBERINFO_RESULT ");
                    loadLocalData();
                }
            }
        }
    };

    /**
     * 调用相册
     */
    private void getPicFromPhoto() {
        // First step of the avatar flow: a gallery pick that returns under PHOTO_REQUEST and is
        // then handed to photoClip.
        Intent intentFromGallery = new Intent(Intent.ACTION_PICK, null);
        intentFromGallery.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/*");
        startActivityForResult(intentFromGallery, PHOTO_REQUEST);
    }

    /**
     * Request codes that separate the gallery result from the crop result in onActivityResult.
     */
    private int PHOTO_REQUEST = 1000;
    private int PHOTO_CLIP = 2000;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // A picked image is passed to the crop screen, and a missing result intent is ignored.
            if (requestCode == PHOTO_REQUEST) {// 相册
                if (data != null) {
                    photoClip(data.getData());
                    LogUtil.e(TAG, "path " + data.getData());
                }
            } else if (requestCode == PHOTO_CLIP) {// 剪切之后的结果
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        LogUtil.e(TAG, "data" + bundle.toString());
                        // The cropped bitmap is read from the "data" extra, which is available
                        // because photoClip asks for return-data. It is shown at once and written
                        // to a timestamp-named local file.
                        Bitmap bitmap = bundle.getParcelable("data");
                        ivGender.setImageDrawable(new BitmapDrawable(bitmap));
                        String path = Utils.putImagePathToLocal(new BitmapDrawable(bitmap), "userimage" + System.currentTimeMillis());
                        LogUtil.e(TAG, "image path " + path);
                        // Offline, the new path is stored only when the current baby's row already
                        // exists. Online, the file is uploaded instead and nothing is written to
                        // the database here.
                        if (CheckNet.checkNet(this) == 0) {
                            if (BaseApplication.INSTANCE.getCurrentBabyId() == 1) {
                                babyInfoEntity = mBabyInfoEntityDao.load(1001L);
                            } else {
                                babyInfoEntity = mBabyInfoEntityDao.load(1002L);
                            }
                            if (babyInfoEntity != null) {//判断是否已经存在
                                babyInfoEntity.setHeadimage(path);
                                mBabyInfoEntityDao.insertOrReplace(babyInfoEntity);
                            }
                            LogUtil.e(TAG, "babyInfoEntity " + babyInfoEntity.toString());
                        } else {
                            saveBabyHead(path);
                        }
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "Error " + e.getMessage());
        }
    }

    /**
     * Uploads the image with the uid and a fixed colorid. A parseable response triggers
     * getUserInfo, so the server's new avatar comes back through mUserBean and loadLocalData.
     */
    public void saveBabyHead(String path) {
        LogUtil.e(TAG, "saveBabyHead  path " + path);
        HashMap<String, String> param = new HashMap<>();
        param.put("uid", "" + BaseApplication.INSTANCE.getUid());
        param.put("colorid", "1211");
        new ImageUploader().start(this, "https://api.example/common/setheadicon", path, param, new ImageUploader.UpLoadCallBack() {
            @Override
            public void onUpLoadCallBack(String result) {
                try {
                    Gson g = new Gson();
                    UserInfo info = g.fromJson(result, UserInfo.class);
                    if (info == null) {
                        return;
                    }
                    LogUtil.e(TAG, "info " + info.toString());//修改宝宝信息成功
                    getUserInfo();
                } catch (Exception e) {
                    LogUtil.e(TAG, "saveBabyHead json error  " + e.getMessage());
                }
            }
        });
    }

    /**
     * 裁剪
     */
    private void photoClip(Uri uri) {
        // Asks a crop activity for a square 100 by 100 image returned inline. That inline bitmap
        // is what the PHOTO_CLIP branch reads from the extras.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 100);
        intent.putExtra("outputY", 100);
        intent.putExtra("return-data", true);
        // 启动intent开始剪裁
        startActivityForResult(intent, PHOTO_CLIP);
    }

    /**
     * Updates the screen after a login change. A logged-in user starts a profile request and shows
     * the logout button. Otherwise the button is hidden, and after 200 ms the avatar, uid label
     * and name are reset to defaults.
     */
    public void checkLogin() {
        LogUtil.e(TAG, "设置按钮显示");
        if (BaseApplication.INSTANCE.getUid() > 0) {
            StatService.onEvent(this, "parents_login_success", "家长中心登录成功", 1);
            ApiRequests.getUserinfo(BaseApplication.INSTANCE, BaseApplication.INSTANCE.getUid() + "", false);
            mExit.setVisibility(View.VISIBLE);
        } else {
            StatService.onEvent(this, "parents_exit_success", "家长中心成功退出", 1);
            mExit.setVisibility(View.GONE);
            ivGender.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ivGender.setImageResource(R.drawable.gender_male);
                    mUid.setText(BaseApplication.INSTANCE.getUid() + "");
                    mNameTv.setText("示例乐园");
                }
            }, 200);

        }
        // getData sets the name and avatar from the stored login and ends with verifyVipInfo. The
        // broadcast that follows uses the action name this screen's receiver registered for.
        getData();

        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("ACTION_GETMEMBERINFO_RESULT"));
    }

    /**
     * 1 没登录显式正常显示
     * 2 登录了
     * 看是否是短信登录，微信登录
     * 是否是会员
     */
    private void getData() {
        LogUtil.e(TAG, "getData");
        //判断用户类型
        mUserInfo = BaseApplication.INSTANCE.getUserInfoBean();
        //验证登录用户是短信还是微信登录的

        if (BaseApplication.INSTANCE.getLoginType() != AppConst.TYPE_LOGIN_PHONE) {
            mUser = (WxUserinfo) FileUtils.getObject("微信数据", BaseApplication.getContext());
        } else {
            mUser = null;
        }

        if (mUser != null) {
            mNameTv.setText(mUser.getNickname());
            Glide
                    .with(BaseApplication.INSTANCE)
                    .load(mUser.getHeadimgurl())
                    .dontAnimate()
                    .placeholder(R.drawable.gender_male)
                    .into(ivGender);
        } else {
            if (mUserInfo != null) {
                mNameTv.setText(mUserInfo.getPhone() == null ? "示例乐园" : mUserInfo.getPhone());
            }
            ivGender.setImageResource(R.drawable.gender_male);
        }
        verifyVipInfo();
    }

    /**
     * Needs a campaign from getDuihuanActvityId; without one, a toast is shown and the method
     * returns. The dialog is built on first use and reused, and a submitted code is redeemed
     * against the campaign's activity id.
     */
    public void showJiHuomaDlg() {
        if (mDuihuan == null) {
            LogUtil.e(TAG, "mDuihuan is null ");
            Toast.makeText(this, "暂无兑换活动敬请期待!", Toast.LENGTH_SHORT).show();
            return;
        }
        LogUtil.e(TAG, "show duihuna Dlg ");
        StatService.onEvent(this, "paid_duihuan_appear", "兑换激活码弹窗出现的次数", 1);
        if (mDlg == null)
            mDlg = new JiHuomaDialog(this, new JiHuomaDialog.OnCustomDialogListener() {
                @Override
                public void onDuihuan(String code) {
                    mDlg.dismissDialog();
                    if (mDuihuan != null)
                        goDuiHuan(code, mDuihuan.getActivity_id());
                }

                @Override
                public void onDimiss() {

                }
            });
        mDlg.show();
    }

    /**
     * Sends the code and campaign id. An empty response is ignored, and any other response goes to
     * prase.
     */
    private void goDuiHuan(String code, String id) {
        ApiRequests.getDuiHuanInfo(code, id, new ApiRequests.OnCallBack() {
            @Override
            public void onCallBack(String json) {
                LogUtil.e(TAG, "goDuiHuan json " + json.toString());
                if (!TextUtils.isEmpty(json)) {
                    prase(json);
                }
            }
        });
    }

    /**
     * Status 1 means redeemed: a prize toast is shown and membership is refreshed. Status 2 means
     * already used, and any other status means a wrong code. In every case getUserInfo runs
     * afterwards so the membership labels update.
     */
    private void prase(String json) {
        LogUtil.e(TAG, "prase duihuan json " + json);
        try {
            Gson g = new Gson();
            JiHuoInfo info = g.fromJson(json, JiHuoInfo.class);
            if (info == null) {
                return;
            }
            LogUtil.e(TAG, "prase duihuan json info is null");
            final JiHuoInfo.JiHuoBean jiHuoBean = info.getList().getInfo();
            if (jiHuoBean == null) {
                return;
            }
            LogUtil.e(TAG, "jiHuoBean info " + info.getList().getInfo().toString());
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (jiHuoBean.getStatus() == 1) {
                        LogUtil.e(TAG, "激活成功");
                        //查询会员信息
                        Toast.makeText(ParentSettingActivity.this, "激活码兑换成功获得 ：" + jiHuoBean.getPrize_name(), Toast.LENGTH_LONG).show();
                        ApiRequests.getUserinfo(ParentSettingActivity.this, BaseApplication.INSTANCE.getUid() + "", false);
                    } else if (jiHuoBean.getStatus() == 2) {
                        LogUtil.e(TAG, "激活失败");
                        Toast.makeText(ParentSettingActivity.this, "亲，激活码已经兑换过了哦！" + jiHuoBean.getPrize_name(), Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(ParentSettingActivity.this, "激活码兑换失败:您的激活码有误，请重新输入！", Toast.LENGTH_LONG).show();
                    }
                    getUserInfo();
                }
            });
        } catch (Exception e) {
            LogUtil.e(TAG, "prase json error  " + e.getMessage());
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(ParentSettingActivity.this, "数据解析错误", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Fallback update check used only when no app market is installed.
     */
    private void CheckVerionsInfo() {
        ApiRequests.getVersioInfo(new ApiRequests.OnCallBack() {
            @Override
            public void onCallBack(String json) {
                LogUtil.e(TAG, "json " + json.toString());
                if (!TextUtils.isEmpty(json)) {
                    praseVersion(json);
                }
            }
        });
    }

    /**
     * Compares the server's version code with the installed versionCode. For example, server 12
     * against installed 10 shows the new-version toast, and 10 against 10 shows "already latest".
     */
    private void praseVersion(String json) {
        try {
            final PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            Gson g = new Gson();
            VersionInfo info = g.fromJson(json, VersionInfo.class);
            if (info == null) {
                return;
            }
            LogUtil.e(TAG, "info " + info.toString());
            final VersionInfo.VersionBean bean = info.getList().getInfo();
            // The Handler is bound to the looper of the thread running this code, and the toast is
            // posted through it.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    if (bean.getCode() > packageInfo.versionCode) {
                        LogUtil.e(TAG, "有新版本");

                        Toast.makeText(ParentSettingActivity.this, "请到应用市场升级安装\n有新版本" + bean.getVname(), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(ParentSettingActivity.this, "当前已经是最新版本", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } catch (Exception e) {
            LogUtil.e(TAG, "praseVersion json error  " + e.getMessage());
        }
    }

    /**
     * Asks for the uid's activity of type 2. mDuihuan is replaced only when both the list and its
     * info are present; otherwise it keeps its previous value.
     */
    private void getDuihuanActvityId() {
        ApiRequests.getActivityInfo(BaseApplication.INSTANCE.getUid(), 2, new ApiRequests.OnCallBack() {
            @Override
            public void onCallBack(String json) {
                LogUtil.e(TAG, "getActivityInfo  " + json);
                try {
                    Gson g = new Gson();
                    DuiHuanPreInfo info = g.fromJson(json, DuiHuanPreInfo.class);
                    if (info == null) {
                        return;
                    }
                    LogUtil.e(TAG, "info " + info.toString());
                    DuiHuanPreInfo.DuiHuanList list = info.getList();
                    if (list == null) {
                        return;
                    }
                    if (list.getInfo() != null) {
                        mDuihuan = list.getInfo();
                        LogUtil.e(TAG, "mDuihuan " + mDuihuan.toString());
                    }
                } catch (Exception e) {
                    LogUtil.e(TAG, "getDuihuanActvityId json error  " + e.getMessage());
                }
            }
        });
    }

    /**
     * Runs only for a logged-in user. The fetched bean becomes mUserBean and is shared with
     * Norvomex.instance, then the labels are redrawn on the UI thread.
     */
    public void getUserInfo() {
        if (BaseApplication.INSTANCE.getUid() > 0) {
            ApiRequests.getUserinfoEnter(ParentSettingActivity.this, BaseApplication.INSTANCE.getUid() + "", new ApiRequests.OnCallBack() {
                @Override
                public void onCallBack(String json) {
                    try {
                        Gson g = new Gson();
                        UserInfo info = g.fromJson(json, UserInfo.class);
                        if (info == null) {
                            return;
                        }
                        LogUtil.e(TAG, "info " + info.getList().getBean().toString());
                        // The field is assigned before the null check, so a response without a
                        // bean clears mUserBean and skips the redraw.
                        mUserBean = info.getList().getBean();
                        if (mUserBean == null) {
                            LogUtil.e(TAG, "bean  is null ");
                            return;
                        }
                        if (Norvomex.instance != null)
                            Norvomex.instance.mUserBean = mUserBean;
                        LogUtil.e(TAG, "bean  " + mUserBean.toString());
                        ParentSettingActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                loadLocalData();
                                verifyVipInfo();
                            }
                        });
                    } catch (Exception e) {
                        LogUtil.e(TAG, "getUserInfo json error  " + e.getMessage());
                    }
                }
            });
        }
    }

}
