/*
 * Wraps one socket.io client and reports everything through RxBus: connect requests are answered
 * with ConnectActionEvent, state changes with ConnectStatusEvent and incoming text with
 * MessageEvent. connect either answers at once or calls doConnect, which creates the socket on
 * demand, registers the listeners and queues the request in events. The library callbacks then
 * update the isConnected and isConnecting flags and settle queued requests oldest first. close
 * fails what remains, posts a disconnect status, detaches the listeners and drops the socket so
 * the next connect builds a new one.
 */
package com.brinevan.socketiolib;

import android.text.TextUtils;

import com.brinevan.socketiolib.log.LogUtil;
import com.brinevan.socketiolib.rxbus.RxBus;
import com.brinevan.socketiolib.rxbus.event.ConnectActionEvent;
import com.brinevan.socketiolib.rxbus.event.ConnectStatusEvent;
import com.brinevan.socketiolib.rxbus.event.MessageEvent;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.util.LinkedList;

class SocketConnection {
    private final static String TAG = SocketConnection.class.getName();
    /**
     * Last URL passed to connect; it is only used when doConnect has to create a new socket, so an
     * existing socket keeps the URL it was built with.
     */
    private String url;
    /**
     * These flags are set from the callbacks and are separate from socketIo.connected(); connect
     * and sent read the fields, not the library state.
     */
    private boolean isConnected = false;
    private boolean isConnecting = false;
    private Socket socketIo;
    /**
     * Pending connect requests, answered oldest first. doConnect adds one. A connect success, a
     * timeout, or a reconnect failure removes one. close() fails any that remain.
     */
    private LinkedList<ConnectActionEvent> events = new LinkedList<>();

