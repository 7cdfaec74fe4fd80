/*
 * Fills LayoutPMPage's parallel arrays for four preset buttons; index i in each array describes
 * the same button, so order matters.
 */
package com.velrazo.project.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.velrazo.project.R;

/**
 * The first page of preset programs: 上班族, 低头族, 开车族, 高跟族.
 */
public class LayoutPMOne extends LayoutPMPage {
    public LayoutPMOne(Context context) {
        this(context, null);
    }

    public LayoutPMOne(Context context, AttributeSet attrs) {
        // Positions 0 to 3 here are also the indexes setSelect highlights.
        super(context, attrs, new int[]{R.id.zy_masa_iv_office, R.id.zy_masa_iv_head, R.id.zy_masa_iv_drive, R.id.zy_masa_iv_heel},
                new String[]{"上班族", "低头族", "开车族", "高跟族"},
                new String[]{"10", "11", "12", "13"});
    }
}
