/*
 * View callbacks that AdvancedMassagePressenter fires when the start state or the scan state in a
 * status frame changes.
 */
package com.velrazo.project.ui.iview;

public interface IAdvancedMassageView {
    void isStart(boolean isStart);

    void getPowerState();

    void isScanning();
}
