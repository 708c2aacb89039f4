/*
 * Parents' settings screen: it shows and edits the time-management switch, the Wi-Fi-only network
 * choice, the allowed use and rest lengths in minutes, and the sleep and get-up times, all read
 * from and written back to BaseApplication.INSTANCE. getData loads the stored values into the
 * views at init, on every onResume and whenever the fragment is shown again, so changes made
 * elsewhere appear here. onClick handles each tap. The time pickers open only while the
 * time-management toggle is checked, and each picker's callback saves the chosen value and then
 * refreshes its label. The version button either opens the app's page in the first installed
 * market or, when no market is found, asks the server for the latest version code and compares it
 * with the installed one.
 */
package com.norvomex.main.fragment;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import butterknife.BindView;

import com.baidu.mobstat.StatService;
import com.google.gson.Gson;
import com.norvomex.main.BaseApplication;
import com.norvomex.main.bean.VersionInfo;
import com.norvomex.main.controller.SoundPool;
import com.norvomex.main.network.ApiRequests;
import com.norvomex.main.util.LogUtil;
import com.norvomex.main.util.Utils;
import com.norvomex.main.view.picker.TimeRestPickerDialog;
import com.norvomex.main.view.picker.TimeSleepPickerDialog;
import com.norvomex.main.view.picker.TimeUsePickerDialog;
import com.dorronex.xbldhw.R;

import java.io.File;
import java.util.ArrayList;

/**
 * One listener serves every bound control, and onClick tells them apart by view id.
 */
