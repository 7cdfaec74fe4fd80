/*
 * Keeps one process-wide list of onTimeFinish callbacks. Callers add themselves with
 * registerObserver, and any caller can fire noticeonClose to run them all in registration order.
 * Callers take themselves off with removeObserver. Registering the same object again leaves a
 * single entry.
 */
package com.melrirex.chair7808.observer;

import java.util.ArrayList;
import java.util.List;

public class CloseAdvance {
    private static CloseAdvance mInst;
    private static Object mLock = new Object();
    private List<onTimeFinish> mOnCloseListerner = new ArrayList();

    public interface onTimeFinish {
        void onTimeFinish();
    }

    private CloseAdvance() {
    }

    /**
     * Double-checked locking: the lock is taken only while no instance exists, and the inner check
     * stops two racing threads from each creating one.
     */
    public static CloseAdvance getInst() {
        if (mInst == null) {
            synchronized (mLock) {
                if (mInst == null) {
                    mInst = new CloseAdvance();
                }
            }
        }
        return mInst;
    }

    public void registerObserver(onTimeFinish ontimefinish) {
        if (!this.mOnCloseListerner.contains(ontimefinish)) {
            this.mOnCloseListerner.add(ontimefinish);
        }
    }

    public void removeObserver(onTimeFinish ontimefinish) {
        this.mOnCloseListerner.remove(ontimefinish);
    }

    public void noticeonClose() {
        for (int i = 0; i < this.mOnCloseListerner.size(); i++) {
            // Each callback runs in its own try, so one that throws is logged and the rest are
            // still called.
            try {
                this.mOnCloseListerner.get(i).onTimeFinish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
