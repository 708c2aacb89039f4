package com.norvomex.main.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.baidu.mobstat.StatService;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the settings/user-centre fragments: onCreateView inflates getLayoutName() into mRootView
 * and binds the ButterKnife views (unbound in onDestroyView); init() runs once the view is created,
 * so getView() works there. getUiName() names the page for the statistics.
 */
public abstract class BaseFragment extends Fragment {

    protected View mRootView;
    protected Context mContext;
    private Unbinder mUnbinder;

    protected abstract int getLayoutName();

    protected abstract String getUiName();

    /** Asked of every page; all of them answer false, and the base shows no loading view. */
    protected abstract boolean isNeedShowLoadingView();

    protected abstract void init();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(getLayoutName(), container, false);
        mUnbinder = ButterKnife.bind(this, mRootView);
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(mContext, getUiName());
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(mContext, getUiName());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }
}
