/*
 * Abstract binding for the item_playvod_set layout that exposes two image views and a text view as
 * final fields. All static factories reach ViewDataBinding's inflateInternal or bind with that
 * layout id, and the overloads without a component argument pass DataBindingUtil's default
 * component, so the deprecated variants differ only in letting the caller choose it.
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

public abstract class ItemPlayvodSetBinding extends ViewDataBinding {

  @NonNull
  public final ImageView ivFocus;

  @NonNull
  public final ImageView ivPlayvodItemIcon;

  @NonNull
  public final TextView tvPlayvodSetText;

  /**
   * Stores the views passed by the concrete subclass; the two image views share a type, so
   * argument order decides which field gets which view.
   */
  protected ItemPlayvodSetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivFocus, ImageView ivPlayvodItemIcon, TextView tvPlayvodSetText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivFocus = ivFocus;
    this.ivPlayvodItemIcon = ivPlayvodItemIcon;
    this.tvPlayvodSetText = tvPlayvodSetText;
  }

  @NonNull
  public static ItemPlayvodSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component and defers to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPlayvodSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemPlayvodSetBinding>inflateInternal(inflater, R.layout.item_playvod_set, root, attachToRoot, component);
  }

  @NonNull
  public static ItemPlayvodSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPlayvodSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false attach leave the inflated root detached for the caller.
    return ViewDataBinding.<ItemPlayvodSetBinding>inflateInternal(inflater, R.layout.item_playvod_set, null, false, component);
  }

  public static ItemPlayvodSetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemPlayvodSetBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from item_playvod_set.
    return (ItemPlayvodSetBinding)bind(component, view, R.layout.item_playvod_set);
  }
}
