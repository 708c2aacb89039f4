/*
 * Contract for animating chart data over a given duration, with start, cancel, a started check and
 * a listener.
 */
package com.norvomex.main.chart.animation;

public interface ChartDataAnimator {

    public static final long DEFAULT_ANIMATION_DURATION = 500;

    public boolean isAnimationStarted();

    public void startAnimation(long duration);

    public void cancelAnimation();

    public void setChartAnimationListener(ChartAnimationListener animationListener);

}
