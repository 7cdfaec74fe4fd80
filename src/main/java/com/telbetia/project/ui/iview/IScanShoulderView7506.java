/*
 * Two no-argument callbacks: one moves on to adjustment, one closes.
 */
package com.telbetia.project.ui.iview;

public interface IScanShoulderView7506 {

    void startToAdjust();

    void closeActivity();
}
