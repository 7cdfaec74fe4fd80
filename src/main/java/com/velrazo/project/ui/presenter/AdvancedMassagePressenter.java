/*
 * Turns frames starting with 7BB10E into start and scan callbacks on an IAdvancedMassageView. It
 * fires a callback only when the watched value differs from the one in the last frame seen.
 */
package com.velrazo.project.ui.presenter;

import com.velrazo.project.ble.HexUtils;
import com.velrazo.project.ui.iview.IAdvancedMassageView;

public class AdvancedMassagePressenter extends MBasePresenter {
    IAdvancedMassageView mView;
    /**
     * Holds the last byte 3 seen. It starts at 0, so a first frame whose byte 3 is 0 fires no
     * start callback.
     */
    private byte mByteStart;
    private byte mByte5;
    private byte mByte6;
    private byte mByte10;
    /**
     * The "-1" sentinel makes the first frame count as a scan change unless the value read is
     * exactly "-1".
     */
    private String mScanData="-1";

    public AdvancedMassagePressenter(IAdvancedMassageView iAdvancedMassageView) {
        mView = iAdvancedMassageView;
    }

    @Override
    public void getDatas(String data) {
        if (data.startsWith("7BB10E")) {
            byte[] dataByte = HexUtils.hexToByte(data);
            byte temByteStart = dataByte[3];
            // The whole byte is compared, so a change anywhere in byte 3 repeats isStart, even
            // with an unchanged value, followed by getPowerState.
            if (mByteStart != temByteStart) {
                mByteStart = temByteStart;
                if (HexUtils.getByteInPosition(data, 3, 1).equals("1")) {
                    mView.isStart(true);
                } else {
                    mView.isStart(false);
                }
                mView.getPowerState();
            }
            if (!mScanData.equals(HexUtils.getByteInPosition(data, 4, 4))) {
                mScanData = HexUtils.getByteInPosition(data, 4, 4);
                if (mScanData.equals("1")) {
                    mView.isScanning();
                }
            }
        }
    }
}
