/*
 * Draws one stroked outline into an off-screen bitmap and copies that bitmap to the screen in
 * onDraw. When the view gets a size, onSizeChanged builds the default outline, a bracket shape
 * near the right edge, and setPath renders it. Callers can read the path back, replace it or clear
 * it. Each replacement renders into a new bitmap sized to the view.
 */
package com.melrirex.a7517.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.melrirex.a7517.R;
import com.melrirex.a7517.utils.ViewUtil;

public class HalfCircleView extends View {

    private Path mPath = new Path();
    private Paint mPaint = new Paint();

    private Bitmap mBitmap;

    private Canvas mCanvas;


    /**
     * All three constructors set up the same paint: anti-aliased, stroke-only, round caps, 10
     * pixels wide.
     */
    public HalfCircleView(Context context) {
        super(context);
        mPaint.setAntiAlias(true);
        mPaint.setColor(getContext().getResources().getColor(R.color.color1151));
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(10f);
    }

    public HalfCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setAntiAlias(true);
        mPaint.setColor(getContext().getResources().getColor(R.color.color1151));
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(10f);
    }

    public HalfCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setAntiAlias(true);
        mPaint.setColor(getContext().getResources().getColor(R.color.color1151));
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(10f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(mBitmap, 0, 0, null);
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        mBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_4444);
        mCanvas = new Canvas(mBitmap);
        initPath();
    }


    // Line in from the right edge, a half circle bulging to the left, then back out to the right edge.
    private void initPath() {
        mPath = new Path();
        float top = ViewUtil.dip2px(102, getContext());
        float buttom = ViewUtil.dip2px(508, getContext());

        // centerY is really the half-height and serves as the radius. If dip2px gives 102 and 508,
        // it is 203, so the arc's box is 406 by 406, centred 57 dp in from the right edge, and the
        // arc is a true half circle.
        float centerY = (buttom - top) / 2;
        float left = mBitmap.getWidth() - ViewUtil.dip2px(57, getContext()) - centerY;
        float right = mBitmap.getWidth() - ViewUtil.dip2px(57, getContext()) + centerY;


        mPath.moveTo(mBitmap.getWidth(), top);
        mPath.lineTo(mBitmap.getWidth() - ViewUtil.dip2px(57, getContext()), top);

        RectF rectF = new RectF(left, top, right, buttom);
        // Starting at -90 (the top) and sweeping -180 goes counterclockwise through the leftmost
        // point to the bottom. The arc begins where the first line ended, so the outline reads as
        // one stroke.
        mPath.addArc(rectF, -90, -180);
        mPath.lineTo(mBitmap.getWidth(), buttom);

        setPath(mPath);
    }

    public Path getPath() {
        return mPath;
    }

    public void clear() {
        setPath(new Path());
    }

    /**
     * The view must already have a size: the new bitmap is sized from getWidth and getHeight, and
     * Bitmap.createBitmap throws if either is zero.
     */
    public void setPath(Path path) {
        this.mPath = path;
        mBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_4444);
        mCanvas = new Canvas(mBitmap);
        mCanvas.drawPath(mPath, mPaint);
        invalidate();
    }

}
