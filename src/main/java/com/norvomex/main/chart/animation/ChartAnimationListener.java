package com.norvomex.main.chart.animation;

import java.util.EventListener;

/**
 * Extends the EventListener marker interface, which adds no methods, so implementers supply only
 * these two callbacks.
 */
public interface ChartAnimationListener extends EventListener {

    /**
     * Called by implementation of ChartAnimator when animation starts.
     */
    public void onAnimationStarted();

    /**
     * Called by implementation of ChartAnimator when animation finish.
     */
    public void onAnimationFinished();

}
