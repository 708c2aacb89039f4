/*
 * Callback for an item click, receiving its bean and position.
 */
package com.norvomex.main.base.baseadapter;

public interface OnItemClickListener<T> {
    void onClick(T bean, int position);
}
