/*
 * Base for full-screen dialogs. The constructor builds an AlertDialog with a fullscreen,
 * translucent window, and subclasses call show() to inflate their layout into it. A DialogAdapter
 * set through setDialogAdapter receives close and dismiss callbacks. The content view's tag
 * records whether the dialog is still open, so dismiss() acts only once. On dismissal the window,
 * dialog and context references are cleared, so each instance is meant to be shown once.
 */
package com.norvomex.main.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.dorronex.xbldhw.R;

public abstract class AbstractDialog {

    protected Context mContext;
    private Window mWindow;
    protected AlertDialog commonDialog;
    private int mLayoutId;
    protected DialogAdapter dialogAdapter;
    protected View viewHolder;

    public AbstractDialog(Context ctx, int layoutId) {
        this.mContext = ctx;
        this.mLayoutId = layoutId;
        this.commonDialog = new AlertDialog.Builder(this.mContext).create();
        mWindow = commonDialog.getWindow();
        mWindow.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mWindow.setBackgroundDrawableResource(R.color.transl2);

        commonDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                // The back key closes the dialog and then notifies the adapter, the same way the
                // close button does. Returning true consumes the key, so the dialog's default
                // cancel handling does not also run.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                    if (dialogAdapter != null) {
                        dialogAdapter.onCloseClick();
                    }
                    return true;
                }
                return false;
            }
        });

        commonDialog
                .setOnDismissListener(new DialogInterface.OnDismissListener() {

                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (dialogAdapter != null) {
                            dialogAdapter.onDismissDialog();
                        }
                        // The references are cleared only after the adapter has been notified.
                        // After this point, show() or dismiss() on this instance would have no
                        // dialog to act on.
                        mWindow = null;
                        commonDialog = null;
                        mContext = null;
                    }
                });
    }

    public void setDialogAdapter(DialogAdapter adapter) {
        this.dialogAdapter = adapter;
    }

    protected void dismiss() {
        // show() sets the tag to 1 and this method clears it. A second close, for example a back
        // key after the close button, therefore returns here without dismissing again.
        if (viewHolder.getTag() == null) {
            return;
        }
        viewHolder.setTag(null);
        commonDialog.dismiss();
    }

    protected void show() {
        commonDialog.show();

        // Gravity and layout are applied after show(). Here -1 is MATCH_PARENT, so the window
        // fills the screen in both directions.
        mWindow.setGravity(Gravity.CENTER);
        mWindow.setLayout(-1, -1);

        // The layout is inflated and set only after the dialog is showing. It is then tagged as
        // open so that dismiss() will act on it.
        viewHolder = View.inflate(mContext, mLayoutId, null);
        commonDialog.setContentView(viewHolder);
        viewHolder.setTag(1);
    }

    /**
     * Subclasses attach this to their close controls. It runs the same dismiss-then-onCloseClick
     * sequence as the back key.
     */
    protected View.OnClickListener closeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
            if (dialogAdapter != null) {
                dialogAdapter.onCloseClick();
            }
        }
    };
}
