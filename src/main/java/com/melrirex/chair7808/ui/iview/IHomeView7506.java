/*
 * Callbacks for a home screen to open other screens, show the remaining time as two strings and
 * reflect pause state.
 */
package com.melrirex.chair7808.ui.iview;

public interface IHomeView7506 {
    void toProMasDetailActivity(String name);

    void toProAdvanceActivity();

    void closeOther();

    void showRunning(String m, String s);

    void isPause(boolean isPause);
}
