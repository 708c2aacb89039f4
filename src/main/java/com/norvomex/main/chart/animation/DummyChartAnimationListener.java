package com.norvomex.main.chart.animation;

/**
 * Dummy implementation of ChartAnimationListener that does nothing.
 */
public class DummyChartAnimationListener implements ChartAnimationListener {

    /**
     * Both callbacks are empty, so it can be used where a listener is required but nothing should
     * react.
     */
    @Override
    public void onAnimationStarted() {}

    @Override
    public void onAnimationFinished() {}

}
