/*
 * Wraps a plain Dialog used while casting. The constructor builds it with the TV name and wires
 * both buttons to this class. show and dismissDialog swallow window errors, and clicks and closing
 * are passed to the listener. The buttons do not close the dialog themselves, so the listener
 * decides whether it stays up.
 */
package com.norvomex.main.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.dorronex.xbldhw.R;

/**
 * 投屏中的控制框：显示所连电视的名字，可切换设备或退出投屏；每次关闭都回调 onDimiss。
 */
public class ToupingDialog implements View.OnClickListener {
	private Dialog dialog;
	private OnCustomDialogListener mOnCustomDialogListener;

	public ToupingDialog(Context context, String tvName, OnCustomDialogListener l) {
		dialog = new Dialog(context, R.style.MyToupingDialogStyle);
		dialog.setContentView(R.layout.touping_ctrl_dlg);
		((TextView) dialog.findViewById(R.id.tv_touping_name)).setText("正在投屏到：" + tvName);
		dialog.findViewById(R.id.btn_chg_tv).setOnClickListener(this);
		dialog.findViewById(R.id.btn_exit_touping).setOnClickListener(this);
		this.mOnCustomDialogListener = l;
		// Fires on every dismissal, whether it comes from dismissDialog or any other way the
		// dialog closes.
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialogInterface) {
				if (mOnCustomDialogListener != null) {
					mOnCustomDialogListener.onDimiss();
				}
			}
		});
	}

	public void show() {
		// Catches failures such as showing the dialog after the host window is gone.
		try {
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

	@Override
	public void onClick(View view) {
		// With a null listener, both buttons do nothing.
		if (mOnCustomDialogListener == null) {
			return;
		}
		if (view.getId() == R.id.btn_chg_tv) {
			mOnCustomDialogListener.onChgTV();
		} else if (view.getId() == R.id.btn_exit_touping) {
			mOnCustomDialogListener.onExitTouping();
		}
	}

	public interface OnCustomDialogListener {
		public void onDimiss();

		public void onChgTV();

		public void onExitTouping();
	}
}
