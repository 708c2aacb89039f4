/*
 * Builds a landscape animation page with an auto-playing mini player, two recent-watch slots,
 * three featured tiles and a two-row horizontal grid of further groups. Group and playlist data
 * come from the static caches in AppConst or from KDHViewModel LiveData. notifyData then splits
 * the groups between the tiles and the grid. startPlay walks the playlist with an index kept in
 * BaseApplication, and playTypeSelect switches between the ExoPlayer view and the second player
 * view. Playback stops on pause, on scrolling away or on another tab, and resumes from the saved
 * position; clicks open a play activity.
 */
package com.norvomex.main.fragmenterji;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.norvomex.greendao.gen.RecordEntityDao;
import com.norvomex.main.AppConst;
import com.norvomex.main.BaseApplication;
import com.norvomex.main.activity.MangGuoPlayVodActivity;
import com.norvomex.main.activity.PlayVodActivity;
import com.norvomex.main.adapter.mvvmadapter.GroupAdapter;
import com.norvomex.main.base.ErJiBaseFragment;
import com.norvomex.main.base.baseadapter.OnItemClickListener;
import com.norvomex.main.bean.GroupBean;
import com.norvomex.main.bean.GroupPlayBean;
import com.norvomex.main.event.EventMsg;
import com.norvomex.main.inteface.ScrollViewListener;
import com.norvomex.main.model.entity.ProgramEntity;
import com.norvomex.main.model.entity.RecordEntity;
import com.norvomex.main.splashad.InjectSplashGlobally;
import com.norvomex.main.util.ExoPlayerUtil;
import com.norvomex.main.util.LogUtil;
import com.norvomex.main.util.SurfaceViewOutlineProvider;
import com.norvomex.main.util.Utils;
import com.norvomex.main.view.ObservableScrollView;
import com.norvomex.main.viewmodel.KDHViewModel;
import com.dorronex.xbldhw.R;
import com.dorronex.xbldhw.databinding.FragmentKdhBinding;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.AutoSize;
import me.jessyan.autosize.internal.CustomAdapt;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import static com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade;

/**
 * 看动画
 */
public class KDHFragment extends ErJiBaseFragment<KDHViewModel, FragmentKdhBinding> implements View.OnClickListener, CustomAdapt {

    private String TAG = "KDHFragment";

    private GroupAdapter mGroupAdapter;
    private GridLayoutManager manager;
    /**
     * Both flags are set in onActivityCreated, and loadData returns early until both are true.
     */
    private boolean mIsPrepared = false;
    private boolean mIsInit = false;
    /**
     * Full group list, shared by reference with AppConst.groupDHlist once it is loaded;
     * startPlayWithTitle indexes into it for neighbour lists.
     */
    private List<GroupBean> grouplist;
    /**
     * Both lists are subList views of grouplist, so setShowType on their items changes the
     * GroupBean objects held in grouplist itself.
     */
    private List<GroupBean> grouplist_three;
    private List<GroupBean> grouplist_other;
    private List<GroupBean> grouplisttemp;
    private static final int MESSAGE_CONVERT_CANCEL = 0;
    /**
     * 0 means ExoPlayer, 1 means web (no action), 2 means the second player view; playTypeSelect
     * writes it and stopPlay and resumPlay switch on it.
     */
    private int playType = 0;
    /**
     * Last URL handed to playTypeSelect; resumPlay does nothing while it is empty.
     */
    private String resumUrl = "";
    private GroupBean groupBeanOne, groupBeanTwo, groupBeanThree;
    private GroupPlayBean playGroupBean;
    private List<RecordEntity> hisData;
    private RecordEntity hsone, hstwo;
    /**
     * Index of the next playlist item; it is read from BaseApplication on creation and written
     * back after each startPlay, so the rotation carries across fragment instances.
     */
    private int playdhIndex = 0;
    /**
     * Counts paid items skipped by one recursive startPlay chain, so a playlist made only of paid
     * items stops after one pass.
     */
    private int paySkipCount = 0;
    private List<GroupPlayBean> groupPlaylist;
    private ArrayList<ProgramEntity> list;
    private MediaSource mediaSource;


