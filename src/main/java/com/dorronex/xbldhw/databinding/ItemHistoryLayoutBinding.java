/*
 * Abstract binding for the item_history_layout layout that exposes an image view, a relative
 * layout and a text view as final fields. Every static factory ends in ViewDataBinding's
 * inflateInternal or bind with that layout id, and the overloads without a component argument pass
 * DataBindingUtil's default component, so callers normally use those.
 */
package com.dorronex.xbldhw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dorronex.xbldhw.R;

public abstract class ItemHistoryLayoutBinding extends ViewDataBinding {

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final RelativeLayout rlContainer;

  @NonNull
  public final TextView tvName;

  /**
   * Receives the three views from the concrete subclass in a fixed order and stores them; the
   * local field count is forwarded unchanged.
   */
  protected ItemHistoryLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivIcon, RelativeLayout rlContainer, TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivIcon = ivIcon;
    this.rlContainer = rlContainer;
    this.tvName = tvName;
  }

  @NonNull
  public static ItemHistoryLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, so this overload and the deprecated one inflate
    // identically apart from the component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemHistoryLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemHistoryLayoutBinding>inflateInternal(inflater, R.layout.item_history_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ItemHistoryLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemHistoryLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false attach hand back an unattached root that the caller adds itself.
    return ViewDataBinding.<ItemHistoryLayoutBinding>inflateInternal(inflater, R.layout.item_history_layout, null, false, component);
  }

  public static ItemHistoryLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemHistoryLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Retrieves the binding for an existing view; the cast holds only if that view was inflated
    // from item_history_layout.
    return (ItemHistoryLayoutBinding)bind(component, view, R.layout.item_history_layout);
  }
}
