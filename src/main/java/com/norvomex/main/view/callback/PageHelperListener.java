/*
 * Callback interface that passes one item view and one value of type T.
 */
package com.norvomex.main.view.callback;

import android.view.View;

public interface PageHelperListener<T> {

	void getItemView(View item, T t);

}
