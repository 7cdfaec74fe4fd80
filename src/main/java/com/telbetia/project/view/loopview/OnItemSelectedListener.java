/*
 * Callback that receives the index of the selected LoopView item.
 */
package com.telbetia.project.view.loopview;

public interface OnItemSelectedListener {

    void onItemSelected(int index);

}
