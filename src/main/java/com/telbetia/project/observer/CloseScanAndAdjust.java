/*
 * A single shared instance keeps onCloseActivity listeners. noticeonClose calls onClose on each,
 * following the order they registered. Listeners stay in the list until removeObserver takes them
 * out.
 */
package com.telbetia.project.observer;

import java.util.ArrayList;
import java.util.List;

public class CloseScanAndAdjust {

    private CloseScanAndAdjust() {
    }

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

    public interface onCloseActivity {
        void onClose();
    }

    private static CloseScanAndAdjust mInst;
    private static Object mLock = new Object();
    private List<onCloseActivity> mOnCloseListerner = new ArrayList<>();

    public void registerObserver(onCloseActivity closeActivity) {
        // The contains check makes a repeat registration do nothing, so each listener gets one
        // call per notice.
        if (!mOnCloseListerner.contains(closeActivity))
            mOnCloseListerner.add(closeActivity);
    }

    public void removeObserver(onCloseActivity closeActivity) {
        mOnCloseListerner.remove(closeActivity);
    }

    public void noticeonClose() {
        // Each call is wrapped in its own try, so an exception from one listener does not keep the
        // others from closing.
        for(int i = 0; i < mOnCloseListerner.size(); i++)
            try {
                mOnCloseListerner.get(i).onClose();
            } catch (Exception e) {
                e.printStackTrace();
            }
    }


}
