/*
 * Fills LayoutPMPage's parallel arrays for three preset buttons, where matching indexes pair each
 * view with its name and code.
 */
package com.velrazo.project.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.velrazo.project.R;

/**
 * The third page of preset programs: 女王美体, 男士健体, 老年模式.
 */
public class LayoutPMThree extends LayoutPMPage {
    public LayoutPMThree(Context context) {
        this(context, null);
    }

    public LayoutPMThree(Context context, AttributeSet attrs) {
        // Codes are strings passed as given, so 09 keeps its leading zero.
        super(context, attrs, new int[]{R.id.zy_masa_iv_queen, R.id.zy_masa_iv_man, R.id.zy_masa_iv_old},
                new String[]{"女王美体", "男士健体", "老年模式"},
                new String[]{"15", "16", "09"});
    }
}
