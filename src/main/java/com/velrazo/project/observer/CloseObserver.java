/*
 * Application-wide notifier that tells every registered listener that a screen should close.
 * getInst lazily creates one instance under a lock, listeners register and remove themselves, and
 * noticeonClose calls onClose on each listener in order of registration. A duplicate registration
 * is ignored, and an exception from one listener is printed without stopping the others.
 */
package com.velrazo.project.observer;

import java.util.ArrayList;
import java.util.List;

/*
    界面关闭的通知
 */
public class CloseObserver {
    private static CloseObserver mInst = null;
    private static Object mLock = new Object();
    private List<OnCloseListerner> mOnCloseListerner = new ArrayList<>();

    private CloseObserver() {
    }

    public static CloseObserver getInst() {
        if (mInst == null) {
            synchronized (mLock) {
                if (mInst == null) {
                    mInst = new CloseObserver();
                }
            }
        }
        return mInst;
    }

    public void registerObserver(OnCloseListerner closeListerner) {
        if (!mOnCloseListerner.contains(closeListerner)) {
            mOnCloseListerner.add(closeListerner);
        }
    }

    public void removeObserver(OnCloseListerner closeListerner) {
        mOnCloseListerner.remove(closeListerner);
    }

    public void noticeonClose() {
        for (int i = 0; i < mOnCloseListerner.size(); ++i) {
            try {
                mOnCloseListerner.get(i).onClose();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    public interface OnCloseListerner {
        void onClose();
    }


}
