/*
 * Runs the steps that follow unpacking a story package. It copies the story's end map, removes the
 * leftover ".laji" folder on a separate thread, asks the startup listener on the GL thread to
 * start the game, and records file statistics for the package folder. The copy and the remaining
 * steps are in separate try blocks, so a failed copy does not block startup.
 */
package com.norvomex.main.task;

import com.norvomex.main.BaseApplication;
import com.norvomex.main.Norvomex;
import com.norvomex.main.util.JavaUtil;
import com.norvomex.main.util.LogUtil;
import com.norvomex.main.util.Utils;

import java.io.File;

class UnzipEndRunnable implements Runnable {
	final SrcLoadAsync srcLoadAsync;
	/**
	 * Captured when the runnable is created and read later inside the GL-thread callback.
	 */
	private BaseApplication mBaseApplication;

	UnzipEndRunnable(SrcLoadAsync async) {
		srcLoadAsync = async;
		mBaseApplication = BaseApplication.INSTANCE;
	}

	@Override
	public void run() {
		LogUtil.e("UnzipActivity OnUnzipEnd", "OnUnzipEnd0");
		try {
			((JavaUtil) JavaUtil.getInstance())
					.copyStoryEndMapInOtherThread(srcLoadAsync.mContentVo.type, srcLoadAsync.mContentVo.getId());
		} catch (Exception e) {
			LogUtil.e("UnzipActivity OnUnzipEnd", "copyStoryEndMap failed: " + e);
		}
		try {
			deleteDumpFile();
			// This is only posted, so startupGame may run before the folder statistics below are
			// set.
			Norvomex.instance.runOnGLThread(new Runnable() {
				
				@Override
				public void run() {
					if (mBaseApplication.mStartupGameListener != null) {
						mBaseApplication.mStartupGameListener.startupGame(true);
					}
				}
			});
			/**故事包解压完成后，统计文件夹信息**/
			if (srcLoadAsync.mContentVo != null) {
				File folder = new File(srcLoadAsync.mContentVo.getFolder());
				// Statistics are recorded only when the unpacked folder exists.
				if (folder.exists()) {
					srcLoadAsync.mContentVo.setFolderInfo(Utils.countFilesTotal(folder));
				}
			}
		} catch (Exception e) {
			LogUtil.e("UnzipActivity OnUnzipEnd", "OnUnzipEnd failed: " + e);
		}

	}

	/**
	 * 删除.laji垃圾文件夹
	 */
	private void deleteDumpFile() {
		if (srcLoadAsync.mContentVo != null) {
			String dstPath = srcLoadAsync.mContentVo.getFolder();
			String dump = dstPath + ".laji";
			final File dir = new File(dump);
			if (dir.exists()) {
				// Deletion runs on its own thread so that a large leftover folder does not delay
				// the startup steps that follow.
				new Thread(new Runnable() {
					
					@Override
					public void run() {
						Utils.deleteAllFiles(dir);
					}
				}).start();
				
			}
		}
	}
	
}
