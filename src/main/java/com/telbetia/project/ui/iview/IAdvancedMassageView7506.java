/*
 * Callbacks through which AdvancedMassagePressenter7506 reports time, pause, hand running, scan,
 * adjust and auto-program changes.
 */
package com.telbetia.project.ui.iview;

public interface IAdvancedMassageView7506 {
    void getTime(String key, String value);

    void isPause(boolean isPause);

    void handRunning();

    void startToScan();

    void startAdjust();

    void toAutoActivity(String name);
}
