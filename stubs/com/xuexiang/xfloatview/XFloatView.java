// Stand-in for the XFloatView library (floating-window base class), not the original library.
package com.xuexiang.xfloatview;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

/**
 * A view from getLayoutId() shown in its own window; show() adds it or applies changed params,
 * clear() removes it. When canMoveOrTouch() it can be dragged, and isAdsorbView() snaps it to the
 * nearer side on release.
 */
public abstract class XFloatView {
    private final WindowManager mWindowManager;
    private final WindowManager.LayoutParams mWmParams;
    private final View mFloatRootView;
    private boolean mIsShow;
    private float mDownX, mDownY;
    private int mStartX, mStartY;

    public XFloatView(Context context) {
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        mFloatRootView = LayoutInflater.from(context).inflate(getLayoutId(), null);
        mWmParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        mWmParams.gravity = Gravity.START | Gravity.TOP;
        initFloatView();
        initListener();
        mFloatRootView.setOnTouchListener(this::onTouch);
    }

    protected abstract int getLayoutId();

    protected abstract void initFloatView();

    protected abstract void initListener();

    protected abstract boolean canMoveOrTouch();

    protected abstract boolean isAdsorbView();

    public View findViewById(int id) {
        return mFloatRootView.findViewById(id);
    }

    public WindowManager.LayoutParams getWmParams() {
        return mWmParams;
    }

    public void show() {
        if (mIsShow) {
            mWindowManager.updateViewLayout(mFloatRootView, mWmParams);
        } else {
            mWindowManager.addView(mFloatRootView, mWmParams);
            mIsShow = true;
        }
    }

    public void clear() {
        if (mIsShow) {
            mWindowManager.removeView(mFloatRootView);
            mIsShow = false;
        }
    }

    private boolean onTouch(View v, MotionEvent event) {
        if (!canMoveOrTouch()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getRawX();
                mDownY = event.getRawY();
                mStartX = mWmParams.x;
                mStartY = mWmParams.y;
                return true;
            case MotionEvent.ACTION_MOVE:
                mWmParams.x = mStartX + (int) (event.getRawX() - mDownX);
                mWmParams.y = mStartY + (int) (event.getRawY() - mDownY);
                show();
                return true;
            case MotionEvent.ACTION_UP:
                if (isAdsorbView()) {
                    int screenWidth = v.getResources().getDisplayMetrics().widthPixels;
                    mWmParams.x = mWmParams.x + v.getWidth() / 2 < screenWidth / 2 ? 0 : screenWidth - v.getWidth();
                    show();
                }
                return true;
            default:
                return false;
        }
    }
}
