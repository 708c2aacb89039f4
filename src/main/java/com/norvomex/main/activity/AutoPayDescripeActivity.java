/*
 * Shows an auto-pay help screen with three text tabs, each revealing one image view, plus a
 * contact overlay that a button opens. A tab click goes through onClick, which records a
 * StatService event and switches tabs in changeTabStatus. If that tab's URL field is still empty,
 * onClick also calls getImageData. getImageData fetches a config through ApiRequests, stores the
 * image URL in the field for its type and loads it with Glide on the UI thread, showing the
 * progress bar while it waits.
 */
package com.norvomex.main.activity;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.norvomex.main.bean.ConstractConfigInfo;
import com.norvomex.main.network.ApiRequests;
import com.norvomex.main.util.LogUtil;
import com.dorronex.xbldhw.R;
import com.zhy.autolayout.AutoLayoutActivity;

public class AutoPayDescripeActivity extends AutoLayoutActivity implements View.OnClickListener {

    /**
     * Values 1 to 3 are request types for getImageData and pick imageViewOne to imageViewThree.
     * Values 2 to 4 are tab indexes for changeTabStatus, so each tab's index is one more than the
     * type it requests.
     */
    public static final int QUAN_YI = 1;
    public static final int CAO_ZHUO = 2;
    public static final int FUWU = 3;
    public static final int XUFEI = 4;

    private String TAG = "AutoPayDescripeActivity";


    @BindView(R.id.exit)
    ImageView mExit;

    @BindView(R.id.caozuo_sm)
    TextView mCaoZhuo;

    @BindView(R.id.fuwu_sm)
    TextView mFuWu;

    @BindView(R.id.xufei_sm)
    TextView mXuFei;


    @BindView(R.id.autopay_one_image)
    ImageView imageViewOne;

    @BindView(R.id.autopay_two_image)
    ImageView imageViewTwo;

    @BindView(R.id.autopay_three_image)
    ImageView imageViewThree;


    @BindView(R.id.kefu)
    Button mContactkefu;

    @BindView(R.id.rel_contact_kefu)
    RelativeLayout mContactRel;

    @BindView(R.id.process_bar)
    ProgressBar mProcess;


    private int tab_page;

    private Gson gson;

