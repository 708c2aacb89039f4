/*
 * Groups three single-method callback interfaces; none of them takes arguments, so each handler
 * brings its own context.
 */
package com.norvomex.main.common.animation;

/**
 * 帧动画的回调：某一帧播放时、上屏（第一次绘制）时、下屏（surface 销毁）时。
 */
public class MovieClipEvent {
    public interface OnFrameHandler {
        void handle();
    }

    public interface OnAddToStage {
        void handle();
    }

    public interface OnRemoveFromStage {
        void handle();
    }
}
