/*
 * Provides the concrete binding for fragment_kdh: it resolves twenty-six views from the inflated
 * tree and keeps one click listener applied to six of them. The public constructor runs
 * mapBindings over twenty-seven slots, and the private one passes the views to the superclass and
 * schedules a full rebind. setOnClick stores the listener, sets a dirty bit and requests a rebind.
 * executeBindings then copies and clears the bits under the object lock and sets the listener on
 * ivOne, ivTwo, ivThree, lpOne, lpTwo and relPlayView. No observable fields are tracked.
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

public class FragmentKdhBindingImpl extends FragmentKdhBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps view ids to slots 7 to 26 of the bindings array. Slots 0 to 6 are filled without an
        // id: the root, relPlayView, lpOne, lpTwo, ivOne, ivTwo and ivThree, exactly the views
        // whose tags the constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_kdh, 7);
        sViewsWithIds.put(R.id.scrollview, 8);
        sViewsWithIds.put(R.id.rec_list, 9);
        sViewsWithIds.put(R.id.rec_play_donghua_view, 10);
        sViewsWithIds.put(R.id.iv_bg, 11);
        sViewsWithIds.put(R.id.player_zero, 12);
        sViewsWithIds.put(R.id.player_two, 13);
        sViewsWithIds.put(R.id.iv_his_icon, 14);
        sViewsWithIds.put(R.id.iv_his, 15);
        sViewsWithIds.put(R.id.rel_lp_one, 16);
        sViewsWithIds.put(R.id.tv_lp_one, 17);
        sViewsWithIds.put(R.id.rel_lp_two, 18);
        sViewsWithIds.put(R.id.tv_lp_two, 19);
        sViewsWithIds.put(R.id.rel_old, 20);
        sViewsWithIds.put(R.id.rel_one, 21);
        sViewsWithIds.put(R.id.tv_iv_one, 22);
        sViewsWithIds.put(R.id.rel_two, 23);
        sViewsWithIds.put(R.id.tv_iv_two, 24);
        sViewsWithIds.put(R.id.rel_three, 25);
        sViewsWithIds.put(R.id.tv_iv_three, 26);
    }

    @NonNull
    private final RelativeLayout mboundView0;

    public FragmentKdhBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 27 is the slot count, one past the highest slot, 26, used in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }

    private FragmentKdhBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order does not follow parameter order. For example, ivBg is slot 11, ivKdh is slot
        // 7, and ivOne, ivTwo and ivThree are slots 4, 5 and 6. Renumbering a slot means changing
        // both the map and the matching index here.
        super(bindingComponent, root, 0, (android.widget.ImageView) bindings[11], (android.widget.ImageView) bindings[15],
                (android.widget.ImageView) bindings[14], (android.widget.ImageView) bindings[7],
                (android.widget.ImageView) bindings[4], (android.widget.ImageView) bindings[6],
                (android.widget.ImageView) bindings[5], (android.widget.ImageView) bindings[2],
                (android.widget.ImageView) bindings[3], (android.widget.RelativeLayout) bindings[13],
                (com.google.android.exoplayer2.ui.PlayerView) bindings[12], (androidx.recyclerview.widget.RecyclerView) bindings[9],
                (com.norvomex.main.view.RecyclerViewHeader) bindings[10], (android.widget.RelativeLayout) bindings[16],
                (android.widget.RelativeLayout) bindings[18], (android.widget.RelativeLayout) bindings[20],
                (android.widget.RelativeLayout) bindings[21], (android.widget.RelativeLayout) bindings[1],
                (android.widget.RelativeLayout) bindings[25], (android.widget.RelativeLayout) bindings[23],
                (com.norvomex.main.view.ObservableScrollView) bindings[8], (android.widget.TextView) bindings[22],
                (android.widget.TextView) bindings[26], (android.widget.TextView) bindings[24],
                (android.widget.TextView) bindings[17], (android.widget.TextView) bindings[19]);
        // Clears the tags on the six views that carry the click binding and on the root.
        this.ivOne.setTag(null);
        this.ivThree.setTag(null);
        this.ivTwo.setTag(null);
        this.lpOne.setTag(null);
        this.lpTwo.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.relPlayView.setTag(null);
        // Links the root view to this binding so that a later lookup from that view finds this
        // instance.
        setRootTag(root);
        // Replaces the all-ones value set by the field initializer with 0x2, so the first
        // executeBindings sets the listener even while it is null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 marks a full invalidation and is covered by the 0x3 mask in executeBindings.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // A nonzero flag word, including the initial all-ones value, means a rebind has not
            // yet run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable id 1 is onClick. A non-listener value under that id throws ClassCastException
        // at the cast. Any other id returns false and changes nothing.
        if (1 == variableId) {
            setOnClick((android.view.View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setOnClick(@Nullable android.view.View.OnClickListener OnClick) {
        // The listener field is assigned outside the lock, so an executeBindings already in
        // progress may pick it up before the dirty bit is set.
        this.mOnClick = OnClick;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Announces property 1 to observers before the rebind is requested.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered with the base class, so no field change ever needs a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing under the lock means a setOnClick arriving afterwards sets a
            // new bit and requests another rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener onClick = mOnClick;
        // A fresh instance has 0x2 set; after setOnClick(listener) the flags are 0x3. Since 0x3 &
        // 0x3 is nonzero, all six views receive the listener and the flags go back to 0. A null
        // listener passes the same test and clears the click handling.
        if ((dirtyFlags & 0x3L) != 0) {
            this.ivOne.setOnClickListener(onClick);
            this.ivThree.setOnClickListener(onClick);
            this.ivTwo.setOnClickListener(onClick);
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
