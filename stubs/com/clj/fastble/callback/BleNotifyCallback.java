// Stand-in for FastBle's BleNotifyCallback (com.clj.fastble), not the original library.
package com.clj.fastble.callback;

import com.clj.fastble.exception.BleException;

/** Notification events, delivered on the main thread. */
public abstract class BleNotifyCallback {
    public abstract void onNotifySuccess();

    public abstract void onNotifyFailure(BleException exception);

    public abstract void onCharacteristicChanged(byte[] data);
}
