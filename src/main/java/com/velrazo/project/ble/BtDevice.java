package com.velrazo.project.ble;

import com.clj.fastble.data.BleDevice;

/**
 * One entry of the device list dialog: the shown name, whether the user picked it, and the
 * device to connect to.
 */
public class BtDevice {
    private String name;
    private boolean select;
    private BleDevice bluetoothDevice;

    public BtDevice(String name, BleDevice bluetoothDevice) {
        this.name = name;
        this.bluetoothDevice = bluetoothDevice;
    }

    public String getName() {
        return name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public BleDevice getBluetoothDevice() {
        return bluetoothDevice;
    }
}
