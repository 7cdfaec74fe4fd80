/*
 * Receives skill states and the area, width, power, speed and 3D levels decoded by
 * FraMassagePresenter, plus a time pair; each level is 0 when no position is accepted.
 */
package com.velrazo.project.ui.iview;

public interface IFraMassageView {
    public void getSkill(int position, int state);
    public void getArea(int position);
    public void getWidth(int position);
    public void getPower(int position);
    public void getSpeed(int position);
    public void getTime(int hour,int minu);
    public void get3D(int position);

}
