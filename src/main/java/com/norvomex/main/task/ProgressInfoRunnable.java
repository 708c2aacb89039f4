/*
 * Converts a progress/max pair into a whole percentage and hands it to the app's progress callback
 * on the GL thread, never reporting more than 99.
 */
package com.norvomex.main.task;

import com.norvomex.main.BaseApplication;
import com.norvomex.main.Norvomex;

class ProgressInfoRunnable implements Runnable {

	final SrcLoadAsync srcLoadAsync;
	int max;
	int progress;

	public ProgressInfoRunnable(SrcLoadAsync async, int max, int progress) {
		this.srcLoadAsync = async;
		this.max = max;
		this.progress = progress;
	}

	@Override
	public void run() {
		// 计算进度
		int percent = (int)(progress * 1.0 / max * 100);
		// Completion is never reported from here, because full progress (100) is capped to 99.
		if (percent > 99) {
			percent = 99;
		}

		final int percent_int = percent;
		// The callback is posted to the GL thread, and pki is checked there because it may be
		// unset when the post runs.
		Norvomex.instance.runOnGLThread(new Runnable() {

			@Override
			public void run() {
				if (BaseApplication.INSTANCE.pki != null) {
					BaseApplication.INSTANCE.pki.progress(percent_int);
				}
			}
		});
	}
}
