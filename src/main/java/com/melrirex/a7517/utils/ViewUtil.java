/*
 * Single helper that scales dp by the display density; the +0.5 before the int cast rounds
 * positive results to nearest.
 */
package com.melrirex.a7517.utils;

import android.content.Context;

public class ViewUtil {
    /**
     * dp to px, rounded.
     */
    public static int dip2px(float dp, Context context) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
