/*
 * Moves a LoopView's totalScrollY through a given offset in shrinking steps, one step per run, and
 * sends the view's handler a message after every step and once more at the end.
 */
package com.velrazo.project.view.loopview;

/**
 * @Package com.velrazo.project.view.loopview
 */
final class SmoothScrollTimerTask implements Runnable {
    final LoopView loopView;
    int realTotalOffset, realOffset;
    int offset;

    SmoothScrollTimerTask(LoopView loopView,int offset){
        this.loopView = loopView;
        this.offset = offset;
        // MAX_VALUE marks that no run has yet copied offset into the remaining distance.
        this.realTotalOffset = Integer.MAX_VALUE;
        this.realOffset = 0;
    }


    public final void run() {
        if (this.realTotalOffset == Integer.MAX_VALUE) {
            this.realTotalOffset = this.offset;
        }

        // Each step is 10% of what remains, truncated toward zero but at least one unit in its
        // direction. For offset 25 the first step is 2, leaving 23, and from a remainder of 9
        // every step is 1.
        this.realOffset = (int) (((float) this.realTotalOffset) * 0.1F);
        if (this.realOffset == 0) {
            if (this.realTotalOffset < 0) {
                this.realOffset = -1;
            } else {
                this.realOffset = 1;
            }
        }

        // Only a remainder of exactly zero ends the scroll, sending 3000 instead of 1000, so an
        // offset of 0 stops on the first run.
        if (Math.abs(this.realTotalOffset) <= 0) {
            this.loopView.cancelFuture();
            this.loopView.handler.sendEmptyMessage(3000);
        } else {
            this.loopView.totalScrollY = this.loopView.totalScrollY + this.realOffset;
            this.loopView.handler.sendEmptyMessage(1000);
            this.realTotalOffset = this.realTotalOffset - this.realOffset;
        }
    }

}
