/*
 * A base fragment that puts a subclass's data-bound layout inside the shared fragment_base wrapper
 * and resolves the fragment's ViewModel. It also gives every instance its own ExoPlayer and
 * EventBus subscription. onCreate opens the record DAO, builds the Glide corner options, registers
 * for events and builds the player. onCreateView inflates the layout id from setContent() into the
 * wrapper, and onActivityCreated hides that layout and obtains the ViewModel. loadData() is the
 * refresh hook, reached from onVisible, onRefresh and network-restore events. onDestroy
 * unregisters the fragment and releases the player.
 */
package com.norvomex.main.base;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.ViewModelProviders;

import com.bumptech.glide.request.RequestOptions;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.norvomex.greendao.gen.RecordEntityDao;
import com.norvomex.main.BaseApplication;
import com.norvomex.main.controller.SoundPool;
import com.norvomex.main.database.DBHelper;
import com.norvomex.main.event.EventMsg;
import com.norvomex.main.util.ClassUtil;
import com.norvomex.main.util.ExoPlayerUtil;
import com.norvomex.main.util.LogUtil;
import com.norvomex.main.util.Utils;
import com.norvomex.main.view.CornerTransform;
import com.norvomex.main.view.EventLogger;
import com.dorronex.xbldhw.R;

import me.jessyan.autosize.AutoSize;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * fragment基类
 */
@SuppressLint("CheckResult")
public abstract class ErJiBaseFragment<VM extends AndroidViewModel, SV extends ViewDataBinding> extends Fragment {
    private static final String TAG = "BaseFragment";

    /**
     * Set from the last user-visible hint before onVisible or onInvisible runs, so overrides can
     * read it.
     */
    protected boolean mIsVisible = false;
    /**
     * Created in initExoPlayer on the activity's main looper, so it is null until onCreate has
     * run.
     */
    protected Handler mHandler;
    /**
     * The RelativeLayout from fragment_base that holds the subclass layout root; it is set in
     * onCreateView.
     */
    protected RelativeLayout mContainer;
    protected VM viewModel; // 子类实现
    protected SV bindingView; // 子类实现

    /**
     * Glide options that round all four corners with a 10dp radius; built in onCreate for
     * subclasses to pass to image loads.
     */
    protected RequestOptions options;
    private static final int ASPECT_KEEP = 0;       //保持视频原始比例
    private static final int ASPECT_FILL = 1;       //视频填满布局
    private static final int ASPECT_KEEP_WITHOUT_CUTOUT = 3;        //视频完整显示

