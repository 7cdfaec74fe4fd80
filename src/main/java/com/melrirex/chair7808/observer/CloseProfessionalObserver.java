/*
 * Broadcasts a single onCloseActivity signal to every registered onCloseProLis through a lazily
 * built singleton. Callers register once, with duplicates ignored, and remove themselves when
 * finished. Any code holding getInst() can then trigger noticeonClose to reach them all in the
 * order they registered.
 */
package com.melrirex.chair7808.observer;

import java.util.ArrayList;
import java.util.List;

public class CloseProfessionalObserver {
    private static CloseProfessionalObserver mInst;
    private static Object mLock = new Object();
    private List<onCloseProLis> mOnCloseListerner = new ArrayList();

    public interface onCloseProLis {
        void onCloseActivity();
    }

    private CloseProfessionalObserver() {
    }

    /**
     * Lazy creation with double-checked locking on mLock: only the first caller, or callers racing
     * it, ever enter the synchronized block.
     */
    public static CloseProfessionalObserver getInst() {
        if (mInst == null) {
            synchronized (mLock) {
                if (mInst == null) {
                    mInst = new CloseProfessionalObserver();
                }
            }
        }
        return mInst;
    }

    public void registerObserver(onCloseProLis onclosepro) {
        if (!this.mOnCloseListerner.contains(onclosepro)) {
            this.mOnCloseListerner.add(onclosepro);
        }
    }

    public void removeObserver(onCloseProLis onclosepro) {
        this.mOnCloseListerner.remove(onclosepro);
    }

    public void noticeonClose() {
        for (int i = 0; i < this.mOnCloseListerner.size(); i++) {
            // A throwing callback is caught and printed here, so the remaining callbacks still
            // receive onCloseActivity.
            try {
                this.mOnCloseListerner.get(i).onCloseActivity();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
