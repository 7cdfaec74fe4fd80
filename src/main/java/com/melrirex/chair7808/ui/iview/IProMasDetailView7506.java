/*
 * Callbacks for a program detail screen: the running program's name and settings, remaining time
 * split into two strings, pause state, and requests to open scan, adjust or advanced screens or to
 * close itself.
 */
package com.melrirex.chair7808.ui.iview;

public interface IProMasDetailView7506 {
    void getName(String name);

    void getStrength(int strength);

    void getSpeed(int speed);

    void get3D(int level);

    void getTime(String m, String s);

    void getAir(int air);

    void startAdvance();

    void startAdjust();

    void startToScan();

    void closeActivity();

    void isPause(boolean isPause);
}
