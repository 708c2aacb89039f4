/*
 * Fragment that inflates the fragment_kdh layout, shows its content view once the activity is
 * created, and releases the inherited ExoPlayer when its view is torn down.
 */
package com.norvomex.main.fragmenterji;

import android.os.Bundle;

import com.norvomex.main.base.ErJiBaseFragment;
import com.norvomex.main.util.LogUtil;
import com.norvomex.main.viewmodel.KDHViewModel;
import com.dorronex.xbldhw.R;
import com.dorronex.xbldhw.databinding.FragmentKdhBinding;

public class XZSFragment extends ErJiBaseFragment<KDHViewModel, FragmentKdhBinding> {

    private String TAG = XZSFragment.class.getSimpleName();

    @Override
    public int setContent() {
        return R.layout.fragment_kdh;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        showContentView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        releasePlayer();
    }

    /**
     * Runs after super.onDestroyView(); any exception from release is logged and swallowed so view
     * teardown still completes, and the logger and data-source factory fields are dropped only
     * when a player existed.
     */
    private void releasePlayer() {
        try {
            if (exoPlayer != null) {
                LogUtil.e(TAG, "Destory exoPlayer releasePlayer ");
                exoPlayer.release();

                eventLogger = null;
                mediaDataSourceFactory = null;
            }
        } catch (Exception ep) {
            LogUtil.e(TAG, "releasePlayer " + ep.getMessage());
        }
    }
}
