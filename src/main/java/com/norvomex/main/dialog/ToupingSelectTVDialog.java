/*
 * Shows a dialog that finds casting receivers, lists them, connects to the one the user taps, and
 * then casts the programs in a list to it one after another. The constructor builds the dialog,
 * binds the screen-wide browse listener and starts discovery. Each browse callback replaces the
 * device list and rebuilds the adapter on the UI thread. A tap calls connect; onConnect hides the
 * list layout, calls play() and opens a control dialog. play() either asks PlayerCore for a URL,
 * which comes back asynchronously through onGetURLSuccess into playNetMedia, or casts the entity
 * URL directly. onCompletion advances the index so playback loops through the list.
 */
package com.norvomex.main.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.hpplay.sdk.source.api.IConnectListener;
import com.hpplay.sdk.source.api.ILelinkPlayerListener;
import com.hpplay.sdk.source.api.LelinkPlayer;
import com.hpplay.sdk.source.api.LelinkPlayerInfo;
import com.hpplay.sdk.source.browse.api.IBrowseListener;
import com.hpplay.sdk.source.browse.api.ILelinkServiceManager;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.cyvenor.sdkwrapper.PlayerCore;
import com.cyvenor.sdkwrapper.lib.SdkListener;
import com.norvomex.main.BaseApplication;
import com.norvomex.main.adapter.BrowseAdapter;
import com.norvomex.main.model.entity.ProgramEntity;
import com.norvomex.main.util.LogUtil;
import com.norvomex.main.util.Utils;
import com.dorronex.xbldhw.R;

import java.util.ArrayList;
import java.util.List;

public class ToupingSelectTVDialog {

    private String TAG = "ToupingSelectTVDialog";

    private Dialog dialog;
    private RelativeLayout mRelTp;
    private Activity mContext;

    private ImageView mBack;//退出
    private ImageView mSearch;//搜索
    private RecyclerView mBrowseRecyclerView;
    private RecyclerView.LayoutManager linearLayoutManager;
    private BrowseAdapter mBrowseAdapter;
    private List<LelinkServiceInfo> mList;

    private List<ProgramEntity> mEntityList;
    private LelinkPlayerInfo lelinkPlayerInfo;

    /**
     * Index into mEntityList of the program being cast; onCompletion increments it and play()
     * wraps it back to 0 once it reaches the list size.
     */
    private int index;//用于播放的判断标记

    /**
     * When non-null, play() resolves each video through it asynchronously instead of casting the
     * entity URL itself.
     */
    private PlayerCore mPlayerCore;

    /**
     * One full turn about the view centre over 1000 ms, kept at its end state by setFillAfter; the
     * browse callback starts it only while mSearch already has an animation set.
     */
    private RotateAnimation rotate;

    //屏幕编码
    private String mScreencode = null;

    private ILelinkServiceManager mLelinkServiceManager;
    private LelinkPlayer lelinkPlayer;

    /**
     * Set on item click just after the connect request, and read by showToupingCrtl for the device
     * name once onConnect arrives.
     */
    private LelinkServiceInfo mSelectInfo;//被选中到的tv设备

    /**
     * Built lazily on the first connection and reused; onChgTV nulls it so the next connection
     * builds a new one with the new device name.
     */
    private ToupingDialog mTpDialog;

    private String url;

