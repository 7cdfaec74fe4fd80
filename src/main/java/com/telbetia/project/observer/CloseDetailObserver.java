/*
 * A single shared instance keeps onCloseDetail listeners in an ArrayList. On noticeonClose it
 * calls onClose on each of them in the order they registered.
 */
package com.telbetia.project.observer;

import java.util.ArrayList;
import java.util.List;

public class CloseDetailObserver {

    private CloseDetailObserver() {
    }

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

    public interface onCloseDetail {
        void onClose();
    }

    private static CloseDetailObserver mInst;
    private static Object mLock = new Object();
    private List<onCloseDetail> mOnCloseListerner = new ArrayList<>();

    public void registerObserver(onCloseDetail closeActivity) {
        // contains compares with equals, so registering the same listener again leaves one entry,
        // which is called once per notice.
        if (!mOnCloseListerner.contains(closeActivity))
            mOnCloseListerner.add(closeActivity);
    }

    public void removeObserver(onCloseDetail closeActivity) {
        mOnCloseListerner.remove(closeActivity);
    }

    public void noticeonClose() {
        // A listener that throws is caught inside the loop, so the listeners after it are still
        // called.
        for(int i = 0; i < mOnCloseListerner.size(); i++)
            try {
                mOnCloseListerner.get(i).onClose();
            } catch (Exception e) {
                e.printStackTrace();
            }
    }


}
