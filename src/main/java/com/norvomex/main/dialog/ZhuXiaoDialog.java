/*
 * Runs a full-screen dialog where the user enters a phone number, asks for a verification code and
 * then moves on to a confirmation step. A tap on the get-code view checks the number, starts a
 * 60-second ButtonCountDownTimer and asks ApiRequests for a code. The timer's ticks and finish
 * call back into refreshButtonTime and recoverButton, which set the button's label and image. A
 * tap on next checks both fields, hands the cleaned phone and code to a new ZhuXiaoTipDialog and
 * dismisses this one. A tap on the outer area tears down the dialog and the timer through
 * destoryDialog.
 */
package com.norvomex.main.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.norvomex.main.network.ApiRequests;
import com.norvomex.main.util.LogUtil;
import com.norvomex.main.util.Utils;
import com.dorronex.xbldhw.R;

import java.lang.ref.WeakReference;

public class ZhuXiaoDialog extends DialogFragment implements View.OnClickListener {
    public static final String TAG = "ZhuXiaoDialog";

    /**
     * Set in onStart from getDialog(). destoryDialog nulls it after dismissing, and the next-step
     * branch dismisses through it.
     */
    public Dialog mDialog;
    private RelativeLayout mRel;
    private RelativeLayout mOutSideRel;
    private ImageView mIvNext;
    private TextView mBtnGetYZM;
    private EditText mEdPhone;
    private EditText mEdYZM;
    /**
     * Created in initView and cancelled in onDestroyView and destoryDialog. destoryDialog also
     * nulls it, and after that the get-code branch no longer starts a countdown.
     */
    private ButtonCountDownTimer mCountDownTimer;

    /**
     * Last values read from the two inputs. The next-step branch trims them and strips their inner
     * spaces before use.
     */
    private String mCode;
    private String mPhone;

