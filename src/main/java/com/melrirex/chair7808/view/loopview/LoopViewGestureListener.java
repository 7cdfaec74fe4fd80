/*
 * Turns fling gestures into LoopView scrolling by handing only the vertical fling velocity to the
 * view's scrollBy.
 */
package com.melrirex.chair7808.view.loopview;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class LoopViewGestureListener extends GestureDetector.SimpleOnGestureListener {
    final LoopView loopView;

    LoopViewGestureListener(LoopView loopview) {
        super();
        this.loopView = loopview;
    }

    @Override  // android.view.GestureDetector$SimpleOnGestureListener
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Horizontal velocity and both motion events are ignored, and returning true marks the
        // fling as consumed.
        loopView.scrollBy(velocityY);
        return true;
    }
}
