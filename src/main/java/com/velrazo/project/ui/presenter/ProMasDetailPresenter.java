/*
 * Decodes frames for an IProMasDetailView and copies the scan state into the BleController
 * singleton. 7BB10E frames yield the scan state (byte 4 position 4), the start state (byte 3
 * position 1) and an air level (byte 11). 7BB210 frames yield the time on every frame, and a 3D
 * level when byte 12 changes.
 */
package com.velrazo.project.ui.presenter;

import android.util.Log;

import com.velrazo.project.ble.BleController;
import com.velrazo.project.ble.HexUtils;
import com.velrazo.project.ui.iview.IProMasDetailView;
import com.melrirex.base.utils.CommonUtil;

public class ProMasDetailPresenter extends MBasePresenter {
    IProMasDetailView mView;
    private byte mByteData;
    private int mAirPosition;
    /**
     * The cached bytes 3, 11 and 12 start at 0, so a first frame with a zero in one of those bytes
     * fires no callback for it.
     */
    private byte mByteAir;
    private byte mByte3D;
    private int m3DPosition;
    private byte mByteStart;
    /**
     * Starts as "-1", so the first frame updates the scan state unless the value read is exactly
     * "-1".
     */
    private String mScanData="-1";
    private static int SCAN_STATE;
    private static boolean IS_CAN_ADJUST;

    public ProMasDetailPresenter(IProMasDetailView proMasDetailView) {
        mView = proMasDetailView;
    }

    @Override
    public void getDatas(String data) {
        if (data.startsWith("7BB10E")) {
            byte[] bytes = HexUtils.hexToByte(data);
            byte temByteStart = bytes[3];
            byte temByteAir = bytes[11];

            // Scan handling runs before start and air handling in each frame, so the BleController
            // flag is already updated when isStart is called.
            if (!mScanData.equals(HexUtils.getByteInPosition(data, 4, 4))) {
                mScanData = HexUtils.getByteInPosition(data, 4, 4);
                if (mScanData.equals("1")) {
                    // setIsScanning(true) comes before showScan, so the flag is already set when
                    // the view reacts. Any other value clears the flag without a view callback.
                    BleController.getInst().setIsScanning(true);
                   mView.showScan();


                } else {
                    Log.e("SCAN_STATE", "ING");
                    BleController.getInst().setIsScanning(false);
                }
            }
            if (mByteStart != temByteStart) {
                mByteStart = temByteStart;
                if (HexUtils.getByteInPosition(data, 3, 1).equals("1")) {
                    mView.isStart(true);
                } else {
                    mView.isStart(false);
                }
            }
            if (mByteAir != temByteAir) {
                mByteAir = temByteAir;
                // The highest position is checked first. If positions 1 and 3 are both accepted
                // the air level is 3; if none is accepted it is 0.
                if (CommonUtil.isOpera(HexUtils.getByteInPosition(data, 11, 5))) {
                    mAirPosition = 5;
                } else if (CommonUtil.isOpera(HexUtils.getByteInPosition(data, 11, 4))) {
                    mAirPosition = 4;
                } else if (CommonUtil.isOpera(HexUtils.getByteInPosition(data, 11, 3))) {
                    mAirPosition = 3;
                } else if (CommonUtil.isOpera(HexUtils.getByteInPosition(data, 11, 2))) {
                    mAirPosition = 2;
                } else if (CommonUtil.isOpera(HexUtils.getByteInPosition(data, 11, 1))) {
                    mAirPosition = 1;
                } else {
                    mAirPosition = 0;
                }
                mView.getAir(mAirPosition);
            }

        }
        if (data.startsWith("7BB210")) {
            byte[] bytes = HexUtils.hexToByte(data);
            byte hours = bytes[17];
            byte minutes = bytes[18];
            byte temByte3D = bytes[12];
            // Called on every 7BB210 frame, whether or not the bytes changed; bytes of 0x80 and
            // above arrive negative after widening to int.
            mView.reTime(hours, minutes);
            if (mByte3D != temByte3D) {
                mByte3D = temByte3D;
                // Position 5 gives 6, down to position 0 giving 1; the highest accepted position
                // wins, and none gives 0.
                if (CommonUtil.isOpera(HexUtils.getByteInPosition(data, 12, 5))) {
                    m3DPosition = 6;
                } else if (CommonUtil.isOpera(HexUtils.getByteInPosition(data, 12, 4))) {
                    m3DPosition = 5;
                } else if (CommonUtil.isOpera(HexUtils.getByteInPosition(data, 12, 3))) {
                    m3DPosition = 4;
                } else if (CommonUtil.isOpera(HexUtils.getByteInPosition(data, 12, 2))) {
                    m3DPosition = 3;
                } else if (CommonUtil.isOpera(HexUtils.getByteInPosition(data, 12, 1))) {
                    m3DPosition = 2;
                } else if (CommonUtil.isOpera(HexUtils.getByteInPosition(data, 12, 0))) {
                    m3DPosition = 1;
                } else {
                    m3DPosition = 0;
                }
                mView.get3D(m3DPosition);
            }
        }
    }
}
