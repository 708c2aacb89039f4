/*
 * Binds the ten views of AutoPayDescripeActivity by id into its package-visible fields and clears
 * them on unbind; the constructor must run after the activity's layout is set.
 */
package com.norvomex.main.activity;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dorronex.xbldhw.R;

public class AutoPayDescripeActivity_ViewBinding<T extends AutoPayDescripeActivity> implements Unbinder {
  protected T target;

  /**
   * findRequiredViewAsType looks up the id in source and casts the view to the given class. The
   * quoted field name goes into the error raised when the view is absent, so binding fails at once
   * instead of leaving a field null.
   */
  public AutoPayDescripeActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mExit = finder.findRequiredViewAsType(source, R.id.exit, "field 'mExit'", ImageView.class);
    target.mCaoZhuo = finder.findRequiredViewAsType(source, R.id.caozuo_sm, "field 'mCaoZhuo'", TextView.class);
    target.mFuWu = finder.findRequiredViewAsType(source, R.id.fuwu_sm, "field 'mFuWu'", TextView.class);
    target.mXuFei = finder.findRequiredViewAsType(source, R.id.xufei_sm, "field 'mXuFei'", TextView.class);
    target.imageViewOne = finder.findRequiredViewAsType(source, R.id.autopay_one_image, "field 'imageViewOne'", ImageView.class);
    target.imageViewTwo = finder.findRequiredViewAsType(source, R.id.autopay_two_image, "field 'imageViewTwo'", ImageView.class);
    target.imageViewThree = finder.findRequiredViewAsType(source, R.id.autopay_three_image, "field 'imageViewThree'", ImageView.class);
    target.mContactkefu = finder.findRequiredViewAsType(source, R.id.kefu, "field 'mContactkefu'", Button.class);
    target.mContactRel = finder.findRequiredViewAsType(source, R.id.rel_contact_kefu, "field 'mContactRel'", RelativeLayout.class);
    target.mProcess = finder.findRequiredViewAsType(source, R.id.process_bar, "field 'mProcess'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The reference is cleared at the end of the first unbind, so a second call finds it null and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Setting each field to null drops the activity's references to its views after unbind.
    target.mExit = null;
    target.mCaoZhuo = null;
    target.mFuWu = null;
    target.mXuFei = null;
    target.imageViewOne = null;
    target.imageViewTwo = null;
    target.imageViewThree = null;
    target.mContactkefu = null;
    target.mContactRel = null;
    target.mProcess = null;

    this.target = null;
  }
}
