/*
 * Contract for animating a chart from a start Viewport to a target Viewport, optionally over a
 * duration, with cancel, a started check and a listener.
 */
package com.norvomex.main.chart.animation;

import com.norvomex.main.chart.model.Viewport;

public interface ChartViewportAnimator {

    public static final int FAST_ANIMATION_DURATION = 300;

    public boolean isAnimationStarted();

    public void startAnimation(Viewport start, Viewport target);

    public void startAnimation(Viewport start, Viewport target, long duration);

    public void cancelAnimation();

    public void setChartAnimationListener(ChartAnimationListener animationListener);

}
