/*
 * Listens on the BleDataObserver singleton from construction until OnDestory and decodes two frame
 * types for an IFraAirView. 7BB210 frames always push the time bytes, and when byte 7 changes they
 * also push the on/off state of five air positions. 7BB10E frames push an air strength taken from
 * byte 11 when that byte changes. The other listener callbacks do nothing.
 */
package com.velrazo.project.ui.presenter;

import com.clj.fastble.data.BleDevice;
import com.velrazo.project.ble.HexUtils;
import com.velrazo.project.observer.BleDataObserver;
import com.velrazo.project.ui.iview.IFraAirView;
import com.melrirex.base.utils.CommonUtil;

public class FraAirPresenter implements BleDataObserver.OnBleListerner {
    IFraAirView mView;
    /**
     * The cached bytes 7 and 11 start at 0, so a zero byte in the first frame triggers no
     * callback.
     */
    private byte mByteAirPosition;
    private byte mByteAirStrong;
    private int mAirStrong=0;

    public FraAirPresenter(IFraAirView view) {
        mView = view;
        // Registers this listener with the shared observer; OnDestory must be called to remove it.
        BleDataObserver.getInst().registerBleDataObserver(this);
    }

    public void OnDestory() {
        BleDataObserver.getInst().removeBleDataObserver(this);
    }

    @Override
    public void onGetData(String data) {
        if (data.startsWith("7BB210")) {
            // Indexes up to 18 are read, so a frame that decodes to fewer than 19 bytes throws
            // ArrayIndexOutOfBoundsException.
            byte[] dataByte = HexUtils.hexToByte(data);
            // The time bytes are forwarded on every 7BB210 frame without a change check. Widening
            // a byte to int sign-extends it, so a byte of 0x80 or more arrives negative.
            byte hours = dataByte[17];
            byte minutes = dataByte[18];
            mView.getTime(hours, minutes);

            byte temByteAirPosition = dataByte[7];
            if (mByteAirPosition != temByteAirPosition) {
                mByteAirPosition = temByteAirPosition;
                // Each of positions 0 to 4 is reported separately as state 1 or 0, which gives
                // five getAirPosition calls per change.
                if (CommonUtil.isOpera(HexUtils.getByteInPosition(data, 7, 0))) {
                    mView.getAirPosition(0, 1);
                } else {
                    mView.getAirPosition(0, 0);
                }
                if (CommonUtil.isOpera(HexUtils.getByteInPosition(data, 7, 1))) {
                    mView.getAirPosition(1, 1);
                } else {
                    mView.getAirPosition(1, 0);
                }
                if (CommonUtil.isOpera(HexUtils.getByteInPosition(data, 7, 2))) {
                    mView.getAirPosition(2, 1);
                } else {
                    mView.getAirPosition(2, 0);
                }
                if (CommonUtil.isOpera(HexUtils.getByteInPosition(data, 7, 3))) {
                    mView.getAirPosition(3, 1);
                } else {
                    mView.getAirPosition(3, 0);
                }
                if (CommonUtil.isOpera(HexUtils.getByteInPosition(data, 7, 4))) {
                    mView.getAirPosition(4, 1);
                } else {
                    mView.getAirPosition(4, 0);
                }
            }
        }
        // This is not an else-if, but a string starting with 7BB210 cannot also start with 7BB10E,
        // so at most one branch runs.
        if (data.startsWith("7BB10E")) {
            byte[] dataByte = HexUtils.hexToByte(data);
            byte temByteAirStrong = dataByte[11];
            if (mByteAirStrong != temByteAirStrong) {
                mByteAirStrong = temByteAirStrong;
                // Positions are checked from 5 down, so the highest accepted position sets the
                // strength. For example, if positions 2 and 4 are both accepted the strength is 4;
                // if none is accepted it is 0.
                if (CommonUtil.isOpera(HexUtils.getByteInPosition(data, 11, 5))) {
                    mAirStrong = 5;
                } else if (CommonUtil.isOpera(HexUtils.getByteInPosition(data, 11, 4))) {
                    mAirStrong = 4;
                } else if (CommonUtil.isOpera(HexUtils.getByteInPosition(data, 11, 3))) {
                    mAirStrong = 3;
                } else if (CommonUtil.isOpera(HexUtils.getByteInPosition(data, 11, 2))) {
                    mAirStrong = 2;
                } else if (CommonUtil.isOpera(HexUtils.getByteInPosition(data, 11, 1))) {
                    mAirStrong = 1;
                } else {
                    mAirStrong = 0;
                }
                mView.getAirStrong(mAirStrong);
            }
        }
    }

    @Override
    public void onTargetDeviceFind(BleDevice device) {

    }

    @Override
    public void onStarScan() {

    }

    @Override
    public void onNoDeviceFind() {

    }

    @Override
    public void onPowerOff() {

    }

    @Override
    public void onConnectState(int is) {

    }

    @Override
    public void onDataChange(String onoff, int title, int strong, int mode_Shoulder, String proMode, String fraction) {

    }

    @Override
    public void onShoulderAdjust(int flag) {

    }
}
