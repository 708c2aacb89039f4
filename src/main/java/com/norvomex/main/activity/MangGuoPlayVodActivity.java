/*
 * Plays one program, or a set of programs, through PlayerCore, with an episode list beside the
 * player, a VIP gate and a watch-history record. onCreate reads the ids from the extras and then
 * either requests a single video, which comes back as ACTION_GET_SINGLE_VIDEO_RESULT, or requests
 * the set, where ACTION_GET_SET_ID_MSG makes loadSet read the ProgramEntity table again.
 * mProgramList and playIndex are the shared state: play() reads them, and the list click, the
 * completion callback, loadSet and the receiver change them. VIP status is requested on every
 * onResume and applied when ACTION_GETMEMBERINFO_RESULT arrives, which can replay a blocked
 * program.
 */
package com.norvomex.main.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvenor.sdkwrapper.PlayerCore;
import com.cyvenor.sdkwrapper.lib.SdkListener;
import com.google.gson.Gson;
import com.norvomex.greendao.gen.ProgramEntityDao;
import com.norvomex.greendao.gen.RecordEntityDao;
import com.norvomex.main.BaseApplication;
import com.norvomex.main.adapter.mvvmadapter.PlayVodAdapter;
import com.norvomex.main.base.baseadapter.OnItemClickListener;
import com.norvomex.main.bean.VideoRequestInfo;
import com.norvomex.main.database.DBHelper;
import com.norvomex.main.dialog.TvVipTipDialog;
import com.norvomex.main.model.entity.ProgramEntity;
import com.norvomex.main.model.entity.RecordEntity;
import com.norvomex.main.net.LogReport;
import com.norvomex.main.network.ApiRequests;
import com.norvomex.main.splashad.InjectSplashGlobally;
import com.norvomex.main.util.LocalBroadcast;
import com.norvomex.main.util.LogUtil;
import com.norvomex.main.util.OnVideoGestureChangeListener;
import com.norvomex.main.util.Utils;
import com.norvomex.main.util.VideoMGPlayCoreGesture;
import com.dorronex.xbldhw.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 芒果（playtype 2）播放页：节目由 PlayerCore 播放。选集、会员拦截和观看历史与 PlayVodActivity 相同：
 * 单集（type 0 且 SET_ID 0）走 getVideo，其余走 getSetRcommandInfo 后从 ProgramEntity 表读取。
 */
