/*
 * Abstract binding for the item_playvod_mvvm layout that exposes three image views and one text
 * view as final fields. Each inflate and bind overload reaches ViewDataBinding's inflateInternal
 * or bind with that layout id, and the overloads without a component argument pass
 * DataBindingUtil's default component, so every path produces the same kind of binding.
 */
package com.dorronex.xbldhw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dorronex.xbldhw.R;

public abstract class ItemPlayvodMvvmBinding extends ViewDataBinding {

  @NonNull
  public final ImageView ivFocus;

  @NonNull
  public final ImageView ivPlayvodItemIcon;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final TextView tvPlayvodItemText;

  /**
   * The concrete subclass supplies the four views in this parameter order; swapping same-typed
   * arguments there would silently mix up the image fields.
   */
  protected ItemPlayvodMvvmBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivFocus, ImageView ivPlayvodItemIcon, ImageView ivVip, TextView tvPlayvodItemText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivFocus = ivFocus;
    this.ivPlayvodItemIcon = ivPlayvodItemIcon;
    this.ivVip = ivVip;
    this.tvPlayvodItemText = tvPlayvodItemText;
  }

  @NonNull
  public static ItemPlayvodMvvmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the overload taking a component, using the default one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPlayvodMvvmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemPlayvodMvvmBinding>inflateInternal(inflater, R.layout.item_playvod_mvvm, root, attachToRoot, component);
  }

  @NonNull
  public static ItemPlayvodMvvmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPlayvodMvvmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attach false, so the caller must attach the returned root.
    return ViewDataBinding.<ItemPlayvodMvvmBinding>inflateInternal(inflater, R.layout.item_playvod_mvvm, null, false, component);
  }

  public static ItemPlayvodMvvmBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemPlayvodMvvmBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the superclass bind result, which assumes the view was inflated from
    // item_playvod_mvvm.
    return (ItemPlayvodMvvmBinding)bind(component, view, R.layout.item_playvod_mvvm);
  }
}
