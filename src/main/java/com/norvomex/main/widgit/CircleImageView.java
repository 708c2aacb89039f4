/*
 * Draws the image into an offscreen layer, then covers it with a cached circle mask using DST_IN,
 * so only pixels inside the circle remain; the mask is rebuilt only when the view's size changes.
 */
package com.norvomex.main.widgit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that shows its content cut to the largest circle centred in the view (avatars).
 */
public class CircleImageView extends ImageView {

    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap mask;

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        int layer = canvas.saveLayer(0, 0, w, h, null);
        super.onDraw(canvas);
        if (w > 0 && h > 0) {
            if (mask == null || mask.getWidth() != w || mask.getHeight() != h) {
                mask = Bitmap.createBitmap(w, h, Bitmap.Config.ALPHA_8);
                // The radius is half the shorter side, so a 200x120 view gets a circle of radius
                // 60 centred at (100, 60), and the extra width stays transparent.
                new Canvas(mask).drawCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, new Paint(Paint.ANTI_ALIAS_FLAG));
            }
            canvas.drawBitmap(mask, 0, 0, maskPaint);
        }
        canvas.restoreToCount(layer);
    }
}
