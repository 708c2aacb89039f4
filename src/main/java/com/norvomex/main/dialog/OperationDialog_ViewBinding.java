package com.norvomex.main.dialog;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dorronex.xbldhw.R;

/**
 * ButterKnife binding: the constructor fills the dialog's img and close views from source, and
 * unbind clears them again.
 */
public class OperationDialog_ViewBinding<T extends OperationDialog> implements Unbinder {
  protected T target;

  public OperationDialog_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is missing or has another type, and the message
    // names the field.
    target.img = finder.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.close = finder.findRequiredViewAsType(source, R.id.close, "field 'close'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.img = null;
    target.close = null;

    this.target = null;
  }
}
