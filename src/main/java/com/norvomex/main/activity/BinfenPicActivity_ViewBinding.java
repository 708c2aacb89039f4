/*
 * Assigns BinfenPicActivity's mPic and mExit from the layout ids image_id and exit_id when it is
 * constructed, and nulls them on unbind.
 */
package com.norvomex.main.activity;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dorronex.xbldhw.R;

public class BinfenPicActivity_ViewBinding<T extends BinfenPicActivity> implements Unbinder {
    protected T target;

    public BinfenPicActivity_ViewBinding(T target, Finder finder, Object source) {
          this.target = target;

        // findRequiredViewAsType fails when the id is missing or its view is not an ImageView, so
        // both views must exist in the layout.
        target.mPic = finder.findRequiredViewAsType(source, R.id.image_id, "field 'mPic'", ImageView.class);
        target.mExit = finder.findRequiredViewAsType(source, R.id.exit_id, "field 'mExit'", ImageView.class);
      }

    @Override public void unbind() {
        T target = this.target;
        // unbind works once: target is cleared at the end, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mPic = null;
        target.mExit = null;

        this.target = null;
      }
}
