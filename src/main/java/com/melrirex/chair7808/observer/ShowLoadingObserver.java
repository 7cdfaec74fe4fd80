/*
 * Fans out two separate signals, show and cancel, to one shared list of onLoadingShow callbacks
 * held by a lazily created singleton. Every registered object must implement both methods, because
 * noticeShowLoading and noticeCancleLoading walk the same list. Registration skips an object
 * already present, and removal of an absent one changes nothing.
 */
package com.melrirex.chair7808.observer;

import java.util.ArrayList;
import java.util.List;

public class ShowLoadingObserver {
    private static ShowLoadingObserver mInst;
    private static Object mLock = new Object();
    private List<onLoadingShow> mOnCloseListerner = new ArrayList();

    public interface onLoadingShow {
        void onCancleLoading();

        void onShowLoading();
    }

    private ShowLoadingObserver() {
    }

    /**
     * Double-checked locking on mLock: the synchronized block is entered only while mInst is still
     * null, and the second test prevents two racing threads from each building an instance.
     */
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

    public void registerObserver(onLoadingShow onloadingshow) {
        if (!this.mOnCloseListerner.contains(onloadingshow)) {
            this.mOnCloseListerner.add(onloadingshow);
        }
    }

    public void removeObserver(onLoadingShow onloadingshow) {
        this.mOnCloseListerner.remove(onloadingshow);
    }

    public void noticeShowLoading() {
        for (int i = 0; i < this.mOnCloseListerner.size(); i++) {
            try {
                // Exceptions from one callback are caught and printed so the others are still told
                // to show loading.
                this.mOnCloseListerner.get(i).onShowLoading();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void noticeCancleLoading() {
        for (int i = 0; i < this.mOnCloseListerner.size(); i++) {
            try {
                // Same per-callback guard as the show broadcast: one failing onCancleLoading does
                // not skip the rest.
                this.mOnCloseListerner.get(i).onCancleLoading();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
