/*
 * When run, reports the loop view's currently selected item to the listener stored on that view.
 */
package com.telbetia.project.view.loopview;

final class OnItemSelectedRunnable implements Runnable
{

    final LoopView loopView;

    OnItemSelectedRunnable(LoopView loopView)
    {
        this.loopView = loopView;
    }

    public final void run()
    {
        loopView.onItemSelectedListener.onItemSelected(loopView.getSelectedItem());
    }
}
