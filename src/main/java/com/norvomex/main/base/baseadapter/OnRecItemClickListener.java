/*
 * Click callback carrying the bean, its position and a checked flag.
 */
package com.norvomex.main.base.baseadapter;

/**
 * 长按选中,再点操作
 * @param <T>
 */
public interface OnRecItemClickListener<T> {
    void onClick(T bean, int position, boolean isChecked);
}
