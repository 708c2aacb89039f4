/*
 * Moves an image view along a polyline of points, one TranslateAnimation per leg, inside this
 * layout. setData or playByRoute supply the points and the total time, and play attaches the image
 * and calls fly. Each leg except the last posts the shared AnimRunnable to start the next leg
 * after one leg's duration. The last leg's listener fires the end callback. After dispose, a
 * pending step does nothing.
 */
package com.norvomex.main.common.animation;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.norvomex.main.AppConst;

public class RouteAnimation extends RelativeLayout {

	private TranslateAnimation translateAnim;
	private PointF[] routePoints;
	private ImageView animObj;
	private int index = 0;
	private Handler.Callback onAnimEnd;// 动画结束

	private int rW;
	private int rH;
	private int fameDuration = 500;// 每一次飞行耗时
	private boolean hasDispose = false;
	private final AnimRunnable animRunnable = new AnimRunnable();

	public RouteAnimation(Context context) {
		super(context);
	}

	/**
	 * Both partial-invalidate overloads are widened to a full invalidate of this layout.
	 */
	@Override
	public void invalidate(Rect dirty) {
		super.invalidate();
	}

	@Override
	public void invalidate(int l, int t, int r, int b) {
		super.invalidate();
	}

	public void setData(ImageView obj, PointF[] routes, int time, int r_w, int r_h) {
		animObj = obj;
		routePoints = routes;
		// The total time is split evenly over the legs with integer division, so routes needs at
		// least two points; 1000 ms over 5 points gives 250 ms per leg.
		fameDuration = time / (routePoints.length - 1);
		rW = r_w;
		rH = r_h;
	}

	public Rect getRelativeEndPoint() {
		return AnimUtil.createRect((int) routePoints[routePoints.length - 1].x,
				(int) routePoints[routePoints.length - 1].y, rW, rH);
	}

	public void setAnimEndListener(Handler.Callback ac) {
		onAnimEnd = ac;
	}

	public void playByRoute(PointF[] route, int time) {
		index = 0;
		routePoints = route;
		fameDuration = time / (routePoints.length - 1);
		play();
	}

	public void play() {
		if (animObj.getParent() == null) {
			// The view is added only when it has no parent, so repeated play calls reuse it; its
			// size is rW and rH scaled by the AppConst density factors.
			addView(animObj, (int) (rW * AppConst.X_DENSITY), (int) (rH * AppConst.Y_DENSITY));
		}
		fly();
	}

	public void dispose() {
		hasDispose = true;
		onAnimEnd = null;
		if (translateAnim != null) {
			translateAnim.cancel();
			translateAnim = null;
		}
		removeAllViews();
		try {
			// The cast succeeds only for a MovieClip; for any other view the exception is caught
			// and printed.
			MovieClip temp = (MovieClip) animObj;
			if (temp != null) {
				temp.dispose();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		animObj = null;
	}

	private void fly() {
		// A step still pending from an earlier play is taken back, so only one chain runs.
		removeCallbacks(animRunnable);
		Rect startPoint = AnimUtil.genRealRect((int) routePoints[index].x, (int) routePoints[index].y, 0, 0);
		Rect endPoint = AnimUtil.genRealRect((int) routePoints[index + 1].x, (int) routePoints[index + 1].y, 0, 0);
		translateAnim = new TranslateAnimation(startPoint.left, endPoint.left, startPoint.top, endPoint.top);
		translateAnim.setFillAfter(true);
		translateAnim.setDuration(fameDuration);
		animObj.setAnimation(translateAnim);
		// index is the start point of the current leg; with 5 points the legs start at 0 to 3, and
		// leg 3 (length - 2) alone waits for its animation end instead of scheduling another step.
		if (index == routePoints.length - 2) {
			translateAnim.setAnimationListener(new RouteAnimListener());
		} else {
			index++;
			postDelayed(animRunnable, fameDuration);
		}
		translateAnim.startNow();
	}

	private class AnimRunnable implements Runnable {

		@Override
		public void run() {
			if (!hasDispose) {
				fly();
			}
		}

	}

	private class RouteAnimListener implements Animation.AnimationListener {

		@Override
		public void onAnimationEnd(Animation animation) {
			if (onAnimEnd != null) {
				onAnimEnd.handleMessage(null);
			}
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
			// nothing to do
		}

		@Override
		public void onAnimationStart(Animation animation) {
			// nothing to do
		}

	}

}
