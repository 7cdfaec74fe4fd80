/*
 * Receives integer massage settings parsed by FraMassagePresenter7506; getSkill takes a slot index
 * from 0 to 5 and a status of 0, 1 or 2.
 */
package com.telbetia.project.ui.iview;

/**
 * 按摩功能接口
 */
public interface IFraMassageView7506 {
    void getPower(int i);
    void getWidth(int i);
    void get3D(int i);
    void getSpeed(int speed);

    void getSkill(int skill, int status);

    //按摩区域：0无，1定点，2区间
    void getArea(int area);

    void getPoint(int point);

}
