/*
 * Lazily created singleton holding onCloseActivity callbacks. registerObserver adds each object at
 * most once, and removeObserver drops it. noticeonClose calls onClose on each in the order they
 * were added. All state lives in the one instance, so every caller of getInst sees the same list.
 */
package com.melrirex.chair7808.observer;

import java.util.ArrayList;
import java.util.List;

public class CloseScanAndAdjust {
    private static CloseScanAndAdjust mInst;
    private static Object mLock = new Object();
    private List<onCloseActivity> mOnCloseListerner = new ArrayList();

    public interface onCloseActivity {
        void onClose();
    }

    private CloseScanAndAdjust() {
    }

    /**
     * Checks twice around the lock, so the common path returns without synchronizing and a race
     * cannot create a second instance.
     */
    public static CloseScanAndAdjust getInst() {
        if (mInst == null) {
            synchronized (mLock) {
                if (mInst == null) {
                    mInst = new CloseScanAndAdjust();
                }
            }
        }
        return mInst;
    }

    public void registerObserver(onCloseActivity activity) {
        if (!this.mOnCloseListerner.contains(activity)) {
            this.mOnCloseListerner.add(activity);
        }
    }

    public void removeObserver(onCloseActivity activity) {
        this.mOnCloseListerner.remove(activity);
    }

    public void noticeonClose() {
        for (int i = 0; i < this.mOnCloseListerner.size(); i++) {
            try {
                // Each onClose runs in its own try: an exception is printed and does not stop the
                // loop.
                this.mOnCloseListerner.get(i).onClose();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
