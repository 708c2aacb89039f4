/*
 * Supplies a rounded outline used to clip a view.
 */
package com.norvomex.main.util;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * 圆角轮廓（配合 setClipToOutline 裁剪播放器画面）
 */
public class SurfaceViewOutlineProvider extends ViewOutlineProvider {

    private final float mRadius;

    public SurfaceViewOutlineProvider(float radius) {
        mRadius = radius;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        // Computed from the view's current width and height on each call, so the rounded rectangle
        // always covers the whole view, with corners of radius mRadius pixels.
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), mRadius);
    }
}
