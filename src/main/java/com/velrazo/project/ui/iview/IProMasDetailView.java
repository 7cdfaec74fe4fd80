/*
 * Receives the start state, the time, the 3D and air levels and a scan signal from
 * ProMasDetailPresenter.
 */
package com.velrazo.project.ui.iview;

public interface IProMasDetailView {
    void isStart(boolean isStart);
    void reTime(int h,int m);
    void get3D(int on);
    void getAir(int on);
    void showScan();
}
