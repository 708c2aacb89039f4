/*
 * Plays a numbered image sequence, listed in folder/action.txt, on a translucent SurfaceView
 * placed on top of its window. play or gotoAndStop decode the current frame into a two-entry
 * bitmap cache and start a worker thread. That thread draws the frame, prefetches the next one on
 * another thread, sleeps one frame time and calls showCurFrame again, so the chain advances
 * currentFrame, wrapping to 1, until hasStop is set. Frame scripts and stage callbacks are posted
 * to the UI thread. changeFolder stops playback and waits until no registered worker remains, then
 * reloads the frame list and geometry on the UI thread.
 */
package com.norvomex.main.common.animation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.util.Log;
import android.util.SparseArray;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.norvomex.main.common.animation.MovieClipEvent.OnAddToStage;
import com.norvomex.main.common.animation.MovieClipEvent.OnFrameHandler;
import com.norvomex.main.common.animation.MovieClipEvent.OnRemoveFromStage;

import java.util.ArrayList;
import java.util.Random;
import java.util.Vector;

public class SurfaceMovieClip extends SurfaceView {

	private int rX;// 渲染位置X (-w,w-屏幕宽) 那么画图方式就是 (0，w-screen)到(w,屏幕宽)
	private int rY;
	private int rW;
	private int rH;

	/**
	 * When mW is above 0, these give the dirty rectangle passed to lockCanvas; with mW of 0 the
	 * whole surface is locked.
	 */
	private int mX;// 截取位置 (0，w) 从(x,y)到(w,h)
	private int mY;
	private int mW;
	private int mH;

	/**
	 * Ranges from 1 to totalFrames; the draw and wait threads wrap it back to 1 after the last
	 * frame.
	 */
	public int currentFrame = 1;
	public int totalFrames;// 总帧数

	private boolean isFirstDraw = true;
	private boolean hasStop = false;
	private boolean hasCreate;// 是否已创建
	private boolean hasDestroy;// 是否已销毁
	private boolean needPlay = false;// create时是否需要play
	private boolean isPlaying = false;// 是否正在播放,非stop
	private ArrayList<McData> mcDataList = new ArrayList<McData>();// 用户绘图时的图片bitmap数据
	private String lastPicName = null;// 上一张的图片名
	private Vector<String> picNameList = new Vector<String>();// 帧图片名字
	private String picFolder;// 图片所处文件夹
	private Paint paint;// 画笔
	private SparseArray<OnFrameHandler> frame_handler = new SparseArray<MovieClipEvent.OnFrameHandler>();// 动作
	private static final String PicNameError = "error";// 错误的帧
	private static final int actionTxtFrameStartFrom = 6; // action.txt前面6帧标记数据，故帧加6-1

	private static final int FrameDuration = 42;// 每帧之间的时间隔
	private static final int MaxBufferSize = 2;// 最大缓存大小 最多缓存2张图
	private OnAddToStage onAddToStage = null;// 显示回调
	private OnRemoveFromStage onRemoveFromStage = null;// 销毁回调

	private Bitmap bg;
	private OnChangeFolderEnd onChangeFolderEnd = null;

	/**
	 * Each draw, wait and prefetch runnable registers an id here from its construction until its
	 * run ends, and changeFolder swaps folders only once the list is empty.
	 */
	private ArrayList<Integer> threadIds = new ArrayList<Integer>();// 用来存储线程id
	private boolean isWaitRunnableRunning = false;// wait线程是否在运行
	private boolean isDrawRunnableRunning = false;// draw线程是否在运行

	private boolean needPlayOnChange = false;// 换完文件夹后是否需要立即播

	/**
	 * These wait fields hold changeFolder's arguments until ChangeMovieRunnable copies them into
	 * the live fields.
	 */
	private String waitPicFolder;
	private int waitRX;// 渲染位置X (-w,w-屏幕宽) 那么画图方式就是 (0，w-screen)到(w,屏幕宽)
	private int waitRY;
	private int waitRW;
	private int waitRH;

	private int waitMX;// 截取位置 (0，w) 从(x,y)到(w,h)
	private int waitMY;
	private int waitMW;
	private int waitMH;

