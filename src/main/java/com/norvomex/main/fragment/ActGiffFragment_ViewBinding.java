/*
 * Fills ActGiffFragment's four view fields from the layout when constructed, and unbind clears
 * them again. Each lookup is required and typed, so a missing or mistyped view makes binding fail
 * at once rather than leaving a null field.
 */
package com.norvomex.main.fragment;

import androidx.recyclerview.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dorronex.xbldhw.R;

public class ActGiffFragment_ViewBinding<T extends ActGiffFragment> implements Unbinder {
  protected T target;

  public ActGiffFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The string names the field in the error raised when that view is missing or has another
    // type.
    target.mRecycleViewBinfen = finder.findRequiredViewAsType(source, R.id.recyclerview_binfen, "field 'mRecycleViewBinfen'", RecyclerView.class);
    target.btnJihuo = finder.findRequiredViewAsType(source, R.id.jihuo_img, "field 'btnJihuo'", ImageView.class);
    target.title = finder.findRequiredViewAsType(source, com.mgmi.R.id.title, "field 'title'", TextView.class);
    target.content_des = finder.findRequiredViewAsType(source, R.id.content_des, "field 'content_des'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecycleViewBinfen = null;
    target.btnJihuo = null;
    target.title = null;
    target.content_des = null;

    this.target = null;
  }
}
