/*
 * Listens on the BleDataObserver singleton and decodes two frame types into levels for an
 * IFraMassageView. 7BB10E frames carry skill states in bytes 5 and 6, the width, power and speed
 * levels spread over bytes 9 to 11, and an area in byte 4. 7BB210 frames carry a 3D level in byte
 * 12 and the time in bytes 17 and 18. Each level is recomputed and pushed only when the bytes it
 * depends on differ from the cached copies; the time is pushed on every frame. OnDestory removes
 * the listener.
 */
package com.velrazo.project.ui.presenter;

import android.util.Log;

import com.clj.fastble.data.BleDevice;
import com.velrazo.project.ble.HexUtils;
import com.velrazo.project.observer.BleDataObserver;
import com.velrazo.project.ui.iview.IFraMassageView;
import com.melrirex.base.utils.CommonUtil;

import java.util.Arrays;

public class FraMassagePresenter implements BleDataObserver.OnBleListerner {
    IFraMassageView mView;
    /**
     * Cached bytes 5 and 6; the skills are re-evaluated when either one differs.
     */
    private byte mByteSkill1;//按摩技法
    private byte mByteSkill2;//按摩技法
    private int mSkillPosition = -1;
    private int mAreaPosition;
    private byte mByteWidth;//按摩幅度
    private int mWidthPosition;
    /**
     * Power spans bytes 9 and 10 and speed spans bytes 10 and 11, so each keeps a pair of cached
     * bytes.
     */
    private byte mBytePower1;
    private byte mBytePower2;
    private int mPowerPosition;
    private byte mByteSpeed1;
    private byte mByteSpeed2;
    private int mSpeedPosition;
    /**
     * Holds the values of byte 4 positions 0 and 1, joined. The first frame fires getArea unless
     * that joined value is exactly "-1".
     */
    private String mFlag = "-1";//按摩部位
    private int m3DPosition;
    private byte mByte3D;
    private int mSkillStrong;

    public FraMassagePresenter(IFraMassageView view) {
        // Registers before mView is assigned; the listener stays registered until OnDestory is
        // called.
        BleDataObserver.getInst().registerBleDataObserver(this);
        mView = view;
    }

    public void OnDestory() {
        BleDataObserver.getInst().removeBleDataObserver(this);
    }

