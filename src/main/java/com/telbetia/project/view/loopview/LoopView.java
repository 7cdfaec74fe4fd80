/*
 * Draws a list of strings as a wheel with a fixed center slot. totalScrollY is the single pixel
 * offset that dragging, flinging, snapping and setCurrentPosition all update. Releasing or
 * flinging goes through smoothScrollTo, which clamps the target, snaps it to a whole row and runs
 * SmoothScrollTimerTask on a single-thread executor every 10 ms. The executor is shut down on
 * detach and rebuilt on attach.
 */
package com.telbetia.project.view.loopview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * 滚轮选择控件: 拖动或甩动后停在最近的一项, 停下时通知 OnItemSelectedListener
 */
public class LoopView extends View {

    /**
     * Bound to the main looper, so whichever thread sends message 1000 or 3000, the redraw and the
     * callback post run on the UI thread.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1000) {
                invalidate();
            } else if (msg.what == 3000) {
                invalidate();
                if (onItemSelectedListener != null) {
                    post(new OnItemSelectedRunnable(LoopView.this));
                }
            }
        }
    };
    /**
     * Pixel offset of the list: 0 centers item 0, and item i is centered when the offset equals i
     * times itemHeight.
     */
    int totalScrollY;
    OnItemSelectedListener onItemSelectedListener;

    /**
     * Not final because detach shuts it down and reattach replaces it; a shut-down executor
     * rejects new tasks.
     */
    private ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    private ScheduledFuture<?> future;
    private final GestureDetector gestureDetector;
    private final Paint outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<String> items = new ArrayList<>();
    private int itemsVisibleCount = 5;
    private final int itemHeight;
    private float lastY;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This is 18sp in pixels; with scaledDensity 3 the text is 54 px and each row 108 px, so
        // five visible rows measure 540 px.
        float textSize = 18 * context.getResources().getDisplayMetrics().scaledDensity;
        itemHeight = (int) (textSize * 2);
        outerPaint.setTextSize(textSize);
        outerPaint.setTextAlign(Paint.Align.CENTER);
        outerPaint.setColor(0xFF888888);
        centerPaint.setTextSize(textSize);
        centerPaint.setTextAlign(Paint.Align.CENTER);
        centerPaint.setColor(0xFF000000);
        dividerPaint.setColor(0xFFCCCCCC);
        gestureDetector = new GestureDetector(context, new LoopViewGestureListener(this));
    }

    public void setListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    public void setItems(List<String> items) {
        this.items = items;
        invalidate();
    }

    public void setCurrentPosition(int position) {
        if (position >= 0 && position < items.size()) {
            cancelFuture();
            totalScrollY = position * itemHeight;
            invalidate();
        }
    }

    public void setItemsVisibleCount(int count) {
        itemsVisibleCount = count;
        requestLayout();
    }

    public void setDividerColor(int color) {
        dividerPaint.setColor(color);
    }

    public void setOuterTextColor(int color) {
        outerPaint.setColor(color);
    }

    public void setCenterTextColor(int color) {
        centerPaint.setColor(color);
    }

    public final int getSelectedItem() {
        if (items.isEmpty()) {
            return 0;
        }
        // Picks the nearest row and clamps it: with itemHeight 108, an offset of 160 gives
        // round(1.48) = 1, 170 gives 2, and -50 gives 0.
        int index = Math.round((float) totalScrollY / itemHeight);
        return Math.max(0, Math.min(items.size() - 1, index));
    }

    void cancelFuture() {
        if (future != null && !future.isCancelled()) {
            future.cancel(true);
            future = null;
        }
    }

    /** 甩动: 按速度前进一段后停到最近的一项 */
    void scrollBy(float velocityY) {
        // Moves against the velocity: a downward fling of 2000 px/s subtracts 200 px, revealing
        // earlier items, before the target is clamped and snapped.
        smoothScrollTo(totalScrollY - (int) (velocityY / 10));
    }

    private void smoothScrollTo(int targetY) {
        cancelFuture();
        // Clamps, then snaps: with 5 items and itemHeight 108, maxY is 432, so a target of 500
        // becomes 432 and 170 snaps to 216; an empty list gives maxY 0.
        int maxY = Math.max(0, (items.size() - 1) * itemHeight);
        targetY = Math.max(0, Math.min(maxY, targetY));
        targetY = Math.round((float) targetY / itemHeight) * itemHeight;
        // Passes the remaining distance rather than the target, starting at once and repeating
        // with a 10 ms gap.
        future = executor.scheduleWithFixedDelay(new SmoothScrollTimerTask(this, targetY - totalScrollY), 0, 10, TimeUnit.MILLISECONDS);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (executor.isShutdown()) {
            executor = Executors.newSingleThreadScheduledExecutor();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelFuture();
        executor.shutdownNow();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height ignores the parent's constraint and always fits exactly itemsVisibleCount rows;
        // width takes the size from the spec.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), itemHeight * itemsVisibleCount);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (gestureDetector.onTouchEvent(event)) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                cancelFuture();
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A finger moving up lowers raw Y and raises the offset, so the content follows
                // the finger.
                totalScrollY += (int) (lastY - event.getRawY());
                lastY = event.getRawY();
                invalidate();
                break;
            default:
                smoothScrollTo(totalScrollY);
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Integer division picks the center row: 5 visible rows give index 2, and an even count
        // such as 4 also gives 2, which is below the middle.
        int centerTop = itemHeight * (itemsVisibleCount / 2);
        float x = getWidth() / 2f;
        for (int i = 0; i < items.size(); i++) {
            int top = centerTop + i * itemHeight - totalScrollY;
            if (top + itemHeight < 0 || top > getHeight()) {
                continue;
            }
            Paint paint = i == getSelectedItem() ? centerPaint : outerPaint;
            // Ascent is negative, so subtracting the average of ascent and descent puts the
            // glyphs' vertical middle at the row's middle.
            canvas.drawText(items.get(i), x, top + itemHeight / 2f - (paint.ascent() + paint.descent()) / 2, paint);
        }
        canvas.drawLine(0, centerTop, getWidth(), centerTop, dividerPaint);
        canvas.drawLine(0, centerTop + itemHeight, getWidth(), centerTop + itemHeight, dividerPaint);
    }
}
