/*
 * Keeps one shared list of listeners and passes countdown minute and second strings to each of
 * them. Callers get the single instance from getInst and register listeners. A producer then calls
 * noticeTimeChange, which delivers the values in registration order.
 */
package com.melrirex.chair7808.observer;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @ClassName: TimeObserver
 * @Description: 倒数时间观察者
 */
public class TimeObserver {

    /**
     * Created on the first getInst call and null until then.
     */
    private static TimeObserver mInst;
    private static Object       mLock = new Object();

    private List<onTimeUpdataLis> mOnCloseListerner;

    private TimeObserver() {
        mOnCloseListerner = new ArrayList<>();
    }

    /**
     * The outer null test skips the lock once the instance exists. The inner test under mLock
     * stops two racing first callers from each building one.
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

    public void registerObserver(onTimeUpdataLis observer) {
        // contains compares with equals, so registering the same listener twice leaves one entry,
        // which is notified once per tick.
        if (!mOnCloseListerner.contains(observer)) {
            mOnCloseListerner.add(observer);
        }
    }

    public void removeObserver(onTimeUpdataLis observer) {
        mOnCloseListerner.remove(observer);
    }

    public void noticeTimeChange(String min, String sec) {
        // The size is read on each pass. A listener that throws is only printed, and later
        // listeners still get the update.
        for (int i = 0; i < mOnCloseListerner.size(); i++) {
            try {
                mOnCloseListerner.get(i).onupdataTime(min, sec);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 
     * @ClassName: onTimeUpdataLis
     * @Description: 时间更新的接口
     */
    public interface onTimeUpdataLis {
        /**
         * 
         * @Title: onupdataTime
         * @Description: 通知时间更新了
         * @param min
         * @param sec
         */
        void onupdataTime(String min, String sec);
    }

}