	public SurfaceMovieClip(Context context, String folder, int x, int y, int w, int h, int mcX, int mcY, int mcW,
			int mcH) {
		super(context);
		picFolder = folder;
		rX = x;
		rY = y;
		rW = w;
		rH = h;
		mX = mcX;
		mY = mcY;
		mW = mcW;
		mH = mcH;
		paint = new Paint();
		paint.setFilterBitmap(true);
		initData();
		setZOrderOnTop(true);
		getHolder().setFormat(PixelFormat.TRANSLUCENT);
		getHolder().addCallback(new SurfaceCallBack());
	}

	/**
	 * 渲染位置X (-w,w-屏幕宽) 那么画图方式就是 (0，w-screen)到(w,屏幕宽)
	 * 
	 * @param context
	 * @param folder
	 * @param x
	 * @param y
	 * @param w
	 * @param h
	 */
	public SurfaceMovieClip(Context context, String folder, int x, int y, int w, int h) {
		this(context, folder, x, y, w, h, 0, 0, 0, 0);
	}

	public SurfaceMovieClip(Context context, String folder, int x, int y, int w, int h, int mcW, int mcH) {
		this(context, folder, x, y, w, h, 0, 0, mcW, mcH);
	}

	/**
	 * 换文件夹，需要传参数
	 * 
	 * @param PicFolder
	 * @param isPlay
	 * @param x
	 * @param y
	 * @param w
	 * @param h
	 */
	public void changeFolder(String PicFolder, boolean isPlay, int x, int y, int w, int h) {
		changeFolder(PicFolder, isPlay, x, y, w, h, 0, 0, 0, 0);
	}

	public void changeFolder(String PicFolder, boolean isPlay, int x, int y, int w, int h, int mcW, int mcH) {
		changeFolder(PicFolder, isPlay, x, y, w, h, 0, 0, mcW, mcH);
	}

	/**
	 * The change listener is cleared here, so setOnChangeFolderEnd must be called after
	 * changeFolder to be notified.
	 */
	public void changeFolder(String PicFolder, boolean isPlay, int x, int y, int w, int h, int mcX, int mcY, int mcW,
			int mcH) {
		stop();
		waitPicFolder = PicFolder;
		needPlayOnChange = isPlay;
		onChangeFolderEnd = null;
		waitRX = x;
		waitRY = y;
		waitRW = w;
		waitRH = h;
		waitMX = mcX;
		waitMY = mcY;
		waitMW = mcW;
		waitMH = mcH;
		new Thread(new CheckThreadRunnable()).start();
	}

	public void setBg(Bitmap bg) {
		this.bg = bg;
	}

	public void setOnChangeFolderEnd(OnChangeFolderEnd listener) {
		onChangeFolderEnd = listener;
	}

	public void gotoAndPlay() {
		// unsupport
	}

	/**
	 * A play before the surface exists only sets needPlay, and surfaceCreated draws later;
	 * otherwise the current frame is decoded and drawn at once.
	 */
	public void play() {// 播放
		if (isPlaying) {
			return;
		}
		hasStop = false;
		isPlaying = true;
		if (picNameList == null) {
			Log.e("MovieClip initData", "MovieClip initData fail " + picFolder + "/action.txt");
			return;
		}
		if (hasDestroy) {
			return;
		}
		if (!hasCreate) {
			needPlay = true;
			return;
		}
		showCurFrameDirectly();
	}

	/**
	 * Ids are drawn from 0 to 65534 and redrawn while already in the list, so each live runnable
	 * holds a distinct id; the lock makes the check and the add one step.
	 */
	private int genThreadId() {
		Random random = new Random();
		int result = random.nextInt(65535);
		synchronized (threadIds) {
			while (true) {
				boolean dup = false;
				for (int i = 0; i < threadIds.size(); i++) {
					if (threadIds.get(i) == result) {
						dup = true;
						break;
					}
				}
				if (!dup) {
					break;
				} else {
					result = random.nextInt(65535);
				}
			}
			threadIds.add(result);
			return result;
		}
	}

	private void removeThreadId(int id) {
		synchronized (threadIds) {
			for (int i = 0; i < threadIds.size(); i++) {
				if (threadIds.get(i) == id) {
					threadIds.remove(i);
					break;
				}
			}
		}
	}

	/**
	 * 因为play时是直接播放当前帧，所以此处做直接重绘
	 */
	private void showCurFrameDirectly() {
		String picName = getPicName(currentFrame);
		if (picName == null || picName.equals(PicNameError)) {
			Log.e("getPicname fail ", "getPicname fail " + picFolder + "/" + picName);
			return;
		}
		// The bitmap is decoded on the calling thread and cached, so the draw thread finds it in
		// mcDataList instead of decoding it again.
		Bitmap cur = AnimUtil.createBitMap(picFolder + "/" + picName);
		if (cur == null) {
			Log.e("createBitMap fail ", "createBitMap fail " + picFolder + "/" + picName);
			return;
		}
		addMcDataList(picName, cur);
		showCurFrame();
	}

