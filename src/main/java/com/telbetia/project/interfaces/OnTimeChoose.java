/*
 * Callback that passes the chosen time as one string flag.
 */
package com.telbetia.project.interfaces;

public interface OnTimeChoose {
    void onTimeListener(String timeFlag);
}
