/*
 * Broadcasts show and cancel loading events to the registered onLoadingShow listeners.
 * CommondManager.sendShortCommond calls noticeShowLoading before sending and noticeCancleLoading
 * after the reply or error, so a listener sees each pair in that order.
 */
package com.telbetia.project.observer;

import java.util.ArrayList;
import java.util.List;

public class ShowLoadingObserver {

    private ShowLoadingObserver() {
    }

    public static ShowLoadingObserver getInst() {
        if (mInst == null) {
            synchronized (mLock) {
                if (mInst == null) {
                    mInst = new ShowLoadingObserver();
                }
            }
        }
        return mInst;
    }

    public interface onLoadingShow {
        void onShowLoading();
        void onCancleLoading();
    }

    private static ShowLoadingObserver mInst;
    private static Object mLock = new Object();
    private List<onLoadingShow> mOnCloseListerner = new ArrayList<>();

    public void registerObserver(onLoadingShow closeActivity) {
        // A listener already in the list, judged by equals, is not added again, so it gets one
        // show and one cancel per request.
        if (!mOnCloseListerner.contains(closeActivity))
            mOnCloseListerner.add(closeActivity);
    }

    public void removeObserver(onLoadingShow closeActivity) {
        mOnCloseListerner.remove(closeActivity);
    }

    /**
     * Calls onShowLoading on each listener in registration order. A throwing listener is printed
     * and skipped.
     */
    public void noticeShowLoading() {
        for(int i = 0; i < mOnCloseListerner.size(); i++)
            try {
                mOnCloseListerner.get(i).onShowLoading();
            } catch (Exception e) {
                e.printStackTrace();
            }
    }

    /**
     * Runs in the same order and with the same per-listener catch as noticeShowLoading.
     */
    public void noticeCancleLoading() {
        for(int i = 0; i < mOnCloseListerner.size(); i++)
            try {
                mOnCloseListerner.get(i).onCancleLoading();
            } catch (Exception e) {
                e.printStackTrace();
            }
    }


}
