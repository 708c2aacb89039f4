/*
 * Scrolls the picker to a given item in steps of 10 pixels per timer tick. Once less than one
 * pixel remains, it cancels its timer and asks LoopView's handler to snap.
 */
package com.norvomex.main.view.picker;

import java.util.Timer;
import java.util.TimerTask;

 final class MyTimerTask extends TimerTask {
  final LoopView loopView;
  float remaining;
  final Timer timer;
  final int targetIndex;
  float speed;

  MyTimerTask(LoopView loopView, int targetIndex, Timer timer) {
   this.loopView = loopView;
   this.targetIndex = targetIndex;
   this.timer = timer;
   // 未初始化标记
   remaining = 2.147484E09F;
   speed = 0.0F; // 偏移速度
  }

  public final void run() {
   if (remaining == 2.147484E09F) {
    // From item 1 to 3 with spacing 2.0 and textHeight 15 this gives 60; a speed of -1000 makes
    // each step -10, raising totalScrollY by 10 and reaching zero in six ticks.
    remaining = (targetIndex - LoopView.getSelectItem(loopView)) * loopView.lineSpacingMultiplier
      * loopView.textHeight;
    if (targetIndex > LoopView.getSelectItem(loopView))
     speed = -1000F;
    else
     speed = 1000F;
   }
   // A target equal to the selected item gives zero distance and ends on the first tick.
   if (Math.abs(remaining) < 1.0F) {
    timer.cancel();
    loopView.handler.sendEmptyMessage(2000);
    return;
   }
   int i = (int) ((speed * 10F) / 1000F);
   // The last step is cut to the distance left, truncated: 5.5 remaining steps 5, and the leftover
   // 0.5 ends the next tick.
   if (Math.abs(remaining) < Math.abs(i))
    i = (int) -remaining;
   loopView.totalScrollY = loopView.totalScrollY - i;
   remaining = remaining + i;
   loopView.handler.sendEmptyMessage(1000);
  }
 }
