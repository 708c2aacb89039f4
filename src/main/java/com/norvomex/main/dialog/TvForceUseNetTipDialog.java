/*
 * Wraps a styled two-button Dialog and reports the user's choice to an OnCustomDialogListener. The
 * constructor inflates the layout, finds both buttons and sends their clicks to one shared
 * handler. Each click calls onLeftButton or onRightButton and then dismisses. Every dismissal,
 * whether from a button or not, ends in onDimiss. The listener may be null or replaced at any
 * time, because each callback checks it when it fires.
 */
package com.norvomex.main.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import com.dorronex.xbldhw.R;

public class TvForceUseNetTipDialog {

	private Dialog dialog;
	private Context mContext;
	private boolean flag;
	private OnCustomDialogListener mOnCustomDialogListener;
	/**
	 * Both buttons share this handler. The button callback runs before dismiss, so a listener gets
	 * onLeftButton or onRightButton first and onDimiss after it.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {

		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.tv_force_cancle_id:
				if (mOnCustomDialogListener != null) {
					mOnCustomDialogListener.onLeftButton();
				}
				break;
			case R.id.tv_force_goon_use_id:
				if (mOnCustomDialogListener != null) {
					mOnCustomDialogListener.onRightButton();
				}
				break;
			}
			// Runs for any clicked view, including ids not matched above.
			dialog.dismiss();
		}
	};
	private Button mLeftSure;
	private Button mRightcancel;

	public void setOnCustomDialogListener(OnCustomDialogListener l) {
		mOnCustomDialogListener = l;
	}

	/**
	 * The button lookups need the layout to hold both ids, or findViewById returns null and the
	 * setOnClickListener calls below throw.
	 */
	public TvForceUseNetTipDialog(Context context, OnCustomDialogListener l) {
		this.mContext = context;
		dialog = new Dialog(mContext, R.style.MyDialogStyle);
		dialog.setContentView(R.layout.tv_force_use_usenet_two_buttons);
		this.mOnCustomDialogListener = l;
		mLeftSure = (Button) dialog.findViewById(R.id.tv_force_cancle_id);
		mRightcancel = (Button) dialog.findViewById(R.id.tv_force_goon_use_id);

		mLeftSure.setOnClickListener(clickListener);
		mRightcancel.setOnClickListener(clickListener);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialogInterface) {
				if (mOnCustomDialogListener != null) {
					mOnCustomDialogListener.onDimiss();
				}
			}
		});
	}

	public void setButtonText(String left, String right) {
		mLeftSure.setText(left);
		mRightcancel.setText(right);
	}

	/**
	 * Dismissing first means that calling show on a dialog already showing fires onDimiss before
	 * it reappears. Failures from the window are printed and dropped.
	 */
	public void show() {
		try {
			dialog.dismiss();
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void dismissDialog() {
		try {
			dialog.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public interface OnCustomDialogListener {
		public void onLeftButton();

		public void onRightButton();

		public void onDimiss();
	}

}
