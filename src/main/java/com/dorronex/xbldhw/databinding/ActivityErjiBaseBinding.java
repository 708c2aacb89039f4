/*
 * Declares the typed view references of the activity_erji_base layout and the static ways to
 * obtain an instance of it. The inflate overloads all end in inflateInternal with
 * R.layout.activity_erji_base, and bind goes through ViewDataBinding.bind with the same id, so the
 * concrete object comes from the package's mapper. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent().
 */
package com.dorronex.xbldhw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.dorronex.xbldhw.R;

public abstract class ActivityErjiBaseBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final ImageView imgErr;

  @NonNull
  public final LinearLayout llErrorRefresh;

  @NonNull
  public final LinearLayout llRoot;

  /**
   * Wraps the loading stub, so its content can be inflated later and still join this binding.
   */
  @NonNull
  public final ViewStubProxy vsLoading;

  /**
   * Called by the subclass after its view lookup; _localFieldCount is the number of observable
   * fields the subclass tracks, and the subclass passes 0.
   */
  protected ActivityErjiBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout container, ImageView imgErr, LinearLayout llErrorRefresh, LinearLayout llRoot,
      ViewStubProxy vsLoading) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.imgErr = imgErr;
    this.llErrorRefresh = llErrorRefresh;
    this.llRoot = llRoot;
    this.vsLoading = vsLoading;
  }

  @NonNull
  public static ActivityErjiBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityErjiBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActivityErjiBaseBinding)inflateInternal(inflater, R.layout.activity_erji_base, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityErjiBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityErjiBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns a detached view tree that the caller must add
    // to a container itself.
    return (ActivityErjiBaseBinding)inflateInternal(inflater, R.layout.activity_erji_base, null, false, component);
  }

  public static ActivityErjiBaseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityErjiBaseBinding bind(@NonNull View view, @Nullable Object component) {
    // A view from another layout is rejected, because the mapper checks the root tag against this
    // layout's expected string.
    return (ActivityErjiBaseBinding)bind(component, view, R.layout.activity_erji_base);
  }
}
