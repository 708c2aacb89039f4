/*
 * Animates a fling on the picker. Each timer tick moves LoopView's scroll offset by an amount
 * taken from a velocity that drops by 20 per tick, then asks LoopView's handler to redraw. Once
 * the velocity is 20 or less, it cancels its timer and asks the handler to snap to the nearest
 * item. For a non-looping list it also stops the offset at the first and last items.
 */
package com.norvomex.main.view.picker;

import java.util.Timer;
import java.util.TimerTask;

 final class LoopTimerTask extends TimerTask {
  final LoopView loopView;
  final float initialVelocity;
  final Timer timer;
  float velocity;

  LoopTimerTask(LoopView loopView, float velocity, Timer timer) {
   this.loopView = loopView;
   this.initialVelocity = velocity;
   this.timer = timer;
   // 未初始化标记
   this.velocity = 2.147484E09F;
  }

  public final void run() {
   if (this.velocity == 2.147484E09F) {
    // The first run clamps the fling to ±2000, so an initial 5000 starts at 2000 and, losing 20
    // per tick, stops after 99 moving ticks.
    if (Math.abs(this.initialVelocity) > 2000F) {
     if (this.initialVelocity > 0.0F) {
      this.velocity = 2000F;
     } else {
      this.velocity = -2000F;
     }
    } else {
     this.velocity = this.initialVelocity;
    }
   }
   
   if (Math.abs(this.velocity) >= 0.0f && Math.abs(this.velocity) <= 20F) {
    this.timer.cancel();
    this.loopView.handler.sendEmptyMessage(2000);
    return;
   }
   
   // Each tick moves velocity/100 pixels, truncated: 2000 gives 20, and any velocity under 100
   // moves nothing.
   int i = (int) ((this.velocity * 10F) / 1000F);
   loopView.totalScrollY = loopView.totalScrollY - i;
   //无循环选项
   if (!loopView.isLoop) {
    // Bounds count rows from positon: the first item sits at -positon rows and the last at
    // size-1-positon, each row being lineSpacingMultiplier times textHeight.
    if (loopView.totalScrollY <= (int) ((-loopView.positon)
        * (loopView.lineSpacingMultiplier * loopView.textHeight))) {
     // Hitting a bound pins the offset and sets ±40, which the deceleration cuts to ±20, so the
     // next tick ends the fling and snaps.
     this.velocity = 40F;
     loopView.totalScrollY = (int) ((-loopView.positon) * (loopView.lineSpacingMultiplier * loopView.textHeight));
    } else if (loopView.totalScrollY >= (int) (((loopView.arrayList.size() - 1) - loopView.positon)
      * (loopView.lineSpacingMultiplier * loopView.textHeight))) {
     loopView.totalScrollY = (int) (((loopView.arrayList.size() - 1) - loopView.positon)
       * (loopView.lineSpacingMultiplier * loopView.textHeight));
     this.velocity = -40F;
    }
   }
   if (this.velocity < 0.0F)
    this.velocity += 20F;
   else
    this.velocity -= 20F;
   loopView.handler.sendEmptyMessage(1000);
  }
 }
