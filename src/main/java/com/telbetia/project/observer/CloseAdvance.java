/*
 * Holds one app-wide list of onTimeFinish listeners and calls every one of them when noticeonClose
 * runs. Each listener is added at most once, stays until removeObserver, and is called in the
 * order it registered.
 */
package com.telbetia.project.observer;

import java.util.ArrayList;
import java.util.List;

public class CloseAdvance {

    private CloseAdvance() {
    }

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

    public interface onTimeFinish {
        void onTimeFinish();
    }

    private static CloseAdvance mInst;
    private static Object mLock = new Object();
    private List<onTimeFinish> mOnCloseListerner = new ArrayList<>();

    public void registerObserver(onTimeFinish closeActivity) {
        if (!mOnCloseListerner.contains(closeActivity))
            mOnCloseListerner.add(closeActivity);
    }

    public void removeObserver(onTimeFinish closeActivity) {
        mOnCloseListerner.remove(closeActivity);
    }

    public void noticeonClose() {
        // Each call has its own try block, so a listener that throws only has its stack trace
        // printed, and the rest are still called.
        for(int i = 0; i < mOnCloseListerner.size(); i++)
            try {
                mOnCloseListerner.get(i).onTimeFinish();
            } catch (Exception e) {
                e.printStackTrace();
            }
    }


}
