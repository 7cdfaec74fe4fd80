/*
 * View callback that carries a single boolean on/off state.
 */
package com.velrazo.project.ui.iview;

public interface IHomeView {
    //获取按摩椅开关状态
    public void getData(boolean is);
}
