/*
 * Wraps a Dialog that shows a recommended app's icon with rounded corners and reports user actions
 * to a listener. The close button calls onclose and then dismisses, which fires onDimiss through
 * the dismiss listener. Tapping the icon calls onLook and leaves the dialog open. As an AutoSize
 * CustomAdapt it scales layouts against a width of 400 or 330 dp chosen by screen height, and
 * computing that value refreshes the shared AppConst screen size.
 */
package com.norvomex.main.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.norvomex.main.AppConst;
import com.norvomex.main.bean.RecAppInfo;
import com.norvomex.main.util.LogUtil;
import com.norvomex.main.util.Utils;
import com.norvomex.main.view.CornerTransform;
import com.dorronex.xbldhw.R;

import me.jessyan.autosize.internal.CustomAdapt;
import me.jessyan.autosize.utils.ScreenUtils;

public class RecAppTipDialog implements View.OnClickListener, CustomAdapt {

    public interface OnCustomDialogListener {

        public void onclose(); //关闭

        public void onLook(); //去看看

        public void onDimiss(); //对话框被隐藏
    }

    public void setOnCustomDialogListener(OnCustomDialogListener mOnCustomDialogListener) {
        this.mOnCustomDialogListener = mOnCustomDialogListener;
    }

    private Dialog dialog;

    private Button mClose_btn; //关闭
    private ImageView mRec_img; //去看看
    private OnCustomDialogListener mOnCustomDialogListener;
    private Context mContext;
    private RecAppInfo.ListBeanX.RecommendListBean mRecAppBean;
    private boolean flag;

    public RecAppTipDialog(Context context, RecAppInfo.ListBeanX.RecommendListBean data, OnCustomDialogListener mOnCustomDialogListener) {

        this.mContext = context;
        this.mRecAppBean = data;
        dialog = new Dialog(mContext, R.style.MyDialogStyle);
        dialog.setContentView(R.layout.tv_rec_app_tip_dlg);
        mClose_btn = (Button) dialog.findViewById(R.id.close_btn);
        mRec_img = (ImageView) dialog.findViewById(R.id.rec_img);
        this.mOnCustomDialogListener = mOnCustomDialogListener;
        mClose_btn.setOnClickListener(this);
        mRec_img.setOnClickListener(this);
        // Fires on every dismissal, whether from dismissDialog or elsewhere, so when the close
        // button is used the listener hears onDimiss after onclose.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if(RecAppTipDialog.this.mOnCustomDialogListener!=null){
                    RecAppTipDialog.this.mOnCustomDialogListener.onDimiss();
                }
            }
        });

        // A 6.67 dp radius converted to pixels rounds all four icon corners, and the icon fades in
        // over 500 ms.
        int radius = Utils.dip2px(mContext,6.67f);
        RequestOptions requestOptions = new RequestOptions().transform(new CornerTransform(radius, CornerTransform.CornerType.ALL));

        Glide.with(mContext).load(this.mRecAppBean.getIconUrl()).apply(requestOptions).transition(new DrawableTransitionOptions().crossFade(500)).into(mRec_img);

        try {
            // On API 28 and above the window may draw into the display cutout on the short edges
            // and lays out fullscreen. Any failure here is only logged, so construction still
            // completes.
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
     * Exceptions from showing are printed and swallowed, so the caller gets no signal that the
     * dialog did not appear.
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

            case R.id.close_btn:
                if (mOnCustomDialogListener != null) {
                    mOnCustomDialogListener.onclose();
                }
                dismissDialog();
                break;
            // The icon tap does not dismiss; closing is left to the listener.
            case R.id.rec_img:
                if (mOnCustomDialogListener != null) {
                    mOnCustomDialogListener.onLook();
                }
                break;
            default:
                break;
        }
    }


    @Override
    public float getSizeInDp() {
        // Each call overwrites AppConst.SCREEN_WIDTH and SCREEN_HEIGHT and then picks the design
        // width: a height of 1600 gives 400 dp, and 1280 gives 330 dp.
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
