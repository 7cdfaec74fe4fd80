/*
 * Turns a fling gesture into a scroll of the owning LoopView: it passes only the vertical fling
 * velocity to scrollBy and always consumes the event.
 */
package com.telbetia.project.view.loopview;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class LoopViewGestureListener extends GestureDetector.SimpleOnGestureListener{

    final LoopView loopView;
    LoopViewGestureListener(LoopView loopView)
    {
        this.loopView = loopView;
    }
    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
    {
        loopView.scrollBy(velocityY);
        return true;
    }



}
