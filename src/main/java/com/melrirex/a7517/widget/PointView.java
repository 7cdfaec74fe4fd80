/*
 * Shows one marker out of seventeen fixed positions defined in a layout. The constructors inflate
 * the layout and cache each position's container in init. setPointVis then makes the container
 * whose index matches visible and every other one invisible, so callers move the marker by passing
 * a new index.
 */
package com.melrirex.a7517.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melrirex.a7517.R;

public class PointView extends FrameLayout {

    public PointView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public PointView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PointView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    /**
     * The four-argument FrameLayout constructor exists only from API 21 onward.
     */
    public PointView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Field n holds the view with id point_n, so indices 0 to 16 match the location argument of
     * setPointVis.
     */
    private LinearLayout llPoint0;
    private LinearLayout llPoint1;
    private LinearLayout llPoint2;
    private LinearLayout llPoint3;
    private LinearLayout llPoint4;
    private LinearLayout llPoint5;
    private LinearLayout llPoint6;
    private LinearLayout llPoint7;
    private LinearLayout llPoint8;
    private LinearLayout llPoint9;
    private LinearLayout llPoint10;
    private LinearLayout llPoint11;
    private LinearLayout llPoint12;
    private LinearLayout llPoint13;
    private LinearLayout llPoint14;
    private LinearLayout llPoint15;
    private LinearLayout llPoint16;

    private void init(Context context) {
        // Inflating with this view as parent attaches the layout's children directly, so
        // findViewById on this view can reach them.
        LayoutInflater.from(context).inflate(R.layout.layout_point_view, this);
        llPoint0 = findViewById(R.id.point_0);
        llPoint1 = findViewById(R.id.point_1);
        llPoint2 = findViewById(R.id.point_2);
        llPoint3 = findViewById(R.id.point_3);
        llPoint4 = findViewById(R.id.point_4);
        llPoint5 = findViewById(R.id.point_5);
        llPoint6 = findViewById(R.id.point_6);
        llPoint7 = findViewById(R.id.point_7);
        llPoint8 = findViewById(R.id.point_8);
        llPoint9 = findViewById(R.id.point_9);
        llPoint10 = findViewById(R.id.point_10);
        llPoint11 = findViewById(R.id.point_11);
        llPoint12 = findViewById(R.id.point_12);
        llPoint13 = findViewById(R.id.point_13);
        llPoint14 = findViewById(R.id.point_14);
        llPoint15 = findViewById(R.id.point_15);
        llPoint16 = findViewById(R.id.point_16);
    }

    /**
     * Every call sets all seventeen containers, so the previous marker does not need to be
     * tracked: setPointVis(3) shows point_3 and hides the other sixteen. An index outside 0 to 16,
     * such as -1 or 17, matches none of them and hides all. INVISIBLE, unlike GONE, keeps each
     * hidden container's space in the layout, so the visible one stays at its own position.
     */
    public void setPointVis(int location) {
        llPoint0.setVisibility(location == 0 ? VISIBLE : INVISIBLE);
        llPoint1.setVisibility(location == 1 ? VISIBLE : INVISIBLE);
        llPoint2.setVisibility(location == 2 ? VISIBLE : INVISIBLE);
        llPoint3.setVisibility(location == 3 ? VISIBLE : INVISIBLE);
        llPoint4.setVisibility(location == 4 ? VISIBLE : INVISIBLE);
        llPoint5.setVisibility(location == 5 ? VISIBLE : INVISIBLE);
        llPoint6.setVisibility(location == 6 ? VISIBLE : INVISIBLE);
        llPoint7.setVisibility(location == 7 ? VISIBLE : INVISIBLE);
        llPoint8.setVisibility(location == 8 ? VISIBLE : INVISIBLE);
        llPoint9.setVisibility(location == 9 ? VISIBLE : INVISIBLE);
        llPoint10.setVisibility(location == 10 ? VISIBLE : INVISIBLE);
        llPoint11.setVisibility(location == 11 ? VISIBLE : INVISIBLE);
        llPoint12.setVisibility(location == 12 ? VISIBLE : INVISIBLE);
        llPoint13.setVisibility(location == 13 ? VISIBLE : INVISIBLE);
        llPoint14.setVisibility(location == 14 ? VISIBLE : INVISIBLE);
        llPoint15.setVisibility(location == 15 ? VISIBLE : INVISIBLE);
        llPoint16.setVisibility(location == 16 ? VISIBLE : INVISIBLE);
    }
}