	private void addMcDataList(String picName, Bitmap cur) {
		synchronized (mcDataList) {
			// The cache holds at most two bitmaps; adding a third drops the oldest, at index 0.
			if (mcDataList.size() == MaxBufferSize) {
				mcDataList.remove(0);
			}
			mcDataList.add(new McData(picName, cur));
		}
	}

	private void showCurFrame() {
		String picName = getPicName(currentFrame);
		if (picName == null || picName.equals(PicNameError)) {
			Log.e("showCurFrame", "showCurFrame getPicName fail ");
			return;
		}
		if (lastPicName != null && lastPicName.equals(picName)) {// 相同帧则等待一帧时间绘制
			if (!isWaitRunnableRunning) {
				new Thread(new WaitOneFrame()).start();
			}
		} else {
			if (!isDrawRunnableRunning) {
				new Thread(new DrawImageRunnable(picName)).start();
			}
		}
		lastPicName = picName;
		// The frame script is posted for every shown frame, including a repeated picture that is
		// not redrawn.
		post(new FrameScriptRunnable(currentFrame));
	}

	private String getPicName(int frame) {
		synchronized (picNameList) {
			int picIndex = getPicIndex(frame);
			// For example, with 17 entries frame 10 maps to index 15; an empty list or an index
			// past the end yields the error marker.
			if (picNameList.size() == 0 || picIndex > picNameList.size() - 1) {
				return PicNameError;
			}
			String name = picNameList.get(picIndex);
			return name;
		}
	}

	private void prepareNextFrame() {
		int next = 1;
		// The frame after the last is 1, so the prefetch follows the same wrap as playback.
		if (currentFrame != totalFrames) {
			next = currentFrame + 1;
		}
		new Thread(new PrepareBitmapDataRunnable(next)).start();
	}

	private void resetState() {
		lastPicName = null;
		hasStop = false;
		needPlay = false;
		isPlaying = false;
		isFirstDraw = true;
		synchronized (mcDataList) {
			mcDataList.clear();
		}
		synchronized (picNameList) {
			picNameList.clear();
		}
		currentFrame = 1;
	}

	private Bitmap getBmdByName(String picName) {
		synchronized (mcDataList) {
			for (int i = 0; i < mcDataList.size(); i++) {
				if (mcDataList.get(i).picName.equals(picName)) {
					return mcDataList.get(i).bmd;
				}
			}
		}
		return null;
	}

	public void stop() {
		gotoAndStop(currentFrame);
	}

	public void dispose() {
		stop();
		frame_handler.clear();
		synchronized (mcDataList) {
			mcDataList.clear();
		}
		onChangeFolderEnd = null;
	}

	public void gotoAndStop(int gotoFrame) {// 停止到某帧
		// A second stop returns here until play clears hasStop, so the frame is drawn once per
		// stop.
		if (hasStop) {
			return;
		}
		hasStop = true;
		isPlaying = false;
		if (picNameList == null) {
			Log.e("MovieClip initData", "MovieClip initData fail " + picFolder + "/action.txt");
			return;
		}
		// 不管有没有动画，停到某一帧，改变currentFrame
		if (gotoFrame < 1) {
			// With totalFrames 10, a request for frame 0 becomes 1 and one for 15 becomes 10.
			currentFrame = 1;
		} else if (gotoFrame > totalFrames) {
			currentFrame = totalFrames;
		} else {
			currentFrame = gotoFrame;
		}
		// 还没创建完毕需要标记一下不执行直接绘制，否则会和create时候的逻辑有冲突
		if (!hasCreate) {
			needPlay = true;// surface创建后再绘制
			return;
		}
		if (hasDestroy) {
			return;
		}
		showCurFrameDirectly();
	}

	public void setOnAddToStageListener(OnAddToStage onAddToStage) {
		this.onAddToStage = onAddToStage;
	}

	public void setOnRemoveFromStageListener(OnRemoveFromStage onRemoveFromStage) {
		this.onRemoveFromStage = onRemoveFromStage;
	}

