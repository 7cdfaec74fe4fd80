/*
 * Single-method callback that receives a chosen time as a string.
 */
package com.melrirex.chair7808.interfaces;

public interface OnTimeChoose {
    void onTimeListener(String time);
}
