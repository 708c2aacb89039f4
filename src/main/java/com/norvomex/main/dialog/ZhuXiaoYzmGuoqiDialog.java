package com.norvomex.main.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * Tells that the account-deletion verification code has expired and a new one must be fetched.
 */
public class ZhuXiaoYzmGuoqiDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage("验证码已过期，请重新获取")
                .setPositiveButton("知道了", null)
                .create();
    }
}
