/*
 * Turns each list row into a horizontally scrolling view whose content fills the screen width and
 * whose menu sits to its right, revealed by scrolling. All rows share static state: the menu and
 * screen widths, the row whose menu was last opened, the row last touched, and two flags that let
 * only one row take a swipe at a time and let sliding be switched off. Touching a row closes any
 * other open row before the new row can slide. A release snaps the row open or closed at half the
 * menu width. setMenuWidth is expected before the first row is measured.
 */
package com.norvomex.main.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.norvomex.main.AppConst;
import com.norvomex.main.util.Utils;
import com.dorronex.xbldhw.R;

public class SlidingItemMenu extends HorizontalScrollView {
    private boolean once;
    /**
     * These widths are static, so every row uses the screen width from the first constructor call
     * and the first nonzero value passed to setMenuWidth.
     */
    private static int mScreenWidth;
    private static int mMenuWidth;
    private static int mHalfMenuWidth;

    /**
     * Row whose menu was opened last; cleared when that row scrolls back to zero or is closed
     * through the static helpers.
     */
    private static SlidingItemMenu mLastItem;
    private static SlidingItemMenu mCurrentItem;
    /**
     * Set when a resting row claims an ACTION_DOWN, so other rows reject their downs until a
     * release at rest, an open or a close clears it.
     */
    public static boolean isDispatch = false;
    private static boolean isSlideFunction = true;

    public static void setMenuWidth(int width){
        // Only the first nonzero width is kept and later calls are ignored; a row measured before
        // any call gives its menu zero width.
        if(mMenuWidth==0) {
            mMenuWidth = width;
        }
    }

    public SlidingItemMenu(Context context) {
        this(context, null);
    }

    public SlidingItemMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingItemMenu(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        if(mScreenWidth==0) {
            // 获取屏幕宽度
            mScreenWidth = AppConst.SCREEN_WIDTH - (int)(19*Utils.getMinDensity());
        }

        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.SlidingItemMenu, defStyle, 0);
        int n = a.getIndexCount();
        for (int i = 0; i < n; i++) {
            a.getIndex(i);
        }
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 只在首次布局前设置菜单和内容的宽度
        if (!once) {
            // Expects a single LinearLayout child holding the content at index 0 and the menu at
            // index 1; any other structure fails the casts.
            LinearLayout wrapper = (LinearLayout) getChildAt(0);
            ViewGroup menu = (ViewGroup) wrapper.getChildAt(1);
            ViewGroup content = (ViewGroup) wrapper.getChildAt(0);
            // Half width is fixed on the first measure, so the snap threshold follows the menu
            // width set by then; a width of 200 gives 100.
            if(mHalfMenuWidth==0) {
                mHalfMenuWidth = mMenuWidth / 2;
            }
            menu.getLayoutParams().width = mMenuWidth;
            content.getLayoutParams().width = mScreenWidth;
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // 布局变化时收起菜单
        if (changed) {
            this.scrollTo(0, 0);
            // Setting once only after a changed layout stops onMeasure from rewriting the child
            // widths on later passes.
            once = true;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // A down on a closed row with sliding on claims the shared flag; if another row
            // already holds it, returning false drops this gesture.
            if (getScrollX() == 0 && isSlideFunction) {
                if (isDispatch)
                    return false;
                else
                    isDispatch = true;
            }
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            // The claim is cleared only when the row is released while closed; a row left scrolled
            // keeps it until openMenu or closeMenu resets it.
            if (getScrollX() == 0) {
                isDispatch = false;
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        //如果上一次的侧拉菜单不为空
        if ((null != mLastItem) && ( mLastItem != this ) ) {
            try {
                mLastItem.closeMenu();
            } catch (Exception e) {
            }

            mCurrentItem = this;
            return true;
        }

        mCurrentItem = this;

        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isSlideFunction) {
            return false;
        }
        // Touches are ignored while another row is still recorded as open.
        if ((null != mLastItem) && ( mLastItem != this ) ) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
                isDispatch = false;
                int scrollX = getScrollX();// 隐藏在左边的宽
                // Snaps by distance: with a menu width of 200, a release at scrollX 120 opens the
                // menu and one at 80 closes it.
                if (scrollX >= mHalfMenuWidth) {
                    openMenu();
                } else {
                    closeMenu();
                }
                return true;
        }

        return super.onTouchEvent(ev);
    }

    public void openMenu() {
        isDispatch = false;
        // Recording the row here is what lets the touch methods and static helpers close it later.
        mLastItem = SlidingItemMenu.this;
        smoothScrollTo(mMenuWidth, 0);
    }

    public void closeMenu() {
        isDispatch = false;
        smoothScrollTo(0, 0);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Scroll position zero means the menu is fully closed, so the open-row record is cleared.
        if (l != mMenuWidth && l == 0) {
            mLastItem = null;
        }
    }

    public static void initPosition() {
        isDispatch = false;
        isSlideFunction = true;
        if (mLastItem != null) {
            mLastItem.closeMenu();
            mLastItem = null;
        }
    }

    /**
     * Closes the open row unless it is the row last touched, which keeps its menu.
     */
    public static void dragPosition() {
        isDispatch = false;
        if (mLastItem != null && mLastItem != mCurrentItem) {
            mLastItem.closeMenu();
            mLastItem = null;
        }
    }

    /**
     * Sliding stays off for all rows until initPosition turns it back on.
     */
    public static void disableSlideFunction() {
        isSlideFunction = false;
        if (mLastItem != null) {
            mLastItem.closeMenu();
            mLastItem = null;
        }
    }

    public void toggle() {
        // Allows 20 pixels of slack: with a menu width of 200, scrollX 185 counts as open and
        // closes.
        if (getScrollX() + 20 >= mMenuWidth) {
            closeMenu();
        } else {
            openMenu();
        }
    }
}