public class MangGuoPlayVodActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "MangGuoPlayVodActivity";
    /**
     * These four come from the intent extras and are 0 when there are no extras. They decide in
     * onCreate between the single-video path and the set path.
     */
    private int mGroupId;
    private int mSetId;
    private int infoId;
    private int mtype;
    /**
     * Programs in list order. The adapter shows the same items, because showList copies this list
     * into it after every replacement.
     */
    private List<ProgramEntity> mProgramList = new ArrayList<>();
    /**
     * Index into mProgramList of the current program. play() resets it to 0 when it is out of
     * range.
     */
    private int playIndex = 0;
    private PlayerCore mPlayerCore;
    private TextView mTitleTv;
    private View mBack;
    private RecyclerView recyclerview_playvod;
    private PlayVodAdapter playvodAdapter;
    private View vipChargeView;
    private TvVipTipDialog mVipTipDlg;
    private RecordEntityDao mRecordDao;
    /**
     * Whether the user may watch pay programs. It starts from the saved status and is updated by
     * checkVipInfo and verifyVipInfo.
     */
    private boolean isAccessVip = false;
    /**
     * True when play() blocked the current program, so verifyVipInfo knows to replay it once VIP
     * is granted.
     */
    private boolean isVipVideo = false;
    /**
     * Set by goChargeVip and cleared by verifyVipInfo. It limits the paid/not-paid toast to a
     * return from the charge screens.
     */
    private boolean isEnterVipCharge = false;
    private boolean isFullScreen = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Keeps the display from sleeping while this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mangguo_playvod);
        initViews();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mGroupId = bundle.getInt("GROUP_ID");
            mSetId = bundle.getInt("SET_ID");
            infoId = bundle.getInt("id");
            mtype = bundle.getInt("type");
            mTitleTv.setText(bundle.getString("title", ""));
        }
        // This is the saved VIP status. It is used until the server reply from checkVipInfo
        // replaces it.
        isAccessVip = BaseApplication.INSTANCE.getVipStatus();
        mRecordDao = DBHelper.getInstance().getSession().getRecordEntityDao();
        initPlayer();
        // Registered after mRecordDao and mPlayerCore are set, because each of these actions can
        // lead to play(), which uses both.
        LocalBroadcast.getLocalBroadcast().registerReceivers(new String[]{"ACTION_GETMEMBERINFO_RESULT",
                "ACTION_GET_SET_ID_MSG", "ACTION_GET_SINGLE_VIDEO_RESULT"}, broadcastReceiver);
        LogUtil.e(TAG, "mGroupId:" + mGroupId + " mSetId:" + mSetId + " infoId:" + infoId + " type:" + mtype);
        // For example, type 0 with SET_ID 0 requests one video by infoId, while type 0 with SET_ID
        // 5, or any non-zero type, takes the set path.
        if (mtype == 0 && mSetId == 0) { // 单剧
            ApiRequests.getVideo(this, infoId);
        } else {
            ApiRequests.getSetRcommandInfo(mGroupId, mSetId);
            // 本地已缓存的合集先播放，服务器返回后刷新
            loadSet();
        }
    }

    private void initViews() {
        mTitleTv = (TextView) findViewById(R.id.tv_title);
        mBack = findViewById(R.id.iv_landscape_exit);
        mBack.setOnClickListener(this);
        recyclerview_playvod = (RecyclerView) findViewById(R.id.recyclerview_playvod);
        recyclerview_playvod.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        playvodAdapter = new PlayVodAdapter(this);
        recyclerview_playvod.setAdapter(playvodAdapter);
        playvodAdapter.setOnItemClickListener(new OnItemClickListener<ProgramEntity>() {
            @Override
            public void onClick(ProgramEntity program, int pos) {
                // A tap on the row that is already playing does nothing, so the current program is
                // not restarted.
                if (playIndex != pos) {
                    playIndex = pos;
                    play();
                }
            }
        });
    }

    private void initPlayer() {
        mPlayerCore = new PlayerCore();
        mPlayerCore.init(this, "");
        FrameLayout container = (FrameLayout) findViewById(R.id.fl_mg_player);
        View display = mPlayerCore.getDisPlayView();
        // The video surface fills the container. vipChargeView is added after it, so the overlay
        // is drawn on top.
        container.addView(display, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        vipChargeView = LayoutInflater.from(this).inflate(R.layout.video_vip_tip_layout, container, false);
        vipChargeView.setOnClickListener(this);
        // The overlay stays hidden until play() meets a pay program and the user lacks VIP.
        vipChargeView.setVisibility(View.GONE);
        container.addView(vipChargeView);
        mPlayerCore.setOnVideoListener(new SdkListener.SdkVideoListener() {
            @Override public void onVideoPrepare() { }
            @Override public void onVideoStartPlaying() { }
            @Override public void onVideoDefinitonChanging() { }
            @Override public void onVideoDefiniTonChanged() { }
            @Override public void onVideoloadind(int percent) { }

            @Override
            public void onVideoComplete() {
                // 非单曲循环时切到下一集，最后一集之后回到第一集
                if (!Utils.isSingleRepeat() && !mProgramList.isEmpty()) {
                    playIndex = (playIndex + 1) % mProgramList.size();
                }
                // With single repeat on, or with an empty list, playIndex stays put and the same
                // program starts again. For example, with 3 programs and index 2, the index wraps
                // to (2+1)%3 = 0.
                play();
            }
        });
        mPlayerCore.setOnErrorListener(new SdkListener.SdkErrorListener() {
            @Override
            public void onError(String json) {
                LogUtil.e(TAG, "play error " + json);
                Utils.setToast(MangGuoPlayVodActivity.this, "视频暂时无法播放", 20);
            }
        });
        VideoMGPlayCoreGesture gesture = new VideoMGPlayCoreGesture(this, mPlayerCore);
        gesture.setOnVideoGestureChangeListener(new OnVideoGestureChangeListener() {
            @Override public void onVolumeChanged(int percent, int increase) { }
            @Override public void onBrightnessChanged(int percent) { }
            @Override public void onNoGesture() { }
            // Lets the gesture helper know whether the screen is in full-screen mode.
            @Override public boolean getScreenState() { return isFullScreen; }
            @Override public boolean isLocked() { return false; }

            @Override
            public void onShowSeekSize(boolean seek, long position, boolean showPlus) {
                if (seek) {
                    // The position reaches the player only when seek is true.
                    mPlayerCore.seekTo((int) position);
                }
            }

            @Override
            public void onChangeScreenState() {
                // 点击画面切换全屏：全屏时隐藏返回、标题和选集
                isFullScreen = !isFullScreen;
                int v = isFullScreen ? View.GONE : View.VISIBLE;
                mBack.setVisibility(v);
                mTitleTv.setVisibility(v);
                recyclerview_playvod.setVisibility(v);
            }
        });
        // Touches on the video go to the gesture helper, which handles seeking and full-screen
        // toggling.
        display.setOnTouchListener(gesture);
    }

    /**
     * 从数据库读出合集，按 Ctime 排序；playIndex 指向传入的节目 id。
     */
    private void loadSet() {
        ProgramEntityDao dao = DBHelper.getInstance().getSession().getProgramEntityDao();
        List<ProgramEntity> set = dao.queryBuilder().where(ProgramEntityDao.Properties.Group_id.eq(mGroupId),
                ProgramEntityDao.Properties.Set_id.eq(mSetId)).orderAsc(ProgramEntityDao.Properties.Ctime).build().list();
        // An empty set leaves the current list and playback untouched.
        if (set == null || set.isEmpty()) {return;}
        // When a list is already showing, this call is a refresh, for example the server's reply
        // after the cached set began playing.
        boolean playing = !mProgramList.isEmpty();
        // The program to keep is the one at playIndex, or infoId from the extras on the first
        // load. It is matched by resid rather than by position: if [A,B,C] was playing B and the
        // new list is [X,A,B,C], playIndex becomes 2.
        long currentId = playing && playIndex >= 0 && playIndex < mProgramList.size()
                ? mProgramList.get(playIndex).getResid() : infoId;
        mProgramList = set;
        showList();
        // If no resid matches, playIndex keeps its old value and is range-checked below or in
        // play().
        for (int i = 0; i < mProgramList.size(); i++) {
            if (currentId == mProgramList.get(i).getResid()) {
                playIndex = i;
                break;
            }
        }
        // 已在播放缓存的合集时只刷新列表，不重新开始播放
        if (playing) {
            if (playIndex < 0 || playIndex >= mProgramList.size()) {
                playIndex = 0;
            }
            // Only moves the highlight in the new list. The player keeps playing.
            playvodAdapter.play(playIndex);
            return;
        }
        play();
    }

    private void showList() {
        // clear and addAll in BaseRecyclerViewAdapter do not notify, so the explicit
        // notifyDataSetChanged is what redraws the list.
        playvodAdapter.clear();
        playvodAdapter.addAll(mProgramList);
        playvodAdapter.notifyDataSetChanged();
    }

    private void play() {
        if (mProgramList.isEmpty()) {return;}
        if (playIndex < 0 || playIndex >= mProgramList.size()) {
            playIndex = 0;
        }
        ProgramEntity program = mProgramList.get(playIndex);
        // A program without a video URL is skipped entirely: no title change, no history row and
        // no report.
        if (program == null || TextUtils.isEmpty(program.getVideourl())) {return;}
        mTitleTv.setText(program.getTitle());
        playvodAdapter.play(playIndex);
        recyclerview_playvod.scrollToPosition(playIndex);
        // 非会员遇到 pay==1 的节目不播放，显示开通会员提示
        isVipVideo = !isAccessVip && program.getPay() == 1;
        // Pauses whatever was playing, so the earlier program does not go on behind the overlay.
        if (isVipVideo) {
            mPlayerCore.pause();
            vipChargeView.setVisibility(View.VISIBLE);
            showVipTipDlg();
        } else {
            vipChargeView.setVisibility(View.GONE);
            mPlayerCore.prepare(program.getVideourl());
        }
        // A history row is written even when the program was blocked by the VIP gate.
        updateHistoryDataBase(program);
        LogReport.post("play_time_" + program.getResid(), "2");
    }

    private void updateHistoryDataBase(ProgramEntity program) {
        // Builds a fresh record on each play and stamps it with the current time.
        RecordEntity recordEntity = new RecordEntity();
        recordEntity.setRecordId(program.getResid());
        recordEntity.setImage(program.getImage());
        recordEntity.setVideoname(program.getTitle());
        recordEntity.setSetID(program.getSet_id());
        recordEntity.setGroupID(program.getGroup_id());
        recordEntity.setIsWatch(true);
        recordEntity.setPlaytype(program.getPlaytype());
        recordEntity.setWatchTime(System.currentTimeMillis());
        mRecordDao.insertOrReplace(recordEntity);
    }

    private void showVipTipDlg() {
        // The dialog is created once and reused for later blocked programs.
        if (mVipTipDlg == null) {
            mVipTipDlg = new TvVipTipDialog(this, new TvVipTipDialog.OnCustomDialogListener() {
                @Override
                public void onDimiss() { }

                @Override
                public void onLook() {
                    goChargeVip();
                    mVipTipDlg.dismissDialog();
                }
            });
        }
        mVipTipDlg.show();
    }

    /**
     * There are three routes: the isHuaweiPreload build opens PreparePayActivity with VipDialog, a
     * uid below 1 opens login, and any other case opens PreparePayActivity.
     */
    private void goChargeVip() {
        if (BaseApplication.INSTANCE.isHuaweiPreload()) {
            Intent intent = new Intent(this, PreparePayActivity.class);
            intent.putExtra("VipDialog", true);
            startActivity(intent);
        } else if (BaseApplication.INSTANCE.getUid() < 1) {
            LogReport.post("vip_play_login", "2");
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            LogReport.post("play_go_pay", "2");
            startActivity(new Intent(this, PreparePayActivity.class));
        }
        // Marks the trip, so the VIP check after returning shows a result toast and may replay the
        // program.
        isEnterVipCharge = true;
    }

    /**
     * 每次回到前台向服务器刷新会员状态，结果由 ACTION_GETMEMBERINFO_RESULT 送回。
     */
    private void checkVipInfo() {
        if (BaseApplication.INSTANCE.isHuaweiPreload()) {
            if (!BaseApplication.INSTANCE.getHwid().equals("")) {
                ApiRequests.getHuaWeiUserinfo(this, BaseApplication.INSTANCE.getHwid(), false);
                return;
            }
        } else if (BaseApplication.INSTANCE.getUid() != -1) {
            ApiRequests.getUserinfo(this, BaseApplication.INSTANCE.getUid() + "", false);
            return;
        }
        // Reached only when no id is available: isHuaweiPreload with an empty getHwid(), or a
        // getUid() of -1. VIP is then cleared locally and no result broadcast follows.
        BaseApplication.INSTANCE.setVip(false);
        isAccessVip = false;
    }

    private void verifyVipInfo() {
        // Copies isVip() into isAccessVip and into the saved VIP status.
        isAccessVip = BaseApplication.INSTANCE.isVip();
        BaseApplication.INSTANCE.setVipStatus(isAccessVip);
        // 从开通会员页面回到本页时：开通成功则重新播放被拦截的节目
        if (isEnterVipCharge && getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            isEnterVipCharge = false;
            if (isAccessVip) {
                // The program is replayed only if it was the one blocked. Otherwise only the toast
                // is shown.
                if (isVipVideo) {
                    play();
                }
                Toast.makeText(this, getString(R.string.video_vip_pay), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, getString(R.string.video_vip_no_pay), Toast.LENGTH_SHORT).show();
            }
        }
    }

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("ACTION_GETMEMBERINFO_RESULT".equals(action)) {
                verifyVipInfo();
            } else if ("ACTION_GET_SET_ID_MSG".equals(action)) {
                loadSet();
            } else if ("ACTION_GET_SINGLE_VIDEO_RESULT".equals(action)) {
                try {
                    // Malformed JSON is caught below and logged, and the current list stays as it
                    // was.
                    VideoRequestInfo info = new Gson().fromJson(intent.getStringExtra("ACTION_SINGLE_VIDEO_MSG"), VideoRequestInfo.class);
                    if (info == null || info.getList() == null || info.getList().getInfo() == null) {return;}
                    // The single video replaces any earlier list and is played from index 0.
                    mProgramList = new ArrayList<>();
                    mProgramList.add(info.getList().getInfo());
                    playIndex = 0;
                    showList();
                    play();
                } catch (Exception e) {
                    LogUtil.e(TAG, "video data error " + e.getMessage());
                }
            }
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        // The player follows the activity's start and stop.
        mPlayerCore.onActvityStart(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, including coming back from login or payment.
        checkVipInfo();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mPlayerCore.onActivityStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        InjectSplashGlobally.time = System.currentTimeMillis();
        // Unregistered before release, so a late broadcast cannot reach play() on a released
        // player.
        LocalBroadcast.getLocalBroadcast().unregisterReceiver(broadcastReceiver);
        if (mVipTipDlg != null) {
            mVipTipDlg.dismissDialog();
        }
        mPlayerCore.release();
    }

    @Override
    public void onClick(View v) {
        InjectSplashGlobally.time = System.currentTimeMillis();
        // A tap on the VIP overlay goes to the charge flow, and the back button closes the screen.
        if (v == vipChargeView) {
            goChargeVip();
        } else if (v.getId() == R.id.iv_landscape_exit) {
            finish();
        }
    }
}
