/*
 * Callbacks for a program list screen to show a name, open detail or advanced screens, and reflect
 * pause state.
 */
package com.melrirex.chair7808.ui.iview;

public interface IProfessionalMassageView7506 {

    void getName(String name);

    void startAdvance();

    void startDetail(String autoName);

    void noticeChange(int top,int bottom);

    void isPause(boolean isPause);
}
