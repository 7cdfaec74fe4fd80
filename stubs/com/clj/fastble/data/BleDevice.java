// Stand-in for FastBle's BleDevice (com.clj.fastble), not the original library.
package com.clj.fastble.data;

import android.bluetooth.BluetoothDevice;

/** A device seen in a scan: the Android device and its advertised name. */
public class BleDevice {
    private final BluetoothDevice mDevice;
    private final String mName;

    public BleDevice(BluetoothDevice device, String name) {
        mDevice = device;
        mName = name;
    }

    public String getName() {
        return mName;
    }

    public String getMac() {
        return mDevice.getAddress();
    }

    public BluetoothDevice getDevice() {
        return mDevice;
    }
}
