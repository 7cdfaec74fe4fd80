/*
 * FraAirPresenter7506 sends air slot indexes 0 to 4 and strength levels here.
 */
package com.telbetia.project.ui.iview;

/**
 * 空气功能
 */
public interface IFraAirView7506 {
    void getAirPosition(int i, int strong);
    void getAirStrong(int strong);
}
