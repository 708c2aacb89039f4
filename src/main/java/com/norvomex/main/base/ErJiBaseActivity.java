/*
 * Base activity that wraps each subclass layout in a shared frame holding a loading view and an
 * error view with a refresh tap target, and switches among three states: loading, content and
 * error. Calling setContentView inflates both layouts, starts the loading animation, hides the
 * content and resolves the ViewModel, so the state methods and viewModel depend on it having run.
 * From onCreate to onDestroy the instance is registered on the default EventBus and turns network
 * EventMsg posts into netok or netfail calls, which subclasses override along with onRefresh.
 */
package com.norvomex.main.base;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.ViewModelProviders;

import com.norvomex.main.event.EventMsg;
import com.norvomex.main.util.ClassUtil;
import com.norvomex.main.util.LogUtil;
import com.norvomex.main.util.PerfectClickListener;
import com.dorronex.xbldhw.R;
import com.dorronex.xbldhw.databinding.ActivityErjiBaseBinding;

import java.util.List;

import me.jessyan.autosize.AutoSize;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 基类：通过DataBinding+ViewModel实现MVVM模式。
 * @param <VM> viewModel
 * @param <SV> bindingView
 */
public class ErJiBaseActivity<VM extends AndroidViewModel, SV extends ViewDataBinding> extends AppCompatActivity {

    private static final String TAG = "ErJiBaseActivity";
    /**
     * Binding of the subclass layout given to setContentView; its root is the content the state
     * methods show or hide.
     */
    protected SV bindingView;
    protected VM viewModel;
    /**
     * Binding of the shared frame, whose container holds bindingView's root.
     */
    protected ActivityErjiBaseBinding mBaseBinding;
    /**
     * True only between onResume and onPause.
     */
    protected boolean mIsActive;
    private AnimationDrawable mAnimationDrawable;
    private View loadingView;
    private View refresh;

    /**
     * The return type is inferred at the call site, so assigning to a mismatched view type fails
     * with ClassCastException there.
     */
    protected <T extends View> T getView(int id){
        return findViewById(id);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Any exception from super.onCreate or EventBus registration is logged and rethrown, so
        // the activity does not carry on half-initialised.
        try {
            super.onCreate(savedInstanceState);
            EventBus.getDefault().register(this);
        } catch (Exception e) {
            LogUtil.e(TAG, e.toString());
            throw e;
        }
    }

    @Override
    protected void onStart() {
        LogUtil.i(TAG, "the method onStart is run." );
        super.onStart();
    }

    @Override
    protected void onStop() {
        LogUtil.i(TAG, "the method onStop is run." );
        super.onStop();
    }

    @Override
    public void setContentView(int layoutResID) {
        LogUtil.i(TAG, "the method setContentView is run." );
        // The frame and the subclass layout are inflated with no parent and joined by hand, the
        // child stretched to fill the container.
        mBaseBinding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.activity_erji_base, null, false);
        bindingView = DataBindingUtil.inflate(getLayoutInflater(), layoutResID, null, false);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        bindingView.getRoot().setLayoutParams(params);
        RelativeLayout container = mBaseBinding.getRoot().findViewById(R.id.container);
        container.addView(bindingView.getRoot());

        // The window content must be set before the findViewById lookups below, which search the
        // window and would otherwise find neither vs_loading nor ll_error_refresh.
        getWindow().setContentView(mBaseBinding.getRoot());

        // 初始化载入View
        ViewStub vsLoading  = (ViewStub) findViewById(R.id.vs_loading);
        // Inflating the ViewStub replaces it with the loading layout; the returned view is kept
        // for the state methods.
        loadingView = vsLoading.inflate();

