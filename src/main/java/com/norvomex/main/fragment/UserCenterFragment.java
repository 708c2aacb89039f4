/*
 * Shows the user center: a grid of up to 16 watched records from the local greenDAO store, the
 * member's name, avatar and VIP state read from BaseApplication.INSTANCE, a VIP buy/renew button,
 * and two recommendation images. init() binds the views, adapter and listeners, asks for
 * recommendation data when online, and registers a local broadcast receiver that onDestroyView
 * unregisters. onResume, the member-info broadcast and the logout broadcast all call loadLocalData
 * to rebuild the history and account area. Recommendation JSON arrives by broadcast and is parsed
 * into mReclist, which the image click handlers read; while it is empty, a click requests the data
 * again. onCreateView and getSizeInDp pick the same height-based design size from the screen
 * height and DPI.
 */
package com.norvomex.main.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.norvomex.greendao.gen.RecordEntityDao;
import com.norvomex.main.AppConst;
import com.norvomex.main.BaseApplication;
import com.norvomex.main.PrivacyActivity;
import com.norvomex.main.activity.MangGuoPlayVodActivity;
import com.norvomex.main.activity.PlayVodActivity;
import com.norvomex.main.activity.PreparePayActivity;
import com.norvomex.main.activity.UserCenterInfoActivity;
import com.norvomex.main.adapter.mvvmadapter.HistoryAdapter;
import com.norvomex.main.base.baseadapter.OnItemClickListener;
import com.norvomex.main.bean.UserCenterRecInfo;
import com.norvomex.main.database.DBHelper;
import com.norvomex.main.model.entity.RecordEntity;
import com.norvomex.main.net.LogReport;
import com.norvomex.main.network.ApiRequests;
import com.norvomex.main.splashad.InjectSplashGlobally;
import com.norvomex.main.util.CheckNet;
import com.norvomex.main.util.LocalBroadcast;
import com.norvomex.main.util.LogUtil;
import com.norvomex.main.util.Utils;
import com.norvomex.main.view.CornerTransform;
import com.norvomex.main.widgit.CircleImageView;
import com.dorronex.xbldhw.R;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.AutoSize;
import me.jessyan.autosize.internal.CustomAdapt;
import me.jessyan.autosize.utils.ScreenUtils;

/**
 * A fragment that also receives an operator value through UserCenterInfoActivity.CallBackValue,
 * which gates playback from history. It supplies its own AutoSize design size through CustomAdapt.
 */
public class UserCenterFragment extends BaseFragment implements View.OnClickListener, UserCenterInfoActivity.CallBackValue, CustomAdapt {

    private String TAG = "UserCenterFragment";
    private ImageView mImageUser;
    private TextView mBabyName;
    private TextView mBabyDes;
    private Button mVipOpen;
    private RecyclerView mRecyclerviewRecord;
    private HistoryAdapter mHistoryAdapter;
    private RecordEntityDao mRecordDao;
    private List<RecordEntity> mRecordEntityList;
    private TextView tvEmpty;
    /**
     * Written by SendOperatorValue. When it is 2, history item clicks show a toast instead of
     * starting playback. Every other value allows playback.
     */
    private int oprator = 0;
    private ImageView mImageOne;
    private ImageView mImageTwo;
    /**
     * Null until the first recommendation broadcast is parsed. The click handlers use entry 0 for
     * image_1 and entry 1 for image_2.
     */
    private ArrayList<UserCenterRecInfo.RecBean> mReclist;
    private UserCenterRecInfo mRecInfo;
    private ImageView mVipTag;
    private Gson gson;

