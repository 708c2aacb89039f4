package com.norvomex.main.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.dorronex.xbldhw.R;

/**
 * Redeem-code (激活码) dialog: the redeem button hands the typed code to onDuihuan (the caller
 * closes the dialog and sends it); every close reports onDimiss.
 */
public class JiHuomaDialog {

	private Dialog dialog;
	private Context mContext;
	private EditText mCodeEdit;
	private OnCustomDialogListener mOnCustomDialogListener;

	public JiHuomaDialog(Context context, OnCustomDialogListener l) {
		this.mContext = context;
		this.mOnCustomDialogListener = l;
		dialog = new Dialog(mContext, R.style.MyDialogStyle);
		dialog.setContentView(R.layout.dialog_jihuoma_layout);
		mCodeEdit = (EditText) dialog.findViewById(R.id.et_jihuoma);
		dialog.findViewById(R.id.btn_jihuoma_duihuan).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				String code = mCodeEdit.getText().toString().trim();
				if (TextUtils.isEmpty(code)) {
					Toast.makeText(mContext, "请输入激活码", Toast.LENGTH_SHORT).show();
				} else if (mOnCustomDialogListener != null) {
					mOnCustomDialogListener.onDuihuan(code);
				}
			}
		});
		dialog.findViewById(R.id.btn_jihuoma_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		});
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialogInterface) {
				if (mOnCustomDialogListener != null) {
					mOnCustomDialogListener.onDimiss();
				}
			}
		});
	}

	/** Opens with an empty field: the dialog is reused, a code once sent is not shown again. */
	public void show() {
		try {
			mCodeEdit.setText("");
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
		public void onDuihuan(String code);

		public void onDimiss();
	}
}
