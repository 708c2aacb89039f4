/*
 * Binds and releases the fragment's views by id. The constructor looks up each id in the source
 * and assigns the matching field of ParentsSetFragment, so those fields can be used only after
 * binding. unbind sets every one of them back to null and drops the target. This object is the
 * Unbinder returned through ParentsSetFragment_ViewBinder, and it can be unbound only once.
 */
package com.norvomex.main.fragment;

import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dorronex.xbldhw.R;

public class ParentsSetFragment_ViewBinding<T extends ParentsSetFragment> implements Unbinder {
  /**
   * Kept so unbind can clear the same fragment's fields. It becomes null after unbind, which is
   * how a second call is detected.
   */
  protected T target;

  /**
   * Each findRequiredViewAsType call finds the view with that id under source and casts it to the
   * given class. The quoted text names the field in the error raised when the view is missing or
   * has another type, so a layout without one of these ids fails here, at bind time.
   */
  public ParentsSetFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.timeLimted = finder.findRequiredViewAsType(source, R.id.time_limited, "field 'timeLimted'", ToggleButton.class);
    target.netLimted = finder.findRequiredViewAsType(source, R.id.net_limited, "field 'netLimted'", ToggleButton.class);
    target.mWifiOnly = finder.findRequiredViewAsType(source, R.id.wifi_id, "field 'mWifiOnly'", ToggleButton.class);
    target.mFWifiOnly = finder.findRequiredViewAsType(source, R.id.f_wifi_id, "field 'mFWifiOnly'", ToggleButton.class);
    target.use_time = finder.findRequiredViewAsType(source, R.id.use_time, "field 'use_time'", TextView.class);
    target.mUseSetBtn = finder.findRequiredViewAsType(source, R.id.use_time_set_btn, "field 'mUseSetBtn'", Button.class);
    target.rest_time = finder.findRequiredViewAsType(source, R.id.rest_time, "field 'rest_time'", TextView.class);
    target.mRestSetBtn = finder.findRequiredViewAsType(source, R.id.rest_time_set_btn, "field 'mRestSetBtn'", Button.class);
    target.sleep_start_time = finder.findRequiredViewAsType(source, R.id.sleep_start_time, "field 'sleep_start_time'", TextView.class);
    target.mSleepStartSetBtn = finder.findRequiredViewAsType(source, R.id.sleep_time_start_set_btn, "field 'mSleepStartSetBtn'", Button.class);
    target.sleep_end_time = finder.findRequiredViewAsType(source, R.id.sleep_end_time, "field 'sleep_end_time'", TextView.class);
    target.mSleepEndSetBtn = finder.findRequiredViewAsType(source, R.id.sleep_time_end_set_btn, "field 'mSleepEndSetBtn'", Button.class);
    target.tv_userid = finder.findRequiredViewAsType(source, R.id.tv_userid, "field 'tv_userid'", TextView.class);
    target.version = finder.findRequiredViewAsType(source, R.id.version, "field 'version'", TextView.class);
    target.mVersionBtn = finder.findRequiredViewAsType(source, R.id.version_btn, "field 'mVersionBtn'", Button.class);
    target.tx_wifi = finder.findRequiredViewAsType(source, R.id.tx_wifi, "field 'tx_wifi'", TextView.class);
    target.tx_f_wifi = finder.findRequiredViewAsType(source, R.id.tx_f_wifi, "field 'tx_f_wifi'", TextView.class);
    target.tx_use_time = finder.findRequiredViewAsType(source, R.id.tx_use_time, "field 'tx_use_time'", TextView.class);
    target.tx_rest_time = finder.findRequiredViewAsType(source, R.id.tx_rest_time, "field 'tx_rest_time'", TextView.class);
    target.tx_sleep_time = finder.findRequiredViewAsType(source, R.id.tx_sleep_time, "field 'tx_sleep_time'", TextView.class);
    target.tx_v_msg = finder.findRequiredViewAsType(source, R.id.tx_v_msg, "field 'tx_v_msg'", TextView.class);
    target.tx_net_manager = finder.findRequiredViewAsType(source, R.id.tx_net_manager, "field 'tx_net_manager'", TextView.class);
    target.tv_time_manager = finder.findRequiredViewAsType(source, R.id.tv_time_manager, "field 'tv_time_manager'", TextView.class);
    // The three row layouts are bound too, because the fragment registers click listeners on them
    // alongside the buttons and labels.
    target.mRest = finder.findRequiredViewAsType(source, R.id.rel_rest_time, "field 'mRest'", RelativeLayout.class);
    target.mUse = finder.findRequiredViewAsType(source, R.id.rel_use_time, "field 'mUse'", RelativeLayout.class);
    target.mSleep = finder.findRequiredViewAsType(source, R.id.rel_sleep_time, "field 'mSleep'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws IllegalStateException instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing these fields releases the fragment's references to its views. Any fragment code
    // that runs afterwards, such as the tv_userid check in onResume, has to allow for null.
    target.timeLimted = null;
    target.netLimted = null;
    target.mWifiOnly = null;
    target.mFWifiOnly = null;
    target.use_time = null;
    target.mUseSetBtn = null;
    target.rest_time = null;
    target.mRestSetBtn = null;
    target.sleep_start_time = null;
    target.mSleepStartSetBtn = null;
    target.sleep_end_time = null;
    target.mSleepEndSetBtn = null;
    target.tv_userid = null;
    target.version = null;
    target.mVersionBtn = null;
    target.tx_wifi = null;
    target.tx_f_wifi = null;
    target.tx_use_time = null;
    target.tx_rest_time = null;
    target.tx_sleep_time = null;
    target.tx_v_msg = null;
    target.tx_net_manager = null;
    target.tv_time_manager = null;
    target.mRest = null;
    target.mUse = null;
    target.mSleep = null;

    // Marks this binding as spent, so the check above catches a repeat call.
    this.target = null;
  }
}
