/*
 * Receives the on/off state of each air position, an air strength from 0 to 5 and a time pair from
 * FraAirPresenter.
 */
package com.velrazo.project.ui.iview;

public interface IFraAirView {
    void getAirPosition(int position, int state);

    void getAirStrong(int position);

    void getTime(int hour, int minu);
}
