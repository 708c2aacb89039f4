/*
 * Abstract binding for the item_dh_shu_mvvm layout that exposes one image view and one text view.
 * Each inflate and bind overload ends in ViewDataBinding's inflateInternal or bind with that
 * layout id, and the shorter overloads supply DataBindingUtil's default component.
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

public abstract class ItemDhShuMvvmBinding extends ViewDataBinding {

  @NonNull
  public final ImageView ivDhShu;

  @NonNull
  public final TextView tvName;

  /**
   * Stores the views handed in by the concrete subclass; the local field count is forwarded
   * without change.
   */
  protected ItemDhShuMvvmBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivDhShu, TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivDhShu = ivDhShu;
    this.tvName = tvName;
  }

  @NonNull
  public static ItemDhShuMvvmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, so this and the deprecated overload differ only in who chooses
    // the component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDhShuMvvmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemDhShuMvvmBinding>inflateInternal(inflater, R.layout.item_dh_shu_mvvm, root, attachToRoot, component);
  }

  @NonNull
  public static ItemDhShuMvvmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDhShuMvvmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, leaving placement to the caller.
    return ViewDataBinding.<ItemDhShuMvvmBinding>inflateInternal(inflater, R.layout.item_dh_shu_mvvm, null, false, component);
  }

  public static ItemDhShuMvvmBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemDhShuMvvmBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for an existing view and casts it, which assumes the view came from
    // item_dh_shu_mvvm.
    return (ItemDhShuMvvmBinding)bind(component, view, R.layout.item_dh_shu_mvvm);
  }
}
