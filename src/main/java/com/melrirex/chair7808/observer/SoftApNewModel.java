/*
 * Drives device provisioning in three stages that share one instance and are started by the
 * caller. startScan lists nearby networks. connectSocket opens a socket to the device, sends the
 * chosen SSID and password, then reads back the device MAC. getSn repeats an online-status request
 * carrying that MAC until it returns a serial number. Each stage stores its listener, sets a busy
 * flag and posts a timeout to mHandler. The success helpers clear the flag and cancel the timeout
 * before calling the listener. setWifiScanResult and setWifiPassword must be called before
 * connectSocket, and onDestroy releases the socket, pending messages and receivers.
 */
package com.melrirex.chair7808.observer;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.brinevan.softaplib.BioClient;
import com.brinevan.softaplib.IConnectListener;
import com.brinevan.softaplib.wifi.WiFiManager;
import com.melrirex.base.callback.GetOnlineCallback;
import com.melrirex.base.network.BaseResponse;
import com.melrirex.base.network.bean.BeanOnline;
import com.melrirex.chair7808.cache.GlobalCache;
import com.melrirex.chair7808.manager.DataManager;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class SoftApNewModel {
    public static final int ACTION_SUCCESS = 0;
    public static final int CONNECT_SOCKET_TIMEOUT = 4;
    public static final int ERROR_SOCKET_FAILED = 8;
    public static final int ERROR_SOCKET_NULL = 7;
    public static final int ERROR_SSID_NULL = 10;
    public static final int ERROR_SSID_WRONG = 9;
    public static final int ERROR_WIFI_DISABLED = 6;
    /**
     * Times are in milliseconds: with a 2 s retry gap inside the 60 s serial window, at most about
     * 30 online requests are made before READ_SN_TIMEOUT.
     */
    private static final int HTTP_RETRY_INTERVAL = 2000;
    public static final int READ_SN_TIMEOUT = 3;
    public static final int SCAN_AP_TIMEOUT = 5;
    private static final int SCAN_TIMEOUT_TIME = 10000;
    private static final int SN_TIMEOUT_TIME = 60000;
    private static final int SOCKET_TIMEOUT_TIME = 10000;
    private static final String TAG = "TEST";
    /**
     * A new client is built by each connect attempt; closeSocket drops it once the MAC arrives,
     * and onDestroy drops it too.
     */
    private BioClient bioClient;
    /**
     * Connection success and failure act only while isConnectingSocket is set, so they are ignored
     * once the attempt has ended; every incoming message is parsed.
     */
    private IConnectListener connectListener = new IConnectListener() {
        public void onConnectionSuccess() {
            if (SoftApNewModel.this.isConnectingSocket) {
                // Clearing the flag first means the network settings are sent once, and a later
                // connection failure no longer triggers reconnects.
                SoftApNewModel.this.isConnectingSocket = false;
                SoftApNewModel.this.setDeviceNetwork();
            }
        }

        public void onConnectionFailed() {
            Log.d(SoftApNewModel.TAG, "onConnectionFailed-> isConnectingSocket:" + SoftApNewModel.this.isConnectingSocket + " isReadingSn:" + SoftApNewModel.this.isReadingSn);
            if (SoftApNewModel.this.isConnectingSocket) {
                // Counts down from the value set in connectSocket: starting at 5, five reconnects
                // are tried and the sixth failure reports ERROR_SOCKET_FAILED, unless the 10 s
                // timeout ends the attempt first.
                if (SoftApNewModel.this.socketRetryCount > 0) {
                    SoftApNewModel.this.socketRetryCount--;
                    SoftApNewModel.this.reconnectSocket();
                    return;
                }
                SoftApNewModel.this.mHandler.removeMessages(CONNECT_SOCKET_TIMEOUT);
                SoftApNewModel.this.onSocketFailure(ERROR_SOCKET_FAILED);
            }
        }

        public void onMessage(byte[] bytes) {
            SoftApNewModel.this.parseMessage(bytes);
        }
    };
    private Context mContext;
    /**
     * Success requires a response, its data and a non-null serial; anything else goes through the
     * same retry path as a failed request. On success the serial is stored in GlobalCache, and
     * SoftApSucceedObserver listeners are told before this model's own ReadSnListener.
     */
    private GetOnlineCallback getOnlineCallback = new GetOnlineCallback() {
        public void onGetOnlineSuccess(BaseResponse<BeanOnline> baseResponse) {
            if (baseResponse != null && baseResponse.getData() != null && baseResponse.getData().getSn() != null) {
                GlobalCache.INSTANCE.setMSn(baseResponse.getData().getSn());
                Log.d(SoftApNewModel.TAG, "onGetOnlineSuccess:" + baseResponse.getData().getSn());
                GlobalCache.INSTANCE.setConnectSocket(false);
                SoftApSucceedObserver.getInst().noticeSoftApOk();
                SoftApNewModel.this.onReadSnSuccess();
                return;
            }
            Log.d(SoftApNewModel.TAG, "onGetOnlineFailure null data");
            SoftApNewModel.this.retryOnline();
        }

        public void onGetOnlineFailure() {
            Log.d(SoftApNewModel.TAG, "onGetOnlineFailure");
            SoftApNewModel.this.retryOnline();
        }
    };
    /**
     * Uppercase 12-character hex MAC, null until parseMessage decodes a MAC reply; getOnline sends
     * whatever it holds.
     */
    private String deviceMac = null;
    private boolean isConnectingSocket = false;
    private boolean isReadingSn = false;
    private boolean isScanning = false;
    /**
     * A Handler created without a Looper binds to the creating thread's Looper, so the model must
     * be constructed on a thread that has one; all three timeouts run there.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        public boolean handleMessage(Message message) {
            int what = message.what;
            // A message's what value equals the error code it reports.
            if (what != READ_SN_TIMEOUT) {
                if (what != CONNECT_SOCKET_TIMEOUT) {
                    if (what == SCAN_AP_TIMEOUT) {
                        SoftApNewModel.this.onScanFailure(SCAN_AP_TIMEOUT);
                    }
                } else {
                    SoftApNewModel.this.onSocketFailure(CONNECT_SOCKET_TIMEOUT);
                }
            } else {
                SoftApNewModel.this.onReadSnFailure(READ_SN_TIMEOUT);
            }
            return false;
        }
    });
    private String psw = null;
    private ReadSnListener readSnListener;
    private int socketRetryCount = 5;
    private SocketListener socketListener;
    private ScanApListener scanApListener;
    private List<ScanResult> wifiResults = new ArrayList();
    /**
     * Target network chosen by the caller; its SSID is sent to the device, and connectSocket
     * refuses to start while it is null.
     */
    private ScanResult wifi = null;
    public interface ScanApListener {
        void onFailure(int i);

        void onSuccess();
    }

    public interface SocketListener {
        void onFailure(int i);

        void onSuccess();
    }

    public interface ReadSnListener {
        void onFailure(int i);

        void onSuccess();
    }

    /**
     * Scan results from WiFiManager are used only while a startScan scan is pending; results
     * arriving at any other time are dropped.
     */
    public SoftApNewModel(Context context) {
        this.mContext = context;
        WiFiManager.getInstance(this.mContext).registerBroadcastReceivers(this.mContext);
        WiFiManager.getInstance(this.mContext).setOnWifiScanResultsListener(new WiFiManager.OnWifiScanResultsListener() {
            public void onScanResults(List<ScanResult> list) {
                if (SoftApNewModel.this.isScanning) {
                    SoftApNewModel.this.handleScanResults(list);
                    SoftApNewModel.this.onScanSuccess();
                }
            }
        });
    }

    /**
     * Removing every pending message means no timeout can reach a listener after this; the socket
     * is disconnected and the receivers registered in the constructor are unregistered.
     */
    public void onDestroy() {
        if (this.getOnlineCallback != null) {
            this.getOnlineCallback = null;
        }
        if (this.connectListener != null) {
            this.connectListener = null;
        }
        Handler handler = this.mHandler;
        if (handler != null) {
            handler.removeCallbacksAndMessages((Object) null);
        }
        BioClient client = this.bioClient;
        if (client != null) {
            client.disconnect();
            this.bioClient = null;
        }
        WiFiManager.getInstance(this.mContext).onDestory(this.mContext);
    }

    /**
     * A call during a running scan only swaps the listener and starts no second scan or timeout.
     * The scan ends on the first results callback or after 10 s with SCAN_AP_TIMEOUT.
     */
    public void startScan(ScanApListener listener) {
        this.scanApListener = listener;
        if (isWifiDisabled()) {
            onScanFailure(ERROR_WIFI_DISABLED);
        } else if (!this.isScanning) {
            this.isScanning = true;
            WiFiManager.getInstance(this.mContext).startScan();
            this.mHandler.sendEmptyMessageDelayed(SCAN_AP_TIMEOUT, SCAN_TIMEOUT_TIME);
        }
    }

    /**
     * Returns the internal list itself, which the next non-empty scan clears and refills.
     */
    public List<ScanResult> getWifiResults() {
        return this.wifiResults;
    }

    public void setWifiScanResult(ScanResult scanResult) {
        this.wifi = scanResult;
    }

    public void setWifiPassword(String password) {
        this.psw = password;
    }

    public void connectSocket(SocketListener listener) {
        this.socketListener = listener;
        if (isWifiDisabled()) {
            onSocketFailure(ERROR_WIFI_DISABLED);
            return;
        }
        String ssid = null;
        if (WiFiManager.getInstance(this.mContext).getConnectionInfo() != null) {
            ssid = WiFiManager.getInstance(this.mContext).getConnectionInfo().getSSID();
        }
        // The phone must already be on an SSID containing "OGA". That check runs before the
        // target-network check, so ERROR_SSID_WRONG is reported ahead of ERROR_SSID_NULL.
        if (ssid == null || !ssid.contains("OGA")) {
            onSocketFailure(ERROR_SSID_WRONG);
        } else if (this.wifi == null) {
            onSocketFailure(ERROR_SSID_NULL);
        } else {
            connectSocket();
        }
    }

    /**
     * deviceMac is sent as the identifier, so it holds the MAC only after connectSocket has
     * succeeded.
     */
    public void getSn(ReadSnListener listener) {
        this.readSnListener = listener;
        if (isWifiDisabled()) {
            onReadSnFailure(ERROR_WIFI_DISABLED);
            return;
        }
        // The flag enables retries. The 60 s timeout reports READ_SN_TIMEOUT and clears the flag,
        // which ends the retry chain.
        this.isReadingSn = true;
        getOnline();
        this.mHandler.sendEmptyMessageDelayed(READ_SN_TIMEOUT, SN_TIMEOUT_TIME);
    }

    private boolean isWifiDisabled() {
        return !WiFiManager.getInstance(this.mContext).isWifiEnabled();
    }

    // Keeps every network except the chair's own access points
    private void handleScanResults(List<ScanResult> list) {
        // A null or empty list keeps the previous results instead of clearing them. Example: an
        // SSID containing OGA with exactly 10 characters is dropped, while an 8-character one
        // containing OGA is kept.
        if (list != null && list.size() > 0) {
            this.wifiResults.clear();
            for (ScanResult next : list) {
                Log.d(TAG, "handleScanResults:" + next.SSID);
                if (!next.SSID.contains("OGA") || next.SSID.length() != 10) {
                    this.wifiResults.add(next);
                }
            }
        }
    }

    private void connectSocket() {
        // newSocket builds a client only when none exists, so closing first guarantees a fresh one
        // for each attempt.
        closeSocket();
        newSocket();
        Log.d(TAG, "connectSocket->isConnectingSocket:" + this.isConnectingSocket);
        BioClient client = this.bioClient;
        // An attempt already flagged as running is refused and reported as ERROR_SOCKET_NULL.
        if (client == null || this.isConnectingSocket) {
            this.mHandler.removeMessages(CONNECT_SOCKET_TIMEOUT);
            onSocketFailure(ERROR_SOCKET_NULL);
        } else {
            Log.d(TAG, "connectSocket->isConnectingSocket:start");
            this.isConnectingSocket = true;
            client.connect();
            this.socketRetryCount = 5;
            // Only onSocketSuccess cancels this message before it fires, so the 10 s covers the
            // whole exchange up to the MAC reply.
            this.mHandler.sendEmptyMessageDelayed(CONNECT_SOCKET_TIMEOUT, SOCKET_TIMEOUT_TIME);
        }
    }

    /**
     * Reuses the current client and posts no new timeout, so retries stay inside the original 10 s
     * window.
     */
    private void reconnectSocket() {
        if (this.bioClient != null) {
            Log.d(TAG, "reconnectSocket->start");
            this.bioClient.reconnect();
            return;
        }
        Log.d(TAG, "reconnectSocket->end");
        this.mHandler.removeMessages(CONNECT_SOCKET_TIMEOUT);
        onSocketFailure(ERROR_SOCKET_NULL);
    }

    private void newSocket() {
        if (this.bioClient == null) {
            BioClient client = new BioClient(this.connectListener);
            this.bioClient = client;
            // Address and port are read from Hosts by key, each with a fallback value; the port
            // string must parse as an int, or parseInt throws NumberFormatException.
            client.setConnectAddress(com.melrirex.base.Constant.Hosts.get("ap.ip", "10.10.100.1"), Integer.parseInt(com.melrirex.base.Constant.Hosts.get("ap.port", "5000")));
            Log.d(TAG, "connectSocket->new Socket");
        }
    }

    private void closeSocket() {
        if (this.bioClient != null) {
            this.bioClient.disconnect();
            this.bioClient = null;
            Log.d(TAG, "bioClient is null");
        }
    }

    // Backslash, comma and dollar are escaped because they delimit the AT command
    private void setDeviceNetwork() {
        if (this.bioClient != null) {
            // Backslashes are escaped first so the ones added before commas and dollars are not
            // doubled. Example: SSID a,b and password p$ give AT+SETWLAN=a\,b,p\$ followed by the
            // closing $.
            this.bioClient.sendMsg("AT+SETWLAN=" + this.wifi.SSID.replace("\\", "\\\\").replace(",", "\\,").replace("$", "\\$") + "," + this.psw.replace("\\", "\\\\").replace(",", "\\,").replace("$", "\\$") + "$");
            return;
        }
        this.mHandler.removeMessages(CONNECT_SOCKET_TIMEOUT);
        onSocketFailure(ERROR_SOCKET_NULL);
    }

    private void getDeviceMac() {
        if (this.bioClient != null) {
            this.bioClient.sendMsg("AT+GETMAC");
            return;
        }
        this.mHandler.removeMessages(CONNECT_SOCKET_TIMEOUT);
        onSocketFailure(ERROR_SOCKET_NULL);
    }

    // "OK" acknowledges the network settings; a 6-byte reply is the device MAC
    private void parseMessage(byte[] bytes) {
        String message = new String(bytes);
        Log.d(TAG, "parseMessage:" + message);
        // The text check comes first, so any reply containing OK is taken as the acknowledgement
        // and answered with AT+GETMAC.
        if (message.contains("OK")) {
            getDeviceMac();
            return;
        }
        String hex = bytesToHexString(bytes);
        // Six bytes give 12 hex characters; other replies without OK are ignored, and closing the
        // socket here ends the device exchange.
        if (hex != null && hex.length() == 12) {
            Log.d(TAG, "parseMessage->mac:" + hex);
            this.deviceMac = hex.toUpperCase();
            closeSocket();
            onSocketSuccess();
        }
    }

    private void getOnline() {
        DataManager.getDataManager().getOnline(this.mContext, this.deviceMac, 1, this.getOnlineCallback);
        DataManager.getDataManager().getOnline(mContext, deviceMac, 1, new GetOnlineCallback() {
            @Override
            public void onGetOnlineSuccess(BaseResponse<BeanOnline> BeanOnline) {

            }

            @Override
            public void onGetOnlineFailure() {

            }
        });
    }

    /**
     * Schedules one more request 2 s later, delivered on an io thread. isReadingSn is checked now
     * and again when the timer fires, so a success or timeout in between stops the chain.
     */
    private void retryOnline() {
        Log.e("retryOnline", "" + this.isReadingSn);
        if (this.isReadingSn) {
            Observable.timer(HTTP_RETRY_INTERVAL, TimeUnit.MILLISECONDS).observeOn(Schedulers.io()).subscribe(new Observer<Long>() {
                Disposable d;

                public void onSubscribe(Disposable disposable) {
                    this.d = disposable;
                }

                public void onNext(Long l) {
                    if (SoftApNewModel.this.isReadingSn) {
                        SoftApNewModel.this.getOnline();
                    }
                    this.d.dispose();
                }

                public void onError(Throwable th) {
                    this.d.dispose();
                }

                public void onComplete() {
                    this.d.dispose();
                }
            });
        }
    }

    /**
     * Each byte is masked to 0–255 and written as two lowercase hex digits. Example: 0x0A gives a,
     * padded to 0a, and -1 as a signed byte becomes 255, giving ff. Null or empty input returns
     * null.
     */
    private String bytesToHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        if (bytes == null || bytes.length <= 0) {
            return null;
        }
        for (byte b : bytes) {
            String hexString = Integer.toHexString(b & 255);
            if (hexString.length() < 2) {
                sb.append(0);
            }
            sb.append(hexString);
        }
        return sb.toString();
    }

    /**
     * Success helpers clear the stage flag and cancel its timeout before calling the listener.
     * Failure helpers only clear the flag; callers remove any timeout that may still be queued.
     */
    private void onScanSuccess() {
        this.isScanning = false;
        this.mHandler.removeMessages(SCAN_AP_TIMEOUT);
        ScanApListener listener = this.scanApListener;
        if (listener != null) {
            listener.onSuccess();
        }
    }

    private void onScanFailure(int i) {
        this.isScanning = false;
        ScanApListener listener = this.scanApListener;
        if (listener != null) {
            listener.onFailure(i);
        }
    }

    private void onSocketSuccess() {
        this.isConnectingSocket = false;
        this.mHandler.removeMessages(CONNECT_SOCKET_TIMEOUT);
        SocketListener listener = this.socketListener;
        if (listener != null) {
            listener.onSuccess();
        }
    }

    private void onSocketFailure(int i) {
        this.isConnectingSocket = false;
        SocketListener listener = this.socketListener;
        if (listener != null) {
            listener.onFailure(i);
        }
    }

    private void onReadSnSuccess() {
        this.isReadingSn = false;
        this.mHandler.removeMessages(READ_SN_TIMEOUT);
        ReadSnListener listener = this.readSnListener;
        if (listener != null) {
            listener.onSuccess();
        }
    }

    private void onReadSnFailure(int i) {
        this.isReadingSn = false;
        ReadSnListener listener = this.readSnListener;
        if (listener != null) {
            listener.onFailure(i);
        }
    }
}
