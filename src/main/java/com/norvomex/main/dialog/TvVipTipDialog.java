/*
 * Presents a styled paid-content tip Dialog with a close image and a look button, and records a
 * StatService event when it is shown and on each click. Closing dismisses the dialog and so
 * reaches onDimiss through the dismiss listener. The look button only calls onLook and leaves the
 * dialog open, so the caller decides whether to dismiss it.
 */
package com.norvomex.main.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.baidu.mobstat.StatService;
import com.dorronex.xbldhw.R;

public class TvVipTipDialog implements View.OnClickListener {
	private Context mContext;
	private Dialog dialog;
	private ImageView mClose_btn;
	private Button mLook_btn;
	private boolean flag;
	private OnCustomDialogListener mOnCustomDialogListener;

	public void setOnCustomDialogListener(OnCustomDialogListener l) {
		mOnCustomDialogListener = l;
	}

	public TvVipTipDialog(Context context, OnCustomDialogListener l) {
		this.mContext = context;
		dialog = new Dialog(mContext, R.style.MyDialogStyle);
		dialog.setContentView(R.layout.tv_vip_tip_dlg);
		// Here close_btn is cast to ImageView, while the network error dialog treats the same id
		// as a Button.
		mClose_btn = (ImageView) dialog.findViewById(R.id.close_btn);
		mLook_btn = (Button) dialog.findViewById(R.id.look_id);
		this.mOnCustomDialogListener = l;
		mClose_btn.setOnClickListener(this);
		mLook_btn.setOnClickListener(this);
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
		try {
			if (dialog != null) {
				StatService.onEvent(mContext, "paid_guide_appear", "付费弹框出现次数");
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

	@Override
	public void onClick(View view) {

		switch (view.getId()) {
		case R.id.close_btn:
			// The trailing 1 is the event count passed to StatService, and it is recorded before
			// the dialog is dismissed.
			StatService.onEvent(mContext, "pay_close", "点击关闭", 1);
			dismissDialog();
			break;
		// Nothing is dismissed on this path, so onDimiss fires only if the listener or another
		// caller later closes the dialog.
		case R.id.look_id:
			StatService.onEvent(mContext, "pay_go_topay", "立即查看", 1);
			if (mOnCustomDialogListener != null) {
				mOnCustomDialogListener.onLook();
			}
			break;

		}

	}

	public interface OnCustomDialogListener {
		public void onLook();

		public void onDimiss();
	}

}
