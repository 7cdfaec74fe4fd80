/*
 * Callbacks a presenter uses to push run time, pause state and screen switches to an advanced
 * massage view.
 */
package com.melrirex.chair7808.ui.iview;

public interface IAdvancedMassageView7506 {
    void getTime(String m, String s);

    void isPause(boolean pause);

    void startToScan();

    void startAdjust();

    void toAutoActivity(String name);

    void handRunning();
}
