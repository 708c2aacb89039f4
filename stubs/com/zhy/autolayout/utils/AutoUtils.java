// Stand-in for zhy AutoLayout's view scaling (not served): views keep their given sizes.
package com.zhy.autolayout.utils;

import android.view.View;

public class AutoUtils {
    public static void autoSize(View view) {
    }
}
