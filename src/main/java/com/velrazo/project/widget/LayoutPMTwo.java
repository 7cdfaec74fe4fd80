/*
 * Supplies LayoutPMPage with one page of three entries, given as parallel arrays of view ids,
 * labels and codes that line up by index.
 */
package com.velrazo.project.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.velrazo.project.R;

/**
 * The second page of preset programs: 清晨唤醒, 午间小休, 舒眠模式.
 */
public class LayoutPMTwo extends LayoutPMPage {
    /**
     * Passes null attributes so both constructors build the same three entries.
     */
    public LayoutPMTwo(Context context) {
        this(context, null);
    }

    public LayoutPMTwo(Context context, AttributeSet attrs) {
        super(context, attrs, new int[]{R.id.zy_masa_iv_morning, R.id.zy_masa_iv_noon, R.id.zy_masa_iv_sleep},
                new String[]{"清晨唤醒", "午间小休", "舒眠模式"},
                new String[]{"0C", "14", "0D"});
    }
}
