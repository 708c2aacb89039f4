/*
 * Click callback carrying the bean, its position and an int id.
 */
package com.norvomex.main.base.baseadapter;

/**
 * item多点击监听接口
 * @param <T>
 */
public interface OnMultiItemClickListener<T> {
    void onClick(T bean, int position, int id);
}
