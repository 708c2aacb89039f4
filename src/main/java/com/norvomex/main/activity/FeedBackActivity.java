/*
 * Collects a feedback message, a contact string and a numeric category from the form and posts
 * them with ApiRequests.postFeedBackInfo. Taps on the four radio buttons set type to 1 to 4, and
 * it stays 0 if none is tapped. startFeed reads both text fields again at send time, so the values
 * cached by onClick are replaced before sending. The reply JSON goes to praseFeedBack, which
 * parses it with Gson and moves every toast and the closing finish() onto the main thread through
 * runOnUiThread.
 */
package com.norvomex.main.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.google.gson.Gson;
import com.norvomex.main.BaseApplication;
import com.norvomex.main.bean.FeedBackInfo;
import com.norvomex.main.net.LogReport;
import com.norvomex.main.network.ApiRequests;
import com.norvomex.main.util.LogUtil;
import com.dorronex.xbldhw.R;
import com.zhy.autolayout.AutoLayoutActivity;

/**
 * 类描述：意见反馈   页面
 */

public class FeedBackActivity  extends AutoLayoutActivity implements View.OnClickListener{
    /**
     * Fully qualified class name, used as the log tag.
     */
    private String TAG = getClass().getName();
    private ImageView mBackIv;
    private Button mSubmit;
    private ProgressBar mProcessBar;
    private RadioGroup mFeedType;
    private RadioButton mR1, mR2, mR3, mR4;
    private EditText mContact;
    private EditText mContent;

    /**
     * Category sent to the server: 0 when no radio button was tapped, otherwise 1 to 4 as set in
     * onClick.
     */
    private int type = 0;
    private String feedtype = "0";
    private String feedContent = "";// 输入内容
    /**
     * Overwritten when the contact field is clicked and read again from the field by startFeed,
     * so text placed there by initPhoneNum is sent as shown.
     */
    private String feedContact = "Contact";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        initViews();
    }

    private void initViews() {
        mBackIv = (ImageView) findViewById(R.id.iv_back);
        mBackIv.setOnClickListener(this);
        mSubmit = (Button) findViewById(R.id.feed_submit);
        mSubmit.setOnClickListener(this);
        mProcessBar = (ProgressBar) findViewById(R.id.feed_process);

        mFeedType = (RadioGroup) findViewById(R.id.feed_type);
        mR1 = (RadioButton) findViewById(R.id.feed_1);
        mR2 = (RadioButton) findViewById(R.id.feed_2);
        mR3 = (RadioButton) findViewById(R.id.feed_3);
        mR4 = (RadioButton) findViewById(R.id.feed_4);
        mR1.setOnClickListener(this);
        mR2.setOnClickListener(this);
        mR3.setOnClickListener(this);
        mR4.setOnClickListener(this);

        mContent = (EditText) findViewById(R.id.feed_content_input);

        mContact = (EditText) findViewById(R.id.feed_contact_input);

        mContent.setOnClickListener(this);
        mContact.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this screen refills the contact field from the
        // stored phone value and replaces whatever was typed there.
        initPhoneNum();
        StatService.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    private void initPhoneNum() {
        if(mContact != null){
            // When getUserPhone() returns exactly that label text, the field is cleared instead of
            // showing it; any other value is shown as is.
            mContact.setText(BaseApplication.INSTANCE.getUserPhone().equals("小伴龙动画屋") ? "" : BaseApplication.INSTANCE.getUserPhone());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // Reports the back tap through LogReport before closing the screen.
                LogReport.post("feedback_back", "2");
                finish();
                break;
            case R.id.feed_submit:
                startFeed();
                break;
            case R.id.feed_contact_input:
                // Caches the text at tap time only; startFeed reads the field again, so this copy
                // is used only by the log line below.
                feedContact = mContact.getText().toString();
                LogUtil.e(TAG, mContact.getText().toString());
                break;
            case R.id.feed_content_input:
                feedContent = mContent.getText().toString();
                LogUtil.e(TAG, mContent.getText().toString());
                break;
            // Each radio case keeps the button's label text and sets type to that button's
            // position, 1 to 4; the last tap wins.
            case R.id.feed_1:
                feedtype = mR1.getText().toString();
                type = 1;
                break;
            case R.id.feed_2:
                feedtype = mR2.getText().toString();
                type = 2;
                break;
            case R.id.feed_3:
                feedtype = mR3.getText().toString();
                type = 3;
                break;
            case R.id.feed_4:
                feedtype = mR4.getText().toString();
                type = 4;
                break;
            default:
                break;
        }
    }


    /**
     * 意见反馈发送
     */
    private void startFeed() {
        feedContent = mContent.getText().toString();
        feedContact = mContact.getText().toString();
        // Empty or null content stops here with a toast and nothing is sent; an empty contact is
        // still sent.
        if (TextUtils.isEmpty(feedContent)) {
            mProcessBar.setVisibility(View.GONE);
            Toast.makeText(FeedBackActivity.this, "反馈内容不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        LogUtil.e(TAG, "info feed Content " + feedContent + " feed Contact " + feedContact + " type " + type);
        // The reply arrives in this callback; an empty or null json string is dropped without any
        // message to the user.
        ApiRequests.postFeedBackInfo(feedContent, feedContact, type, new ApiRequests.OnCallBack() {
            @Override
            public void onCallBack(String json) {
                LogUtil.e(TAG, "json " + json);
                if (!TextUtils.isEmpty(json)) {
                    praseFeedBack(json);
                }
            }
        });
    }

    /**
     * Parses the server reply. Status 1 shows thanks and closes. Any other status shows a failure
     * toast. A missing info bean shows a retry toast. Any exception, including a null getList(),
     * is logged and also shows the retry toast.
     */
    private void praseFeedBack(String json) {
        try {
            // If Gson yields null, the method returns below without a toast; malformed JSON throws
            // and ends in the catch block.
            FeedBackInfo info = new Gson().fromJson(json, FeedBackInfo.class);
            if (info == null) {
                return;
            }
            LogUtil.e(TAG, "info " + info.toString());
            final FeedBackInfo.FeedBackBean bean = info.getList().getInfo();
            LogUtil.e(TAG, "bean  " + bean);
            if (bean != null) {
                // Toasts and finish() must run on the main thread, and the callback's thread is
                // not fixed by this code, so each branch posts its work through runOnUiThread.
                this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (bean.getStatus() == 1) {
                            LogUtil.e(TAG, "反馈成功");
                            Toast.makeText(FeedBackActivity.this, "感谢反馈，我们将尽快处理!", Toast.LENGTH_SHORT).show();
                            // The screen closes only on status 1; on failure the form stays filled
                            // so the user can send again.
                            finish();
                        }else{
                            Toast.makeText(FeedBackActivity.this, "反馈失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }else{
                // 失败  数据返回异常
                this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(FeedBackActivity.this, "反馈失败,请稍后再试！", Toast.LENGTH_SHORT).show();
                    }
                });
            }

        }catch (Exception e){
            LogUtil.e(TAG, "prase json error  " + e.getMessage());
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(FeedBackActivity.this, "反馈失败,请稍后再试！", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
