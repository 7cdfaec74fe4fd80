/*
 * Callback contract taking integer air, 3D, speed and strength levels, total and remaining time
 * strings, a name, pause state and several screen-switch requests.
 */
package com.telbetia.project.ui.iview;

public interface IProMasDetailView7506 {
    void getAir(int i);

    void get3D(int i);

    void getSpeed(int i);

    void getStrength(int i);

    void getTime(String totalTime, String leftTime);

    void closeActivity();

    void isPause(boolean isPause);

    void startAdjust();

    void startToScan();

    void startAdvance();

    void getName(String name);
}
