/*
 * Callback that takes an item index; OnItemSelectedRunnable passes it the LoopView's currently
 * selected item.
 */
package com.melrirex.chair7808.view.loopview;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
