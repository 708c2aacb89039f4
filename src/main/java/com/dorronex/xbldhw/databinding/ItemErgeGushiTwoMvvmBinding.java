/*
 * Abstract binding for the item_erge_gushi_two_mvvm layout that keeps an image view and a text
 * view as final fields. Its static inflate and bind overloads all reach ViewDataBinding's
 * inflateInternal or bind with that one layout id, and the overloads without a component argument
 * use DataBindingUtil's default component.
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

public abstract class ItemErgeGushiTwoMvvmBinding extends ViewDataBinding {

  @NonNull
  public final ImageView ivErgegushiTwo;

  @NonNull
  public final TextView tvName;

  /**
   * The concrete subclass passes the views in already cast; the local field count goes straight to
   * the superclass.
   */
  protected ItemErgeGushiTwoMvvmBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivErgegushiTwo, TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivErgegushiTwo = ivErgegushiTwo;
    this.tvName = tvName;
  }

  @NonNull
  public static ItemErgeGushiTwoMvvmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Calls the four-argument overload with the default component, so both paths share one
    // implementation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemErgeGushiTwoMvvmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemErgeGushiTwoMvvmBinding>inflateInternal(inflater, R.layout.item_erge_gushi_two_mvvm, root, attachToRoot, component);
  }

  @NonNull
  public static ItemErgeGushiTwoMvvmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemErgeGushiTwoMvvmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false for attach, so the returned root is not added to any view
    // group.
    return ViewDataBinding.<ItemErgeGushiTwoMvvmBinding>inflateInternal(inflater, R.layout.item_erge_gushi_two_mvvm, null, false, component);
  }

  public static ItemErgeGushiTwoMvvmBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemErgeGushiTwoMvvmBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes that bind returns a binding made for item_erge_gushi_two_mvvm.
    return (ItemErgeGushiTwoMvvmBinding)bind(component, view, R.layout.item_erge_gushi_two_mvvm);
  }
}