    //投屏按钮的监听
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Back dismisses the dialog, which also stops browsing through the dismiss listener.
            // Refresh first empties the list and adapter so stale devices vanish, starts the
            // search animation, then restarts discovery.
            switch (v.getId()) {
                //退出
                case R.id.iv_download_back:
                    LogUtil.e(TAG, "退出");
                    dismissDialog();
                    break;
                //刷新
                case R.id.search:
                    LogUtil.e(TAG, "刷新设备");
                    mList.clear();
                    mBrowseAdapter.updateDatas(mList);
                    mSearch.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.activity_tp_search));
                    brower();
                    break;
            }
        }
    };

    //初始化监听
    private void initLisenter(){
        mSearch.setOnClickListener(clickListener);
        mBack.setOnClickListener(clickListener);
    }

    /**
     * The views come from the dialog's content, so this must run after setContentView.
     */
    private void initView() {
        mRelTp = (RelativeLayout) dialog.findViewById(R.id.rl_layout_player);
        mBack = (ImageView)dialog.findViewById(R.id.iv_download_back);
        mSearch = (ImageView)dialog.findViewById(R.id.search);
        mBrowseRecyclerView = (RecyclerView) dialog.findViewById(R.id.tv_list);
    }

    public ToupingSelectTVDialog(Activity context, List<ProgramEntity> mEntityList, int posion, PlayerCore mPlayerCore,
                                 OnCustomDialogListener mCustomDialogListener) {
        mContext = context;
        // With a null or empty program list the constructor stops here and dialog stays null, so
        // show() does nothing, isShow() returns false and dismissDialog() is a no-op.
        if(mEntityList == null || mEntityList.size()<1){
            return;
        }
        this.mEntityList = mEntityList;
        index = posion;
        if(mPlayerCore!=null){
            this.mPlayerCore = mPlayerCore;
            // The success path casts the returned URL with the same type and screen code as direct
            // playback; a failure is only logged.
            mPlayerCore.setShadowSourceListenr( new SdkListener.SdkShadowSourceListenr(){
                //返回乐播URL
                @Override
                public void onGetURLSuccess(int definition,String url) {
                    Log.d(TAG, "onGetURLSuccess url=" + url + " ,definition=" + definition);
                    playNetMedia(url, 102 ,mScreencode);

                }

                //返回乐播URL失败
                @Override
                public void onGetURLFailed(int Definition) {
                    Log.d(TAG, "onGetURLFailed definition=" + Definition);

                }});
        }
        // Order matters: content view before initView, and mList allocated before initDatas,
        // because the adapter wraps it; initLelinkManager must precede brower() because it sets
        // mLelinkServiceManager.
        dialog = new Dialog(mContext,R.style.MyToupingDialogStyle);
        dialog.setContentView(R.layout.activity_touping_dlg);
        dialog.setCancelable(true);
        mOnCustomDialogListener = mCustomDialogListener;
        initView();
        mList = new ArrayList<>();

        initLelinkManager();
        initLisenter();
        initDatas();

        // Both pivots are 0.5 relative to the view, so the icon spins in place.
        rotate = new RotateAnimation(0f, +360f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        rotate.setDuration(1 * 1000);
        rotate.setFillAfter(true);

        // The service manager is app-wide, so the browse listener is detached on dismiss to stop
        // callbacks touching this dialog's views; show() re-attaches it.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mLelinkServiceManager.stopBrowse();
                mLelinkServiceManager.setOnBrowseListener(null);
                if (mOnCustomDialogListener != null) {
                    mOnCustomDialogListener.onDimiss();
                }
            }
        });

        brower();
    }

    /**
     * Runs again on every browse callback: the layout manager is kept, but a new adapter is built
     * around the current mList.
     */
    private void initDatas(){

        //实例化LinearLayoutManager
        if(linearLayoutManager == null) {
            // The layout manager is built with the application context rather than the activity.
            linearLayoutManager = new LinearLayoutManager(BaseApplication.INSTANCE, LinearLayoutManager.VERTICAL, false);
        }

        //给RecyclerView设置布局管理器
        mBrowseRecyclerView.setLayoutManager(linearLayoutManager);

        mBrowseAdapter = new BrowseAdapter(mContext, mList);
        mBrowseRecyclerView.setAdapter(mBrowseAdapter);

        //监听
        mBrowseAdapter.setOnItemClickListener(new BrowseAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position, LelinkServiceInfo info) {
                // The result arrives later through connectListener; mSelectInfo is set right after
                // so the item highlight can follow.
                connect(info);

                mSelectInfo = info;

                //当选中之后，应给设备设置item动态，这里即是给选中的item设置背景
                mBrowseAdapter.setSelectInfo(info);
                mBrowseAdapter.notifyDataSetChanged();
            }
        });


    }

    /*
     * 第一步
     * 连接设备
     */
    private void connect(LelinkServiceInfo info) {
        LogUtil.e(TAG, "connect click:" + info.getName());

        // lelinkPlayer is created in initLelinkManager, so the toast shows only if that step did
        // not run.
        if (lelinkPlayer != null) {

            LogUtil.e(TAG, "start connect:" + info.getName());

            lelinkPlayer.connect(info);
        } else {
            Utils.setToast(mContext, "未初始化或未选择设备",20);
        }
    }

    /**
     * Fetches the app-wide manager, so setting the browse listener here replaces any listener
     * another screen had set. It then starts discovery, creates the player bound to the activity,
     * and wires its connect and player listeners with volume 30.
     */
    private void initLelinkManager() {
        //投屏的核心对象，通过此处获取设备列表
        mLelinkServiceManager = BaseApplication.INSTANCE.getLeLinkServiceManager();

        mLelinkServiceManager.setOnBrowseListener(browserListener);
        //搜索服务
        mLelinkServiceManager.browse(0);
        //Connect to the Player
        lelinkPlayer = new LelinkPlayer(mContext);

        lelinkPlayer.setConnectListener(connectListener);//初始化监听连接
        lelinkPlayer.setPlayerListener(playerListener);
        lelinkPlayer.setVolume(30);
    }

    private void brower() {
        // Repeats discovery with the same argument used in initLelinkManager.
        mLelinkServiceManager.browse(0);
    }

    //扫描设备回调
    private IBrowseListener browserListener = new IBrowseListener() {
        @Override
        public void onBrowse(int action, List<LelinkServiceInfo> lelinkServiceInfos) {
            LogUtil.e(TAG, "list " + lelinkServiceInfos.size());
            mList = lelinkServiceInfos;
            mSearch.post(new Runnable() {
                @Override
                public void run() {
                    initDatas();
                    if(mSearch != null && mSearch.getAnimation() != null)
                        mSearch.startAnimation(rotate);
                }
            });
        }
    };

    IConnectListener connectListener = new IConnectListener() {
        @Override
        public void onConnect(LelinkServiceInfo lelinkServiceInfo, int i) {
            LogUtil.e(TAG,"连接成功");

            mSearch.post(new Runnable() {
                @Override
                public void run() {
                    mRelTp.setVisibility(View.GONE);
                    play();
                    showToupingCrtl();
                }
            });
        }

        @Override
        public void onDisconnect(LelinkServiceInfo lelinkServiceInfo, int i, int i1) {
            LogUtil.e(TAG,"未连接");
        }
    };

    ILelinkPlayerListener playerListener = new ILelinkPlayerListener() {
        @Override
        public void onStart() {
            LogUtil.e(TAG, "开始播放");
        }

        @Override
        public void onPause() {
        }

        @Override
        public void onCompletion() {
            index += 1;
            play();
        }

        @Override
        public void onStop() {
        }

        @Override
        public void onError(int what, int extra) {
        }

        @Override
        public void onInfo(int what, int extra) {
        }

        @Override
        public void onLoading() {

            mSearch.post(new Runnable() {
                @Override
                public void run() {
                    Utils.setToast(mContext, "正在加载....",20);
                }
            });
        }

        @Override
        public void onPositionUpdate(long duration, long position) {
        }

        @Override
        public void onSeekComplete(int position) {
        }

        @Override
        public void onVolumeChanged(float percent) {
        }
    };

    /**
     * 发送数据
     */
    private void play() {

        //播放器未初始化
        if (lelinkPlayer == null) {
            Utils.setToast(mContext, "未初始化或未选择设备",20);
            return;
        }

        // Guards run in order: player exists, a device is connected, and the program list is
        // non-empty; each failure shows a toast and returns.
        List<LelinkServiceInfo> connectInfos = lelinkPlayer.getConnectLelinkServiceInfos();
        if (connectInfos == null || connectInfos.isEmpty()) {

            Utils.setToast(mContext, "请先连接设备",20);
            return;
        }

        //判断播放列表是否有值
        if (mEntityList == null || mEntityList.size() < 1) {
            Utils.setToast(mContext, "无可播放的资源",20);
            return;
        }

        if (mPlayerCore != null) {
            // Equivalent to index >= size; with 3 entries, an index of 3 becomes 0.
            if (index > mEntityList.size() || index == mEntityList.size())
                index = 0;

            String videoId = mEntityList.get(index).getVideourl();
            LogUtil.e(TAG, "videoId " +  videoId);
            // Returns nothing here; the URL arrives in onGetURLSuccess, which calls playNetMedia.
            mPlayerCore.obtainDlnaURL(videoId, 1, "");
        } else {
            if (index > mEntityList.size() || index == mEntityList.size())
                index = 0;

            url = mEntityList.get(index).getVideourl();
            LogUtil.e(TAG, "url" +  url);
            playNetMedia(url, 102 ,mScreencode);
        }
    }

    /**
     * Reuses one LelinkPlayerInfo, overwriting type, URL and option on each call before setting it
     * as the source and starting.
     */
    private void playNetMedia(String url,int type,String mScreencode) {
        if (lelinkPlayerInfo == null) {
            lelinkPlayerInfo = new LelinkPlayerInfo();
        }
        lelinkPlayerInfo.setType(type);
        lelinkPlayerInfo.setUrl(url);
        lelinkPlayerInfo.setOption(65542, mScreencode);
        lelinkPlayer.setDataSource(lelinkPlayerInfo);
        lelinkPlayer.start();
    }

    private void showToupingCrtl() {
        if (mTpDialog == null) {
            // The device name is captured once, so the dialog is rebuilt only after onChgTV sets
            // mTpDialog to null.
            mTpDialog = new ToupingDialog(mContext, mSelectInfo.getName(),new ToupingDialog.OnCustomDialogListener(){

                @Override
                public void onDimiss() {

                }

                @Override
                public void onChgTV() {
                    // Shows the list again and disconnects every device in mList so another can be
                    // chosen.
                    mRelTp.setVisibility(View.VISIBLE);
                    for (LelinkServiceInfo info : mList) {
                        lelinkPlayer.disConnect(info);
                    }
                    mTpDialog.dismissDialog();
                    mTpDialog = null;
                }

                @Override
                public void onExitTouping() {
                    for (LelinkServiceInfo info : mList) {
                        lelinkPlayer.disConnect(info);
                    }
                    mTpDialog.dismissDialog();
                    mRelTp.setVisibility(View.VISIBLE);

                    // If this dialog is showing, dismissDialog() fires the dismiss listener, which
                    // calls onDimiss; if hidden, dismissal does nothing, so onDimiss is called
                    // directly here instead, and it is called once either way.
                    if (mOnCustomDialogListener != null && !isShow()) {
                        mOnCustomDialogListener.onDimiss();
                    }

                    dismissDialog();
                }
            });
        }
        mTpDialog.show();
    }

    /**
     * Called when the dialog is dismissed or casting is exited while this dialog is hidden.
     */
    public interface OnCustomDialogListener {
        public void onDimiss();
    }

    private OnCustomDialogListener mOnCustomDialogListener;

    public boolean isShow() {
        boolean isShow = false;
        if (dialog != null) {
            isShow = dialog.isShowing();
        }
        return isShow;
    }

    public void show() {
        try {
            if (dialog != null) {
                // Re-attaches the browse listener that onDismiss removed and restarts discovery
                // before showing.
                mLelinkServiceManager.setOnBrowseListener(browserListener);
                brower();
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismissDialog() {
        try {
            // Only a showing dialog is dismissed; exceptions are printed rather than thrown.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
