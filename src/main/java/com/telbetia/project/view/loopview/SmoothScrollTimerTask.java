/*
 * Scrolls a LoopView toward a target offset in small steps, one step per run. Each step is a tenth
 * of the remaining distance, but at least one unit, and is added to the view's totalScrollY. The
 * handler then gets message 1000, or message 3000 once nothing is left.
 */
package com.telbetia.project.view.loopview;

final class SmoothScrollTimerTask
        implements Runnable {
    final LoopView loopView;
    int offset;
    int realOffset;
    int realTotalOffset;

    SmoothScrollTimerTask(LoopView loopView, int offset) {
        this.loopView = loopView;
        this.offset = offset;
        // Integer.MAX_VALUE marks that run has not yet happened, so the first run copies offset in
        // as the remaining distance.
        this.realTotalOffset = 2147483647;
        this.realOffset = 0;
    }

    public final void run() {
        if (this.realTotalOffset == 2147483647) {
            this.realTotalOffset = this.offset;
        }
        // Truncation makes small remainders round to 0, so they are forced to ±1. For example, a
        // remainder of 25 gives steps of 2, 2, 2 and so on, ending in steps of 1.
        this.realOffset = ((int) (this.realTotalOffset * 0.1F));
        if (this.realOffset == 0) {
            if (this.realTotalOffset < 0) {
                this.realOffset = -1;
            } else {
                this.realOffset = 1;
            }
        }
        // Checked after the step is computed, so a starting offset of 0 stops on the first run
        // without moving.
        if (Math.abs(this.realTotalOffset) <= 0) {
            this.loopView.cancelFuture();
            this.loopView.handler.sendEmptyMessage(3000);
            return;
        }
        this.loopView.totalScrollY += this.realOffset;
        this.loopView.handler.sendEmptyMessage(1000);
        this.realTotalOffset -= this.realOffset;
    }
}
