package com.brinevan.socketiolib.callback;

import com.brinevan.socketiolib.model.SocketModel;

/**
 * Receives socket lifecycle changes and incoming messages, each message tagged with its event
 * type.
 */
public interface EventsListener {

    void connecting();

    /**
     * Socket 连接成功
     */
    void connected();

    void disconnected(boolean isResponseDisconnect);

    /**
     * socket message
     *
     * @param eventType 事件类型
     * @param socketModel {@link SocketModel}
     */
    void message(String eventType, SocketModel socketModel);

}
