/*
 * Plays a list of episodes with ExoPlayer next to a scrollable episode list and a horizontal
 * recommendation strip, and puts paid episodes behind a VIP charge overlay. onCreate reads the
 * intent extras, finds the views and registers local broadcasts, then posts a task that requests
 * either a single video or a whole set. onStart builds the player and, if the network check
 * allows, calls play(), which asks for the data once more if the list is still empty. Set replies
 * are read back from the local database and single-video replies are parsed straight into
 * mProgramList; play() then prepares the item at playIndex and seeks to lastChangeMillis. Timers
 * run as messages on mainHandler, a separate PlayHandler watches the elapsed-time label to show
 * timed quiz questions, and a connectivity receiver pauses, resumes or blocks playback.
 */
package com.norvomex.main.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mobstat.StatService;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.gson.Gson;
import com.norvomex.greendao.gen.ProgramEntityDao;
import com.norvomex.greendao.gen.RecordEntityDao;
import com.norvomex.main.AppConst;
import com.norvomex.main.BaseApplication;
import com.norvomex.main.Norvomex;
import com.norvomex.main.adapter.mvvmadapter.GroupAdapter;
import com.norvomex.main.adapter.mvvmadapter.PlayVodAdapter;
import com.norvomex.main.base.baseadapter.OnItemClickListener;
import com.norvomex.main.bean.AnswerBean;
import com.norvomex.main.bean.GroupBean;
import com.norvomex.main.bean.GroupInfo;
import com.norvomex.main.bean.QuestRequestInfo;
import com.norvomex.main.bean.VideoRequestInfo;
import com.norvomex.main.controller.SoundPool;
import com.norvomex.main.controller.audiotool.IMAudioManager;
import com.norvomex.main.database.DBHelper;
import com.norvomex.main.dialog.AnswerQuestionDialog;
import com.norvomex.main.dialog.TvNetErrorDialog;
import com.norvomex.main.dialog.TvVipTipDialog;
import com.norvomex.main.dialog.TvWifiChgDialog;
import com.norvomex.main.event.EventMsg;
import com.norvomex.main.model.entity.ProgramEntity;
import com.norvomex.main.model.entity.RecordEntity;
import com.norvomex.main.net.LogReport;
import com.norvomex.main.network.ApiRequests;
import com.norvomex.main.receiver.NetworkChangeReceiver;
import com.norvomex.main.splashad.InjectSplashGlobally;
import com.norvomex.main.util.BannerHelper;
import com.norvomex.main.util.CheckNet;
import com.norvomex.main.util.ExoPlayerUtil;
import com.norvomex.main.util.LocalBroadcast;
import com.norvomex.main.util.LogUtil;
import com.norvomex.main.util.StatisticsUtil;
import com.norvomex.main.util.StringFormatUtil;
import com.norvomex.main.util.Utils;
import com.norvomex.main.view.EventLogger;
import com.dorronex.xbldhw.R;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.jessyan.autosize.AutoSize;
import me.jessyan.autosize.internal.CustomAdapt;
import me.jessyan.autosize.utils.ScreenUtils;

import org.greenrobot.eventbus.EventBus;

import rx.subscriptions.CompositeSubscription;

/**
 * Implements Handler.Callback so that mainHandler, built with this as its callback, delivers every
 * timer message to handleMessage. Player.EventListener lets onPlayerStateChanged drive the ready,
 * ended and buffering states. CustomAdapt lets AutoSize ask getSizeInDp for the density base of
 * this screen.
 */
public class PlayVodActivity extends BaseActivity implements View.OnClickListener, Player.EventListener, CustomAdapt, Handler.Callback {

    public static final String ACTION_PLAY_SONG = "ACTION_PLAY_SONG";
    private static final String TAG = "PlayVodActivity";
    private static final DefaultBandwidthMeter BANDWIDTH_METER = new DefaultBandwidthMeter();
    /**
     * Codes for mainHandler messages. Each start*Timer method removes any pending message with its
     * code before sending a new delayed one, so at most one message of each code is ever queued.
     */
    private static final int MSG_LANDSCAPE_TIMER = 1;
    private static final int INTERVAL = 500;
    /**
     * Sent only to mPlayHandler, which sends it to itself again every 500 ms. It never shares a
     * queue with the mainHandler codes, so the overlap in values does not matter.
     */
    private static final int PROGRESS_CHANGED = 1000;
    private static final int MSG_ANSWER_TIMER = 2;//答题弹框
    private static final int MSG_RELOADDATE_TIMER = 3;//避免请求数据返回集合大小为零
    /**
     * Static, so the value is shared by every instance of this screen. initDatas sets it from the
     * group id, and onDestroy reports the module play duration under it and then resets it to
     * empty.
     */
    public static String mFromPosition = "";
    private static final int MSG_LOCK_TIMER = 4;//锁屏自动消失
    private static final int MSG_BUFFERFAIL_TIMER = 5;
    /* banner 广告 定时器 */
    private static final int MSG_BANNERAD_TIMER = 6;
    /**
     * These start at -1. initDatas overwrites them from the bundle, where a missing key reads as
     * 0, so they stay -1 only when the intent carries no extras at all.
     */
    private int mGroupId = -1;
    private int mSetId = -1;
    private int infoId = -1;
    /**
     * 0 means a single video and 1 means an album, as the switch in initDatas and the check in
     * initData show.
     */
    private int mtype;
    private String mTitle;
    /**
     * Episodes in play order, indexed by playIndex. initDatabase replaces it with the cached rows
     * for the group and set, and prase(2) replaces it with a single video. It can be empty until a
     * reply arrives.
     */
    private List<ProgramEntity> mProgramList;
    /**
     * When true, taps in full screen only show the unlock button for 8 s instead of bringing the
     * controls back.
     */
    private boolean isAutoLock = false;//加锁
    private TextView mTitleTv;
    private RelativeLayout rl_layout_player;
    private RecyclerView recyclerview_playvod;
    private PlayVodAdapter playvodAdapter;
    private PlayerView exoPlayerView;
    private RelativeLayout rl_landscape_box;
    private SeekBar seek_vod_landscape;
    private TextView tv_time_landscape;
    private TextView tv_time_landscape_r; // 右边总时间
    private ImageView iv_landscape_play;
    private ImageView iv_small_lock;
    private ToggleButton tb_landscape_repeat;
    private ImageView iv_video_bg;//添加阴影背景
    // vip充值相关
    private View vipChargeView;//vip充值对话框
    private View netErrorView; //网络错误界面
    /**
     * True while the player fills the screen with the side list hidden. change2BigVideo and
     * change2SmallVideo are the only methods that flip it.
     */
    private boolean isFullScreen = false; //是否大屏幕
    private boolean isPause = false;
    private RelativeLayout mLoadingControl; //播放页loading view
    private AnimationDrawable buffer_anim;
    /**
     * Index into mProgramList of the episode being played. initDatabase sets it to the position of
     * infoId, list clicks set it directly, and the end-of-episode step advances it with
     * wrap-around.
     */
    private int playIndex = 0;//第一次进来的播放位置
    /**
     * Position in ms that play() seeks to right after prepare. It is saved in onPause and when the
     * network drops, and reset to 0 on an episode change so the new episode starts from the
     * beginning.
     */
    private long lastChangeMillis = 0;//切换进度，
    /**
     * A pending seek target. STATE_READY applies it once and then resets it to -1.
     */
    private int playFrame = -1;//播放位置
    private SimpleExoPlayer exoPlayer;
    private DataSource.Factory mediaDataSourceFactory;
    private DefaultTrackSelector trackSelector;
    private EventLogger eventLogger;
    private CompositeSubscription sCompositeSubscription; // 存储所有订阅
    private View mCloseAdView;
    private VideoRequestInfo.VideoInfo mVideoInfo;
    private VideoRequestInfo mVideoRequestInfo;
    private ProgramEntityDao mProgramDao;
    private ImageView iv_landscape_exit;//返回按钮
    private RecyclerView rec_setlist;//附推列表
    private HomeReceiver mHomeReceiver;
    // 第二层列表
    private GroupAdapter mGroupAdapter;
    private List<GroupBean> setlist;//传递下来的推荐位数据
    private ImageView iv_scrm_lock;//锁屏图片因需要在一外加入所以放到外面
    private RelativeLayout rel_gdtj;
    private LinearLayout rel_gdtj_s;
    private ImageView iv_gdtj;//更多推荐
    private RelativeLayout rel_set_show;
    /**
     * Set while the user drags the seek bar. onStartTrackingTouch checks it to run its setup only
     * once per drag.
     */
    protected boolean isTrackingTouch = false;
    //记录是否已缴费
    private boolean isAccessVip = false;
    /**
     * True while the current episode is paid and the user has no access. It blocks the loading
     * spinner, the auto-hide of the controls, and turns taps into the payment flow.
     */
    private boolean isVipVideo = false;
    /**
     * True while there is no usable connection or the mobile-data dialog is up. Taps on the player
     * are then ignored, startPlay shows a toast, and the hide timer does nothing.
     */
    private boolean isNetworkError = false;
    private TvWifiChgDialog mNetChgDialog = null;
    private TvNetErrorDialog mNeterrorDlg = null;
    private TvVipTipDialog mVipTipDlg = null;
    //答题
    private boolean isfirstEnter = true;
    private AnswerQuestionDialog mAnswerDialog = null;
    /**
     * Maps a question index to the time string the server gives for it. PlayHandler compares these
     * strings with the elapsed-time label, so they must match the label's formatting exactly.
     */
    private HashMap<Integer, String> mMap = null;
    /**
     * Set by goChargeVip. verifyVipInfo checks it so the paid or not-paid toast shows only after
     * the user went to payment from this screen, and then clears it.
     */
    private boolean isEnterVipCharge = false;
    private PlayHandler mPlayHandler;
    private Gson gson;
    private QuestRequestInfo mQuestRequestInfo;
    private QuestRequestInfo.QuestionInfo mQuestInfo;
    private AnswerBean mAnswerBean;
    private BannerHelper bannerHelper = null;
    /**
     * Set when the user closes the banner. initBaiDuAd returns early afterwards, so the banner
     * stays closed for the rest of this screen's life.
     */
    private boolean isClickClose = false;//按钮点击后的标志位
    private boolean isCloseAd = false;
    // 来自哪一个菜单的点击统计
    public String episode = "";
    public long episodetime;
    public String effectvietj_seven = "";
    public long effectvietj_seven_startTime;
    public String albumplayduration = "";
    /**
     * Both flags are set once per activity instance and never reset when the episode changes, so
     * each of these events is reported at most once per screen.
     */
    private boolean isOneMinplaySend = false;// 播放效果1分钟有效点击状态
    private boolean is50PercentplaySend = false;// 单集播放过半上报状态

    private List<RecordEntity> hisData;
    private RecordEntityDao mRecordDao;
    private NetworkChangeReceiver mNetReceiver;
    private long startTime;
    private long t0;

    private Handler mainHandler;

    private Handler mCountdownHandler = null; // 插片广告倒计时Handler

    private RelativeLayout.LayoutParams mVideoParams;
    private boolean mNeedHandlePlayer = true;



    // 5s跳过插片广告
    private TextView mCountDownView;
    /**
     * Countdown value in seconds. updateProTask shows it while it is between 1 and 5 and
     * decrements it inside the posted task.
     */
    private int adTime = 5;
    private View mIntervalView;
    private int adType = 0;//不同的插片广告

