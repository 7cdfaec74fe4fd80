/*
 * Forwards fling gestures from a GestureDetector to the LoopView given at construction, which
 * scrolls by the vertical velocity.
 */
package com.velrazo.project.view.loopview;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * @Package com.velrazo.project.view.loopview
 */
final class LoopViewGestureListener extends GestureDetector.SimpleOnGestureListener {
    LoopViewGestureListener(LoopView loopView) {
        this.loopView = loopView;
    }

    final LoopView loopView;

    @Override
    public final boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent1, float velocityX, float velocityY) {
        // Only vertical velocity is passed on, and returning true marks the fling as consumed.
        loopView.scrollBy(velocityY);
        return true;
    }


}
