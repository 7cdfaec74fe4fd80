/*
 * Application-wide hub that passes Bluetooth scan, connection, power and data events to registered
 * listeners. getInst lazily creates the single instance. Screens register an OnBleListerner and
 * later remove it. Each notice method calls the matching callback on every registered listener in
 * order of registration. The callers in the Bluetooth layer choose when and from which thread
 * these events are raised.
 */
package com.velrazo.project.observer;

import com.clj.fastble.data.BleDevice;

import java.util.ArrayList;
import java.util.List;

/**
 * 智能蓝牙数据变化观察者
 */

public class BleDataObserver {
    /**
     * volatile makes a fully built instance visible to other threads for the unlocked null check
     * in getInst.
     */
    private static volatile BleDataObserver mInst = null;
    private static Object mLock = new Object();
    private List<OnBleListerner> mOnBleListerner = new ArrayList<>();

    private BleDataObserver() {
    }

    /**
     * Double-checked locking: the second null check inside the lock stops two threads that both
     * saw null from creating two instances.
     */
    public static BleDataObserver getInst() {
        if (mInst == null) {
            synchronized (mLock) {
                if (mInst == null) {
                    mInst = new BleDataObserver();
                }
            }
        }
        return mInst;
    }

    /**
     * Registering a listener that is already present is ignored, so it is never called twice for
     * one event.
     */
    public void registerBleDataObserver(OnBleListerner bleListerner) {
        if (!mOnBleListerner.contains(bleListerner)) {
            mOnBleListerner.add(bleListerner);
        }
    }

    /**
     * Removing a listener that was never registered does nothing.
     */
    public void removeBleDataObserver(OnBleListerner bleListerner) {
        mOnBleListerner.remove(bleListerner);
    }

    /**
     * An exception from one listener is printed and the loop goes on, so the later listeners still
     * get the state.
     */
    public void noticeConnectStateChange(int mState) {
        for (int i = 0; i < mOnBleListerner.size(); ++i) {
            try {
                mOnBleListerner.get(i).onConnectState(mState);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Passes the found BleDevice to every listener, with the same per-listener exception handling.
     */
    public void noticeDeviceFind(BleDevice device) {
        for (int i = 0; i < mOnBleListerner.size(); ++i) {
            try {
                mOnBleListerner.get(i).onTargetDeviceFind(device);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void noticeStarScan() {
        for (int i = 0; i < mOnBleListerner.size(); ++i) {
            try {
                mOnBleListerner.get(i).onStarScan();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void noticeNoDeviceFind() {
        for (int i = 0; i < mOnBleListerner.size(); ++i) {
            try {
                mOnBleListerner.get(i).onNoDeviceFind();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void noticeGetData(String data) {
        for (int i = 0; i < mOnBleListerner.size(); ++i) {
            try {
                mOnBleListerner.get(i).onGetData(data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    public void noticePowerOff() {
        for (int i = 0; i < mOnBleListerner.size(); ++i) {
            try {
                mOnBleListerner.get(i).onPowerOff();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Passes the six decoded values to every listener unchanged, in the same order as the
     * arguments.
     */
    public void noticeDataChange(String CMD_Type, int position_value, int PorN_value, int strength_Value, String work_mode_value, String timer_value) {
        for (int i = 0; i < mOnBleListerner.size(); ++i) {
            try {
                mOnBleListerner.get(i).onDataChange(CMD_Type, position_value, PorN_value, strength_Value, work_mode_value, timer_value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void noticeShoulderAdjust(int data) {
        for (int i = 0; i < mOnBleListerner.size(); ++i) {
            try {
                mOnBleListerner.get(i).onShoulderAdjust(data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Callbacks for every kind of event raised here. Implementers must provide all eight methods,
     * even ones they leave empty.
     */
    public interface OnBleListerner {
        void onTargetDeviceFind(BleDevice device);

        void onConnectState(int state);

        void onStarScan();

        void onNoDeviceFind();

        void onGetData(String data);

        void onPowerOff();

        void onDataChange(String CMD_Type, int position_value, int PorN_value, int strength_Value, String work_mode_value, String timer_value);

        void onShoulderAdjust(int data);
    }


}
