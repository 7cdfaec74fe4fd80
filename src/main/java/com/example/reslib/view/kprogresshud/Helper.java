/*
 * Converts dp to pixels by density without rounding: 10dp at density 2 gives 20.0.
 */
package com.example.reslib.view.kprogresshud;

import android.content.Context;

class Helper {

    static float dpToPixel(float dp, Context context) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
