/*
 * Declares a typed holder for the views of the fragment_jgs layout. It keeps fourteen non-null
 * view references, fixed at construction, and one bindable click listener whose setter a concrete
 * subclass must supply. Callers get an instance from the static inflate or bind entry points. Each
 * of these names R.layout.fragment_jgs and passes the work to ViewDataBinding. This type only
 * stores and exposes the listener; the subclass decides which views receive it.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ui.PlayerView;
import com.norvomex.main.view.ObservableScrollView;
import com.norvomex.main.view.RecyclerViewHeader;
import com.dorronex.xbldhw.R;

public abstract class FragmentJgsBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivHis;
    @NonNull
    public final ImageView ivHisIcon;
    @NonNull
    public final ImageView lpOne;
    @NonNull
    public final ImageView lpTwo;
    @NonNull
    public final RelativeLayout playerTwo;
    @NonNull
    public final PlayerView playerZero;
    @NonNull
    public final RecyclerView recList;
    @NonNull
    public final RecyclerViewHeader recPlayErgeView;
    @NonNull
    public final RelativeLayout relLpOne;
    @NonNull
    public final RelativeLayout relLpTwo;
    @NonNull
    public final RelativeLayout relPlayView;
    @NonNull
    public final ObservableScrollView scrollview;
    @NonNull
    public final TextView tvLpOne;
    @NonNull
    public final TextView tvLpTwo;
    @Bindable
    protected View.OnClickListener mOnClick;

    /**
     * Stores the views that the subclass has already resolved from the layout. _localFieldCount
     * tells the base class how many observable fields it must track.
     */
    protected FragmentJgsBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivHis,
            ImageView ivHisIcon, ImageView lpOne, ImageView lpTwo, RelativeLayout playerTwo,
            PlayerView playerZero, RecyclerView recList, RecyclerViewHeader recPlayErgeView,
            RelativeLayout relLpOne, RelativeLayout relLpTwo, RelativeLayout relPlayView,
            ObservableScrollView scrollview, TextView tvLpOne, TextView tvLpTwo) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivHis = ivHis;
        this.ivHisIcon = ivHisIcon;
        this.lpOne = lpOne;
        this.lpTwo = lpTwo;
        this.playerTwo = playerTwo;
        this.playerZero = playerZero;
        this.recList = recList;
        this.recPlayErgeView = recPlayErgeView;
        this.relLpOne = relLpOne;
        this.relLpTwo = relLpTwo;
        this.relPlayView = relPlayView;
        this.scrollview = scrollview;
        this.tvLpOne = tvLpOne;
        this.tvLpTwo = tvLpTwo;
    }

    public View.OnClickListener getOnClick() {
        return mOnClick;
    }

    /**
     * An implementation must store the listener in mOnClick and schedule a rebind so the views
     * receive it. Null is accepted.
     */
    public abstract void setOnClick(@Nullable View.OnClickListener onClick);

    @NonNull
    public static FragmentJgsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Supplies the default binding component from DataBindingUtil, so callers need not pass
        // one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentJgsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        // root supplies the parent used for layout parameters. When attachToRoot is true, the
        // inflated layout is also added to it.
        return ViewDataBinding.<FragmentJgsBinding>inflateInternal(inflater, R.layout.fragment_jgs, root, attachToRoot,
                component);
    }

    @NonNull
    public static FragmentJgsBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so nothing is attached and the root's layout parameters are not
        // resolved against any container.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentJgsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with a null root and attachToRoot false, then passes the given component
        // through.
        return ViewDataBinding.<FragmentJgsBinding>inflateInternal(inflater, R.layout.fragment_jgs, null, false,
                component);
    }

    @NonNull
    public static FragmentJgsBinding bind(@NonNull View view) {
        // Wraps a view tree that was already inflated from fragment_jgs instead of inflating a new
        // one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentJgsBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast throws ClassCastException if the binding found for this view is of another
        // type.
        return (FragmentJgsBinding) bind(component, view, R.layout.fragment_jgs);
    }
}
