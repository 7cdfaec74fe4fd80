/*
 * Relays each SocketModel passed to noticeSocket to every registered SocketReceive, in
 * registration order. Listeners join through registerObserver, at most once each, and leave
 * through removeObserver.
 */
package com.telbetia.project.observer;

import com.brinevan.socketiolib.model.SocketModel;

import java.util.ArrayList;
import java.util.List;

public class SocketDataObserver {
    /**
     * volatile, so a thread that passes the unlocked null check in getInst sees a fully built
     * instance.
     */
    private static volatile SocketDataObserver mInst;
    private static Object mLock = new Object();

    public interface SocketReceive {
        void onRceiveSocket(SocketModel data);
    }

    private List<SocketReceive> mSocketReceive = new ArrayList<>();

    private SocketDataObserver() {

    }

    // 描述：用于获取唯一类
    public static SocketDataObserver getInst ( ) {
        if (mInst == null) {// 如果类没有实例化
            synchronized (mLock) {// 如果多个线程同时实例化单例，可能创建出不同的对象
                // 所以加同步锁，进行加锁操作
                if (mInst == null) {
                    mInst = new SocketDataObserver();
                }
            }
        }
        return mInst;
    }

    public void registerObserver(SocketReceive SocketReceive) {
        // Uses equals to skip a receiver that is already registered.
        if (!mSocketReceive.contains(SocketReceive))
            mSocketReceive.add(SocketReceive);
    }

    public void removeObserver(SocketReceive SocketReceive) {
        if (mSocketReceive.contains(SocketReceive))
            mSocketReceive.remove(SocketReceive);
    }

    public void noticeSocket(SocketModel data) {
        for (int i = 0; i < mSocketReceive.size(); i++) {
            try {
                // Every receiver gets the same SocketModel reference. A receiver that throws has
                // its trace printed, and the loop goes on to the next receiver.
                mSocketReceive.get(i).onRceiveSocket(data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
