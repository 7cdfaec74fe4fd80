/*
 * Holds one shared list of onCloseDetail callbacks behind a lazily created singleton.
 * registerObserver ignores an object that is already listed, and removeObserver on an unlisted
 * object does nothing. noticeonClose calls onClose on every entry in the order they were added.
 */
package com.melrirex.chair7808.observer;

import java.util.ArrayList;
import java.util.List;

public class CloseDetailObserver {
    private static CloseDetailObserver mInst;
    private static Object mLock = new Object();
    private List<onCloseDetail> mOnCloseListerner = new ArrayList();

    public interface onCloseDetail {
        void onClose();
    }

    private CloseDetailObserver() {
    }

    /**
     * The outer null check skips locking once the instance exists; the inner one keeps two threads
     * arriving together from building two instances.
     */
    public static CloseDetailObserver getInst() {
        if (mInst == null) {
            synchronized (mLock) {
                if (mInst == null) {
                    mInst = new CloseDetailObserver();
                }
            }
        }
        return mInst;
    }

    public void registerObserver(onCloseDetail onclosedetail) {
        if (!this.mOnCloseListerner.contains(onclosedetail)) {
            this.mOnCloseListerner.add(onclosedetail);
        }
    }

    public void removeObserver(onCloseDetail onclosedetail) {
        this.mOnCloseListerner.remove(onclosedetail);
    }

    public void noticeonClose() {
        for (int i = 0; i < this.mOnCloseListerner.size(); i++) {
            // Exceptions are caught per callback, so a failing one is printed and notification
            // continues with the next.
            try {
                this.mOnCloseListerner.get(i).onClose();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
