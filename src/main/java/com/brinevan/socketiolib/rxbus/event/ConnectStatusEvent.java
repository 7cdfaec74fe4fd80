package com.brinevan.socketiolib.rxbus.event;

/**
 * Socket连接状态: 1 connected, 2 connecting, 3 disconnected; reconnect tells whether a
 * disconnect is followed by a reconnect.
 */
public class ConnectStatusEvent {
    private int status;
    private boolean reconnect;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isReconnect() {
        return reconnect;
    }

    public void setReconnect(boolean reconnect) {
        this.reconnect = reconnect;
    }
}
