/*
 * Relays each SocketModel passed to noticeSocket to every registered SocketReceive, in
 * registration order, through one lazily created shared instance. registerObserver ignores an
 * object already listed. removeObserver checks membership before removing, so removing an unknown
 * receiver is a no-op. The same model object is handed to each receiver.
 */
package com.melrirex.chair7808.observer;

import com.brinevan.socketiolib.model.SocketModel;

import java.util.ArrayList;
import java.util.List;

public class SocketDataObserver {
    private static SocketDataObserver mInst;
    private static Object mLock = new Object();
    private List<SocketReceive> mSocketReceive = new ArrayList();

    public interface SocketReceive {
        void onRceiveSocket(SocketModel socketModel);
    }

    private SocketDataObserver() {
    }

    /**
     * The outer null test avoids locking once created, and the inner test under mLock stops two
     * concurrent first calls from making two instances.
     */
    public static SocketDataObserver getInst() {
        if (mInst == null) {
            synchronized (mLock) {
                if (mInst == null) {
                    mInst = new SocketDataObserver();
                }
            }
        }
        return mInst;
    }

    public void registerObserver(SocketReceive socketReceive) {
        if (!this.mSocketReceive.contains(socketReceive)) {
            this.mSocketReceive.add(socketReceive);
        }
    }

    public void removeObserver(SocketReceive socketReceive) {
        if (this.mSocketReceive.contains(socketReceive)) {
            this.mSocketReceive.remove(socketReceive);
        }
    }

    public void noticeSocket(SocketModel socketModel) {
        for (int i = 0; i < this.mSocketReceive.size(); i++) {
            try {
                // A receiver that throws is caught and printed, and the loop moves on to the next
                // receiver.
                this.mSocketReceive.get(i).onRceiveSocket(socketModel);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
