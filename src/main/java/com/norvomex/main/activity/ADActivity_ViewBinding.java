/*
 * Assigns ADActivity's image and countdown views from the source by resource id; unbind clears
 * them again.
 */
package com.norvomex.main.activity;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dorronex.xbldhw.R;

public class ADActivity_ViewBinding<T extends ADActivity> implements Unbinder {
  protected T target;

  public ADActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Fails naming the quoted field if the view is absent or of another type.
    target.mAdView = finder.findRequiredViewAsType(source, R.id.image_ad_id, "field 'mAdView'", ImageView.class);
    target.mSecText = finder.findRequiredViewAsType(source, R.id.text_sec_id, "field 'mSecText'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first call nulls target at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mAdView = null;
    target.mSecText = null;

    this.target = null;
  }
}
