/*
 * Callback contract for a name, pause state, an index-with-time change notice, closing, and
 * opening detail or advanced screens.
 */
package com.telbetia.project.ui.iview;

public interface IProfessionalMassageView7506 {
    void getName(String name);

    void isPause(boolean isPause);

    void noticeChange(int i, int time);

    void closeActivity();

    void startDetail(String name);

    void startAdvance();
}
