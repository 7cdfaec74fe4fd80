// Stand-in for FastBle's BleWriteCallback (com.clj.fastble), not the original library.
package com.clj.fastble.callback;

import com.clj.fastble.exception.BleException;

/** Write results, delivered on the main thread. */
public abstract class BleWriteCallback {
    public abstract void onWriteSuccess(int current, int total, byte[] justWrite);

    public abstract void onWriteFailure(BleException exception);
}
