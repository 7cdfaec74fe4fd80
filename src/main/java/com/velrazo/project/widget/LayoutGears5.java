/*
 * Collects six gear images once inflation finishes and lets callers pick the single visible one by
 * index through setShow.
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
public class LayoutGears5 extends RelativeLayout {


    private List<ImageView> mIvLists = new ArrayList<>();


    public LayoutGears5(Context context) {
        super(context);
    }

    public LayoutGears5(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The list is cleared first, so a repeated onFinishInflate does not append duplicates.
        // List index i matches id suffix iv_gears5_i.
        mIvLists.clear();
        mIvLists.add(findViewById(R.id.iv_gears5_0));
        mIvLists.add(findViewById(R.id.iv_gears5_1));
        mIvLists.add(findViewById(R.id.iv_gears5_2));
        mIvLists.add(findViewById(R.id.iv_gears5_3));
        mIvLists.add(findViewById(R.id.iv_gears5_4));
        mIvLists.add(findViewById(R.id.iv_gears5_5));

    }

    /**
     * Indexes 0 to 5 show exactly one image. Any other value, such as -1 or 6, hides all six.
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
