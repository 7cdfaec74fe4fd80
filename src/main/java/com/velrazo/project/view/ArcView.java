/*
 * Draws a filled shape: a rectangle from mArcHeight down to the bottom, capped by a quadratic
 * curve that bulges upward across the full width. Arc height and fill colour come from the ArcView
 * styleable attributes. The size is only taken from exact measure specs.
 */
package com.velrazo.project.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.velrazo.project.R;

public class ArcView extends View {
    private Paint mPaint;
    private int mWidth;
    private int mHeight;
    private Context mContext;
    private int mArcHeight;
    private int mBgColor;
    public ArcView(Context context) {
        this(context,null);
    }

    public ArcView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ArcView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array=context.obtainStyledAttributes(attrs, R.styleable.ArcView);
        // Index 0 is the arc height in pixels (default 0), and index 1 is the fill colour.
        mArcHeight=array.getDimensionPixelSize(0,0);
        mBgColor=array.getColor(1,Color.parseColor("#303F9F"));
        array.recycle();
        mContext = context;
        mPaint=new Paint();
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mBgColor);
        Rect rect=new Rect(0,mArcHeight,mWidth,mHeight);
        canvas.drawRect(rect,mPaint);
        Path path=new Path();
        path.moveTo(0,mArcHeight);
        // The control point at -mArcHeight makes the middle of the curve reach y = 0: at t = 0.5
        // the y value is (mArcHeight + 2 × -mArcHeight + mArcHeight) / 4 = 0.
        path.quadTo(mWidth/2,-mArcHeight,mWidth,mArcHeight);
        canvas.drawPath(path,mPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Only EXACTLY specs update the size. With wrap_content the earlier value stays, which is
        // 0 before any exact measure, so the view measures as 0 by 0.
        if (widthMode == MeasureSpec.EXACTLY) {
            mWidth = widthSize;
        }
        if (heightMode == MeasureSpec.EXACTLY) {
            mHeight = heightSize;
        }
        setMeasuredDimension(mWidth, mHeight);
    }
}
