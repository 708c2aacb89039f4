/*
 * Shows a two-choice quiz dialog with two option images loaded from an AnswerBean and an animated
 * character image. Construction starts a run animation, and a handler polls every 3 seconds until
 * the animation's last frame is showing, then switches to a pointing animation. Tapping either
 * option image or its tag compares the option number with the bean's ret value. It then swaps in a
 * correct or incorrect image, plays a sound and matching animation, disables all four targets, and
 * closes the dialog 4 seconds later. The listener's onDimiss is called on every dismissal.
 */
package com.norvomex.main.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.norvomex.main.bean.AnswerBean;
import com.norvomex.main.controller.SoundPool;
import com.norvomex.main.util.LogUtil;
import com.dorronex.xbldhw.R;

public class AnswerQuestionDialog {
    private String TAG = "AnswerQuestionDialog";
    private Context mContext;
    private Dialog dialog;

    private TextView mQuestionDes;
    private TextView mAnswerTagOne;
    private TextView mAnswerTagTwo;
    private ImageView mAnswerOne;
    private ImageView mAnswerTwo;
    private ImageView mXblImage;
    /**
     * Created with the no-argument Handler constructor, so it binds to the looper of the thread
     * that builds the dialog. Poll results are therefore handled on that thread.
     */
    private MainHandler mHandler;
    private AnimationDrawable mAnimationDrawable;

    /**
     * Message code that the polling loop sends once the watched animation shows its last frame.
     */
    private int MSG_ANIMATION_FINISHED = 1000;
    private boolean flag;
    private AnswerBean mAnswer;
    private int mType = 1;
    /**
     * Receives the total frame time of the run animation in playAnimation. For example, 10 frames
     * of 100 ms each add up to 1000.
     */
    private int mDuration = 0;

    private OnCustomDialogListener mOnCustomDialogListener;

    public interface OnCustomDialogListener {
        void onDimiss();
    }

