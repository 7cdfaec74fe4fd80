/*
 * Shares one list of software-update listeners and hands a BeanUpdata to each of them when
 * noticeonUpdata is called. getInst builds the single instance lazily. Delivery follows
 * registration order.
 */
package com.melrirex.chair7808.observer;

import com.melrirex.base.network.bean.BeanUpdata;

import java.util.ArrayList;
import java.util.List;

/**
 * 软件更新的观察者
 *
 */
public class UpdataObserver {

    private List<OnUpdatasterner> mOnUpdataListerner;

    private UpdataObserver() {
        mOnUpdataListerner = new ArrayList<OnUpdatasterner>();
    }

    /**
     * Stays null until the first getInst call.
     */
    private static UpdataObserver mInst = null;
    private static Object         mLock = new Object();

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
     * 注册观察者
     * 
     * @param Observer
     */

    public void registerObserver(OnUpdatasterner Observer) {
        // Duplicates are found by equals and ignored, so each listener gets one toUpdata call per
        // notice.
        if (!mOnUpdataListerner.contains(Observer)) {
            mOnUpdataListerner.add(Observer);
        }
    }

    /**
     * 从列表中移除一个观察者
     * 
     * @param Observer
     */
    public void removeObserver(OnUpdatasterner Observer) {
        // Removing a listener that was never registered leaves the list unchanged.
        mOnUpdataListerner.remove(Observer);
    }

    /**
     * 被观察者通知观察者状态更新
     */
    public void noticeonUpdata(BeanUpdata beanUpdata) {
        // The same BeanUpdata object goes to every listener. An exception from one is printed so
        // later listeners are still called.
        for (int i = 0; i < mOnUpdataListerner.size(); i++) {
            try {
                mOnUpdataListerner.get(i).toUpdata(beanUpdata);
            } catch (Exception e) {
                e.printStackTrace();

            }
        }
    }

    public interface OnUpdatasterner {
        /**
         * 更新软件
         */
        void toUpdata(BeanUpdata beanUpdata);
    }
}
