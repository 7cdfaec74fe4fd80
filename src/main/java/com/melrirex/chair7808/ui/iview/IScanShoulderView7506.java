/*
 * Callbacks that let a scan presenter either move on to adjustment or close the screen.
 */
package com.melrirex.chair7808.ui.iview;

public interface IScanShoulderView7506 {
    void startToAdjust();

    void closeActivity();
}