public class ParentsSetFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.time_limited)
    ToggleButton timeLimted;
    @BindView(R.id.net_limited)
    ToggleButton netLimted;
    @BindView(R.id.wifi_id)
    ToggleButton mWifiOnly;
    @BindView(R.id.f_wifi_id)
    ToggleButton mFWifiOnly;
    public BaseApplication mBaseApplication = BaseApplication.INSTANCE;
    @BindView(R.id.use_time)
    TextView use_time;
    @BindView(R.id.use_time_set_btn)
    Button mUseSetBtn;
    @BindView(R.id.rest_time)
    TextView rest_time;
    @BindView(R.id.rest_time_set_btn)
    Button mRestSetBtn;
    @BindView(R.id.sleep_start_time)
    TextView sleep_start_time;
    @BindView(R.id.sleep_time_start_set_btn)
    Button mSleepStartSetBtn;
    @BindView(R.id.sleep_end_time)
    TextView sleep_end_time;
    @BindView(R.id.sleep_time_end_set_btn)
    Button mSleepEndSetBtn;
    @BindView(R.id.tv_userid)
    TextView tv_userid;
    @BindView(R.id.version)
    TextView version;
    @BindView(R.id.version_btn)
    Button mVersionBtn;
    @BindView(R.id.tx_wifi)
    TextView tx_wifi;
    @BindView(R.id.tx_f_wifi)
    TextView tx_f_wifi;
    @BindView(R.id.tx_use_time)
    TextView tx_use_time;
    @BindView(R.id.tx_rest_time)
    TextView tx_rest_time;
    @BindView(R.id.tx_sleep_time)
    TextView tx_sleep_time;
    @BindView(R.id.tx_v_msg)
    TextView tx_v_msg;
    @BindView(R.id.tx_net_manager)
    TextView tx_net_manager;
    @BindView(R.id.tv_time_manager)
    TextView tv_time_manager;

    @Override
    protected int getLayoutName() {
        return R.layout.fragment_parents_set;
    }

    public String TAG = "ParentsSetFragment";
    private TimeSleepPickerDialog timeSleepDialog;
    private TimeUsePickerDialog timeUseDialog;
    private TimeRestPickerDialog timeRestDialog;
    /**
     * Tells the shared sleep-picker callback whether the current selection is the sleep start
     * (true) or the get-up time (false). It is rewritten on every showTimePick call.
     */
    private boolean isSleeptimeSet = false;
    private boolean isUsetimeSet = false;
    private boolean isResttimeSet = false;
    /**
     * These hold the sleep and get-up hour and minute last loaded by setSleepTime. They are passed
     * to the picker so it opens at the stored time.
     */
    private int mStartHour;
    private int mStartMin;
    private int mEndHour;
    private int mEndMin;

    /**
     * Fills the labels and toggles from the stored settings before the click listeners are
     * attached.
     */
    @Override
    protected void init() {
        initView();
        getData();
        initListener();
    }

    /**
     * Writes a fixed version label. The update check in praseVersion uses the package's
     * versionCode, not this text.
     */
    private void initView() {
        version.setText("1.4.0");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.e(TAG, "onCreate");
    }

    /**
     * Only updates views, so the repeated calls from init, onResume and onHiddenChanged do no
     * harm. setChecked does not fire an OnClickListener, so reloading never re-runs the save logic
     * in onClick.
     */
    private void getData() {
        setSleepTime();
        setUseTime();
        setRestTime();

        // The two network toggles act as an exclusive pair that mirrors isWifiOnly: exactly one is
        // checked.
        if (BaseApplication.INSTANCE.isWifiOnly()) {
            mFWifiOnly.setChecked(false);
            mWifiOnly.setChecked(true);
        } else {
            mFWifiOnly.setChecked(true);
            mWifiOnly.setChecked(false);
        }

        timeLimted.setChecked(BaseApplication.INSTANCE.isUserTimeOpen());
    }

    /**
     * Stores the four values in fields and pads each part to two digits. For example, hour 7 and
     * minute 5 give "07:05", while 22 and 30 give "22:30". Any exception from the getters is only
     * logged, and the labels keep their previous text.
     */
    private void setSleepTime() {
        try {
            mStartHour = BaseApplication.INSTANCE.getSleepHour();
            mStartMin = BaseApplication.INSTANCE.getSleepMinute();
            mEndHour = BaseApplication.INSTANCE.getGetupHour();
            mEndMin = BaseApplication.INSTANCE.getGetupMinute();

            String startTime = (mStartHour < 10 ? "0" + mStartHour : mStartHour) + ":"
                    + (mStartMin < 10 ? "0" + mStartMin : mStartMin);

            String endTime = (mEndHour < 10 ? "0" + mEndHour : mEndHour) + ":"
                    + (mEndMin < 10 ? "0" + mEndMin : mEndMin);

            sleep_start_time.setText(startTime);
            sleep_end_time.setText(endTime);
        } catch (Exception e) {
            LogUtil.e(TAG, "error  " + e.getMessage());
        }
    }

    private void setUseTime() {
        // Appends the Chinese word for minutes to the stored number, so 40 is shown as "40分钟".
        use_time.setText(BaseApplication.INSTANCE.getInterval() + "分钟");
    }

    private void setRestTime() {
        rest_time.setText(BaseApplication.INSTANCE.getRelaxInterval() + "分钟");
    }

    private void initListener() {

        mVersionBtn.setOnClickListener(this);
        sleep_start_time.setOnClickListener(this);
        mSleepStartSetBtn.setOnClickListener(this);
        mSleepEndSetBtn.setOnClickListener(this);
        sleep_end_time.setOnClickListener(this);


        mRestSetBtn.setOnClickListener(this);
        use_time.setOnClickListener(this);
        mUseSetBtn.setOnClickListener(this);
        rest_time.setOnClickListener(this);
        timeLimted.setOnClickListener(this);
        netLimted.setOnClickListener(this);
        mWifiOnly.setOnClickListener(this);
        mFWifiOnly.setOnClickListener(this);
        mUse.setOnClickListener(this);
        mRest.setOnClickListener(this);
        mSleep.setOnClickListener(this);
    }


    @Override
    protected String getUiName() {
        return "psf";
    }

    @Override
    protected boolean isNeedShowLoadingView() {
        return false;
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
        getData();
        // tv_userid is null once the view bindings have been cleared, so it is checked before the
        // user id is shown.
        if (tv_userid != null) {
            tv_userid.setText("Uid:" + BaseApplication.INSTANCE.getUid());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @BindView(R.id.rel_rest_time)
    RelativeLayout mRest;
    @BindView(R.id.rel_use_time)
    RelativeLayout mUse;
    @BindView(R.id.rel_sleep_time)
    RelativeLayout mSleep;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // By the time onClick runs, the ToggleButton has already flipped itself, so isChecked
            // is the new state. A StatService event with count 1 is logged, and that state is
            // stored.
            case R.id.time_limited:
                if (timeLimted.isChecked()) {
                    StatService.onEvent(getActivity(),"click_time_on_page","点击开启时间管理的次数",1);
                    BaseApplication.INSTANCE.setUseTimeOpen(true);
                } else {
                    StatService.onEvent(getActivity(),"click_time_off_page","点击关闭时间管理的次数",1);
                    BaseApplication.INSTANCE.setUseTimeOpen(false);
                }
                break;
            // Both toggles are set explicitly because tapping the one already checked would
            // otherwise uncheck it and leave neither selected. Choosing Wi-Fi-only passes false to
            // setIsTellUserNetChg, and the other choice passes true.
            case R.id.wifi_id:
                mWifiOnly.setChecked(true);
                mFWifiOnly.setChecked(false);
                BaseApplication.INSTANCE.setWifiOnly(true);
                BaseApplication.INSTANCE.setIsTellUserNetChg(false);
                break;
            case R.id.f_wifi_id:
                mWifiOnly.setChecked(false);
                mFWifiOnly.setChecked(true);
                BaseApplication.INSTANCE.setWifiOnly(false);
                BaseApplication.INSTANCE.setIsTellUserNetChg(true);
                break;
            // Sleep pickers open only while time management is on; otherwise a toast asks the user
            // to switch it on. The boolean argument selects which of the two times the picker
            // edits.
            case R.id.sleep_end_time:
            case R.id.sleep_time_end_set_btn:
                if (timeLimted.isChecked()) {
                    showTimePick(false, mEndHour, mEndMin);
                } else {
                    Toast.makeText(getActivity(), "请开启时间管理开关", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.sleep_start_time:
            case R.id.sleep_time_start_set_btn:
                if (timeLimted.isChecked()) {
                    showTimePick(true, mStartHour, mStartMin);
                } else {
                    Toast.makeText(getActivity(), "请开启时间管理开关", Toast.LENGTH_SHORT).show();
                }
                break;
            // Prefers the app's detail page in the first market package returned by
            // Utils.queryInstalledMarketPkgs.
            case R.id.version_btn:
                ArrayList pkg = Utils.queryInstalledMarketPkgs(getActivity());
                if (pkg != null && pkg.size() > 0) {
                    LogUtil.e(TAG, "pkgs " + pkg.toString());
                    Utils.launchAppDetail(getActivity().getPackageName(), (String) pkg.get(0), getActivity());
                } else {
                    // no app market installed: check the version through the server
                    CheckVerionsInfo();

                }
                break;
            // The row layout, the value label and the button all open the same picker, which
            // starts at the stored interval.
            case R.id.rel_use_time:
            case R.id.use_time:
            case R.id.use_time_set_btn:
                if (timeLimted.isChecked()) {
                    showUseTimePick(BaseApplication.INSTANCE.getInterval());
                } else {
                    Toast.makeText(getActivity(), "请开启时间管理开关", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.rel_rest_time:
            case R.id.rest_time:
            case R.id.rest_time_set_btn:
                if (timeLimted.isChecked()) {
                    showRestTimePick(BaseApplication.INSTANCE.getRelaxInterval());
                } else {
                    Toast.makeText(getActivity(), "请开启时间管理开关", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Requests the version info asynchronously. An empty reply is ignored, and any other reply
     * goes to praseVersion.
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
     * Parses the JSON into VersionInfo and compares the server's code with the installed
     * versionCode. For example, server 15 against installed 14 opens the market page, while 14
     * against 14 shows the up-to-date toast. Errors from the package lookup or from parsing are
     * logged, and nothing is shown.
     */
    private void praseVersion(String json) {
        try {
            final PackageInfo pi = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
            Gson gson = new Gson();
            VersionInfo info = gson.fromJson(json, VersionInfo.class);
            if (info == null)
                return;
            LogUtil.e(TAG, "info " + info.toString());
            final VersionInfo.VersionBean bean = info.getList().getInfo();
            // The comparison and the toasts go through runOnUiThread, so the view work runs on the
            // main thread whichever thread delivered the callback.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (bean.getCode() > pi.versionCode) {
                        LogUtil.e(TAG, "有新版本");
                        try {
                            Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            try {
                                getActivity().startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(getActivity(), "请到应用市场升级安装\n有新版本" + bean.getVname(), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            LogUtil.e("open App market", "_ 没有安装应用市场 _");
                        }

                    } else {
                        LogUtil.e(TAG, "当前已经是最新版本");
                        Toast.makeText(getActivity(), "当前已经是最新版本", Toast.LENGTH_SHORT).show();
                    }

                }
            });


        } catch (Exception e) {
            LogUtil.e(TAG, "praseVersion json error  " + e.getMessage());
        }
    }

    /**
     * 设置睡眠时间的时候触发的弹框
     */
    private void showTimePick(boolean isSleeptimeSet, int hour, int minute) {
        // The flag goes into a field instead of being captured, because the listener below is
        // built only on the first call and must see the flag from the latest call. In the
        // callback, values[0] is the hour and values[1] the minute.
        this.isSleeptimeSet = isSleeptimeSet;
        if (timeSleepDialog == null) {
            timeSleepDialog = new TimeSleepPickerDialog.Builder(getActivity())
                    .setOnTimeSelectedListener(new TimeSleepPickerDialog.OnTimeSelectedListener() {
                        @Override
                        public void onTimeSelected(int[] values) {
                            if (ParentsSetFragment.this.isSleeptimeSet) {
                                SoundPool.play("audio" + File.separator + "btnsound_common.mp3");
                                BaseApplication.INSTANCE.setSleepHour(values[0]);
                                BaseApplication.INSTANCE.setSleepMinute(values[1]);
                                setSleepTime();
                            } else {
                                SoundPool.play("audio" + File.separator + "btnsound_common.mp3");
                                BaseApplication.INSTANCE.setGetUpHour(values[0]);
                                BaseApplication.INSTANCE.setGetupMinute(values[1]);
                                setSleepTime();
                            }
                        }
                    })
                    .create();
        }
        // The same dialog is reused, so its wheels are reset to the given time before every show.
        timeSleepDialog.setCurrDateValues(hour, minute);
        timeSleepDialog.show();
    }

    /**
     * 设置使用时长的弹框
     */
    private void showUseTimePick(int value) {
        // The dialog is built once and reused. The stored length sits in the second column, so the
        // first is set to 0 and the callback reads values[1].
        if (timeUseDialog == null) {
            timeUseDialog = new TimeUsePickerDialog.Builder(getActivity())
                    .setOnTimeSelectedListener(new TimeUsePickerDialog.OnTimeSelectedListener() {
                        @Override
                        public void onTimeSelected(int[] values) {
                            BaseApplication.INSTANCE.setInterval(values[1], true);
                            setUseTime();
                        }
                    })
                    .create();
        }
        timeUseDialog.setCurrDateValues(0, value);
        timeUseDialog.show();
    }

    /**
     * 设置休息时长的弹框
     */
    private void showRestTimePick(int value) {
        // Follows the same pattern as the use-length picker: one reused dialog, with the value in
        // the second column, saved through setRelaxInterval and then shown by setRestTime.
        if (timeRestDialog == null) {
            timeRestDialog = new TimeRestPickerDialog.Builder(getActivity())
                    .setOnTimeSelectedListener(new TimeRestPickerDialog.OnTimeSelectedListener() {
                        @Override
                        public void onTimeSelected(int[] values) {
                            BaseApplication.INSTANCE.setRelaxInterval(values[1]);
                            setRestTime();
                        }
                    })
                    .create();
        }
        timeRestDialog.setCurrDateValues(0, value);
        timeRestDialog.show();
    }
}
