/*
 * Click listener that passes a click on to onNoDoubleClick only when more than 1000 ms have passed
 * since the last click it passed on.
 */
package com.velrazo.project.interfaces;

import android.view.View;

import java.util.Calendar;

/**
 * 防止多次点击
 */

public abstract class NoDoubleClickListener implements View.OnClickListener {
    public static final int MIN_CLICK_DELAY_TIME = 1000;

    /**
     * Starts at 0, so the first click always passes; the value is kept per listener instance.
     */
    private long lastClickTime = 0;


    public abstract void onNoDoubleClick(View v);

    @Override

    public void onClick(View v) {

        Calendar s = Calendar.getInstance();

        long currentTime = s.getTimeInMillis();

        // Dropped clicks do not reset the timer. Clicks at t and t+500 give one call, and a click
        // at t+1200 passes because it is compared with t.
        if ((currentTime - lastClickTime) > MIN_CLICK_DELAY_TIME) {

            lastClickTime = currentTime;

            onNoDoubleClick(v);

        }

    }
}
