/*
 * Callback interface receiving a string tag when a JavaScript function is called.
 */
package com.norvomex.main.view;

public interface WebViewJavaScriptFunction {
	public void onJsFunctionCalled(String tag);
}
