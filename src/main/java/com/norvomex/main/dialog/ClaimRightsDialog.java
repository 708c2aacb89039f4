/*
 * Shows an image dialog with a close button and a tappable image, and reports taps and dismissal
 * to an OnCustomDialogListener. The image is loaded from the URL held by BaseApplication.INSTANCE,
 * or from a bundled image when that URL is empty. Tapping the image calls ling() without closing
 * the dialog. The close button dismisses the dialog, and the dismiss listener reports onDimiss.
 */
package com.norvomex.main.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.norvomex.main.BaseApplication;
import com.norvomex.main.util.LogUtil;
import com.dorronex.xbldhw.R;

public class ClaimRightsDialog implements View.OnClickListener{

    private Dialog dialog;
    private Context mContext;
    private OnCustomDialogListener mOnCustomDialogListener;
    private Button mClose_btn;
    private ImageView mLook;
    private boolean flag;

    /**
     * Replaces the listener given to the constructor. Both the click handlers and the dismiss
     * callback read the field at call time, so they use whichever listener was set last.
     */
    public void setOnCustomDialogListener(OnCustomDialogListener onCustomDialogListener) {
        this.mOnCustomDialogListener = onCustomDialogListener;
    }

    public interface OnCustomDialogListener {
        void onDimiss();

        void ling();
    }

    public ClaimRightsDialog(Context context, OnCustomDialogListener listener) {

        mContext = context;
        dialog = new Dialog(mContext, R.style.MyDialogStyle);
        dialog.setContentView(R.layout.claim_rights_dlg);
        mClose_btn = (Button) dialog.findViewById(R.id.btn_close);
        mLook = (ImageView) dialog.findViewById(R.id.img_ling);
        mLook.setOnClickListener(this);

        this.mOnCustomDialogListener = listener;
        mClose_btn.setOnClickListener(this);
        // The URL is read once, at construction. A later change in BaseApplication does not affect
        // an existing dialog.
        final String Imagurl = BaseApplication.INSTANCE.getClaimRightsImgUrl();

        // TextUtils.isEmpty treats both null and "" as empty. In that case the bundled
        // claim_rights image is used instead.
        if(!TextUtils.isEmpty(Imagurl)) {
            LogUtil.e("getClaimRightsStates","getClaimRightsStates Imagurl " + Imagurl);
            // The remote image is loaded from a task posted 300 ms later on the image view's
            // queue. The bundled image below is posted with no delay.
            mLook.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Glide.with(mContext).load(Imagurl).into(mLook);
                }
            },300);
        }else {
            mLook.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Glide.with(mContext).load(R.mipmap.claim_rights).into(mLook);
                }
            },0);
        }
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mOnCustomDialogListener != null) {
                    mOnCustomDialogListener.onDimiss();
                }
            }
        });
    }


    public void show() {
        try {
            if(dialog != null) {
                // Records an analytics event each time show() is attempted with a dialog.
                // Exceptions from showing are printed and swallowed.
                StatService.onEvent(mContext, "claim_rights_appear", "三个月权益弹出次数");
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
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_close:
                // dismiss() fires the dismiss listener, and so onDimiss, only when the dialog was
                // showing. When it was not, onDimiss is called directly, so each close tap reports
                // exactly one onDimiss.
                boolean wasShowing = dialog != null && dialog.isShowing();
                dismissDialog();
                if (!wasShowing && mOnCustomDialogListener != null) {
                    mOnCustomDialogListener.onDimiss();
                }
                break;

            // The image tap only reports ling(). The dialog stays open, and closing it is left to
            // the listener.
            case R.id.img_ling:
                if (mOnCustomDialogListener != null) {
                    mOnCustomDialogListener.ling();
                }
                break;
        }
    }
}