    /**
     * One URL per request type 1, 2 and 3. An empty or null value is what makes onClick fetch, so
     * a failed request, or a null image in the reply, leaves it empty and the next click on that
     * tab retries.
     */
    private String imaUrl_one;
    private String imaUrl_two;
    private String imaUrl_three;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_autopay_descripe_layout);
        ButterKnife.bind(this);
        initEvent();

        // gson must exist before any request callback parses a reply, including the one started by
        // onResume's simulated click.
        gson = new Gson();
        // Preloads type CAO_ZHUO, the image for the FUWU tab that onResume opens. If this reply
        // has not arrived when onResume clicks that tab, imaUrl_two is still empty and a second
        // request for the same type is sent.
        getImageData(CAO_ZHUO);
    }


    // Requests the description image of the given type and shows it in the matching image view
    private void getImageData(final int type) {

        // runOnUiThread runs the update at once when called on the main thread and posts it
        // otherwise, so this works from any calling thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mProcess.setVisibility(View.VISIBLE);
            }
        });

        // The callback receives the raw response string; every path through it ends by hiding the
        // progress bar, either after the switch or in the catch.
        ApiRequests.getcontractConfigMsg(type, new ApiRequests.OnCallBack() {
            @Override
            public void onCallBack(final String s) {
                try {
                    LogUtil.e(TAG, "getcontractConfigMsg " + s);
                    // A parse failure or a null result throws into the catch below, which also
                    // hides the progress bar.
                    ConstractConfigInfo data = gson.fromJson(s, ConstractConfigInfo.class);


                    if (data != null) {
                        // The type decides both which URL field is set and which image view loads
                        // it; a type outside 1 to 3 stores nothing and only hides the progress
                        // bar.
                        switch (type) {
                            case QUAN_YI:
                                imaUrl_one = data.getResult().getImage();
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Glide.with(AutoPayDescripeActivity.this).load(imaUrl_one).dontAnimate().into(imageViewOne);
                                    }
                                });


                                break;
                            case CAO_ZHUO:
                                imaUrl_two = data.getResult().getImage();

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Glide.with(AutoPayDescripeActivity.this).load(imaUrl_two).dontAnimate().into(imageViewTwo);
                                    }
                                });

                                break;
                            case FUWU:

                                imaUrl_three = data.getResult().getImage();

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Glide.with(AutoPayDescripeActivity.this).load(imaUrl_three).dontAnimate().into(imageViewThree);
                                    }
                                });

                                break;


                        }
                    }

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mProcess.setVisibility(View.GONE);
                        }
                    });


                } catch (Exception e) {
                    LogUtil.e(TAG, "getcontractConfigMsg error  " + e.getMessage());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mProcess.setVisibility(View.GONE);
                        }
                    });
                }
            }
        });
    }

    private void initEvent() {
        mExit.setOnClickListener(this);
        mCaoZhuo.setOnClickListener(this);
        mFuWu.setOnClickListener(this);
        mXuFei.setOnClickListener(this);
        mContactkefu.setOnClickListener(this);
        mContactRel.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
        // Simulates a tap on the FUWU tab on every resume, which selects that tab, logs its
        // StatService event and fetches its image if the URL is still missing.
        mFuWu.callOnClick();
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.exit:
                finish();
                break;


            // Example: this tab has index CAO_ZHUO (2), so it shows imageViewOne and requests type
            // QUAN_YI (1), whose URL lands in imaUrl_one.
            case R.id.caozuo_sm:
                // Each tab click adds 1 to the StatService event with the id and label given here.
                StatService.onEvent(this, "click_lianxubaoyue_page", "点击连续包月服务说明的次数", 1);
                changeTabStatus(CAO_ZHUO);
                if (TextUtils.isEmpty(imaUrl_one)) {
                    getImageData(QUAN_YI);
                }

                break;
            case R.id.fuwu_sm:
                StatService.onEvent(this, "click_ruhezhifu_page", "点击支付操作说明的次数", 1);
                changeTabStatus(FUWU);
                if (TextUtils.isEmpty(imaUrl_two)) {
                    getImageData(CAO_ZHUO);
                }

                break;
            // This tab shows imageViewThree and requests type FUWU (3); XUFEI itself is never sent
            // as a request type.
            case R.id.xufei_sm:
                StatService.onEvent(this, "click_quxiaolianxubaoyue_page ", "点击取消连续包月说明的次数", 1);
                changeTabStatus(XUFEI);
                if (TextUtils.isEmpty(imaUrl_three)) {
                    getImageData(FUWU);
                }
                break;

            // The button only shows the overlay; tapping the overlay itself hides it again in the
            // next case.
            case R.id.kefu:
                mContactRel.setVisibility(View.VISIBLE);
                break;

            case R.id.rel_contact_kefu:
                mContactRel.setVisibility(View.GONE);
                break;

        }
    }

    /**
     * Each tab is compared with index, so exactly one tab is selected and only its image is
     * visible; an index outside 2 to 4 deselects every tab and hides all three images.
     */
    private void changeTabStatus(int index) {
        LogUtil.e(TAG, "index " + index);
        tab_page = index;


        mCaoZhuo.setSelected(index == CAO_ZHUO);
        if (index == CAO_ZHUO) {
            imageViewOne.setVisibility(View.VISIBLE);
        } else {
            imageViewOne.setVisibility(View.GONE);
        }


        mFuWu.setSelected(index == FUWU);
        if (index == FUWU) {
            imageViewTwo.setVisibility(View.VISIBLE);
        } else {
            imageViewTwo.setVisibility(View.GONE);
        }

        mXuFei.setSelected(index == XUFEI);
        if (index == XUFEI) {
            imageViewThree.setVisibility(View.VISIBLE);
        } else {
            imageViewThree.setVisibility(View.GONE);
        }

    }


}
