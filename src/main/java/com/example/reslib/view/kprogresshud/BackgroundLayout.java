/*
 * Gives a LinearLayout a solid rounded-rectangle background built from a GradientDrawable. Any
 * change to the colour or the radius builds a new drawable. The constructors paint the default
 * colour resource with a radius of zero. setCornerRadius stores a converted radius and keeps the
 * stored colour, while setBaseColor stores the colour and keeps the stored radius.
 */
package com.example.reslib.view.kprogresshud;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.example.reslib.R;

class BackgroundLayout extends LinearLayout {

    private float mCornerRadius;
    private int mBackgroundColor;

    public BackgroundLayout(Context context) {
        super(context);
        init();
    }

    public BackgroundLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BackgroundLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // At construction mCornerRadius is still zero, so the corners start square.
        initBackground(getContext().getResources().getColor(R.color.kprogresshud_default_color), mCornerRadius);
    }

    @SuppressLint("NewApi")
    private void initBackground(int color, float radius) {
        GradientDrawable DrawableBackground = new GradientDrawable();
        DrawableBackground.setShape(GradientDrawable.RECTANGLE);

        DrawableBackground.setColor(color);
        DrawableBackground.setCornerRadius(radius);
        // setBackground needs API 16. Older platforms use setBackgroundDrawable, and the NewApi
        // lint suppression covers the newer call.
        if (Build.VERSION.SDK_INT >= 16) {
            setBackground(DrawableBackground);
        } else {
            setBackgroundDrawable(DrawableBackground);
        }
    }

    public void setCornerRadius(float radius) {
        // The radius argument goes through Helper.dpToPixel with the view's context, and the
        // stored result is also used by later setBaseColor calls.
        mCornerRadius = Helper.dpToPixel(radius, getContext());
        initBackground(mBackgroundColor, mCornerRadius);
    }

    public void setBaseColor(int color) {
        mBackgroundColor = color;
        initBackground(color, mCornerRadius);
    }
}
