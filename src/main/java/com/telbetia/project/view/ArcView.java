/*
 * A view that fills its area in one color with a curved top. It draws a rectangle from arcHeight
 * down to the bottom, then a filled quadratic curve above it. The arc height and color come from
 * XML attributes. The size is taken only from exact measure specs.
 */
package com.telbetia.project.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.telbetia.project.R;

public class ArcView extends View {
    private int mWidth;
    private int mHeight;
    /**
     * Defaults to 0, which gives a flat top with no arc.
     */
    private int mArcHeight;
    private int mBgColor;

    private Context mContext;
    private Paint mPaint;

    public ArcView(Context context) {
        this(context, null);
    }

    public ArcView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArcView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ArcView);
        mArcHeight = typedArray.getDimensionPixelSize(R.styleable.ArcView_arcHeight, 0);
        // Used when the attribute is absent.
        mBgColor = typedArray.getColor(R.styleable.ArcView_bgColor, Color.parseColor("#303F9F"));
        typedArray.recycle();

        mContext = context;
        mPaint = new Paint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //绘制矩形背景
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mBgColor);

        // The rectangle starts at mArcHeight, leaving the strip above it for the arc.
        Rect rect = new Rect(0, mArcHeight, mWidth, mHeight);
        canvas.drawRect(rect, mPaint);

        //绘制圆弧
        Path path = new Path();
        path.moveTo(0, mArcHeight);
        // The control point lies mArcHeight above the top edge, so the curve's midpoint touches y
        // = 0. Example: with arcHeight 40, both ends sit at y = 40 and the control point at -40.
        // The curve at t = 0.5 gives (40 - 80 + 40) / 4 = 0. FILL closes the path between its two
        // end points.
        path.quadTo(mWidth/2, -mArcHeight, mWidth, mArcHeight);
        canvas.drawPath(path, mPaint);
    }

    /**
     * Only EXACTLY specs update the size; any other mode keeps the previous value. That value
     * starts at 0, so wrap_content measures as zero in that direction.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);

        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        //固定宽度
        if (widthMode == MeasureSpec.EXACTLY){
            mWidth = widthSize;
        }

        if (heightMode == MeasureSpec.EXACTLY){
            mHeight = heightSize;
        }

        setMeasuredDimension(mWidth, mHeight);
    }
}
