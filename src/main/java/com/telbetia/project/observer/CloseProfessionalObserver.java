/*
 * A single shared instance collects onCloseProLis listeners. noticeonClose calls onCloseActivity
 * on each of them in registration order. Nothing is called while the list is empty.
 */
package com.telbetia.project.observer;

import java.util.ArrayList;
import java.util.List;

public class CloseProfessionalObserver {

    private CloseProfessionalObserver() {
    }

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

    public interface onCloseProLis {
        void onCloseActivity();
    }

    private static CloseProfessionalObserver mInst;
    private static Object mLock = new Object();
    private List<onCloseProLis> mOnCloseListerner = new ArrayList<>();

    public void registerObserver(onCloseProLis closeActivity) {
        // Duplicates are skipped using equals, so a listener registered twice is still called only
        // once per notice.
        if (!mOnCloseListerner.contains(closeActivity))
            mOnCloseListerner.add(closeActivity);
    }

    public void removeObserver(onCloseProLis closeActivity) {
        // Removing a listener that is not in the list leaves the list unchanged.
        mOnCloseListerner.remove(closeActivity);
    }

    public void noticeonClose() {
        // Each failure is printed and does not stop the remaining calls.
        for(int i = 0; i < mOnCloseListerner.size(); i++)
            try {
                mOnCloseListerner.get(i).onCloseActivity();
            } catch (Exception e) {
                e.printStackTrace();
            }
    }


}
