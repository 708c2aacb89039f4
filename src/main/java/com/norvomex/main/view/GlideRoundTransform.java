/*
 * Glide transformation that center-crops to the target size, then rounds all four corners with a
 * single radius. The radius is converted from dp to pixels once, at construction. That pixel
 * radius alone identifies the transformation in the disk cache key, equals and hashCode.
 */
package com.norvomex.main.view;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide transformation: center crop, then all four corners rounded by a radius given in dp.
 */
public class GlideRoundTransform extends BitmapTransformation {

    private final int radius;

    public GlideRoundTransform(Context context, float dp) {
        // Math.round gives the nearest pixel: 8 dp at density 2.75 gives 22 px.
        this.radius = Math.round(context.getResources().getDisplayMetrics().density * dp);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        // Cropping first makes the corners land on the visible edges of the final size.
        return TransformationUtils.roundedCorners(pool, cropped, radius);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The key holds the pixel radius, so the same dp on screens of different density gives
        // different cache entries.
        messageDigest.update(("com.norvomex.main.view.GlideRoundTransform." + radius).getBytes(Charset.forName("UTF-8")));
    }

    @Override
    public boolean equals(Object o) {
        // equals and hashCode both depend only on radius, so they stay consistent for Glide's
        // caches.
        return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ("GlideRoundTransform" + radius).hashCode();
    }
}
