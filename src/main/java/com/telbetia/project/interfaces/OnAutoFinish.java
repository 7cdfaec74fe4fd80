/*
 * Single-method callback, onAutoClose, taking no arguments and returning nothing.
 */
package com.telbetia.project.interfaces;

public interface OnAutoFinish {
    void onAutoClose();
}
