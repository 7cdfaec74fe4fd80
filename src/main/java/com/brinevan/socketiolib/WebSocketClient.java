/*
 * Singleton front end that starts and binds the socket service, forwards connect and send requests
 * to it, and relays results back to callers. Each connect call stores its ActionListener under a
 * numeric action token. The token travels with the connect request to the service, and
 * ConnectActionEvent posts on RxBus that carry it are matched back to that listener, which is then
 * removed. Connects made before the service is bound are queued and drained when binding
 * completes; later ones run on a cached thread pool. Message and status events from RxBus are
 * fanned out to registered EventsListeners, and onDestroy clears listeners, subscriptions and the
 * binding.
 */
package com.brinevan.socketiolib;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.brinevan.socketiolib.callback.ActionListener;
import com.brinevan.socketiolib.callback.EventsListener;
import com.brinevan.socketiolib.log.LogUtil;
import com.brinevan.socketiolib.model.BaseModel;
import com.brinevan.socketiolib.model.SocketModel;
import com.brinevan.socketiolib.rxbus.RxBus;
import com.brinevan.socketiolib.rxbus.event.ConnectActionEvent;
import com.brinevan.socketiolib.rxbus.event.ConnectStatusEvent;
import com.brinevan.socketiolib.rxbus.event.MessageEvent;
import com.google.gson.Gson;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class WebSocketClient {
    private static final String TAG = WebSocketClient.class.getName();
    /**
     * Runs connect requests off the calling thread once the service is bound; threads are created
     * on demand and reused.
     */
    private static final ExecutorService pool = Executors.newCachedThreadPool();

    @SuppressLint("StaticFieldLeak")
    private static volatile WebSocketClient webSocketClient;
    private final MyServiceConnection mServiceConnection = new MyServiceConnection();
    @SuppressLint("StaticFieldLeak")
    private Application mContext;
    private WebSocketService webSocketService;
    private SocketConnection socketConnection;
    private CompositeDisposable compositeDisposable;
    /**
     * Set when bindService reports success or the binding callback arrives; onDestroy unbinds only
     * while this is true.
     */
    private volatile boolean bindedService = false;
    private String baseUrl = null;
    /**
     * The URL and, below, connectToken are passed to doConnect through fields rather than
     * arguments; both are set under connectLock right before each call.
     */
    private String serverUrl = null;
    /**
     * Maps numeric action tokens to the listener of a pending connect; entries are removed when a
     * result arrives or the connect fails locally.
     */
    private SparseArray<ActionListener> tokenMap = new SparseArray();
    /**
     * Next token to hand out; incremented on each storeListener call under the instance lock.
     */
    private int tokenNumber = 0;
    private String connectToken = null;
    private final Object connectLock = new Object();
    /**
     * Connect requests made before the service is bound, each held as {url, actionToken}; drained
     * in order by onServiceConnected and cleared by onDestroy.
     */
    private final ArrayList<String[]> pendingConnects = new ArrayList<String[]>();
    private ArrayList<EventsListener> eventsListeners = new ArrayList();
    /**
     * Whether the three RxBus subscriptions are active; checked before subscribing so repeated
     * connects do not subscribe again.
     */
    private volatile boolean registerRxBus;

    /**
     * The first call's Application is kept for the singleton's lifetime; later arguments are
     * ignored until disconnect resets the instance.
     */
    public static WebSocketClient getInstance(Application context) {
        if (webSocketClient == null) {
            synchronized (WebSocketClient.class) {
                if (webSocketClient == null) {
                    webSocketClient = new WebSocketClient(context);
                }
            }
        }
        return webSocketClient;
    }

    /**
     *
     * @param context application
     */
    private WebSocketClient(Application context) {
        this.mContext = context;
        compositeDisposable = new CompositeDisposable();
        LogUtil.init("SIOLIB-", true);
    }

    /**
     * 连接socket服务器
     *
     * @param token    连接token
     * @param listener
     */
    public void connect(String token, ActionListener listener) {
        // The token is appended as a query parameter: a base of B and a token of abc give
        // B?token=abc.
        final String url = getBaseUrl() + "?token=" + token;

        LogUtil.e("SockeStatus_connect","serverUrl:"+getBaseUrl());

        // The listener is registered before any step can fail, so every failure branch below can
        // find it by this action token. The action token is separate from the connection token put
        // in the URL.
        final String actionToken = storeListener(listener);
        // No bound service yet: start it so it outlives the binding, queue the request, then bind;
        // the queued connect runs when onServiceConnected fires.
        if (null == webSocketService) {
            Intent intent = new Intent();
            intent.setClassName(mContext, WebSocketService.class.getName());
            ComponentName result = mContext.startService(intent);
            // startService returns null when the service cannot be found. The listener is told at
            // once, but the request is still queued and bindService is still attempted.
            if (null == result && null != listener) {
                listener.onFailure("service is null");
            }
            synchronized (connectLock) {
                pendingConnects.add(new String[]{url, actionToken});
            }
            bindedService = mContext.bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
            if (!registerRxBus) {
                registerRxBus();
            }
        } else {
            // Service already bound: connect on a pool thread, with connectLock serializing this
            // against other connects and against the drain in onServiceConnected.
            pool.execute(new Runnable() {
                @Override
                public void run() {
                    synchronized (connectLock) {
                        serverUrl = url;
                        connectToken = actionToken;
                        doConnect();
                    }
                    if (!registerRxBus) {
                        registerRxBus();
                    }
                }
            });
        }
    }

    /**
     * 监测是否连接状态
     *
     * @return boolean
     */
    public boolean isConnected() {
        if (webSocketService != null) {
            return webSocketService.isConnected();
        }
        return false;
    }

    /**
     * 发送数据
     *
     * @param message message
     * @param listener  listener
     */
    public void sent(String message, ActionListener listener) {
        // Success is reported as soon as the service call returns without throwing. Any exception,
        // such as when no service is bound or it holds no connection, goes to onFailure with its
        // message.
        try {
            webSocketService.sent(message);
            if (null != listener) {
                listener.onSuccess();
            }
        } catch (Exception exception) {
            if (null != listener) {
                listener.onFailure(exception.getMessage());
            }
        }
    }

    /**
     * 断开连接
     */
    public void disconnect() {
        // Does nothing until a service has been bound. Otherwise it closes the connection, tears
        // down this client and drops the singleton, so callers must call getInstance again
        // afterwards.
        if (webSocketService != null) {
            webSocketService.close();
            onDestroy();
            webSocketClient = null;
        }
    }

    /**
     * 注册回调监听
     *
     * @param listener  EventsListener
     */
    public void registerListener(EventsListener listener) {
        synchronized (eventsListeners) {
            // Duplicates are ignored, so a listener registered twice is notified only once.
            if (!eventsListeners.contains(listener)) {
                eventsListeners.add(listener);
            }
        }
    }

    /**
     * 解除回调监听
     *
     * @param listener  EventsListener
     */
    public void unregisterListener(EventsListener listener) {
        synchronized (eventsListeners) {
            eventsListeners.remove(listener);
        }
    }


    /**
     * Overrides the host returned by getBaseUrl; an empty or null value restores the default.
     * Takes effect on the next connect.
     */
    public void setBaseUrl(String url) {
        this.baseUrl = url;
    }

    /**
     *  释放WebSocketClient 对象,或者 移除对象中的各个对象
     */
    public void onDestroy() {
        // The flag is reset with the subscriptions, so a later connect subscribes again. Unbinding
        // is skipped unless a bind has been made, and an IllegalArgumentException from
        // unbinding is only logged.
        synchronized (eventsListeners) {
            eventsListeners.clear();
        }
        if (registerRxBus) {
            synchronized (this) {
                compositeDisposable.clear();
                registerRxBus = false;
            }
        }
        if (null != mContext && bindedService) {
            try {
                mContext.unbindService(mServiceConnection);
                bindedService = false;
                synchronized (connectLock) {
                    pendingConnects.clear();
                }
            } catch (IllegalArgumentException e) {
                LogUtil.d(TAG, e.getMessage());
            }
        }
    }

    private void registerRxBus() {
        // All three subscriptions go into compositeDisposable so onDestroy can cancel them
        // together.
        compositeDisposable.add(RxBus.get().toObservable(ConnectActionEvent.class)
                .subscribe(new Consumer<ConnectActionEvent>() {
                    @Override
                    public void accept(ConnectActionEvent event) {
                        connectAction(event);
                    }
                }));
        compositeDisposable.add(RxBus.get().toObservable(MessageEvent.class)
                .subscribe(new Consumer<MessageEvent>() {
                    @Override
                    public void accept(MessageEvent event) {
                        messageAction(event);
                    }
                }));
        compositeDisposable.add(RxBus.get().toObservable(ConnectStatusEvent.class)
                .subscribe(new Consumer<ConnectStatusEvent>() {
                    @Override
                    public void accept(ConnectStatusEvent event) {
                        connectStatusAction(event);
                    }
                }));
        registerRxBus = true;
    }

    private void connectAction(ConnectActionEvent event) {
        // The listener is removed whether or not it is found, so each action token gets at most
        // one result. Status 1 means success; any other value is a failure carrying the event's
        // error message.
        ActionListener actionListener = removeListener(event.getToken());
        if (null != actionListener) {
            if (event.getStatus() == 1) {
                actionListener.onSuccess();
            } else {
                actionListener.onFailure(event.getErrorMsg());
            }
        }
    }

    private void messageAction(MessageEvent event) {
        Log.e("ActionSocke_","" +event.getText());
        // The raw text is parsed as a BaseModel envelope to extract its data. Parse errors are
        // only logged, and listeners then receive the text with a null model.
        if (null != event.getText()) {
            Gson gson = new Gson();
            SocketModel model = null;
            try {
                BaseModel data = gson.fromJson (event.getText(), BaseModel.class);
                if (data!=null) {
                     model = data.getData();
                    LogUtil.d("Keyvalue",model.getKey()+"====value:  "+model.getValue());
                }
            } catch (Exception e) {
                LogUtil.d(TAG, e.getMessage());
            }
                // Iterates over a copy, so a listener may unregister itself during its callback
                // without causing a concurrent modification error.
                for (EventsListener listener : copyListeners()) {
                    listener.message(event.getText(),model);
                }
        }

    }

    private void connectStatusAction(ConnectStatusEvent event) {
        int status = event.getStatus();
        for (EventsListener listener : copyListeners()) {
            // Status codes: 1 is connected, 2 is connecting and 3 is disconnected with the
            // reconnect flag; any other value notifies no listener.
            switch (status) {
                case 1:
                    listener.connected();
                    break;
                case 2:
                    listener.connecting();
                    break;
                case 3:
                    listener.disconnected(event.isReconnect());
                    break;
            }
        }
    }

    /**
     * Callers hold connectLock and set serverUrl and connectToken first. A null URL or an
     * exception from the service fails the listener and drops its token. On success the token
     * stays until the matching ConnectActionEvent arrives.
     */
    private void doConnect() {
        ActionListener actionListener = getListener(connectToken);
        if (serverUrl == null) {
            if (actionListener != null) {
                actionListener.onFailure("url is null");

            }

            removeListener(connectToken);
            return;
        }
        // Fetching the connection makes the service create it, which its connect requires; without
        // this step the service would throw Connection is null.
        if (null == socketConnection) {
            socketConnection = webSocketService.getConnection();
        }
        try {
            webSocketService.connect(serverUrl, connectToken);
        } catch (Exception e) {
            if (actionListener != null) {
                actionListener.onFailure(e.getMessage());
            }
            removeListener(connectToken);
        }
    }

    private synchronized String storeListener(ActionListener listener) {
        tokenMap.put(tokenNumber, listener);
        // Post-increment returns the old value. With tokenNumber at 5, the listener is stored at
        // 5, "5" is returned and the counter becomes 6. A null listener is stored too, so lookups
        // for it return null.
        return Integer.toString(tokenNumber++);
    }

    private synchronized ActionListener getListener(String token) {
        // Expects a token produced by storeListener; a non-numeric string makes parseInt throw
        // NumberFormatException.
        return tokenMap.get(Integer.parseInt(token));
    }

    private synchronized ActionListener removeListener(String token) {
        // A null token yields null and removes nothing; an unknown numeric token also yields null.
        if (token != null) {
            int tokenNum = Integer.parseInt(token);
            ActionListener result = tokenMap.get(tokenNum);
            tokenMap.delete(tokenNum);
            return result;
        }
        return null;
    }


    /**
     * The snapshot is taken under the list's own monitor, the same one used by register,
     * unregister and onDestroy.
     */
    private ArrayList<EventsListener> copyListeners() {
        synchronized (eventsListeners) {
            return new ArrayList<EventsListener>(eventsListeners);
        }
    }

    private String getBaseUrl() {
        // A base URL set through setBaseUrl takes priority; otherwise the value is looked up under
        // the key socket, with a built-in fallback address.
        if (!TextUtils.isEmpty(baseUrl)) {
            return baseUrl;
        } else {
            return com.melrirex.base.Constant.Hosts.get("socket", "http://ws.socket-server.example:9001");
        }
    }

    /**
     * Receives the binding result and takes the service instance from its binder.
     */
    private final class MyServiceConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName className,
                                       IBinder service) {
            // The service is reachable only after binding, so connects requested before binding
            // are issued here on the main thread.
            webSocketService = ((WebSocketServiceBinder) service).getService();
            bindedService = true;
            synchronized (connectLock) {
                // Queued requests are connected in the order connect was called; each one
                // overwrites the shared serverUrl and connectToken.
                for (String[] pending : pendingConnects) {
                    serverUrl = pending[0];
                    connectToken = pending[1];
                    doConnect();
                }
                pendingConnects.clear();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            // Clearing the reference sends later connect calls back through the start, queue and
            // bind path; the bound flag is left unchanged.
            webSocketService = null;
        }
    }

}
