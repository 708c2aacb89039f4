/*
 * Abstract binding for the layout_loading_view layout that exposes an image view, a relative
 * layout and a text view as final fields. Each inflate and bind overload reaches ViewDataBinding's
 * inflateInternal or bind with that layout id, and the overloads without a component argument pass
 * DataBindingUtil's default component, so the deprecated overloads only add a way to choose
 * another component.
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

public abstract class LayoutLoadingViewBinding extends ViewDataBinding {

  @NonNull
  public final ImageView imgProgress;

  @NonNull
  public final RelativeLayout llProgressBar;

  @NonNull
  public final TextView tvLoadingText;

  /**
   * Takes the three views from the concrete subclass in a fixed order and keeps them; the local
   * field count is handed to the superclass unchanged.
   */
  protected LayoutLoadingViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgProgress, RelativeLayout llProgressBar, TextView tvLoadingText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgProgress = imgProgress;
    this.llProgressBar = llProgressBar;
    this.tvLoadingText = tvLoadingText;
  }

  @NonNull
  public static LayoutLoadingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, so both overloads inflate the same layout.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutLoadingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutLoadingViewBinding>inflateInternal(inflater, R.layout.layout_loading_view, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutLoadingViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutLoadingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attach false, the returned root is not placed in any view group.
    return ViewDataBinding.<LayoutLoadingViewBinding>inflateInternal(inflater, R.layout.layout_loading_view, null, false, component);
  }

  public static LayoutLoadingViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutLoadingViewBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for an existing view and casts it, which assumes the view came from
    // layout_loading_view.
    return (LayoutLoadingViewBinding)bind(component, view, R.layout.layout_loading_view);
  }
}