	/**
	 * One handler per frame number; a second call for the same frame replaces the first.
	 */
	public void addFrameScript(int frameNum, OnFrameHandler handler) {
		frame_handler.put(frameNum, handler);
	}

	private class SurfaceCallBack implements SurfaceHolder.Callback {

		@Override
		public void surfaceCreated(SurfaceHolder holder) {
			// A play or stop issued before creation is drawn now. If hasStop is set, this single
			// draw does not continue the loop.
			// A clip that was playing when the surface was destroyed continues from its current frame.
			hasCreate = true;
			hasDestroy = false;
			if (needPlay || isPlaying) {
				needPlay = false;
				showCurFrameDirectly();
			}
		}

		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

		}

		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
			// While this is set, play, stop and the draw and wait threads return without drawing.
			hasDestroy = true;
			if (onRemoveFromStage != null) {
				onRemoveFromStage.handle();
			}
		}

	}

	private class ChangeMovieRunnable implements Runnable {
		@Override
		public void run() {
			// Runs on the UI thread after all workers have ended, so the reset does not race a
			// draw that still reads the old folder.
			resetState();
			picFolder = waitPicFolder;
			rX = waitRX;
			rY = waitRY;
			rW = waitRW;
			rH = waitRH;
			mX = waitMX;
			mY = waitMY;
			mW = waitMW;
			mH = waitMH;
			initData();
			if (onChangeFolderEnd != null) {
				onChangeFolderEnd.handle();
			}
			if (needPlayOnChange) {
				play();
			} else {
				stop();
			}
		}
	}

	private class CheckThreadRunnable implements Runnable {
		@Override
		public void run() {
			try {
				// After an initial frame time, the list is polled every 14 ms (42 / 3) until no
				// worker id remains.
				Thread.sleep(FrameDuration);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
			while (true) {
				try {
					Thread.sleep(FrameDuration / 3);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				boolean sign = false;
				synchronized (threadIds) {
					sign = threadIds.size() == 0;
				}
				if (sign) {
					post(new ChangeMovieRunnable());
					break;
				}
			}
		}
	}

	private class FrameScriptRunnable implements Runnable {

		private int myFrame;

		public FrameScriptRunnable(int frame) {
			myFrame = frame;
		}

		@Override
		public void run() {
			OnFrameHandler handler = frame_handler.get(myFrame);
			if (handler != null) {
				handler.handle();
			}
		}

	}

	private class PrepareBitmapDataRunnable implements Runnable {

		private int myPrepareFrame;
		/**
		 * The id is taken when the runnable is constructed, before its thread starts, so
		 * CheckThreadRunnable already counts it.
		 */
		private int threadId = genThreadId();

		public PrepareBitmapDataRunnable(int prepareFrame) {
			myPrepareFrame = prepareFrame;
		}

		@Override
		public void run() {
			String myPicName = getPicName(myPrepareFrame);
			if (myPicName == null || myPicName.equals(PicNameError)) {
				Log.e("PrepareBitmapDataRunnable getPicname fail ", "PrepareBitmapDataRunnable getPicname fail ");
				removeThreadId(threadId);
				return;
			}
			synchronized (mcDataList) {
				// Decoding under the cache lock keeps getBmdByName from reading the list while
				// this frame is added.
				Bitmap cur = AnimUtil.createBitMap(picFolder + "/" + myPicName);
				if (cur == null) {
					Log.e("createBitMap fail ", "createBitMap fail " + picFolder + "/" + myPicName);
					removeThreadId(threadId);
					return;
				}
				if (mcDataList.size() == MaxBufferSize) {
					mcDataList.remove(0);
				}
				mcDataList.add(new McData(myPicName, cur));
			}
			removeThreadId(threadId);
		}
	}

	private class DrawImageRunnable implements Runnable {

		private String picName;
		private int threadId = genThreadId();

		public DrawImageRunnable(String name) {
			picName = name;
		}

		@Override
		public void run() {
			isDrawRunnableRunning = true;
			if (hasDestroy) {
				isDrawRunnableRunning = false;
				removeThreadId(threadId);
				return;
			}
			Bitmap bmd = getBmdByName(picName);
			// When the prefetch has not stored this frame yet, it is decoded here.
			if (bmd == null) {
				bmd = AnimUtil.createBitMap(picFolder + "/" + picName);
			}
			// If decoding fails, retry after one frame time on the UI thread; OnWaitDelay drops
			// the retry once stopped.
			if (bmd == null) {
				isDrawRunnableRunning = false;
				postDelayed(new OnWaitDelay(), 1 * 42);
				removeThreadId(threadId);
				return;
			}
			SurfaceHolder holder = getHolder();
			if (holder == null) {
				isDrawRunnableRunning = false;
				removeThreadId(threadId);
				return;
			}
			Canvas canvas;
			// A positive mW locks only the mX, mY, mW, mH area; otherwise the whole surface is
			// locked.
			if (mW > 0)
				canvas = holder.lockCanvas(AnimUtil.genRealRect(mX, mY, mW, mH));
			else
				canvas = holder.lockCanvas();
			if (canvas == null) {
				isDrawRunnableRunning = false;
				removeThreadId(threadId);
				return;
			}
			if (bg == null) {
				canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);// 清除整个画布
			} else {
				// The background is scaled from its 320 by 480 area to the converted rectangle
				// before the frame is drawn over it.
				canvas.drawBitmap(bg, AnimUtil.createRect(0, 0, 320, 480), AnimUtil.genRealRect(0, 0, 320, 480), paint);
			}
			if (!bmd.isRecycled()) {
				canvas.drawBitmap(bmd, AnimUtil.createRect(rX, rY, rW, rH), AnimUtil.genRealRect(rX, rY, rW, rH), paint);
			}
			holder.unlockCanvasAndPost(canvas);
			// isFirstDraw is reset only by resetState, so the add-to-stage callback fires once per
			// folder.
			if (isFirstDraw) {
				isFirstDraw = false;
				post(new AddToStageRunnable());
			}
			if (!hasStop) {
				prepareNextFrame();
				try {
					Thread.sleep(FrameDuration);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				if (hasStop) {
					// A stop during the sleep keeps its frame, which is drawn once here.
					isDrawRunnableRunning = false;
					new Thread(new DrawImageRunnable(getPicName(currentFrame))).start();
				} else {
					// The frame advances only if no stop arrived during the sleep; showCurFrame
					// then either draws the next picture or waits one frame when it repeats.
					if (currentFrame == totalFrames) {
						currentFrame = 1;
					} else {
						currentFrame = currentFrame + 1;
					}
					isDrawRunnableRunning = false;
					showCurFrame();
				}
			}
			removeThreadId(threadId);
			isDrawRunnableRunning = false;
		}

	}

	private class WaitOneFrame implements Runnable {

		private int threadId = genThreadId();

		@Override
		public void run() {
			isWaitRunnableRunning = true;
			if (hasDestroy || hasStop) {
				isWaitRunnableRunning = false;
				removeThreadId(threadId);
				return;
			}
			// A repeated picture is not redrawn; this thread only prefetches, waits one frame time
			// and advances, keeping the same timing as a draw.
			prepareNextFrame();
			try {
				Thread.sleep(FrameDuration);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			if (hasStop) {
				isWaitRunnableRunning = false;
				removeThreadId(threadId);
				return;
			}
			if (currentFrame == totalFrames) {
				currentFrame = 1;
			} else {
				currentFrame = currentFrame + 1;
			}
			isWaitRunnableRunning = false;
			showCurFrame();
			removeThreadId(threadId);
		}

	}

	private class OnWaitDelay implements Runnable {

		@Override
		public void run() {
			// A retry after a failed decode runs only while playback has not been stopped.
			if (!hasStop) {
				showCurFrame();
			}
		}

	}

	private class AddToStageRunnable implements Runnable {
		@Override
		public void run() {
			if (onAddToStage != null) {
				onAddToStage.handle();
			}
		}
	}

	private void initData() {
		synchronized (picNameList) {
			// The list is replaced under the old list's lock; on a read failure it becomes empty,
			// so every frame lookup gives the error marker.
			picNameList = AnimUtil.parseDataByUrl(picFolder + "/action.txt");
			if (picNameList == null) {
				Log.e("MovieClip initData", "MovieClip initData fail " + picFolder + "/action.txt");
				picNameList = new Vector<String>();
				return;
			}
			// The first six entries are header data; 17 entries give totalFrames 10.
			totalFrames = picNameList.size() - actionTxtFrameStartFrom - 1;
		}
	}

	private int getPicIndex(int frame) {
		// Frame 1 maps to list index 6, the first entry after the header.
		return frame + actionTxtFrameStartFrom - 1;
	}

	public interface OnChangeFolderEnd {
		public void handle();
	}
}
