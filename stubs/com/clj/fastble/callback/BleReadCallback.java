// Stand-in for FastBle's BleReadCallback (com.clj.fastble), not the original library.
package com.clj.fastble.callback;

import com.clj.fastble.exception.BleException;

/** Read results, delivered on the main thread. */
public abstract class BleReadCallback {
    public abstract void onReadSuccess(byte[] data);

    public abstract void onReadFailure(BleException exception);
}