    @Override
    public void onGetData(String data) {
        if (data.startsWith("7BB10E")) {
            byte[] dataByte = HexUtils.hexToByte(data);

            // Indexes up to 11 are read here and up to 18 in the 7BB210 branch; a shorter decoded
            // array throws ArrayIndexOutOfBoundsException.
            byte temWidthByte = dataByte[9];
            byte temPowerByte = dataByte[10];
            byte temSpeedByte = dataByte[11];
            byte temSkillByte1 = dataByte[5];
            byte temSkillByte2 = dataByte[6];

            // Any change in byte 5 or 6 re-sends all six skill slots, not just the slot whose bits
            // moved.
            if (mByteSkill1 != temSkillByte1 || mByteSkill2 != temSkillByte2) {
                mByteSkill1 = temSkillByte1;
                mByteSkill2 = temSkillByte2;
                // Skill slot 5 uses one position and is only on (1) or off (0). The other slots
                // use two positions and report 0, 1 or 2.
                if (CommonUtil.isOpera(HexUtils.getByteInPosition(data, 5, 0))) {
                    mView.getSkill(5, 1);
                } else {
                    mView.getSkill(5, 0);
                }
                // The higher position is checked first, so state 2 wins when both of a slot's
                // positions are accepted. For example, if positions 1 and 2 of byte 5 are both
                // accepted, the result is getSkill(0, 2).
                if (CommonUtil.isOpera(HexUtils.getByteInPosition(data, 5, 2))) {
                    mView.getSkill(0, 2);
                } else if (CommonUtil.isOpera(HexUtils.getByteInPosition(data, 5, 1))) {
                    mView.getSkill(0, 1);
                } else {
                    mView.getSkill(0, 0);
                }
                if (CommonUtil.isOpera(HexUtils.getByteInPosition(data, 5, 4))) {
                    mView.getSkill(2, 2);
                } else if (CommonUtil.isOpera(HexUtils.getByteInPosition(data, 5, 3))) {
                    mView.getSkill(2, 1);
                } else {
                    mView.getSkill(2, 0);
                }
                // Slot 1 straddles the two bytes: state 2 comes from byte 6 position 0, and state
                // 1 from byte 5 position 5.
                if (CommonUtil.isOpera(HexUtils.getByteInPosition(data, 6, 0))) {
                    mView.getSkill(1, 2);
                } else if (CommonUtil.isOpera(HexUtils.getByteInPosition(data, 5, 5))) {
                    mView.getSkill(1, 1);
                } else {
                    mView.getSkill(1, 0);
                }
                if (CommonUtil.isOpera(HexUtils.getByteInPosition(data, 6, 2))) {
                    mView.getSkill(4, 2);
                } else if (CommonUtil.isOpera(HexUtils.getByteInPosition(data, 6, 1))) {
                    mView.getSkill(4, 1);
                } else {
                    mView.getSkill(4, 0);
                }
                if (CommonUtil.isOpera(HexUtils.getByteInPosition(data, 6, 4))) {
                    mView.getSkill(3, 2);
                } else if (CommonUtil.isOpera(HexUtils.getByteInPosition(data, 6, 3))) {
                    mView.getSkill(3, 1);
                } else {
                    mView.getSkill(3, 0);
                }

            }


            // Any change in byte 9 re-sends the width, including a change only in the power bits
            // at positions 3 to 5.
            if (mByteWidth != temWidthByte) {
                Log.e("widththth", HexUtils.getByteInPosition(data, 9, 0) + HexUtils.getByteInPosition(data, 9, 1) + HexUtils.getByteInPosition(data, 9, 2));
                mByteWidth = temWidthByte;
                // Width uses byte 9 positions 0 to 2, highest first: position 2 gives 3, position
                // 1 gives 2, position 0 gives 1 and none gives 0.
                if (CommonUtil.isOpera(HexUtils.getByteInPosition(data, 9, 2))) {
                    mWidthPosition = 3;
                } else if (CommonUtil.isOpera(HexUtils.getByteInPosition(data, 9, 1))) {
                    mWidthPosition = 2;
                } else if (CommonUtil.isOpera(HexUtils.getByteInPosition(data, 9, 0))) {
                    mWidthPosition = 1;
                } else {
                    mWidthPosition = 0;
                }
                mView.getWidth(mWidthPosition);
            }

            // Power is compared against bytes 9 and 10 together because its levels sit in byte 9
            // positions 3 to 5 and byte 10 positions 0 and 1.
            if (mBytePower1 != temWidthByte || mBytePower2 != temPowerByte) {
                mBytePower1 = temWidthByte;
                mBytePower2 = temPowerByte;
                // The highest level is checked first, from byte 10 position 1 (level 5) down to
                // byte 9 position 3 (level 1). For example, if byte 9 positions 3 and 5 are both
                // accepted, the power is 3.
                if (CommonUtil.isOpera(HexUtils.getByteInPosition(data, 10, 1))) {
                    mPowerPosition = 5;
                } else if (CommonUtil.isOpera(HexUtils.getByteInPosition(data, 10, 0))) {
                    mPowerPosition = 4;
                } else if (CommonUtil.isOpera(HexUtils.getByteInPosition(data, 9, 5))) {
                    mPowerPosition = 3;
                } else if (CommonUtil.isOpera(HexUtils.getByteInPosition(data, 9, 4))) {
                    mPowerPosition = 2;
                } else if (CommonUtil.isOpera(HexUtils.getByteInPosition(data, 9, 3))) {
                    mPowerPosition = 1;
                } else {
                    mPowerPosition = 0;
                }
                mView.getPower(mPowerPosition);
            }

            // Speed uses byte 10 as its first cached byte and byte 11 as its second. Its levels
            // run from byte 10 position 2 (level 1) to byte 11 position 0 (level 5).
            if (mByteSpeed1 != temPowerByte || mByteSpeed2 != temSpeedByte) {
                mByteSpeed1 = temPowerByte;
                mByteSpeed2 = temSpeedByte;
                // The highest level is checked first again, so if byte 10 positions 2 and 4 are
                // both accepted, the speed is 3.
                if (CommonUtil.isOpera(HexUtils.getByteInPosition(data, 11, 0))) {
                    mSpeedPosition = 5;
                } else if (CommonUtil.isOpera(HexUtils.getByteInPosition(data, 10, 5))) {
                    mSpeedPosition = 4;
                } else if (CommonUtil.isOpera(HexUtils.getByteInPosition(data, 10, 4))) {
                    mSpeedPosition = 3;
                } else if (CommonUtil.isOpera(HexUtils.getByteInPosition(data, 10, 3))) {
                    mSpeedPosition = 2;
                } else if (CommonUtil.isOpera(HexUtils.getByteInPosition(data, 10, 2))) {
                    mSpeedPosition = 1;
                } else {
                    mSpeedPosition = 0;
                }
                mView.getSpeed(mSpeedPosition);
            }

            String newFlag = HexUtils.getByteInPosition(data, 4, 0) + HexUtils.getByteInPosition(data, 4, 1);
            if (!mFlag.equals(newFlag)) {
                mFlag = newFlag;
                // Position 0 takes precedence: if both are accepted the area is 1, if only
                // position 1 is accepted it is 2, and if neither is it is 0.
                if (CommonUtil.isOpera(HexUtils.getByteInPosition(data, 4, 0))) {
                    mAreaPosition = 1;
                } else if (CommonUtil.isOpera(HexUtils.getByteInPosition(data, 4, 1))) {
                    mAreaPosition = 2;
                } else {
                    mAreaPosition = 0;
                }
                mView.getArea(mAreaPosition);
            }
        }
        if (data.startsWith("7BB210")) {
            byte[] dataByte = HexUtils.hexToByte(data);
            // Widening these bytes to int sign-extends them, so a value of 0x80 or above reaches
            // getTime negative.
            byte hours = dataByte[17];
            byte minutes = dataByte[18];
            byte temByte3D = dataByte[12];
            Log.e("byteData", Arrays.toString(dataByte));
            mView.getTime(hours, minutes);
            if (mByte3D != temByte3D) {
                mByte3D = temByte3D;
                // The 3D level counts down from byte 12 position 5 (level 6) to position 0 (level
                // 1), and the highest accepted position wins. For example, if positions 0 and 3
                // are accepted, the level is 4.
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
