/*
 * Notifies every registered onSoftApLis through one lazily created singleton; SoftApNewModel calls
 * noticeSoftApOk once a serial number has been stored in GlobalCache. Registration ignores an
 * object already in the list, and removal of an unknown one does nothing. Callbacks run in the
 * order they were added.
 */
package com.melrirex.chair7808.observer;

import java.util.ArrayList;
import java.util.List;

public class SoftApSucceedObserver {
    private static SoftApSucceedObserver mInst;
    private static Object mLock = new Object();
    private List<onSoftApLis> mOnSoftApListerner = new ArrayList();

    public interface onSoftApLis {
        void isSoftApOk();
    }

    private SoftApSucceedObserver() {
    }

    /**
     * Double-checked locking: the lock is taken only before the instance exists, and the inner
     * test prevents a second instance under a race.
     */
    public static SoftApSucceedObserver getInst() {
        if (mInst == null) {
            synchronized (mLock) {
                if (mInst == null) {
                    mInst = new SoftApSucceedObserver();
                }
            }
        }
        return mInst;
    }

    public void registerObserver(onSoftApLis onsoftaplis) {
        if (!this.mOnSoftApListerner.contains(onsoftaplis)) {
            this.mOnSoftApListerner.add(onsoftaplis);
        }
    }

    public void removeObserver(onSoftApLis onsoftaplis) {
        this.mOnSoftApListerner.remove(onsoftaplis);
    }

    public void noticeSoftApOk() {
        for (int i = 0; i < this.mOnSoftApListerner.size(); i++) {
            try {
                // Exceptions from one callback are caught and printed, so the remaining listeners
                // are still notified.
                this.mOnSoftApListerner.get(i).isSoftApOk();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
