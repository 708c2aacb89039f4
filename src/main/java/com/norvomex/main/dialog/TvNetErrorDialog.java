/*
 * Shows a styled network error Dialog with a single close button, records a count event each time
 * it is shown, and reports every dismissal through OnCustomDialogListener.onDimiss. The class is
 * itself the click handler for close_btn, which only dismisses, so the dismiss listener is the one
 * path back to the caller.
 */
package com.norvomex.main.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import com.baidu.mobstat.StatService;
import com.dorronex.xbldhw.R;

public class TvNetErrorDialog implements View.OnClickListener {
	private Context mContext;
	private Dialog dialog;
	private Button mClose_btn;
	private boolean flag;
	private OnCustomDialogListener mOnCustomDialogListener;

	public void setOnCustomDialogListener(OnCustomDialogListener l) {
		mOnCustomDialogListener = l;
	}

	public TvNetErrorDialog(Context context, OnCustomDialogListener l) {
		this.mContext = context;
		dialog = new Dialog(mContext, R.style.MyDialogStyle);
		dialog.setContentView(R.layout.tv_net_error);
		mClose_btn = (Button) dialog.findViewById(R.id.close_btn);
		this.mOnCustomDialogListener = l;
		mClose_btn.setOnClickListener(this);

		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialogInterface) {
				if (mOnCustomDialogListener != null) {
					mOnCustomDialogListener.onDimiss();
				}
			}
		});
	}

	/**
	 * The event is recorded before show, so it is counted even if show then throws.
	 */
	public void show() {
		try {
			if (dialog != null) {
				StatService.onEvent(mContext, "network_failed_appear",
						" 网络提醒弹框出现的次数");
				dialog.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void dismissDialog() {
		try {
			if (dialog != null) {
				dialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only close_btn is wired to this handler; any other id falls through with no effect.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.close_btn:
			dismissDialog();
			break;
		}

	}

	public interface OnCustomDialogListener {
		public void onDimiss();
	}

}
