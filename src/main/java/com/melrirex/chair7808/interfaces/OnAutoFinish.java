/*
 * Single-method callback invoked with no arguments through onAutoClose.
 */
package com.melrirex.chair7808.interfaces;

public interface OnAutoFinish {
    void onAutoClose();
}
