/*
 * Callbacks that report air-bag position states and inflation strength to a view.
 */
package com.melrirex.chair7808.ui.iview;

public interface IFraAirView7506 {
    //0,1代表左，右大腿
    //2,3代表左右小腿
    //4代表腰部
    void getAirPosition(int positon,int value);
    void getAirStrong(int strong);
}
