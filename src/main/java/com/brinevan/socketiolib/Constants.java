/*
 * Shared settings for the socket library: the custom event name, debug and release server URLs,
 * status and action codes, and socket.io reconnect and timeout options.
 */
package com.brinevan.socketiolib;

interface Constants {
    /**
     * socketio event
     */
    String SOCKET_EVENT = "event";

    String SOCKET_URL_DEBUG = "http://203.0.113.10:9001";
    String SOCKET_URL_RELEASE = "http://ws.service.example:9001";

    int STATUS_CONNECTED = 1;
    int STATUS_CONNECTING = 2;
    int STATUS_DISCONNECTED = 3;

    int ACTION_SUCCESS = 1;
    int ACTION_FAILURE = 0;

    interface SocketOpt {
        boolean SOCKET_RECONNECTION = true;
        /**
         * SocketConnection copies these into IO.Options; delay and timeout are milliseconds.
         */
        int SOCKET_RECONNECTION_ATTEMPTS = 5;
        long SOCKET_RECONNECTION_DELAY = 1000;
        long SOCKET_CONNECTION_TIMEOUT = 15000;
    }
}
