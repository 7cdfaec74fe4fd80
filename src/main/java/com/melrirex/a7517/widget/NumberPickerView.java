/*
 * Custom view that draws up to three labels from a string-array resource, with the picked one
 * larger and darker in the middle row. Vertical drags are turned into whole row steps that move
 * the picked index, which is clamped to the label range. The listener hears only about changes
 * made by dragging, not about setPickedIndexRelativeToMin.
 */
package com.melrirex.a7517.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Vertical picker over the labels given by android:entries: the picked label in the middle, its
 * neighbours above and below. Dragging by a third of the height moves one label; the value is the
 * picked index (the minimum value is 0).
 */
public class NumberPickerView extends View {
    private static final String ANDROID = "http://schemas.android.com/apk/res/android";

    public interface OnValueChangeListener {
        void onValueChange(NumberPickerView picker, int oldVal, int newVal);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String[] labels;
    private int picked;
    private float lastY;
    private OnValueChangeListener listener;

    public NumberPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int res = attrs.getAttributeResourceValue(ANDROID, "entries", 0);
        // Without an entries resource the list is empty; clamping then leaves picked at 0 and
        // onDraw draws nothing.
        labels = res == 0 ? new String[0] : context.getResources().getStringArray(res);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnValueChangedListener(OnValueChangeListener listener) {
        this.listener = listener;
    }

    public void setPickedIndexRelativeToMin(int index) {
        picked = Math.max(0, Math.min(labels.length - 1, index));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float row = getHeight() / 3f;
        for (int i = -1; i <= 1; i++) {
            int index = picked + i;
            if (index < 0 || index >= labels.length) continue;
            paint.setColor(i == 0 ? Color.rgb(0x22, 0x22, 0x22) : Color.GRAY);
            paint.setTextSize(row * (i == 0 ? 0.6f : 0.4f));
            // Each row centre is row*(i+1.5); adding a third of the text size lowers the baseline
            // so the glyphs sit roughly centred.
            canvas.drawText(labels[index], getWidth() / 2f, row * (i + 1.5f) + paint.getTextSize() / 3, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // At least 1 so a zero-height view cannot divide by zero.
        float row = Math.max(1, getHeight() / 3f);
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
            lastY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // Dragging up gives positive steps and a larger index; the cast truncates toward zero,
            // so only whole rows count.
            int steps = (int) ((lastY - event.getY()) / row);
            if (steps != 0) {
                // Keeps the leftover distance; e.g. with row 100, a drag up of 250 gives 2 steps
                // and moves lastY by 200, leaving 50 for later.
                lastY -= steps * row;
                int old = picked;
                setPickedIndexRelativeToMin(picked + steps);
                if (listener != null && old != picked) listener.onValueChange(this, old, picked);
            }
        }
        return true;
    }
}
