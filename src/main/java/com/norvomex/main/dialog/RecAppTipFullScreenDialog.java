/*
 * Wraps a full-screen Dialog that shows an advertising background chosen from the bean's APK name,
 * plus an animated finger GIF. Tapping either the background or the market button calls onMarket
 * on the listener. Neither tap dismisses the dialog, so the caller must call dismissDialog. Like
 * the other recommendation dialog, it extends into the display cutout on API 28 and above and acts
 * as an AutoSize CustomAdapt with a 400 or 330 dp design width.
 */
package com.norvomex.main.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.norvomex.main.AppConst;
import com.norvomex.main.bean.RecAppMarketOrDownInfo;
import com.norvomex.main.util.LogUtil;
import com.dorronex.xbldhw.R;

import me.jessyan.autosize.internal.CustomAdapt;
import me.jessyan.autosize.utils.ScreenUtils;

public class RecAppTipFullScreenDialog implements View.OnClickListener, CustomAdapt {

    public interface OnCustomDialogListener {

        public void onMarket(); //跳转市场

    }

    public void setOnCustomDialogListener(OnCustomDialogListener mOnCustomDialogListener) {
        this.mOnCustomDialogListener = mOnCustomDialogListener;
    }

    private Dialog dialog;

    private ImageView btn_market; //跳转市场
    private ImageView mRec_img;
    private OnCustomDialogListener mOnCustomDialogListener;
    private Context mContext;
    private RecAppMarketOrDownInfo.RecAppMarketOrDownBean mRecAppBean;
    private boolean flag;
    private ImageView mFinger_img;
    public RecAppTipFullScreenDialog(Context context, RecAppMarketOrDownInfo.RecAppMarketOrDownBean data, OnCustomDialogListener mOnCustomDialogListener) {
        this.mContext = context;
        this.mRecAppBean = data;
        dialog = new Dialog(mContext, R.style.MyDialogStyle);
        dialog.setContentView(R.layout.tv_rec_app_tip_full_screen_dlg);
        btn_market =  dialog.findViewById(R.id.btn_market);
        mRec_img = (ImageView) dialog.findViewById(R.id.rec_img);
        mFinger_img = dialog.findViewById(R.id.finger);
        this.mOnCustomDialogListener = mOnCustomDialogListener;
        btn_market.setOnClickListener(this);
        mRec_img.setOnClickListener(this);

        // A null bean skips the background choice. Otherwise getApkName must be non-null; it is
        // trimmed and compared ignoring case, and a name that matches neither branch leaves the
        // layout's own image.
        if(this.mRecAppBean!=null) {
            if (this.mRecAppBean.getApkName().trim().equalsIgnoreCase("com.norvomex.main")) {
                Glide.with(mContext).load(R.drawable.gui_dhw_ad_page_bg_1).into(mRec_img);
            } else if (this.mRecAppBean.getApkName().trim().equalsIgnoreCase("com.dorronex.ProjectMath")) {
                Glide.with(mContext).load(R.drawable.gui_dhw_ad_page_bg_sx).into(mRec_img);
            }
        }

        // asGif loads the drawable as an animated GIF so the finger moves.
        Glide.with(mContext).asGif().load(R.drawable.finger).into(mFinger_img);

        try {
            // Same cutout and fullscreen setup as the other recommendation dialog, with failures
            // only logged.
            if (android.os.Build.VERSION.SDK_INT >= 28) {
                Window window = dialog.getWindow();
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                window.setAttributes(lp);

                View decorView = window.getDecorView();
                int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                decorView.setSystemUiVisibility(option);
            }
        } catch (Exception e) {
            LogUtil.e("layoutInDisplayCutoutMode error RecappDlg", e.getMessage());
        }
    }

    /**
     * Exceptions from show or dismiss are printed and swallowed.
     */
    public void show() {
        try {
            if (dialog != null) {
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
    public void onClick(View v) {
        switch (v.getId()) {

            // Both views fall through to the same callback.
            case R.id.rec_img:
            case R.id.btn_market:
                if (mOnCustomDialogListener != null) {
                    mOnCustomDialogListener.onMarket();
                }
                break;
            default:
                break;
        }
    }


    @Override
    public float getSizeInDp() {
        // Overwrites the shared AppConst screen size on each call. Heights of 1400 and above give
        // 400 dp, and lower heights give 330 dp.
        int[] size = ScreenUtils.getScreenSize(mContext);
        AppConst.SCREEN_WIDTH = size[0];
        AppConst.SCREEN_HEIGHT = size[1];
        if (AppConst.SCREEN_HEIGHT == 1400 || AppConst.SCREEN_HEIGHT > 1400) {
            return 400;
        } else {
            return 330;
        }
    }

    @Override
    public boolean isBaseOnWidth() {
        return true;
    }
}
