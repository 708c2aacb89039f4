// Stand-in for com.bigkoo.pickerview (Android-PickerView, not served): called when a picker closes.
package com.bigkoo.pickerview.listener;

public interface OnDismissListener {
    void onDismiss(Object o);
}