    /**
     * Density is adapted before the base class inflates the layout, so views are measured against
     * the 330dp height base from getSizeInDp.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //屏幕适配
        AutoSize.autoConvertDensity(getActivity(), getSizeInDp(), isBaseOnWidth());
        return super.onCreateView(inflater,container,savedInstanceState);
    }

    /**
     * The order matters: the flags must be set before loadData, and the player view must be
     * attached before any playback starts. The progress poll begins one second later.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        showContentView();
        mIsPrepared = true;
        //初始化recycleviewadapt
        initRecyclerViewAndAdapter();
        bindingView.setOnClick(this);
        //初始化播放器
        initExoPlay();
        mIsInit = true;
        playdhIndex = BaseApplication.INSTANCE.getKDHPlayIndex();
        loadData();
        initScrollListener();
        mHandler.postDelayed(progressRunnable, 1000);
    }

    /**
     * Set while the page is scrolled past the threshold; checkPlay will not resume playback while
     * it is true.
     */
    private boolean isMustStop = false;

    /**
     * Decides on the previous offset oldx. For example, a move from 400 to 420 has oldx 400 > 350
     * and stops play on each event. A move from 340 to 300 has oldx 340 < 350, so it resumes once
     * and clears the flag. An oldx of exactly 350 triggers neither branch.
     */
    private void initScrollListener() {
        bindingView.scrollview.setScrollViewListener(new ScrollViewListener() {
            @Override
            public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
                LogUtil.e(TAG, "x  " + x + " oldx" + oldx);

                if (oldx > 350) {
                    isMustStop = true;
                    stopPlay();
                } else if (oldx < 350 && isMustStop) {
                    isMustStop = false;
                    resumPlay();
                }
            }
        });
    }


    //初始化
    private void initRecyclerViewAndAdapter() {
        // On first creation grouplist is empty, so notifyData returns before it reaches manager,
        // which is assigned just after.
        if (mGroupAdapter == null) {
            mGroupAdapter = new GroupAdapter(getActivity());
        }
        if (grouplist == null) {
            grouplist = new ArrayList<>();
        }
        notifyData();
        // Span count 2 on a horizontal grid means two rows: an item of span 2 fills a whole
        // column, and an item of span 1 fills one row of it.
        manager = new GridLayoutManager(getActivity(), 2, RecyclerView.HORIZONTAL, false);
        bindingView.recList.setLayoutManager(manager);
        bindingView.recList.setAdapter(mGroupAdapter);
        mGroupAdapter.setOnItemClickListener(new OnItemClickListener<GroupBean>() {
            @Override
            public void onClick(GroupBean groupBean, int position) {
                //前三项单独显示，列表位置需加3
                if (groupBean != null) {
                    // The shifted position matches this group's index in the full grouplist, which
                    // startPlayWithTitle uses to pick neighbours.
                    startPlayWithTitle(groupBean.getGroupid(), groupBean.getSetid(), groupBean.getResid(), groupBean.getType(), groupBean.getDesc(), groupBean.getPlaytype(), position + 3);
                }

            }
        });
        bindingView.recPlayDonghuaView.attachTo(bindingView.recList, 3);
    }

    //筛选数据
    private void notifyData() {
        // At least four groups are needed, three for the tiles and one for the grid; with one to
        // three groups nothing is shown.
        if (grouplist == null || grouplist.size() < 1) {
            LogUtil.e(TAG, "notifyData return");
            return;
        }
        if (grouplist.size() < 4)
            return;
        grouplist_three = grouplist.subList(0, 3);
        grouplist_other = grouplist.subList(3, grouplist.size());
        initThree(grouplist_three);
        // Worked pattern: i=0 is tall and sets index=1, so i=1 is also tall; i=2..5 are short; i=6
        // is tall again and sets index=7. Each six items fill two full columns and then two
        // columns of two short items.
        int index = 0;
        for (int i = 0; i < grouplist_other.size(); i++) {
            //每6个中前两个类型为1，其余为2
            if (i % 6 == 0) {
                grouplist_other.get(i).setShowType(AppConst.VIEW_TYPE_DONGHUA_SHU);
                index = i + 1;
            } else if (i == index) {
                grouplist_other.get(i).setShowType(AppConst.VIEW_TYPE_DONGHUA_SHU);
            } else {
                grouplist_other.get(i).setShowType(AppConst.VIEW_TYPE_DONGHUA_HENG);
            }
        }
        // Replaces the adapter contents completely, so repeated calls do not duplicate items.
        mGroupAdapter.clear();
        mGroupAdapter.addAll(grouplist_other);
        mGroupAdapter.notifyDataSetChanged();
        // Span is taken from the adapter's view type for each position; any type other than the
        // two known ones also gets a full column.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int viewType = bindingView.recList.getAdapter().getItemViewType(position);
                //1代表为需要占两层的数据，2代表单层数据
                if (viewType == AppConst.VIEW_TYPE_DONGHUA_SHU) {
                    return 2;//该item占2个位置
                } else if (viewType == AppConst.VIEW_TYPE_DONGHUA_HENG) {
                    return 1;
                } else {
                    return 2;
                }
            }
        });
    }

    /**
     * Fills the three featured tiles with image and description, using the shared request options
     * and a 500 ms cross-fade. Any exception, such as a list shorter than three, is only logged.
     */
    private void initThree(List<GroupBean> list) {
        try {
            groupBeanOne = list.get(0);
            groupBeanTwo = list.get(1);
            groupBeanThree = list.get(2);
            Glide.with(getActivity())
                    .load(groupBeanOne.getImage())
                    .apply(options)
                    .transition(withCrossFade(500))
                    .into(bindingView.ivOne);
            bindingView.tvIvOne.setText(groupBeanOne.getDesc());

            Glide.with(getActivity())
                    .load(groupBeanTwo.getImage())
                    .apply(options)
                    .transition(withCrossFade(500))
                    .into(bindingView.ivTwo);
            bindingView.tvIvTwo.setText(groupBeanTwo.getDesc());

            Glide.with(getActivity())
                    .load(groupBeanThree.getImage())
                    .apply(options)
                    .transition(withCrossFade(500))
                    .into(bindingView.ivThree);
            bindingView.tvIvThree.setText(groupBeanThree.getDesc());
        } catch (Exception e) {
            LogUtil.e(TAG, "error " + e.getMessage());
        }

    }

    //初始化播放器
    private void initExoPlay() {
        bindingView.playerZero.setPlayer(exoPlayer);
        bindingView.playerZero.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
        if (Build.VERSION.SDK_INT >= 21) {
            bindingView.playerZero.setOutlineProvider(new SurfaceViewOutlineProvider(Utils.dip2px(getActivity(), 12)));
            bindingView.playerZero.setClipToOutline(true);
        }
    }

    //exo播放数据
    public void playExoUrl(String url) {
        // Builds a media source from the URL with the inherited data source factory, handler and
        // logger, then prepares it and starts it at once.
        mediaSource = ExoPlayerUtil.buildMediaSource(Uri.parse(url), null, mediaDataSourceFactory, mHandler, eventLogger);
        exoPlayer.prepare(mediaSource);
        exoPlayer.setPlayWhenReady(true);
    }


    //播放器选择
    public void playTypeSelect(int playType, String url) {
        // Type and URL are saved first so that resumPlay can rebuild the same playback later.
        this.playType = playType;
        resumUrl = url;
        LogUtil.e(TAG, "kdh play url " + url);
        switch (playType) {
            case 0://exo播放
                // Work is posted to the UI thread because the views and player are changed. The
                // old player is released and a new one is created and attached before the URL
                // plays from 0. Only resumPlay seeks to the saved position.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            bindingView.playerZero.setVisibility(View.VISIBLE);
                            bindingView.playerTwo.setVisibility(View.GONE);

                            releaseExoPlayer();
                            initExoPlayer();
                            initExoPlay();
                            playExoUrl(url);
                            LogUtil.e(TAG, "seek exoplayProcess " + exoplayProcess);
                            exoPlayer.seekTo(0);
                        } catch (Exception e) {
                            LogUtil.e(TAG, "playTypeSelect exo " + e.getMessage());
                        }
                    }
                });
                break;
            case 1://网页播放--暂无

                break;
            case 2://芒果播放
                // Releases ExoPlayer and swaps the visible view to the second player.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            //exo暂停
                            exoPlayer.setPlayWhenReady(false);
                            exoPlayer.release();
                            bindingView.playerZero.setVisibility(View.GONE);
                            bindingView.playerTwo.setVisibility(View.VISIBLE);
                        } catch (Exception e) {
                            LogUtil.e(TAG, "playTypeSelect 芒果 " + e.getMessage());
                        }
                    }
                });
                break;
        }
    }

    //加载数据
    @Override
    public void loadData() {
        // History is always refreshed. Groups and playlist are fetched only when missing, and the
        // playlist alone when groups already exist.
        if (!mIsPrepared || !mIsInit)
            return;
        loadHistoryData();
        if (grouplist == null || grouplist.size() <= 0) {
            LogUtil.e(TAG, "KDH_loadData");
            loadGroupDhData();
            loadGroupPlayListData();
        } else {
            if (groupPlaylist == null || groupPlaylist.size() <= 0) {
                loadGroupPlayListData();
            }
        }
    }

    /**
     * Reads at most two watched records of group 3, newest watch time first, into the two history
     * slots.
     */
    private void loadHistoryData() {
        //观看历史
        hisData = mRecordDao.queryBuilder()
                .where(RecordEntityDao.Properties.IsWatch.eq(true), RecordEntityDao.Properties.GroupID.eq(3))
                .orderDesc(RecordEntityDao.Properties.WatchTime).limit(2).build().list();
        // With no history both slots and their containers are hidden and the placeholder image is
        // shown instead.
        if (hisData == null || hisData.size() <= 0) {
            bindingView.lpOne.setVisibility(View.GONE);
            bindingView.lpTwo.setVisibility(View.GONE);
            bindingView.relLpOne.setVisibility(View.GONE);
            bindingView.relLpTwo.setVisibility(View.GONE);
            bindingView.ivHis.setVisibility(View.VISIBLE);
            return;
        } else {
            if (hisData.size() == 1) {
                hsone = hisData.get(0);
            } else {
                hsone = hisData.get(0);
                hstwo = hisData.get(1);
            }
        }
        bindingView.ivHis.setVisibility(View.GONE);
        if (hsone != null) {
            bindingView.ivHis.setVisibility(View.GONE);
            bindingView.lpOne.setVisibility(View.VISIBLE);
            bindingView.relLpOne.setVisibility(View.VISIBLE);
            Glide.with(getActivity())
                    .load(hsone.getImage())
                    .apply(options)
                    .transition(withCrossFade(500))
                    .into(bindingView.lpOne);
            bindingView.tvLpOne.setText(hsone.getVideoname());
            // With a single record the second slot is hidden and the method ends here.
            if (hisData.size() == 1) {
                bindingView.lpTwo.setVisibility(View.GONE);
                bindingView.relLpTwo.setVisibility(View.GONE);
                return;
            }
        }
        if (hstwo != null) {
            bindingView.lpTwo.setVisibility(View.VISIBLE);
            bindingView.relLpTwo.setVisibility(View.VISIBLE);
            Glide.with(getActivity())
                    .load(hstwo.getImage())
                    .apply(options)
                    .transition(withCrossFade(500))
                    .into(bindingView.lpTwo);
            bindingView.tvLpTwo.setText(hstwo.getVideoname());
        }
    }

    /**
     * The static cache is reused across fragment instances. Otherwise the LiveData result fills
     * the cache and starts playback, and an empty or null result shows a toast.
     */
    private void loadGroupPlayListData() {
        if (AppConst.groupDHPlaylist != null && AppConst.groupDHPlaylist.size() > 0) {
            groupPlaylist = AppConst.groupDHPlaylist;
            startPlay(groupPlaylist);
            return;
        }
        viewModel.getGroupPlayListData()
                .observe(this, new Observer<List<GroupPlayBean>>() {
                    @Override
                    public void onChanged(List<GroupPlayBean> dataList) {
                        if (dataList == null || dataList.size() < 1) {
                            Utils.setToastCenter(getActivity(), "获取动画播放数据失败");
                        } else {
                            LogUtil.e(TAG, "loadGroupPlayListData group " + dataList.size());
                            groupPlaylist = dataList;
                            AppConst.groupDHPlaylist = groupPlaylist;
                            startPlay(groupPlaylist);
                        }
                    }
                });
    }

    /**
     * Example with five items: playdhIndex 5 wraps to 0, item 0 is taken and the index becomes 1
     * before playing.
     */
    private void startPlay(List<GroupPlayBean> dataList) {
        try {
            LogUtil.e(TAG, "startPlay");
            if (dataList == null || dataList.size() < 1) {
                return;
            }
            if (playdhIndex == dataList.size() || playdhIndex > dataList.size()) {
                playdhIndex = 0;
            }
            LogUtil.e(TAG, "startPlay playdhIndex " + playdhIndex);
            playGroupBean = dataList.get(playdhIndex);
            LogUtil.e(TAG, "startPlay playGroupBean " + playGroupBean.toString());
            playdhIndex++;
            // A pay value of "1" marks a paid item. A VIP plays it. Otherwise the next item is
            // tried by recursion while the skip count stays below the list size. With three paid
            // items the calls reach counts 1 and 2 and then stop at 3.
            if (!TextUtils.isEmpty(playGroupBean.getPay()) && Integer.parseInt(playGroupBean.getPay()) == 1) {
                LogUtil.e(TAG, "startPlay 付费资源 ");
                if (BaseApplication.INSTANCE.isVip()) {
                    playTypeSelect(playGroupBean.getPlaytype(), playGroupBean.getVideourl());
                } else if (++paySkipCount < dataList.size()) {
                    startPlay(dataList);
                }
            } else {
                LogUtil.e(TAG, "startPlay 免费资源 ");
                playTypeSelect(playGroupBean.getPlaytype(), playGroupBean.getVideourl());
            }
            // Reset after each play or after the recursion unwinds, so the next chain counts from
            // zero. A non-numeric pay value throws, is logged, and skips saving the index.
            paySkipCount = 0;
            LogUtil.e(TAG, "startPlayBean " + playGroupBean.toString());
            BaseApplication.INSTANCE.setKDHPlayIndex(playdhIndex);
        } catch (Exception e) {
            LogUtil.e(TAG, "start play dh error " + e.getMessage());
        }
    }

    //拉取分组数据
    public void loadGroupDhData() {
        LogUtil.e(TAG, "loadData ");
        if (AppConst.groupDHlist != null && AppConst.groupDHlist.size() > 0) {
            grouplist = AppConst.groupDHlist;
            notifyData();
            return;
        }
        viewModel.getDHGroupListData().observe(this, new Observer<List<GroupBean>>() {
            @Override
            public void onChanged(List<GroupBean> dataList) {
                if (dataList == null || dataList.size() < 1) {
                    Utils.setToastCenter(getActivity(), "获取数据失败");
                } else {
                    LogUtil.e(TAG, "loadGroupDhData group " + dataList.size());
                    grouplist = dataList;
                    AppConst.groupDHlist = grouplist;
                    notifyData();
                }
            }
        });
    }


    //继续播放
    private void resumPlay() {
        // tabindex stays -1 until the first group_id_received event, so nothing resumes before
        // that event reports tab 0.
        if (tabindex != 0) {
            return;
        }
        if (TextUtils.isEmpty(resumUrl)) {
            return;
        }
        LogUtil.e(TAG, "KDH Play Resum");
        bindingView.playerZero.setVisibility(View.GONE);
        bindingView.playerTwo.setVisibility(View.GONE);
        switch (playType) {
            case 0://exo播放
                // The player is rebuilt as in playTypeSelect, but it seeks to exoplayProcess,
                // which stopPlay or progressRunnable last saved.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        bindingView.playerZero.setVisibility(View.VISIBLE);
                        bindingView.playerTwo.setVisibility(View.GONE);

                        releaseExoPlayer();
                        initExoPlayer();
                        initExoPlay();
                        playExoUrl(resumUrl);
                        exoPlayer.seekTo(exoplayProcess);
                    }
                });
                break;
            case 1://网页播放--暂无

                break;
            case 2://芒果播放
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //exo暂停
                        exoPlayer.setPlayWhenReady(false);
                        exoPlayer.release();
                        bindingView.playerZero.setVisibility(View.GONE);
                        bindingView.playerTwo.setVisibility(View.VISIBLE);
                    }
                });
                break;
        }
        LogUtil.e(TAG, "resumPlay  playtype " + playType + "  url " + resumUrl + " playindex " + playdhIndex);
    }

    @Override
    public void onResume() {
        super.onResume();
        // History is reloaded so that returning from a play activity shows the latest watched
        // items.
        System.gc();
        LogUtil.e(TAG, "onResume");
        //加载历史数据
        loadHistoryData();
    }

    /**
     * Playback position in milliseconds, saved by stopPlay and progressRunnable and read by
     * resumPlay. mgplayProcess is only logged.
     */
    private long exoplayProcess = 0;
    private int mgplayProcess = 0;

    @Override
    public void onStop() {
        super.onStop();
        LogUtil.e(TAG, "onStop");
        stopPlay();
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.e(TAG, "onPause");
        stopPlay();
    }

    /**
     * For ExoPlayer the position is saved and playback paused while the player stays alive; the
     * second player type only logs.
     */
    private void stopPlay() {
        switch (playType) {
            case 0:
                exoplayProcess = exoPlayer.getCurrentPosition();
                exoPlayer.setPlayWhenReady(false);
                LogUtil.e(TAG, "exoplayProcess " + exoplayProcess);
                break;
            case 1://网页播放--暂无

                break;
            case 2://mangguo播放
                LogUtil.e(TAG, "mPlayerCore.pause() ");
                break;
        }
    }


    /**
     * Every two seconds it saves the content position while ExoPlayer is playing. An exception
     * before postDelayed ends the polling until a completion callback posts it again. Examples are
     * a null playlist or playdhIndex already at the list size.
     */
    private Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (exoPlayer != null && exoPlayer.getPlayWhenReady()) {
                    exoplayProcess = exoPlayer.getContentPosition();
                }

                LogUtil.e(TAG, "mgplayProcess " + mgplayProcess + "pay =" + groupPlaylist.get(playdhIndex).getPay() + "title " + groupPlaylist.get(playdhIndex).getTitle());
                mHandler.postDelayed(this, 2000);
            } catch (Exception e) {
                LogUtil.d(TAG, "*****error:" + e.getMessage());
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        releasePlayer();
        // Callbacks are removed before the handler is cleared, so no queued progress run touches
        // released views.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        releasePlayer();
    }

    //释放播放器
    private void releasePlayer() {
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

    private void releaseExoPlayer() {
        if (exoPlayer != null) {
            LogUtil.e(TAG, "Destory exoPlayer releasePlayer ");
            exoPlayer.release();
            exoPlayer = null;
        }
    }


    @Override
    public void onClick(View view) {
        // The featured tiles pass indexes 0 to 2, which are their positions in grouplist. History
        // slots and the mini player pass index 0 and type 1, and the history clicks also send a
        // statistics event.
        switch (view.getId()) {
            case R.id.iv_one:
                if (groupBeanOne != null) {
                    startPlayWithTitle(groupBeanOne.getGroupid(), groupBeanOne.getSetid(), groupBeanOne.getResid(), groupBeanOne.getType(), groupBeanOne.getDesc(), groupBeanOne.getPlaytype(), 0);
                }
                break;
            case R.id.iv_two:
                if (groupBeanTwo != null) {
                    startPlayWithTitle(groupBeanTwo.getGroupid(), groupBeanTwo.getSetid(), groupBeanTwo.getResid(), groupBeanTwo.getType(), groupBeanTwo.getDesc(), groupBeanTwo.getPlaytype(), 1);
                }
                break;
            case R.id.iv_three:
                if (groupBeanThree != null) {
                    startPlayWithTitle(groupBeanThree.getGroupid(), groupBeanThree.getSetid(), groupBeanThree.getResid(), groupBeanThree.getType(), groupBeanThree.getDesc(), groupBeanThree.getPlaytype(), 2);
                }
                break;
            case R.id.lp_one:
                StatService.onEvent(getActivity(), "kdh_history_click", "点击看动画的最近观看区域");
                if (hsone != null) {
                    // The record id is turned into a string and parsed back to an int for the id
                    // extra.
                    startPlayWithTitle(hsone.getGroupID(), hsone.getSetID(), Integer.parseInt("" + hsone.getRecordId()), 1, hsone.getVideoname(), hsone.getPlaytype(), 0);
                }
                break;
            case R.id.lp_two:
                StatService.onEvent(getActivity(), "kdh_history_click", "点击看动画的最近观看区域");
                if (hstwo != null) {
                    startPlayWithTitle(hstwo.getGroupID(), hstwo.getSetID(), Integer.parseInt("" + hstwo.getRecordId()), 1, hstwo.getVideoname(), hstwo.getPlaytype(), 0);
                }
                break;
            case R.id.iv_his:
                StatService.onEvent(getActivity(), "kdh_history_click", "点击看动画的最近观看区域");
                break;

            case R.id.rel_playView:
                //点击最上方微型播放器
                StatService.onEvent(getActivity(), "kdh_microTv_click", "点击看动画的微型播放器");
                if (playGroupBean != null) {
                    startPlayWithTitle(playGroupBean.getGroupid(), playGroupBean.getSetid(), playGroupBean.getResid(), 1, playGroupBean.getTitle(), playGroupBean.getPlaytype(), 0);
                }
                break;
        }
    }

    public void startPlayWithTitle(int group_ID, int SET_ID, int INFO_ID, int type, String title, int playtype, int index) {
        // Stores the launch time in InjectSplashGlobally.time before the play activity opens.
        InjectSplashGlobally.time = System.currentTimeMillis();
        Intent intent = null;
        Bundle bundle = null;
        LogUtil.e("startPlay  ", "startPlay " + playtype);
        // Type 2 opens MangGuoPlayVodActivity, while type 0 and any unknown type open
        // PlayVodActivity. Type 1 leaves intent null, so a toast is shown and nothing starts.
        switch (playtype) {
            case 0://exo播放器
                intent = new Intent(getActivity(), PlayVodActivity.class);
                break;
            case 1://web播放器
                break;
            case 2://mangguo播放器
                intent = new Intent(getActivity(), MangGuoPlayVodActivity.class);
                break;
            default:
                intent = new Intent(getActivity(), PlayVodActivity.class);
                break;
        }
        if (intent == null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Utils.setToast(getActivity(), "Please check video play style.", 20);
                }
            });
            return;
        }
        bundle = new Bundle();
        bundle.putInt("GROUP_ID", group_ID);
        bundle.putInt("SET_ID", SET_ID);
        bundle.putInt("id", INFO_ID);
        bundle.putInt("type", type);
        bundle.putString("title", title);
        // With fewer than five groups the whole list is sent. Otherwise four neighbours wrap
        // around the list. With ten groups, index 4 gives 2,3,5,6 and index 0 gives 8,9,1,2. Index
        // 1 gives 9,0,2,3, index 8 gives 6,7,9,0 and index 9 gives 7,8,1,0.
        if (grouplist.size() < 5) {
            bundle.putSerializable("set_list", (Serializable) grouplist);
        } else {
            grouplisttemp = new ArrayList<>();
            if (index > 1 && index < grouplist.size() - 2) {
                grouplisttemp.add(grouplist.get(index - 2));
                grouplisttemp.add(grouplist.get(index - 1));
                grouplisttemp.add(grouplist.get(index + 1));
                grouplisttemp.add(grouplist.get(index + 2));
            } else if (index < 2) {
                if (index == 1) {
                    grouplisttemp.add(grouplist.get(grouplist.size() - 1));
                    grouplisttemp.add(grouplist.get(index - 1));
                    grouplisttemp.add(grouplist.get(index + 1));
                    grouplisttemp.add(grouplist.get(index + 2));
                } else if (index == 0) {
                    grouplisttemp.add(grouplist.get(grouplist.size() - 2));
                    grouplisttemp.add(grouplist.get(grouplist.size() - 1));
                    grouplisttemp.add(grouplist.get(index + 1));
                    grouplisttemp.add(grouplist.get(index + 2));
                }
            } else if (index > 2) {
                if (index > grouplist.size() - 3) {
                    if (index == grouplist.size() - 2) {
                        grouplisttemp.add(grouplist.get(index - 2));
                        grouplisttemp.add(grouplist.get(index - 1));
                        grouplisttemp.add(grouplist.get(index + 1));
                        grouplisttemp.add(grouplist.get(0));
                    } else if (index == grouplist.size() - 1) {
                        grouplisttemp.add(grouplist.get(index - 2));
                        grouplisttemp.add(grouplist.get(index - 1));
                        grouplisttemp.add(grouplist.get(1));
                        grouplisttemp.add(grouplist.get(0));
                    }
                }
            }
            bundle.putSerializable("set_list", (Serializable) grouplisttemp);
        }
        LogUtil.e(TAG, "group_ID " + group_ID + "set_ID " + SET_ID + "INFO_ID " + INFO_ID + "type " + type + "title " + title);
        intent.putExtras(bundle);
        getActivity().startActivity(intent);
    }


    @Override
    protected void onMGPlayComplete() {
        //播放下一个动画
        if (System.currentTimeMillis() - timeend < 3000) {
            return;
        }
        timeend = System.currentTimeMillis();
        LogUtil.e(TAG, "onMGPlayComplete");
        startPlay(groupPlaylist);
        mHandler.postDelayed(progressRunnable, 1000);
    }

    @Override
    protected void onEXOPlayComplete() {
        if (System.currentTimeMillis() - timeend < 3000) {
            return;
        }
        timeend = System.currentTimeMillis();
        LogUtil.e(TAG, "onEXOPlayComplete");
        //播放下一个动画
        startPlay(groupPlaylist);
        mHandler.postDelayed(progressRunnable, 1000);
    }

    private long timeend = 0;
    private long timeplay = 0;
    /**
     * Tab index from the last group_id_received event; -1 means none has arrived yet.
     */
    private int  tabindex = -1;

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dispatchEventMsg(EventMsg msg) {
        super.dispatchEventMsg(msg);
        if (msg == null) {
            return;
        }
        switch (msg.getEventName()) {
            case "set_heng_ping_received":
                LogUtil.e(TAG, "EventMsg  EVENT_SET_HENGPING_RECEIVED hengping ");
                setLandSpace();
                break;
            case "group_id_received":
                setLandSpace();
                LogUtil.e(TAG, "EventMsg  EVENT_GROUPID_RECEIVED KDH ");
                int tabindex = (Integer) msg.getEventMessage();
                this.tabindex = tabindex;
                checkPlay(tabindex);
                break;

        }
    }

    /**
     * Resumes only on tab 0 when the page is not scrolled past the threshold; any other tab stops
     * playback.
     */
    private void checkPlay(int tabindex) {
        LogUtil.e(TAG, "tablindex "+tabindex);
        if (tabindex == 0 && isMustStop==false) {
            resumPlay();
        } else {
            stopPlay();
        }
    }

    private void setLandSpace() {
        LogUtil.e(TAG, "EventMsg  KDH setLandSpace ");
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    @Override
    public int setContent() {
        return R.layout.fragment_kdh;
    }

    @Override
    public float getSizeInDp() {
        return 330;
    }

    @Override
    public boolean isBaseOnWidth() {
        return false;
    }
}
