package com.norvomex.main.fragmenterji;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.google.android.exoplayer2.source.MediaSource;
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
import com.norvomex.main.model.entity.RecordEntity;
import com.norvomex.main.splashad.InjectSplashGlobally;
import com.norvomex.main.util.ExoPlayerUtil;
import com.norvomex.main.util.LogUtil;
import com.norvomex.main.util.SurfaceViewOutlineProvider;
import com.norvomex.main.util.Utils;
import com.norvomex.main.view.ObservableScrollView;
import com.norvomex.main.viewmodel.TEGViewModel;
import com.dorronex.xbldhw.R;
import com.dorronex.xbldhw.databinding.FragmentTegBinding;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.AutoSize;
import me.jessyan.autosize.internal.CustomAdapt;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TEGFragment extends ErJiBaseFragment<TEGViewModel, FragmentTegBinding> implements View.OnClickListener, CustomAdapt {
    private String TAG = "TEGFragment";
    private boolean mIsPrepared = false;
    private boolean mIsInit = false;
    private GridLayoutManager manager;
    private GroupAdapter mGroupAdapter;
    private List<GroupBean> grouplist, grouplisttemp;

    private MediaSource mediaSource;
    private int playType = 0;
    private int playdhIndex = 0;
    private int paySkipCount = 0;
    private String resumUrl = "";
    private long exoplayProcess = 0;
    private int mgplayProcess = 0;
    private long timeend = 0;
    private List<GroupPlayBean> groupPlaylist;
    private GroupPlayBean playGroupBean;
    private RecordEntity hsone, hstwo;
    private List<RecordEntity> hisData;
    private int tabindex = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Scales density to a 330 dp height, matching getSizeInDp and isBaseOnWidth below.
        AutoSize.autoConvertDensity(getActivity(), 330, false);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        showContentView();
        mIsPrepared = true;
        initRecyclerViewAndAdapter();
        bindingView.setOnClick(this);
        initExoPlay();
        mIsInit = true;
        // Restores the rotation position saved by startPlay, so playback continues across fragment
        // instances.
        playdhIndex = BaseApplication.INSTANCE.getTEGPlayIndex();
        loadData();
        initScrollListener();
        // Starts the progress polling shortly after the view is set up.
        mHandler.postDelayed(progressRunnable, 100);

    }

    private boolean isMustStop = false;

    private void initScrollListener() {
        bindingView.scrollview.setScrollViewListener(new ScrollViewListener() {
            @Override
            public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
                LogUtil.e(TAG, "x  " + x + "oldx" + oldx);
                // Past 350 px the player is paused and marked as forced stopped, so a tab event
                // cannot resume it while scrolled away. Exactly 350 changes nothing.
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

    private void initRecyclerViewAndAdapter() {
        if (mGroupAdapter == null) {
            mGroupAdapter = new GroupAdapter(getActivity());
        }
        if (grouplist == null) {
            grouplist = new ArrayList<>();
        }
        notifyData();
        // Horizontal grid, so the span count of 2 means two rows.
        manager = new GridLayoutManager(getActivity(), 2, GridLayoutManager.HORIZONTAL, false);
        bindingView.recList.setLayoutManager(manager);
        bindingView.recList.setAdapter(mGroupAdapter);
        mGroupAdapter.setOnItemClickListener(new OnItemClickListener<GroupBean>() {
            @Override
            public void onClick(GroupBean bean, int position) {
                LogUtil.e(TAG, "play _ " + bean.toString());
                if (bean != null)
                    startPlayWithTitle(bean.getGroupid(), bean.getSetid(), bean.getResid(), bean.getType(), bean.getDesc(), bean.getPlaytype(), position);
            }
        });

        bindingView.recPlayErgeView.attachTo(bindingView.recList, 2);
    }

    private void notifyData() {
        // An empty or null list leaves the adapter's current contents in place.
        if (grouplist == null || grouplist.size() < 1) {
            LogUtil.e(TAG, "notifyData return");
            return;
        }
        for (int i = 0; i < grouplist.size(); i++) {
            // Every item is forced to show type 4 before being handed to the adapter.
            grouplist.get(i).setShowType(AppConst.VIEW_TYPE_ERGE_GUSHI_TWO);
        }
        mGroupAdapter.clear();
        mGroupAdapter.addAll(grouplist);
        mGroupAdapter.notifyDataSetChanged();
    }

    private void initExoPlay() {
        bindingView.playerZero.setPlayer(exoPlayer);
        bindingView.playerZero.setResizeMode(3);
        if (Build.VERSION.SDK_INT >= 21) {
            bindingView.playerZero.setOutlineProvider(new SurfaceViewOutlineProvider(Utils.dip2px(getActivity(), 12.0F)));
            bindingView.playerZero.setClipToOutline(true);
        }
    }

    public void playExoUrl(String url) {
        mediaSource = ExoPlayerUtil.buildMediaSource(Uri.parse(url), null, mediaDataSourceFactory, mHandler, eventLogger);
        exoPlayer.prepare(mediaSource);
        exoPlayer.setPlayWhenReady(true);
    }

    /**
     * Samples the playback position every 2 s while playing, so resumPlay can seek back to it. An
     * exception before the repost ends the polling.
     */
    private Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (exoPlayer != null && exoPlayer.getPlayWhenReady())//播放中
                {
                    exoplayProcess = exoPlayer.getContentPosition();
                }
                mHandler.postDelayed(this, 2000);
            } catch (Exception e) {
                LogUtil.d(TAG, "*****error:" + e.getMessage());
            }
        }
    };

    public void playTypeSelect(int playType, String url) {
        this.playType = playType;
        this.resumUrl = url;
        LogUtil.e(TAG, "teg play url " + resumUrl);
        switch (playType) {
            case 0://exo
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            bindingView.playerZero.setVisibility(View.VISIBLE);
                            bindingView.playerTwo.setVisibility(View.GONE);
                            // The player is rebuilt for every URL. The old one is released and
                            // nulled, a new one is created, then rebound to the view before
                            // preparing the source.
                            releaseExoPlayer();
                            initExoPlayer();
                            initExoPlay();
                            playExoUrl(url);
                            LogUtil.e(TAG, "seek exoplayProcess " + exoplayProcess);
                            // A newly selected item always starts at 0. The sampled progress is
                            // only applied in resumPlay.
                            exoPlayer.seekTo(0);

                        } catch (Exception e) {
                            LogUtil.e(TAG, "playTypeSelect exo " + e.getMessage());
                        }
                    }
                });
                break;
            case 2:
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // For type 2 the exo player is stopped and released and only the
                            // second player view is shown. Nothing in this fragment starts
                            // playback for it.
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

    @Override
    public void loadData() {
        // Runs only once onActivityCreated has set both flags. Earlier calls return without
        // loading.
        if (!mIsPrepared || !mIsInit)
            return;

        // History is refreshed on every call, even when the lists are already present.
        loadHistoryData();
        // With both lists already loaded nothing is fetched again. A group list alone still
        // triggers loading the play list.
        if (grouplist != null && grouplist.size() > 0) {
            if (groupPlaylist != null && groupPlaylist.size() > 0) {
                return;
            }
            loadGroupPlayListData();
        } else {
            LogUtil.e(TAG, "TEG_loadData");
            loadGroupDhData();
            loadGroupPlayListData();
        }
    }

    private void loadHistoryData() {
        // The two most recently watched records of group 2, newest first.
        hisData = mRecordDao.queryBuilder().where(RecordEntityDao.Properties.IsWatch.eq(true), RecordEntityDao.Properties.GroupID.eq(2)
        ).orderDesc(RecordEntityDao.Properties.WatchTime)
                .limit(2).build().list();
        if (hisData == null || hisData.size() <= 0) {
            bindingView.lpOne.setVisibility(View.GONE);
            bindingView.lpTwo.setVisibility(View.GONE);
            bindingView.relLpOne.setVisibility(View.GONE);
            bindingView.relLpTwo.setVisibility(View.GONE);
            bindingView.ivHis.setVisibility(View.VISIBLE);
            return;
        }
        if (hisData.size() == 1) {
            hsone = hisData.get(0);
        } else {
            hsone = hisData.get(0);
            hstwo = hisData.get(1);
        }
        bindingView.ivHis.setVisibility(View.GONE);
        // hsone and hstwo are not cleared here. With a single record, lp_two is hidden even if
        // hstwo still holds an older value.
        if (hsone != null) {
            bindingView.ivHis.setVisibility(View.GONE);
            bindingView.lpOne.setVisibility(View.VISIBLE);
            bindingView.relLpOne.setVisibility(View.VISIBLE);
            Glide.with(getActivity()).load(hsone.getImage()).apply(options).transition(new DrawableTransitionOptions().crossFade(500)).into(bindingView.lpOne);
            bindingView.tvLpOne.setText(hsone.getVideoname());
            if (hisData.size() == 1) {
                bindingView.lpTwo.setVisibility(View.GONE);
                bindingView.relLpTwo.setVisibility(View.GONE);
                return;
            }
        }
        if (hstwo != null) {
            bindingView.lpTwo.setVisibility(View.VISIBLE);
            bindingView.relLpTwo.setVisibility(View.VISIBLE);
            Glide.with(getActivity()).load(hstwo.getImage()).apply(options).transition(new DrawableTransitionOptions().crossFade(500)).into(bindingView.lpTwo);
            bindingView.tvLpTwo.setText(hstwo.getVideoname());
        }
    }

    public void loadGroupDhData() {
        // The list is cached in AppConst, so later instances reuse it without a request. An empty
        // cache triggers a fetch.
        if (AppConst.groupEGlist != null && AppConst.groupEGlist.size() > 0) {
            grouplist = AppConst.groupEGlist;
            notifyData();
        } else {
            LogUtil.e(TAG, "teg_loadData");

            viewModel.getDHGroupListData().observe(this, new Observer<List<GroupBean>>() {
                @Override
                public void onChanged(List<GroupBean> bean) {
                    if (bean != null && bean.size() >= 1) {
                        LogUtil.e(TAG, "group " + bean.size());
                        grouplist = bean;
                        // Only a non-empty result is cached. An empty or null one leaves the cache
                        // untouched and shows a toast.
                        AppConst.groupEGlist = grouplist;
                        notifyData();
                    } else {
                        Utils.setToastCenter(getActivity(), "获取播放数据失败");
                    }
                }
            });
        }
    }

    private void loadGroupPlayListData() {
        // Same caching rule as the group list. A cached list starts playback immediately.
        if (AppConst.groupEGPlaylist != null && AppConst.groupEGPlaylist.size() > 0) {
            groupPlaylist = AppConst.groupEGPlaylist;
            startPlay(groupPlaylist);
        } else {
            viewModel.getGroupPlayListData().observe(this, new Observer<List<GroupPlayBean>>() {
                @Override
                public void onChanged(List<GroupPlayBean> bean) {
                    if (bean != null && bean.size() >= 1) {
                        LogUtil.e(TAG, "loadGroupPlayListData group " + bean.size());
                        groupPlaylist = bean;
                        AppConst.groupEGPlaylist = groupPlaylist;
                        startPlay(groupPlaylist);

                    } else {
                        Utils.setToastCenter(getActivity(), "获取听儿歌播放数据失败");
                    }
                }
            });
        }
    }


    private void startPlay(List<GroupPlayBean> glist) {
        try {
            if (glist == null || glist.size() < 1)
                return;

            // The stored index can equal or exceed the list size, either from the last call or
            // from a shorter list fetched since it was saved, so it wraps to 0. For example, with
            // 3 entries and a saved index of 3, entry 0 plays and 1 is stored.
            if (playdhIndex == glist.size() || playdhIndex > glist.size()) {
                playdhIndex = 0;
            }
            playGroupBean = glist.get(playdhIndex);
            LogUtil.e(TAG, "PlayGroupBean " + playGroupBean.toString());
            // The index is advanced before the pay check. A paid entry for a non-VIP user is
            // skipped by the recursive call below, which moves on to the next index.
            playdhIndex++;
            //pay 1 收费
            if (!TextUtils.isEmpty(playGroupBean.getPay()) && Integer.parseInt(playGroupBean.getPay()) == 1) {
                //判断是否vip
                if (BaseApplication.INSTANCE.isVip()) {
                    playTypeSelect(playGroupBean.getPlaytype(), playGroupBean.getVideourl());
                } else if (++paySkipCount < glist.size()) {
                    startPlay(glist);
                }
            } else {
                playTypeSelect(playGroupBean.getPlaytype(), playGroupBean.getVideourl());
            }
            paySkipCount = 0;
            // Persists the index after the entry just chosen, so the next start of the fragment
            // continues with the following song rather than repeating it.
            BaseApplication.INSTANCE.setTEGPlayIndex(playdhIndex);

        } catch (Exception e) {
            LogUtil.e(TAG, "startPlay " + e.getMessage());
        }
    }


    /**
     * 暂停播放并记录进度
     */
    private void stopPlay() {
        // Only the exo player is paused and its position saved. Type 2 is left as is.
        if (playType == 0) {
            exoPlayer.setPlayWhenReady(false);
            exoplayProcess = exoPlayer.getCurrentPosition();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        System.gc();
        LogUtil.e(TAG, "onResume");
        loadHistoryData();
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtil.e(TAG, "onStop");
        stopPlay();
    }

    @Override
    public void onPause() {
        super.onPause();
        stopPlay();
    }

    private void resumPlay() {
        try {
            // Resumes only while the tab index from the last group_id_received event is 1 and a
            // URL has already been chosen.
            if (tabindex != 1)
                return;

            if (TextUtils.isEmpty(resumUrl))
                return;
            LogUtil.e(TAG, "TEG Play Resum");

            // Both views are hidden first. The UI-thread runnable then shows only the one matching
            // playType.
            bindingView.playerZero.setVisibility(View.GONE);
            bindingView.playerTwo.setVisibility(View.GONE);
            switch (playType) {
                case 0://exo
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            bindingView.playerZero.setVisibility(View.VISIBLE);
                            bindingView.playerTwo.setVisibility(View.GONE);

                            releaseExoPlayer();
                            initExoPlayer();
                            initExoPlay();
                            playExoUrl(resumUrl);
                            // Continues from the position saved by stopPlay or the polling
                            // runnable.
                            exoPlayer.seekTo(exoplayProcess);
                        }
                    });
                    break;
                case 2:
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            exoPlayer.setPlayWhenReady(false);
                            exoPlayer.release();
                            bindingView.playerZero.setVisibility(View.GONE);
                            bindingView.playerTwo.setVisibility(View.VISIBLE);
                        }
                    });
                    break;
            }

            LogUtil.e(TAG, "resumPlay  playtype " + playType + "  url " + resumUrl);
        } catch (Exception e) {
            LogUtil.e(TAG, "error " + e.getMessage());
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
    public void onDestroyView() {
        super.onDestroyView();
        // The player is released before the handler's callbacks are removed. After this the
        // handler is null.
        releasePlayer();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rel_playView:
                StatService.onEvent(getActivity(), "teg_microTv_click", "点击听儿歌的微型播放器");
                if (playGroupBean != null) {
                    startPlayWithTitle(playGroupBean.getGroupid(), playGroupBean.getSetid(), playGroupBean.getResid(), 1, playGroupBean.getTitle(), playGroupBean.getPlaytype(), 0);
                }
                break;
            case R.id.iv_his:
                StatService.onEvent(getActivity(), "teg_history_click", "点击听儿歌的最近观看区域");
                //history
                break;
            case R.id.lp_one:
                StatService.onEvent(getActivity(), "teg_history_click", "点击听儿歌的最近观看区域");
                if (hsone != null)
                    startPlayWithTitle(hsone.getGroupID(), hsone.getSetID(), Integer.parseInt(hsone.getRecordId() + ""), 1, hsone.getVideoname(), hsone.getPlaytype(), 0);
                break;
            case R.id.lp_two:
                StatService.onEvent(getActivity(), "teg_history_click", "点击听儿歌的最近观看区域");
                if (hstwo != null)
                    startPlayWithTitle(hstwo.getGroupID(), hstwo.getSetID(), Integer.parseInt(hstwo.getRecordId() + ""), 1, hstwo.getVideoname(), hstwo.getPlaytype(), 0);
                break;
        }
    }


    public void startPlayWithTitle(int group_id, int set_id, int INFO_ID, int type, String title, int playtype, int position) {
        InjectSplashGlobally.time = System.currentTimeMillis();
        Intent intent = null;
        LogUtil.e("startPlay  ", "startPlay " + playtype);
        // Only play types 0 and 2 have an activity. Any other type shows a toast and opens
        // nothing.
        switch (playtype) {
            case 0://exo
                intent = new Intent(getActivity(), PlayVodActivity.class);
                break;
            case 2:
                intent = new Intent(getActivity(), MangGuoPlayVodActivity.class);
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
        Bundle bundle = new Bundle();
        bundle.putInt("GROUP_ID", group_id);
        bundle.putInt("SET_ID", set_id);
        bundle.putInt("id", INFO_ID);
        bundle.putInt("type", type);
        bundle.putString("title", title);
        // Lists under 5 entries are passed whole. Otherwise only the four neighbours of the
        // clicked position are passed, never the item itself, wrapping around both ends. With 10
        // entries, position 5 gives 3,4,6,7, position 0 gives 8,9,1,2, position 1 gives 9,0,2,3,
        // position 8 gives 6,7,9,0 and position 9 gives 7,8,1,0.
        if (grouplist.size() < 5) {
            bundle.putSerializable("set_list", (Serializable) grouplist);
        } else {
            grouplisttemp = new ArrayList<>();
            if (position > 1 && position < grouplist.size() - 2) {
                grouplisttemp.add(grouplist.get(position - 2));
                grouplisttemp.add(grouplist.get(position - 1));
                grouplisttemp.add(grouplist.get(position + 1));
                grouplisttemp.add(grouplist.get(position + 2));
            } else if (position < 2) {
                //0 1
                if (position == 1) {
                    grouplisttemp.add(grouplist.get(grouplist.size() - 1));
                    grouplisttemp.add(grouplist.get(position - 1));
                    grouplisttemp.add(grouplist.get(position + 1));
                    grouplisttemp.add(grouplist.get(position + 2));
                } else if (position == 0) {
                    grouplisttemp.add(grouplist.get(grouplist.size() - 2));
                    grouplisttemp.add(grouplist.get(grouplist.size() - 1));
                    grouplisttemp.add(grouplist.get(position + 1));
                    grouplisttemp.add(grouplist.get(position + 2));
                }
            } else if (position > 2 && position > grouplist.size() - 3) {
                //最后两项
                if (position == grouplist.size() - 2) {
                    grouplisttemp.add(grouplist.get(position - 2));
                    grouplisttemp.add(grouplist.get(position - 1));
                    grouplisttemp.add(grouplist.get(position + 1));
                    grouplisttemp.add(grouplist.get(0));
                } else if (position == grouplist.size() - 1) {
                    grouplisttemp.add(grouplist.get(position - 2));
                    grouplisttemp.add(grouplist.get(position - 1));
                    grouplisttemp.add(grouplist.get(1));
                    grouplisttemp.add(grouplist.get(0));
                }
            }

            bundle.putSerializable("set_list", (Serializable) grouplisttemp);
        }

        LogUtil.e(TAG, "group_ID " + group_id + "set_ID " + set_id + "INFO_ID " + INFO_ID + "type " + type + "title " + title);
        intent.putExtras(bundle);
        getActivity().startActivity(intent);
    }

    @Override
    protected void onMGPlayComplete() {
        startPlay(groupPlaylist);
        mHandler.postDelayed(progressRunnable, 1000);
    }

    @Override
    protected void onEXOPlayComplete() {
        // A second completion within 3000 ms of the last handled one is ignored, so one finished
        // item advances the playlist only once.
        if (System.currentTimeMillis() - timeend < 3000) {
            return;
        }
        timeend = System.currentTimeMillis();

        startPlay(groupPlaylist);
        mHandler.postDelayed(progressRunnable, 1000);

    }

    @Override
    public int setContent() {
        return R.layout.fragment_teg;
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dispatchEventMsg(EventMsg msg) {
        super.dispatchEventMsg(msg);
        if (msg == null)
            return;
        switch (msg.getEventName()) {
            case "group_id_received":
                LogUtil.e(TAG, "EventMsg  EVENT_GROUPID_RECEIVED TEG");
                // The event payload is cast to Integer. Index 1 resumes playback and any other
                // value stops it.
                int index = (Integer) msg.getEventMessage();
                tabindex = index;
                checkPlay(index);
                break;
        }
    }

    private void checkPlay(int index) {
        LogUtil.e(TAG, "tablindex " + index);
        // A pause forced by scrolling takes precedence over the tab switch.
        if (index == 1 && !isMustStop) {
            resumPlay();
        } else {
            stopPlay();
        }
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
