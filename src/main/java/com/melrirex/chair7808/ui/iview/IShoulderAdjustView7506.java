/*
 * Callbacks that report an adjusted point value and signal that adjustment has finished.
 */
package com.melrirex.chair7808.ui.iview;

public interface IShoulderAdjustView7506 {
    void getPoint(int point);

    void isFinish();
}
