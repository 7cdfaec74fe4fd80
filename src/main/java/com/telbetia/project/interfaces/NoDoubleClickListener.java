/*
 * Forwards a click to onNoDoubleClick only if more than 1000 ms have passed since the last
 * forwarded click; dropped clicks don't restart the wait.
 */
package com.telbetia.project.interfaces;

import android.view.View;

import java.util.Calendar;

/**
 * 防连续点击
 */
public abstract class NoDoubleClickListener implements View.OnClickListener {

    public static final int MIN_CLICK_DELAY_TIME = 1000;
    private long lastClickTime = 0;

    @Override
    public void onClick(View v) {

        long currentTime = Calendar.getInstance().getTimeInMillis();
        // Strict greater-than: a click exactly 1000 ms later is dropped.
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onNoDoubleClick(v);
        }
    }

    public abstract void onNoDoubleClick(View v);

}
