/*
 * Owns at most one BioReadWriteProcessor at a time for a BioClient. connect starts a processor
 * only when none exists, and disconnect closes it and tells the client. The processor reports back
 * through the BioConnectListener methods, which drop any report from a processor that is no longer
 * the current one. All state changes happen under this object's lock, and the IConnectListener is
 * called only after the lock is released.
 */
package com.brinevan.softaplib;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Keeps the current connection of one BioClient: opens it, closes it, opens it again, and passes
 * its outcome to the BioClient and the IConnectListener.
 */
class BioConnector implements BioConnectListener {
    private final BioClient mClient;
    private final IConnectListener mConnectListener;
    private String mHost;
    private int mPort;
    /**
     * Connect timeout in milliseconds, default 10000, handed to the processor for Socket.connect.
     */
    private long mConnectTimeout = 10 * 1000;
    private BioReadWriteProcessor mProcessor;

    BioConnector(BioClient client, IConnectListener connectListener) {
        mClient = client;
        mConnectListener = connectListener;
    }

    /**
     * Read only when connect creates a processor, so a new address or timeout applies from the
     * next connect or reconnect.
     */
    void setConnectAddress(String host, int port) {
        mHost = host;
        mPort = port;
    }

    void setConnectTimeout(long timeout) {
        mConnectTimeout = timeout;
    }

    synchronized void connect() {
        if (mProcessor == null) {
            mProcessor = new BioReadWriteProcessor(mHost, mPort, mConnectTimeout, mClient, this);
            mProcessor.start();
        }
    }

    synchronized void disconnect() {
        if (mProcessor != null) {
            mProcessor.close();
            mProcessor = null;
            // The client is told here of a close the owner asked for, because the processor does
            // not report such a close.
            mClient.onClose();
        }
    }

    synchronized void reconnect() {
        disconnect();
        connect();
    }

    /**
     * 检查连接: connects when there is no connection, then has the pending message written.
     */
    synchronized void checkConnect() {
        connect();
        mProcessor.wakeUp();
    }

    synchronized boolean isConnected() {
        return mProcessor != null && mProcessor.isConnected();
    }

    @Override
    public void onConnectSuccess(BioReadWriteProcessor processor, OutputStream outputStream, InputStream inputStream) {
        synchronized (this) {
            // A late report from a processor already replaced by reconnect must not hand its stale
            // streams to the client.
            if (mProcessor != processor) {
                return;
            }
            mClient.init(outputStream, inputStream);
        }
        if (mConnectListener != null) {
            mConnectListener.onConnectionSuccess();
        }
    }

    @Override
    public void onConnectFailed(BioReadWriteProcessor processor) {
        synchronized (this) {
            if (mProcessor != processor) {
                return;
            }
            // Cleared so that the next connect or checkConnect starts a fresh processor.
            mProcessor = null;
            mClient.onClose();
        }
        if (mConnectListener != null) {
            mConnectListener.onConnectionFailed();
        }
    }
}
