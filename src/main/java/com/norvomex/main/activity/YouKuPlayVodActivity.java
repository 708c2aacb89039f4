/*
 * Plays a list of videos through the Youku cloud player on one screen, with a scrolling playlist
 * beside a windowed player that can grow to full screen. onCreate reads the group, set and item
 * ids from the intent, loads matching programs from the greenDAO database and asks the server for
 * more, and local broadcasts later refresh the list or hand in a single video. play() starts the
 * chosen item and holds back paid items unless the user is VIP or has bought the set. Network
 * callbacks, an inactivity timer and the player listener share the flags isNetworkError,
 * isFullScreen, isNextRequested and lastChangeMillis to decide when to pause, resize, resume or
 * advance. Full-screen mode may add a Baidu banner ad from a fetched config, and onDestroy
 * unregisters all three receivers and closes the viewing monitor.
 */
package com.norvomex.main.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;
import com.baidu.mobads.AppActivity;
import com.baidu.mobstat.StatService;
import com.google.gson.Gson;
import com.norvomex.greendao.gen.ProgramEntityDao;
import com.norvomex.greendao.gen.RecordEntityDao;
import com.norvomex.main.AppConst;
import com.norvomex.main.BaseApplication;
import com.norvomex.main.Norvomex;
import com.norvomex.main.adapter.PlayVodAdapter;
import com.norvomex.main.bean.AdBaiduInfo;
import com.norvomex.main.bean.VideoRequestInfo;
import com.norvomex.main.controller.SoundPool;
import com.norvomex.main.controller.audiotool.IMAudioManager;
import com.norvomex.main.database.DBHelper;
import com.norvomex.main.dialog.TvNetErrorDialog;
import com.norvomex.main.dialog.TvWifiChgDialog;
import com.norvomex.main.model.entity.ProgramEntity;
import com.norvomex.main.model.entity.RecordEntity;
import com.norvomex.main.net.LogReport;
import com.norvomex.main.network.ApiRequests;
import com.norvomex.main.receiver.NetworkChangeReceiver;
import com.norvomex.main.util.CanResetTimer;
import com.norvomex.main.util.CheckNet;
import com.norvomex.main.util.LocalBroadcast;
import com.norvomex.main.util.LogUtil;
import com.norvomex.main.util.MonitorRecorder;
import com.norvomex.main.util.Utils;
import com.dorronex.xbldhw.R;
import com.youku.cloud.module.PlayerErrorInfo;
import com.youku.cloud.player.PlayerListener;
import com.youku.cloud.player.VideoDefinition;
import com.youku.cloud.player.YoukuPlayerView;
import com.youku.cloud.player.YoukuUIListener;
import com.zhy.autolayout.AutoLayoutActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class YouKuPlayVodActivity extends AutoLayoutActivity implements View.OnClickListener {


    private YoukuPlayerView mYoukuPlayerView;
    private ImageView mXblAnswerXianzhiImg;

    /**
     * Layout params read from the player in initView and mutated in place by change2SmallVideo, so
     * initView must run before any resize.
     */
    RelativeLayout.LayoutParams lp;

    /**
     * Lets play() re-issue the list request at most once when it finds the list empty.
     */
    private boolean isfirstEnter = true;

    private String TAG = "YouKuPlayVodActivity";

    private boolean local = false;

    private boolean isFullScreen = false;

    private RecyclerView recyclerview_playvod;

    private RecordEntityDao mRecordDao;
    private ProgramEntityDao mProgramDao;

    /**
     * Index into mProgramList of the item being played or highlighted; item clicks, playNext and
     * the database lookup all write it.
     */
    private int playIndex = 0;

    public static final String TYPE = "type";
    public static final String VIDEOURL = "videourl";
    public static final String INFO_ID = "id";

    public static final String GROUP_ID = "GROUP_ID";
    public static final String SET_ID = "SET_ID";

    /**
     * Defaults to -1 when the intent lacks it, so only an explicit 0 together with a set id of 0
     * takes the single-video request path.
     */
    private int mtype;

    private int mGroupId, mSetId;

    private int infoId;

    private String mTitle;

    public static final String TITLE = "title";

    private ImageView mBack;

    /**
     * 列表的Adapter
     */
    private PlayVodAdapter playvodAdapter;

    private NetworkChangeReceiver mNetReceiver;

    /**
     * 播放列表集合
     */
    private List<ProgramEntity> mProgramList;

    /**
     * Playback position in milliseconds that play() seeks to; saved on pause or on network loss,
     * and reset to 0 whenever a different item is chosen.
     */
    private long lastChangeMillis = 0;

    private AnimationDrawable mAnimationDrawable;

    private HomeReceiver mHomeReceiver;

    private TvWifiChgDialog mNetChgDialog = null;

    private TvNetErrorDialog mNeterrorDlg = null;

    // 是否不能连接
    private boolean isNetworkError = false;

    private ImageView imageView1, imageView2, imageView3, imageView4;

    private MonitorRecorder mMonitorRecorder;

    private TextView mTitleTv;

    private CanResetTimer mScreenTimer;

    private Gson gson;

    DisplayMetrics dm;

    /**
     * Screen size and ad banner size computed in baiduAd.
     */
    private int winW = 0, winH = 0, width = 0, height = 0;

    AdView adView;

    RelativeLayout mRootRel;


    /**
     * VIP status cached from the application at start and refreshed by checkVipInfo and
     * verifyVipInfo.
     */
    private boolean isAccessVip = false;
    /**
     * True while the current item is paid and locked; onResume then keeps the player paused.
     */
    private boolean isVipVideo = false;

    /**
     * Set when the pay page is opened, so the pay page opens only once, and cleared by
     * verifyVipInfo when this screen is on top again.
     */
    private boolean isEnterVipCharge = false;
    private boolean isChargeViewAdd = false;
    /**
     * Guards against advancing twice for one video, since both onComplete and the near-end
     * position check call playNext; cleared in onPrepared.
     */
    private boolean isNextRequested = false;

    /**
     * Ad config fetched by checkAdShow; stays null until the callback arrives, and while null no
     * ad is shown.
     */
    private AdBaiduInfo.ListBean.AdBaiduInfoBean adInfoBean_yk;
    private RelativeLayout vipTipTel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Order matters below: initView provides lp and the views, initDatas builds mProgramList
        // before the adapter is created, and initTime must run before change2SmallVideo, which
        // resets the timer.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_youku_playvod);

        // Any exception skips the rest of setup and is only logged.
        try {
            initView();
            initDatas();
            tongJi();
            setupPlayvodList();
            initTime();

            change2SmallVideo();

            registerNetworkReceiver();

            registHomeReceiver();

            LocalBroadcast.getLocalBroadcast().registerReceivers(new String[]
                    {"ACTION_RECEIVE_ANSWER_MSG"
                            , "ACTION_GETMEMBERINFO_RESULT"
                            , "ACTION_GET_SET_ID_MSG"
                            , "ACTION_GET_SINGLE_VIDEO_RESULT"}, broadcastReceiver);

            // Start of the stay on this screen; onDestroy subtracts it to report the viewing
            // duration.
            startTime = System.currentTimeMillis();

            Utils.setToastTranslate(this, "此视频由优酷提供", 20);

            // gson is assigned before checkAdShow because the async callback parses with it.
            gson = new Gson();
            checkAdShow();
        } catch (Exception e) {
            LogUtil.e(TAG, "erro exception " + e.getMessage());
        }

    }

    private void checkAdShow() {

        // Asynchronous fetch; a null parse result or a missing getList() ends in the early return
        // or the catch, leaving adInfoBean_yk unchanged.
        ApiRequests.getAdInfo(new ApiRequests.OnCallBack() {
            @Override
            public void onCallBack(String string) {
                try {
                    LogUtil.e(TAG, "adinfobean json " + string);

                    AdBaiduInfo adBaiduInfo = gson.fromJson(string, AdBaiduInfo.class);
                    if (adBaiduInfo == null) {
                        return;
                    }
                    adInfoBean_yk = adBaiduInfo.getList().getAdInfo();

                    if (null != adInfoBean_yk) {
                        LogUtil.e(TAG, "adInfoBean_yk " + adInfoBean_yk.toString());
                    } else {
                        LogUtil.e(TAG, "adInfoBean_yk is null");
                    }

                } catch (Exception e) {
                    LogUtil.e(TAG, "checkAdShow error " + e.getMessage());
                }
            }
        });
    }


    /**
     * 接受局部广播
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Actions without a branch below are only logged.
            String action = intent.getAction();
            LogUtil.e("action", "action : " + action);
            try {
                if (action.equals("ACTION_GETMEMBERINFO_RESULT")) {
                    verifyVipInfo();
                } else if (action.equals("ACTION_GET_SET_ID_MSG")) {
                    try {
                        LogUtil.e(TAG, "ACTION_GET_SET_ID_MSG : " + action);
                        // Reloads only while this activity is on top and not finishing, so a
                        // broadcast that arrives while the pay page or another screen is shown is
                        // ignored.
                        if (!isFinishing() && Utils.getActivityOnTop(YouKuPlayVodActivity.this).contains("com.norvomex.main.activity.YouKuPlayVodActivity")) {
                            // Re-reads the database, rebuilds the adapter over the new list, then
                            // plays the item matching infoId.
                            initDatabase();
                            setupPlayvodList();
                            play();
                        }
                    } catch (Exception e) {
                        LogUtil.e("Exception", "error : " + e.getMessage());
                    }
                } else if (action.equals("ACTION_GET_SINGLE_VIDEO_RESULT")) {
                    String jsonData = intent.getStringExtra("ACTION_SINGLE_VIDEO_MSG");
                    // Message id 2 is the only one prase handles.
                    prase(2, jsonData);
                }
            } catch (Exception e) {
                LogUtil.e(TAG, "error : " + e.getMessage());
            }
        }
    };

    public void registHomeReceiver() {
        if (mHomeReceiver == null) {
            mHomeReceiver = new HomeReceiver();
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        // Unregistered in onDestroy; its onReceive finishes this screen on the home key or when
        // the screen turns off.
        registerReceiver(mHomeReceiver, intentFilter);
    }

    private void initView() {
        mRootRel = (RelativeLayout) findViewById(R.id.layout_youku_player);
        vipTipTel = (RelativeLayout) findViewById(R.id.vip_tip_rel);
        vipTipTel.setVisibility(View.GONE);
        vipTipTel.setOnClickListener(this);

        mXblAnswerXianzhiImg = (ImageView) findViewById(R.id.xbl_answer_xianzhi);
        mXblAnswerXianzhiImg.setBackgroundResource(R.drawable.anim_xbl_xianzhi);
        mAnimationDrawable = (AnimationDrawable) mXblAnswerXianzhiImg.getBackground();

        // The frame animation must be started explicitly after being read from the background.
        mAnimationDrawable.start();

        mYoukuPlayerView = (YoukuPlayerView) findViewById(R.id.player_view);
        mBack = (ImageView) findViewById(R.id.iv_landscape_exit);

        mYoukuPlayerView.attachActivity(this);
        // The player prefers HD, keeps orientation unlocked, hides the quality button and sends
        // taps to onClick.
        mYoukuPlayerView.setPreferVideoDefinition(VideoDefinition.VIDEO_HD);
        mYoukuPlayerView.setPlayerListener(new MyPlayerListener());
        mYoukuPlayerView.lockOrientation(false);
        mYoukuPlayerView.setShowVideoQualityBtn(false);
        mYoukuPlayerView.setShowBackBtn(true);
        mYoukuPlayerView.setOnClickListener(this);
        mYoukuPlayerView.setUIListener(new YoukuUIListener() {

            @Override
            public void onFullBtnClick() {
                // The full-screen button toggles size; corners are hidden in full screen and shown
                // again in the window.
                if (!isFullScreen) {
                    change2BigVideo();
                    showCorner(false);
                } else {
                    change2SmallVideo();
                    showCorner(true);
                }
            }

            @Override
            public void onBackBtnClick() {
            }
        });
        mBack.setOnClickListener(this);

        mTitleTv = (TextView) findViewById(R.id.tv_title);

        imageView1 = (ImageView) findViewById(R.id.vod_left);
        imageView2 = (ImageView) findViewById(R.id.vod_right);
        imageView3 = (ImageView) findViewById(R.id.vod_left_bottom);
        imageView4 = (ImageView) findViewById(R.id.vod_right_bottom);

        // Keeps the player's own params so change2SmallVideo can restore the windowed size and
        // margins.
        lp = (RelativeLayout.LayoutParams) mYoukuPlayerView.getLayoutParams();

    }

    private void initDatas() {

        Bundle bundle = getIntent().getExtras();
        // Without extras nothing is requested and mProgramList stays null; play() and the other
        // users then hit their null checks or catch blocks.
        if (bundle == null) {
            return;
        }
        mGroupId = bundle.getInt(GROUP_ID);
        mSetId = bundle.getInt(SET_ID);
        infoId = bundle.getInt(INFO_ID);
        mtype = bundle.getInt(TYPE, -1);
        mTitle = bundle.getString(TITLE, "");

        LogUtil.e(TAG, "type " + mtype);
        // Request results come back asynchronously; initDatabase below shows whatever is already
        // stored.
        isAccessVip = BaseApplication.INSTANCE.getVipStatus();
        mProgramList = new ArrayList<ProgramEntity>();

        LogUtil.e(TAG, "mGroupId:" + mGroupId + " mSetId:" + mSetId + " infoId:" + infoId);

        // 判断服务器是否提供了推荐视频的setId，如果没有提供，直接用infoId调用
        if (mtype == 0 && mSetId == 0) {
            ApiRequests.getVideo(this, infoId);
        } else {
            ApiRequests.getSetRcommandInfo(mGroupId, mSetId);
        }

        initDatabase();

    }

    private void tongJi() {
        // Group ids 7 to 10 each send their own statistics event; other ids send none.
        switch (mGroupId) {
            case 7:
                StatService.onEvent(this, "enter_xuetang_play", "进入学知识界面");
                break;
            case 8:
                StatService.onEvent(this, "enter_erge_play", "进入听儿歌界面");
                break;
            case 9:
                StatService.onEvent(this, "enter_donghua_play", "进入看动画界面");
                break;
            case 10:
                StatService.onEvent(this, "enter_tuijian_play", "进入看推荐界面");
                break;

            default:
                break;
        }

        // When extras were missing mTitle is null, which also passes this non-empty test.
        if (!"".equals(mTitle)) {
            StatService.onEvent(this, "enter_play_page", "进入所有推荐位界面的统计情况");
        }
    }

    /**
     * 初始化数据库
     */
    private void initDatabase() {
        mRecordDao = DBHelper.getInstance().getSession().getRecordEntityDao();
        mProgramDao = DBHelper.getInstance().getSession().getProgramEntityDao();

        // 查询列表
        List<ProgramEntity> list = mProgramDao.queryBuilder()
                .where(ProgramEntityDao.Properties.Group_id.eq(mGroupId), ProgramEntityDao.Properties.Set_id.eq(mSetId))
                .build().list();

        // An empty result leaves the current list in place, so a list loaded earlier is not wiped.
        if (list != null && !list.isEmpty()) {

            mProgramList = list;
            LogUtil.d(TAG, "********** mProgramList:" + mProgramList);

            // Picks the row whose resid equals infoId; if several match the last wins, and if none
            // does playIndex keeps its previous value.
            for (int i = 0; i < mProgramList.size(); i++) {
                if (infoId == mProgramList.get(i).getResid()) {
                    // 记录屛幕点击到第几个
                    playIndex = i;
                }
            }
        }
        // Each call creates a fresh recorder that replaces the previous one.
        mMonitorRecorder = new MonitorRecorder(this);

    }

    /**
     * 定时时间
     */
    private void initTime() {
        mScreenTimer = new CanResetTimer(1000, 1000, 10);

        // On timeout the player goes full screen, if it is not already, and its controls are
        // hidden; change2SmallVideo and player taps restart the timer.
        mScreenTimer.setOnTimingListener(new CanResetTimer.OnTimingListener() {
            @Override
            public void onTimeout() {
                if (!isFullScreen) {
                    change2BigVideo();
                }
                if (mYoukuPlayerView != null) {
                    mYoukuPlayerView.hideControllerView();
                }

            }
        });
    }

    private void autoplayvideo() {
        if (local) {
            mYoukuPlayerView.playLocalVideo("323042");
        } else {
            mYoukuPlayerView.playYoukuVideo("323042");
        }
    }

    public void checkAdShowStart() {

        // Ads show only when the config's publish value parses to 1; a non-numeric value throws
        // from parseInt, which change2BigVideo catches and logs.
        if (adInfoBean_yk != null && (1 == (Integer.parseInt(adInfoBean_yk.getPublish())))) {
            LogUtil.e(TAG, "adInfoBean " + adInfoBean_yk.toString());
        } else {
            LogUtil.e(TAG, "adInfoBean is null");
            return;
        }

        baiduAd();
    }

    private RelativeLayout.LayoutParams rllp;

    private void baiduAd() {

        try {

             // Viewers who bought this set or have VIP get no ad.
             if (isBuySetID() || isAccessVip) {
                    return;
             }

                AppActivity.setActionBarColorTheme(AppActivity.ActionBarColorTheme.ACTION_BAR_WHITE_THEME);
                // The AdView is created lazily and destroyed in change2SmallVideo, so each entry
                // into full screen builds a new one.
                if (adView == null) {
                    adView = new AdView(this, "6570705");
                }
                adView.setVisibility(View.VISIBLE);
                adView.setListener(new AdViewListener() {
                    public void onAdSwitch() {
                        Log.w("ad", "onAdSwitch");
                    }

                    public void onAdShow(JSONObject info) {
                        Log.w("ad", "onAdShow " + info.toString());
                    }

                    public void onAdReady(AdView adView) {
                        Log.w("ad", "onAdReady " + adView);
                    }

                    public void onAdFailed(String reason) {
                        Log.w("ad", "onAdFailed " + reason);
                    }

                    public void onAdClick(JSONObject info) {
                        Log.w("ad", "onAdClick " + info.toString());
                        StatService.onEvent(
                                YouKuPlayVodActivity.this,
                                "click_open_advertising_page",
                                "点击查看广告的次数", 1);
                    }

                    @Override
                    public void onAdClose(JSONObject arg0) {
                        StatService.onEvent(
                                YouKuPlayVodActivity.this,
                                "click_close_advertising_page",
                                "点击关闭广告推荐的次数", 1);
                        Log.w("ad", "onAdClose");
                    }
                });

                if (null == dm) {
                    dm = new DisplayMetrics();
                }
                WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                Display display = manager.getDefaultDisplay();
                display.getMetrics(dm);
                winW = dm.widthPixels;
                winH = dm.heightPixels;
                // The banner width is the shorter screen side and its height is 3/20 of that, e.g.
                // 1920x1080 gives 1080 by 162 pixels.
                width = Math.min(winW, winH);
                height = width * 3 / 20;
                // The params object is kept across calls, so adding the same centering rule again
                // has no further effect.
                if (null == rllp) {
                    rllp = new RelativeLayout.LayoutParams(width,
                            height);
                }
                rllp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                // Removing first keeps the same view from being added to the root twice.
                mRootRel.removeView(adView);
                mRootRel.addView(adView, rllp);

        } catch (Exception e) {
            LogUtil.e(TAG, "baiduAd " + e.getMessage());
        }

    }

    /**
     * 初始化
     */
    private void setupPlayvodList() {

        recyclerview_playvod = (RecyclerView) findViewById(R.id.recyclerview_playvod);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerview_playvod.setLayoutManager(linearLayoutManager);
        // A new adapter is built over the current mProgramList each time, which is why the
        // broadcast handler calls this again after reloading.
        playvodAdapter = new PlayVodAdapter(this, mGroupId, mProgramList);
        recyclerview_playvod.setAdapter(playvodAdapter);
        recyclerview_playvod.setHasFixedSize(true);

        playvodAdapter.setOnItemClickListener(new PlayVodAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                LogUtil.e(TAG, "pos-" + pos);
                LogUtil.e(TAG, "playIndex-" + playIndex);
                // Tapping the item already playing does nothing; a different item starts from
                // position 0.
                if (playIndex != pos) {
                    lastChangeMillis = 0;
                    playIndex = pos;
                    LogUtil.e(TAG, "pos- startPlay -" + pos);
                    startPlay();
                }
            }
        });

        LogUtil.d(TAG, "initVideo list playIndex:" + playIndex);
        // Highlights and scrolls to the starting item before any playback begins.
        playvodAdapter.play(playIndex);
        recyclerview_playvod.scrollToPosition(playIndex);

        recyclerview_playvod.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The scroll listener only logs state changes.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    LogUtil.d(TAG, "****recyclerview SCROLL_STATE_IDLE");
                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    LogUtil.d(TAG, "****recyclerview SCROLL_STATE_DRAGGING");
                } else if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    LogUtil.d(TAG, "****recyclerview SCROLL_STATE_SETTLING");
                }
            }
        });
    }

    public void startPlay() {
        try {
            // Clamps an out-of-range index to 0, e.g. index 5 in a 3-item list; an empty list also
            // yields 0 and play() then handles the empty case.
            if (playIndex < 0 || playIndex > mProgramList.size() - 1) {
                playIndex = 0;
            }
            // 是否不能链接状态
            if (isNetworkError) {
                Toast.makeText(
                        this,
                        getString(R.string.current_no_net_tip_play_vod),
                        Toast.LENGTH_SHORT).show();
                return;
            }
            // A null mProgramList throws in the range check above and is only logged.
            play();
        }catch (Exception e){
            LogUtil.e(TAG, "error  startPlay() " + e.getMessage());
        }
    }

    private void play() {

        try {

            LogUtil.d(TAG, "playIndex:" + playIndex);

            // mProgramList为空判断
            if (mProgramList == null || mProgramList.size() < 1) {
                LogUtil.d(TAG, "没有集合返回: groupId " + mGroupId + "msetID " + mSetId);
                if (isfirstEnter) {
                    LogUtil.e(TAG, "groupId " + mGroupId + "msetID " + mSetId);
                    // 判断服务器是否提供了推荐视频的setId，如果没有提供，直接用infoId调用
                    if (mtype == 0 && mSetId == 0) {
                        ApiRequests.getVideo(this, infoId);
                    } else {
                        ApiRequests.getSetRcommandInfo(mGroupId, mSetId);
                    }
                    isfirstEnter = false;
                }
                return;
            }

            // playIndex is not range-checked here; callers clamp or wrap it, and an out-of-range
            // index ends in the catch.
            ProgramEntity item = mProgramList.get(playIndex);

            // Items without a URL are skipped silently, leaving the previous video in the player.
            if (item == null || TextUtils.isEmpty(item.getVideourl())) {
                return;
            }
            LogUtil.d(TAG, "*********play() ProgramEntity: " + item.getVideourl());

            mTitleTv.setText(item.getTitle());
            playvodAdapter.play(playIndex);
            recyclerview_playvod.scrollToPosition(playIndex);


            String url = item.getVideourl();

            LogUtil.e(TAG, "url-----" + url);

            // Pausing before loading keeps the old stream from playing on while the new one
            // prepares.
            mYoukuPlayerView.pause();
            mYoukuPlayerView.playYoukuVideo(url);


            // An item is locked when pay equals 1, the user is not VIP and the set was not bought;
            // the video is loaded but held paused behind the tip overlay.
            if (!isAccessVip && item.getPay() == 1 && !isBuySetID()) {  // 是付费视频
                isVipVideo = true;

                vipTipTel.setVisibility(View.VISIBLE);

                showVipTipDlg(true);

                // Keeps the loaded paid video from starting on its own once prepared.
                mYoukuPlayerView.setIsStartWhenPrepared(false);
                mYoukuPlayerView.pause();
                return;

            } else {
                isVipVideo = false;

                vipTipTel.setVisibility(View.GONE);
                showVipTipDlg(false);
                LogUtil.e(TAG, "********play access");
            }

            // Free or unlocked items start when prepared and resume at the saved position, which
            // is 0 for a newly chosen item.
            mYoukuPlayerView.setIsStartWhenPrepared(true);
            mYoukuPlayerView.seekTo((int) lastChangeMillis);

            // History and the play report are written only for items that actually start.
            updateHistoryDataBase(item);

            LogReport.post("play_time_" + item.getResid(), "2");

        }catch (Exception e){
            LogUtil.e(TAG, "error msg play()" +e.getMessage());
        }

    }

    public void showVipTipDlg(boolean tip) {
        try{
            LogUtil.e(TAG, "show Vip Dlg " + tip);
            // Showing the tip plays a sound and opens the pay page once per visit; hiding it stops
            // the sound.
            if (tip) {
                SoundPool.play("tsy.mp3");
                if (!isEnterVipCharge) {
                    goVipPage();
                }
            } else {
                SoundPool.stop();
            }
        }catch (Exception e){
            LogUtil.e(TAG, "Exception  " + e.getMessage());
        }
    }

    private void goVipPage(){
        // Set before leaving so verifyVipInfo can tell, on return, that the user came back from
        // paying.
        isEnterVipCharge = true;
        LogReport.post("play_go_pay", "2");
        StatService.onEvent(this, "play_go_pay", "从播放界面进入支付", 1);
        Intent intent = new Intent(this,PreparePayActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        startActivity(intent);
    }

    private boolean isBuySetID() {
        // True when mSetId appears in the purchased set ids, e.g. set ids {3, 5} with mSetId 5;
        // false if there is no goods object or the array is empty.
        if (null != Norvomex.instance && null != Norvomex.instance.mGoods) {
            int[] setids = Norvomex.instance.mGoods.getSet();
            if(setids.length<1){
                return false;
            }
            for (int Id : setids
                    ) {

                LogUtil.e(TAG, "Id  is" + Id + "mSetId is " + mSetId);
                if (Id == mSetId) {
                    LogUtil.e(TAG, "setId " + mSetId);
                    return true;
                }
            }
        }
        return false;
    }

    private boolean isSetId(int id) {
        // List membership check on the shared set id list; an absent or empty list gives false.
        if (null != Norvomex.instance && null != Norvomex.instance.setids && Norvomex.instance.setids.size() > 0) {
            return Norvomex.instance.setids.contains(id);
        }
        return false;
    }

    /**
     * 更新历史数据库
     */
    private void updateHistoryDataBase(ProgramEntity mRecordItem) {
        // Builds a history row from the program and marks it watched now.
        RecordEntity current = new RecordEntity();
        current.setRecordId(mRecordItem.getResid());
        current.setImage(mRecordItem.getImage());
        current.setVideoname(mRecordItem.getTitle());
        current.setSetID(mRecordItem.getSet_id());
        current.setPlaytype(mRecordItem.getPlaytype());
        current.setGroupID(mRecordItem.getGroup_id());
        current.setIsWatch(true);
        current.setWatchTime(System.currentTimeMillis());
        // insertOrReplace overwrites a row with the same key instead of failing on a duplicate.
        mRecordDao.insertOrReplace(current);
    }

    private void change2SmallVideo() {
        isFullScreen = false;
        LogUtil.e(TAG, "*********screen size : height _ " + AppConst.SCREEN_HEIGHT + " width:" + AppConst.SCREEN_WIDTH);
        // The windowed size is a fixed share of the screen, 7/12 of the height and 5/8 of the
        // width, e.g. 720 by 1280 gives 420 by 800.
        lp.height = (int) (AppConst.SCREEN_HEIGHT * 0.5833333333333334);
        lp.width = (int) (AppConst.SCREEN_WIDTH * 0.625);

        LogUtil.e(TAG, "*********change2SmallVideo height:" + lp.height + " width:" + lp.width);

        //设置margin
        lp.setMargins((int) (AppConst.X_DENSITY * 116.0f), (int) (AppConst.Y_DENSITY * 215.0),
                (int) (AppConst.X_DENSITY * 606.0f), (int) (AppConst.Y_DENSITY * 160.0f));

        lp.addRule(RelativeLayout.LEFT_OF, -1);

        mYoukuPlayerView.setLayoutParams(lp);

        if (null != recyclerview_playvod) {
            recyclerview_playvod.setVisibility(View.VISIBLE);
        }

        // Returning to the window restarts the inactivity timer, so the player grows to full
        // screen again after idling.
        mScreenTimer.reset();
        mScreenTimer.start();

        // Leaving full screen removes and destroys the ad and nulls it, so baiduAd creates a new
        // one next time.
        if (adView != null) {
            adView.setVisibility(View.GONE);
            mRootRel.removeView(adView);
            adView.destroy();
            adView = null;
        }
    }

    private void change2BigVideo() {
        try{
            // Full screen is refused while the VIP tip is visible, so a locked video cannot hide
            // the tip.
            if (vipTipTel.getVisibility() == View.VISIBLE) {
                return;
            }
            isFullScreen = true;
            if (mYoukuPlayerView == null) {
                return;
            }
            // A new params object is used so lp keeps the windowed values for the return trip.
            RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);

            mYoukuPlayerView.setLayoutParams(rllp);

            LogUtil.e(TAG, "*********chenge2BigVideo height:" + lp.height + " width:" + lp.width);
            showCorner(false);
            if (null != recyclerview_playvod) {
                recyclerview_playvod.setVisibility(View.GONE);
            }
            // Entering full screen is the only point where an ad may be shown.
            checkAdShowStart();
        }catch (Exception e){
            LogUtil.e(TAG, "*********chenge2BigVideo Exception:" + e.getMessage());
        }

    }

    public void showCorner(boolean isshow){
        if (isshow) {
            imageView1.setVisibility(View.VISIBLE);
            imageView2.setVisibility(View.VISIBLE);
            imageView3.setVisibility(View.VISIBLE);
            imageView4.setVisibility(View.VISIBLE);
        } else {
            imageView1.setVisibility(View.GONE);
            imageView2.setVisibility(View.GONE);
            imageView3.setVisibility(View.GONE);
            imageView4.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (mYoukuPlayerView != null) {
            // Saves the position so play() can seek back to it when the screen returns.
            lastChangeMillis = mYoukuPlayerView.getCurrentPosition();
            mYoukuPlayerView.onPause();
        }

        StatService.onPause(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Every start passes through the network check, which calls play() on an allowed network.
        checkNetStatePlay();

    }

    @Override
    protected void onResume() {
        super.onResume();

        StatService.onResume(this);

        // Refreshes VIP status first; a locked paid video is resumed only if the user is VIP now.
        checkVipInfo();

        if (!isVipVideo || BaseApplication.INSTANCE.isVip() || isAccessVip) {
            mYoukuPlayerView.onResume();
        }

    }

    private void checkVipInfo() {
        LogUtil.e(TAG, "other pad ");
        // A uid of -1 means no user, so VIP is cleared locally without a request.
        if (BaseApplication.INSTANCE.getUid() != -1) {
            ApiRequests.getUserinfo(this, BaseApplication.INSTANCE.getUid() + "", false);
        } else {
            LogUtil.e(TAG, " is vip false ");
            LogUtil.e(TAG, "pad hwid is -- " + BaseApplication.INSTANCE.getUid());
            BaseApplication.INSTANCE.setVip(false);
            isAccessVip = false;
        }
    }

    private void checkNetStatePlay() {
        try {
            // 非 WiFi 网络
            LogUtil.e(TAG, "提示 非 WiFi " + BaseApplication.INSTANCE.isTellUserNetChg());
            // The warning dialog appears only when checkNet returns neither 0 nor 2 and the user
            // has not yet accepted the warning; otherwise playback starts directly.
            if (CheckNet.checkNet(this) != 2 && CheckNet.checkNet(this) != 0 && !BaseApplication.INSTANCE.isTellUserNetChg()) {
                LogUtil.e(TAG, "提示 非 WiFi " + BaseApplication.INSTANCE.isTellUserNetChg());
                showNetChgDialog();
            } else {
                LogUtil.e(TAG, " WiFi 播放");
                play();
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "error  " + e.getMessage());
        }
    }

    /**
     * 显示网络提示框
     */
    private void showNetChgDialog() {
        // With items to play, or when checkNet returns 2, the user is asked; with an empty list
        // the screen shows a dialog from the shared instance and closes.
        if ((null != mProgramList && mProgramList.size() >= 1) || CheckNet.checkNet(this) == 2) {
            // Blocks startPlay until the user answers.
            isNetworkError = true;
            LogUtil.d(TAG, "******showNetChgDialog ");
            if (mNetChgDialog == null) {
                // The dialog is created once and reused; the left button accepts mobile data and
                // resumes, the right button forgets the choice and closes the screen.
                mNetChgDialog = new TvWifiChgDialog(this, new TvWifiChgDialog.OnCustomDialogListener() {
                    public void onLeftButton() {
                        BaseApplication.INSTANCE.setIsTellUserNetChg(true);
                        isNetworkError = false;
                        showNormalVideoView();
                    }

                    public void onRightButton() {
                        BaseApplication.INSTANCE.setIsTellUserNetChg(false);
                        finish();
                    }

                    public void onDimiss() {
                    }
                });
            }
            mNetChgDialog.show();
        } else {
            Norvomex.instance.showForcosDialog();
            finish();
        }
    }

    /**
     * 显示断网提示框
     */
    public void showNetNoerror(boolean isShowErrorForce) {
        // Showing plays a sound and shows one reused dialog; hiding dismisses it and drops it so
        // the next error builds a new one.
        if (isShowErrorForce) {
            SoundPool.play("dwl.mp3");
            if (mNeterrorDlg == null) {
                mNeterrorDlg = new TvNetErrorDialog(this, new TvNetErrorDialog.OnCustomDialogListener() {
                    public void onDimiss() {
                    }
                });
            }
            mNeterrorDlg.show();
        } else {
            if (mNeterrorDlg != null) {
                mNeterrorDlg.dismissDialog();
                mNeterrorDlg = null;
            }
        }
    }

    private long startTime;

    @Override
    protected void onDestroy() {
        super.onDestroy();

        IMAudioManager.instance().releaseContext();

        if (!"".equals(mTitle)) {
            long endTime = System.currentTimeMillis();
            // Duration is in milliseconds, e.g. a start at 10,000 and an end at 100,000 reports
            // 90,000 under the title.
            long duration = endTime - startTime;
            LogUtil.e(TAG, "event_" + mTitle);
            StatService.onEventDuration(this, mTitle, "推荐页面播放时长统计", duration);
        }

        // Closes monitoring of the current item only when playIndex still points into the list.
        if (mProgramList != null && mProgramList.size() > 0
                && playIndex <= mProgramList.size() - 1 && null != mYoukuPlayerView) {
            mMonitorRecorder.endMonitor(mProgramList.get(playIndex), mYoukuPlayerView.getCurrentPosition());
        }

        mMonitorRecorder.endRecord();

        Norvomex.setGotoAndroid(0);

        SoundPool.pauseAssetsMusic();

        // The player is destroyed before releaseMemory drops the reference to it.
        mYoukuPlayerView.onDestroy();

        if (mNetReceiver != null) {
            // Clearing the listener first stops a late broadcast from calling back into this
            // screen.
            mNetReceiver.setListener(null);
            unregisterReceiver(mNetReceiver);
            mNetReceiver = null;
        }

        if (null != mHomeReceiver) {
            unregisterReceiver(mHomeReceiver);
        }
        LocalBroadcast.getLocalBroadcast().unregisterReceiver(broadcastReceiver);

        isfirstEnter = false;
        lastChangeMillis = 0;
        releaseMemory();

        // Requests a garbage collection after the references above are dropped.
        System.gc();
    }

    private void releaseMemory() {
        if (null != mMonitorRecorder) {
            mMonitorRecorder.releaseContext();
            mMonitorRecorder = null;
        }

        mYoukuPlayerView = null;
        recyclerview_playvod = null;
        playvodAdapter = null;
        mNetReceiver = null;
    }

    /*** 全屏时返回键先退出全屏 ***/
    @Override
    public void onBackPressed() {

        LogUtil.e(TAG, "onBackPressed..");

        // Back first leaves full screen; only in the window does it close the screen.
        if (isFullScreen) {
            change2SmallVideo();
            showCorner(true);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_landscape_exit:
                LogUtil.i(TAG, "iv_back..");
                finish();
                break;

            case R.id.vip_tip_rel:
                goVipPage();
                break;

            case R.id.player_view:
                // A tap on the player toggles its size, then shows the back button and the
                // controls and restarts the inactivity timer.
                if (isFullScreen) {
                    change2SmallVideo();
                    showCorner(true);
                } else {
                    change2BigVideo();
                }
                LogUtil.i(TAG, "iv_back..");

                if (mBack != null) {
                    mBack.setVisibility(View.VISIBLE);
                }
                mYoukuPlayerView.showControllerView();
                mScreenTimer.start();

                break;

            default:
                break;
        }

    }


    /**
     * 播放下一个
     */
    public void playNext() {
        try{
            LogUtil.e(TAG, "onComplete..");

            // Closes monitoring of the finished item before the index moves on.
            mMonitorRecorder.endMonitor(mProgramList.get(playIndex), mYoukuPlayerView.getCurrentPosition());


            playIndex++;
            LogUtil.e(TAG, "playIndex" + playIndex);

            // Wraps to the first item after the last, e.g. index 3 in a 4-item list becomes 4 and
            // then 0.
            if (playIndex == mProgramList.size()) {
                playIndex = 0;
            }
            if (mYoukuPlayerView != null) {
                lastChangeMillis = 0;
                // Cleared here; play() sets it back to true for free items and leaves it false for
                // locked ones.
                mYoukuPlayerView.setIsStartWhenPrepared(false);
            }

            play();
        }catch (Exception e){
            LogUtil.e(TAG, "error " + e.getMessage());
        }

    }

    /**
     * 注册网络监听广播
     */
    private void registerNetworkReceiver() {
        mNetReceiver = new NetworkChangeReceiver();
        mNetReceiver.setListener(new NetworkChangeReceiver.OnNetworkChangeListener() {

            @Override
            public void onWifi() {
                LogUtil.d(TAG, "******network onWifi");

                // Clearing the flag means the next switch to mobile data asks the user again.
                BaseApplication.INSTANCE.setIsTellUserNetChg(false);

                if (mNetChgDialog != null) {
                    mNetChgDialog.dismissDialog();
                }

                isNetworkError = false;
                showNormalVideoView();

                showNetNoerror(false);
            }

            @Override
            public void onNoConnection() {
                LogUtil.d(TAG, "******network onNoConnection");
                // Marks the error, shrinks and pauses the player, keeps the position and lets it
                // start by itself once prepared after reconnecting.
                isNetworkError = true;
                showNetworkErrorView();

                if (null != mNetChgDialog) {
                    mNetChgDialog.dismissDialog();
                }

                if (null != mYoukuPlayerView) {
                    lastChangeMillis = mYoukuPlayerView.getCurrentPosition();
                    mYoukuPlayerView.setIsStartWhenPrepared(true);
                }
                showNetNoerror(true);
            }

            @Override
            public void onMobile() {
                LogUtil.d(TAG, "******network onMobile  is tell " + BaseApplication.INSTANCE.isTellUserNetChg());
                // Not yet asked: hold the position and stop autoplay, then ask; already accepted:
                // clear the error and play straight away.
                if (!BaseApplication.INSTANCE.isTellUserNetChg()) {
                    LogUtil.d(TAG, "******network onMobile  is tell " + BaseApplication.INSTANCE.isTellUserNetChg());
                    if (null != mYoukuPlayerView && mYoukuPlayerView.isVideoStarted()) {
                        lastChangeMillis = mYoukuPlayerView.getCurrentPosition();
                        mYoukuPlayerView.setIsStartWhenPrepared(false);
                    }
                    showNetChgDialog();
                } else {
                    LogUtil.d(TAG, "******onMobile Connection");
                    isNetworkError = false;
                    if (null != mYoukuPlayerView && !mYoukuPlayerView.isVideoStarted()) {
                        mYoukuPlayerView.setIsStartWhenPrepared(true);
                    }
                    play();
                }
                showNetNoerror(false);
            }
        });

        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(mNetReceiver, mIntentFilter);
    }

    private void showNormalVideoView() {

        // Shows the error view while the network is flagged as failed, otherwise plays the current
        // item.
        if (isNetworkError) {
            showNetworkErrorView();
        } else {
            play();
        }

    }

    private void showNetworkErrorView() {
        LogUtil.e(TAG, "show error view start ");
        // Errors always return the player to the window and pause it.
        change2SmallVideo();
        mYoukuPlayerView.pause();
        LogUtil.e(TAG, "show error view end ");

        StatService.onEvent(this, "network_failed_appear", "网络提醒弹框出现的次数", 1);
    }

    private class MyPlayerListener extends PlayerListener {

        @Override
        public void onPrepared() {
            super.onPrepared();
            // A new video is ready, so the next end of playback may advance again.
            isNextRequested = false;
            mScreenTimer.start();
            LogUtil.e(TAG, "onPrepared..");
            if (null != mProgramList && mProgramList.size() > 0 && playIndex < mProgramList.size()) {
                // Starts monitoring with the video's duration, only when playIndex points into the
                // list.
                mMonitorRecorder.startMonitor(mProgramList.get(playIndex), (int) mYoukuPlayerView.getDuration());
            }
        }

        @Override
        public void onVideoSizeChanged(int width, int height) {
            super.onVideoSizeChanged(width, height);
            LogUtil.e(TAG, "onVideoSizeChanged..");
        }

        @Override
        public void onSeekComplete() {
            super.onSeekComplete();
            LogUtil.e(TAG, "onSeekComplete..");
        }

        @Override
        public void onNetSpeedChanged(int speed) {
            super.onNetSpeedChanged(speed);
            LogUtil.e(TAG, "onNetSpeedChanged..");
        }

        @Override
        public void onLoading() {
            super.onLoading();

        }

        @Override
        public void onLoaded() {
            super.onLoaded();

        }

        @Override
        public void onBufferingUpdate(int percent) {
            super.onBufferingUpdate(percent);
            LogUtil.e(TAG, "onBufferingUpdate..");
        }

        @Override
        public void onComplete() {
            super.onComplete();
            // The flag makes completion and the near-end check below advance only once per video.
            if (!isNextRequested) {
                isNextRequested = true;
                playNext();
            }
        }

        @Override
        public void onError(int what, PlayerErrorInfo playerErrorInfo) {
            LogUtil.e(TAG, "onError.." + playerErrorInfo.getDesc());
        }

        @Override
        public void OnCurrentPositionChanged(int position) {
            super.OnCurrentPositionChanged(position);
            LogUtil.e(TAG, "OnCurrentPositionChanged.." + position);
            LogUtil.e(TAG, "((int)(mYoukuPlayerView.getDuration()).." + (int) mYoukuPlayerView.getDuration());
            // 距结束不足1.5秒时切到下一个
            if (!isNextRequested && mYoukuPlayerView.getDuration() > 0
                    && position > (int) (mYoukuPlayerView.getDuration() - 1500)) {
                isNextRequested = true;
                playNext();
            }
        }

        @Override
        public void onVideoNeedPassword(int errCode) {
            super.onVideoNeedPassword(errCode);
            LogUtil.e(TAG, "onVideoNeedPassword..");
        }
    }

    /**
     * 解析数据
     *
     * @param messageId 消息id
     * @param jsonData  数据内容
     */
    private void prase(int messageId, String jsonData) {
        gson = new Gson();
        // Only message id 2, the single-video result, is handled; other ids are ignored.
        if (messageId == 2) {
            LogUtil.e(TAG, "video data : " + jsonData);
            try {
                mVideoRequestInfo = gson.fromJson(jsonData, VideoRequestInfo.class);
                if (mVideoRequestInfo == null) {
                    return;
                }
                mVideoInfo = mVideoRequestInfo.getList();
                if (mVideoInfo == null || mVideoInfo.getInfo() == null) {
                    LogUtil.e(TAG, "mQuestInfo is null : ");
                    return;
                }
                // The list is replaced by the one returned video and playback restarts at index 0;
                // a null list from missing extras ends in the catch.
                mProgramList.clear();
                mProgramList.add(mVideoInfo.getInfo());
                playIndex = 0;
                LogUtil.e(TAG, "mQuestInfo is  " + mVideoInfo.getInfo().toString());
                play();
            } catch (Exception e) {
                LogUtil.e(TAG, "Error :" + e.getMessage());
            }
        }
    }

    /**
     * Parsed single-video response and its inner info, kept from the last prase call.
     */
    private VideoRequestInfo mVideoRequestInfo;
    private VideoRequestInfo.VideoInfo mVideoInfo;

    /**
     * Syncs isAccessVip and the stored VIP status with the application state, and clears
     * isEnterVipCharge once this screen is on top again.
     */
    private void verifyVipInfo() {
        LogUtil.e(TAG, "verifyVipInfo ");
        if (BaseApplication.INSTANCE.isVip()) {
            LogUtil.e(TAG, "isAccessVip  1 true");
            isAccessVip = true;

            LogUtil.e(TAG," top act::"+ Utils.getActivityOnTop(this).equals("com.norvomex.main.activity.YouKuPlayVodActivity"));
            // Requires the top activity name to match this class exactly before replaying the item
            // the user just paid for.
            if(isEnterVipCharge && Utils.getActivityOnTop(this).equals("com.norvomex.main.activity.YouKuPlayVodActivity")) {
                isEnterVipCharge = false;
                play();
                Toast.makeText(this, getString(R.string.video_vip_pay), Toast.LENGTH_SHORT).show();
            }
            // Stores the result so the next screen starts from the same VIP status.
            BaseApplication.INSTANCE.setVipStatus(true);
            showVipTipDlg(false);
        } else {
            LogUtil.e(TAG, "isAccessVip  0 false");
            isAccessVip = false;
            if(isEnterVipCharge && Utils.getActivityOnTop(this).equals("com.norvomex.main.activity.YouKuPlayVodActivity")) {
                isEnterVipCharge = false;
                LogUtil.e(TAG, "isEnterVipCharge true");
                // The not-paid message is skipped when the set was bought, since that item plays
                // anyway.
                if (!isBuySetID()) {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(YouKuPlayVodActivity.this, getString(R.string.video_vip_no_pay), Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
            BaseApplication.INSTANCE.setVipStatus(false);
        }
    }


    class HomeReceiver extends BroadcastReceiver {

        private static final String TAG = "PlayVodActivity receiver";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            LogUtil.i(TAG, "action = " + action);

            try {
                if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)){
                    String reason = intent.getStringExtra("reason");
                    // The home key closes the screen, the recent-apps button is only logged, and
                    // turning the screen off also closes it.
                    if (reason != null && reason.equals("homekey")) {
                        LogUtil.e(TAG, "home close ");
                        finish();
                    } else if (reason != null && reason.equals("recentapps")) {//表示按了最近任务列表按钮
                        LogUtil.e(TAG, "recentapps  ");
                    }
                }else if(action.equals(Intent.ACTION_SCREEN_OFF)) {
                        LogUtil.i(TAG, "ACTION_SCREEN_OFF action = " + action);
                        finish();
                }
            }catch (Exception e){
                LogUtil.e(TAG,"Exception  = "+e.getMessage());
            }

        }
    }
}
