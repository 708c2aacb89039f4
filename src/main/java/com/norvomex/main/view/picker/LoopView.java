/*
 * Turns touch gestures into changes of the scroll offset and draws the rows from it. A drag edits
 * totalScrollY at once, while a fling or a tap on another row starts a fresh Timer whose task runs
 * every 10 ms. Starting a Timer cancels the previous one, so at most one exists; a new touch, the
 * two setters and detaching also cancel it. onDraw rebuilds the visible rows from positon and
 * totalScrollY on every frame, and the timer tasks and the handler are given the view itself.
 */
package com.norvomex.main.view.picker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * Wheel picker: the item under the centre line is the selected one. totalScrollY is the scroll in
 * pixels away from the item at index positon (positive towards later items); one item is
 * lineSpacingMultiplier * textHeight pixels high. Flings run a LoopTimerTask, taps on another item
 * a MyTimerTask; when either ends (message 2000) the wheel snaps to the nearest item
 * (snapToNearestItem) and then makes it the new origin (resetOriginToSelected(), message 3000).
 */
public class LoopView extends View {

    /**
     * Rows the measured height holds; onDraw draws four rows on each side of the centre, one more
     * than fit, so rows sliding in at the edges are already drawn.
     */
    private static final int VISIBLE_ITEMS = 7;

