/*
 * Process-wide singleton that forwards time and weekday strings to every registered listener.
 * Listeners register and unregister themselves, and each noticeTimeChange call passes both values
 * straight through, in registration order.
 */
package com.telbetia.project.observer;

import java.util.ArrayList;
import java.util.List;

public class TimeObserver {

    private List<onTimeUpdataLis> mOnCloseListerner = new ArrayList<>();
    private static TimeObserver mInst;
    private static Object mLock = new Object();

    private TimeObserver() {

    }

    /**
     * Lazily created on the first call; the second null check inside the lock keeps two racing
     * threads from building separate instances.
     */
    public static TimeObserver getInst() {
        if (mInst == null) {
            synchronized (mLock) {
                if (mInst == null) {
                    mInst = new TimeObserver();
                }
            }
        }
        return mInst;
    }

    /**
     * Uses equals to skip listeners that are already registered.
     */
    public void registerObserver(onTimeUpdataLis listener) {
        if (!mOnCloseListerner.contains(listener)) {
            mOnCloseListerner.add(listener);
        }
    }

    public void removeObserver(onTimeUpdataLis listener) {
        mOnCloseListerner.remove(listener);
    }

    /**
     * Each listener's exception is caught and printed, so one failing listener does not stop
     * delivery to the others.
     */
    public void noticeTimeChange(String time, String week) {
        for (int i = 0; i < mOnCloseListerner.size(); i++) {
            try {
                mOnCloseListerner.get(i).onupdataTime(time, week);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public interface onTimeUpdataLis {
        void onupdataTime(String time, String week);
    }
}
