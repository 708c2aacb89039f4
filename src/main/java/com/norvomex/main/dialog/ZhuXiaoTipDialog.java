/*
 * Shows a full-screen confirmation for cancelling the account tied to a phone number and a
 * verification code. Confirming checks that both are present and that the number passes
 * Utils.isMoblieNum. It then calls ApiRequests.startHwZhuXiao when the application's
 * isHuaweiPreload flag is set, and ApiRequests.startZhuXiao otherwise. Success shows a toast,
 * sends the local broadcast ACTION_ZHUXIAO_SUCCESS_RESULT and dismisses, while failure shows the
 * returned message and dismisses. Cancel simply dismisses.
 */
package com.norvomex.main.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.norvomex.main.BaseApplication;
import com.norvomex.main.model.WxUserinfo;
import com.norvomex.main.network.ApiRequests;
import com.norvomex.main.util.LogUtil;
import com.norvomex.main.util.Utils;
import com.dorronex.xbldhw.R;

import okhttp3.MediaType;

public class ZhuXiaoTipDialog extends DialogFragment implements View.OnClickListener {
    public static final String TAG = "ZhuXiaoTipDialog";
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");


    private TextView mIvSure;
    private TextView mIvCancel;
    /**
     * Filled by the two-argument constructor or, after recreation, from the arguments in onCreate.
     * startZhuXiao strips spaces from both in place.
     */
    private String phone;
    private String code;
    private WxUserinfo wxUserinfo;

    private OnClickListener mOnClickListener;
    private ZhuXiaoYzmGuoqiDialog mGuoqiDlg;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments overwrite the fields, so a recreated instance gets back the values the
        // two-argument constructor stored.
        if (getArguments() != null) {
            phone = getArguments().getString("phone");
            code = getArguments().getString("code");
        }
    }

    @Nullable
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    /** Android recreates the dialog through this constructor; phone and code come back from its arguments. */
    public ZhuXiaoTipDialog() {
    }

    /**
     * Phone and code are kept in the fields and in the arguments, so they survive a recreated screen.
     */
    public ZhuXiaoTipDialog(String phone, String code)
    {
        this.phone = phone;
        this.code = code;
        Bundle args = new Bundle();
        args.putString("phone", phone);
        args.putString("code", code);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Outside touches are ignored but the back key still cancels, so the user chooses with the
        // two buttons or with back.
        getDialog().setCanceledOnTouchOutside(false);
        setCancelable(true);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.color_dialog_bg)));

        View view = inflater.inflate(R.layout.zhuxiao_tip_dlg, null);
        initView(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // Stretches the window to fill the screen in both directions, overriding the
                // default dialog size.
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }

        }
    }

    private void initView(View view) {
        mIvSure = view.findViewById(R.id.tv_sure);
        mIvCancel = view.findViewById(R.id.tv_cancel);
        mIvSure.setClickable(true);
        mIvSure.setOnClickListener(this);
        mIvCancel.setClickable(true);
        mIvCancel.setOnClickListener(this);

        mGuoqiDlg = new ZhuXiaoYzmGuoqiDialog();

    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        switch (viewId) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_sure:
                startZhuXiao();
                break;
            default:
                break;
        }
    }

    private void startZhuXiao(){
        // An empty phone or code stops here with a toast, and no request is made.
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code)) {
            Utils.setToastCenter(getContext(),"亲，没有填完整哦");
            return;
        }

        // Spaces are removed before the mobile check. Because the fields themselves are updated, a
        // second tap sends the same compacted values.
        phone = phone.replace(" ","");
        code = code.replace(" ","");

        if (!Utils.isMoblieNum(phone)) {
            Utils.setToastCenter(getContext(),"亲，不是正确的手机号码");
            return;
        }

        // The application flag picks between two endpoints, and both branches handle their
        // callbacks the same way.
        if(BaseApplication.INSTANCE.isHuaweiPreload())
        {
            ApiRequests.startHwZhuXiao(phone, code, new ApiRequests.OnZhuXiaoinfoCallBack() {
                @Override
                public void onSucess() {
                    // When the fragment is detached, the broadcast still goes out through the
                    // application context so listeners learn of the success, but no toast or
                    // dismiss happens.
                    if (getActivity() == null) {
                        LocalBroadcastManager.getInstance(BaseApplication.INSTANCE).sendBroadcast(new Intent("ACTION_ZHUXIAO_SUCCESS_RESULT"));
                        return;
                    }
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Runs on the main thread: a toast, then the broadcast through the
                            // activity's LocalBroadcastManager, then dismiss.
                            Utils.setToastCenter(getContext(),"注销成功");
                            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("ACTION_ZHUXIAO_SUCCESS_RESULT"));
                            dismiss();
                        }
                    });
                }

                @Override
                public void onFailed(String msg) {
                    // A failure that arrives after detaching is dropped without any message.
                    if (getActivity() == null) {
                        return;
                    }
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A failure also closes the dialog, so a retry needs the confirmation
                            // to be opened again.
                            Utils.setToastCenter(getContext(), msg);
                            dismiss();
                        }
                    });
                }
            });
        }else {
            // Same handling as the branch above; only the request call differs.
            ApiRequests.startZhuXiao(phone, code, new ApiRequests.OnZhuXiaoinfoCallBack() {
                @Override
                public void onSucess() {
                    if (getActivity() == null) {
                        LocalBroadcastManager.getInstance(BaseApplication.INSTANCE).sendBroadcast(new Intent("ACTION_ZHUXIAO_SUCCESS_RESULT"));
                        return;
                    }
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Utils.setToastCenter(getContext(), "注销成功");
                            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("ACTION_ZHUXIAO_SUCCESS_RESULT"));
                            dismiss();
                        }
                    });
                }

                @Override
                public void onFailed(String msg) {
                    if (getActivity() == null) {
                        return;
                    }
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Utils.setToastCenter(getContext(), msg);
                            dismiss();
                        }
                    });
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void show(FragmentManager manager, @Nullable String tag) {
        try {
            // Removing this fragment first keeps a repeated show on the same instance from adding
            // it twice. Any exception is only logged, and then the dialog is not shown.
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.remove(this).commit();
            super.show(manager, tag);
        } catch (Exception e) {
            LogUtil.e(TAG,e.getMessage());
        }
    }

    public interface OnClickListener {
        void sure();

        void cancel();
    }

    public OnClickListener getOnClickListener() {
        return mOnClickListener;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }
}