    final Handler handler = new MessageHandler(this);
    List<String> arrayList = new ArrayList<>();
    int totalScrollY;
    boolean isLoop = true;
    /**
     * Index that totalScrollY is counted from; the setters and resetOriginToSelected set it.
     */
    int positon;
    float lineSpacingMultiplier = 2.0F;
    int textHeight;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestureDetector;
    private Timer timer;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, context.getResources().getDisplayMetrics()));
        Paint.FontMetrics fm = paint.getFontMetrics();
        // At least 1 so a row is never 0px high, because getSelectItem, snapToNearestItem,
        // onSingleTapUp and onDraw all divide by the row height.
        textHeight = Math.max(1, (int) Math.ceil(fm.descent - fm.ascent));
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A new touch stops a running fling or tap animation, so the finger carries on
                // from where the wheel stands.
                cancelTimer();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceY is positive when the finger moves up, which moves the wheel towards
                // later items; the fraction of each event is dropped.
                totalScrollY += (int) distanceY;
                clamp();
                invalidate();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                startTimer();
                timer.schedule(new LoopTimerTask(LoopView.this, velocityY, timer), 0L, 10L);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Rows between the tap and the centre line: with 50px rows in a 350px view, a tap
                // at y=290 gives round(115/50) = 2, two items past the selection.
                int steps = Math.round((e.getY() - getHeight() / 2f) / itemHeight());
                if (steps == 0) {
                    // A tap on the centre row leaves the up event unhandled, so onTouchEvent sends
                    // message 2000 and the wheel snaps where it is.
                    return false;
                }
                int target = getSelectItem(LoopView.this) + steps;
                if (!isLoop) {
                    // Without looping the target stays inside the list, e.g. 6 becomes 4 in a list
                    // of 5; with looping it is passed on unwrapped.
                    target = Math.max(0, Math.min(arrayList.size() - 1, target));
                }
                startTimer();
                timer.schedule(new MyTimerTask(LoopView.this, target, timer), 0L, 10L);
                return true;
            }
        });
    }

    private float itemHeight() {
        return lineSpacingMultiplier * textHeight;
    }

    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private void startTimer() {
        cancelTimer();
        timer = new Timer();
    }

    /** Without looping the wheel stops at the first and the last item. */
    private void clamp() {
        if (isLoop || arrayList.isEmpty()) {
            return;
        }
        // Limits that put the first or the last item on the centre line: with positon 2, 50px rows
        // and 5 items, min is -100 and max is 100.
        int min = (int) (-positon * itemHeight());
        int max = (int) ((arrayList.size() - 1 - positon) * itemHeight());
        totalScrollY = Math.max(min, Math.min(max, totalScrollY));
    }

    /** Index of the item nearest to the centre line. */
    static int getSelectItem(LoopView loopView) {
        int size = loopView.arrayList.size();
        if (size == 0) {
            return 0;
        }
        // Rounding picks the nearer row: totalScrollY 70 with 50px rows is 1.4 rows, so the item
        // after positon.
        int index = loopView.positon + Math.round(loopView.totalScrollY / loopView.itemHeight());
        if (loopView.isLoop) {
            // The double modulo keeps negative indexes in range: -1 in a list of 5 gives 4.
            return ((index % size) + size) % size;
        }
        return Math.max(0, Math.min(size - 1, index));
    }

    /** Snaps the wheel onto the nearest item once a scroll has ended. */
    static void snapToNearestItem(LoopView loopView) {
        // Whole rows scrolled, rounded: 130px with 50px rows is 2.6, so the wheel settles at
        // 150px.
        int steps = Math.round(loopView.totalScrollY / loopView.itemHeight());
        loopView.totalScrollY = (int) (steps * loopView.itemHeight());
        loopView.clamp();
        loopView.invalidate();
        loopView.handler.sendEmptyMessage(3000);
    }

    /** Makes the selected item the new origin of totalScrollY. */
    void resetOriginToSelected() {
        // Read before totalScrollY is cleared, since getSelectItem uses it; after
        // snapToNearestItem the offset is a whole number of rows, so the wheel does not visibly
        // jump.
        positon = getSelectItem(this);
        totalScrollY = 0;
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        isLoop = cyclic;
        invalidate();
    }

    public void setArrayList(List<String> list) {
        cancelTimer();
        // The caller's list itself is kept; null becomes an empty list so the other methods need
        // no null checks.
        arrayList = list == null ? new ArrayList<String>() : list;
        // The old index is kept if it still fits, otherwise it moves to the nearest end; e.g. 7
        // becomes 2 for a list of 3.
        positon = arrayList.isEmpty() ? 0 : Math.max(0, Math.min(arrayList.size() - 1, positon));
        totalScrollY = 0;
        invalidate();
    }

    public void setCurrentItem(int position) {
        cancelTimer();
        // Before any items are set, the index is stored unchecked and setArrayList bounds it
        // later.
        positon = arrayList.isEmpty() ? position : Math.max(0, Math.min(arrayList.size() - 1, position));
        totalScrollY = 0;
        invalidate();
    }

    public String getCurrentItemValue() {
        // Needs at least one item: on an empty list getSelectItem returns 0 and get(0) throws.
        return arrayList.get(getSelectItem(this));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Seven rows tall, e.g. 350px with 50px rows, unless the parent's spec says otherwise.
        int height = resolveSize((int) (itemHeight() * VISIBLE_ITEMS), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int size = arrayList.size();
        if (size == 0) {
            return;
        }
        float itemH = itemHeight();
        float centerY = getHeight() / 2f;
        // Flooring keeps negative scrolls right: -30 with 50px rows gives base -1 and offset 20,
        // so the offset always lies between 0 and one row.
        int base = (int) Math.floor(totalScrollY / itemH);
        float offset = totalScrollY - base * itemH;
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Shifts from the text's centre to its baseline, so each row's text is centred vertically
        // on its y.
        float baseline = -(fm.ascent + fm.descent) / 2f;
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int k = -half; k <= half; k++) {
            int index = positon + base + k;
            if (isLoop) {
                index = ((index % size) + size) % size;
            } else if (index < 0 || index >= size) {
                continue;
            }
            // Row k's centre less the part-row offset: at offset 20 the k=0 row sits 20px above
            // the centre line.
            float y = centerY + k * itemH - offset;
            float distance = Math.abs(y - centerY);
            paint.setColor(distance < itemH / 2f ? Color.rgb(0x31, 0x31, 0x31) : Color.rgb(0xAF, 0xAF, 0xAF));
            canvas.drawText(arrayList.get(index), getWidth() / 2f, y + baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        // A release that no gesture claimed, such as the end of a slow drag, asks for a snap
        // through message 2000; flings and taps start their own tasks instead.
        if (!handled && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            handler.sendEmptyMessage(2000);
        }
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the timer thread so no task keeps running after the view leaves the window.
        cancelTimer();
        super.onDetachedFromWindow();
    }
}
