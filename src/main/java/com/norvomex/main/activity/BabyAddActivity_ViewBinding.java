/*
 * Assigns each of the sixteen view fields of a BabyAddActivity from the given source and clears
 * them again on unbind. The constructor does every lookup at once, so ButterKnife.bind in onCreate
 * must come after setContentView. Each lookup is required and checked against the declared type.
 * The quoted string names the field in the error raised when a view is missing or has another
 * type.
 */
package com.norvomex.main.activity;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.norvomex.main.widgit.CircleImageView;
import com.dorronex.xbldhw.R;

public class BabyAddActivity_ViewBinding<T extends BabyAddActivity> implements Unbinder {
  /**
   * The bound activity; it becomes null after unbind, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * source is the object the finder searches for the ids, here the activity passed to
   * ButterKnife.bind.
   */
  public BabyAddActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mBackIv = finder.findRequiredViewAsType(source, R.id.iv_add_baby_back, "field 'mBackIv'", ImageView.class);
    target.mModifyOne = finder.findRequiredViewAsType(source, R.id.account_modify_one, "field 'mModifyOne'", ImageView.class);
    target.mModifyTwo = finder.findRequiredViewAsType(source, R.id.account_modify_two, "field 'mModifyTwo'", ImageView.class);
    target.image_one = finder.findRequiredViewAsType(source, R.id.image_one, "field 'image_one'", CircleImageView.class);
    target.image_two = finder.findRequiredViewAsType(source, R.id.image_two, "field 'image_two'", CircleImageView.class);
    target.mNamOne = finder.findRequiredViewAsType(source, R.id.name_one, "field 'mNamOne'", TextView.class);
    target.mNamTwo = finder.findRequiredViewAsType(source, R.id.name_two, "field 'mNamTwo'", TextView.class);
    target.mAgeOne = finder.findRequiredViewAsType(source, R.id.age_one, "field 'mAgeOne'", TextView.class);
    target.mAgeTwo = finder.findRequiredViewAsType(source, R.id.age_two, "field 'mAgeTwo'", TextView.class);
    target.mCurrentOne = finder.findRequiredViewAsType(source, R.id.current_one, "field 'mCurrentOne'", Button.class);
    target.mCurrentTwo = finder.findRequiredViewAsType(source, R.id.current_two, "field 'mCurrentTwo'", Button.class);
    target.mSetCurrentOne = finder.findRequiredViewAsType(source, R.id.set_current_one, "field 'mSetCurrentOne'", Button.class);
    target.mSetCurrentTwo = finder.findRequiredViewAsType(source, R.id.set_current_two, "field 'mSetCurrentTwo'", Button.class);
    target.mAccountAdd = finder.findRequiredViewAsType(source, R.id.account_add, "field 'mAccountAdd'", ImageView.class);
    target.mInfoOne = finder.findRequiredViewAsType(source, R.id.layout_info_one, "field 'mInfoOne'", RelativeLayout.class);
    target.mInfoTwo = finder.findRequiredViewAsType(source, R.id.layout_info_two, "field 'mInfoTwo'", RelativeLayout.class);
  }

  /**
   * Nulls every view field so the activity no longer holds its views; a second call throws
   * IllegalStateException because target was already cleared.
   */
  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBackIv = null;
    target.mModifyOne = null;
    target.mModifyTwo = null;
    target.image_one = null;
    target.image_two = null;
    target.mNamOne = null;
    target.mNamTwo = null;
    target.mAgeOne = null;
    target.mAgeTwo = null;
    target.mCurrentOne = null;
    target.mCurrentTwo = null;
    target.mSetCurrentOne = null;
    target.mSetCurrentTwo = null;
    target.mAccountAdd = null;
    target.mInfoOne = null;
    target.mInfoTwo = null;

    this.target = null;
  }
}
