/*
 * Drives a device setup flow in three stages: scanning nearby Wi-Fi networks, talking over a
 * socket to the device's own access point to hand it the home network credentials and read back
 * its MAC, and then polling an HTTP endpoint until the server returns a serial number for that
 * MAC. Each public stage method stores its listener, sets a busy flag and posts a timeout message
 * to the shared Handler. Success or failure clears the flag and notifies that listener. The stages
 * share state: connectSocket needs setWifiScanResult and setWifiPassword called first, and getSn
 * sends the deviceMac that the socket stage stored.
 */
package com.telbetia.project.observer;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.os.Handler;
import android.util.Log;

import com.brinevan.softaplib.BioClient;
import com.brinevan.softaplib.IConnectListener;
import com.brinevan.softaplib.wifi.WiFiManager;
import com.telbetia.project.manager.DataManager;
import com.telbetia.project.network.CommondManager;
import com.melrirex.base.callback.GetOnlineCallback;
import com.melrirex.base.network.BaseResponse;
import com.melrirex.base.network.bean.BeanOnline;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class SoftApNewModel {

    /**
     * Result codes passed to listeners' onFailure. The three timeout codes also serve as Handler
     * message ids, so they must stay distinct from each other.
     */
    public static final int ACTION_SUCCESS = 0;
    public static final int ERROR_WIFI_DISABLED = 6;
    public static final int READ_SN_TIMEOUT = 3;
    public static final int CONNECT_SOCKET_TIMEOUT = 4;
    public static final int SCAN_AP_TIMEOUT = 5;
    public static final int ERROR_SOCKET_NULL = 7;
    public static final int ERROR_SOCKET_FAILED = 8;
    public static final int ERROR_SSID_WRONG = 9;
    public static final int ERROR_SSID_NULL = 10;
    private static final String TAG = "TEST";
    /**
     * Delays in milliseconds. The timeouts are posted to mHandler, and the retry interval is used
     * by Observable.timer in retryOnline.
     */
    private static final int SN_TIMEOUT_TIME = 60 * 1000; // 60s
    private static final int SCAN_TIMEOUT_TIME = 10 * 1000; // 10s
    private static final int SOCKET_TIMEOUT_TIME = 10 * 1000; // 10s
    private static final int HTTP_RETRY_INTERVAL = 2 * 1000; // 2s
    private Context mContext;

    private ScanApListener scanApListener;
    private SocketListener socketListener;
    private ReadSnListener readSnListener;

    /**
     * Network the user picked and its password. setDeviceNetwork reads wifi.SSID and calls replace
     * on psw, so both must be set before the socket connects.
     */
    private ScanResult wifi = null;
    private String psw = null;
    /**
     * Twelve upper-case hex digits taken from the device's reply. It stays null until the socket
     * stage succeeds.
     */
    private String deviceMac = null;
    /**
     * Busy flags for the three stages. Callbacks check them, so results that arrive after a stage
     * has ended are ignored.
     */
    private boolean isScanning = false;
    private boolean isConnectingSocket = false;
    private boolean isReadingSn = false;
    /**
     * Reconnect attempts left. connectSocket resets it to 5 on each fresh connection.
     */
    private int socketRetryCount = 5;

    /**
     * getWifiResults returns this same list, which is cleared and refilled in place on each
     * non-empty scan.
     */
    private List<ScanResult> wifiResults = new ArrayList<>();

    private BioClient bioClient;
    private IConnectListener connectListener = new IConnectListener() {
        @Override
        public void onConnectionSuccess() {
            if (isConnectingSocket) {
                isConnectingSocket = false;
                setDeviceNetwork();
            }
        }

        @Override
        public void onConnectionFailed() {
            Log.d(TAG, "onConnectionFailed-> isConnectingSocket:" + isConnectingSocket + " isReadingSn:" + isReadingSn);
            // With the count at 5, the first five failures each trigger a reconnect and the sixth
            // reports ERROR_SOCKET_FAILED. The pending timeout is removed first, so failure is not
            // reported twice.
            if (isConnectingSocket) {
                if (socketRetryCount > 0) {
                    --socketRetryCount;
                    reconnectSocket();
                } else {
                    mHandler.removeMessages(CONNECT_SOCKET_TIMEOUT);
                    onSocketFailure(ERROR_SOCKET_FAILED);
                }
            }
        }

        @Override
        public void onMessage(byte[] data) {
            parseMessage(data);
        }
    };

    /**
     * A reply counts as success only if the response, its data and its sn are all non-null.
     * Anything else is retried after a delay.
     */
    private GetOnlineCallback getOnlineCallback = new GetOnlineCallback() {
        @Override
        public void onGetOnlineSuccess(BaseResponse<BeanOnline> response) {
            if (response != null && response.getData() != null && response.getData().getSn() != null) {
                DataManager.getInst().setmSn(response.getData().getSn());
                Log.d(TAG, "onGetOnlineSuccess:" + response.getData().getSn());
                DataManager.getInst().setConnectSocket(false);
                SoftApSucceedObserver.getInst().noticeSoftApOk();
                onReadSnSuccess();
            } else {
                Log.d(TAG, "onGetOnlineFailure null data");
                retryOnline();
            }
        }

        @Override
        public void onGetOnlineFailure() {
            Log.d(TAG, "onGetOnlineFailure");
            retryOnline();
        }
    };

    /**
     * The Handler uses the Looper of the thread that builds this model. Each timeout ends its
     * stage with the timeout id as the failure code.
     */
    private Handler mHandler = new Handler(msg -> {
        switch (msg.what) {
            case SCAN_AP_TIMEOUT:
                onScanFailure(SCAN_AP_TIMEOUT);
                break;

            case CONNECT_SOCKET_TIMEOUT:
                onSocketFailure(CONNECT_SOCKET_TIMEOUT);
                break;

            case READ_SN_TIMEOUT:
                onReadSnFailure(READ_SN_TIMEOUT);
                break;
        }
        return false;
    });

    /**
     * The scan listener acts only while isScanning is set, so scan broadcasts outside a startScan
     * call are ignored.
     */
    public SoftApNewModel(Context context) {
        mContext = context;

        WiFiManager.getInstance(mContext).registerBroadcastReceivers(mContext);
        WiFiManager.getInstance(mContext).setOnWifiScanResultsListener(results -> {
            if (isScanning) {
                handleScanResults(results);
                onScanSuccess();
            }
        });
    }

    /**
     * Removing every pending message keeps a timeout from firing a failure callback after
     * teardown.
     */
    public void onDestroy() {
        if (getOnlineCallback != null) {
            getOnlineCallback = null;
        }
        if (connectListener != null) {
            connectListener = null;
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (bioClient != null) {
            bioClient.disconnect();
            bioClient = null;
        }
        WiFiManager.getInstance(mContext).onDestory(mContext);
    }

    /**
     * A second call during a scan only replaces the listener; it does not start another scan or
     * post a second timeout.
     */
    public void startScan(ScanApListener scanApListener) {
        this.scanApListener = scanApListener;
        if (isWifiDisabled()) {
            onScanFailure(ERROR_WIFI_DISABLED);
            return;
        }
        if (!isScanning) {
            isScanning = true;
            WiFiManager.getInstance(mContext).startScan();
            mHandler.sendEmptyMessageDelayed(SCAN_AP_TIMEOUT, SCAN_TIMEOUT_TIME);
        }
    }

    public List<ScanResult> getWifiResults() {
        return wifiResults;
    }

    public void setWifiScanResult(ScanResult wifi) {
        this.wifi = wifi;
    }

    public void setWifiPassword(String psw) {
        this.psw = psw;
    }

    /**
     * Checks run in order: Wi-Fi is enabled, the phone is joined to a network whose SSID contains
     * "OGA", and a target network has been chosen.
     */
    public void connectSocket(SocketListener socketListener) {
        this.socketListener = socketListener;
        if (isWifiDisabled()) {
            onSocketFailure(ERROR_WIFI_DISABLED);
            return;
        }
        String ssid = null;
        if (WiFiManager.getInstance(mContext).getConnectionInfo() != null) {
            ssid = WiFiManager.getInstance(mContext).getConnectionInfo().getSSID();
        }

        if (ssid == null || !ssid.contains("OGA")) {
            onSocketFailure(ERROR_SSID_WRONG);
            return;
        }
        if (wifi == null) {
            onSocketFailure(ERROR_SSID_NULL);
            return;
        }
        connectSocket();
    }

    /**
     * The first request goes out at once. After that, retryOnline repeats it every 2 s until a
     * serial arrives or the 60 s timeout clears isReadingSn.
     */
    public void getSn(ReadSnListener readSnListener) {
        this.readSnListener = readSnListener;
        if (isWifiDisabled()) {
            onReadSnFailure(ERROR_WIFI_DISABLED);
            return;
        }
        isReadingSn = true;
        getOnline();
        mHandler.sendEmptyMessageDelayed(READ_SN_TIMEOUT, SN_TIMEOUT_TIME);
    }

    private boolean isWifiDisabled() {
        return !WiFiManager.getInstance(mContext).isWifiEnabled();
    }

    private void handleScanResults(List<ScanResult> results) {
        // A null or empty scan leaves the previous list as it was.
        if (results != null && results.size() > 0) {
            wifiResults.clear();
            for (ScanResult scanResult : results) {
                Log.d(TAG, "handleScanResults:" + scanResult.SSID);
                // skip the device's own access points
                if (scanResult.SSID.contains("OGA") && scanResult.SSID.length() == 10) {
                    continue;
                }
                wifiResults.add(scanResult);
            }
        }
    }

    /**
     * This always drops any old client and builds a new one. If a connection is already in
     * progress, it goes to the else branch, removes the timeout and reports ERROR_SOCKET_NULL.
     * After connect it resets the retry count and starts one 10 s timeout.
     */
    private void connectSocket() {
        closeSocket();
        newSocket();
        Log.d(TAG, "connectSocket->isConnectingSocket:" + isConnectingSocket);
        if (bioClient != null && !isConnectingSocket) {
            Log.d(TAG, "connectSocket->isConnectingSocket:start");
            isConnectingSocket = true;
            bioClient.connect();
            socketRetryCount = 5;
            mHandler.sendEmptyMessageDelayed(CONNECT_SOCKET_TIMEOUT, SOCKET_TIMEOUT_TIME);
        } else {
            mHandler.removeMessages(CONNECT_SOCKET_TIMEOUT);
            onSocketFailure(ERROR_SOCKET_NULL);
        }
    }

    /**
     * The client is reused, and the timeout posted by connectSocket keeps running, so all retries
     * share one 10 s window.
     */
    private void reconnectSocket() {
        if (bioClient != null) {
            Log.d(TAG, "reconnectSocket->start");
            bioClient.reconnect();
        } else {
            Log.d(TAG, "reconnectSocket->end");
            mHandler.removeMessages(CONNECT_SOCKET_TIMEOUT);
            onSocketFailure(ERROR_SOCKET_NULL);
        }
    }

    /**
     * Host and port come from Constant.Hosts, with fallbacks. Integer.parseInt throws
     * NumberFormatException if the port value is not numeric.
     */
    private void newSocket() {
        if (bioClient == null) {
            bioClient = new BioClient(connectListener);
            bioClient.setConnectAddress(com.melrirex.base.Constant.Hosts.get("ap.ip", "10.10.100.1"), Integer.parseInt(com.melrirex.base.Constant.Hosts.get("ap.port", "5000")));
            Log.d(TAG, "connectSocket->new Socket");
        }
    }

    private void closeSocket() {
        if (bioClient != null) {
            bioClient.disconnect();
            bioClient = null;
            Log.d(TAG, "bioClient is null");
        }
    }

    /**
     * Backslash is escaped first so the escapes added for comma and dollar are not doubled; comma
     * separates the fields and $ ends the command. Example: SSID a,b and password p$ give
     * AT+SETWLAN=a\,b,p\$$.
     */
    private void setDeviceNetwork() {
        if (bioClient != null) {

            String wifiHEX = wifi.SSID
                    .replace("\\", "\\\\")
                    .replace(",", "\\,")
                    .replace("$", "\\$");

            String passwordHEX = psw
                    .replace("\\", "\\\\")
                    .replace(",", "\\,")
                    .replace("$", "\\$");

            String command = "AT+SETWLAN=" + wifiHEX + "," + passwordHEX + "$";

            bioClient.sendMsg(command);
        } else {
            mHandler.removeMessages(CONNECT_SOCKET_TIMEOUT);
            onSocketFailure(ERROR_SOCKET_NULL);
        }
    }

    /**
     * This is sent when the device answers the SETWLAN command with a reply containing OK.
     */
    private void getDeviceMac() {
        if (bioClient != null) {
            bioClient.sendMsg("AT+GETMAC");
        } else {
            mHandler.removeMessages(CONNECT_SOCKET_TIMEOUT);
            onSocketFailure(ERROR_SOCKET_NULL);
        }
    }

    /**
     * The bytes are decoded with the platform default charset. A reply that does not contain OK is
     * read as a raw MAC only if it is exactly 6 bytes, giving 12 hex digits. Other replies are
     * ignored and left for the timeout to end the stage. The socket is closed before success is
     * reported.
     */
    private void parseMessage(byte[] data) {
        String value = new String(data);
        Log.d(TAG, "parseMessage:" + value);
        if (value.contains("OK")) {
            getDeviceMac();
        } else {
            String msg = bytesToHexString(data);
            if (msg != null && msg.length() == 12) {
                Log.d(TAG, "parseMessage->mac:" + msg);
                deviceMac = msg.toUpperCase();
                closeSocket();
                onSocketSuccess();
            }
        }

    }

    /**
     * deviceMac is sent as it is, which is null if getSn runs before the socket stage has
     * succeeded.
     */
    private void getOnline() {
        CommondManager.getInst().getOnline(mContext, deviceMac, 1, getOnlineCallback);
    }

    /**
     * Observable.timer emits once after 2 s. observeOn moves the emission to the io scheduler, so
     * the repeated getOnline runs off the Handler thread. The flag is checked again at emission
     * because the stage may have ended during the wait.
     */
    private void retryOnline() {
        Log.e("retryOnline",""+isReadingSn);
        if (!isReadingSn) {
            return;
        }
        Observable.timer(HTTP_RETRY_INTERVAL, TimeUnit.MILLISECONDS)
                .observeOn(Schedulers.io())
                .subscribe(new Observer<Long>() {
                    private Disposable d;

                    @Override
                    public void onSubscribe(Disposable d) {
                        this.d = d;
                    }

                    @Override
                    public void onNext(Long value) {
                        if (isReadingSn) {
                            getOnline();
                        }
                        d.dispose();
                    }

                    @Override
                    public void onError(Throwable e) {
                        d.dispose();
                    }

                    @Override
                    public void onComplete() {
                        d.dispose();
                    }
                });
    }

    /**
     * Each byte is masked to 0..255 and padded to two digits. Example: 0x0A gives "0a" and -1
     * gives "ff". Returns null for null or empty input.
     */
    private String bytesToHexString(byte[] src) {
        StringBuilder stringBuilder = new StringBuilder("");
        if (src == null || src.length <= 0) {
            return null;
        }
        for (int i = 0; i < src.length; i++) {
            int v = src[i] & 0xFF;
            String hv = Integer.toHexString(v);
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv);
        }
        return stringBuilder.toString();
    }

    /**
     * Success removes the scan timeout. Failure does not need to, since it comes from the timeout
     * itself or from the Wi-Fi check made before any timeout is posted.
     */
    private void onScanSuccess() {
        isScanning = false;
        mHandler.removeMessages(SCAN_AP_TIMEOUT);
        if (scanApListener != null) {
            scanApListener.onSuccess();
        }
    }

    private void onScanFailure(int code) {
        isScanning = false;
        if (scanApListener != null) {
            scanApListener.onFailure(code);
        }
    }

    /**
     * Clearing the flag and timeout before notifying stops a later connection callback or timeout
     * from reporting again.
     */
    private void onSocketSuccess() {
        isConnectingSocket = false;
        mHandler.removeMessages(CONNECT_SOCKET_TIMEOUT);
        if (socketListener != null) {
            socketListener.onSuccess();
        }
    }

    private void onSocketFailure(int code) {
        isConnectingSocket = false;
        if (socketListener != null) {
            socketListener.onFailure(code);
        }
    }

    /**
     * Clearing isReadingSn here also stops any retry that is already waiting from sending another
     * request.
     */
    private void onReadSnSuccess() {
        isReadingSn = false;
        mHandler.removeMessages(READ_SN_TIMEOUT);
        if (readSnListener != null) {
            readSnListener.onSuccess();
        }
    }

    private void onReadSnFailure(int code) {
        isReadingSn = false;
        if (readSnListener != null) {
            readSnListener.onFailure(code);
        }
    }

    /**
     * Each listener's onFailure receives one of the codes defined at the top of the class.
     */
    public interface ScanApListener {
        void onSuccess();

        void onFailure(int code);
    }

    public interface SocketListener {
        void onSuccess();

        void onFailure(int code);
    }

    public interface ReadSnListener {
        void onSuccess();

        void onFailure(int code);
    }
}
