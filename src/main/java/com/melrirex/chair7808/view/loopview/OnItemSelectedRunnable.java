/*
 * Wraps the report of a LoopView's selection in a Runnable, so it can be posted and run later.
 */
package com.melrirex.chair7808.view.loopview;

final class OnItemSelectedRunnable implements Runnable {
    final LoopView loopView;

    OnItemSelectedRunnable(LoopView loopview) {
        super();
        this.loopView = loopview;
    }

    @Override
    public final void run() {
        // The listener and the selected index are both read when the task runs, not when it is
        // built.
        loopView.onItemSelectedListener.onItemSelected(loopView.getSelectedItem());
    }
}
