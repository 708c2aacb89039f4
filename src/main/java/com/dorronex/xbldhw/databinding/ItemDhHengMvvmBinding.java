/*
 * Abstract binding for the item_dh_heng_mvvm layout that exposes its image view and text view as
 * final fields. Every factory resolves to ViewDataBinding's inflateInternal or bind with that
 * layout id, and the overloads without a component pass DataBindingUtil's default component.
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

public abstract class ItemDhHengMvvmBinding extends ViewDataBinding {

  @NonNull
  public final ImageView ivDhHeng;

  @NonNull
  public final TextView tvName;

  /**
   * The views arrive already cast from the concrete subclass; _localFieldCount goes to the
   * superclass unchanged.
   */
  protected ItemDhHengMvvmBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivDhHeng, TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivDhHeng = ivDhHeng;
    this.tvName = tvName;
  }

  @NonNull
  public static ItemDhHengMvvmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form, so both paths inflate the same layout with the same
    // component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDhHengMvvmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemDhHengMvvmBinding>inflateInternal(inflater, R.layout.item_dh_heng_mvvm, root, attachToRoot, component);
  }

  @NonNull
  public static ItemDhHengMvvmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDhHengMvvmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false attach return the view detached, for the caller to add.
    return ViewDataBinding.<ItemDhHengMvvmBinding>inflateInternal(inflater, R.layout.item_dh_heng_mvvm, null, false, component);
  }

  public static ItemDhHengMvvmBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemDhHengMvvmBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the binding that bind returns was created for item_dh_heng_mvvm.
    return (ItemDhHengMvvmBinding)bind(component, view, R.layout.item_dh_heng_mvvm);
  }
}