    private OnClickListener mOnClickListener;
    private ZhuXiaoTipDialog mTipDlg;
    private ZhuXiaoYzmGuoqiDialog mGqDlg;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().setCancelable(true);
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.color_dialog_bg)));
        // Both inputs are emptied each time the window is shown, so a reshown instance does not
        // keep an earlier number or code.
        getDialog().setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                LogUtil.e(TAG,"setOnShowListener");
                cleanText();
            }
        });
        // Inflated without a parent. initView wires every click target before the view is
        // returned.
        View view = inflater.inflate(R.layout.dialog_zhuxiao_layout, null);
        initView(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        mDialog = getDialog();
        if (mDialog != null) {
            Window window = mDialog.getWindow();
            if (window != null) {
                // Stretches the window to fill the screen in both directions, overriding the
                // default dialog size.
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }

        // Each start drops any earlier tip-dialog reference and creates a fresh expiry dialog
        // instance.
        mTipDlg = null;
        mGqDlg = new ZhuXiaoYzmGuoqiDialog();
    }

    private void initView(View view) {
        mEdPhone = view.findViewById(R.id.sjh);
        mEdYZM = view.findViewById(R.id.yzm);


        mOutSideRel = view.findViewById(R.id.rel_outside);
        mOutSideRel.setOnClickListener(this);

        mBtnGetYZM = view.findViewById(R.id.tv_yzm_get);
        mBtnGetYZM.setOnClickListener(this);

        mIvNext = view.findViewById(R.id.next_step);
        mIvNext.setOnClickListener(this);
        //初始情况下下一步按钮不可以点击.
        mIvNext.setClickable(false);

        mRel = view.findViewById(R.id.rel_window);
        // rel_window also gets this listener, but onClick has no case for it, so its taps fall to
        // the default branch and do nothing.
        mRel.setOnClickListener(this);


        initSpecialData();
    }


    private void initSpecialData() {
        // Runs 60 000 ms with a tick every 1 000 ms, so the label counts down from about 60
        // seconds to the finish.
        mCountDownTimer = new ButtonCountDownTimer(60 * 1000, 1000, mDialog);
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        switch (viewId) {
            case R.id.tv_yzm_get:
                mPhone = mEdPhone.getText().toString();
                // Utils.isPhoneNumber returns 0 for an accepted number. Any other value is a
                // reason code for showPhoneErrorCode, and no request is sent.
                int checkPhone = Utils.isPhoneNumber(mPhone);
                if(checkPhone != 0)
                {
                    showPhoneErrorCode(checkPhone);
                    return;
                }
                // The button and the next image switch to their sent look before the request goes
                // out, so they change even if the request later fails.
                mBtnGetYZM.setBackgroundResource(R.mipmap.zhuxiao_yzm_send);
                mBtnGetYZM.setText("已发送");
                mIvNext.setImageResource(R.mipmap.zhuxiao_next_liang);
                if (mCountDownTimer != null) {
                    mCountDownTimer.start();
                }
                getVerifyCode(mPhone);//获取验证码逻辑
                break;
            case R.id.next_step:
            {
                //开始注销
                mCode = mEdYZM.getText().toString().trim();
                mPhone = mEdPhone.getText().toString().trim();
                // Codes shorter than four characters after trimming are rejected here, before any
                // phone check.
                if(TextUtils.isEmpty(mCode) || mCode.length() < 4) {
                    Utils.setToastCenter(getContext(),"请输入验证码");
                    return;
                }
                if (TextUtils.isEmpty(mPhone) || TextUtils.isEmpty(mCode)) {
                    Utils.setToastCenter(getContext(),"亲，没有填完整哦");
                    return;
                }

                // Inner spaces are removed after the emptiness checks, so the mobile check and the
                // tip dialog both see the compacted number.
                mPhone = mPhone.replace(" ","");
                mCode = mCode.replace(" ","");

                if (!Utils.isMoblieNum(mPhone)) {
                    Utils.setToastCenter(getContext(),"亲，不是正确的手机号码");
                    return;
                }
                // The tip dialog gets phone and code through its constructor, which also stores
                // them as arguments. This dialog is dismissed once the tip is shown.
                mTipDlg = new ZhuXiaoTipDialog(mPhone,mCode);
                mTipDlg.show(getFragmentManager(),"showZXTipdlg");
                mDialog.dismiss();
                break;
            }
            case R.id.rel_outside:
                destoryDialog();
                break;
            default:
                break;
        }
    }

    private void getVerifyCode(String phone)
    {
        Toast.makeText(getContext(),"获取验证码",Toast.LENGTH_LONG).show();
        // A value derived from the phone travels with it as a separate request parameter.
        String sTime = Utils.getPhoneEncode(phone);
        ApiRequests.getZhuXiaoCode(getActivity() ,phone,sTime,new ApiRequests.OnZhuXiaoinfoCallBack(){

            @Override
            public void onSucess() {
                // Results may arrive off the main thread. They are ignored once the fragment
                // is no longer attached.
                final FragmentActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity ,"已发送",Toast.LENGTH_LONG).show();
                        // Next step becomes clickable here once the server confirms the send.
                        // Every countdown tick also sets it clickable.
                        mIvNext.setClickable(true);
                    }
                });

            }

            @Override
            public void onFailed(String msg) {
                final FragmentActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The failure text from ApiRequests is shown as it arrives.
                        Toast.makeText(activity ,msg,Toast.LENGTH_LONG).show();
                    }
                });
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling here stops the ticks from updating views that have just been released.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    @Override
    public void show(FragmentManager manager, @Nullable String tag) {
        try {
            // Removing this fragment first keeps a repeated show on the same instance from adding
            // it twice. If the commit or the show throws, the error is only logged and nothing is
            // displayed.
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

    public void cleanText(){
        if(mEdPhone != null)
            mEdPhone.setText("");
        if(mEdYZM != null)
            mEdYZM.setText("");
    }

    /**
     * Maps a nonzero result of Utils.isPhoneNumber to a short toast: 1 means an empty number, 2 an
     * invalid one and 3 unexpected characters, and any other value gets a general prompt.
     */
    private void showPhoneErrorCode(int code) {
        String res;
        switch (code){
            case 1:
                res = "请先输入您的手机号码~";
                break;
            case 2:
                res =  "请输入正确的手机号码~";
                break;
            case 3:
                res = "输入手机号码中含有异常字符~";
                break;
            default:
                res =  "请正确输入手机号码~";
                break;
        }
        Toast.makeText(getContext(), res, Toast.LENGTH_SHORT).show();
    }


    public OnClickListener getOnClickListener() {
        return mOnClickListener;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    /**
     * Called on each tick with the whole seconds left. It disables the get-code button so no new
     * code can be requested while counting.
     */
    public void refreshButtonTime(int minress){
        if(mBtnGetYZM != null)
        {
            mBtnGetYZM.setClickable(false);
            mBtnGetYZM.setBackgroundResource(R.mipmap.zhuxiao_yzm_send);
            // For 45 300 ms remaining, the tick passes 45 and the label reads 45 followed by the
            // seconds unit.
            mBtnGetYZM.setText("" + minress + "秒");
            mIvNext.setImageResource(R.mipmap.zhuxiao_next_liang);
        }
    }

    /**
     * Called when the countdown finishes. It re-enables the button, clears its label and restores
     * the get-code image so another code can be requested.
     */
    public void recoverButton(){
        if(mBtnGetYZM != null)
        {
            mBtnGetYZM.setClickable(true);
            mBtnGetYZM.setEnabled(true);
            mBtnGetYZM.setText("");
            mBtnGetYZM.setBackgroundResource(R.mipmap.zhuxiao_get);
        }
    }

    /**
     * Dismisses the dialog and cancels the timer, then nulls both. A second call finds both null
     * and does nothing more.
     */
    public void destoryDialog(){
        if(mDialog != null)
        {
            mDialog.dismiss();
            mDialog = null;
        }
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        mCountDownTimer = null;
    }


    /**
     * An inner class, so its ticks can call the fragment's refreshButtonTime and recoverButton and
     * touch mIvNext directly.
     */
    public class ButtonCountDownTimer extends CountDownTimer {
        /**
         * Holds the dialog weakly so the running timer does not keep it in memory.
         */
        private WeakReference<Dialog> mDialog;

        public ButtonCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        public ButtonCountDownTimer(long millisInFuture, long countDownInterval, Dialog dialog) {
            super(millisInFuture, countDownInterval);
            mDialog = new WeakReference<>(dialog);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // This checks the timer's own WeakReference field. It is null only when the
            // two-argument constructor was used, and then ticks change nothing.
            if (mDialog != null) {
                refreshButtonTime((int) (millisUntilFinished / 1000));
                mIvNext.setClickable(true);
            }
        }

        @Override
        public void onFinish() {
            if (mDialog != null) {
                recoverButton();
            }
        }
    }
}
