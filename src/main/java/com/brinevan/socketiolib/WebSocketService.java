/*
 * Android service that owns a single SocketConnection and keeps it running independently of any
 * client binding. The client reaches it through the binder returned by onBind. It must call
 * getConnection before connect, because connect, like sent, throws when no connection exists.
 * onStartCommand registers a connectivity receiver that asks the connection to reconnect when the
 * network is available and closes it when the network is lost; onDestroy closes the connection and
 * unregisters that receiver. START_STICKY asks the system to restart the service after it is
 * killed.
 */
package com.brinevan.socketiolib;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.os.PowerManager;

import com.brinevan.socketiolib.log.LogUtil;

public class WebSocketService extends Service {
    private static final String TAG = WebSocketService.class.getName();
    private WebSocketServiceBinder webSocketServiceBinder;
    private SocketConnection connection;
    private NetworkConnectionIntentReceiver networkConnectionMonitor;

    /**
     * Creates the connection lazily on the first call and returns the same instance afterwards.
     */
    SocketConnection getConnection() {
        if (connection == null) {
            connection = new SocketConnection();
        }
        return connection;
    }

    void connect(String serverUrl, String connectToken) {
        if (connection == null) {
            throw new IllegalArgumentException("Connection is null");
        }
        connection.connect(serverUrl, connectToken);
    }

    boolean isConnected() {
        if (connection != null) {
            return connection.isConnected();
        }
        return false;
    }

    void sent(String message) {
        if (connection == null) {
            throw new IllegalArgumentException("Connection is null");
        }
        connection.sent(message);
    }

    /**
     * The connection object is kept after closing, so a later connect reuses it.
     */
    void close() {
        if (connection != null) {
            connection.close(false);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Created here because onBind returns it; it hands this service instance to the binding
        // client.
        webSocketServiceBinder = new WebSocketServiceBinder(this);
    }

    @Override
    public void onDestroy() {
        //尝试关闭Socket连接
        if (null != connection) {
            connection.close(false);
        }
        //释放服务
        if (webSocketServiceBinder != null) {
            webSocketServiceBinder = null;
        }
        //注销监听广播
        unregisterBroadcastReceivers();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return webSocketServiceBinder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Runs on every start command, but the null check in registerBroadcastReceivers keeps it
        // to one receiver.
        registerBroadcastReceivers();
        return START_STICKY;
    }

    private void registerBroadcastReceivers() {
        if (networkConnectionMonitor == null) {
            networkConnectionMonitor = new NetworkConnectionIntentReceiver();
            registerReceiver(networkConnectionMonitor, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    private void unregisterBroadcastReceivers() {
        if (networkConnectionMonitor != null) {
            unregisterReceiver(networkConnectionMonitor);
            networkConnectionMonitor = null;
        }
    }

    /**
     * Reports online only when an active network exists and is both available and connected; a
     * missing ConnectivityManager counts as offline.
     */
    boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 监测网络状态广播
     */
    private class NetworkConnectionIntentReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            // we protect against the phone switching off
            // by requesting a wake lock - we request the minimum possible wake
            // lock - just enough to keep the CPU running until we've finished
            PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
            if (null != pm) {
                // The wake lock times out after 10 seconds even if release is never reached;
                // otherwise it is released as soon as the reconnect or close call returns.
                PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, WebSocketService.class.getName());
                wl.acquire(10000);
                // Connectivity changes before the first getConnection call are ignored.
                if (null != connection) {
                    if (isOnline()) { // isOnline() check if network is available
                        LogUtil.d(TAG, "isOnline");
						connection.notifyReconnect();
                    } else {
                        LogUtil.d(TAG, "isOffline");
						connection.close(false);
                    }
                }
                wl.release();
            }
        }
    }
}
