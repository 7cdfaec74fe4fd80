// Stand-in for FastBle's BleScanCallback (com.clj.fastble), not the original library.
package com.clj.fastble.callback;

import com.clj.fastble.data.BleDevice;

import java.util.List;

/** Scan events, delivered on the main thread. */
public abstract class BleScanCallback {
    public abstract void onScanStarted(boolean success);

    /** Called once for each newly found device. */
    public abstract void onScanning(BleDevice bleDevice);

    public abstract void onScanFinished(List<BleDevice> scanResultList);
}
