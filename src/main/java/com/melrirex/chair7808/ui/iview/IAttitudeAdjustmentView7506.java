/*
 * Callbacks that pass posture control values to a view as raw strings, plus a boolean pause state.
 */
package com.melrirex.chair7808.ui.iview;

public interface IAttitudeAdjustmentView7506 {
    void getZero(String value);

    void getReset(String value);

    void getUpDownLeg(String value);

    void getShenSuo(String value);

    void getBackDown(String value);

    void isPause(boolean isPause);
}
