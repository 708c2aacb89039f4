/*
 * Provides the concrete binding for fragment_jgs: it resolves the views from the inflated tree and
 * pushes the bound click listener onto three of them. Construction runs mapBindings over fifteen
 * slots, passes the resolved views to the superclass, then schedules a full rebind. A listener
 * change sets a dirty bit and requests a rebind. Later, executeBindings reads and clears the bits
 * under the object lock and applies the current listener to lpOne, lpTwo and relPlayView. No
 * observable fields are tracked, so only listener changes and full invalidation create work.
 */
package com.dorronex.xbldhw.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dorronex.xbldhw.R;

public class FragmentJgsBindingImpl extends FragmentJgsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slots 0 to 3 are absent because
        // those views are found without an id; they are the root, relPlayView, lpOne and lpTwo,
        // whose tags the constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scrollview, 4);
        sViewsWithIds.put(R.id.rec_list, 5);
        sViewsWithIds.put(R.id.rec_play_erge_view, 6);
        sViewsWithIds.put(R.id.player_zero, 7);
        sViewsWithIds.put(R.id.player_two, 8);
        sViewsWithIds.put(R.id.iv_his_icon, 9);
        sViewsWithIds.put(R.id.iv_his, 10);
        sViewsWithIds.put(R.id.rel_lp_one, 11);
        sViewsWithIds.put(R.id.tv_lp_one, 12);
        sViewsWithIds.put(R.id.rel_lp_two, 13);
        sViewsWithIds.put(R.id.tv_lp_two, 14);
    }

    @NonNull
    private final RelativeLayout mboundView0;

    public FragmentJgsBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 is the slot count, one more than the highest slot, 14, used in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private FragmentJgsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from parameter order: ivHis comes from slot 10 and relPlayView from
        // slot 1. If the slots are renumbered, these indexes and the map must change together.
        super(bindingComponent, root, 0, (android.widget.ImageView) bindings[10], (android.widget.ImageView) bindings[9],
                (android.widget.ImageView) bindings[2], (android.widget.ImageView) bindings[3],
                (android.widget.RelativeLayout) bindings[8], (com.google.android.exoplayer2.ui.PlayerView) bindings[7],
                (androidx.recyclerview.widget.RecyclerView) bindings[5], (com.norvomex.main.view.RecyclerViewHeader) bindings[6],
                (android.widget.RelativeLayout) bindings[11], (android.widget.RelativeLayout) bindings[13],
                (android.widget.RelativeLayout) bindings[1], (com.norvomex.main.view.ObservableScrollView) bindings[4],
                (android.widget.TextView) bindings[12], (android.widget.TextView) bindings[14]);
        // Clears the tags on the views that carry the click binding and on the root, before
        // setRootTag runs.
        this.lpOne.setTag(null);
        this.lpTwo.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.relPlayView.setTag(null);
        // Ties the root view to this binding, so a later lookup from that view returns this
        // instance.
        setRootTag(root);
        // The field initializer has already set every flag bit. This call replaces them with 0x2,
        // so the first executeBindings applies the listener even while it is still null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the full-invalidate bit; it falls inside the 0x3 mask that executeBindings
            // checks.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit means a rebind is still outstanding, including the all-ones starting
            // value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 1 stands for onClick. A value of another type under id 1 makes the cast throw. Any
        // other id is ignored and reported by returning false.
        if (1 == variableId) {
            setOnClick((android.view.View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setOnClick(@Nullable android.view.View.OnClickListener OnClick) {
        // The field is written before the lock is taken. A concurrent executeBindings may
        // therefore already read the new listener before the bit is set.
        this.mOnClick = OnClick;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Announces property 1 to observers first, then schedules the view update.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is never a field change to act on.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Takes a snapshot of the flags and clears them under the lock. A setOnClick that
            // arrives afterwards then sets a fresh bit and requests its own rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener onClick = mOnClick;
        // After construction the flags are 0x2, and setOnClick(listener) makes them 0x3. Since 0x3
        // & 0x3 is nonzero, all three views get the listener and the flags return to 0. A null
        // listener is applied the same way and removes the click handling.
        if ((dirtyFlags & 0x3L) != 0) {
            this.lpOne.setOnClickListener(onClick);
            this.lpTwo.setOnClickListener(onClick);
            this.relPlayView.setOnClickListener(onClick);
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): onClick
        flag 1 (0x2L): null
    flag mapping end*/
}
