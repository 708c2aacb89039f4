package com.norvomex.main.base.baseadapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder that inflates its item layout through data binding and keeps the binding in binding.
 * @param <T> item type
 * @param <B> binding of the item layout
 */
public abstract class BaseRecyclerViewHolder<T, B extends ViewDataBinding> extends RecyclerView.ViewHolder {

    public B binding;

    public BaseRecyclerViewHolder(ViewGroup parent, int layoutId) {
        super(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), layoutId, parent, false).getRoot());
        binding = DataBindingUtil.getBinding(itemView);
    }

    /**
     * 绑定数据
     */
    public abstract void onBindViewHolder(T bean, int position);

    void onBaseBindViewHolder(T bean, int position) {
        onBindViewHolder(bean, position);
        binding.executePendingBindings();
    }
}
