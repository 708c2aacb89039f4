/*
 * Wraps a styled two-button Dialog whose clicks are passed on to an OnCustomDialogListener. The
 * layout's tv_exit_sure_id button maps to onLeftButton and tv_exit_cancel_id to onRightButton.
 * After either callback the dialog dismisses itself, and the dismiss listener then calls onDimiss,
 * so the listener sees the button callback first. isShowing lets a caller check state before
 * calling show, which always dismisses first and then reshows.
 */
package com.norvomex.main.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import com.dorronex.xbldhw.R;

public class TvWifiChgDialog {

	private Dialog dialog;
	private Context mContext;
	private boolean flag;
	private OnCustomDialogListener mOnCustomDialogListener;
	/**
	 * Shared by both buttons; a null listener is skipped, but the dialog is still dismissed.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {

		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.tv_exit_sure_id:
				if (mOnCustomDialogListener != null) {
					mOnCustomDialogListener.onLeftButton();
				}
				break;
			case R.id.tv_exit_cancel_id:
				if (mOnCustomDialogListener != null) {
					mOnCustomDialogListener.onRightButton();
				}
				break;
			}
			// Dismissing here also triggers onDimiss through the listener set in the constructor.
			dialog.dismiss();
		}
	};
	private Button mLeftSure;
	private Button mRightcancel;

	public void setOnCustomDialogListener(OnCustomDialogListener l) {
		mOnCustomDialogListener = l;
	}

	/**
	 * Both ids must exist in tv_wifi_chg_two_buttons, or the setOnClickListener calls below throw
	 * on a null view.
	 */
	public TvWifiChgDialog(Context context, OnCustomDialogListener l) {
		this.mContext = context;
		dialog = new Dialog(mContext, R.style.MyDialogStyle);
		dialog.setContentView(R.layout.tv_wifi_chg_two_buttons);
		this.mOnCustomDialogListener = l;
		mLeftSure = (Button) dialog.findViewById(R.id.tv_exit_sure_id);
		mRightcancel = (Button) dialog.findViewById(R.id.tv_exit_cancel_id);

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
	 * On a dialog already showing, the dismiss makes onDimiss fire before it is shown again.
	 * Exceptions are printed and swallowed.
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

	/**
	 * Reads straight from the wrapped Dialog, which the constructor always creates.
	 */
	public boolean isShowing() {
		return dialog.isShowing();
	}

}
