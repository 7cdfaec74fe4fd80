/*
 * Feeds a pager from a fixed list of fragments, returning them by index and using the list size as
 * the page count. Titles come from a parallel list when it is present and long enough for the
 * position; otherwise the default title from FragmentPagerAdapter is used.
 */
package com.telbetia.project.ui.fragment;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class FragmentAdapter extends FragmentPagerAdapter {
    private List<Fragment> mFragments;
    //标题
    private List<String> mTitleList;
    public FragmentAdapter(FragmentManager fm, List<Fragment> mFragments,List<String> titles) {
        super(fm);
        this.mFragments = mFragments;
        this.mTitleList=titles;
    }

    @Override
    public Fragment getItem(int i) {
        return mFragments.get(i);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Generate title based on item position
        if (mTitleList!=null&&mTitleList.size()>position){
            return mTitleList.get(position);
        }else {
            return super.getPageTitle(position);
        }

    }
}
