/*
 * Glide transformation that center-crops the bitmap to the requested size, then rounds its corners
 * with a fixed pixel radius. Radius and corner type together form a string key that feeds the disk
 * cache key, equals and hashCode, so equal instances share cached results.
 */
package com.norvomex.main.view;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide transformation: crops the image to the target size (center crop), then rounds the corners
 * chosen by the CornerType with the given radius in pixels.
 */
public class CornerTransform extends BitmapTransformation {

    public enum CornerType {
        ALL
    }

    private final int radius;
    private final CornerType cornerType;

    public CornerTransform(int radius, CornerType cornerType) {
        this.radius = radius;
        this.cornerType = cornerType;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        // The same radius is passed for the top-left, top-right, bottom-right and bottom-left
        // corners.
        return TransformationUtils.roundedCorners(pool, cropped, radius, radius, radius, radius);
    }

    private String key() {
        return "com.norvomex.main.view.CornerTransform." + radius + "." + cornerType;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Changing the key format changes the disk cache key, so earlier cached results would no
        // longer match.
        messageDigest.update(key().getBytes(Charset.forName("UTF-8")));
    }

    @Override
    public boolean equals(Object o) {
        // Equality by key matches hashCode, so two instances with the same radius and type are
        // interchangeable for Glide's caches.
        return o instanceof CornerTransform && ((CornerTransform) o).key().equals(key());
    }

    @Override
    public int hashCode() {
        return key().hashCode();
    }
}
