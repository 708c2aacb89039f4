/*
 * Looks up ADDescripeActivity's WebView and close button by resource id in the given source,
 * failing with the quoted field name if either is absent or of another type; unbind nulls both
 * fields and throws if called a second time.
 */
package com.norvomex.main.activity;

import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dorronex.xbldhw.R;

public class ADDescripeActivity_ViewBinding<T extends ADDescripeActivity> implements Unbinder {
  protected T target;

  public ADDescripeActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mWebview = finder.findRequiredViewAsType(source, R.id.web_view, "field 'mWebview'", WebView.class);
    target.mCloseBtn = finder.findRequiredViewAsType(source, R.id.btn_close, "field 'mCloseBtn'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mWebview = null;
    target.mCloseBtn = null;

    this.target = null;
  }
}
