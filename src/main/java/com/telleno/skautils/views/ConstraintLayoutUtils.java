/*
 * Switches a ConstraintLayout between its own constraints and those of a layout resource,
 * animating each change. getInstance hands out one shared instance for a given layout and context.
 * setReplaceView must run before switchViews, since only it creates both constraint sets and the
 * transition. Each switchViews call then applies whichever set is not showing.
 */
package com.telleno.skautils.views;

import android.content.Context;
import android.transition.ChangeBounds;
import android.transition.Fade;
import android.transition.TransitionManager;
import android.transition.TransitionSet;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import java.lang.ref.WeakReference;

public class ConstraintLayoutUtils {
    private static ConstraintLayoutUtils instance;
    // Held weakly, so the static instance keeps no layout or Activity alive after it is destroyed.
    private WeakReference<ConstraintLayout> mConstraintLayout;
    private WeakReference<Context> mContext;


    /**
     * constraintSet1 holds the layout's constraints as captured by setReplaceView; constraintSet2
     * holds those read from the layout resource.
     */
    private ConstraintSet constraintSet1;
    private ConstraintSet constraintSet2;
    /**
     * True while the captured original constraints are showing, so the next switchViews applies
     * constraintSet2.
     */
    private boolean isFrame1;


    private TransitionSet mCustomTransition;


    private ConstraintLayoutUtils(ConstraintLayout constraintLayout, Context context) {
        mConstraintLayout = new WeakReference<>(constraintLayout);
        mContext = new WeakReference<>(context);
    }

    /**
     * Creates the instance on the first call and whenever the layout or context differs; otherwise
     * returns the existing instance.
     */
    public synchronized static ConstraintLayoutUtils getInstance(ConstraintLayout constraintLayout, Context context) {

        if (instance == null || instance.mConstraintLayout.get() != constraintLayout || instance.mContext.get() != context) {
            instance = new ConstraintLayoutUtils(constraintLayout, context);
        }
        return instance;
    }


    public void setReplaceView(int layoutId) {
        // Starts at frame 1 because constraintSet1 is cloned from the layout as it is now; calling
        // this again after a switch captures whatever arrangement is then on screen.
        isFrame1 = true;
        constraintSet1 = new ConstraintSet();
        constraintSet2 = new ConstraintSet();
        mCustomTransition = new TransitionSet();
        Fade out = new Fade(Fade.OUT);
        Fade in = new Fade(Fade.IN);
        ChangeBounds change = new ChangeBounds();
        // All three run together over 500 ms: disappearing views fade out, appearing views fade
        // in, and moved views animate their bounds.
        mCustomTransition.addTransition(in).addTransition(change).addTransition(out);
        mCustomTransition.setOrdering(TransitionSet.ORDERING_TOGETHER);
        mCustomTransition.setDuration(500);
        constraintSet1.clone(mConstraintLayout.get());
        constraintSet2.clone(mContext.get(), layoutId);

    }


    public void switchViews() {
        // Must come before applyTo so the transition records the current state and animates to the
        // constraints applied next.
        TransitionManager.beginDelayedTransition(mConstraintLayout.get(), mCustomTransition);
        // The first call applies constraintSet2 and clears the flag; the second call restores
        // constraintSet1.
        if (isFrame1) {
            constraintSet2.applyTo(mConstraintLayout.get());
            isFrame1 = false;
        } else {
            constraintSet1.applyTo(mConstraintLayout.get());
            isFrame1 = true;
        }
    }

}
