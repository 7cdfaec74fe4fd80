/*
 * One callback, isFinish, which takes no arguments.
 */
package com.velrazo.project.ui.iview;

public interface IShoulderAdjustView {
    //挡位调节完成时回调
    void isFinish();
}
