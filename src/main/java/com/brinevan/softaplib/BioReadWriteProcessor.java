/*
 * The read thread creates the socket, connects with the timeout, reports success with its streams,
 * starts the write thread and then blocks in the client's onRead. When onRead returns or any
 * IOException occurs, it reports failure. The write thread sleeps until wakeUp sets the flag and
 * then calls the client's onWrite. mClosed makes release run once, whichever of close and fail
 * comes first.
 */
package com.brinevan.softaplib;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * One blocking TCP connection: connects and reads on one thread, writes on a second one each time
 * it is woken up. Reports the outcome to its BioConnectListener; a close asked for by the owner is
 * not reported.
 */
class BioReadWriteProcessor {
    private final String mHost;
    private final int mPort;
    private final long mConnectTimeout;
    private final BioClient mClient;
    private final BioConnectListener mListener;
    private final Object mWriteLock = new Object();
    /**
     * Set once by close or fail. Whichever sets it first releases, so the listener hears at most
     * one failure and none after close.
     */
    private final AtomicBoolean mClosed = new AtomicBoolean(false);
    private volatile boolean isConnected = false;
    private volatile Socket mSocket;
    /**
     * Guarded by mWriteLock. It stays true until the writer takes it, so a wake-up that arrives
     * during onWrite or before connecting causes one more write instead of being lost.
     */
    private boolean hasWrite = false;

    BioReadWriteProcessor(String host, int port, long connectTimeout, BioClient client, BioConnectListener listener) {
        mHost = host;
        mPort = port;
        mConnectTimeout = connectTimeout;
        mClient = client;
        mListener = listener;
    }

    void start() {
        new Thread(this::read, "BioRead").start();
    }

    boolean isConnected() {
        return isConnected;
    }

    /**
     * 唤醒写线程; a wake-up before the connection is made is written once connected.
     */
    void wakeUp() {
        synchronized (mWriteLock) {
            hasWrite = true;
            mWriteLock.notifyAll();
        }
    }

    void close() {
        if (!mClosed.getAndSet(true)) {
            release();
        }
    }

    private void read() {
        try {
            Socket socket = new Socket();
            mSocket = socket;
            // close may have run before mSocket was set and found nothing to close; this check
            // closes the new socket in that case.
            if (mClosed.get()) {
                socket.close();
                return;
            }
            socket.connect(new InetSocketAddress(mHost, mPort), (int) mConnectTimeout);
            // A close during connect either closes the socket, which makes connect throw, or is
            // seen here, so success is never reported after close.
            if (!mClosed.get()) {
                isConnected = true;
                mListener.onConnectSuccess(this, socket.getOutputStream(), socket.getInputStream());
                new Thread(this::write, "BioWrite").start();
                mClient.onRead();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Also reached when onRead returns normally, so an ended read counts as a failure; after
        // close it does nothing.
        fail();
    }

    private void write() {
        while (!mClosed.get()) {
            synchronized (mWriteLock) {
                while (!hasWrite && !mClosed.get()) {
                    try {
                        mWriteLock.wait();
                    } catch (InterruptedException e) {
                        // Interruption ends the write thread without reporting a failure.
                        return;
                    }
                }
                hasWrite = false;
            }
            if (!mClosed.get() && !mClient.onWrite()) {
                fail();
            }
        }
    }

    private void fail() {
        if (!mClosed.getAndSet(true)) {
            release();
            mListener.onConnectFailed(this);
        }
    }

    /**
     * The notify wakes the write thread so it sees mClosed and exits; closing the socket unblocks
     * a read or connect in progress.
     */
    private void release() {
        isConnected = false;
        synchronized (mWriteLock) {
            mWriteLock.notifyAll();
        }
        Socket socket = mSocket;
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
