/*
 * Looks up five TextViews by id through the Finder and stores them in AboutUsFragment's fields
 * when constructed. unbind nulls the same fields again. Each lookup is required, so the layout
 * must contain all five ids. unbind may run only once: it sets target to null, so a second call
 * throws IllegalStateException.
 */
package com.norvomex.main.fragment;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dorronex.xbldhw.R;

public class AboutUsFragment_ViewBinding<T extends AboutUsFragment> implements Unbinder {
  protected T target;

  public AboutUsFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.tv_version = finder.findRequiredViewAsType(source, R.id.tv_version, "field 'tv_version'", TextView.class);
    target.tv_userid = finder.findRequiredViewAsType(source, R.id.tv_userid, "field 'tv_userid'", TextView.class);
    target.xyOne = finder.findRequiredViewAsType(source, R.id.xieyi_one, "field 'xyOne'", TextView.class);
    target.xyTwo = finder.findRequiredViewAsType(source, R.id.xieyi_two, "field 'xyTwo'", TextView.class);
    target.xyThree = finder.findRequiredViewAsType(source, R.id.xieyi_thr, "field 'xyThree'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_version = null;
    target.tv_userid = null;
    target.xyOne = null;
    target.xyTwo = null;
    target.xyThree = null;

    this.target = null;
  }
}
