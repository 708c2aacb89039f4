/*
 * Concrete binding for activity_main_erji that keeps one variable, a click listener, and installs
 * it on the seven clickable views of the layout. setOnClick stores the listener, sets dirty bit
 * 0x1 and requests a rebind, and invalidateAll sets bit 0x2. executeBindings later takes and
 * clears the flags under the lock and reapplies the listener if either bit is set. Views without a
 * listener are reached only by id and are not touched after construction.
 */
package com.dorronex.xbldhw.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norvomex.main.view.NoScrollViewPager;
import com.dorronex.xbldhw.BR;
import com.dorronex.xbldhw.R;

public class ActivityMainErjiBindingImpl extends ActivityMainErjiBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Ids start at slot 8 because slots 0 to 7 hold the root and the seven listener views, which
    // this table does not list.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.vp_content, 8);
    sViewsWithIds.put(R.id.ll_bottom_fragment, 9);
    sViewsWithIds.put(R.id.app_img, 10);
    sViewsWithIds.put(R.id.mc, 11);
    sViewsWithIds.put(R.id.go_install, 12);
    sViewsWithIds.put(R.id.app_text_des, 13);
  }
  @NonNull
  private final RelativeLayout mboundView0;

  public ActivityMainErjiBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // Fourteen slots, indices 0 to 13.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }
  private ActivityMainErjiBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (ImageView) bindings[10]
        , (TextView) bindings[13]
        , (ImageView) bindings[12]
        , (ImageView) bindings[6]
        , (ImageView) bindings[7]
        , (LinearLayout) bindings[9]
        , (ImageView) bindings[11]
        , (RelativeLayout) bindings[5]
        , (ImageView) bindings[3]
        , (ImageView) bindings[1]
        , (ImageView) bindings[2]
        , (ImageView) bindings[4]
        , (NoScrollViewPager) bindings[8]
        );
    // Views located without an id have their tags cleared once they are mapped, and setRootTag
    // then stores this binding on the root.
    this.ivBack.setTag(null);
    this.ivVip.setTag(null);
    this.mboundView0 = (RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.relAppRec.setTag(null);
    this.tabJgs.setTag(null);
    this.tabKdh.setTag(null);
    this.tabTeg.setTag(null);
    this.tabXzs.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Only BR.onClick is accepted; any other id returns false and leaves the binding unchanged,
    // and the cast throws if a non-null value is not an OnClickListener.
    boolean variableSet = true;
    if (BR.onClick == variableId) {
      setOnClick((android.view.View.OnClickListener) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setOnClick(@Nullable View.OnClickListener OnClick) {
    this.mOnClick = OnClick;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Notifies property observers first, then requests a rebind, so executeBindings pushes the new
    // listener to the views.
    notifyPropertyChanged(BR.onClick);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Snapshot and clear under the lock, so a setOnClick that arrives during the pass sets a fresh
    // bit and triggers another pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    View.OnClickListener onClick = mOnClick;

    // Mask 0x3 covers both bits: after setOnClick the flags are 0x1 and after invalidateAll they
    // are 0x2. Either way the result is nonzero, so all seven views get the current listener,
    // which may be null.
    if ((dirtyFlags & 0x3L) != 0) {
        this.ivBack.setOnClickListener(onClick);
        this.ivVip.setOnClickListener(onClick);
        this.relAppRec.setOnClickListener(onClick);
        this.tabJgs.setOnClickListener(onClick);
        this.tabKdh.setOnClickListener(onClick);
        this.tabTeg.setOnClickListener(onClick);
        this.tabXzs.setOnClickListener(onClick);
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, since 0 was passed as the field count.
    return false;
  }

  // bit 0x1L: onClick changed, bit 0x2L: everything invalidated
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
