/*
 * Draws the image into an offscreen layer and then lays a cached alpha mask over it, so the mask's
 * transparent corners erase the image there. The mask bitmap is kept between draws and rebuilt
 * only when the view's size or the radius changes.
 */
package com.norvomex.main.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView whose content is drawn with rounded corners (10dp): the image is drawn into a layer
 * and cut by a rounded-rectangle mask with a DST_IN Xfermode.
 */
public class RoundImageViewByXfermode extends ImageView {

    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap mask;
    private float maskRadius;
    protected float radius;

    public RoundImageViewByXfermode(Context context) {
        this(context, null);
    }

    public RoundImageViewByXfermode(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 10dp in pixels, e.g. 30px at density 3; a subclass may overwrite radius after this
        // constructor has run.
        radius = 10 * context.getResources().getDisplayMetrics().density;
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The layer confines the cut to this view's own pixels, so DST_IN does not also erase what
        // the parent drew behind it.
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        super.onDraw(canvas);
        if (getWidth() > 0 && getHeight() > 0) {
            // Comparing maskRadius means a radius changed after construction still gets a fresh
            // mask on the next draw.
            if (mask == null || mask.getWidth() != getWidth() || mask.getHeight() != getHeight() || maskRadius != radius) {
                mask = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ALPHA_8);
                new Canvas(mask).drawRoundRect(0, 0, getWidth(), getHeight(), radius, radius, new Paint(Paint.ANTI_ALIAS_FLAG));
                maskRadius = radius;
            }
            canvas.drawBitmap(mask, 0, 0, maskPaint);
        }
        canvas.restoreToCount(layer);
    }
}
