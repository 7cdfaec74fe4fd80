/*
 * Decodes 7BB210 frames into a posture mode for getData and an active adjustment flag for
 * adjustData. Each is reported only when its source byte, 4 or 15, differs from the one in the
 * previous frame. Within each byte, the lowest accepted position wins.
 */
package com.velrazo.project.ui.presenter;

import android.util.Log;

import com.velrazo.project.ble.HexUtils;
import com.velrazo.project.ui.iview.IAttitudeAdjustmentView;
import com.melrirex.base.utils.CommonUtil;

public class AttitudeAdjustmentPressenter extends MBasePresenter {
    /**
     * Flag values passed to adjustData; each equals the byte 15 position that selects it, so
     * position 1 gives DOWN_LEG = 1.
     */
    public static int DOWN_LEG = 1;
    public static int UP_LEG = 0;
    public static int LONG_LEG = 2;
    public static int SHORT_LEG = 3;
    public static int DOWN_BACK = 4;
    public static int UP_BACK = 5;

    public static String IS_ZERO1 = "IS_ZERO1";
    public static String IS_RESET = "IS_RESET";
    public static String IS_ZERO2 = "IS_ZERO2";
    IAttitudeAdjustmentView mView;
    /**
     * Holds the last flag sent; it is -1 when no byte 15 position is accepted.
     */
    private int FLAG = -1;
    private String THE_ATTITUDE;
    /**
     * The cached bytes 4 and 15 both start at 0, so a first frame with zeros there produces no
     * callbacks.
     */
    private byte mModelByte;
    private byte mAttituteRunByte;

    public AttitudeAdjustmentPressenter(IAttitudeAdjustmentView view) {
        mView = view;
    }

    @Override
    public void getDatas(String data) {
        if (data.startsWith("7BB210")) {

            byte[] dataByte = HexUtils.hexToByte(data);
            byte temModelByte = dataByte[4];
            if (mModelByte != temModelByte) {
                mModelByte = temModelByte;
                // Positions are checked in the order 0, 1, 2, so if positions 0 and 1 both pass,
                // IS_RESET is reported.
                if (CommonUtil.isOpera(HexUtils.getByteInPosition(data, 4, 0))) {
                    THE_ATTITUDE = IS_RESET;
                } else if (CommonUtil.isOpera(HexUtils.getByteInPosition(data, 4, 1))) {
                    THE_ATTITUDE = IS_ZERO1;
                } else if (CommonUtil.isOpera(HexUtils.getByteInPosition(data, 4, 2))) {
                    THE_ATTITUDE = IS_ZERO2;
                } else {
                    THE_ATTITUDE = "none";
                }
                mView.getData(THE_ATTITUDE);
            }

            // Byte 15 is tracked independently of byte 4; if the decoded array has fewer than 16
            // bytes, this index throws ArrayIndexOutOfBoundsException.
            byte temAttituteRunByte = dataByte[15];
            if (mAttituteRunByte != temAttituteRunByte) {

                Log.e("data15", String.valueOf(temAttituteRunByte));
                mAttituteRunByte = temAttituteRunByte;
                // Example: if only position 3 is accepted, FLAG is 3 (SHORT_LEG); if none is
                // accepted, FLAG is -1.
                if (CommonUtil.isOpera(HexUtils.getByteInPosition(data, 15, 0))) {
                    FLAG = UP_LEG;
                } else if (CommonUtil.isOpera(HexUtils.getByteInPosition(data, 15, 1))) {
                    FLAG = DOWN_LEG;
                } else if (CommonUtil.isOpera(HexUtils.getByteInPosition(data, 15, 2))) {
                    FLAG = LONG_LEG;
                } else if (CommonUtil.isOpera(HexUtils.getByteInPosition(data, 15, 3))) {
                    FLAG = SHORT_LEG;
                } else if (CommonUtil.isOpera(HexUtils.getByteInPosition(data, 15, 4))) {
                    FLAG = DOWN_BACK;
                } else if (CommonUtil.isOpera(HexUtils.getByteInPosition(data, 15, 5))) {
                    FLAG = UP_BACK;
                } else {
                    FLAG = -1;
                }
                mView.adjustData(FLAG);
            }
        }
    }
}
