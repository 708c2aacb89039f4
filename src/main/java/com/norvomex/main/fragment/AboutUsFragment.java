package com.norvomex.main.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvomex.main.AppConst;
import com.norvomex.main.BaseApplication;
import com.norvomex.main.PrivacyActivity;
import com.norvomex.main.Settings;
import com.norvomex.main.net.LogReport;
import com.norvomex.main.util.LocalBroadcast;
import com.norvomex.main.util.LogUtil;
import com.norvomex.main.util.PreloadUtils;
import com.norvomex.main.util.Utils;
import com.dorronex.xbldhw.R;

import me.jessyan.autosize.AutoSize;
import me.jessyan.autosize.internal.CustomAdapt;
import me.jessyan.autosize.utils.ScreenUtils;

public class AboutUsFragment extends BaseFragment implements View.OnClickListener, CustomAdapt {
    TextView xyOne, xyTwo, xyThree, tv_version, tv_userid;




    /**
     * Rewrites the uid text when member info is reported. The update is skipped once the host
     * activity is gone or finishing.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            LogUtil.e("action", "action : " + action);

            if (action.equals("ACTION_GETMEMBERINFO_RESULT")){
                LogUtil.e("User_action", "action : ACTION_GETMEMBERINFO_RESULT ");
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                loadUidData();
            }
        }
    };

    @Override
    protected String getUiName() {
        return "p7";
    }
    @Override
    public boolean isBaseOnWidth() {
        return false;
    }
    /**
     * Scales by height, which is what the false argument selects. A SCREEN_HEIGHT of 1400 or more
     * uses a 400 dp design size and anything lower uses 330 dp, so 1200 gives 330. The density is
     * set before the parent's onCreateView runs.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (AppConst.SCREEN_HEIGHT==1400||AppConst.SCREEN_HEIGHT>1400) {
            AutoSize.autoConvertDensity(getActivity(), 400f, false);
        } else {
            AutoSize.autoConvertDensity(getActivity(), 330f, false);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }
    @Override
    protected int getLayoutName() {
        return R.layout.fragment_about_us;
    }

    @Override
    protected boolean isNeedShowLoadingView() {
        return false;
    }

    @Override
    protected void init() {
        try {
            String channel = PreloadUtils.getHuaweiChannel("ro.channel.com.dorronex.xblertongpbhw");
            // The current version fills the first placeholder of the version_code format string
            // and the channel value fills the second.
            tv_version.setText(String.format(getActivity().getResources().getString(R.string.version_code), AppConst.CURRENT_VERSION,channel));
            TextView tv_privacy = (TextView)mRootView.findViewById(R.id.tv_privacy);
            SpannableString spannableString = new SpannableString(getActivity().getString(R.string.privacy_xieyi));
            // Only characters 3 to 6 of the privacy text are clickable, because end index 7 is
            // exclusive. A tap opens the privacy URL in a browser for one factory value and opens
            // PrivacyActivity otherwise.
            spannableString.setSpan(new Clickable(new View.OnClickListener() {
                @Override
                public void onClick(View view1) {
                    if ("xiaotiancai".equalsIgnoreCase(Settings.factory)) {
                        Utils.jumpToBrowser(getContext(), AppConst.PRIVCACY_URL);
                    } else {
                        startActivity(new Intent(getActivity(), PrivacyActivity.class));
                    }
                }
            }), 3, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_privacy.setText(spannableString);
            // LinkMovementMethod is what lets the clickable span receive taps.
            tv_privacy.setMovementMethod(LinkMovementMethod.getInstance());
            // The receiver is registered here and unregistered in onDestroyView, so it is tied to
            // the view's lifetime.
            LocalBroadcast.getLocalBroadcast().registerReceivers(new String[]{"ACTION_GETMEMBERINFO_RESULT"}, broadcastReceiver);
            xyOne.setOnClickListener(this);
            xyTwo.setOnClickListener(this);
            xyThree.setOnClickListener(this);
        } catch (Exception e) {
        }
        mRootView.findViewById(R.id.tv_copy_right).setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (tv_userid!=null) {
            tv_userid.setText("Uid:" + BaseApplication.INSTANCE.getUid());
        }
    }

    /**
     * Must agree with onCreateView: it returns 400 dp for a SCREEN_HEIGHT of 1400 or more and 330
     * dp otherwise.
     */
    @Override
    public float getSizeInDp() {
        ScreenUtils.getScreenSize(getActivity());
        if (AppConst.SCREEN_HEIGHT==1400||AppConst.SCREEN_HEIGHT>1400) {
            return 400f;
        }
        return  330f;
    }

    /**
     * Span that passes each tap to the wrapped listener and then hides and re-shows the tapped
     * view, so the view ends visible. Its text is drawn in a fixed blue with no underline and no
     * shadow.
     */
    class Clickable extends ClickableSpan implements View.OnClickListener {
        private final View.OnClickListener mListener;

        public Clickable(View.OnClickListener l) {
            mListener = l;
        }

        @Override
        public void onClick(View v) {
            mListener.onClick(v);
            v.setVisibility(View.GONE);
            v.setVisibility(View.VISIBLE);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
            ds.clearShadowLayer();
            ds.setColor(Color.parseColor("#0099e8"));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LocalBroadcast.getLocalBroadcast().unregisterReceiver(broadcastReceiver);
    }

    @Override
    public void onClick(View v) {
        // Each agreement case posts login_privcy_click with its index, 1 to 3. It then opens the
        // matching URL in a browser for one factory value, or in PrivacyActivity passed as the
        // weburl extra.
        switch (v.getId()) {
            case R.id.xieyi_one:
                int num = 1;
                LogReport.post("login_privcy_click", num + "");
                if ("xiaotiancai".equalsIgnoreCase(Settings.factory)) {
                    Utils.jumpToBrowser(getContext(), AppConst.xieyiOne);
                } else {
                    Intent web1 = new Intent(getActivity(), PrivacyActivity.class);
                    web1.putExtra("weburl", AppConst.xieyiOne);
                    startActivity(web1);
                }
                break;
            case R.id.xieyi_two:
                int num2 = 2;
                LogReport.post("login_privcy_click", num2 + "");
                if ("xiaotiancai".equalsIgnoreCase(Settings.factory)) {
                    Utils.jumpToBrowser(getContext(), AppConst.xieyiTwo);
                } else {
                    Intent web2 = new Intent(getActivity(), PrivacyActivity.class);
                    web2.putExtra("weburl", AppConst.xieyiTwo);
                    startActivity(web2);
                }

                break;
            case R.id.xieyi_thr:
                int num3 = 3;
                LogReport.post("login_privcy_click", num3 + "");
                if ("xiaotiancai".equalsIgnoreCase(Settings.factory)) {
                    Utils.jumpToBrowser(getContext(), AppConst.xieyiThr);
                } else {
                    Intent web3 = new Intent(getActivity(), PrivacyActivity.class);
                    web3.putExtra("weburl", AppConst.xieyiThr);
                    startActivity(web3);
                }
                break;
            case R.id.tv_privacy:
                if ("xiaotiancai".equalsIgnoreCase(Settings.factory)) {
                    Utils.jumpToBrowser(getContext(), AppConst.PRIVCACY_URL);
                } else {
                    startActivity(new Intent(mContext, PrivacyActivity.class));
                }
                break;
        }

    }
           /**
     * 加载userID
     */
    private void loadUidData() {
        // tv_userid is null once the bindings are cleared, so the text is only set while the view
        // is bound.
        if (tv_userid!=null) {
            tv_userid.setText("Uid:" + BaseApplication.INSTANCE.getUid());
        }
    }



}
