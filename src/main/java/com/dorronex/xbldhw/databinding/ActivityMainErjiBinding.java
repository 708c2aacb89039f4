/*
 * Declares the views of the activity_main_erji layout together with one bindable variable, the
 * click listener shared by several of them. The listener is stored in mOnClick here, but its
 * setter is abstract, so storing it, marking it dirty and pushing it onto the views all happen in
 * the concrete subclass. Static inflate and bind overloads resolve an instance through
 * R.layout.activity_main_erji and supply DataBindingUtil.getDefaultComponent() when no component
 * is given.
 */
package com.dorronex.xbldhw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norvomex.main.view.NoScrollViewPager;
import com.dorronex.xbldhw.R;

public abstract class ActivityMainErjiBinding extends ViewDataBinding {
  @NonNull
  public final ImageView appImg;

  @NonNull
  public final TextView appTextDes;

  @NonNull
  public final ImageView goInstall;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final LinearLayout llBottomFragment;

  @NonNull
  public final ImageView mc;

  @Bindable
  protected View.OnClickListener mOnClick;

  @NonNull
  public final RelativeLayout relAppRec;

  @NonNull
  public final ImageView tabJgs;

  @NonNull
  public final ImageView tabKdh;

  @NonNull
  public final ImageView tabTeg;

  @NonNull
  public final ImageView tabXzs;

  @NonNull
  public final NoScrollViewPager vpContent;

  /**
   * Receives views already found by the subclass; every assignment is final, so the references
   * stay fixed for the binding's lifetime.
   */
  protected ActivityMainErjiBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView appImg, TextView appTextDes, ImageView goInstall, ImageView ivBack,
      ImageView ivVip, LinearLayout llBottomFragment, ImageView mc, RelativeLayout relAppRec,
      ImageView tabJgs, ImageView tabKdh, ImageView tabTeg, ImageView tabXzs,
      NoScrollViewPager vpContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appImg = appImg;
    this.appTextDes = appTextDes;
    this.goInstall = goInstall;
    this.ivBack = ivBack;
    this.ivVip = ivVip;
    this.llBottomFragment = llBottomFragment;
    this.mc = mc;
    this.relAppRec = relAppRec;
    this.tabJgs = tabJgs;
    this.tabKdh = tabKdh;
    this.tabTeg = tabTeg;
    this.tabXzs = tabXzs;
    this.vpContent = vpContent;
  }

  /**
   * Implementations must store the listener in mOnClick and schedule a rebind, since getOnClick
   * reads the field directly.
   */
  public abstract void setOnClick(@Nullable View.OnClickListener onClick);

  @Nullable
  public View.OnClickListener getOnClick() {
    return mOnClick;
  }

  @NonNull
  public static ActivityMainErjiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMainErjiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActivityMainErjiBinding)inflateInternal(inflater, R.layout.activity_main_erji, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMainErjiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMainErjiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with false for attach gives a view tree not yet added to any container.
    return (ActivityMainErjiBinding)inflateInternal(inflater, R.layout.activity_main_erji, null, false, component);
  }

  public static ActivityMainErjiBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMainErjiBinding bind(@NonNull View view, @Nullable Object component) {
    // A view inflated from any other layout fails, because the mapper compares the root tag with
    // layout/activity_main_erji_0.
    return (ActivityMainErjiBinding)bind(component, view, R.layout.activity_main_erji);
  }
}
