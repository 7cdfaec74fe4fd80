/*
 * Pages through four static guide layouts in a classic ViewPager. Each page is inflated and added
 * when created and removed when destroyed. The inflated view itself is returned as the page key.
 */
package com.melrirex.a7517.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.melrirex.a7517.R;

public class LeadAdapter extends PagerAdapter {

    private int[] layoutRes = new int[]{R.layout.layout_lead_1, R.layout.layout_lead_2, R.layout.layout_lead_3, R.layout.layout_lead_4};

    @Override
    public int getCount() {
        return layoutRes.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(container.getContext()).inflate(layoutRes[position], null);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison is enough because instantiateItem returns the very view it added.
        return view == object;
    }
}