    public AnswerQuestionDialog(Context context, AnswerBean bean,OnCustomDialogListener listener) {
        this.mContext = context;
        dialog = new Dialog(mContext, R.style.MyAnswerDialogStyle);
        dialog.setContentView(R.layout.answer_dialog_layout);
        this.mOnCustomDialogListener = listener;
        this.mAnswer = bean;

        // The handler must exist before initView(), because playAnimation schedules its polling
        // through mHandler.
        if (mHandler == null) {
            mHandler = new MainHandler();
        }

        // The views are looked up here, so this must run before Glide loads into mAnswerOne and
        // mAnswerTwo below.
        initView();
        // 监听dialog消失的监听
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mOnCustomDialogListener != null) {
                    mOnCustomDialogListener.onDimiss();
                }
            }
        });
        // Option images load only when a bean was given, each with a 500 ms cross-fade. A null
        // bean leaves both images empty, and any tap is then scored as wrong.
        if(mAnswer != null) {
            Glide.with(mContext).load(bean.getOpt1())
                    .transition(new DrawableTransitionOptions().crossFade(500))
                    .into(mAnswerOne);
            Glide.with(mContext).load(bean.getOpt2())
                    .transition(new DrawableTransitionOptions().crossFade(500))
                    .into(mAnswerTwo);
        }
    }

    /**
     * 初始化View
     */
    private void initView() {
        mQuestionDes = (TextView) dialog.findViewById(R.id.question_des);
        mAnswerTagOne = (TextView) dialog.findViewById(R.id.answer_tag_1);
        mAnswerTagTwo = (TextView) dialog.findViewById(R.id.answer_tag_2);
        mAnswerOne = (ImageView) dialog.findViewById(R.id.answer_one);
        mAnswerTwo = (ImageView) dialog.findViewById(R.id.answer_two);
        mXblImage = (ImageView) dialog.findViewById(R.id.xbl_answer_dlg_bg);

        // Each option's image and its tag share one listener. The switch below maps both ids to
        // the same option.
        mAnswerOne.setOnClickListener(clickListener);
        mAnswerTwo.setOnClickListener(clickListener);
        mAnswerTagOne.setOnClickListener(clickListener);
        mAnswerTagTwo.setOnClickListener(clickListener);

        // The character animation starts at construction, not at show(), so it may already be
        // running when the dialog appears.
        playAnimation();

    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.answer_tag_1:
                case R.id.answer_one:
                    // Option one is correct only when ret equals "1". For example, with ret "2",
                    // tapping option one shows the incorrect image, plays dcl.mp3 and switches to
                    // animation type 3.
                    if (mAnswer != null && mAnswer.getRet().equals("1")) {
                        mAnswerOne.setImageResource(R.mipmap.answer_correct);
                        playVoice(true);
                        setAnimType(2);
                    } else {
                        mAnswerOne.setImageResource(R.mipmap.answer_incorrect);
                        playVoice(false);
                        setAnimType(3);
                    }
                    // All four targets are disabled so that only one answer is accepted per
                    // dialog.
                    mAnswerOne.setClickable(false);
                    mAnswerTwo.setClickable(false);
                    mAnswerTagOne.setClickable(false);
                    mAnswerTagTwo.setClickable(false);
                    break;

                case R.id.answer_tag_2:
                case R.id.answer_two:
                    // Option two is correct only when ret equals "2". Otherwise it is marked
                    // incorrect, like option one above.
                    if (mAnswer != null && mAnswer.getRet().equals("2")) {
                        mAnswerTwo.setImageResource(R.mipmap.answer_correct);
                        playVoice(true);
                        setAnimType(2);
                    } else {
                        mAnswerTwo.setImageResource(R.mipmap.answer_incorrect);
                        playVoice(false);
                        setAnimType(3);
                    }
                    mAnswerOne.setClickable(false);
                    mAnswerTwo.setClickable(false);
                    mAnswerTagOne.setClickable(false);
                    mAnswerTagTwo.setClickable(false);
                    break;
            }
            // The delayed close is posted on a view's queue. Because the targets are now disabled,
            // it is posted once, and its dismiss triggers onDimiss on the listener.
            mQuestionDes.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dialog.dismiss();
                }
            }, 4000);

        }
    };

    // 轮流检查动画是否已经结束
    private void checkIfAnimationDone() {
        // Checks every 3000 ms by rescheduling itself until the current frame is the last frame.
        // It then sends MSG_ANIMATION_FINISHED to switch to the pointing animation.
        mHandler.postDelayed(new Runnable() {
            public void run() {
                // mAnimationDrawable is re-read on every tick. After an answer replaces it through
                // setAnimType, the check follows the new animation, and the pointing animation is
                // set when that one reaches its last frame.
                if (mAnimationDrawable.getCurrent() != mAnimationDrawable.getFrame(mAnimationDrawable.getNumberOfFrames() - 1)) {
                    checkIfAnimationDone();
                }else {
                    mHandler.sendEmptyMessage(MSG_ANIMATION_FINISHED);
                }
            }
        }, 3000);
    }

    /**
     * 播放动画
     */
    private void playAnimation() {
        mXblImage.setBackgroundResource(R.drawable.anim_xbl_run);
        mAnimationDrawable = (AnimationDrawable) mXblImage.getBackground();
        mAnimationDrawable.start();
        // Adds each frame's duration into mDuration. The field is not reset, so it starts from its
        // previous value.
        for (int i = 0; i < mAnimationDrawable.getNumberOfFrames(); i++) {
            mDuration = mDuration + mAnimationDrawable.getDuration(i);
        }
        checkIfAnimationDone();
    }

    public void setmQuestionDes(String des) {
        mQuestionDes.setText(des);
    }

    /**
     * The parameter shadows the flag field. true plays ddl.mp3 for a correct answer, and false
     * plays dcl.mp3.
     */
    public void playVoice(boolean flag) {
        if (flag) {
            SoundPool.play("ddl.mp3");
        } else {
            SoundPool.play("dcl.mp3");
        }
    }

    public boolean isShow() {
        if (dialog != null) {
            return dialog.isShowing();
        }
        return false;
    }

    public void show() {
        try {
            if(dialog != null) {
                // The analytics event is recorded with a count of 1 just before the dialog is
                // shown. Any exception from showing is printed and swallowed.
                StatService.onEvent(mContext, "Q&A_page_appear", "问答弹框出现的次数",1);
                dialog.show();
            }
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

    class MainHandler extends Handler {

        /**
         * Runs on the handler's thread. Only MSG_ANIMATION_FINISHED is acted on, and it switches
         * the character to the pointing animation (type 1).
         */
        public void handleMessage(Message msg) {

            if (LogUtil.DEBUG) {
                Log.v(TAG, "msg id=" + msg.what);
            }
            if (msg.what == MSG_ANIMATION_FINISHED) {
                LogUtil.e(TAG,"动画结束了 ");
                setAnimType(1);
            }
        }
    }

    /**
     * 1-指  2-正确 3-错误
     */
    private void setAnimType(int type) {
        // A type outside 1 to 3 leaves the current background in place, and the lines below only
        // restart it.
        switch (type) {
            case 1:
                mXblImage.setBackgroundResource(R.drawable.anim_xbl_xianzhi);
                break;

            case 2:
                mXblImage.setBackgroundResource(R.drawable.anim_xbl_answer_correct);
                break;

            case 3:
                mXblImage.setBackgroundResource(R.drawable.anim_xbl_answer_incorrect);
                break;
        }

        // The new background must be an AnimationDrawable for this cast to succeed. It is kept in
        // mAnimationDrawable so the polling loop watches the animation that was just started.
        mAnimationDrawable = (AnimationDrawable) mXblImage.getBackground();
        mAnimationDrawable.start();
    }
}
