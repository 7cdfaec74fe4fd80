/*
 * getData receives IS_RESET, IS_ZERO1, IS_ZERO2 or "none", and adjustData receives 0 to 5 or -1,
 * from AttitudeAdjustmentPressenter.
 */
package com.velrazo.project.ui.iview;

public interface IAttitudeAdjustmentView {
    //返回调身状态
    void getData(String is);

    //返回一体调身各个单元状态
    void adjustData(int flag);
}
