/*
 * Shows a storytelling tab with a two-row horizontal grid of groups, up to two recently watched
 * entries and a small inline player that plays a rotating playlist on its own. onActivityCreated
 * wires the views and the player. loadData then fills the grid and the playlist, either from
 * static caches on AppConst or from JGSViewModel LiveData. startPlay picks the next playlist
 * entry, skipping pay entries for non-VIP users, and hands its type and URL to playTypeSelect.
 * Playback stops on pause, on stop, when another tab is selected or when the scroll view passes
 * 350, and resumPlay restarts the saved URL at the saved position. Completion callbacks advance
 * the playlist, and taps open a full player activity with a list of neighboring groups.
 */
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
import com.norvomex.main.model.entity.RecordEntity;
import com.norvomex.main.splashad.InjectSplashGlobally;
import com.norvomex.main.util.ExoPlayerUtil;
import com.norvomex.main.util.LogUtil;
import com.norvomex.main.util.SurfaceViewOutlineProvider;
import com.norvomex.main.util.Utils;
import com.norvomex.main.view.ObservableScrollView;
import com.norvomex.main.viewmodel.JGSViewModel;
import com.dorronex.xbldhw.R;
import com.dorronex.xbldhw.databinding.FragmentJgsBinding;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.AutoSize;
import me.jessyan.autosize.internal.CustomAdapt;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class JGSFragment extends ErJiBaseFragment<JGSViewModel,FragmentJgsBinding> implements View.OnClickListener, CustomAdapt {
    private String TAG="JGSFragment";
    private boolean mIsPrepared=false;//布局是否加载完成
    /**
     * Set once views, adapter and player are wired; loadData does nothing until both this flag and
     * mIsPrepared are true.
     */
    private boolean mIsInit=false;

    private GroupAdapter mGroupAdapter;
    /**
     * grouplist backs the grid and becomes the shared AppConst.groupGSlist once loaded;
     * grouplisttemp holds the four neighbor groups passed to the player activity.
     */
    private List<GroupBean> grouplist,grouplisttemp;
    private GridLayoutManager manager;
    private List<RecordEntity> hisData;
    /**
     * The newest and second-newest watched records; when a later query returns one record, hstwo
     * keeps its earlier value but its views are hidden.
     */
    private RecordEntity hsone,hstwo;
    /**
     * Entry currently loaded in the inline player; tapping the mini player opens this entry.
     */
    private GroupPlayBean playGroupBean;
    /**
     * playType is the current entry's type, 0 for playerZero and 2 for playerTwo; playdhIndex is
     * the next playlist index, read from and written back to BaseApplication.
     */
    private int playType=0,playdhIndex=0;
    /**
     * Counts pay entries skipped in one startPlay chain; it is capped by the playlist size and
     * reset to 0 afterwards.
     */
    private int paySkipCount=0;
    private MediaSource mediaSource;
    /**
     * URL of the last selected entry; while it is empty, resumPlay has nothing to restart.
     */
    private String resumUrl="";
    /**
     * exoplayProcess is the saved position in ms that resumPlay seeks to; timeend is when the last
     * completion advanced the playlist, used for the 3 s debounce.
     */
    private long exoplayProcess=0L,timeend=0L;
    private int mgplayProcess=0;
    private List<GroupPlayBean> groupPlaylist;
    /**
     * True while the scroll view is past the threshold; it blocks resumption from tab events until
     * the view scrolls back.
     */
    private boolean isMustStop=false;
    /**
     * Last tab index received from the group_id_received event; it stays -1 until one arrives, and
     * only 2 lets playback resume.
     */
    private int tabindex=-1;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Rescales density to a 330 dp design size based on height (false), matching getSizeInDp
        // and isBaseOnWidth, before the base class inflates the layout.
        AutoSize.autoConvertDensity(getActivity(), 330.0F, false);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        showContentView();
        mIsPrepared=true;
        initRecyclerViewAndAdapter();
        bindingView.setOnClick(this);
        initExoPlay();
        mIsInit =true;
        // Restored before loadData because startPlay reads it to choose the first playlist entry.
        playdhIndex= BaseApplication.INSTANCE.getJGSPlayIndex();
        loadData();
        initScrollListener();
        // Starts the position poll; it reposts itself every 2 s until onDestroyView clears the
        // handler.
        mHandler.postDelayed(progressRunnable,100);
    }

    /**
     * Pauses the inline player while the previous x of the scroll is above 350 and restarts it
     * once x drops below 350; exactly 350 changes nothing. isMustStop makes the resume fire only
     * once per crossing.
     */
    private void initScrollListener() {

        bindingView.scrollview.setScrollViewListener(new ScrollViewListener() {
            @Override
            public void onScrollChanged(ObservableScrollView scrollView,int x, int y,
                                        int oldx, int oldy) {
                LogUtil.e(TAG, "x  "+x + " oldx "+oldx);
                if (oldx>350){
                    isMustStop=true;
                    stopPlay();
                }else if (oldx<350&&isMustStop){
                    isMustStop=false;
                    resumPlay();
                }
            }
        });

    }

    /**
     * Reuses an existing adapter and list, so a repeat call keeps the data. The grid scrolls
     * horizontally in 2 rows, and recPlayErgeView is attached to it with the same span count.
     */
    private void initRecyclerViewAndAdapter() {
        if (mGroupAdapter == null) {
            mGroupAdapter = new GroupAdapter(getActivity());
        }
        if (grouplist==null){
            grouplist=new ArrayList<>();
        }
        notifyData();

        manager = new GridLayoutManager(getActivity(),2, GridLayoutManager.HORIZONTAL,false);
        bindingView.recList.setLayoutManager(manager);
        bindingView.recList.setAdapter(mGroupAdapter);
        mGroupAdapter.setOnItemClickListener(new OnItemClickListener<GroupBean>() {
            @Override
            public void onClick(GroupBean bean, int pos) {
                LogUtil.e(TAG, "play _ "+bean.toString());
                // pos is the grid position; startPlayWithTitle uses it to pick the neighboring
                // groups.
                if (bean!=null) {
                    startPlayWithTitle(bean.getGroupid(), bean.getSetid(), bean.getResid(), bean.getType(), bean.getDesc(), bean.getPlaytype(),pos);
                }

            }

        });
        bindingView.recPlayErgeView.attachTo(bindingView.recList, 2);
    }

    /**
     * Marks every group with the two-line item view type and replaces the adapter contents; a null
     * or empty list leaves the adapter untouched.
     */
    private void notifyData() {
        if (grouplist==null||grouplist.size()<1){
            LogUtil.e(TAG, "notifyData return");
            return;
        }
        for (int i=0;i<grouplist.size();i++){
            grouplist.get(i).setShowType(AppConst.VIEW_TYPE_ERGE_GUSHI_TWO);
        }

        mGroupAdapter.clear();
        mGroupAdapter.addAll(grouplist);
        mGroupAdapter.notifyDataSetChanged();
    }

    /*****************exoplay************/
    private void initExoPlay(){
        bindingView.playerZero.setPlayer(exoPlayer);
        bindingView.playerZero.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            bindingView.playerZero.setOutlineProvider(new SurfaceViewOutlineProvider(Utils.dip2px(getActivity(),12.0F)));
            bindingView.playerZero.setClipToOutline(true);
        }
    }

    /**
     * Builds a media source for the URL with the shared data source factory, handler and logger,
     * prepares it and starts playback at once.
     */
    public void playExoUrl(String url){
        mediaSource = ExoPlayerUtil.buildMediaSource(Uri.parse(url), null,
                mediaDataSourceFactory, mHandler, eventLogger);
        exoPlayer.prepare(mediaSource);
        exoPlayer.setPlayWhenReady(true);
    }

    /*****************芒果tv play************/
    public void playTypeSelect(int playtype,String url){
        playType=playtype;
        resumUrl=url;
        LogUtil.e(TAG,"jgs play url "+ url);
        switch (playtype){
            case 0:
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            bindingView.playerZero.setVisibility(View.VISIBLE);
                            bindingView.playerTwo.setVisibility(View.GONE);
                            // Release, recreate, then rebind, so the view and the new media source
                            // both use the same new player.
                            releaseExoPlayer();
                            initExoPlayer();
                            initExoPlay();
                            playExoUrl(url);
                            LogUtil.e(TAG, "seek exoplayProcess "+exoplayProcess);
                            exoPlayer.seekTo(0);
                        }catch (Exception e){
                            LogUtil.e(TAG, "playTypeSelect exo "+e.getMessage() );
                        }
                    }
                });
                break;
            case 2:
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            exoPlayer.setPlayWhenReady(false);
                            exoPlayer.release();
                            bindingView.playerZero.setVisibility(View.GONE);
                            bindingView.playerTwo.setVisibility(View.VISIBLE);
                        }catch (Exception e){
                            LogUtil.e(TAG, "playTypeSelect 芒果 "+e.getMessage() );
                        }
                    }
                });

                break;
        }
    }

    @Override
    public void loadData() {

        // History is always refreshed. When groups are already loaded, only the playlist is
        // fetched, and nothing more happens if the playlist is loaded too; otherwise both lists
        // are requested.
        if (mIsPrepared && mIsInit){
            loadHistoryData();
            if (grouplist!=null&&grouplist.size()>0){
                if (groupPlaylist!=null&&groupPlaylist.size()>0)
                    return;
                loadGroupPlayListData();
                return;
            }
            LogUtil.e(TAG, "JGS_loadData");
            loadGroupDhData();
            loadGroupPlayListData();
        }
    }

    /**
     * Queries at most two watched records with group id 4, newest watch time first, and fills the
     * two history slots. With no records, both slots are hidden and the ivHis placeholder shows.
     * onResume calls this again, so the slots reflect the record table at that time.
     */
    private void loadHistoryData() {
        hisData = mRecordDao.queryBuilder().
                where(RecordEntityDao.Properties.IsWatch.eq(true),
                        RecordEntityDao.Properties.GroupID.eq(4))
                .orderDesc(RecordEntityDao.Properties.WatchTime)
                .limit(2)
                .build()
                .list();
        if (hisData == null||hisData.size()<=0) {
            bindingView.lpOne.setVisibility(View.GONE);
            bindingView.lpTwo.setVisibility(View.GONE);
            bindingView.relLpOne.setVisibility(View.GONE);
            bindingView.relLpTwo.setVisibility(View.GONE);
            bindingView.ivHis.setVisibility(View.VISIBLE);
            return;
        }

        if (hisData.size() == 1) {
            hsone = hisData.get(0);
        }else {
            hsone = hisData.get(0);
            hstwo = hisData.get(1);
        }

        bindingView.ivHis.setVisibility(View.GONE);
        if (hsone!=null){
            bindingView.ivHis.setVisibility(View.GONE);
            bindingView.lpOne.setVisibility(View.VISIBLE);
            bindingView.relLpOne.setVisibility(View.VISIBLE);
            Glide.with(getActivity()).load(hsone.getImage()).
                    apply(options).
                    transition(new DrawableTransitionOptions().crossFade(500)).
                    into(bindingView.lpOne);
            bindingView.tvLpOne.setText(hsone.getVideoname());
            // With a single record, the second slot is hidden and any older hstwo stays out of
            // view.
            if (hisData.size()==1){
                bindingView.lpTwo.setVisibility(View.GONE);
                bindingView.relLpTwo.setVisibility(View.GONE);
                return;
            }
        }
        if (hstwo!=null){
            bindingView.lpTwo.setVisibility(View.VISIBLE);
            bindingView.relLpTwo.setVisibility(View.VISIBLE);
            Glide.with(getActivity()).load(hstwo.getImage()).
                    apply(options).
                    transition(new DrawableTransitionOptions().crossFade(500)).
                    into(bindingView.lpTwo);
            bindingView.tvLpTwo.setText(hstwo.getVideoname());
        }

    }

    /**
     * Uses the process-wide AppConst cache when it has items. Otherwise it observes the view model
     * and caches a non-empty result; a null or empty result only shows a toast and keeps the old
     * list.
     */
    public void loadGroupDhData() {

        if (AppConst.groupGSlist !=null&& AppConst.groupGSlist.size()>0){
            grouplist = AppConst.groupGSlist;
            notifyData();
            return;
        }
        viewModel.getDHGroupListData().observe(this, new Observer<List<GroupBean>>() {
            @Override
            public void onChanged(List<GroupBean> list) {
                if (list != null && list.size() >= 1) {
                    LogUtil.e(TAG, "group " + list.size());
                    grouplist = list;
                    AppConst.groupGSlist = grouplist;
                    notifyData();
                }else {
                    Utils.setToastCenter(getActivity(),"获取播放数据失败");
                }
            }
        });

    }
    /**
     * Same cache-first pattern as loadGroupDhData, but a fresh or cached playlist starts playback
     * right away.
     */
    private void loadGroupPlayListData(){
        if (AppConst.groupGSPlaylist!=null&& AppConst.groupGSPlaylist.size()>0) {
            groupPlaylist = AppConst.groupGSPlaylist;
            startPlay(groupPlaylist);
            return;
        }
        viewModel.getGroupPlayListData().observe(this, new Observer<List<GroupPlayBean>>() {
            @Override
            public void onChanged(List<GroupPlayBean> list) {
                if (list != null && list.size() >= 1) {
                    LogUtil.e(TAG, "loadGroupPlayListData group " + list.size());
                    groupPlaylist = list;
                    AppConst.groupGSPlaylist = groupPlaylist;
                    startPlay(groupPlaylist);
                }else {
                    Utils.setToastCenter(getActivity(),"获取讲故事播放数据失败");
                }
            }
        });
    }

    /**
     * Plays the entry at playdhIndex and advances the index, wrapping to 0 when it reaches the
     * list size. A pay entry (pay equals 1) plays only for VIP users; otherwise the next entry is
     * tried recursively. Example: with 3 entries, all pay and no VIP, three entries are visited,
     * paySkipCount reaches 3 and nothing plays. A non-numeric pay string throws and is only
     * logged.
     */
    private void startPlay(List<GroupPlayBean> grouplisttemp){

        try{
            if (grouplisttemp!=null&&grouplisttemp.size()>=1){
                if (playdhIndex==grouplisttemp.size() ||playdhIndex>grouplisttemp.size() ) {
                    playdhIndex = 0;
                }
                playGroupBean=grouplisttemp.get(playdhIndex);
                playdhIndex++;
                if(!TextUtils.isEmpty(playGroupBean.getPay())&& Integer.parseInt(playGroupBean.getPay())==1){
                    if (BaseApplication.INSTANCE.isVip()){
                        playTypeSelect(playGroupBean.getPlaytype(),playGroupBean.getVideourl());
                    }else if (++paySkipCount<grouplisttemp.size()){
                        startPlay(grouplisttemp);
                    }
                }else {
                    playTypeSelect(playGroupBean.getPlaytype(),playGroupBean.getVideourl());
                }
                // Reset on every outcome, including when each recursive call returns, so the next
                // chain counts from 0.
                paySkipCount=0;
                LogUtil.e(TAG,"startPlayBean "+ playGroupBean.toString());
                // Saved after each attempt, so the next fragment instance or completion continues
                // from the following entry.
                BaseApplication.INSTANCE.setJGSPlayIndex(playdhIndex);
            }

        }catch (Exception e){
            LogUtil.e(TAG,"error "+e.getMessage());
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        System.gc();
        LogUtil.e(TAG, "onResume");
        // History is re-read on every resume.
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
    /**
     * Only type 0 is paused here, and its position is saved for resumPlay; playerTwo is left as it
     * is.
     */
    private void stopPlay(){
        if (playType==0) {
            exoPlayer.setPlayWhenReady(false);
            exoplayProcess = exoPlayer.getCurrentPosition();
        }
    }
    /**
     * Restarts the last entry only when tab 2 is current and a URL has been played. Both views are
     * hidden first. Type 0 then rebuilds the player and seeks to the saved exoplayProcess, while
     * type 2 releases exoPlayer and shows playerTwo.
     */
    private void resumPlay() {
        if (tabindex!=2)
            return;
        if (TextUtils.isEmpty(resumUrl))
            return;
        try{
            bindingView.playerZero.setVisibility(View.GONE);
            bindingView.playerTwo.setVisibility(View.GONE);
            switch (playType){
                case 0:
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

            LogUtil.e(TAG, "resumPlay  playtype "+ playType+"  url "+resumUrl);

        }catch (Exception e){
            LogUtil.e(TAG,"error "+e.getMessage());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        releasePlayer();
        // Removing all callbacks ends the progressRunnable loop before the handler is nulled.
        if (mHandler!=null){
            mHandler.removeCallbacksAndMessages(null);
            mHandler=null;
        }

    }

    /**
     * Releases the player at view teardown and keeps the reference, while dropping the logger and
     * the data source factory.
     */
    private void releasePlayer() {
        try {
            if (exoPlayer != null) {
                LogUtil.e(TAG, "Destory exoPlayer releasePlayer ");
                exoPlayer.release();
                eventLogger = null;
                mediaDataSourceFactory = null;
            }
        }catch (Exception e){
            LogUtil.e(TAG, "releasePlayer "+e.getMessage() );
        }

    }

    /**
     * Unlike releasePlayer, this nulls exoPlayer; the callers follow it with initExoPlayer and
     * initExoPlay.
     */
    private void releaseExoPlayer() {
        if (exoPlayer != null) {
            LogUtil.e(TAG, "Destory exoPlayer releasePlayer ");
            exoPlayer.release();
            exoPlayer = null;
        }
    }

    @Override
    public int setContent() {
        return R.layout.fragment_jgs;
    }

    @Override
    public float getSizeInDp() {
        return 330;
    }

    @Override
    public boolean isBaseOnWidth() {
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_his:
                StatService.onEvent(getActivity(), "jgs_history_click", "点击讲故事的最近观看区域");
                break;
            case R.id.lp_one:
                StatService.onEvent(getActivity(), "jgs_history_click", "点击讲故事的最近观看区域");
                if (hsone!=null) {
                    startPlayWithTitle(hsone.getGroupID(), hsone.getSetID(), Integer.parseInt(""+hsone.getRecordId()), 1, hsone.getVideoname(), hsone.getPlaytype(),0);
                }
                break;
            case R.id.lp_two:
                StatService.onEvent(getActivity(), "jgs_history_click", "点击讲故事的最近观看区域");
                if (hstwo!=null) {
                    startPlayWithTitle(hstwo.getGroupID(), hstwo.getSetID(), Integer.parseInt(""+hstwo.getRecordId()), 1, hstwo.getVideoname(), hstwo.getPlaytype(),0);
                }
                break;
            case R.id.rel_playView:
                StatService.onEvent(getActivity(), "jgs_microTv_click", "点击讲故事的微型播放器");
                if (playGroupBean!=null) {
                    startPlayWithTitle(playGroupBean.getGroupid(), playGroupBean.getSetid(), playGroupBean.getResid(), 1, playGroupBean.getTitle(),playGroupBean.getPlaytype(),0);
                }
                break;
        }
    }

    /**
     * Chooses the activity by play type. Types 0 and 3 and any unknown type use PlayVodActivity,
     * type 2 uses MangGuoPlayVodActivity, and type 1 gets no activity, only a toast. The bundle
     * carries the ids, the title and set_list, which is the whole group list when it has fewer
     * than 5 items.
     */
    public void startPlayWithTitle(int groupid,int setid,int infoid,int idtype,String title,int playtype,int posi) {
        // Stores the launch time on a static field before the activity starts.
        InjectSplashGlobally.time=System.currentTimeMillis();
        LogUtil.e("startPlay  ","startPlay "+playtype);
        Intent intent=null;
        switch (playtype){
            case 0:
            case 3:
                intent = new Intent(getActivity(), PlayVodActivity.class);
                break;
            case 1:
                break;
            case 2:
                intent = new Intent(getActivity(), MangGuoPlayVodActivity.class);
                break;
            default:
                intent = new Intent(getActivity(), PlayVodActivity.class);
                break;
        }
        if (intent==null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Utils.setToast(getActivity(),"Please check video play style.", 20.0f);
                }

            });

            return;
        }
        Bundle bun = new Bundle();
        bun.putInt("GROUP_ID", groupid);
        bun.putInt("SET_ID", setid);
        bun.putInt("id", infoid);
        bun.putInt("type", idtype);
        bun.putString("title", title);
        // grouplist is non-null here because initRecyclerViewAndAdapter creates it.
        if (grouplist.size()<5)
            bun.putSerializable("set_list", (Serializable) grouplist);
        else {
            // For 5 or more groups, picks the two groups before posi and the two after it,
            // wrapping around the ends. Example with size 10: posi 5 gives 3,4,6,7; posi 0 gives
            // 8,9,1,2; posi 1 gives 9,0,2,3; posi 8 gives 6,7,9,0; posi 9 gives 7,8,1,0.
            grouplisttemp=new ArrayList<>();
            if (posi>1&&posi<grouplist.size()-2){
                grouplisttemp.add(grouplist.get(posi-2));
                grouplisttemp.add(grouplist.get(posi-1));
                grouplisttemp.add(grouplist.get(posi+1));
                grouplisttemp.add(grouplist.get(posi+2));

            }else if (posi<2){
                if (posi==1){
                    grouplisttemp.add(grouplist.get(grouplist.size()-1));
                    grouplisttemp.add(grouplist.get(posi-1));
                    grouplisttemp.add(grouplist.get(posi+1));
                    grouplisttemp.add(grouplist.get(posi+2));
                }else if(posi==0){
                    grouplisttemp.add(grouplist.get(grouplist.size()-2));
                    grouplisttemp.add(grouplist.get(grouplist.size()-1));
                    grouplisttemp.add(grouplist.get(posi+1));
                    grouplisttemp.add(grouplist.get(posi+2));
                }

            }else if(posi>2&&posi>grouplist.size()-3){
                if (posi==grouplist.size()-2){
                    grouplisttemp.add(grouplist.get(posi-2));
                    grouplisttemp.add(grouplist.get(posi-1));
                    grouplisttemp.add(grouplist.get(posi+1));
                    grouplisttemp.add(grouplist.get(0));
                }else if (posi==grouplist.size()-1){
                    grouplisttemp.add(grouplist.get(posi-2));
                    grouplisttemp.add(grouplist.get(posi-1));
                    grouplisttemp.add(grouplist.get(1));
                    grouplisttemp.add(grouplist.get(0));
                }

            }
            bun.putSerializable("set_list", (Serializable) grouplisttemp);
        }
        LogUtil.e(TAG, "group_ID " + groupid+"set_ID "+setid+"INFO_ID "+infoid+"type "+idtype+"title "+title);
        intent.putExtras(bun);
        getActivity().startActivity(intent);
    }

    /**
     * Saves the content position every 2 s while the player is set to play, so a later resumPlay
     * seeks close to where playback was.
     */
    private Runnable progressRunnable=new Runnable() {
        @Override
        public void run() {
            try {
                if (exoPlayer!=null&&exoPlayer.getPlayWhenReady()){
                    exoplayProcess=exoPlayer.getContentPosition();
                }
                mHandler.postDelayed(this, 2000);
            }catch (Exception e){
                LogUtil.d(TAG, "*****error:"+e.getMessage());
            }
        }
    };

    @Override
    protected void onMGPlayComplete() {
        // When playerTwo finishes, moves straight to the next playlist entry.
        startPlay(groupPlaylist);
    }

    @Override
    protected void onEXOPlayComplete() {
        // A completion within 3000 ms of the last accepted one is dropped, so one finish advances
        // the playlist once. Example: accepted at t, a repeat at t+1200 returns, and one at t+3000
        // advances.
        if (System.currentTimeMillis()-timeend<3000){
            return;
        }
        timeend=System.currentTimeMillis();
        startPlay(groupPlaylist);
    }

    /**
     * Runs on the main thread. For group_id_received, the message is cast to an int tab index,
     * stored, and used to start or stop playback.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void dispatchEventMsg(EventMsg event) {
        super.dispatchEventMsg(event);
        if (event == null)
            return;
        switch (event.getEventName()) {
            case "group_id_received":
                LogUtil.e(TAG, "EventMsg  EVENT_GROUPID_RECEIVED JGS");
                tabindex= (int) event.getEventMessage();
                checkPlay(tabindex);
                break;
        }
    }

    /**
     * Skipped when the activity is gone or finishing. Tab 2 resumes playback unless the view is
     * scrolled past the threshold; any other tab, or tab 2 while scrolled away, stops playback.
     */
    private void checkPlay(int tablindex) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        LogUtil.e(TAG, "tablindex "+ tablindex);
        if (tablindex==2&&!isMustStop){
            resumPlay();
        }else {
            stopPlay();
        }
    }

}
