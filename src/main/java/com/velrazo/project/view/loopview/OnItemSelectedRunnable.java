/*
 * When run, reports the LoopView's selected item to its onItemSelectedListener, reading the
 * selection at run time rather than at construction.
 */
package com.velrazo.project.view.loopview;

/**
 * @Package com.velrazo.project.view.loopview
 */
final class OnItemSelectedRunnable implements Runnable {

    final LoopView loopView;

    OnItemSelectedRunnable(LoopView loopview){
        this.loopView = loopview;
    }
    public final void run() {
        this.loopView.onItemSelectedListener.onItemSelected(this.loopView.getSelectedItem());
    }
}
