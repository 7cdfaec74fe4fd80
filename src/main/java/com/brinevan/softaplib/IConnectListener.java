/*
 * Callbacks for connection success, failure and each received byte chunk.
 */
package com.brinevan.softaplib;

public interface IConnectListener {
    /**
     * 连接成功
     */
    void onConnectionSuccess();

    /**
     * 连接失败
     */
    void onConnectionFailed();

    void onMessage(byte[] message);
}
