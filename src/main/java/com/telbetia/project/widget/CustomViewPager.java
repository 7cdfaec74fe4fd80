/*
 * Lets a callback block swiping in ViewPager. The callback is asked on every intercept and touch
 * event, and while it returns true both methods return false without calling the base class.
 */
package com.telbetia.project.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 可禁止手势滑动的ViewPager: 回调返回true时不响应滑动, 只能通过setCurrentItem切换
 */
public class CustomViewPager extends ViewPager {

    public interface setOnViewPagerScrollAction {
        boolean unAbleScroll();
    }

    private setOnViewPagerScrollAction mAction;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnViewPagerScrollAction(setOnViewPagerScrollAction action) {
        this.mAction = action;
    }

    /**
     * With no action set, swiping works as in a plain ViewPager.
     */
    private boolean unAbleScroll() {
        return mAction != null && mAction.unAbleScroll();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !unAbleScroll() && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !unAbleScroll() && super.onTouchEvent(ev);
    }
}
