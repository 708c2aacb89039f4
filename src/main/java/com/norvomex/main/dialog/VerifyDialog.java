/*
 * Gates entry to UserCenterInfoActivity behind a multiplication question with two random factors
 * from 1 to 10, answered with on-screen digit buttons. Each digit press rewrites the answer field,
 * and its text watcher checks the newest digit against the correct product. A wrong digit sets a
 * new question and shakes the dialog. A full correct answer disables the buttons and, after 400
 * ms, dismisses and opens the activity with the setGotoAndroid flag at 1. Each show() sets a fresh
 * question, and each dismiss() resets the flag to 0.
 */
package com.norvomex.main.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvomex.main.Norvomex;
import com.norvomex.main.activity.UserCenterInfoActivity;
import com.norvomex.main.util.LogUtil;
import com.dorronex.xbldhw.R;

public class VerifyDialog extends Dialog implements View.OnClickListener {
    private String TAG = "VerifyDialog";
    private Context mContext;
    private TextView tvTitle;
    private TextView tvmulti;
    private TextView tvNum1;
    private TextView tvNum2;
    private EditText etAns;
    private Button btnNum0;
    private Button btnNum1;
    private Button btnNum2;
    private Button btnNum3;
    private Button btnNum4;
    private Button btnNum5;
    private Button btnNum6;
    private Button btnNum7;
    private Button btnNum8;
    private Button btnNum9;
    private ImageView ivExit;
    private RelativeLayout layoutVerify;


    /**
     * The correct product as a decimal string, compared one character at a time against the typed
     * text.
     */
    private String mCorrectAns;
    /**
     * Digits typed so far for the current question; randomQuestion resets it to null.
     */
    private String mLastAns;
    /**
     * Loaded on first shake and reused.
     */
    private Animation mShakeAnim;

    public VerifyDialog(Context context){
        super(context, R.style.CustomDialog);
        LogUtil.d(TAG, "*********" + "constructer");
        this.mContext = context;
    }

    @Override
    protected void onCreate (Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        LogUtil.d(TAG, "*********" + "onCreate");
        this.setContentView(R.layout.dialog_verify_layout);
        initView();
        getWindow().setGravity(Gravity.CENTER);
        randomQuestion();
        initListener();
    }
    private void initView(){
        this.tvTitle = (TextView) findViewById(R.id.tv_title);
        this.tvmulti = (TextView) findViewById(R.id.tv_multi);
        this.tvNum1= (TextView) findViewById(R.id.tv_num1);
        this.tvNum2= (TextView) findViewById(R.id.tv_num2);
        this.etAns = (EditText) findViewById(R.id.et_ans);
        this.btnNum0= (Button) findViewById(R.id.btn_num0);
        this.btnNum0.setOnClickListener(this);
        this.btnNum1= (Button) findViewById(R.id.btn_num1);
        this.btnNum1.setOnClickListener(this);
        this.btnNum2= (Button) findViewById(R.id.btn_num2);
        this.btnNum2.setOnClickListener(this);
        this.btnNum3= (Button) findViewById(R.id.btn_num3);
        this.btnNum3.setOnClickListener(this);
        this.btnNum4= (Button) findViewById(R.id.btn_num4);
        this.btnNum4.setOnClickListener(this);
        this.btnNum5= (Button) findViewById(R.id.btn_num5);
        this.btnNum5.setOnClickListener(this);
        this.btnNum6= (Button) findViewById(R.id.btn_num6);
        this.btnNum6.setOnClickListener(this);
        this.btnNum7= (Button) findViewById(R.id.btn_num7);
        this.btnNum7.setOnClickListener(this);
        this.btnNum8= (Button) findViewById(R.id.btn_num8);
        this.btnNum8.setOnClickListener(this);
        this.btnNum9= (Button) findViewById(R.id.btn_num9);
        this.btnNum9.setOnClickListener(this);
        this.ivExit = (ImageView) findViewById(R.id.iv_exit);
        this.ivExit.setOnClickListener(this);
        this.layoutVerify = (RelativeLayout) findViewById(R.id.layout_verify);
    }

    private void shakeDialog() {
        if (mShakeAnim == null)
            mShakeAnim = AnimationUtils.loadAnimation(mContext, R.anim.shake_dialog);
        layoutVerify.startAnimation(mShakeAnim);
    }

