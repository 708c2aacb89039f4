package com.norvomex.main.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Rounded ImageView of the watch-history items: the same Xfermode mask with an 8.67dp radius.
 */
public class RoundImageViewByXfermodeHis extends RoundImageViewByXfermode {

    public RoundImageViewByXfermodeHis(Context context) {
        this(context, null);
    }

    public RoundImageViewByXfermodeHis(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 8.67f * context.getResources().getDisplayMetrics().density;
    }
}
