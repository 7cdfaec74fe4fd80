/*
 * Watches position 6 of byte 4 in "7BB10E" frames and acts only when that value changes. "0"
 * clears the adjust flag in BleController and finishes the view; any other value sets the flag.
 */
package com.velrazo.project.ui.presenter;

import com.velrazo.project.ble.BleController;
import com.velrazo.project.ble.HexUtils;
import com.velrazo.project.ui.iview.IShoulderAdjustView;

/**
 * 肩颈调节
 */
public class ShoulderAdjustPresenter extends MBasePresenter {
    IShoulderAdjustView mView;
    /**
     * Starts as "-1", which differs from "0" and "1", so the first such frame is always handled.
     */
    private  String mAdjustOk = "-1";

    public ShoulderAdjustPresenter(IShoulderAdjustView view) {
        this.mView = view;
    }

    @Override
    public void getDatas(String datas) {
        if (datas.startsWith("7BB10E")) {
            if (!mAdjustOk.equals(HexUtils.getByteInPosition(datas, 4, 6))) {
                mAdjustOk = HexUtils.getByteInPosition(datas, 4, 6);
                // The adjust flag follows the bit. Only a "0" finishes the view.
                if (mAdjustOk.equals("0")) {
                    BleController.getInst().setIsCanAdjust(false);
                    mView.isFinish();
                } else {
                    BleController.getInst().setIsCanAdjust(true);
                }
            }
        }
    }
}