    private Emitter.Listener onConnect = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            LogUtil.d(TAG, "onConnect:" + getObjectFromArgs(args));
            isConnected = true;
            handleConnected();
        }
    };

    /**
     * Setting isConnecting here is what lets handleConnected later post CONNECTED and settle the
     * queued request.
     */
    private Emitter.Listener onConnecting = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            LogUtil.d(TAG, "onConnecting:" + getObjectFromArgs(args));
            isConnecting = true;
            //监听Socket正在连接事件
            ConnectStatusEvent statusEvent = new ConnectStatusEvent();
            statusEvent.setStatus(Constants.STATUS_CONNECTING);
            post(statusEvent);
        }
    };

    private Emitter.Listener onConnectError = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            // Only logs; a connect error leaves the queued request in events.
            LogUtil.d(TAG, "onConnectError:" + getObjectFromArgs(args));
        }
    };

    private Emitter.Listener onConnectTimeout = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            LogUtil.d(TAG, "onConnectTimeout:" + getObjectFromArgs(args));
            // The oldest request is failed with the timeout message first, so close(false) finds
            // one fewer and fails any others with ERR_UNKNOW.
            handleFailure(ErrorInfo.ERR_CONNECT_TIMEOUT, removeConnectEvent());
            close(false);
        }
    };

    /**
     * Shares handleConnected with onConnect, so it posts status and settles a request only if
     * isConnecting is true at that moment.
     */
    private Emitter.Listener onReconnect = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            LogUtil.d(TAG, "onReconnect:" + getObjectFromArgs(args));
            isConnected = true;
            handleConnected();
        }
    };

    private Emitter.Listener onReconnectFailed = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            LogUtil.d(TAG, "onReconnectFailed:" + getObjectFromArgs(args));
            // The failure text is the first callback argument's text, falling back to ERR_UNKNOW
            // when there is none or it is empty.
            handleFailure(getMsgFromArgs(ErrorInfo.ERR_UNKNOW, args), removeConnectEvent());
            close(false);
        }
    };

    private Emitter.Listener onMessage = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            LogUtil.d(TAG, "onMessage:" + getObjectFromArgs(args));
            handleMessage(args);
        }
    };

    private Emitter.Listener onDisconnect = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            LogUtil.d(TAG, "onDisconnect:" + getObjectFromArgs(args));
            // A disconnect goes through close(true), so the posted status has reconnect set and
            // the socket is discarded.
            close(true);
        }
    };

    private Emitter.Listener onEvent = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            // The custom Constants.SOCKET_EVENT name is treated exactly like a plain message.
            LogUtil.d(TAG, "onEvent:" + getObjectFromArgs(args));
            handleMessage(args);
        }
    };

    private Emitter.Listener onPing = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            LogUtil.d(TAG, "onPing:" + getObjectFromArgs(args));

        }
    };

    private Emitter.Listener onPong = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            LogUtil.d(TAG, "onPing:" + getObjectFromArgs(args));
        }
    };


    /**
     * Filled once by the constructor and reused for every socket doConnect creates.
     */
    private IO.Options options = new IO.Options();
    private RxBus mBus;

    /**
     * No socket exists until doConnect; the constructor only prepares options and the bus.
     */
    SocketConnection() {
        options.reconnection = Constants.SocketOpt.SOCKET_RECONNECTION;
        options.reconnectionAttempts = Constants.SocketOpt.SOCKET_RECONNECTION_ATTEMPTS;
        options.reconnectionDelay = Constants.SocketOpt.SOCKET_RECONNECTION_DELAY;
        options.timeout = Constants.SocketOpt.SOCKET_CONNECTION_TIMEOUT;
        mBus = RxBus.get();
    }

    /**
     * Each call makes its own ConnectActionEvent tagged with uuid so the caller can match the
     * posted result: success at once if connected, ERR_IS_CONNECTING failure at once if
     * connecting, otherwise a real attempt.
     */
    void connect(String url, String uuid) {
        this.url = url;
        ConnectActionEvent connectActionEvent = new ConnectActionEvent(uuid);
        if (!isConnected) {
            if (!isConnecting) {
                doConnect(connectActionEvent);
            } else {
                connectActionEvent.onFailure(ErrorInfo.ERR_IS_CONNECTING);
                post(connectActionEvent);
            }
        } else {
            connectActionEvent.onSuccess();
            post(connectActionEvent);
        }
    }

    /**
     * Asks the library rather than the isConnected field, and is false when no socket exists.
     */
    boolean isConnected() {
        return socketIo != null && socketIo.connected();
    }

    void sent(String msg) {
        // Messages given while the isConnected flag is false are dropped without any error being
        // posted.
        if (socketIo != null && isConnected) {
            socketIo.send(msg);
        }
    }

    /**
     * Posts a DISCONNECTED status with reconnect set, without touching the socket, flags or queue.
     */
    void notifyReconnect() {
        handleDisconnect(true);
    }

    void close(boolean isAutoReconnect) {
        isConnected = false;
        isConnecting = false;
        // Every queued request is failed with ERR_UNKNOW before the socket goes away, so no caller
        // is left without a result.
        while (!events.isEmpty()) {
            handleFailure(ErrorInfo.ERR_UNKNOW, removeConnectEvent());
        }
        if (socketIo != null) {
            // Listeners are removed before socketIo.close(), so closing cannot call back into
            // onDisconnect and run close again; nulling socketIo makes the next doConnect build a
            // fresh socket.
            handleDisconnect(isAutoReconnect);
            removeSocketListener();
            socketIo.close();
            socketIo = null;
        }
    }

    private void doConnect(ConnectActionEvent connectActionEvent) {
        if (socketIo == null) {
            try {
                // Creation failure, such as a malformed URL, posts the failure at once and never
                // queues the request.
                socketIo = IO.socket(url, options);
                setSocketListener();
                LogUtil.d(TAG, "doConnect->socketio create url:" + url);
            } catch (Exception e) {
                connectActionEvent.onFailure(e.getMessage());
                post(connectActionEvent);
                return;
            }
        }
        // The request is queued before connect() so a callback that settles it finds it in events.
        addConnectEvent(connectActionEvent);
        socketIo.connect();
        LogUtil.d(TAG, "doConnect->socketio connect url:" + url);
    }


    /**
     * Registers the eleven listeners; removeSocketListener must take off the same event and
     * listener pairs.
     */
    private void setSocketListener() {
        if (socketIo != null) {
            LogUtil.d(TAG, "setSocketListener");
            socketIo.on(Socket.EVENT_CONNECT, onConnect);
            socketIo.on(Socket.EVENT_CONNECTING, onConnecting);
            socketIo.on(Socket.EVENT_CONNECT_ERROR, onConnectError);
            socketIo.on(Socket.EVENT_CONNECT_TIMEOUT, onConnectTimeout);
            socketIo.on(Socket.EVENT_RECONNECT, onReconnect);
            socketIo.on(Socket.EVENT_RECONNECT_FAILED, onReconnectFailed);
            socketIo.on(Socket.EVENT_MESSAGE, onMessage);
            socketIo.on(Socket.EVENT_DISCONNECT, onDisconnect);
            socketIo.on(Constants.SOCKET_EVENT, onEvent);
            socketIo.on(Socket.EVENT_PING, onPing);
            socketIo.on(Socket.EVENT_PONG, onPong);
        }
    }

    private void removeSocketListener() {
        if (socketIo != null) {
            LogUtil.d(TAG, "removeSocketListener");
            // Mirrors setSocketListener pair for pair; a listener added there but not removed here
            // stays on the socket until it is closed.
            socketIo.off(Socket.EVENT_CONNECT, onConnect);
            socketIo.off(Socket.EVENT_CONNECTING, onConnecting);
            socketIo.off(Socket.EVENT_CONNECT_ERROR, onConnectError);
            socketIo.off(Socket.EVENT_CONNECT_TIMEOUT, onConnectTimeout);
            socketIo.off(Socket.EVENT_RECONNECT, onReconnect);
            socketIo.off(Socket.EVENT_RECONNECT_FAILED, onReconnectFailed);
            socketIo.off(Socket.EVENT_MESSAGE, onMessage);
            socketIo.off(Socket.EVENT_DISCONNECT, onDisconnect);
            socketIo.off(Constants.SOCKET_EVENT, onEvent);
            socketIo.off(Socket.EVENT_PING, onPing);
            socketIo.off(Socket.EVENT_PONG, onPong);
        }
    }


    private void handleSuccess(ConnectActionEvent connectActionEvent) {
        if (connectActionEvent != null) {
            connectActionEvent.onSuccess();
            post(connectActionEvent);
        }
    }

    private void handleFailure(String msg, ConnectActionEvent connectActionEvent) {
        if (connectActionEvent != null) {
            connectActionEvent.onFailure(msg);
            post(connectActionEvent);
        }
    }

    private void handleConnected() {
        // Without a prior connecting callback nothing is posted and the request stays queued, and
        // clearing the flag first stops a second connect callback from settling another request.
        if (isConnecting) {
            isConnecting = false;
            //socket连接成功，发送Socket连接状态
            ConnectStatusEvent connectStatusEvent = new ConnectStatusEvent();
            connectStatusEvent.setStatus(Constants.STATUS_CONNECTED);
            post(connectStatusEvent);
            handleSuccess(removeConnectEvent());
        }
    }

    private void handleMessage(Object... args) {
        if (args != null && args.length > 0) {
            // Only the first argument is used; its text becomes the message and empty text is not
            // posted.
            String s = args[0].toString();
            LogUtil.d(TAG, "handleMessage:" + s);
            if (!TextUtils.isEmpty(s)) {
                post(new MessageEvent(s));
            }
        }
    }

    private void handleDisconnect(boolean isAutoReconnect) {
        ConnectStatusEvent statusEvent = new ConnectStatusEvent();
        statusEvent.setStatus(Constants.STATUS_DISCONNECTED);
        statusEvent.setReconnect(isAutoReconnect);
        post(statusEvent);
    }

    private Object getObjectFromArgs(Object... args) {
        if (args != null && args.length > 0) {
            return args[0];
        }
        return null;
    }

    /**
     * For example, args of "xhr poll error" return that text, while no args or an empty first
     * string return err.
     */
    private String getMsgFromArgs(String err, Object... args) {
        String msg = err;
        if (args != null && args.length > 0) {
            msg = args[0].toString();
        }
        if (!TextUtils.isEmpty(msg)) {
            return msg;
        }
        return err;
    }

    private void addConnectEvent(ConnectActionEvent event) {
        events.addLast(event);
    }

    private ConnectActionEvent removeConnectEvent() {
        // Returns null on an empty queue; handleSuccess and handleFailure skip null, so surplus
        // callbacks post nothing.
        LogUtil.d(TAG, "removeConnectEvent:" + events.size());
        if (!events.isEmpty()) {
            return events.removeFirst();
        }
        return null;
    }

    private void post(Object o) {
        // All output leaves through here; nothing is posted when RxBus.get() gave null.
        if (mBus != null) {
            mBus.post(o);
        }
    }
}
