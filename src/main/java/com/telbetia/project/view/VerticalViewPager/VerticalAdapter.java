/*
 * Pager adapter over a list of prebuilt views that the caller supplies. Each position maps to the
 * view at that list index. The view is attached to the container when its page is instantiated and
 * detached when it is destroyed, so the same view objects are reused rather than recreated.
 */
package com.telbetia.project.view.VerticalViewPager;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * VerticalViewPager的页面适配器, 每页一个View
 */
public class VerticalAdapter extends PagerAdapter {
    private final List<View> mViews;

    public VerticalAdapter(List<View> views) {
        this.mViews = views;
    }

    @Override
    public int getCount() {
        return mViews.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The page key returned by instantiateItem is the view itself, so an identity comparison
        // is enough.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = mViews.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