    private Bundle bundle = null;
    private ImageView mVipTipBg;
    private AudioManager.OnAudioFocusChangeListener mAudioChangeListener;//处理audio异常
    private AudioManager am;
    private boolean needScalePlayView = false;
    /**
     * Used only when needScalePlayView is true, and initViews recomputes it in that case, so the
     * default 0.8 never reaches the view.
     */
    private float scaleDelta = 0.8f;
    private RelativeLayout rel_playview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Keeps the screen on for as long as this window is shown.
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        // Any exception during setup is logged and the activity finishes instead of staying on a
        // half-built screen.
        try{
            setContentView(R.layout.activity_playvod);
            getWindow().setBackgroundDrawable(null);
            // Must exist before any start*Timer call, because every timer method calls hasMessages
            // on it without a null check.
            mainHandler = new Handler(this);
            // initDatas must run before initViews and initData, because they read the ids, type
            // and title it pulls from the extras.
            initDatas();
            initViews();
            if (sCompositeSubscription == null || sCompositeSubscription.isUnsubscribed()) {
                sCompositeSubscription = new CompositeSubscription();
            }
            // Both overlays are inflated with the player view as the parent for layout params but
            // are not attached. showVipChargeView and showNetworkErrorView add and remove them
            // later.
            vipChargeView = LayoutInflater.from(this).inflate(R.layout.video_vip_tip_layout, exoPlayerView, false);
            netErrorView = LayoutInflater.from(this).inflate(R.layout.video_network_layout, exoPlayerView, false);
            IMAudioManager.instance().init(this);
            mPlayHandler = new PlayHandler(this);
            mCountdownHandler = new Handler();
            if (!BaseApplication.INSTANCE.isVip()) {
                initAdAndCloseView();
            }
            // The three actions are told apart in broadcastReceiver: the member-info result, the
            // set reply and the single-video reply.
            String[] actions = {"ACTION_GETMEMBERINFO_RESULT", "ACTION_GET_SET_ID_MSG", "ACTION_GET_SINGLE_VIDEO_RESULT"};
            LocalBroadcast.getLocalBroadcast().registerReceivers(actions, broadcastReceiver);
            // Starts the quiz poll, which keeps running every 500 ms until onDestroy clears
            // mPlayHandler's queue.
            mPlayHandler.sendEmptyMessageDelayed(PROGRESS_CHANGED, 1000);

            // Posted rather than run inline, so the data request, the listeners and the episode
            // list are set up only after onCreate has returned.
            mPlayHandler.post(new Runnable() {
                @Override
                public void run() {
                    initData();
                    tongJi();
                    // 获取自动锁屏的配置
                    isAutoLock = Utils.isAutoLock();
                    initListeners();
                    setupPlayvodList();
                }
            });
            // 注册网络监听广播
            registerNetworkReceiver();
            // 注册home 广播用以判断home 与锁屏相关
            registHomeReceiver();

            // Start of the screen's visit. onDestroy subtracts it to report the module and
            // recommendation play durations.
            startTime = System.currentTimeMillis();
            if (!Utils.isScreenOn(this)) {
                LogUtil.e(TAG,"屏幕熄灭");
            }
            Utils.setNotChView(this); // 设置全面屏显示
            Utils.setWindowFlags(this);
            // Created after initViews, because it needs rl_layout_player as its container.
            bannerHelper = new BannerHelper(PlayVodActivity.this, rl_layout_player);
            initAudioManager();
        }catch (Exception e){
            LogUtil.e(TAG,"onCreate " + e.getMessage());
            finish();
        }
    }

    /**
     * Requests music audio focus with a listener that ignores every change. onDestroy abandons
     * focus with the same listener object.
     */
    private void initAudioManager() {
        am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        mAudioChangeListener = new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int focusChange) {
            }
        };
        am.requestAudioFocus(mAudioChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);//获取焦点
    }

    /**
     * 监听Home键
     */
    public void registHomeReceiver() {
        // A single receiver instance is kept in the field, so onDestroy can unregister exactly the
        // object registered here.
        if (mHomeReceiver == null) {
            mHomeReceiver = new HomeReceiver();
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF); // 屏幕被关闭
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);  // 屏幕被开启
        intentFilter.addAction(Intent.ACTION_USER_PRESENT); // 屏幕解锁
        // HomeReceiver finishes the screen on the home key and pauses on recent apps. The screen
        // on, off and unlock actions are only logged.
        registerReceiver(mHomeReceiver, intentFilter);
    }

    /**
     * Fetches the quiz questions for one episode. prase(1) rebuilds mMap from the reply. play()
     * calls this each time an episode starts, so the old episode's questions are replaced.
     */
    private void getAnswerData(Long resId) {
        ApiRequests.getAnswerData(resId + "", new ApiRequests.OnCallBack() {
            @Override
            public void onCallBack(String data) {
                prase(1, data);
            }
        });
    }

    /**
     * 获取数据
     */
    private void initDatas() {
        // With no extras this returns before mProgramList is created, so the list stays null and
        // every id stays -1.
        bundle = getIntent().getExtras();
        if (bundle == null) {return;}
        mGroupId = bundle.getInt("GROUP_ID");
        // Group ids 1 to 4 pick the key for the module duration statistic. Any other id leaves
        // mFromPosition as it was.
        switch (mGroupId){
            case 1:
                mFromPosition = "xzs_video_PlayDurarion_click";
                break;
            case 2:
                mFromPosition = "teg_video_PlayDurarion_click";
                break;
            case 3:
                mFromPosition = "kdh_video_PlayDurarion_click";
                break;
            case 4:
                mFromPosition = "jgs_video_PlayDurarion_click";
                break;
        }
        mSetId = bundle.getInt("SET_ID");
        infoId = bundle.getInt("id");
        // A missing type reads as 0 (startPlay(id) and the history lists pass none), so with no
        // SET_ID either the item loads as a single video.
        mtype = bundle.getInt("type");// episode
        // Only types 0 and 1 set a statistics key. For any other type both keys stay empty, and
        // onDestroy skips those reports.
        switch (mtype){
            case 0: // 单剧
                episode = "episode" + infoId + "_PlayDurarion_click";
                episodetime = System.currentTimeMillis();
                break;
            case 1: // 合集
                effectvietj_seven = "album_" + mSetId + "_effective_click";
                effectvietj_seven_startTime = System.currentTimeMillis();
                albumplayduration = "album_" + mSetId + "_PlayDurarion_click";
                break;
        }
        // The empty-string default matters: tongJi and onDestroy send the recommendation events
        // only when the title is non-empty.
        mTitle = bundle.getString("title", "");
        LogUtil.e(TAG, "type " + mtype);
        // Starts from the stored VIP status. The later member-info result, handled by
        // verifyVipInfo, can still change it.
        this.isAccessVip = BaseApplication.INSTANCE.getVipStatus();
        mProgramList = new ArrayList<>();
        LogUtil.e(TAG, "mGroupId:" + mGroupId + " mSetId:" + mSetId + " infoId:" + infoId);
    }

    private void initData() {
        // Type 0 with set id 0 requests one video; every other case requests the whole set. The
        // set request has no callback here: the list is read from the database later, when
        // ACTION_GET_SET_ID_MSG arrives or the 3 s reload timer fires.
        if (mtype == 0 && mSetId == 0) { // 单剧
            ApiRequests.getVideo(this, infoId);
        } else {
            ApiRequests.getSetRcommandInfo(mGroupId, mSetId);
        }
        // Reads whatever is already cached for this group and set. An empty result leaves
        // mProgramList as the empty list created in initDatas.
        initDatabase();
        // The data source factory must exist before play() builds a media source. play() returns
        // early while the list is empty, so an earlier call does not reach it.
        mediaDataSourceFactory = ExoPlayerUtil.buildDataSourceFactory(true);
        if (bundle != null) {
            // Unchecked cast of the recommendation list passed in by startPlayWithTitle. The key
            // is absent on a first entry, which gives null.
            setlist = (List<GroupBean>) bundle.getSerializable("set_list");
        }
        // 判断 获取链接是否有数据 第一次进正常为零 当前推荐页面点击正常有数据 更多推荐点击正常有
        if (setlist != null && setlist.size() > 0) {
            LogUtil.e(TAG, "setList siez " + setlist.size());
            setupPlaySetList();
        } else {
            getSetListByGroupId(mGroupId);
        }
    }

    /**
     * Requests the recommendation strip for the group. A null parse result or a null list leaves
     * the strip empty, and onError does nothing, so a failed request shows no recommendations.
     */
    private void getSetListByGroupId(int mGroupId) {
        ApiRequests.getRecommandInfo(mGroupId, new ApiRequests.OnNetCallBack() {

            @Override
            public void onCallBack(String data) {
                Gson gson = new Gson();
                GroupInfo mData = gson.fromJson(data, GroupInfo.class);
                if (mData == null) {return;}
                GroupInfo.ListBean _list = mData.getList();
                if (_list == null) {return;}
                setlist = _list.getInfo();
                setupPlaySetList();
            }

            @Override
            public void onError(String result) {
            }
        });
    }



    /**
     * While the player is set to play, the banner is shown now. Otherwise a 15 s timer is armed,
     * and its handler calls this method again and re-arms itself, so from then on the check
     * repeats every 15 s until onDestroy stops the timer.
     */
    public void checkAdShowStart() {
        if (exoPlayer.getPlayWhenReady()) { // banner 广告展示
            initBaiDuAd();
        } else {
            LogUtil.e(TAG, "mBannerTimeer start ");
            startBannerAdTimer();
        }
    }
    /**
     * vip用户不需要显示banner广告
     */
    private void initBaiDuAd() {
        // VIP users and users who closed the banner never get it.
        if (isAccessVip) {return;}
        if (isClickClose) {return;}
        // With no cached banner config, this only requests the config and returns. The banner
        // appears on a later call, once AppConst.bannerListBean is non-null.
        if (AppConst.bannerListBean == null) {
            ApiRequests.getAdMannagerInfo(PlayVodActivity.this, new ApiRequests.OnAdMannagerInfoCallBack() {
                @Override
                public void onSucess() {
                    LogUtil.e("getAdMannagerInfo", " 广告获取配置信息 onSucess ");
                }

                @Override
                public void onFailed() {
                    Log.e("getAdMannagerInfo", " 广告获取配置信息 onFailed ");
                }
            });
            return;
        } else {
            LogUtil.e(TAG,"AppConst.bannerListBean " + AppConst.bannerListBean.toString());
        }
        // Banner type 1 shows one banner. Any other type shows two banners side by side, with
        // width proportions taken from the config.
        if(AppConst.bannerListBean.getBanner_type() == 1){
            bannerHelper.setAdType(1,1);
        } else {
            bannerHelper.setAdType(2,1,1);
            int oneLen = 10;
            int twoLen = 10;
            // Each length must be in 1 to 20, otherwise 10 is used. For example, config lengths 25
            // and 6 give proportions 10 and 6.
            if(AppConst.bannerListBean.getBanner_one_len() > 0 && AppConst.bannerListBean.getBanner_one_len() <= 20){
                oneLen = AppConst.bannerListBean.getBanner_one_len();
            }
            if(AppConst.bannerListBean.getBanner_two_len() > 0 && AppConst.bannerListBean.getBanner_two_len() <= 20){
                twoLen = AppConst.bannerListBean.getBanner_two_len();
            }
            bannerHelper.setAdWidthProportion(oneLen,twoLen);
        }
        bannerHelper.showAd();
        // Closing sets isClickClose, so every later initBaiDuAd call returns at once for this
        // screen.
        bannerHelper.setOnClickCallBack(new BannerHelper.OnClickCallBack() {
            @Override
            public void onClickClose() {
                StatisticsUtil.clickStatistics(PlayVodActivity.this, "doublebanner", "onAdClose");
                bannerHelper.closeAd();
                isClickClose = true;
            }

            @Override
            public void onClickAd() {
                isCloseAd = true;
            }
        });
    }

    /**
     * 统计画面跳转情况
     */
    private void tongJi() {
        // Sends one entry event per module for groups 1 to 4. Other group ids send none.
        switch (mGroupId){
            case 1:
                StatService.onEvent(this, "enter_xuetang_play", "进入学知识界面");
                break;
            case 2:
                StatService.onEvent(this, "enter_erge_play", "进入听儿歌界面");
                break;
            case 3:
                StatService.onEvent(this, "enter_donghua_play", "进入看动画界面");
                break;
            case 4:
                StatService.onEvent(this, "enter_gushi_play", "进入讲故事界面");
                break;
        }
        if (!"".equals(mTitle)) {
            StatService.onEvent(this, "enter_play_page", "进入所有推荐位界面的统计情况");
        }
    }

    /**
     * Runs on every STATE_READY. The duration in ms is divided by 1000 for the label, so 125000 ms
     * shows as 125 s. The seek bar max stays in ms, so bar progress is a player position in ms. It
     * also starts progressRunnable, which posts itself again every 500 ms.
     */
    private void initVideoControlView() {
        int duration = (int) exoPlayer.getDuration();
        duration = duration / 1000;
        tv_time_landscape_r.setText(StringFormatUtil.formatTimeSecond(duration));
        seek_vod_landscape.setMax((int) exoPlayer.getDuration());
        mainHandler.postDelayed(progressRunnable, 100);
    }

    /**
     * 初始化数据库
     */
    private void initDatabase() {
        // Loads the cached episodes for this group and set, oldest ctime first. playIndex becomes
        // the position whose resid equals infoId; for example, infoId 42 in the third row gives 2.
        // If no row matches, playIndex keeps its value. An empty result returns before
        // mProgramList is replaced.
        mRecordDao = DBHelper.getInstance().getSession().getRecordEntityDao();
        mProgramDao = DBHelper.getInstance().getSession().getProgramEntityDao();
        List<ProgramEntity> set = mProgramDao.queryBuilder().where(ProgramEntityDao.Properties.Group_id.eq(mGroupId),
                ProgramEntityDao.Properties.Set_id.eq(mSetId)).orderAsc(ProgramEntityDao.Properties.Ctime).build().list();
        if (set == null || set.isEmpty()) {return;}
        mProgramList = set;
        LogUtil.d(TAG, "********** mProgramList:" + mProgramList);
        for (int i = 0; i < mProgramList.size(); i++) {
            if (infoId == mProgramList.get(i).getResid()) {
                playIndex = i;
                break;
            }
        }
    }

    /**
     * 展示播放列表
     */
    private void setupPlayvodList() {
        // Called again after each data reply. It finds the view again and sets a new layout
        // manager, but keeps the adapter and reloads it from mProgramList.
        recyclerview_playvod = (RecyclerView) findViewById(R.id.recyclerview_playvod);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerview_playvod.setLayoutManager(layoutManager);
        if (playvodAdapter == null) {
            playvodAdapter = new PlayVodAdapter(this);
        }
        playvodAdapter.clear();
        playvodAdapter.addAll(mProgramList);//重新加入
        playvodAdapter.notifyDataSetChanged();
        recyclerview_playvod.setAdapter(playvodAdapter);
        recyclerview_playvod.setHasFixedSize(true);
        playvodAdapter.setOnItemClickListener(new OnItemClickListener<ProgramEntity>() {
            @Override
            public void onClick(ProgramEntity program, int pos) {
                LogUtil.e(TAG, "pos - " + pos);
                LogUtil.e(TAG, "playIndex - " + playIndex);
                // A tap on the episode already playing is ignored. Another episode resets
                // lastChangeMillis to 0 so it starts from the beginning rather than at the old
                // position.
                if (playIndex != pos) {
                    lastChangeMillis = 0;
                    playIndex = pos;
                    LogUtil.e(TAG, "pos- startPlay -" + pos);
                    checkPatchShowStart();
                    checkAdShowStart();
                    startPlay();
                }
            }
        });
        LogUtil.d(TAG, "initVideo list playIndex:" + playIndex);
        // Highlights the current episode and scrolls it into view, so the list matches playIndex
        // after a reload.
        playvodAdapter.play(playIndex);
        recyclerview_playvod.scrollToPosition(playIndex);
        // 添加滚动监听器
        recyclerview_playvod.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    LogUtil.d(TAG, "****recyclerview SCROLL_STATE_IDLE");
                    startLandscapeTimer();
                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    LogUtil.d(TAG, "****recyclerview SCROLL_STATE_DRAGGING");
                    stopLandscapeTimer();
                } else if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    LogUtil.d(TAG, "****recyclerview SCROLL_STATE_SETTLING");
                    stopLandscapeTimer();
                }
            }
        });
    }

    public void setupPlaySetList() {
        // The adapter is created once. Later calls replace its click listener and contents but
        // keep the instance.
        if (mGroupAdapter == null) {
            mGroupAdapter = new GroupAdapter(this);
        }
        rec_setlist = (RecyclerView) findViewById(R.id.rec_setlist);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rec_setlist.setLayoutManager(layoutManager);
        rec_setlist.setAdapter(mGroupAdapter);
        rec_setlist.setHasFixedSize(true);
        mGroupAdapter.setOnItemClickListener(new OnItemClickListener<GroupBean>() {
            @Override
            public void onClick(GroupBean parent, int position) {
                LogUtil.e(TAG, "play _ " + parent.toString());
                // Hands the chosen item's ids, type, title and play type to startPlayWithTitle,
                // which replaces this screen.
                startPlayWithTitle(parent.getGroupid(), parent.getSetid(),parent.getResid(),parent.getType(), parent.getDesc(), parent.getPlaytype());
            }
        });
        // A null list leaves whatever the adapter already held.
        if (setlist == null) {return;}
        // Marks every item with the play-page view type before it goes into the adapter, so the
        // strip uses that row layout.
        for (int i = 0; i < setlist.size(); i++) {
            setlist.get(i).setShowType(AppConst.VIEW_TYPE_PLAY_VOD_SETLIST);
        }
        mGroupAdapter.clear();
        mGroupAdapter.addAll(setlist);
        mGroupAdapter.notifyDataSetChanged();
    }

    /**
     * 切换到推荐位播放
     */
    public void startPlayWithTitle(int mGroupId, int mSetId,int mInfoId, int mtype, String mTitle, int playType) {
        LogUtil.e("startPlay  ", "startPlay " + playType);
        Intent intent = getIntent();
        // Play type 1 reuses this screen's own intent with its extras overwritten. Type 2 opens
        // MangGuoPlayVodActivity. Type 0 and any other value open a new PlayVodActivity.
        switch (playType){
            case 1:
                break;
            case 2:
                intent = new Intent(PlayVodActivity.this, MangGuoPlayVodActivity.class);
                break;
            case 0:
                intent = new Intent(PlayVodActivity.this, PlayVodActivity.class);
                break;
            default:
                intent = new Intent(PlayVodActivity.this, PlayVodActivity.class);
        }
        if(intent == null){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Utils.setToast(PlayVodActivity.this, "Please check video play style.", 20.0F);
                }
            });
            return ;
        }
        // setFlags replaces every flag the reused intent had with only the no-animation flag.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        Bundle bundle = new Bundle();
        bundle.putInt("GROUP_ID", mGroupId);
        bundle.putInt("SET_ID", mSetId);
        bundle.putInt("id", mInfoId);
        bundle.putInt("type", mtype);
        bundle.putString("title", mTitle);
        // Passes the current strip, so the next screen's initData finds it non-empty and skips the
        // group request.
        bundle.putSerializable("set_list", (Serializable) setlist);
        LogUtil.e(TAG, "group_ID " + mGroupId + "set_ID " + mSetId + "INFO_ID " + mInfoId + "type " + mtype + "title " + mTitle);
        intent.putExtras(bundle);
        // Finishing before starting makes the new screen replace this one instead of stacking on
        // it.
        this.finish();
        startActivity(intent);
    }

    /**
     * Ten seconds after the last interaction, handleMessage hides the controls and switches to
     * full screen, unless the screen is locked, the episode is VIP-gated or the network is down.
     */
    private void startLandscapeTimer() {
        if (mainHandler.hasMessages(MSG_LANDSCAPE_TIMER)) {
            mainHandler.removeMessages(MSG_LANDSCAPE_TIMER);
        }
        mainHandler.sendEmptyMessageDelayed(MSG_LANDSCAPE_TIMER, 1000 * 10);
    }

    private void stopLandscapeTimer() {
        if (mainHandler.hasMessages(MSG_LANDSCAPE_TIMER)) {
            mainHandler.removeMessages(MSG_LANDSCAPE_TIMER);
        }
    }


    /**
     * Twenty seconds after a quiz dialog opens, handleMessage dismisses it. The dismiss callback
     * then toggles playback back on.
     */
    private void startAnswerTimer() {
        if (mainHandler.hasMessages(MSG_ANSWER_TIMER)) {
            mainHandler.removeMessages(MSG_ANSWER_TIMER);
        }
        mainHandler.sendEmptyMessageDelayed(MSG_ANSWER_TIMER, 1000 * 20);
    }

    private void stopAnswerTimer() {
        if (mainHandler.hasMessages(MSG_ANSWER_TIMER)) {
            mainHandler.removeMessages(MSG_ANSWER_TIMER);
        }
    }

    /**
     * Fallback for the set request. If no set reply arrives within 3 s, handleMessage re-reads the
     * database and tries to play anyway. The set reply cancels this timer.
     */
    private void startReloadDateTimer() {
        if (mainHandler.hasMessages(MSG_RELOADDATE_TIMER)) {
            mainHandler.removeMessages(MSG_RELOADDATE_TIMER);
        }
        mainHandler.sendEmptyMessageDelayed(MSG_RELOADDATE_TIMER, 1000 * 3);
    }

    private void stopReloadDateTimer() {
        if (mainHandler.hasMessages(MSG_RELOADDATE_TIMER)) {
            mainHandler.removeMessages(MSG_RELOADDATE_TIMER);
        }
    }

    /**
     * Hides the centre lock button 8 s after it was shown.
     */
    private void startLockTimer() {
        if (mainHandler.hasMessages(MSG_LOCK_TIMER)) {
            mainHandler.removeMessages(MSG_LOCK_TIMER);
        }
        mainHandler.sendEmptyMessageDelayed(MSG_LOCK_TIMER, 1000 * 8);
    }

    private void stopLockTimer() {
        if (mainHandler.hasMessages(MSG_LOCK_TIMER)) {
            mainHandler.removeMessages(MSG_LOCK_TIMER);
        }
    }

    /**
     * Fifteen seconds later handleMessage shows a weak-network toast. A click on the play button
     * cancels it.
     */
    private void startBufferFailTimer() {
        if (mainHandler.hasMessages(MSG_BUFFERFAIL_TIMER)) {
            mainHandler.removeMessages(MSG_BUFFERFAIL_TIMER);
        }
        mainHandler.sendEmptyMessageDelayed(MSG_BUFFERFAIL_TIMER, 1000 * 15);
    }

    private void stopBufferFailTimer() {
        if (mainHandler.hasMessages(MSG_BUFFERFAIL_TIMER)) {
            mainHandler.removeMessages(MSG_BUFFERFAIL_TIMER);
        }
    }

    /**
     * Drives the repeating banner check described at checkAdShowStart.
     */
    private void startBannerAdTimer() {
        if (mainHandler.hasMessages(MSG_BANNERAD_TIMER)) {
            mainHandler.removeMessages(MSG_BANNERAD_TIMER);
        }
        mainHandler.sendEmptyMessageDelayed(MSG_BANNERAD_TIMER, 15 *  1000);
    }

    private void stopBannerAdTimer() {
        if (mainHandler.hasMessages(MSG_BANNERAD_TIMER)) {
            mainHandler.removeMessages(MSG_BANNERAD_TIMER);
        }
    }

    private void initViews() {
        try{
            LogUtil.e(TAG,"-1");
            mTitleTv = (TextView) findViewById(R.id.tv_title);
            rl_layout_player = (RelativeLayout) findViewById(R.id.rl_layout_player);
            exoPlayerView = (PlayerView) findViewById(R.id.player_view);
            rel_playview = (RelativeLayout) findViewById(R.id.rel_playview);
            // Captures the player's windowed layout params once, before change2BigVideo replaces
            // them with match-parent. change2SmallVideo and the loading overlay reuse them to
            // return to the small window.
            if (mVideoParams == null) {
                mVideoParams = (RelativeLayout.LayoutParams) exoPlayerView.getLayoutParams();
            }
            float viewsTotalWidthInPx = Utils.dip2px(this,606);
            // 播放区与右侧边距放不下时整体缩小
            needScalePlayView = (Utils.dip2px(this,35) + viewsTotalWidthInPx > AppConst.SCREEN_WIDTH);
            if(needScalePlayView){
                scaleDelta = 1.0f - (Utils.dip2px(this,35) + viewsTotalWidthInPx - AppConst.SCREEN_WIDTH) / Utils.dip2px(this,444);
                // Pivot values are in pixels, so 0 and 1 anchor the scaling at the top-left
                // corner.
                rel_playview.setPivotX(0);
                rel_playview.setPivotY(1.0f);
                rel_playview.setScaleX(scaleDelta);
                rel_playview.setScaleY(scaleDelta);
            }
            Log.d(TAG,"test-android13 --->" + "viewsTotalWidthInPx:" + viewsTotalWidthInPx + ",screenWidthInPx:" + AppConst.SCREEN_WIDTH + ",screenHeightInPx:" + AppConst.SCREEN_HEIGHT + ",needScalePlayView:" + needScalePlayView + ",scaleDelta:" + scaleDelta + ",35dp-convert2px:" + Utils.dip2px(this,35));
            exoPlayerView.setOnClickListener(this); // 点击事件
            exoPlayerView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    LogUtil.d(TAG, "onTouch");
                    // Returning false leaves the event to the view's own click handling. Only the
                    // final up event of a tap is handled here, and it is consumed.
                    if (isNetworkError) {
                        return false;
                    }
                    if (event.getAction() != MotionEvent.ACTION_UP) {
                        return false;
                    }
                    // On a gated episode with a non-zero network result, a tap while the charge
                    // overlay is visible opens payment. Otherwise the tap reopens the VIP tip
                    // dialog.
                    if (isVipVideo && (CheckNet.checkNet(PlayVodActivity.this) != 0)) {
                        if (vipChargeView.getVisibility() == View.VISIBLE) {
                            StatService.onEvent(PlayVodActivity.this, "enter_go_login", "点击立即开通按钮");
                            goChargeVip();
                        } else {
                            showVipTipDlg(true);
                        }
                    } else if (!isFullScreen && !isPause) {
                        hideVideoControl();//隐藏操作栏UI
                        LogUtil.d(TAG, "change to big video");
                    } else if (!isAutoLock) {
                        change2SmallVideo();//显示操作栏UI
                        showVideoControl();
                        LogUtil.d(TAG, "change to small video");
                    } else if (isAutoLock) { // 加锁一段时间后自动隐藏解锁按钮
                        iv_scrm_lock.setVisibility(View.VISIBLE);
                        startLockTimer();
                    }
                    return true;
                }
            });
            mLoadingControl = (RelativeLayout) findViewById(R.id.arl_loading_view);
            rl_landscape_box = (RelativeLayout) findViewById(R.id.rl_landscape_box);
            rl_landscape_box.setOnClickListener(this); //播放横屏控制
            iv_small_lock = (ImageView) findViewById(R.id.iv_small_lock);
            iv_video_bg = (ImageView) findViewById(R.id.iv_video_bg);
            iv_landscape_exit = (ImageView) findViewById(R.id.iv_landscape_exit);
            seek_vod_landscape = (SeekBar) findViewById(R.id.seek_vod_landscape);
            tv_time_landscape = (TextView) findViewById(R.id.tv_time_landscape);
            tv_time_landscape_r = (TextView) findViewById(R.id.tv_time_landscape_r);
            iv_landscape_play = (ImageView) findViewById(R.id.iv_landscape_play); //播放停止状态
            tb_landscape_repeat = (ToggleButton) findViewById(R.id.tb_landscape_repeat); //循环状态
            // The toggle shows the stored repeat setting. The click handler writes it back with
            // Utils.setSingleRepeat.
            tb_landscape_repeat.setChecked(Utils.isSingleRepeat());
            mVipTipBg = (ImageView) findViewById(R.id.vip_tip_bg);
            iv_scrm_lock = (ImageView) findViewById(R.id.iv_scrm_lock);
            hidePlayStateView();
            hideWaitingView();
            rel_gdtj = (RelativeLayout) findViewById(R.id.rel_gdtj);
            iv_gdtj = (ImageView) findViewById(R.id.iv_gdtj);
            rel_gdtj_s = (LinearLayout) findViewById(R.id.rel_gdtj_s);
            rel_set_show = (RelativeLayout) findViewById(R.id.rel_set_show);
        }catch (Exception e){LogUtil.e(TAG,"-Exception " + e.getMessage());}

    }

    private void initAdAndCloseView() {
        initAdCloseView();
    }

    /**
     * VIP users skip the patch ad. For everyone else fetchAd runs, and fetchAd has an empty body.
     */
    private void checkPatchShowStart() {
        if (BaseApplication.INSTANCE.isVip()) { // vip用户不拉取贴片广告
            return;
        }
        fetchAd();
    }

    private void startVideoTimer() {
        if (mCountDownView != null) {
            mCountdownHandler.removeCallbacksAndMessages(null);
            mCountdownHandler.postDelayed(updateVideoTimerRunnable, 0);
        }
    }

    private void stopVideoTimer() {
        if (mCountDownView != null) {
            mCountdownHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * While adTime is between 1 and 5, each call shows it and counts it down by one inside the
     * posted task. Once it leaves that range, the countdown is hidden and the episode starts.
     */
    private void updateProTask() {
        LogUtil.e(TAG, "updateProTask adTime  " + adTime);
        if (adTime >= 1 && adTime <= 5) {
            mCountdownHandler.post(new Runnable() {
                @Override
                public void run() {
                    mCountDownView.setText(String.valueOf(adTime) + "s");
                    adTime--;
                }
            });
        } else {
            mCountdownHandler.post(new Runnable() {
                @Override
                public void run() {
                    hideCountDownView();
                }
            });
            stopPicTimer();
            startPlay();
        }
    }

    private void hideCountDownView() {
        if (mCountDownView != null) {
            mCountDownView.setVisibility(View.GONE);
        }
        if (mIntervalView != null) {
            mIntervalView.setVisibility(View.GONE);
        }
    }

    /**
     * 处理事件
     */
    private void initListeners() {
        // initViews swallows its exceptions, so any of these views may be null. Each listener is
        // attached only when its view was found.
        if (rl_layout_player != null) {
            rl_layout_player.setOnClickListener(this);
        }
        if (iv_small_lock != null) {
            iv_small_lock.setOnClickListener(this);
        }
        if (iv_landscape_play != null) {
            iv_landscape_play.setOnClickListener(this);
        }
        if (tb_landscape_repeat != null) {
            tb_landscape_repeat.setOnClickListener(this);
        }
        if (iv_landscape_exit != null) {
            iv_landscape_exit.setOnClickListener(this);
        }
        if (iv_scrm_lock != null) {
            iv_scrm_lock.setOnClickListener(this); //屏幕加锁时，一段时间后应该隐藏
        }
        if (rel_gdtj_s != null) { // 更多推荐列表
            rel_gdtj_s.setOnClickListener(this);
        }
        if (seek_vod_landscape != null) {
            seek_vod_landscape.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                int currentProgress = 0;

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (fromUser) {
                        currentProgress = progress;
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    // Runs its setup once per drag. It cancels the auto-hide so the bar does not
                    // vanish while the user is dragging.
                    if (isTrackingTouch) {return;}
                    isTrackingTouch = true;
                    stopLandscapeTimer();
                    hidePlayStateView();
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    isTrackingTouch = false;
                    if (exoPlayer != null && seek_vod_landscape != null) {
                        // The bar max was set to the duration in ms, so its progress is a player
                        // position in ms and can go straight to seekTo.
                        exoPlayer.seekTo(seek_vod_landscape.getProgress());
                    }
                    showWaitingView();
                    startLandscapeTimer();
                    // After a seek while paused, the paused state is shown again. The hide timer
                    // restarts either way.
                    if (exoPlayer != null && !exoPlayer.getPlayWhenReady()) {
                        showPlayStateView();
                    }
                }
            });
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        LogUtil.d(TAG, "onRestart");
        // When the quiz dialog is not up, play-when-ready is turned off here. onResume runs next
        // and calls play(), which turns it back on unless the network check stops the player
        // first.
        if (PlayVodActivity.this.mAnswerDialog != null && PlayVodActivity.this.mAnswerDialog.isShow()) {
            LogUtil.e(TAG, "is show ");
        } else {
            LogUtil.e(TAG, "is null ");
            if (exoPlayer != null) {
                exoPlayer.setPlayWhenReady(false); // 设置准备后不播放
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        try{
            StatService.onResume(this);
            // Starts a fresh member-info request, or clears the VIP flags at once when no user id
            // is known.
            checkVipInfo();
            if (exoPlayer != null) {
                LogUtil.e(TAG, "exoPlayer != null");
                // The player is stopped while the mobile-data dialog is up or the network result
                // is 0. Otherwise play() re-prepares the episode and seeks to the position saved
                // in onPause.
                if ((mNetChgDialog != null && mNetChgDialog.isShowing()) || (CheckNet.checkNet(this) == 0)) {
                    LogUtil.e(TAG, "onreums 2");
                    exoPlayer.stop();//播放网络对话框页面时停止
                } else {
                    LogUtil.e(TAG, "onreums 3");
                    // 答题框显示时不自动续播
                    if (PlayVodActivity.this.mAnswerDialog != null && PlayVodActivity.this.mAnswerDialog.isShow()) {
                        LogUtil.e(TAG, "is show ");
                    } else {
                        LogUtil.e(TAG, "is null ");
                        play();
                    }
                }
            }
            // If the main screen instance is gone, this screen finishes and relaunches it through
            // an explicit component.
            if (Norvomex.instance == null) {
                LogUtil.e(TAG, "Norvomex is null");
                finish();
                Intent intent = new Intent(Intent.ACTION_MAIN);
                ComponentName cn = new ComponentName(getPackageName(), "com.norvomex.main.Norvomex");
                intent.setComponent(cn);
                startActivity(intent);
            }
            // The density base is height: 400 for the tallest screens and 330 for all others. This
            // differs from this class's own getSizeInDp, which falls back to DPI * 2 on small
            // screens.
            if (getChangingConfigurations() == 0) {
                AutoSize.autoConvertDensityOfCustomAdapt(this, new CustomAdapt() {
                    @Override
                    public boolean isBaseOnWidth() {
                        return false;
                    }

                    @Override
                    public float getSizeInDp() {
                        // Heights of 1200, or 1400 and up, pick 400; every other height gets 330.
                        if (AppConst.SCREEN_HEIGHT == 1200 || AppConst.SCREEN_HEIGHT == 1400 || AppConst.SCREEN_HEIGHT > 1400) {
                            return 400;
                        }
                        return 330;
                    }
                });
            }
        }catch (Exception e){}

    }

    private void checkVipInfo() {
        // Preloaded devices check membership by hwid and other devices by uid. An empty hwid or a
        // uid of -1 marks the user as non-VIP locally, with no request.
        if (BaseApplication.INSTANCE.isHuaweiPreload()) {
            LogUtil.e(TAG, "huawei pad");
            if (!BaseApplication.INSTANCE.getHwid().equals("")) {
                ApiRequests.getHuaWeiUserinfo(this, BaseApplication.INSTANCE.getHwid(), false);
            } else {
                LogUtil.e(TAG, " is vip false ");
                LogUtil.e(TAG, "huawei pad hwid is -- " + BaseApplication.INSTANCE.getHwid());
                BaseApplication.INSTANCE.setVip(false);
                isAccessVip = false;
            }
        } else {
            LogUtil.e(TAG, "other pad ");
            if (BaseApplication.INSTANCE.getUid() != -1) {
                ApiRequests.getUserinfo(this, BaseApplication.INSTANCE.getUid() + "", false);
            } else {
                LogUtil.e(TAG, " is vip false ");
                LogUtil.e(TAG, "pad hwid is -- " + BaseApplication.INSTANCE.getUid());
                BaseApplication.INSTANCE.setVip(false);
                isAccessVip = false;
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The player is built once per instance. onPause only stops it and onDestroy releases it,
        // so stop and start cycles reuse the same player.
        if (exoPlayer == null) {
            initializePlayer();
        }
        checkPatchShowStart();
    }


    /**
     * 配置播放器信息
     */
    private void initializePlayer() {
        // Keeps an existing selector. releasePlayer nulls it, so a later build creates a new one.
        if (this.trackSelector == null) {
            AdaptiveTrackSelection.Factory trackSelectionFactory = new AdaptiveTrackSelection.Factory();
            this.trackSelector = new DefaultTrackSelector(trackSelectionFactory);
        }
        this.eventLogger = new EventLogger(trackSelector);
        // Extension renderers are off, so only the platform's built-in decoders are used.
        DefaultRenderersFactory reder = new DefaultRenderersFactory(BaseApplication.INSTANCE, DefaultRenderersFactory.EXTENSION_RENDERER_MODE_OFF);
        DefaultLoadControl loadCtl = new DefaultLoadControl();
        this.exoPlayer = new SimpleExoPlayer.Builder(this, reder).setTrackSelector(this.trackSelector).setLoadControl(loadCtl).build();
        // This class gets the state changes. The logger gets player, metadata and analytics
        // events.
        this.exoPlayer.addListener(this);
        this.exoPlayer.addListener(this.eventLogger);
        this.exoPlayer.addMetadataOutput(this.eventLogger);
        this.exoPlayer.addAnalyticsListener(this.eventLogger);
        this.exoPlayerView.setPlayer(this.exoPlayer);
        // Fill mode stretches the video to the view and ignores its aspect ratio.
        this.exoPlayerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);//视频拉伸填满
        showVideoControl();
        checkNetStatePlay();
    }


    private void checkNetStatePlay() {
        try{
            LogUtil.e(TAG, "提示 非 WiFi " + BaseApplication.INSTANCE.isTellUserNetChg());
            // Network results 2 and 0 play directly, and so does any result once the user has
            // accepted mobile data. Every other result shows the mobile-data dialog instead.
            if ((CheckNet.checkNet(this) == 2) || (CheckNet.checkNet(this) == 0) || BaseApplication.INSTANCE.isTellUserNetChg()) {
                LogUtil.e(TAG, " WiFi 播放");
                play();
            } else {
                LogUtil.e(TAG, "提示 非 WiFi " + BaseApplication.INSTANCE.isTellUserNetChg());
                showNetChgDialog();
            }
        }catch (Exception e){
            LogUtil.e(TAG,"error  " + e.getMessage());
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
        if (exoPlayer != null) {
            // Saves the position before stop, because stop drops the media and the next play()
            // seeks to this value.
            lastChangeMillis = exoPlayer.getCurrentPosition();
            exoPlayer.stop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Shared launch timestamp used by the splash logic. It is set here, in onBackPressed and
        // on every click.
        InjectSplashGlobally.time = System.currentTimeMillis();
        // The static key is reset after reporting, so a later screen with an unmatched group id
        // does not report under it.
        if(!"".equals(mFromPosition) && mFromPosition != null){
            long duration = System.currentTimeMillis() - startTime;
            StatisticsUtil.onEventDuration(this, mFromPosition, "模块进入播放时长", duration);
            mFromPosition = "";
        }
        if (!"".equals(effectvietj_seven) && effectvietj_seven != null) {
            long duration = System.currentTimeMillis() - effectvietj_seven_startTime;
            // An album counts as effectively played only after more than 7 minutes (420000 ms)
            // since initDatas.
            if (duration > 7 * 60 * 1000) {
                StatService.onEventDuration(this, effectvietj_seven, "合集有效播放统计",duration);
            }
        }
        if (!"".equals(albumplayduration) && albumplayduration != null) {
            StatService.onEventDuration(this, albumplayduration, "累计播放合集时长" , System.currentTimeMillis() - effectvietj_seven_startTime);
        }
        if (!"".equals(episode) && episode != null) {
            StatService.onEventDuration(this, episode, "累计播放合集时长", System.currentTimeMillis() - episodetime);
        }
        if (!"".equals(mTitle)) {
            long duration = System.currentTimeMillis() - startTime;
            StatService.onEventDuration(this, mTitle, "推荐页面播放时长统计", duration);
        }
        LogUtil.e(TAG, "enter 11 " + System.currentTimeMillis());
        // The listener is cleared before unregistering, so a broadcast already in flight cannot
        // reach the closing screen.
        if (mNetReceiver != null) {
            mNetReceiver.setListener(null);
            unregisterReceiver(mNetReceiver);
            mNetReceiver = null;
        }
        if (mHomeReceiver != null) {
            unregisterReceiver(mHomeReceiver);
        }
        LocalBroadcast.getLocalBroadcast().unregisterReceiver(broadcastReceiver);
        if (am != null) {
            am.abandonAudioFocus(mAudioChangeListener);
        }
        if (sCompositeSubscription != null) {
            sCompositeSubscription.unsubscribe();
        }
        // Clearing both handlers drops the delayed EventBus post, the quiz poll and the countdown.
        // Nulling mPlayHandler also stops play() from posting new work.
        if (mPlayHandler != null) {
            mPlayHandler.removeCallbacksAndMessages(null);
            mPlayHandler = null;
        }
        if (mCountdownHandler != null) {
            mCountdownHandler.removeCallbacksAndMessages(null);
            mCountdownHandler = null;
        }
        isfirstEnter = false;
        lastChangeMillis = 0;
        // Runs while mainHandler is still set, because releaseMemory stops the timers through it.
        // mainHandler is nulled only afterwards.
        releasePlayer();
        releaseMemory(); // 内存释放
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
        }
        // Requests a garbage collection after the views and player have been let go.
        System.gc();
    }

    /**
     * 释放视频播放器
     */
    public void releasePlayer() {
        // Releases the player and drops the selector, logger and source factory, so
        // initializePlayer and initData would build new ones.
        if (exoPlayer != null) {
            exoPlayer.release();     //释放资源
            trackSelector = null;
            eventLogger = null;
            mediaDataSourceFactory = null;
        }
    }

    /**
     * 视频状态变化
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) { //视频播放状态
        switch (playbackState) {
            // Ready: the spinner hides, the duration and seek bar are refreshed, the 10 s hide
            // timer starts, and any pending playFrame seek is applied once.
            case Player.STATE_READY:
                // 视频缓冲区接收到足够的数据来防止立即播放缓冲停止。
                hideLoadingTip();
                initVideoControlView();
                startLandscapeTimer();
                if (playFrame != -1) {
                    exoPlayer.seekTo(playFrame);
                    seek_vod_landscape.setProgress(playFrame);
                    playFrame = -1;
                }
                LogUtil.d(TAG, "Player.STATE_READY");
                break;
            case Player.STATE_ENDED:
                LogUtil.d(TAG, "Player.STATE_ENDED");
                // Without single repeat, the index moves on and wraps: with 5 episodes, finishing
                // index 4 gives 5, which becomes 0. With single repeat the same index plays again.
                if (!Utils.isSingleRepeat()) { //非单曲循环时切到下一集
                    playIndex++;
                    LogUtil.e(TAG, "playIndex " + playIndex);
                    if (playIndex == mProgramList.size() || playIndex > mProgramList.size()) {
                        playIndex = 0;
                    }
                }
                if (exoPlayer != null) {
                    // A new episode or a repeat must start at 0, so the saved position is cleared
                    // before stop.
                    lastChangeMillis = 0;
                    exoPlayer.stop();
                }
                checkPatchShowStart();
                checkAdShowStart();
                play();
                break;
            // Buffering shows the spinner. The READY state hides it.
            case Player.STATE_BUFFERING:
                showLoadingTip();
                LogUtil.e(TAG, "Player.STATE_BUFFERING");
                break;
            case Player.STATE_IDLE:
                LogUtil.d(TAG, "Player.STATE_IDLE");
                break;
        }
    }

    /**
     * 显示等待界面
     */
    private void showWaitingView() {
        hidePlayStateView();
    }

    private void hidePlayStateView() {
    }

    private void showPlayStateView() {
    }

    /**
     * 隐藏等待界面
     */
    private void hideWaitingView() {
        if (buffer_anim != null) {
            buffer_anim.stop();
        }
    }

    /**
     * 切换播放视频
     */
    private void play() {
        try {
            // Every call posts an EventBus message 2 s later, whether or not anything is played.
            if (mPlayHandler != null) {
                mPlayHandler.postDelayed(new Runnable() { //2s 后发送事件
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new EventMsg("group_id_received", -1));
                    }
                }, 2000);

            }
            LogUtil.d(TAG, "playIndex:" + playIndex);
            // With no episodes, only the first call re-requests the data. The set path also arms
            // the 3 s reload fallback, and later calls just return.
            if (mProgramList == null || mProgramList.size() < 1) {
                LogUtil.d(TAG, "没有集合返回: groupId " + mGroupId + "msetID " + mSetId);
                if (isfirstEnter) {
                    LogUtil.e(TAG, "groupId " + mGroupId + "msetID " + mSetId);
                    if (mtype == 0 && mSetId == 0) {
                        ApiRequests.getVideo(this, infoId);
                    } else {
                        ApiRequests.getSetRcommandInfo(mGroupId, mSetId);
                        startReloadDateTimer();
                    }
                    isfirstEnter = false;
                }
                return;
            }
            // playIndex must already be in range. startPlay clamps it and the end-of-episode step
            // wraps it; an out-of-range index throws here and is logged by the catch.
            ProgramEntity program = mProgramList.get(playIndex);
            if (program == null || TextUtils.isEmpty(program.getVideourl())) {return;}
            // Loads this episode's quiz times before playback, so PlayHandler can match them.
            getAnswerData(program.getResid());
            LogUtil.e(TAG, "*********play() ProgramEntity: " + program.getVideourl());
            mTitleTv.setText(program.getTitle());
            playvodAdapter.play(playIndex);
            recyclerview_playvod.scrollToPosition(playIndex);
            MediaSource mediaSource = ExoPlayerUtil.buildMediaSource(Uri.parse(program.getVideourl()), null, mediaDataSourceFactory, mainHandler, eventLogger);
            // Prepare, then play when ready, then seek. A lastChangeMillis of 0 starts at the
            // beginning, while a saved value resumes there.
            exoPlayer.prepare(mediaSource);
            exoPlayer.setPlayWhenReady(true);
            exoPlayer.seekTo(lastChangeMillis);
            // An episode is open to VIP users and, for everyone else, unless its pay flag is 1.
            // For example, pay 1 with no VIP access shows the charge overlay.
            if (isAccessVip || (!isAccessVip && (program.getPay() != 1))) {
                isVipVideo = false; //普通视频
                showNormalVideoView();
                LogUtil.d(TAG, "********play access");
            } else {
                isVipVideo = true; //vip视频
                showVipChargeView();
                LogUtil.d(TAG, "********play vip");
            }
            LogUtil.e(TAG, "********play " + program.toString());
            // Every start writes a history row, including replays and resumes.
            updateHistoryDataBase(program);
            LogReport.post("play_time_"+program.getResid(), "2");
        } catch (Exception e) {
            LogUtil.e(TAG, "play() error msg " + e.getMessage());
        }
    }

    private void showVipChargeView() {
        try {
            // Offline, the network error view takes priority over the charge overlay.
            if (isNetworkError) {
                LogUtil.e(TAG, "网络错误");
                showNetworkErrorView();
            } else {
                LogUtil.e(TAG, "显示支付页面");
                stopLandscapeTimer();
                change2SmallVideo();
                // The overlay is removed before adding it again. A view that already has a parent
                // cannot be added a second time.
                exoPlayerView.removeView(vipChargeView);
                exoPlayerView.getVideoSurfaceView().setVisibility(View.INVISIBLE);
                // A gated episode was already prepared and set to play by play(), so it is stopped
                // here.
                exoPlayer.stop();//播放VIP支付开启后直接停止播放
                exoPlayerView.addView(vipChargeView);
                showVipTipDlg(true);
                //禁用操作栏
                tb_landscape_repeat.setEnabled(false);
                iv_small_lock.setEnabled(false);
                seek_vod_landscape.setEnabled(false);
                LogUtil.d(TAG, "******* seekbar is gone");
                hideLoadingTip();
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "Exception showVipChargeView " + e.getMessage());
        }
    }

    private void showNormalVideoView() {
        try {
            if (isNetworkError) {
                showNetworkErrorView();
            } else {
                // Re-checks the gate, so a caller that clears the network error still lands on the
                // charge overlay for a paid episode.
                if (isVipVideo) {
                    LogUtil.d(TAG, "*******  isVipVideo");
                    showVipChargeView();
                } else {
                    LogUtil.d(TAG, "*******  is Not VipVideo");
                    if (exoPlayerView != null) {
                        // Removes both overlays and shows the video surface that the overlays had
                        // hidden.
                        exoPlayerView.removeView(vipChargeView);
                        exoPlayerView.getVideoSurfaceView().setVisibility(View.VISIBLE);
                        exoPlayerView.removeView(netErrorView);
                    }
                    if (tb_landscape_repeat != null) {
                        tb_landscape_repeat.setEnabled(true);
                    }
                    if (iv_small_lock != null) {
                        iv_small_lock.setEnabled(true);
                    }
                    if (seek_vod_landscape != null) {
                        seek_vod_landscape.setEnabled(true);
                    }
                    startLandscapeTimer();
                    LogUtil.d(TAG, "******* seekbar is visible 927");
                    hideLoadingTip();
                }
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "showNormalVideoView " + e.getMessage());
        }
    }

    private void showNetworkErrorView() {
        try {
            LogUtil.e(TAG, "show error view start ");
            // Both overlays are removed first, so only the error view is attached afterwards.
            exoPlayerView.removeView(vipChargeView);
            exoPlayerView.removeView(netErrorView);
            stopLandscapeTimer();
            change2SmallVideo();
            exoPlayerView.getVideoSurfaceView().setVisibility(View.INVISIBLE);
            exoPlayerView.addView(netErrorView);
            // This toggles play or pause and the button icon. onNoConnection sets play-when-ready
            // to false after calling this, so that path ends paused.
            typeVodClick();
            //禁用控制栏
            tb_landscape_repeat.setEnabled(false);
            iv_small_lock.setEnabled(false);
            seek_vod_landscape.setEnabled(false);
            LogUtil.e(TAG, "show error view end ");
            hideLoadingTip();
        } catch (Exception e) {
            LogUtil.e(TAG, "error showNetworkErrorView " + e.getMessage());
        }
    }

    private void updateHistoryDataBase(ProgramEntity program) { // 更新历史记录
        // Builds a watched record stamped with the current time from the episode's ids, title,
        // image and play type.
        RecordEntity recordEntity = new RecordEntity();
        recordEntity.setRecordId(program.getResid());
        recordEntity.setImage(program.getImage());
        recordEntity.setVideoname(program.getTitle());
        recordEntity.setSetID(program.getSet_id());
        recordEntity.setGroupID(program.getGroup_id());
        recordEntity.setIsWatch(true);
        recordEntity.setPlaytype(program.getPlaytype());
        recordEntity.setWatchTime(System.currentTimeMillis());
        LogUtil.e(TAG, "updateHistoryDataBase--- ");
        if (mRecordDao != null) {
            // insertOrReplace overwrites a row with the same key, so replaying an episode
            // refreshes its watch time instead of adding a duplicate.
            boolean isOk = mRecordDao.hasKey(recordEntity);
            if (!isOk) { // 本地数据没有 新插入
                LogUtil.e(TAG, "updateHistoryDataBase---不存在 ");
                mRecordDao.insert(recordEntity);
            } else {//如果存在更新
                LogUtil.e(TAG, "updateHistoryDataBase---存在更新 ");
                mRecordDao.insertOrReplace(recordEntity);
            }
        } else {
            LogUtil.e(TAG, "mRecordDao---is null ");
        }

    }

    public void next() {
        // Wraps forward: with 3 episodes, index 2 becomes 3 and then 0.
        playIndex++;
        if (playIndex == mProgramList.size()) {
            playIndex = 0;
        }
        startPlay();
    }

    private void prev() {
        // Wraps backward: with 3 episodes, index 0 becomes -1 and then 2.
        --playIndex;
        if (playIndex == -1) {
            playIndex = mProgramList.size() - 1;
        }
        startPlay();
    }

    @Override
    public void onBackPressed() {
        InjectSplashGlobally.time = System.currentTimeMillis();
        // In the windowed player, back leaves the screen. In full screen it shows the unlock
        // button while locked, and otherwise returns to the windowed player.
        if (!isFullScreen) {
            super.onBackPressed();
        } else {
            if (isAutoLock) {
                iv_scrm_lock.setVisibility(View.VISIBLE);
                startLockTimer();
            } else if (isFullScreen) {
                showVideoControl();
                change2SmallVideo();
            }
        }
    }

    //--------------------------------------------------------------------------------
    // 播放
    public void startPlay() {
        try {
            // Any out-of-range index becomes 0. With an empty list the bound is -1, so every index
            // resets to 0 and play() handles the empty case.
            if (playIndex < 0 || playIndex > mProgramList.size() - 1) {
                playIndex = 0;
            }
            // While offline nothing is played. The toast tells the user instead.
            if (isNetworkError) {
                Toast.makeText(this, getString(R.string.current_no_net_tip_play_vod), Toast.LENGTH_SHORT).show();
                return;
            }
            // Nothing happens before onStart has built the player.
            if (exoPlayer != null) {
                exoPlayer.stop();
                play();
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "error " + e.getMessage());
        }
    }

    //--------------------------------------------------------------------------------
    private Runnable updateVideoTimerRunnable = new Runnable() {
        @Override
        public void run() {
        }
    };
    private Runnable progressRunnable = new Runnable() {

        @Override
        public void run() {
            try {
                // The label and bar update only while the player is set to play. Otherwise the
                // button shows the start icon.
                if (exoPlayer != null && exoPlayer.getPlayWhenReady() == true) {
                    int progress = (int) exoPlayer.getCurrentPosition();
                    if (seek_vod_landscape != null) {
                        seek_vod_landscape.setProgress(progress);
                    }
                    int time = progress / 1000;
                    tv_time_landscape.setText(StringFormatUtil.formatTimeSecond(time));
                    iv_landscape_play.setImageResource(R.mipmap.gui_dhw_bf_btn_stop);
                    // VIP plays report at exactly 30, 60 and 120 s. The tick is 500 ms, so a
                    // second can match on two ticks; for example, positions 30400 and 30900 both
                    // give 30.
                    if(BaseApplication.INSTANCE.isVip()){
                        if( exoPlayer.getCurrentPosition() / 1000 == 30){
                            LogUtil.e(TAG,"上报 " + (mProgramList.get(playIndex)).getResid());
                            LogReport.post("vip_play_time_30_sec_" + (mProgramList.get(playIndex)).getResid(),"2");
                            LogReport.statDHW((mProgramList.get(playIndex)).getResid(),System.currentTimeMillis(),0);
                        }else if (exoPlayer.getCurrentPosition() / 1000 == 60){
                            LogReport.post("vip_play_time_60_sec_" + (mProgramList.get(playIndex)).getResid(),"2");
                            LogReport.statDHW((mProgramList.get(playIndex)).getResid(),System.currentTimeMillis(),0);
                        }else if (exoPlayer.getCurrentPosition() / 1000 == 2 * 60){
                            LogReport.post("vip_play_time_120_sec_" + (mProgramList.get(playIndex)).getResid(),"2");
                            LogReport.statDHW((mProgramList.get(playIndex)).getResid(),System.currentTimeMillis(),0);
                        }
                    }
                    // Reported once per screen, when more than 60 s of the current episode has
                    // played.
                    if (exoPlayer.getCurrentPosition() / 1000 > 60 && !isOneMinplaySend) {
                        StatService.onEvent(PlayVodActivity.this, "album" + mSetId + "_effect_onemin_click", "合集id播放1分钟上报", 1);
                        isOneMinplaySend = true;
                    }
                    // Uses whole seconds. With a 300000 ms episode, half is 150, so the event
                    // fires at 151 s.
                    if (exoPlayer.getCurrentPosition() / 1000 > (exoPlayer.getDuration()/1000/2) && !is50PercentplaySend) { // 当单集播放时长超过 一半
                        StatService.onEvent(PlayVodActivity.this, "album" + mSetId + "_effe_half_click", "合集播放单集的时长不低于此单集总时长的一半", 1);
                        is50PercentplaySend = true;
                    }
                } else {
                    iv_landscape_play.setImageResource(R.mipmap.gui_dhw_bf_btn_start);
                }
                // The loop continues through this repost. An exception before it ends the loop
                // until the next STATE_READY starts it again.
                mainHandler.postDelayed(this, 500); //500
            }catch (Exception e){
                LogUtil.d(TAG,"*****error:" + e.getMessage());
            }


        }
    };

    @Override
    public void onClick(View v) {
        InjectSplashGlobally.time = System.currentTimeMillis();
        switch (v.getId()) {
            case R.id.iv_landscape_exit:
                t0 = System.currentTimeMillis();
                LogUtil.e(TAG, "enter  00  " + t0);
                finish();
                break;
            case R.id.iv_landscape_play: //视频播放、停止
                stopBufferFailTimer();// 点击当前视频停止后，消除事件
                LogUtil.d(TAG, "iv_landscape_play btn click");
                // While offline the button does nothing. Otherwise it toggles playback and
                // restarts the hide timer.
                if (!isNetworkError) {
                    typeVodClick(); // 播放与停止
                    startLandscapeTimer();
                }
                break;
            case R.id.iv_mgg:
                startActivity(new Intent(PlayVodActivity.this, PreparePayActivity.class));
                break;
            case R.id.rel_gdtj_s: // 更多推荐列表
                StatService.onEvent(PlayVodActivity.this, "moreRecom_click", "点击三级页面的更多推荐区域");
                // An open panel closes: the play area scales back to full size and the panel fades
                // out. A closed panel opens: the play area shrinks to 0.7 and the panel slides up
                // from below.
                if (rel_set_show.getVisibility() == View.VISIBLE) {
                    scallPlayView(rel_playview,1.0f);
                    AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
                    alphaAnimation.setDuration(500);
                    rel_set_show.setAnimation(alphaAnimation);
                    rel_set_show.setVisibility(View.GONE);
                    iv_gdtj.setBackgroundResource(R.mipmap.gui_dhw_gdtj_btn);
                } else {
                    scallPlayView(rel_playview,0.7f);
                    TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                            Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
                    translateAnimation.setDuration(400);
                    rel_gdtj.startAnimation(translateAnimation);
                    rel_set_show.setVisibility(View.VISIBLE);
                    iv_gdtj.setBackgroundResource(R.mipmap.gui_dhw_gdtj_btn_d);
                }
                break;
            case R.id.iv_small_lock: // 左边加锁按钮
                // The lock button switches to full screen. The lock itself is toggled by
                // iv_scrm_lock.
                hideVideoControl();//隐藏左侧选集面板
                break;
            case R.id.iv_scrm_lock: //中间解锁按钮
                // Unlocking brings the controls and the windowed player back. Locking hides the
                // button; later taps in full screen only bring it back for 8 s.
                if (isAutoLock) {
                    isAutoLock = false;
                    iv_scrm_lock.setBackgroundResource(R.mipmap.gui_dhw_page_play_unlock);
                    showVideoControl();//解锁的时候，显示左侧选集面板
                    change2SmallVideo(); //小屏幕
                } else {
                    isAutoLock = true;
                    Utils.showToast("锁屏成功");
                    iv_scrm_lock.setBackgroundResource(R.mipmap.gui_dhw_page_play_locked);
                    iv_scrm_lock.setVisibility(View.GONE);
                }
                break;
            case R.id.player_view: // 视频播放区域
                // The touch listener in initViews consumes the up event of a tap, so this branch
                // handles clicks that arrive without that touch path. Keep its conditions in step
                // with the listener.
                if (isVipVideo && (CheckNet.checkNet(this) != 0)) {
                    goChargeVip();
                } else if (!isFullScreen && !isPause) {
                    hideVideoControl();
                } else if (!isAutoLock) {
                    change2SmallVideo();
                    showVideoControl();
                    LogUtil.d(TAG, "change to small video");
                } else if (isAutoLock) {
                    iv_scrm_lock.setVisibility(View.VISIBLE);
                    startLockTimer();
                }
                break;
            case R.id.tb_landscape_repeat:
                startLandscapeTimer();
                // The toggle has already flipped when the click arrives, so isChecked is the new
                // state and is stored as is.
                if (tb_landscape_repeat.isChecked()) {// 选中为单曲循环
                    Utils.setSingleRepeat(true);
                    Utils.setToastLeft(this, "单曲循环", 10, (exoPlayerView.getWidth() / 2) + 100);
                } else {
                    Utils.setSingleRepeat(false);
                    Utils.setToastLeft(this, "循环播放", 10, (exoPlayerView.getWidth() / 2) + 100);
                }
                break;
            case R.id.rl_landscape_box: // 重新计时隐藏操作栏
                startLandscapeTimer();
                break;
            case R.id.rl_layout_player: // 收起更多推荐面板
                // A tap on the player container closes the recommendation panel if it is open, the
                // same way its own toggle does.
                if (rel_set_show.getVisibility() == View.VISIBLE) {
                    scallPlayView(rel_playview,1.0f);
                    AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
                    alphaAnimation.setDuration(500);
                    rel_set_show.setAnimation(alphaAnimation);
                    rel_set_show.setVisibility(View.GONE);
                    iv_gdtj.setBackgroundResource(R.mipmap.gui_dhw_gdtj_btn);
                }
                break;
        }
    }

    private void scallPlayView(View view, float xxx) {
        // The pivot is at the top-right corner, so shrinking keeps the right edge in place. When
        // the block is already scaled, the two factors multiply: 0.7 with scaleDelta 0.9 gives
        // 0.63. The negative left margin is width times (1 - scaleDelta); a 1000 px width with 0.9
        // gives -100.
        view.setPivotX(view.getWidth());
        view.setPivotY(0);
        view.setScaleX(needScalePlayView ? xxx * scaleDelta : xxx);
        view.setScaleY(needScalePlayView ? xxx * scaleDelta : xxx);
        if(needScalePlayView){
            RelativeLayout.LayoutParams ll = (RelativeLayout.LayoutParams) view.getLayoutParams();
            if(ll != null) {
                ll.leftMargin = -(int) (view.getWidth() * (1.0f - scaleDelta));
            }
        }
    }


    private void goChargeVip() {
        // Preloaded devices go straight to payment with the VIP dialog flag. Other devices go to
        // login or payment depending on the uid.
        if (BaseApplication.INSTANCE.isHuaweiPreload()) {
            LogReport.post("play_go_pay","2");
            Intent intent = new Intent(PlayVodActivity.this, PreparePayActivity.class);
            intent.putExtra("VipDialog", true);
            startActivity(intent);
        } else {
            // No user (uid -1) is sent to log in first. Any other uid goes straight to payment.
            if (BaseApplication.INSTANCE.getUid() < 1) {
                LogReport.post("vip_play_login","2");
                StatService.onEvent(PlayVodActivity.this, "vip_play_login", "从播放界面登录",1);
                startActivity(new Intent(PlayVodActivity.this, LoginActivity.class));
            } else {
                LogReport.post("play_go_pay","2");
                StatService.onEvent(PlayVodActivity.this,"play_go_pay","从播放界面进入支付",1);
                // Each module sends its payment-guide click event before payment opens.
                switch (mGroupId){
                    case 1:
                        StatService.onEvent(PlayVodActivity.this, "xzs_payGuide_click", "点击学知识模块的付费引导弹窗",1);
                        break;
                    case 2:
                        StatService.onEvent(PlayVodActivity.this, "teg_payGuide_click", "点击听儿歌模块的付费引导弹窗",1);
                        break;
                    case 3:
                        StatService.onEvent(PlayVodActivity.this, "kdh_payGuide_click", "点击看动画模块的付费引导弹窗",1);
                        break;
                    case 4:
                        StatService.onEvent(PlayVodActivity.this, "xzs_payGuide_click", "点击学知识模块的付费引导弹窗",1);
                        break;
                }
                startActivity(new Intent(PlayVodActivity.this, PreparePayActivity.class));
            }
        }
        // Set on every path, so the next member-info result runs the paid or not-paid check in
        // verifyVipInfo.
        isEnterVipCharge = true;
    }

    /**
     * Flips play-when-ready and swaps the button icon to match. It does nothing before the player
     * exists.
     */
    private void typeVodClick() {
        if (exoPlayer != null) {
            if (exoPlayer.getPlayWhenReady()) { //播放准备好的话
                exoPlayer.setPlayWhenReady(false); //准备完成后暂停
                iv_landscape_play.setImageResource(R.mipmap.gui_dhw_bf_btn_start);
            } else {
                exoPlayer.setPlayWhenReady(true);
                iv_landscape_play.setImageResource(R.mipmap.gui_dhw_bf_btn_stop);
            }
        }
    }

    private void registerNetworkReceiver() {
        mNetReceiver = new NetworkChangeReceiver();
        mNetReceiver.setListener(new NetworkChangeReceiver.OnNetworkChangeListener() {
            @Override
            public void onWifi() {
                LogUtil.d(TAG, "******network onWifi");
                // Wi-Fi clears the accepted-mobile flag, so the next switch to mobile data asks
                // again. It also clears the error and restarts the current episode.
                BaseApplication.INSTANCE.setIsTellUserNetChg(false);
                if (mNetChgDialog != null) {
                    mNetChgDialog.dismissDialog();
                }
                isNetworkError = false;
                showNormalVideoView();
                play();
                showNetNoerror(false);
            }

            @Override
            public void onNoConnection() {
                LogUtil.d(TAG, "******network onNoConnection");
                // Saves the position and pauses. The error view and the dialog stay until a Wi-Fi
                // or accepted mobile connection returns.
                isNetworkError = true;
                showNetworkErrorView();
                if (mNetChgDialog != null) {
                    mNetChgDialog.dismissDialog();
                }
                //如果在播放就停掉
                if (exoPlayer != null) {
                    lastChangeMillis = exoPlayer.getCurrentPosition();
                    exoPlayer.setPlayWhenReady(false);
                }
                showNetNoerror(true);
            }

            @Override
            public void onMobile() {
                LogUtil.d(TAG, "******network onMobile  is tell " + BaseApplication.INSTANCE.isTellUserNetChg());
                // The first switch to mobile data pauses and asks. Once accepted, playback resumes
                // and play() restarts the current episode from the saved position.
                if (!BaseApplication.INSTANCE.isTellUserNetChg()) { //未弹框提示过
                    LogUtil.d(TAG, "******network onMobile  is tell " + BaseApplication.INSTANCE.isTellUserNetChg());
                    if (exoPlayer != null && exoPlayer.getPlayWhenReady()) {
                        lastChangeMillis = exoPlayer.getCurrentPosition();
                        exoPlayer.setPlayWhenReady(false);
                    }
                    showNetChgDialog();
                } else {
                    LogUtil.d(TAG, "******onMobile Connection");
                    isNetworkError = false;
                    showNormalVideoView();
                    //自动继续播放
                    if (exoPlayer != null && !exoPlayer.getPlayWhenReady()) {
                        exoPlayer.setPlayWhenReady(true);
                    }
                    play();
                }
                showNetNoerror(false);
            }
        });
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(mNetReceiver, filter);
    }

    private void showNetChgDialog() {
        // The mobile-data dialog appears only when there is something to play or the network
        // result is 2. Otherwise the main screen shows its own dialog and this screen finishes.
        if ((mProgramList != null && mProgramList.size() >= 1) || CheckNet.checkNet(this) == 2) {
            // Marks the network as unusable while the dialog is up, so taps are ignored and
            // startPlay refuses to play.
            isNetworkError = true;
            LogUtil.e(TAG, "******showNetChgDialog ");
            if (mNetChgDialog == null) {
                mNetChgDialog = new TvWifiChgDialog(PlayVodActivity.this, new TvWifiChgDialog.OnCustomDialogListener() {
                    @Override
                    public void onLeftButton() {
                        // Accepting stores the choice for the whole app, so checkNetStatePlay and
                        // onMobile no longer ask, and starts playback.
                        BaseApplication.INSTANCE.setIsTellUserNetChg(true);
                        isNetworkError = false;
                        showNormalVideoView();
                        play();
                    }

                    @Override
                    public void onRightButton() {
                        // Declining clears the stored choice and leaves the screen.
                        BaseApplication.INSTANCE.setIsTellUserNetChg(false);
                        finish();
                    }

                    @Override
                    public void onDimiss() { }
                });
            }
            mNetChgDialog.show();
        } else {
            if (Norvomex.instance != null) {
                Norvomex.instance.showForcosDialog();
                finish();
            }
        }
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {}

    @Override
    public void onRepeatModeChanged(int repeatMode) {
        LogUtil.d(TAG, "onRepeatModeChanged : " + repeatMode);
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {}

    @Override
    public void onSeekProcessed() {}

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        // Errors are only logged. Playback is not retried here.
        LogUtil.d(TAG, "onPlayerError : " + error);
    }

    @Override
    public void onPositionDiscontinuity(int reason) {}

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        LogUtil.d(TAG, "onPlaybackParametersChanged : " + playbackParameters);
    }

    /**
     * 显示加载提示
     */
    private void showLoadingTip() {
        // A gated episode never shows the spinner, because the charge overlay covers the player.
        if (isVipVideo) {return;}
        // The loading overlay takes the same bounds as the player: match parent in full screen, or
        // the saved windowed params otherwise.
        if (isFullScreen) {
            mLoadingControl.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
        } else {
            mLoadingControl.setLayoutParams(mVideoParams);
        }
        if(mLoadingControl.getVisibility() == View.GONE || mLoadingControl.getVisibility() == View.INVISIBLE) {
            mLoadingControl.setVisibility(View.VISIBLE);
        }
        if (isFullScreen) {
            mLoadingControl.setBackgroundResource(R.drawable.bg_control);
        } else {
            mLoadingControl.setBackgroundResource(R.drawable.bg_control_with_corner);
        }
    }

    /**
     * 隐藏加载提示
     */
    private void hideLoadingTip() {
        if (mLoadingControl.getVisibility() == View.VISIBLE) {
            mLoadingControl.setVisibility(View.GONE);
        }
    }

    private void changeLoadingWindow() {
        // Only a visible overlay is resized. A hidden one gets its bounds the next time
        // showLoadingTip runs.
        if (mLoadingControl.getVisibility() == View.GONE) {return;}
        if (isFullScreen) {
            mLoadingControl.setBackgroundResource(R.drawable.bg_control);
            mLoadingControl.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
        } else {
            mLoadingControl.setLayoutParams(mVideoParams);
            mLoadingControl.setBackgroundResource(R.drawable.bg_control_with_corner);
        }
    }

    /**
     * 显示控制组件
     */
    private void showVideoControl() {
        // Shows the repeat, lock and control bar and restarts the 10 s hide countdown.
        tb_landscape_repeat.setVisibility(View.VISIBLE);
        iv_small_lock.setVisibility(View.VISIBLE);
        rl_landscape_box.setVisibility(View.VISIBLE);
        startLandscapeTimer();
        LogUtil.d(TAG, "******* seekbar is visible 1132");
    }

    /**
     * 隐藏控制组件并全屏
     */
    private void hideVideoControl() {
        try {
            // While the recommendation panel is open the controls stay and full screen is not
            // entered.
            if (rel_set_show.getVisibility() == View.VISIBLE) { return;}
            if (tb_landscape_repeat != null) {
                tb_landscape_repeat.setVisibility(View.GONE);
            }
            if (iv_small_lock != null) {
                iv_small_lock.setVisibility(View.GONE);
            }
            if (rl_landscape_box != null) {
                rl_landscape_box.setVisibility(View.GONE);
            }
            stopLandscapeTimer();
            if (iv_landscape_exit != null) {
                iv_landscape_exit.setVisibility(View.GONE);
            }
            if (mTitleTv != null) {
                mTitleTv.setVisibility(View.GONE);
            }
            // 隐藏附推后可以展示锁屏
            change2BigVideo();
        } catch (Exception e) {
            LogUtil.e(TAG, "hideVideoControl  error " + e.getMessage());
        }
    }

    private void change2BigVideo() { // 全屏播放
        try {
            // 锁屏打开
            iv_scrm_lock.setVisibility(View.VISIBLE);
            // 锁屏点击后一段时间取消
            startLockTimer();
            isFullScreen = true;
            changeLoadingWindow();
            if (recyclerview_playvod != null) {
                recyclerview_playvod.setVisibility(View.GONE);
            }
            iv_video_bg.setVisibility(View.GONE);
            rel_gdtj.setVisibility(View.GONE);
            if (exoPlayerView != null) {
                // Scaling is undone in full screen. change2SmallVideo restores scaleDelta.
                if(needScalePlayView){
                    rel_playview.setScaleX(1.0f);
                    rel_playview.setScaleY(1.0f);
                }
                exoPlayerView.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
            }
            Utils.setWindowFlags(this);
            // The banner ad is considered only in full screen. The windowed player closes it.
            checkAdShowStart();
        } catch (Exception e) {
            LogUtil.e(TAG, "change2BigVideo error " + e.getMessage());
        }
    }

    private void change2SmallVideo() { // 小屏播放
        try {
            // While the recommendation panel is open the windowed layout is not restored, which
            // keeps the panel's scaling in place.
            if (rel_set_show.getVisibility() == View.VISIBLE) { return;}
            iv_scrm_lock.setVisibility(View.GONE);
            isFullScreen = false;
            changeLoadingWindow();
            // Restores the params captured in initViews, after change2BigVideo set match-parent.
            exoPlayerView.setLayoutParams(mVideoParams);
            if(needScalePlayView){
                rel_playview.setScaleX(scaleDelta);
                rel_playview.setScaleY(scaleDelta);
            }
            recyclerview_playvod.setVisibility(View.VISIBLE);
            tb_landscape_repeat.setVisibility(View.VISIBLE);
            iv_small_lock.setVisibility(View.VISIBLE);
            rl_landscape_box.setVisibility(View.VISIBLE);
            iv_landscape_exit.setVisibility(View.VISIBLE);
            rel_gdtj.setVisibility(View.VISIBLE);
            mTitleTv.setVisibility(View.VISIBLE);
            iv_video_bg.setVisibility(View.VISIBLE);
            Utils.setWindowFlags(this);
            hideBaiDuAd();
        } catch (Exception e) {
            LogUtil.e(TAG, "change2SmallVideo error " + e.getMessage());
        }
    }

    private void hideBaiDuAd() {
        try {
            if (bannerHelper != null) {
                bannerHelper.closeAd();
            }
        } catch (Exception e) {

        }

    }

    /**
     * 释放内存
     */
    private void releaseMemory() {
        // Timers are stopped while mainHandler still exists, so no pending message reaches the
        // views nulled below.
        stopBannerAdTimer();
        stopLandscapeTimer();
        stopReloadDateTimer();
        stopAnswerTimer();
        rl_landscape_box = null;
        seek_vod_landscape = null;
        tv_time_landscape = null;
        iv_landscape_play = null;
        iv_small_lock = null;
        tb_landscape_repeat = null;
        buffer_anim = null;
        iv_landscape_exit = null;
        exoPlayerView = null;
        recyclerview_playvod = null;
        playvodAdapter = null;
        mNetReceiver = null;
    }

    /**
     * 答题
     */
    public void showAnswerDialog(final int postion) {

        (mQuestInfo.getInfo().get(postion)).getMp3();
        // postion indexes the question list that prase(1) built mMap from, so the same index finds
        // the question's mp3, options and text.
        LogUtil.e(TAG, " " + (mQuestInfo.getInfo().get(postion)).getMp3());
        IMAudioManager.instance().playSound((mQuestInfo.getInfo().get(postion)).getMp3(), new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
            }
        });
        mAnswerBean = (mQuestInfo.getInfo().get(postion)).getOpt_list();
        mAnswerDialog = null;
        // A new dialog is built for each question. Dismissing it toggles playback, which resumes
        // the episode that checkAnswerPos paused.
        mAnswerDialog = new AnswerQuestionDialog(PlayVodActivity.this, mAnswerBean, new AnswerQuestionDialog.OnCustomDialogListener() {
            @Override
            public void onDimiss() {
                LogUtil.e(TAG, "窗口消失 ");
                typeVodClick();
                hideBottomUIMenu();
            }

        });//回答问题
        mAnswerDialog.setmQuestionDes((mQuestInfo.getInfo().get(postion)).getDesc());
        mAnswerDialog.show();
        // The dialog closes itself after 20 s through the timer.
        startAnswerTimer();

    }

    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case MSG_LANDSCAPE_TIMER:
                // The controls auto-hide only when the screen is not locked, the episode is not
                // gated and the network is up, so a blocked screen keeps its controls.
                if (!isPause && !isAutoLock && !isVipVideo && !isNetworkError) {
                    LogUtil.d(TAG, "isPause " + isPause);
                    hideVideoControl();
                }
                break;
            case MSG_LOCK_TIMER: // 加锁
                if (iv_scrm_lock != null) {
                    iv_scrm_lock.setVisibility(View.GONE);
                }
                break;
            case MSG_BUFFERFAIL_TIMER:
                Utils.setToast(this, "您的网络好像不太给力哦~", 20);
                break;
            case MSG_ANSWER_TIMER:
                if (mAnswerDialog != null) {
                    mAnswerDialog.dismissDialog();
                }
                break;
            // Fallback when the set reply does not arrive in 3 s: the cache is re-read and play is
            // tried with whatever it holds.
            case MSG_RELOADDATE_TIMER:
                LogUtil.e(TAG, "mReloadDateTimer out ");
                initDatabase();
                setupPlayvodList();
                play();
                break;
            case MSG_BANNERAD_TIMER:
                // Checks the banner and re-arms, so the check repeats every 15 s until
                // releaseMemory stops it.
                checkAdShowStart();
                startBannerAdTimer();
                break;

        }
        // Returning false also lets the Handler's own handleMessage run after this one.
        return false;
    }

    // 网络错误弹框
    public void showNetNoerror(boolean show) {
        // The error dialog is built lazily with a sound cue. On hide it is dismissed and dropped,
        // so the next show builds a new one.
        if (show) {
            SoundPool.play("dwl.mp3");
            if (mNeterrorDlg == null) {
                mNeterrorDlg = new TvNetErrorDialog(PlayVodActivity.this, new TvNetErrorDialog.OnCustomDialogListener() {

                    @Override
                    public void onDimiss() { }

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

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(final Context context, Intent intent) {
            String action = intent.getAction();
            LogUtil.e("action", "action : " + action);

            if (action.equals("ACTION_GETMEMBERINFO_RESULT")) {
                // The member-info result updates the VIP state and may replay the episode after a
                // payment.
                verifyVipInfo();
            } else if (action.equals("ACTION_GET_SET_ID_MSG")) {
                LogUtil.e("action", "ACTION_GET_SET_ID_MSG : " + action);
                stopReloadDateTimer(); // the reply is here: the fallback re-read would restart the item
                initDatabase();
                setupPlayvodList();
                play();
            } else if (action.equals("ACTION_GET_SINGLE_VIDEO_RESULT")) {
                String str = intent.getStringExtra("ACTION_SINGLE_VIDEO_MSG");
                // The single-video reply replaces the list with one item and plays it.
                prase(2, str);

            }
        }

    };

    public void showVipTipDlg(boolean show) {
        // The size callback also refreshes AppConst.SCREEN_WIDTH and SCREEN_HEIGHT. Below the
        // tall-screen cases, a height above 800 with DPI 330 or more uses 330; anything else uses
        // DPI * 2, so a 1080 px height with DPI 320 gives 640.
        if (getChangingConfigurations() == 0) {
            AutoSize.autoConvertDensityOfCustomAdapt(this, new CustomAdapt() {
                @Override
                public boolean isBaseOnWidth() { return false; }
                @Override
                public float getSizeInDp() {
                    int[] screenSize = ScreenUtils.getScreenSize(PlayVodActivity.this);
                    AppConst.SCREEN_WIDTH = screenSize[0];
                    AppConst.SCREEN_HEIGHT = screenSize[1];
                    if (AppConst.SCREEN_HEIGHT == 1200 || AppConst.SCREEN_HEIGHT == 1400 || AppConst.SCREEN_HEIGHT > 1400) {
                        return 400;
                    }
                    if (!(AppConst.SCREEN_HEIGHT == 800) && AppConst.SCREEN_HEIGHT >= 800 && AppConst.DPI >= 330) {
                        return 330;
                    }
                    return AppConst.DPI * 2;
                }
            });
        }
        LogUtil.e(TAG, "show Vip Dlg " + show);
        if (show) {
            // The dimmed background is shown first. The dialog is posted to the background view,
            // so it opens after that view has been updated.
            mVipTipBg.setVisibility(View.VISIBLE);
            SoundPool.play("tsy.mp3");
            if (mVipTipDlg == null) {
                mVipTipDlg = new TvVipTipDialog(PlayVodActivity.this, new TvVipTipDialog.OnCustomDialogListener() {

                    @Override
                    public void onDimiss() {
                        mVipTipBg.setVisibility(View.GONE);
                    }

                    @Override
                    public void onLook() {
                        goChargeVip();
                        mVipTipDlg.dismissDialog();
                    }

                });
            }
            mVipTipBg.post(new Runnable() {
                @Override
                public void run() {
                    mVipTipDlg.show();
                }
            });
        } else {
            // Hiding stops the cue sound and drops the dialog, so the next show builds a new one.
            SoundPool.stop();
            if (mVipTipDlg != null) {
                mVipTipDlg.dismissDialog();
                mVipTipDlg = null;
            }

            mVipTipBg.post(new Runnable() {
                @Override
                public void run() {
                    mVipTipBg.setVisibility(View.GONE);
                }
            });
        }
        // Re-applies the hidden system bars, which a dialog can bring back.
        hideBottomUIMenu();
    }

    protected void hideBottomUIMenu() {
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) {//lower api
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.GONE);
        } else if (Build.VERSION.SDK_INT >= 19) {
            // From API 19 on, the navigation and status bars are hidden in sticky immersive mode.
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION //隐藏导航栏
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    /**
     * 获取VIP信息
     */
    private void verifyVipInfo() {
        try {
            LogUtil.e(TAG, "verifyVipInfo ");
            // After a payment started from this screen, a VIP result replays the current episode,
            // now open, if this screen is on top. A non-VIP result only shows the not-paid toast.
            // The stored status is updated either way.
            if (BaseApplication.INSTANCE.isVip()) {
                LogUtil.e(TAG, "isAccessVip  1 true");
                isAccessVip = true;
                LogUtil.e(TAG, " top act::" + (Utils.getActivityOnTop(PlayVodActivity.this).equals("com.norvomex.main.activity.PlayVodActivity")));
                if (isEnterVipCharge) {
                    if ((Utils.getActivityOnTop(PlayVodActivity.this).equals("com.norvomex.main.activity.PlayVodActivity"))) {
                        play();
                        Toast.makeText(this, getString(R.string.video_vip_pay), Toast.LENGTH_SHORT).show();
                    }
                }
                BaseApplication.INSTANCE.setVipStatus(true);
            } else {
                LogUtil.e(TAG, "isAccessVip  0 false");
                isAccessVip = false;
                if (isEnterVipCharge) {
                    if (Utils.getActivityOnTop(PlayVodActivity.this).equals("com.norvomex.main.activity.PlayVodActivity")) {
                        LogUtil.e(TAG, "isEnterVipCharge true");
                        Toast.makeText(this, getString(R.string.video_vip_no_pay), Toast.LENGTH_SHORT).show();
                    }
                }
                BaseApplication.INSTANCE.setVipStatus(false);

            }
            isEnterVipCharge = false;
        } catch (Exception e) {
            LogUtil.e(TAG, "error " + e.getMessage());
        }
    }

    private void prase(int type, String str) {
        gson = new Gson();
        switch (type) {
            case 1:
                LogUtil.e(TAG, "answer data : " + str);
                try {
                    // Fills mMap with each question index and its time string. prase runs again
                    // for every episode, so mMap always holds the latest reply.
                    mQuestRequestInfo = gson.fromJson(str, QuestRequestInfo.class);
                    if (mQuestRequestInfo == null) {return;}
                    mQuestInfo = mQuestRequestInfo.getList();
                    if (mQuestInfo == null || mQuestInfo.getInfo().size() == 0) {
                        LogUtil.e(TAG, "mQuestInfo is null : ");
                    }
                    mMap = new HashMap<>();
                    for (int i = 0; i < mQuestInfo.getInfo().size(); i++) {
                        mMap.put(i, (mQuestInfo.getInfo().get(i).getTime()));
                    }
                    LogUtil.e(TAG, "mQuestInfo is  " + mQuestInfo.toString());
                } catch (Exception e) {
                    LogUtil.e(TAG, "Error :" + e.getMessage());
                }
                break;
            case 2:
                LogUtil.e(TAG, "video data : " + str);
                try {
                    // A valid single-video reply replaces the whole list with that one item and
                    // plays it from index 0.
                    mVideoRequestInfo = gson.fromJson(str, VideoRequestInfo.class);
                    if (mVideoRequestInfo == null) {return;}
                    mVideoInfo = mVideoRequestInfo.getList();
                    if (mVideoInfo == null || mVideoInfo.getInfo() == null) {
                        LogUtil.e(TAG, "mQuestInfo is null : ");
                        return;
                    }
                    mProgramList.clear();
                    mProgramList.add(mVideoInfo.getInfo());
                    playIndex = 0;
                    LogUtil.e(TAG, "mQuestInfo is  " + mVideoInfo.getInfo().toString());
                    play();
                } catch (Exception e) {
                    LogUtil.e(TAG, "Error :" + e.getMessage());
                }
                break;
        }

    }


    @Override
    public float getSizeInDp() {
        LogUtil.e(TAG, "getSizeInDp  SCREEN_HEIGHT " + AppConst.SCREEN_HEIGHT);
        int[] screenSize = ScreenUtils.getScreenSize(this);
        AppConst.SCREEN_WIDTH = screenSize[0];
        AppConst.SCREEN_HEIGHT = screenSize[1];
        LogUtil.e(TAG, "getSizeInDp  SCREEN_HEIGHT " + AppConst.SCREEN_HEIGHT);
        if (AppConst.SCREEN_HEIGHT == 1200 || AppConst.SCREEN_HEIGHT == 1400 || AppConst.SCREEN_HEIGHT > 1400) {
            return 400;
        }
        if (!(AppConst.SCREEN_HEIGHT == 800) && AppConst.SCREEN_HEIGHT >= 800 && AppConst.DPI >= 330) {
            return 330;
        }
        return AppConst.DPI * 2;
    }

    @Override
    public boolean isBaseOnWidth() {return false;}

    public void stopPicTimer() { }

    class HomeReceiver extends BroadcastReceiver {
        private static final String TAG = "PlayVodActivity receiver";

        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            LogUtil.i(TAG, "action = " + action);
            // The system dialog-close broadcast carries a reason extra. The home key finishes the
            // screen and recent apps pauses playback.
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra("reason");
                if (reason != null && reason.equals("homekey")) {
                    LogUtil.e(TAG, "home close ");
                    finish();
                } else if (reason != null && reason.equals("recentapps")) {
                    LogUtil.e(TAG, "recentapps  ");
                    exoPlayer.setPlayWhenReady(false);
                }
            } else if (action.equals(Intent.ACTION_USER_PRESENT)) {
                LogUtil.e(TAG, "ACTION_USER_PRESENT ");
                //解锁
            } else if (action.equals(Intent.ACTION_SCREEN_ON)) {
                LogUtil.e(TAG, "ACTION_SCREEN_ON ");
            } else if (action.equals(Intent.ACTION_SCREEN_OFF)) {
                LogUtil.e(TAG, "ACTION_SCREEN_OFF ");
            }
        }
    }

    /**
     * Holds the activity weakly, so messages still queued do not keep a finished screen alive.
     */
    static class PlayHandler extends Handler {
        WeakReference<Activity> mWeakReference;
        private String strTime = "";

        public PlayHandler(Activity activity) {
            mWeakReference = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            PlayVodActivity activity = (PlayVodActivity) mWeakReference.get();
            if (activity == null) {return;}
            // Every 500 ms while playing, the elapsed-time label is checked against the quiz
            // times. The message is sent again even while paused, so the poll never stops on its
            // own.
            if (msg.what == PROGRESS_CHANGED) {
                if (activity.exoPlayer != null && activity.exoPlayer.getPlayWhenReady() == true) {
                    activity.exoPlayer.getCurrentPosition();
                    checkAnswerPos("" + activity.tv_time_landscape.getText());
                }
                sendEmptyMessageDelayed(PROGRESS_CHANGED, 500);
            }
        }

        private void checkAnswerPos(String timeS) {
            // progressRunnable updates the label every 500 ms, so the same second shows up twice.
            // Skipping an unchanged label makes each question fire once.
            if (strTime.equals(timeS)) {return;}
            strTime = timeS;
            PlayVodActivity activity = (PlayVodActivity) mWeakReference.get();
            if (activity.mMap == null || activity.mMap.size() <= 0) {return;}
            // mMap keys run from 0 to size - 1, as prase(1) built them, so indexing by i covers
            // every question. The first match opens its dialog and pauses playback.
            for (int i = 0; i < activity.mMap.size(); i++) {
                if (timeS.equals(activity.mMap.get(i))) {
                    activity.showAnswerDialog(i);
                    activity.exoPlayer.setPlayWhenReady(false); //停止播放
                    return;
                }
            }
        }
    }

    /**
     * Has an empty body, so checkPatchShowStart has no effect beyond its VIP check.
     */
    private void fetchAd() {}

    private void setupTimers() {}

    private void startPicTimer() {}

    private void initAdCloseView() {}

    private void loadStreamAd() {}

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {}

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) { }

}
