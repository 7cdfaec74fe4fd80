/*
 * Callbacks that hand a view the chair's massage settings as parsed integers, one setting per
 * call.
 */
package com.melrirex.chair7808.ui.iview;

public interface IFraMassageView7506 {
    void getWidth(int width);
    void getPower(int power);
    void get3D(int level);
    void getSpeed(int speed);
    void getSkill(int part,int skill);
    void getArea(int area);
    void getPoint(int point);
}
