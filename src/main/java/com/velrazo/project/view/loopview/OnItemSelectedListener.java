/*
 * Callback that receives the index of the item a LoopView selects.
 */
package com.velrazo.project.view.loopview;

/**
 * @Package com.velrazo.project.view.loopview
 */
public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
