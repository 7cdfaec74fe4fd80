/*
 * Makes ViewPager page vertically using two measures. Touch coordinates are swapped and rescaled
 * so that vertical drags look horizontal to the base class. A page transformer cancels each page's
 * horizontal offset and moves it vertically instead.
 */
package com.telbetia.project.view.VerticalViewPager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * 竖向翻页的ViewPager: 页面纵向排列, 上下滑动翻页
 */
public class VerticalViewPager extends ViewPager {

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    public VerticalViewPager(Context context) {
        this(context, null);
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOverScrollMode(OVER_SCROLL_NEVER);
        // For a page at position 1, translationX of minus its width cancels ViewPager's placement
        // to the right, and translationY of plus its height puts the page directly below; a page
        // at -1 ends up above.
        setPageTransformer(true, new PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                page.setTranslationX(-position * page.getWidth());
                page.setTranslationY(position * page.getHeight());
            }
        });
    }

    public void setOnPageChangeListener(final OnPageChangeListener listener) {
        // Each call adds one more forwarding listener; listeners added earlier stay registered.
        addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                listener.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                listener.onPageScrollStateChanged(state);
            }
        });
    }

    /** 交换触摸的横纵坐标, 让ViewPager把上下滑动当作左右滑动处理 */
    private MotionEvent swapXY(MotionEvent ev) {
        float w = getWidth();
        float h = getHeight();
        // With width 1080 and height 1920, a touch at (100, 960) becomes (540, 177.8), so vertical
        // position now drives the x that the base class tracks.
        ev.setLocation(ev.getY() / h * w, ev.getX() / w * h);
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        // setLocation edits the event in place; swapping again restores the exact original
        // coordinates before the event goes on to children.
        swapXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(swapXY(ev));
    }
}
