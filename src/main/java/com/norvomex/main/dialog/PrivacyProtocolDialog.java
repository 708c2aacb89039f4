/*
 * Shows the privacy agreement in a DialogFragment with three tappable texts. The link opens
 * PrivacyActivity and leaves the dialog up, while agree and disagree go to the listener given to
 * setOnClickListener. With no listener, either choice simply closes the dialog.
 */
package com.norvomex.main.dialog;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.norvomex.main.PrivacyActivity;
import com.dorronex.xbldhw.R;

/**
 * 隐私协议弹窗：同意（closeDialog）或不同意（finishDialog）由调用方处理，必须二选一，返回键不关闭
 */
public class PrivacyProtocolDialog extends DialogFragment implements View.OnClickListener {

    private OnClickListener mOnClickListener;

    public interface OnClickListener {
        void closeDialog();

        void finishDialog();
    }

    public void setOnClickListener(OnClickListener listener) {
        mOnClickListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Blocks the back key and outside taps, so the user has to tap one of the texts.
        setCancelable(false);
        // Makes the window background transparent, so only the layout's own shape shows.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
        View view = inflater.inflate(R.layout.dialog_privacy_protocol, container, false);
        view.findViewById(R.id.tv_privacy_link).setOnClickListener(this);
        view.findViewById(R.id.tv_privacy_agree).setOnClickListener(this);
        view.findViewById(R.id.tv_privacy_disagree).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_privacy_link) {
            startActivity(new Intent(getActivity(), PrivacyActivity.class));
        } else if (mOnClickListener == null) {
            dismissAllowingStateLoss();
        } else if (id == R.id.tv_privacy_agree) {
            mOnClickListener.closeDialog();
        } else {
            // Any id other than the link and agree ends up here, which means the disagree text.
            mOnClickListener.finishDialog();
        }
    }

    /** 弹窗不再使用时断开回调 */
    public void onDestroyDialog() {
        mOnClickListener = null;
    }
}
