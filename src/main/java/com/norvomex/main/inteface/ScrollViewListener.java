/*
 * Callback receiving an ObservableScrollView together with its new and previous x and y scroll
 * offsets.
 */
package com.norvomex.main.inteface;

import com.norvomex.main.view.ObservableScrollView;

public interface ScrollViewListener {

	void onScrollChanged(ObservableScrollView paramObservableScrollView,
						 int x, int y, int oldx, int oldy);

}
