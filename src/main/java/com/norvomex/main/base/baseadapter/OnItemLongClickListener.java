/*
 * Callback for an item long-press, receiving its bean and position.
 */
package com.norvomex.main.base.baseadapter;

public interface OnItemLongClickListener<T> {
    void onLongClick(T bean, int position);
}
