/*
 * Tracks the shoulder-scan state from "7BB10E" frames, acting only when byte 4 differs from the
 * last one seen. If position 6 of byte 4 is "1", adjusting is allowed; this is pushed to
 * BleController and moves the view on. Otherwise position 5 set marks the scan complete and also
 * moves the view on, and neither set marks it as still scanning. The scan and adjust flags are
 * static, so every instance reads and writes the same values.
 */
package com.velrazo.project.ui.presenter;

import android.util.Log;

import com.velrazo.project.ble.BleController;
import com.velrazo.project.ble.HexUtils;
import com.velrazo.project.ui.iview.IScanShoulderView;

/**
 * 扫肩
 */
public class ScanShoulderPresenter extends MBasePresenter {
    IScanShoulderView mView;

    /**
     * Last seen byte 4. The first frame is always handled, whatever its byte 4.
     */
    private byte mByteData;
    private boolean mHasByteData = false;
    public static final int SCANNING = -1;
    //扫肩完成
    public static final int SCAN_COMPLETE = 5;
    //SCAN_COMPLETE:扫描完成 ;SCANNING 扫描中;

    private static int SCAN_STATE;

    /**
     * Before any frame sets it, the state is 0, which is neither SCANNING nor SCAN_COMPLETE.
     */
    public int getScanstate() {
        return SCAN_STATE;
    }

    // 是否可以调节
    private static boolean IS_CAN_ADJUST = false;
    public boolean getIsCan() {
        return IS_CAN_ADJUST;
    }
    public ScanShoulderPresenter(IScanShoulderView view) {
        this.mView = view;
    }



    @Override
    public void getDatas(String datas) {
        // Frames reaching one instance are handled one at a time, so the compare-and-store of byte
        // 4 does not interleave.
        synchronized (this) {
            if (datas.startsWith("7BB10E")) {
               byte[] bytes=HexUtils.hexToByte(datas);
              byte byte4=  bytes[4];
                if (!mHasByteData || mByteData!=byte4){
                      mHasByteData=true;
                      mByteData=byte4;
                    // When adjusting is allowed, the scan bit is not read and SCAN_STATE keeps its
                    // last value.
                    if (HexUtils.getByteInPosition(datas, 4, 6).equals("1")) {
                    IS_CAN_ADJUST = true;
                    BleController.getInst().setIsCanAdjust(true);
                    mView.startToActivity();
                } else {
                    IS_CAN_ADJUST = false;
                    BleController.getInst().setIsCanAdjust(false);
                    if (HexUtils.getByteInPosition(datas, 4, 5).equals("1")) {
                        Log.e("SCAN_STATE", "OK");
                        SCAN_STATE = SCAN_COMPLETE;
                        BleController.getInst().setIsScanning(false);
                        mView.startToActivity();
                    } else {
                        Log.e("SCAN_STATE", "ING");
                        BleController.getInst().setIsScanning(true);
                        SCAN_STATE = SCANNING;
                    }
                }
                }
            }
        }

    }
}