        refresh = getView(R.id.ll_error_refresh);
        ImageView imageView = loadingView.findViewById(R.id.img_progress);
        mAnimationDrawable = (AnimationDrawable) imageView.getDrawable();
        // The animation starts at once, matching the loading state the screen opens in.
        if(mAnimationDrawable != null && !mAnimationDrawable.isRunning()) {
            mAnimationDrawable.start();
        }
        // Tapping the error view goes back to the loading state, then calls onRefresh, which
        // subclasses override to retry.
        refresh.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                showLoading();
                onRefresh();
            }
        });
        // Content starts hidden; a subclass must call showContentView or showError to leave the
        // loading state.
        bindingView.getRoot().setVisibility(View.GONE);
        // Resolved last, so viewModel is set by the time setContentView returns.
        initViewModel();
    }

    @Override
    protected void onResume() {
        LogUtil.i(TAG, "the method onResume is run." );
        super.onResume();
        mIsActive = true;
    }

    @Override
    protected void onPause() {
        LogUtil.i(TAG, "the method onPause is run." );
        super.onPause();
        mIsActive = false;
    }

    private void initViewModel() {
        LogUtil.i(TAG, "the method initViewModel is run." );
        // ClassUtil.getViewModel may return null, in which case viewModel stays null.
        Class cls = ClassUtil.getViewModel(this);
        if(cls != null) {
            // ViewModelProviders scopes the instance to this activity, so the same object comes
            // back after a configuration change.
            viewModel = (VM) ViewModelProviders.of(this).get(cls);
        }
    }

    /**
     * Each of the three state methods shows one of loading, content and error and hides the other
     * two; the visibility checks skip calls that would change nothing.
     */
    protected void showLoading() {
        LogUtil.i(TAG, "the method showLoading is run." );
        if(loadingView != null && loadingView.getVisibility() != View.VISIBLE) {
            loadingView.setVisibility(View.VISIBLE);
        }
        // Requires setContentView to have run, since mAnimationDrawable, bindingView and refresh
        // are set there.
        if(!mAnimationDrawable.isRunning()){
            mAnimationDrawable.start();
        }
        if(bindingView.getRoot().getVisibility() != View.GONE) {
            bindingView.getRoot().setVisibility(View.GONE);
        }
        if(refresh.getVisibility() != View.GONE) {
            refresh.setVisibility(View.GONE);
        }
    }

    protected void showContentView() {
        LogUtil.i(TAG, "the method showContentView is run." );
        if(loadingView != null && loadingView.getVisibility() != View.GONE) {
            loadingView.setVisibility(View.GONE);
        }
        if(mAnimationDrawable.isRunning()){
            mAnimationDrawable.stop();
        }
        if(refresh.getVisibility() != View.GONE) {
            refresh.setVisibility(View.GONE);
        }
        if(bindingView.getRoot().getVisibility() != View.VISIBLE) {
            bindingView.getRoot().setVisibility(View.VISIBLE);
        }
    }

    protected void showError() {
        LogUtil.i(TAG, "the method showError is run." );
        if(loadingView != null && loadingView.getVisibility() != View.GONE) {
            loadingView.setVisibility(View.GONE);
        }
        if(mAnimationDrawable.isRunning()){
            mAnimationDrawable.stop();
        }
        if(refresh.getVisibility() != View.VISIBLE) {
            refresh.setVisibility(View.VISIBLE);
        }
        if(bindingView.getRoot().getVisibility() != View.GONE) {
            bindingView.getRoot().setVisibility(View.GONE);
        }
    }

    protected void netfail() {
        LogUtil.i(TAG, " netfail ." );
    }

    protected void netok() {
        LogUtil.i(TAG, " netok ." );
    }

    protected void onRefresh() {
        LogUtil.i(TAG, "the method onRefresh is run." );
    }

    @Override
    public void onDestroy() {
        LogUtil.i(TAG, "the method onDestroy is run." );
        // getClass is final, so super.getClass() returns the runtime class and a subclass instance
        // logs its own name, not ErJiBaseActivity.
        LogUtil.i(TAG, "the method onDestroy is run. the parentClass is " + super.getClass().getName());
        super.onDestroy();
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onAttachedToWindow() {
        LogUtil.i(TAG, "the method onAttachedToWindow is run." );
        super.onAttachedToWindow();
    }

    /**
     * Delivered on the main thread for every EventMsg posted while this instance is registered,
     * paused or not.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dispatchEventMsg(EventMsg msg) {
        LogUtil.i(TAG, "the method dispatchEventMsg is run." );
        String eventMsg;
        if(msg == null ) {
            return;
        }
        eventMsg = msg.getEventName();
        // Both connectivity names lead to netok and network_unavailable to netfail; any other name
        // is ignored.
        switch (eventMsg){
            case "network_available":
            case "mobile_net_available":
                netok();
                break;
            case "network_unavailable":
                netfail();
        }
    }

    /**
     * getRunningTasks(1) asks only for the top task, and on recent Android versions it reports
     * just the caller's own tasks.
     */
    private boolean isTopActivity(String cmdName) {
        LogUtil.i(TAG, "the method isTopActivity is run." );
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        if(am == null) {
            return false;
        }
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = am.getRunningTasks(1);
        if(runningTaskInfos == null || runningTaskInfos.size() == 0) {
            return false;
        }
        // ComponentName.toString gives the form ComponentInfo{package/class}, so this is a
        // substring test: cmdName MainActivity also matches a class named MainActivityNew.
        String cmpNameTemp = runningTaskInfos.get(0).topActivity.toString();
        if(cmpNameTemp == null) {
            return false;
        }
        return cmpNameTemp.contains(cmdName);
    }

    protected void toolBarLeftOnClick(View view) {
        LogUtil.i(TAG, "the method toolBarLeftOnClick is run." );
    }

    protected void toolBarRightOnClick(View view) {
        LogUtil.i(TAG, "the method toolBarRightOnClick is run." );
    }

    public void showToastTip(String tip) {
        LogUtil.i(TAG, "the method showToastTip is run." );
        // Null and empty tips are dropped without a toast.
        if(tip != null && !"".equals(tip)) {
            Toast.makeText(this, tip, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // 检测屏幕的方向：纵向或横向
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) { // 当前为横屏
            LogUtil.e(TAG, "横屏");
            // 重新计算与适配
            AutoSize.autoConvertDensityOfGlobal(this);

        } else {
            LogUtil.e(TAG, "竖屏");
        }
    }

}
