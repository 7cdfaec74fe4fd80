/*
 * Process-wide singleton that passes a parameterless soft-AP success signal to the registered
 * listeners; SoftApOldModel raises it once a serial number has been stored.
 */
package com.telbetia.project.observer;

import java.util.ArrayList;
import java.util.List;

public class SoftApSucceedObserver {

    private List<onSoftApLis> mOnSoftApListerner = new ArrayList<>();
    private static SoftApSucceedObserver mInst;
    private static Object mLock = new Object();

    private SoftApSucceedObserver() {

    }

    /**
     * The instance is created lazily on the first call, with the null check repeated under mLock
     * so that only one instance is built.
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

    /**
     * Duplicates are detected with equals, so registering the same listener twice notifies it only
     * once.
     */
    public void registerObserver(onSoftApLis listener) {
        if (!mOnSoftApListerner.contains(listener)) {
            mOnSoftApListerner.add(listener);
        }
    }

    public void removeObserver(onSoftApLis listener) {
        mOnSoftApListerner.remove(listener);
    }

    /**
     * An exception thrown by one listener is printed and the loop continues, so the remaining
     * listeners are still notified.
     */
    public void noticeSoftApOk() {
        for (int i = 0; i < mOnSoftApListerner.size(); i++) {
            try {
                mOnSoftApListerner.get(i).isSoftApOk();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }



    public interface onSoftApLis {
        void isSoftApOk();
    }
}
