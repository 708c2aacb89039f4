/*
 * Declares a typed holder for the views of the fragment_kdh layout. It keeps twenty-six non-null
 * view references and one bindable click listener. The constructor only stores the views it is
 * given; resolving them and delivering the listener are left to a concrete subclass through the
 * abstract setOnClick. Every static inflate and bind entry point names R.layout.fragment_kdh and
 * passes the work to ViewDataBinding. The overloads without a component argument substitute the
 * default component from DataBindingUtil.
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

public abstract class FragmentKdhBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivBg;
    @NonNull
    public final ImageView ivHis;
    @NonNull
    public final ImageView ivHisIcon;
    @NonNull
    public final ImageView ivKdh;
    @NonNull
    public final ImageView ivOne;
    @NonNull
    public final ImageView ivThree;
    @NonNull
    public final ImageView ivTwo;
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
    public final RecyclerViewHeader recPlayDonghuaView;
    @NonNull
    public final RelativeLayout relLpOne;
    @NonNull
    public final RelativeLayout relLpTwo;
    @NonNull
    public final RelativeLayout relOld;
    @NonNull
    public final RelativeLayout relOne;
    @NonNull
    public final RelativeLayout relPlayView;
    @NonNull
    public final RelativeLayout relThree;
    @NonNull
    public final RelativeLayout relTwo;
    @NonNull
    public final ObservableScrollView scrollview;
    @NonNull
    public final TextView tvIvOne;
    @NonNull
    public final TextView tvIvThree;
    @NonNull
    public final TextView tvIvTwo;
    @NonNull
    public final TextView tvLpOne;
    @NonNull
    public final TextView tvLpTwo;
    @Bindable
    protected View.OnClickListener mOnClick;

    /**
     * The views arrive already cast to their types and are stored as given. _localFieldCount is
     * handed to the base class, which sizes its observable-field tracking from it.
     */
    protected FragmentKdhBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivBg,
            ImageView ivHis, ImageView ivHisIcon, ImageView ivKdh, ImageView ivOne, ImageView ivThree,
            ImageView ivTwo, ImageView lpOne, ImageView lpTwo, RelativeLayout playerTwo,
            PlayerView playerZero, RecyclerView recList, RecyclerViewHeader recPlayDonghuaView,
            RelativeLayout relLpOne, RelativeLayout relLpTwo, RelativeLayout relOld, RelativeLayout relOne,
            RelativeLayout relPlayView, RelativeLayout relThree, RelativeLayout relTwo,
            ObservableScrollView scrollview, TextView tvIvOne, TextView tvIvThree, TextView tvIvTwo,
            TextView tvLpOne, TextView tvLpTwo) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivBg = ivBg;
        this.ivHis = ivHis;
        this.ivHisIcon = ivHisIcon;
        this.ivKdh = ivKdh;
        this.ivOne = ivOne;
        this.ivThree = ivThree;
        this.ivTwo = ivTwo;
        this.lpOne = lpOne;
        this.lpTwo = lpTwo;
        this.playerTwo = playerTwo;
        this.playerZero = playerZero;
        this.recList = recList;
        this.recPlayDonghuaView = recPlayDonghuaView;
        this.relLpOne = relLpOne;
        this.relLpTwo = relLpTwo;
        this.relOld = relOld;
        this.relOne = relOne;
        this.relPlayView = relPlayView;
        this.relThree = relThree;
        this.relTwo = relTwo;
        this.scrollview = scrollview;
        this.tvIvOne = tvIvOne;
        this.tvIvThree = tvIvThree;
        this.tvIvTwo = tvIvTwo;
        this.tvLpOne = tvLpOne;
        this.tvLpTwo = tvLpTwo;
    }

    public View.OnClickListener getOnClick() {
        return mOnClick;
    }

    /**
     * An implementation is expected to record the listener in mOnClick and request a rebind so the
     * views pick it up. Null is allowed.
     */
    public abstract void setOnClick(@Nullable View.OnClickListener onClick);

    @NonNull
    public static FragmentKdhBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Looks up the default component from DataBindingUtil so callers can inflate without one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentKdhBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        // root supplies the parent used for layout parameters. With attachToRoot true, the
        // inflated layout is also added to it.
        return ViewDataBinding.<FragmentKdhBinding>inflateInternal(inflater, R.layout.fragment_kdh, root,
                attachToRoot, component);
    }

    @NonNull
    public static FragmentKdhBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the layout is not attached anywhere and its root layout
        // parameters are not resolved against a container.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentKdhBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Uses a null root and attachToRoot false, and forwards the given component unchanged.
        return ViewDataBinding.<FragmentKdhBinding>inflateInternal(inflater, R.layout.fragment_kdh, null, false,
                component);
    }

    @NonNull
    public static FragmentKdhBinding bind(@NonNull View view) {
        // Binds to a view tree that already exists rather than inflating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentKdhBinding bind(@NonNull View view, @Nullable Object component) {
        // The result is cast to this type, so a view whose binding belongs to a different layout
        // class makes the cast throw ClassCastException.
        return (FragmentKdhBinding) bind(component, view, R.layout.fragment_kdh);
    }
}
