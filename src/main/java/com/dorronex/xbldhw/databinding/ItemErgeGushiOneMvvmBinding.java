/*
 * Abstract binding for the item_erge_gushi_one_mvvm layout, whose only exposed view is a single
 * image view. The public inflate and bind overloads all reach ViewDataBinding's inflateInternal or
 * bind with that layout id, and those without a component argument fill in DataBindingUtil's
 * default component.
 */
package com.dorronex.xbldhw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dorronex.xbldhw.R;

public abstract class ItemErgeGushiOneMvvmBinding extends ViewDataBinding {

  @NonNull
  public final ImageView ivErgegushiOne;

  /**
   * Holds the one image view supplied by the concrete subclass and passes the local field count to
   * the superclass.
   */
  protected ItemErgeGushiOneMvvmBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivErgegushiOne) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivErgegushiOne = ivErgegushiOne;
  }

  @NonNull
  public static ItemErgeGushiOneMvvmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the overload taking a component, with the default one, so both inflate the same
    // layout.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemErgeGushiOneMvvmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemErgeGushiOneMvvmBinding>inflateInternal(inflater, R.layout.item_erge_gushi_one_mvvm, root, attachToRoot, component);
  }

  @NonNull
  public static ItemErgeGushiOneMvvmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemErgeGushiOneMvvmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attach false returns a detached view hierarchy that the caller must
    // place.
    return ViewDataBinding.<ItemErgeGushiOneMvvmBinding>inflateInternal(inflater, R.layout.item_erge_gushi_one_mvvm, null, false, component);
  }

  public static ItemErgeGushiOneMvvmBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemErgeGushiOneMvvmBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the result of the superclass bind, assuming the view was inflated from
    // item_erge_gushi_one_mvvm.
    return (ItemErgeGushiOneMvvmBinding)bind(component, view, R.layout.item_erge_gushi_one_mvvm);
  }
}