    private void randomQuestion(){
        // Math.random() is in [0,1), so this gives 1 to 10; e.g. 0.37 → 4.7 → 4.
        int num1 = (int)(Math.random()*10+1);
        int num2 = (int)(Math.random()*10+1);
        this.tvNum1.setText(String.valueOf(num1));
        this.tvNum2.setText(String.valueOf(num2));
        // Products range from 1 to 100, so answers have one to three digits; e.g. 7 and 8 give
        // "56".
        this.mCorrectAns = String.valueOf(num1*num2);
        // Clearing the field fires the watcher with empty text, which the isEmpty check ignores.
        this.etAns.setText(null);
        mLastAns = null;
        LogUtil.d(TAG, "*********" + "randomQuestion answer is:" + mCorrectAns);
    }

    @Override
    public void show(){
        super.show();
        randomQuestion();
        // Re-enables the digit buttons disabled after the last correct answer.
        setNumEnableTrue();
    }

    private void initListener(){
        this.etAns.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                LogUtil.d(TAG, "*********" + "mCorrectAns:" + mCorrectAns);
                LogUtil.d(TAG, "*********" + "s:" + s +" start:" + start +" before:" + before+" count:" + count);
                if (!TextUtils.isEmpty(s)){
                    if(mCorrectAns.charAt(before) == s.charAt(before)){
                        LogUtil.d(TAG, "*********" + "The Answer equal");
                        if (count == mCorrectAns.length()){
                            LogUtil.d(TAG, "*********" + "The Answer is right");
                            setNumEnableFalse();
                            // The 400 ms delay lets the entered answer stay visible before the
                            // dialog closes.
                            new Handler().postDelayed(new Runnable(){
                                public void run() {
                                    dismiss();
                                    // dismiss() sets the flag to 0, so this must come after it to
                                    // leave the flag at 1 for the activity.
                                    Norvomex.setGotoAndroid(1);
                                    Intent intent = new Intent(mContext, UserCenterInfoActivity.class);
                                    getContext().startActivity(intent);
                                }
                            }, 400);
                        }
                    } else {
                        LogUtil.d(TAG, "*********" + "The Answer shake");
                        randomQuestion();
                        shakeDialog();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void dismiss(){
        // Runs on every dismissal, including the exit button, so closing without answering leaves
        // the flag at 0.
        Norvomex.setGotoAndroid(0);
        super.dismiss();
        LogUtil.d(TAG, "*********" + "dismiss");
    }

    /**
     * Appends the digit and writes the whole string back, which triggers the text watcher.
     */
    private void enterAns(String num){
        if(!TextUtils.isEmpty(mLastAns)){
            mLastAns += num;
        } else {
            mLastAns = num;
        }
        etAns.setText(mLastAns);
    }
    @Override
    public void onClick (View v){
        switch (v.getId())
        {
            case R.id.iv_exit:
                this.dismiss();
                break;

            case R.id.btn_num0:
                enterAns("0");
                break;
            case R.id.btn_num1:
                enterAns("1");
                break;
            case R.id.btn_num2:
                enterAns("2");
                break;
            case R.id.btn_num3:
                enterAns("3");
                break;
            case R.id.btn_num4:
                enterAns("4");
                break;
            case R.id.btn_num5:
                enterAns("5");
                break;
            case R.id.btn_num6:
                enterAns("6");
                break;
            case R.id.btn_num7:
                enterAns("7");
                break;
            case R.id.btn_num8:
                enterAns("8");
                break;
            case R.id.btn_num9:
                enterAns("9");
                break;
            default:
        }
    }
    /**
     * Restores input for a new question shown by show().
     */
    private void setNumEnableTrue() {

        btnNum0.setEnabled(true);
        btnNum1.setEnabled(true);
        btnNum2.setEnabled(true);
        btnNum3.setEnabled(true);
        btnNum4.setEnabled(true);
        btnNum5.setEnabled(true);
        btnNum6.setEnabled(true);
        btnNum7.setEnabled(true);
        btnNum8.setEnabled(true);
        btnNum9.setEnabled(true);

    }

    /**
     * Blocks further digits during the 400 ms before closing.
     */
    private void setNumEnableFalse() {

        btnNum0.setEnabled(false);
        btnNum1.setEnabled(false);
        btnNum2.setEnabled(false);
        btnNum3.setEnabled(false);
        btnNum4.setEnabled(false);
        btnNum5.setEnabled(false);
        btnNum6.setEnabled(false);
        btnNum7.setEnabled(false);
        btnNum8.setEnabled(false);
        btnNum9.setEnabled(false);
    }
}
