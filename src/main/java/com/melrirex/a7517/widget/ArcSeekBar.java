/*
 * Custom view that draws a grey upper semicircle and fills it clockwise from the left end in
 * proportion to the level. Touches become an angle around the bottom centre. That angle is mapped
 * onto min..max and goes through the same setter that setProgress uses, so the listener hears both
 * kinds of change, told apart by fromUser. Start and stop callbacks bracket each touch gesture.
 */
package com.melrirex.a7517.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Level slider drawn as an upper half circle: left end is the lowest level, right end the highest.
 * Range comes from android:min / android:max in the layout; a touch picks the level under the
 * finger, setProgress shows a reported level.
 */
public class ArcSeekBar extends View {
    private static final String ANDROID = "http://schemas.android.com/apk/res/android";

    public interface OnProgressChangeListener {
        void onProgressChanged(ArcSeekBar seekBar, int progress, boolean fromUser);

        void onStartTrackingTouch(ArcSeekBar seekBar);

        void onStopTrackingTouch(ArcSeekBar seekBar);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arc = new RectF();
    private int min, max, progress;
    private OnProgressChangeListener listener;

    public ArcSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Read straight from the attribute set without a styleable; 0 and 5 are used when the
        // layout leaves them out.
        min = attrs.getAttributeIntValue(ANDROID, "min", 0);
        max = attrs.getAttributeIntValue(ANDROID, "max", 5);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setOnProgressChangeListener(OnProgressChangeListener listener) {
        this.listener = listener;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        setProgress(progress, false);
    }

    private void setProgress(int value, boolean fromUser) {
        // Clamps to 0..max, then returns early on an unchanged value, so redraw and listener calls
        // happen only on real changes.
        value = Math.max(0, Math.min(max, value));
        if (value == progress) return;
        progress = value;
        invalidate();
        if (listener != null) listener.onProgressChanged(this, progress, fromUser);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = getHeight() / 8f;
        // The arc is centred on the bottom edge; the radius fits both half the width and the full
        // height, less one stroke width.
        float r = Math.min(getWidth() / 2f, getHeight()) - stroke;
        arc.set(getWidth() / 2f - r, getHeight() - r, getWidth() / 2f + r, getHeight() + r);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.LTGRAY);
        canvas.drawArc(arc, 180, 180, false, paint);
        paint.setColor(Color.rgb(0x11, 0x51, 0x76));
        // The sweep is the filled share of 180 degrees; e.g. min 0, max 5, progress 2 gives 72
        // degrees, and an empty or inverted range draws nothing.
        canvas.drawArc(arc, 180, max <= min ? 0 : 180f * Math.max(0, progress - min) / (max - min), false, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps scrolling parents from taking over the drag while the finger is on the
                // arc.
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) listener.onStartTrackingTouch(this);
                trackTouch(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                trackTouch(event);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                trackTouch(event);
                if (listener != null) listener.onStopTrackingTouch(this);
                return true;
        }
        return super.onTouchEvent(event);
    }

    /** 0 rad at the right end, PI at the left end of the arc. */
    private void trackTouch(MotionEvent event) {
        double angle = Math.atan2(Math.max(0, getHeight() - event.getY()), event.getX() - getWidth() / 2f);
        // The right end maps to max and the left end to min; e.g. min 0, max 5 and a touch
        // straight above the centre give PI/2, then 2.5, rounded to 3.
        int value = min + (int) Math.round((1 - angle / Math.PI) * (max - min));
        setProgress(Math.max(min, value), true);
    }
}
