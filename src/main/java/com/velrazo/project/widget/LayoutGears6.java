/*
 * Collects seven gear images once inflation finishes and lets callers pick the single visible one
 * by index through setShow.
 */
package com.velrazo.project.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.velrazo.project.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows only the gear image at the given index.
 */
public class LayoutGears6 extends RelativeLayout {


    private List<ImageView> mIvLists = new ArrayList<>();


    public LayoutGears6(Context context) {
        super(context);
    }

    public LayoutGears6(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The list is cleared first, so a repeated onFinishInflate does not append duplicates.
        // List index i matches id suffix iv_gears6_i.
        mIvLists.clear();
        mIvLists.add(findViewById(R.id.iv_gears6_0));
        mIvLists.add(findViewById(R.id.iv_gears6_1));
        mIvLists.add(findViewById(R.id.iv_gears6_2));
        mIvLists.add(findViewById(R.id.iv_gears6_3));
        mIvLists.add(findViewById(R.id.iv_gears6_4));
        mIvLists.add(findViewById(R.id.iv_gears6_5));
        mIvLists.add(findViewById(R.id.iv_gears6_6));

    }

    /**
     * Indexes 0 to 6 show exactly one image. Any other value, such as -1 or 7, hides all seven.
     * Before inflation the list is empty and the call does nothing.
     */
    public void setShow(int number) {
        for (int i = 0; i < mIvLists.size(); i++) {
            if (i == number) {
                mIvLists.get(i).setVisibility(VISIBLE);
            } else {
                mIvLists.get(i).setVisibility(GONE);
            }
        }
    }
}