    private int app_details_show = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Heights of 1200, or 1400 and above, use a 400 dp design height, so 1201–1399 falls
        // through to the DPI check. For example, height 1080 with DPI 320 gives 2*320 = 640, and
        // height 1080 with DPI 480 gives 330. The third argument, false, makes the size
        // height-based, matching isBaseOnWidth.
        if (AppConst.SCREEN_HEIGHT == 1200 || AppConst.SCREEN_HEIGHT == 1400 || AppConst.SCREEN_HEIGHT > 1400) {
            AutoSize.autoConvertDensity(getActivity(), 400, false);
        } else {
            if (AppConst.SCREEN_HEIGHT == 800 || AppConst.SCREEN_HEIGHT < 800 || AppConst.DPI < 330) {
                AutoSize.autoConvertDensity(getActivity(), 2 * AppConst.DPI, false);
            } else {
                AutoSize.autoConvertDensity(getActivity(), 330.0F, false);
            }
        }
        // Density is converted before super inflates the layout, so the dimensions of the inflated
        // layout use the adapted density.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected boolean isNeedShowLoadingView() {
        return false;
    }

    @Override
    protected int getLayoutName() {
        return R.layout.fragment_user_center;
    }

    @Override
    protected String getUiName() {
        return "us";
    }

    @Override
    protected void init() {
        // loadLocalData queries mRecordDao and fills mHistoryAdapter, so both must exist before it
        // first runs from onResume.
        mRecordDao = DBHelper.getInstance().getSession().getRecordEntityDao();
        initView();
        initRecordView();
        initLisenter();

        // Only fires the request. This fragment consumes recommendation data only through the
        // ACTION_USER_CENTER_RECOMMAND_MSG broadcast handled by broadcastReceiver.
        getNetData();

        // The same receiver instance handles all three actions and is unregistered in
        // onDestroyView.
        LocalBroadcast.getLocalBroadcast().registerReceivers(new String[]{"ACTION_USER_CENTER_RECOMMAND_MSG", "ACTION_GETMEMBERINFO_RESULT", "ACTION_LOGOUT_RESULT"}, broadcastReceiver);
    }

    private void getNetData() {
        // Throughout this class, a checkNet result of 0 is treated as no network, and any other
        // value as connected.
        if (CheckNet.checkNet(getActivity()) != 0) {
            ApiRequests.getUserCenterRcommandViewData();
        }
    }

    private void initView() {
        // Uses getView(), so it needs the fragment's root view to exist already.
        mImageUser = (CircleImageView) getView().findViewById(R.id.image_user);
        mVipTag = (ImageView) getView().findViewById(R.id.vip_tag);
        mBabyName = (TextView) getView().findViewById(R.id.baby_name);
        mBabyDes = (TextView) getView().findViewById(R.id.baby_name_des);
        mVipOpen = (Button) getView().findViewById(R.id.btn_vip_id);
        mRecyclerviewRecord = (RecyclerView) getView().findViewById(R.id.recyclerview_record);
        tvEmpty = (TextView) getView().findViewById(R.id.tv_empty);
        mImageOne = (ImageView) getView().findViewById(R.id.image_1);
        mImageTwo = (ImageView) getView().findViewById(R.id.image_2);


        // Only the two recommendation images route to this fragment's onClick. The VIP button gets
        // its own listener in initLisenter.
        mImageOne.setOnClickListener(this);
        mImageTwo.setOnClickListener(this);
    }

    //加载本地数据
    private void loadLocalData() {
        // Keeps only records flagged as watched, newest WatchTime first, capped at 16. That is
        // four rows in the 4-column grid.
        List<RecordEntity> RecordList = mRecordDao.queryBuilder().where(RecordEntityDao.Properties.IsWatch.eq(true)).orderDesc(RecordEntityDao.Properties.WatchTime).limit(16).build().list();
        // On an empty result the adapter and mRecordEntityList are emptied and the empty label is
        // shown.
        if (RecordList == null || RecordList.isEmpty()) {
            mRecordEntityList = new ArrayList<>();
            mHistoryAdapter.clear();
            mHistoryAdapter.notifyDataSetChanged();
            tvEmpty.setVisibility(View.VISIBLE);
        } else {
            LogUtil.d(TAG, "RecordList:" + RecordList);
            // The adapter shows the same list that enterPlayActivity indexes by click position, so
            // the two must be replaced together.
            mRecordEntityList = RecordList;
            mHistoryAdapter.clear();
            mHistoryAdapter.addAll(mRecordEntityList);
            mHistoryAdapter.notifyDataSetChanged();
            tvEmpty.setVisibility(View.GONE);
        }

        // Two sources for the account area. The preload branch reads the Hw* fields and treats a
        // non-empty hwid as logged in. The other branch reads the old or current user name and
        // treats uid > 0 as logged in.
        if (BaseApplication.INSTANCE.isHuaweiPreload()) {
            // An empty stored name falls back to the placeholder member label.
            if (!BaseApplication.INSTANCE.getHwuserName().equals("")) {
                mBabyName.setText(BaseApplication.INSTANCE.getHwuserName());
            } else {
                mBabyName.setText("会员名称");
            }
            LogUtil.e(TAG, "家长名称 " + BaseApplication.INSTANCE.getHwuserName());
            LogUtil.e(TAG, "家长头像是 " + BaseApplication.INSTANCE.getHwuserImg());
            // An empty avatar URL shows the bundled default avatar instead of loading through
            // Glide.
            if (!BaseApplication.INSTANCE.getHwuserImg().equals("")) {
                Glide.with(mContext).load(BaseApplication.INSTANCE.getHwuserImg()).into(mImageUser);
            } else {
                mImageUser.setImageResource(R.mipmap.gender_male);
            }

            if (!TextUtils.isEmpty(BaseApplication.INSTANCE.getHwid())) {
                LogUtil.e(TAG, "是否vip " + BaseApplication.INSTANCE.isVip());

                // A VIP sees the expiry time, the VIP badge and the renew label. A logged-in
                // non-VIP sees the logged-in tip and the open-membership label.
                if (BaseApplication.INSTANCE.isVip()) {
                    mBabyDes.setText("VIP到期时间: " + BaseApplication.INSTANCE.getVipEndTime());
                    mVipTag.setVisibility(View.VISIBLE);
                    mVipOpen.setText("续    费");
                } else {
                    mBabyDes.setText(getResources().getString(R.string.setting_vip_tip_new_login));


                    mVipTag.setVisibility(View.GONE);
                    mVipOpen.setText("开通会员");
                }
            } else {
                // Not logged in: shows the sign-up tip string and hides the badge.
                mBabyDes.setText(getResources().getString(R.string.setting_vip_new_tip));


                mVipTag.setVisibility(View.GONE);
                mVipOpen.setText("开通会员");
            }
        } else {
            // Name priority is the old user name first, then the current user name, then the
            // placeholder label.
            if (!TextUtils.isEmpty(BaseApplication.INSTANCE.getOldUserName())) {
                mBabyName.setText(BaseApplication.INSTANCE.getOldUserName());
            } else {
                if (!TextUtils.isEmpty(BaseApplication.INSTANCE.getUserName())) {
                    mBabyName.setText(BaseApplication.INSTANCE.getUserName());
                } else {
                    mBabyName.setText("会员名称");
                }

            }
            if (!BaseApplication.INSTANCE.getUserImg().equals("")) {
                Glide.with(mContext).load(BaseApplication.INSTANCE.getUserImg()).into(mImageUser);
            } else {
                mImageUser.setImageResource(R.mipmap.gender_male);
            }
            // A uid of 0 or less counts as not logged in and falls to the sign-up tip below.
            if (BaseApplication.INSTANCE.getUid() > 0) {
                LogUtil.e(TAG, "是否vip " + BaseApplication.INSTANCE.isVip());

                if (BaseApplication.INSTANCE.isVip()) {
                    mBabyDes.setText("VIP到期时间: " + BaseApplication.INSTANCE.getVipEndTime());
                    mVipTag.setVisibility(View.VISIBLE);
                    mVipOpen.setText("续    费");
                } else {
                    mBabyDes.setText(getResources().getString(R.string.setting_vip_tip_new_login));


                    mVipTag.setVisibility(View.GONE);
                    mVipOpen.setText("开通会员");
                }
            } else {
                mBabyDes.setText(getResources().getString(R.string.setting_vip_new_tip));


                mVipTag.setVisibility(View.GONE);
                mVipOpen.setText("开通会员");
            }


        }


    }
    private void initRecordView() {
        mRecordEntityList = new ArrayList<>();
        // Four columns laid out vertically. The same number divides the 16-record cap into full
        // rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4, RecyclerView.VERTICAL, false);
        mRecyclerviewRecord.setLayoutManager(gridLayoutManager);
        mHistoryAdapter = new HistoryAdapter(getActivity());
        mRecyclerviewRecord.setAdapter(mHistoryAdapter);
        mHistoryAdapter.setOnItemClickListener(new OnItemClickListener<RecordEntity>() {
            @Override
            public void onClick(RecordEntity data, int position) {
                LogUtil.d(TAG, "onItemClick position:" + position);
                // The rest-time block applies only when oprator is 2.
                if (oprator == 2) {
                    Utils.setToast(getActivity(), "休息时间到了,不能观看哦", 0);
                } else {
                    LogReport.post("user_center_record", "2");
                    enterPlayActivity(position);
                }

            }
        });
    }

    /**
     * 点击历史图标进入播放之前判断网络状态
     */
    private void enterPlayActivity(int position) {
        // With no network it only shows a toast, and nothing is read from the list.
        if (CheckNet.checkNet(getActivity()) == 0) {
            Toast.makeText(getActivity(), "检查网络", Toast.LENGTH_SHORT).show();
        } else {
            // The position comes from the adapter, which holds the same entries as
            // mRecordEntityList.
            RecordEntity recordEntity = mRecordEntityList.get(position);
            int SET_ID = recordEntity.getSetID();
            int GROUP_ID = recordEntity.getGroupID();
            // The record id is converted to int through its string form before being passed as the
            // "id" extra.
            int id = Integer.parseInt(String.valueOf(recordEntity.getRecordId()));
            Intent intent = null;
            // A playtype of 2 opens MangGuoPlayVodActivity. Any other value opens PlayVodActivity.
            // Both receive the same GROUP_ID, SET_ID and id extras.
            if (recordEntity.getPlaytype() == 2) {
                intent = new Intent(getActivity(), MangGuoPlayVodActivity.class);
            } else {
                intent = new Intent(getActivity(), PlayVodActivity.class);
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            Bundle mBundle = new Bundle();
            mBundle.putInt("GROUP_ID", GROUP_ID);
            mBundle.putInt("SET_ID", SET_ID);
            mBundle.putInt("id", id);
            intent.putExtras(mBundle);
            startActivity(intent);
        }
    }

    public void initLisenter() {
        mVipOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stamps InjectSplashGlobally.time with the current time before any other step,
                // even when the network check then fails.
                InjectSplashGlobally.time = System.currentTimeMillis();
                if (CheckNet.checkNet(getActivity()) == 0) {
                    Toast.makeText(getActivity(), "检查网络", Toast.LENGTH_SHORT).show();
                } else {
                    // VIP state chooses which buy or renew events are reported. The common
                    // vipCenter event and the PreparePayActivity launch happen in both cases.
                    if (BaseApplication.INSTANCE.isVip()) {
                        LogReport.post("vip_continue_buy", "2");
                        StatService.onEvent(getActivity(), "enter_go_renew_button", "点击续费", 1);
                    } else {
                        LogReport.post("vip_buy", "2");
                        StatService.onEvent(getActivity(), "click_huiyuan_button", "点击开通会员", 1);
                    }
                    StatService.onEvent(getActivity(), "vipCenter_payVip_click", "点击会员中心开通会员", 1);
                    Intent intent = new Intent(getActivity(), PreparePayActivity.class);
                    startActivity(intent);
                    // Zero animation resources remove the transition when opening the pay screen.
                    getActivity().overridePendingTransition(0, 0);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so history and VIP state reflect changes made on other screens.
        loadLocalData();
    }


    @Override
    public void SendOperatorValue(int oprator) {
        LogUtil.e(TAG, "oprator " + oprator);
        // Stored for the history click check in initRecordView.
        this.oprator = oprator;
    }

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // A single receiver handles three actions. Each branch returns early when the activity
            // is gone or finishing, because the work that follows uses getActivity() and the
            // views.
            String action = intent.getAction();
            LogUtil.e("action", "action : " + action);
            if (action.equals("ACTION_USER_CENTER_RECOMMAND_MSG")) {
                LogUtil.e("action", "action : " + action);
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }

                // The JSON arrives as the USER_CENTER_RECOMMAND_MSG string extra and goes straight
                // to prase.
                String msg = intent.getStringExtra("USER_CENTER_RECOMMAND_MSG");
                prase(msg);

            } else if (action.equals("ACTION_GETMEMBERINFO_RESULT")) {
                LogUtil.e("User_action", "action : ACTION_GETMEMBERINFO_RESULT ");
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                // A member-info result refreshes the account area from the values now held in
                // BaseApplication.INSTANCE.
                loadLocalData();

            } else if(action.equals("ACTION_LOGOUT_RESULT")){
                LogUtil.e("User_action", "action : ACTION_GETMEMBERINFO_RESULT ");
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                // Logout takes the same refresh path, so the account area shows whatever state
                // BaseApplication.INSTANCE reports after logout.
                loadLocalData();
            }
        }

    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in init, so broadcasts stop reaching this fragment once its
        // view is gone.
        LocalBroadcast.getLocalBroadcast().unregisterReceiver(broadcastReceiver);
    }

    @Override
    public void onClick(View v) {
        InjectSplashGlobally.time = System.currentTimeMillis();
        switch (v.getId()) {
            case R.id.image_1:
                if (CheckNet.checkNet(getActivity()) == 0) {
                    Toast.makeText(getActivity(), "检查网络", Toast.LENGTH_SHORT).show();
                } else {
                    StatService.onEvent(getActivity(), "enter_web_1", "点击web_1", 1);
                    LogReport.post("user_center_link_one_open", "2");
                    if (mReclist != null && mReclist.size() > 0) {
                        String s = mReclist.get(0).getLink();
                        if (s.startsWith("com.")) {
                            String url = "market://details?id=" + s;
                            Uri uri = Uri.parse(url);
                            Intent in = new Intent(Intent.ACTION_VIEW, uri);
                            in.setPackage("com.huawei.appmarket");
                            in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            getActivity().startActivity(in);
                        } else {
                            Uri uri = Uri.parse(mReclist.get(0).getLink());
                            Intent in = new Intent(Intent.ACTION_VIEW, uri);
                            in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            getActivity().startActivity(in);
                        }
                    } else {
                        // No recommendation data yet, so the click re-requests it instead of
                        // opening anything.
                        LogUtil.e(TAG, "enter 1");
                        ApiRequests.getUserCenterRcommandViewData();
                    }
                }
                break;
            case R.id.image_2:
                if (CheckNet.checkNet(getActivity()) == 0) {
                    Toast.makeText(getActivity(), "检查网络", Toast.LENGTH_SHORT).show();
                } else {
                    StatService.onEvent(getActivity(), "enter_web_2", "点击web_2", 1);
                    LogReport.post("user_center_link_two_open", "2");
                    Intent intent = new Intent(getActivity(), PrivacyActivity.class);
                    // Needs at least two entries. With exactly one entry, clicking image_2 only
                    // re-requests the data.
                    if (mReclist != null && mReclist.size() > 1) {
                        String s = mReclist.get(1).getLink();
                        if (s.startsWith("com.")) {
                            String url = "market://details?id=" + s;
                            Uri uri = Uri.parse(url);
                            Intent in = new Intent(Intent.ACTION_VIEW, uri);
                            in.setPackage("com.huawei.appmarket");
                            in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            getActivity().startActivity(in);
                        } else {
                            Uri uri = Uri.parse(mReclist.get(1).getLink());
                            Intent in = new Intent(Intent.ACTION_VIEW, uri);
                            in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            getActivity().startActivity(in);
                        }
                    } else {
                        LogUtil.e(TAG, "enter 2");
                        ApiRequests.getUserCenterRcommandViewData();
                    }
                }
                break;
        }
    }

    private void prase(String msg) {
        LogUtil.e(TAG, "recommand  : " + msg);
        // A fresh Gson instance is created on each parse.
        gson = new Gson();
        try {
            // Gson returns null for null or empty input, which ends the parse here. Malformed
            // JSON, or a null getList(), throws and is caught below, leaving mReclist at its
            // previous value.
            mRecInfo = gson.fromJson(msg, UserCenterRecInfo.class);
            if (mRecInfo == null) {
                LogUtil.e(TAG, "mPayInfo is null : ");
                return;
            }
            // mReclist is replaced even with an empty list, which sends later image clicks back to
            // re-requesting.
            mReclist = mRecInfo.getList().getList();
            if (mReclist != null && mReclist.size() > 0) {
                LogUtil.e(TAG, "initPriceView :");
                initRecView(mReclist);
            } else {
                LogUtil.e(TAG, "mProductList == null");
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "Error :" + e.getMessage());
        }
    }


    private void initRecView(ArrayList<UserCenterRecInfo.RecBean> list) {
        // Corners are rounded by 10 dp converted to px. The default image is shown both while
        // loading and on failure.
        RequestOptions options = new RequestOptions()
                .transform(new CornerTransform(Utils.dip2px(mContext, 10.0F), CornerTransform.CornerType.ALL))
                .placeholder(R.mipmap.default_user_center)
                .error(R.mipmap.default_user_center);
        // The first image loads when there is at least one entry, the second when there are at
        // least two.
        if (list != null && !list.isEmpty()) {
            // Entry 0 feeds image_1 with a 500 ms cross-fade.
            Glide.with(getActivity()).load(list.get(0).getImg())
                    .apply(options)
                    .transition(new DrawableTransitionOptions().crossFade(500))
                    .into(mImageOne);
            // With a single entry, image_2 is left untouched and keeps whatever it showed before.
            if (list.size() >= 2) {
                Glide.with(getActivity()).load(list.get(1).getImg())
                        .apply(options)
                        .transition(new DrawableTransitionOptions().crossFade(500))
                        .into(mImageTwo);
            }
        }
    }

    @Override
    public float getSizeInDp() {
        // Returns the same thresholds as onCreateView, so AutoSize's CustomAdapt path and the
        // manual conversion agree. Change both together.
        LogUtil.e(TAG, "getSizeInDp  SCREEN_WIDTH " + AppConst.SCREEN_WIDTH);
        ScreenUtils.getScreenSize(getActivity());
        if (AppConst.SCREEN_HEIGHT == 1200 || AppConst.SCREEN_HEIGHT == 1400 || AppConst.SCREEN_HEIGHT > 1400) {
            return 400;
        } else {
            if (AppConst.SCREEN_HEIGHT == 800 || AppConst.SCREEN_HEIGHT < 800 || AppConst.DPI < 330) {
                return 2 * AppConst.DPI;
            } else {
                return 330.0F;
            }
        }

    }


    @Override
    public boolean isBaseOnWidth() {
        // False makes AutoSize scale by screen height, using the value from getSizeInDp.
        return false;
    }

    /**
     * A ClickableSpan that forwards span clicks to a wrapped listener. It draws its text in a
     * fixed blue with no underline or shadow.
     */
    class Clickable extends ClickableSpan implements View.OnClickListener {
        private final View.OnClickListener mListener;

        public Clickable(View.OnClickListener l) {
            mListener = l;
        }

        /**
         * 重写父类点击事件
         */
        @Override
        public void onClick(View v) {
            // Calls the wrapped listener first, then sets the clicked view GONE and back to
            // VISIBLE within the same call.
            mListener.onClick(v);
            v.setVisibility(View.GONE);
            v.setVisibility(View.VISIBLE);
        }

        /**
         * 重写父类updateDrawState方法  我们可以给TextView设置字体颜色,背景颜色等等...
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            // Overrides the default link style by removing the underline and shadow, then applying
            // the color #0099e8.
            ds.setUnderlineText(false);
            ds.clearShadowLayer();
            ds.setColor(Color.parseColor("#0099e8"));
        }
    }
}
