/*
 * Carries picker commands from the timer threads to the thread that built the handler: 1000
 * redraws the LoopView, 2000 snaps it to the nearest item and 3000 resets its origin to the
 * selected item.
 */
package com.norvomex.main.view.picker;

import android.os.Handler;
import android.os.Message;

 final class MessageHandler extends Handler {

 	final LoopView loopView;
	 
	 MessageHandler(LoopView loopView) {
	  this.loopView = loopView;
	 }

	 public final void handleMessage(Message msg) {
	  if (msg.what == 1000)
	   loopView.invalidate();
	  if (msg.what == 2000)
	   LoopView.snapToNearestItem(loopView);
	  else if (msg.what == 3000)
	   loopView.resetOriginToSelected();
	  super.handleMessage(msg);
	 }
	}
