/*
 * Callbacks through which AttitudeAdjustmentPressenter7506 passes raw socket strings for leg,
 * back, zero and reset, and pause state.
 */
package com.telbetia.project.ui.iview;

/**
 * 姿态调节
 */
public interface IAttitudeAdjustmentView7506 {
    void getUpDownLeg(String value);

    void getShenSuo(String value);

    void getBackDown(String value);

    void getZero(String value);

    void getReset(String value);

    void isPause(boolean isPause);
}
