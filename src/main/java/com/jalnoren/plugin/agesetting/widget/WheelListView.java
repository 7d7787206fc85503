/*
 * Draws a five-row text wheel from items, selectedIndex and offset. selectedIndex is the item at
 * rest in the middle row, and offset is the wheel's pixel movement away from it. Dragging changes
 * offset directly. On release the view picks a whole-row target and a Scroller animates offset
 * there through computeScroll; the rows travelled then fold into selectedIndex, offset returns to
 * zero and the listener is called. setSelectedIndex jumps and notifies, while setItems silently
 * resets to the first item. clamp bounds offset when looping is off.
 */
package com.jalnoren.plugin.agesetting.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of text items: drag or fling to scroll, it settles on the item in the middle
 * and reports it. With looping on, the last item is followed by the first.
 */
public class WheelListView extends View {

    public interface OnWheelChangeListener {
        void onItemSelected(int index, String item);
    }

    private static final int VISIBLE_ROWS = 5;

    private final List<String> items = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private final Scroller scroller;
    private VelocityTracker velocityTracker;
    private OnWheelChangeListener listener;
    private boolean canLoop;
    /**
     * Set through setItemHeight; when positive it fixes the measured height and gives the row
     * height before the view is laid out.
     */
    private int wheelHeight;
    private int selectedIndex;
    /** Scroll distance from the selected item, in pixels (positive: later items move up). */
    private float offset;
    private float lastY;
    private float downY;
    private boolean scrolling;

    public WheelListView(Context context) {
        this(context, null);
    }

    public WheelListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(Color.DKGRAY);
        paint.setTextSize(40);
        linePaint.setColor(Color.LTGRAY);
        linePaint.setStrokeWidth(2);
    }

    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
    }

    public void setTextSize(int textSize) {
        paint.setTextSize(textSize);
        invalidate();
    }

    /** Height of the wheel; its five visible rows share it. */
    public void setItemHeight(int itemHeight) {
        this.wheelHeight = itemHeight;
        requestLayout();
    }

    public void setItems(List<String> list) {
        items.clear();
        items.addAll(list);
        selectedIndex = 0;
        offset = 0;
        invalidate();
    }

    public void setOnWheelChangeListener(OnWheelChangeListener listener) {
        this.listener = listener;
    }

    /** Moves the wheel to the item at index (without animation) and reports it. */
    public void setSelectedIndex(int index) {
        // normalize divides by the item count, so an empty list must return before it.
        if (items.isEmpty()) return;
        // Stopping a running fling keeps computeScroll from later moving the wheel off the chosen
        // item.
        scroller.forceFinished(true);
        scrolling = false;
        offset = 0;
        selectedIndex = normalize(index);
        invalidate();
        notifySelected();
    }

    private int rowHeight() {
        int h = getHeight() > 0 ? getHeight() : wheelHeight;
        // E.g. a 500 px wheel gives 100 px rows; the floor of 1 keeps later divisions by the row
        // height from dividing by zero.
        return Math.max(1, h / VISIBLE_ROWS);
    }

    private int normalize(int index) {
        int n = items.size();
        // With 10 items, looping maps -1 to 9 and 12 to 2; without looping, 12 becomes 9 and -1
        // becomes 0.
        if (canLoop) return ((index % n) + n) % n;
        return Math.max(0, Math.min(n - 1, index));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (wheelHeight > 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(wheelHeight, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (items.isEmpty()) return;
        int row = rowHeight();
        float centerY = getHeight() / 2f;
        float shift = offset / row;
        // Draws one spare row beyond the two on each side; e.g. offset 150 with 100 px rows gives
        // shift 1.5, so rows -2 through 5 are visited.
        int first = (int) Math.floor(shift) - VISIBLE_ROWS / 2 - 1;
        int last = (int) Math.ceil(shift) + VISIBLE_ROWS / 2 + 1;
        Paint.FontMetrics fm = paint.getFontMetrics();
        for (int k = first; k <= last; k++) {
            int index = selectedIndex + k;
            if (!canLoop && (index < 0 || index >= items.size())) continue;
            float y = centerY + (k - shift) * row;
            // Fades with distance from the middle, reaching the floor of 15 percent opacity 3.5
            // rows away.
            float distance = Math.abs(y - centerY) / (row * (VISIBLE_ROWS / 2f + 1));
            paint.setAlpha((int) (255 * Math.max(0.15f, 1 - distance)));
            canvas.drawText(items.get(normalize(index)), getWidth() / 2f, y - (fm.ascent + fm.descent) / 2, paint);
        }
        canvas.drawLine(0, centerY - row / 2f, getWidth(), centerY - row / 2f, linePaint);
        canvas.drawLine(0, centerY + row / 2f, getWidth(), centerY + row / 2f, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (items.isEmpty()) return false;
        if (velocityTracker == null) velocityTracker = VelocityTracker.obtain();
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                lastY = downY = event.getY();
                // Keeps a scrolling parent from taking over a drag that started here.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                offset = clamp(offset + lastY - event.getY());
                lastY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int row = rowHeight();
                float target = offset;
                // Less than a quarter row of travel counts as a tap: tapping 100 px below the
                // middle with 100 px rows sets the target one row on.
                if (Math.abs(event.getY() - downY) < row / 4f) {
                    // a tap on a row above or below the middle moves to it
                    target = offset + (event.getY() - getHeight() / 2f);
                } else {
                    velocityTracker.computeCurrentVelocity(1000);
                    // Velocity is in pixels per second; an upward flick of 2000 px/s adds 500 px,
                    // five rows of 100 px.
                    target = offset - velocityTracker.getYVelocity() * 0.25f;
                }
                // Snapping the target to a multiple of the row height makes the animation stop
                // with an item in the middle.
                target = clamp(Math.round(target / row) * (float) row);
                scroller.startScroll(0, Math.round(offset), 0, Math.round(target - offset), 300);
                scrolling = true;
                velocityTracker.recycle();
                velocityTracker = null;
                invalidate();
                break;
        }
        return true;
    }

    /** Without looping the wheel stops at the first and last items. */
    private float clamp(float value) {
        if (canLoop) return value;
        int row = rowHeight();
        // With 10 items, index 3 selected and 100 px rows, offset stays within -300 to 600, from
        // the first item to the last.
        return Math.max(-selectedIndex * row, Math.min((items.size() - 1 - selectedIndex) * row, value));
    }

    @Override
    public void computeScroll() {
        if (!scrolling) return;
        if (scroller.computeScrollOffset()) {
            offset = scroller.getCurrY();
            invalidate();
        } else {
            scrolling = false;
            // E.g. offset 300 with 100 px rows moves the selection three items on before offset is
            // reset.
            selectedIndex = normalize(selectedIndex + Math.round(offset / rowHeight()));
            offset = 0;
            invalidate();
            notifySelected();
        }
    }

    private void notifySelected() {
        if (listener != null) {
            listener.onItemSelected(selectedIndex, items.get(selectedIndex));
        }
    }
}
