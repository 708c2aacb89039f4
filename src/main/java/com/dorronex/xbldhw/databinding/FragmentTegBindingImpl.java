/*
 * Connects one click listener to four views of a fragment layout through Android data binding. The
 * constructor maps the inflated view tree into a 15-slot array, passes the views to the
 * superclass, clears their tags and marks everything dirty. setOnClick stores the listener and
 * sets bit 0x1, while invalidateAll sets bit 0x2. executeBindings reads and clears mDirtyFlags
 * under the instance lock and, when either bit is set, attaches the current listener to the same
 * four views. No observable fields are tracked, so only these two calls cause a rebind.
 */
package com.dorronex.xbldhw.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ui.PlayerView;
import com.norvomex.main.view.ObservableScrollView;
import com.norvomex.main.view.RecyclerViewHeader;
import com.dorronex.xbldhw.R;

public class FragmentTegBindingImpl extends FragmentTegBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Maps each view id to its slot in the bindings array. Slots 0 to 4 are absent here; the
        // constructor reads them as the root and the views whose tags it clears.
        sViewsWithIds.put(R.id.scrollview, 5);
        sViewsWithIds.put(R.id.rec_list, 6);
        sViewsWithIds.put(R.id.rec_play_erge_view, 7);
        sViewsWithIds.put(R.id.player_zero, 8);
        sViewsWithIds.put(R.id.player_two, 9);
        sViewsWithIds.put(R.id.iv_his_icon, 10);
        sViewsWithIds.put(R.id.rel_lp_one, 11);
        sViewsWithIds.put(R.id.tv_lp_one, 12);
        sViewsWithIds.put(R.id.rel_lp_two, 13);
        sViewsWithIds.put(R.id.tv_lp_two, 14);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public FragmentTegBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 is the array size, one slot for each index 0 to 14 that the private constructor
        // reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private FragmentTegBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0, which matches onFieldChange always returning false. The
        // casts follow the order the superclass constructor expects, so a layout change must keep
        // slot indexes and argument order in step.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.RelativeLayout) bindings[9]
            , (com.google.android.exoplayer2.ui.PlayerView) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (com.norvomex.main.view.RecyclerViewHeader) bindings[7]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.RelativeLayout) bindings[1]
            , (com.norvomex.main.view.ObservableScrollView) bindings[5]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[14]
            );
        // Clears the tags on the slot 0 to 4 views once they are mapped.
        this.ivHis.setTag(null);
        this.lpOne.setTag(null);
        this.lpTwo.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.relPlayView.setTag(null);
        setRootTag(root);
        // Forces a first pass, so the four listeners are set even if setOnClick is never called;
        // they are then null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a pending 0x1 is replaced; executeBindings treats
                // 0x1 and 0x2 alike, so the outcome is the same.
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
        boolean variableSet = true;
        // Id 1 is the onClick variable, the same id passed to notifyPropertyChanged. Any other id
        // returns false and changes nothing.
        if (1 == variableId) {
            setOnClick((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOnClick(@Nullable android.view.View.OnClickListener OnClick) {
        this.mOnClick = OnClick;
        // The listener is stored before the lock; only the flag update is synchronized.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshotting and resetting under the lock means a change made during binding sets a
            // new flag and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener onClick = mOnClick;

        // 0x3 covers both flags. After setOnClick alone the flags are 0x1, and 0x1 & 0x3 = 1, so
        // all four views receive the listener, a null one included.
        if ((dirtyFlags & 0x3L) != 0) {
            this.ivHis.setOnClickListener(onClick);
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
