/*
 * Shows a styled two-button Dialog from the version_two_buttons layout, using the same button ids
 * and callback flow as the force-use network tip. A click calls onLeftButton for
 * tv_force_cancle_id or onRightButton for tv_force_goon_use_id, then dismisses. Every dismissal
 * reaches onDimiss through the dialog's dismiss listener. setButtonText lets callers relabel both
 * buttons after construction.
 */
package com.norvomex.main.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import com.dorronex.xbldhw.R;

public class VersionTipDialog {

	private Dialog dialog;
	private Context mContext;
	private boolean flag;
	private OnCustomDialogListener mOnCustomDialogListener;
	/**
	 * One handler serves both buttons, and the callback is invoked before dismiss.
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
			// Runs after any click, so the dialog closes even when no listener is set.
			dialog.dismiss();
		}
	};
	private Button mLeftSure;
	private Button mRightcancel;

	public void setOnCustomDialogListener(OnCustomDialogListener l) {
		mOnCustomDialogListener = l;
	}

	/**
	 * The layout must contain both button ids, otherwise the casts yield null and the listener
	 * setup throws.
	 */
	public VersionTipDialog(Context context, OnCustomDialogListener l) {
		this.mContext = context;
		dialog = new Dialog(mContext, R.style.MyDialogStyle);
		dialog.setContentView(R.layout.version_two_buttons);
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
	 * Calling show again while visible first dismisses, which fires onDimiss, and then shows it
	 * anew. Errors are only printed.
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
