/*
 * Feeds a pager a fixed list of fragments and optional tab titles. The page count follows the
 * fragment list, and a page falls back to the superclass title when the title list is null or too
 * short for its position.
 */
package com.melrirex.chair7808.ui.fragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class FragmentAdapter extends FragmentPagerAdapter {

    private List<Fragment> mFragments;
    private List<String> mTitleList;

    public FragmentAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        mFragments = fragments;
        mTitleList = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // Positions range from 0 to getCount() minus 1, so each index is valid for the fragment
        // list.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }


    @Override
    public CharSequence getPageTitle(int position) {
        if (mTitleList != null && mTitleList.size() > position) {
            return mTitleList.get(position);
        }

        return super.getPageTitle(position);
    }
}