    private DefaultBandwidthMeter BANDWIDTH_METER = new DefaultBandwidthMeter();
    /**
     * Built in onCreate and released in onDestroy; after onDestroy the field still points to the
     * released player.
     */
    protected SimpleExoPlayer exoPlayer; //核心播放器
    /**
     * Created only when null, so a repeated initExoPlayer call reuses this selector around a new
     * player.
     */
    private DefaultTrackSelector trackSelector; //轨道选择器
    /**
     * Added as player, metadata and analytics listener; cleared in onDestroy only when a player
     * exists.
     */
    protected EventLogger eventLogger; //事件记录
    protected RecordEntityDao mRecordDao;
    /**
     * Exposed to subclasses; a new factory is made on each initExoPlayer call and it is cleared in
     * onDestroy.
     */
    protected DataSource.Factory mediaDataSourceFactory;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRecordDao = DBHelper.getInstance().getSession().getRecordEntityDao();
        // Utils.dip2px turns 10dp into pixels for this activity's density, and that pixel value
        // becomes the corner radius.
        options = new RequestOptions().transform(new CornerTransform(Utils.dip2px(getActivity(), 10.0F), CornerTransform.CornerType.ALL));
        // Registration happens once per onCreate, and onDestroy undoes it through
        // unregisterEventBus.
        initEventBus();
        initExoPlayer();
    }

    /**
     * Must name a data-binding layout, because DataBindingUtil.inflate returns the binding that is
     * cast to SV.
     */
    public abstract int setContent(); // 获得内容部分布局id

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // ViewDataBinding进行绑定并获取view
        View view = inflater.inflate(R.layout.fragment_base, null);
        // Inflated with no parent, so its XML layout params are not applied; the next lines give
        // it MATCH_PARENT inside the RelativeLayout.
        bindingView = DataBindingUtil.inflate(getActivity().getLayoutInflater(), setContent(), null, false);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);

        bindingView.getRoot().setLayoutParams(lp);

        // fragment_base must contain R.id.container as a RelativeLayout, otherwise this cast
        // fails.
        mContainer = (RelativeLayout) view.findViewById(R.id.container);
        mContainer.addView(bindingView.getRoot());

        // Returns the wrapper, not the binding root, so the framework's getView() is the
        // fragment_base view.
        return view;
    }

    /**
     * Pager adapters can call this before onCreateView, so loadData overrides must not assume
     * bindingView or viewModel exist yet.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (getUserVisibleHint()) { // 当前fragment可见
            mIsVisible = true;
            onVisible();
        } else {
            mIsVisible = false;
            onInvisible();
        }
    }

    /**
     * Reloads on every change to visible, so returning to a page runs loadData again.
     */
    protected void onVisible() { // 可见时加载数据
        loadData();
    }

    protected void onInvisible() { // 不可见时,如果加载, 停止加载

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Content stays GONE until a subclass calls showContentView; meanwhile only the wrapper
        // shows.
        bindingView.getRoot().setVisibility(View.GONE); // 隐藏真实布局
        // Resolved after the view exists, so viewModel is still null in onCreate and onCreateView.
        initViewModel();
    }

    /**
     * 初始化ViewModel
     */
    private void initViewModel() {
        // When ClassUtil returns null, viewModel stays null and subclasses must cope with that.
        Class classes = ClassUtil.getViewModel(this);
        if (classes != null) {
            // Scoped to this fragment through ViewModelProviders.of(this), so it outlives
            // configuration changes of this fragment.
            viewModel = (VM) ViewModelProviders.of(this).get(classes);
        }
    }

    /**
     * 加载数据
     */
    protected void loadData() {
        // 子类需要实现
    }

    /**
     * Searches the wrapper returned by onCreateView; getView() is null outside the view's
     * lifetime, so a call there throws.
     */
    protected <T extends View> T getView(int id) {
        return getView().findViewById(id);
    }

    /**
     * Refresh uses the same loadData path as visibility and network events.
     */
    protected void onRefresh() {
        loadData();
    }

    /**
     * 显示真实内容
     */
    protected void showContentView() {
        if (bindingView.getRoot().getVisibility() != View.VISIBLE) {
            bindingView.getRoot().setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides only the subclass content; the fragment_base wrapper stays on screen.
     */
    protected void showError() {
        if (bindingView.getRoot().getVisibility() != View.GONE) {
            bindingView.getRoot().setVisibility(View.GONE);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters first so that no EventMsg reaches the fragment after it is destroyed.
        unregisterEventBus();
        // An exception from release is logged instead of escaping onDestroy.
        try {
            if (exoPlayer != null) {
                LogUtil.e(TAG, "Destory exoPlayer releasePlayer ");
                exoPlayer.release();
                eventLogger = null;
                mediaDataSourceFactory = null;
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "releasePlayer " + e.getMessage());
        }
    }

    public void initExoPlayer() {
        mHandler = new Handler(getActivity().getMainLooper());
        mediaDataSourceFactory = ExoPlayerUtil.buildDataSourceFactory(true);
        if (trackSelector == null) {
            AdaptiveTrackSelection.Factory trackSelectionFactory = new AdaptiveTrackSelection.Factory();
            trackSelector = new DefaultTrackSelector(trackSelectionFactory);
        }

        eventLogger = new EventLogger(trackSelector);
        // Extension renderers are off, so only the built-in renderers are used; the application
        // context keeps the activity out of the player.
        DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(BaseApplication.INSTANCE, DefaultRenderersFactory.EXTENSION_RENDERER_MODE_OFF);
        DefaultLoadControl loadControl = new DefaultLoadControl();

        // The player shares trackSelector with eventLogger and uses a default load control.
        exoPlayer = new SimpleExoPlayer.Builder(BaseApplication.INSTANCE, renderersFactory).setTrackSelector(trackSelector).setLoadControl(loadControl).build();
        exoPlayer.addListener(eventLogger);
        exoPlayer.addMetadataOutput(eventLogger);
        exoPlayer.addAnalyticsListener(eventLogger);
        // Only onPlayerStateChanged acts; the other callbacks are empty.
        exoPlayer.addListener(new Player.EventListener() {
            @Override
            public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

            }

            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

            }

            @Override
            public void onLoadingChanged(boolean isLoading) {

            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                // STATE_ENDED fires once playback reaches the end, and it forwards to
                // onEXOPlayComplete, which does nothing unless a subclass overrides it.
                if (playbackState == Player.STATE_ENDED) {

                    onEXOPlayComplete();
                }
            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {

            }

            @Override
            public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {

            }

            @Override
            public void onPositionDiscontinuity(int reason) {

            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

            }

            @Override
            public void onSeekProcessed() {

            }
        });
    }

    protected void onEXOPlayComplete() {
    }

    /**
     * mg 播放结束
     */
    protected void onMGPlayComplete() {
    }

    /**
     * 事件订阅
     */
    private void initEventBus() {
        EventBus.getDefault().register(this);
    }

    private void unregisterEventBus() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * ThreadMode.MAIN delivers on the main thread, so handlers may touch views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dispatchEventMsg(EventMsg msg) {
        if (msg == null)
            return;
        // The event name must be non-null, because a switch on a null String throws
        // NullPointerException.
        switch (msg.getEventName()) {
            case "network_unavailable":
                // Uses Fragment.isVisible() (added, not hidden, attached to a window), not
                // mIsVisible, to decide whether to play dwl.mp3.
                if (isVisible())
                    playSound("dwl.mp3");
                break;
            // Both availability events fall through to the same loadData reload.
            case "network_available":
            case "mobile_net_available":
                loadData();
                break;
        }
    }

    /**
     * 播放提示音
     *
     * @param fileName
     */
    private void playSound(String fileName) {
        SoundPool.play(fileName);
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only landscape calls AutoSize.autoConvertDensityOfGlobal with the activity; portrait
        // just logs.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //横屏
            LogUtil.d("width", "横屏");
            AutoSize.autoConvertDensityOfGlobal(getActivity());//横屏填满
        } else {
            //竖屏
            LogUtil.d("width", "竖屏");
        }
    }
}
