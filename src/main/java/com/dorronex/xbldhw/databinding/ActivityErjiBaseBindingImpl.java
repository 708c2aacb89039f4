/*
 * Concrete binding for activity_erji_base: it locates the layout's views once, tracks a single
 * dirty bit and, on each binding pass, only forwards the pass to the loading stub's binding. No
 * variables or observed fields are kept, so setVariable and onFieldChange do nothing of substance.
 */
package com.dorronex.xbldhw.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.dorronex.xbldhw.R;

public class ActivityErjiBaseBindingImpl extends ActivityErjiBaseBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Slot numbers are positions in the bindings array; slot 0 is the root, which needs no id
    // entry.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.container, 1);
    sViewsWithIds.put(R.id.ll_error_refresh, 2);
    sViewsWithIds.put(R.id.img_err, 3);
    sViewsWithIds.put(R.id.vs_loading, 4);
  }

  public ActivityErjiBaseBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // Five slots: the root plus the four views listed in sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private ActivityErjiBaseBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (RelativeLayout) bindings[1]
        , (ImageView) bindings[3]
        , (LinearLayout) bindings[2]
        , (LinearLayout) bindings[0]
        , new ViewStubProxy((ViewStub) bindings[4])
        );
    this.llRoot.setTag(null);
    // Lets a layout inflated from the stub later attach to this binding and be rebound with it.
    this.vsLoading.setContainingBinding(this);
    setRootTag(root);
    // Overwrites the all-ones initial value of mDirtyFlags with 0x1 and schedules the first pass.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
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
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
    // Before the stub is inflated there is no child binding, so the pass does nothing.
    if (vsLoading.getBinding() != null) {
      executeBindingsOn(vsLoading.getBinding());
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Returns true for any id and stores nothing.
    return true;
  }

  private  long mDirtyFlags = 0xffffffffffffffffL;
}
