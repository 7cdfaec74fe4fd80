/*
 * Process-wide singleton that broadcasts a BeanUpdata object to the registered listeners.
 * Listeners register and unregister themselves, and noticeonUpdata passes the same object to each
 * of them in registration order.
 */
package com.telbetia.project.observer;

import com.melrirex.base.network.bean.BeanUpdata;

import java.util.ArrayList;
import java.util.List;

public class UpdataObserver {

    private List<OnUpdatasterner> mOnUpdataListerner = new ArrayList<>();
    private static UpdataObserver mInst;
    private static Object mLock = new Object();

    private UpdataObserver() {

    }

    /**
     * The instance is created on the first call, with the null check repeated under mLock so that
     * concurrent first callers share one instance.
     */
    public static UpdataObserver getInst() {
        if (mInst == null) {
            synchronized (mLock) {
                if (mInst == null) {
                    mInst = new UpdataObserver();
                }
            }
        }
        return mInst;
    }

    /**
     * A listener already in the list, by equals, is not added again, so it receives each update
     * only once.
     */
    public void registerObserver(OnUpdatasterner listener) {
        if (!mOnUpdataListerner.contains(listener)) {
            mOnUpdataListerner.add(listener);
        }
    }

    public void removeObserver(OnUpdatasterner listener) {
        mOnUpdataListerner.remove(listener);
    }

    /**
     * The loop catches and prints each listener's exception so that later listeners still receive
     * the update.
     */
    public void noticeonUpdata(BeanUpdata updatas) {
        for (int i = 0; i < mOnUpdataListerner.size(); i++) {
            try {
                mOnUpdataListerner.get(i).toUpdata(updatas);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public interface OnUpdatasterner {
        void toUpdata(BeanUpdata updatas);
    }
}
