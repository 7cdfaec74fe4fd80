/*
 * Eases a LoopView toward a target offset. Each run moves totalScrollY by a tenth of the remaining
 * distance, or by at least one unit. When nothing remains it calls cancelFuture and posts message
 * 3000 to the view's handler.
 */
package com.melrirex.chair7808.view.loopview;

final class SmoothScrollTimerTask implements Runnable {
    int offset;
    int realOffset;
    int realTotalOffset;
    final LoopView loopView;

    SmoothScrollTimerTask(LoopView loopview, int offset) {
        super();
        this.loopView = loopview;
        this.offset = offset;
        // Integer.MAX_VALUE marks that the first run has not yet copied offset into
        // realTotalOffset.
        this.realTotalOffset = Integer.MAX_VALUE;
        this.realOffset = 0;
    }

    @Override
    public final void run() {
        if (this.realTotalOffset == Integer.MAX_VALUE) {
            this.realTotalOffset = this.offset;
        }
        // The cast truncates toward zero, so a remaining 25 gives a step of 2 and -25 gives -2.
        // Below 10 in magnitude the step would be 0, so it becomes plus or minus one to keep
        // moving.
        this.realOffset = (int) (((float)this.realTotalOffset) * 0.1f);
        if (this.realOffset == 0) {
            if (this.realTotalOffset < 0) {
                this.realOffset = -1;
            }
            else {
                this.realOffset = 1;
            }
        }
        // This is true only when the remaining distance is exactly zero, since an absolute value
        // can't be negative.
        if (Math.abs(this.realTotalOffset) <= 0) {
            loopView.cancelFuture();
            loopView.handler.sendEmptyMessage(3000);
        }
        else {
            // Each step posts message 1000 and cuts the remaining distance by exactly the amount
            // moved. No step is larger than what remains, so the scroll stops at zero without
            // overshooting.
            loopView.totalScrollY += this.realOffset;
            loopView.handler.sendEmptyMessage(1000);
            this.realTotalOffset -= this.realOffset;
        }
    }
}
