/*
 * Provisions a device over its own access point. It scans Wi-Fi and splits the results into device
 * access points and other networks, then joins the chosen device access point. Next it opens a
 * socket to the device, sends the router SSID and password as an AT command and reads the device
 * MAC. It then rejoins the router and polls the server with that MAC until a serial number comes
 * back. Boolean flags, retry counters and one Handler of timeout messages carry the state between
 * callbacks, so callers must use this order: startScan, the setters for the chosen results and
 * password, connectDevice, then getSn.
 */
package com.melrirex.chair7808.ui.presenter;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.brinevan.softaplib.BioClient;
import com.brinevan.softaplib.IConnectListener;
import com.brinevan.softaplib.wifi.OnWifiConnectListener;
import com.brinevan.softaplib.wifi.SecurityModeEnum;
import com.brinevan.softaplib.wifi.WiFiManager;
import com.example.reslib.utils.PreferenceWrapper;
import com.melrirex.base.callback.GetOnlineCallback;
import com.melrirex.base.mqtt.MqttManager;
import com.melrirex.base.network.BaseResponse;
import com.melrirex.base.network.bean.BeanOnline;
import com.melrirex.chair7808.cache.GlobalCache;
import com.melrirex.chair7808.manager.DataManager;
import com.melrirex.chair7808.observer.SoftApSucceedObserver;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class SoftApOldModel {

    private static final String TAG = "TEST";
    private Context mContext;

    public static final int VIEW_DEVICE = 1;
    public static final int VIEW_WIFI = 2;

    public static final int ACTION_SUCCESS = 0;

    /**
     * These what-codes double as the failure status handed to the listeners, so the timeout values
     * 3 to 5 and the error values 6 to 11 must stay distinct from each other and from
     * ACTION_SUCCESS.
     */
    public static final int READ_SN_TIMEOUT = 3;
    public static final int CONNECT_DEVICE_TIMEOUT = 4;
    public static final int SCAN_AP_TIMEOUT = 5;

    public static final int ERROR_WIFI_DISABLED = 6;
    public static final int ERROR_SOCKET_NULL = 7;
    public static final int ERROR_SOCKET_FAILED = 8;
    public static final int ERROR_WIFI_FAILED = 9;
    public static final int ERROR_RESULT_NULL = 10;
    public static final int ERROR_SSID_NULL = 11;

    private ScanApListener scanApListener;
    private ConnectApListener connectApListener;
    private ReadSnListener readSnListener;

    //DEVICE AP
    private ScanResult deviceAp = null;
    //WIFI
    private ScanResult wifi = null;
    //WIFI PSW
    private String psw = null;
    //DEVICE MAC
    private String deviceMac = null;
    //当前连接的wifi
    private String currentSSID = null;

    /**
     * Echoed back through ScanApListener.onSuccess so the caller knows which list to show.
     */
    private int scanType = VIEW_DEVICE;
    /**
     * Set in connectDevice from the stored "app" preference; the value 6 switches device joining
     * to a fixed open network name and makes the serial persist to preferences.
     */
    private int mChoose;
    private BioClient bioClient;

    /**
     * Each flag gates one phase, so callbacks that arrive outside their phase are ignored instead
     * of acting twice.
     */
    private boolean isScanning = false;
    private boolean isConnectingDevice = false;
    private boolean isConnectingWifi = false;
    private boolean isConnectingSocket = false;
    private boolean isSocketSuccess = false;
    private boolean isReadingSn = false;
    private Disposable retryDisposable;

    /**
     * Reset before each phase: 2 in connectDevice, 2 in connectRouter and 5 in connectSocket, so
     * these initial values only matter before the first reset.
     */
    private int deviceRetryCount = 2;
    private int wifiRetryCount = 3;
    private int socketRetryCount = 5;

    private List<ScanResult> scanResults = new ArrayList<>();
    private List<ScanResult> deviceResults = new ArrayList<>();
    private List<ScanResult> wifiResults = new ArrayList<>();

    private static final int DEVICE_TIMEOUT_TIME = 10 * 1000;
    /**
     * One budget for the whole getSn flow: socket, AT exchange, router rejoin and server polling
     * together.
     */
    private static final int SN_TIMEOUT_TIME = 60 * 1000;
    private static final int SCAN_TIMEOUT_TIME = 10 * 1000;

    private static final int HTTP_RETRY_INTERVAL = 2000;

    public SoftApOldModel(Context context) {
        mContext = context;
        // Undone by the onDestory call in onDestroy.
        WiFiManager.getInstance(mContext).registerBroadcastReceivers(mContext);

        // Results are used only while a startScan is pending, and each delivery completes that
        // scan.
        WiFiManager.getInstance(mContext).setOnWifiScanResultsListener(results -> {
            if (isScanning) {
                handleScanResults(results);
                onScanSuccess();
            }
        });

        WiFiManager.getInstance(mContext).setOnWifiConnectListener(new OnWifiConnectListener() {
            @Override
            public void onWiFiPreConnect(boolean isFinished) {
                Log.d(TAG, "onWiFiPreConnect->isFinished:" + isFinished);
                // The device timeout is re-armed, not stacked, because any earlier copy is removed
                // first.
                if (isConnectingDevice && isFinished) {
                    // The device timeout is armed only once the pre-connect step reports finished.
                    mHandler.removeMessages(CONNECT_DEVICE_TIMEOUT);
                    mHandler.sendEmptyMessageDelayed(CONNECT_DEVICE_TIMEOUT, DEVICE_TIMEOUT_TIME);
                    Log.d(TAG, "onWiFiPreConnect->mHandler send delayed:" + CONNECT_DEVICE_TIMEOUT);
                }
            }

            @Override
            public void onWiFiConnectSuccess(String ssid) {
                if (ssid != null) {
                    // Android reports the SSID wrapped in double quotes, so "\"Home\"" becomes
                    // Home before any comparison.
                    currentSSID = ssid.replaceAll("\"", "");
                    ssid = ssid.replaceAll("\"", "");
                    Log.d(TAG, "onWiFiConnectSuccess->currentSSID:" + currentSSID);
                }
                // During the device phase only SSIDs with the prefix count; any other SSID leaves
                // the outcome to the device timeout.
                if (isConnectingDevice && ssid != null && ssid.startsWith("OGA")) {
                    // && binds tighter than ||, so either the chosen device SSID is contained in
                    // the joined SSID, or choice 6 joined the fixed name exactly.
                    if (deviceAp != null && ssid.contains(deviceAp.SSID) || mChoose == 6 && ssid.equals("OGAWATECH-WIFI")) {
                        onConnectApSuccess();
                    } else {
                        // With deviceRetryCount reset to 2, the device access point gets at most
                        // three attempts before failing.
                        if (deviceRetryCount > 0) {
                            deviceRetryCount--;
                            connectAp(deviceAp, "OGA-1234");
                        } else {
                            mHandler.removeMessages(CONNECT_DEVICE_TIMEOUT);
                            onConnectApFailure(ERROR_WIFI_FAILED);
                        }
                    }
                }

                // Runs independently of the device branch above, because both flags are checked on
                // every connect event.
                if (isConnectingWifi) {
                    if (wifi != null && ssid != null && ssid.contains(wifi.SSID)) {
                        isConnectingWifi = false;
                        getOnline();
                    } else {
                        // connectRouter sets the count to 2, so the router also gets at most three
                        // attempts.
                        if (wifiRetryCount > 0) {
                            wifiRetryCount--;
                            connectAp(wifi, psw);
                        } else {
                            mHandler.removeMessages(READ_SN_TIMEOUT);
                            onReadSnFailure(ERROR_WIFI_FAILED);
                        }
                    }
                }
            }

            @Override
            public void onWiFiConnectFailure(String ssid) {
                // A reported failure ends the phase at once, with no retry, unlike a wrong SSID on
                // success.
                if (isConnectingDevice) {
                    mHandler.removeMessages(CONNECT_DEVICE_TIMEOUT);
                    onConnectApFailure(ERROR_WIFI_FAILED);
                }
                if (isConnectingWifi) {
                    mHandler.removeMessages(READ_SN_TIMEOUT);
                    onReadSnFailure(ERROR_WIFI_FAILED);
                }
            }
        });
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Clears every pending timeout and stops the polling chain by clearing isReadingSn and
     * disposing the pending retry. The client is disconnected before the Wi-Fi manager is
     * released.
     */
    public void onDestroy() {
        if (null != getOnlineCallback) {
            getOnlineCallback = null;
        }

        if (null != connectListener) {
            connectListener = null;
        }

        if (null != mHandler) {
            mHandler.removeCallbacksAndMessages(null);
        }

        isReadingSn = false;
        if (null != retryDisposable) {
            retryDisposable.dispose();
        }

        if (null != bioClient) {
            bioClient.disconnect();
            bioClient = null;
        }
        WiFiManager.getInstance(mContext).onDestory(mContext);
    }

    /**
     * The listener is replaced even when a scan is already pending, but a second call neither
     * restarts the scan nor re-arms the 10 s timeout. The scan ends on results or on that timeout,
     * whichever comes first.
     */
    public void startScan(int type, ScanApListener listener) {
        scanType = type;
        scanApListener = listener;
        if (isWifiDisabled()) {
            onScanFailure(ERROR_WIFI_DISABLED);
            return;
        }
        if (!isScanning) {
            WiFiManager.getInstance(mContext).startScan();
            isScanning = true;
            mHandler.sendEmptyMessageDelayed(SCAN_AP_TIMEOUT, SCAN_TIMEOUT_TIME);
        }
    }

    /**
     * These getters return the live lists, which handleScanResults clears and refills in place on
     * each scan.
     */
    public List<ScanResult> getDeviceResults() {
        return deviceResults;
    }

    public List<ScanResult> getScanResults() {
        return scanResults;
    }

    public List<ScanResult> getWifiResults() {
        return wifiResults;
    }

    public void setDeviceScanResult(ScanResult result) {
        deviceAp = result;
    }

    public void setWifiScanResult(ScanResult result) {
        wifi = result;
    }

    public String getDeviceSsid() {
        return deviceAp == null ? null : deviceAp.SSID;
    }

    public String getWifiSsid() {
        return wifi == null ? null : wifi.SSID;
    }

    public String getWifiPsw() {
        return psw;
    }

    public void setWifiPassword(String password) {
        psw = password;
    }

    /**
     * The device access point is joined with a fixed password. A call while a join is in progress
     * only swaps the listener. Its timeout is armed later, in onWiFiPreConnect, not here.
     */
    public void connectDevice(ConnectApListener listener) {
        connectApListener = listener;
        if (isWifiDisabled()) {
            onConnectApFailure(ERROR_WIFI_DISABLED);
            return;
        }

        // Integer.valueOf throws NumberFormatException if the stored preference is not numeric.
        mChoose = Integer.valueOf(new PreferenceWrapper().getStringValue("app", "1"));
        if (deviceAp == null && mChoose != 6) {
            onConnectApFailure(ERROR_SSID_NULL);
            return;
        }
        if (!isConnectingDevice) {
            isConnectingDevice = true;
            deviceRetryCount = 2;
            if (!connectAp(deviceAp, "OGA-1234")) {
                onConnectApFailure(ERROR_RESULT_NULL);
            }
        }
    }

    /**
     * Needs a chosen router and a non-empty password, and arms the 60 s overall timeout before
     * starting the socket step.
     */
    public void getSn(ReadSnListener listener) {
        readSnListener = listener;
        if (isWifiDisabled()) {
            onReadSnFailure(ERROR_WIFI_DISABLED);
            return;
        }
        if (wifi == null || TextUtils.isEmpty(psw)) {
            onReadSnFailure(ERROR_SSID_NULL);
            return;
        }
        isReadingSn = true;
        mHandler.sendEmptyMessageDelayed(READ_SN_TIMEOUT, SN_TIMEOUT_TIME);
        connectSocket();
    }

    private boolean isWifiDisabled() {
        return !WiFiManager.getInstance(mContext).isWifiEnabled();
    }

    /**
     * An empty or null delivery keeps the previous lists, yet the caller still reports scan
     * success. An SSID goes to deviceResults only if it contains the prefix and is exactly 10
     * characters long; an 11-character SSID with the prefix lands in wifiResults.
     */
    private void handleScanResults(List<ScanResult> results) {
        if (results == null || results.size() <= 0) return;
        scanResults.clear();
        deviceResults.clear();
        wifiResults.clear();
        scanResults.addAll(results);
        for (ScanResult result : results) {
            Log.d(TAG, "handleScanResults:" + result.SSID);
            if (result.SSID.contains("OGA") && result.SSID.length() == 10) {
                deviceResults.add(result);
            } else {
                wifiResults.add(result);
            }
        }
    }

    /**
     * For choice 6 during the device phase, the result and password are ignored. Otherwise false
     * is returned only for a null result, and a security mode outside the switch connects nothing
     * yet still returns true.
     */
    private boolean connectAp(ScanResult result, String psw) {
        if (mChoose == 6 && isConnectingDevice) {
            WiFiManager.getInstance(mContext).connectOpenNetwork("OGAWATECH-WIFI");
            return true;
        }
        if (result == null) return false;
        SecurityModeEnum securityModeEnum = WiFiManager.getInstance(mContext).getSecurityMode(result);
        Log.d(TAG, "connectAp-> securityModeEnum:" + securityModeEnum);
        switch (securityModeEnum) {
            case WPA:
            case WPA2:
                WiFiManager.getInstance(mContext).connectWPA2Network(result.SSID, psw);
                break;
            case WEP:
                WiFiManager.getInstance(mContext).connectWEPNetwork(result.SSID, psw);
                break;
            case OPEN:
                WiFiManager.getInstance(mContext).connectOpenNetwork(result.SSID);
                break;
        }
        return true;
    }

    /**
     * Always starts from a fresh client by closing the old one first. deviceMac is cleared so that
     * parseMessage asks for it again after the device acknowledges the credentials.
     */
    private void connectSocket() {
        closeSocket();
        newSocket();
        Log.d(TAG, "connectSocket->isConnectingSocket:" + isConnectingSocket);
        if (bioClient != null && !isConnectingSocket) {
            Log.d(TAG, "connectSocket->isConnectingSocket:" + "start");
            deviceMac = null;
            isConnectingSocket = true;
            isSocketSuccess = false;
            bioClient.connect();
            socketRetryCount = 5;
        } else {
            mHandler.removeMessages(READ_SN_TIMEOUT);
            onReadSnFailure(ERROR_SOCKET_NULL);
        }
    }

    /**
     * Reuses the existing client instead of creating a new one, so the same listener keeps
     * receiving events.
     */
    private void reconnectSocket() {
        if (bioClient != null) {
            Log.d(TAG, "reconnectSocket->start");
            bioClient.reconnect();
        } else {
            Log.d(TAG, "reconnectSocket->end");
            mHandler.removeMessages(READ_SN_TIMEOUT);
            onReadSnFailure(ERROR_SOCKET_NULL);
        }
    }

    /**
     * Socket events drive the AT exchange. A connect sends the credentials, and a failure while
     * connecting retries up to socketRetryCount times. A failure after the MAC was read, while
     * still reading the serial, ends the flow.
     */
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
            Log.d(TAG, "onConnectionFailed-> isConnectingSocket:" + isConnectingSocket + " isReadingSn:" + isReadingSn + " isSocketSuccess:" + isSocketSuccess);
            if (isConnectingSocket) {
                if (socketRetryCount > 0) {
                    socketRetryCount--;
                    reconnectSocket();
                } else {
                    mHandler.removeMessages(READ_SN_TIMEOUT);
                    onReadSnFailure(ERROR_SOCKET_FAILED);
                }
            } else if (isReadingSn && isSocketSuccess) {
                mHandler.removeMessages(READ_SN_TIMEOUT);
                onReadSnFailure(ERROR_SOCKET_FAILED);
            }
        }

        @Override
        public void onMessage(byte[] bytes) {
            parseMessage(bytes);
        }
    };

    /**
     * Responses that arrive after the flow has ended are dropped. A missing serial anywhere in the
     * response is treated like a network failure and retried after HTTP_RETRY_INTERVAL.
     */
    private GetOnlineCallback getOnlineCallback = new GetOnlineCallback() {
        @Override
        public void onGetOnlineSuccess(BaseResponse<BeanOnline> baseResponse) {
            if (!isReadingSn) return;
            if (baseResponse == null || baseResponse.getData() == null || baseResponse.getData().getSn() == null) {
                Log.d(TAG, "onGetOnlineFailure null data");
                retryOnline();
            } else {
                // The serial is written to the global cache and the MQTT manager and broadcast
                // before the listener is told, so observers see it first.
                GlobalCache.INSTANCE.setMSn(baseResponse.getData().getSn());
                Log.d(TAG, "onGetOnlineSuccess:" + baseResponse.getData().getSn());
                GlobalCache.INSTANCE.setConnectSocket(false);
                MqttManager.Companion.getInstance().setCurSn(baseResponse.getData().getSn());
                SoftApSucceedObserver.getInst().noticeSoftApOk();// 配网成功
                if (mChoose == 6) {
                    PreferenceWrapper mPreferences = new PreferenceWrapper();
                    mPreferences.setStringValueAndCommit("CHAIR_SN_7808", baseResponse.getData().getSn());
                }
                onReadSnSuccess();
            }
        }

        @Override
        public void onGetOnlineFailure() {
            Log.d(TAG, "onGetOnlineFailure");
            retryOnline();
        }
    };

    /**
     * Host and port come from Hosts, with built-in defaults when the keys are absent; a
     * non-numeric port throws on parseInt.
     */
    private void newSocket() {
        if (bioClient == null) {
            bioClient = new BioClient(connectListener);
            bioClient.setConnectAddress(com.melrirex.base.Constant.Hosts.get("ap.ip", "10.10.100.1"), Integer.parseInt(com.melrirex.base.Constant.Hosts.get("ap.port", "5000")));
            Log.d(TAG, "connectSocket->" + "new Socket");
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
     * wifi and psw were checked in getSn, so they are non-null here. Backslash is escaped first so
     * the escapes added for comma and dollar are not doubled. For example, SSID a,b$ with password
     * pw becomes AT+SETWLAN=a\,b\$,pw$, where the final $ ends the command.
     */
    private void setDeviceNetwork() {
        if (bioClient != null) {
            String apName = wifi.SSID;
            String apPassword = psw;
            // escape the AT command separators in SSID and password
            String apNameStr = apName.replace("\\", "\\\\").replace(",", "\\,").replace("$", "\\$");
            String apPasswordStr = apPassword.replace("\\", "\\\\").replace(",", "\\,").replace("$", "\\$");
            String setWifi = "AT+SETWLAN=" + apNameStr + "," + apPasswordStr + "$";
            bioClient.sendMsg(setWifi);
        } else {
            mHandler.removeMessages(READ_SN_TIMEOUT);
            onReadSnFailure(ERROR_SOCKET_NULL);
        }
    }

    /**
     * The reply comes back through onMessage as raw bytes and is handled in parseMessage.
     */
    private void getDeviceMac() {
        Log.d(TAG, "getDeviceMac:" + (bioClient != null));
        if (bioClient != null) {
            bioClient.sendMsg("AT+GETMAC");
        } else {
            mHandler.removeMessages(READ_SN_TIMEOUT);
            onReadSnFailure(ERROR_SOCKET_NULL);
        }
    }

    /**
     * new String uses the platform default charset. The first OK acknowledges the credentials and,
     * with deviceMac still null, triggers AT+GETMAC. An OK once the MAC is known moves on to the
     * router.
     */
    private void parseMessage(byte[] message) {
        String respMsg = new String(message);
        if (respMsg.contains("OK")) {
            if (deviceMac != null) {
                Log.d(TAG, "parseMessage->deviceMac:" + deviceMac);
                isSocketSuccess = true;
                connectRouter();
            } else {
                getDeviceMac();
            }
        } else {
            // a non-OK reply of 6 bytes is the device MAC
            respMsg = bytesToHexString(message);
            // 12 hex digits means exactly 6 bytes; the deviceMac == null check makes a repeated
            // reply do nothing.
            if (respMsg != null && respMsg.length() == 12 && deviceMac == null) {
                Log.d(TAG, "parseMessage->mac:" + respMsg);
                deviceMac = respMsg.toUpperCase();
                isSocketSuccess = true;
                connectRouter();
            }
        }
    }

    /**
     * The device socket is closed before leaving the device access point, since it cannot be
     * reached from the router network.
     */
    private void connectRouter() {
        closeSocket();
        Log.d(TAG, "connectRouter");
        if (!isConnectingWifi) {
            isConnectingWifi = true;
            wifiRetryCount = 2;
            if (!connectAp(wifi, psw)) {
                mHandler.removeMessages(READ_SN_TIMEOUT);
                onReadSnFailure(ERROR_RESULT_NULL);
            }
        }
    }

    /**
     * The MAC read from the device is the lookup key; the server is polled until it reports a
     * serial for it.
     */
    private void getOnline() {
        DataManager.getDataManager().getOnline(mContext, deviceMac, 1, getOnlineCallback);
    }

    /**
     * Each retry is a single 2 s timer that calls getOnline on the io scheduler. Its disposable is
     * kept so onDestroy can cancel it, and the chain ends on success, on the read-serial timeout,
     * or once isReadingSn is cleared.
     */
    private void retryOnline() {
        Log.e("retryOnline", isReadingSn + "");
        if (!isReadingSn) return;
        Observable.timer(HTTP_RETRY_INTERVAL, TimeUnit.MILLISECONDS).observeOn(Schedulers.io()).subscribe(new Observer<Long>() {
            Disposable d;

            @Override
            public void onSubscribe(Disposable d) {
                this.d = d;
                retryDisposable = d;
            }

            @Override
            public void onNext(Long value) {
                getOnline();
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
     * Built without a Looper argument, so it binds to the looper of the thread that creates the
     * model. Returning false lets Handler.handleMessage run as well.
     */
    private Handler mHandler = new Handler(message1 -> {
        switch (message1.what) {
            case READ_SN_TIMEOUT:
                closeSocket();
                onReadSnFailure(READ_SN_TIMEOUT);
                break;
            case CONNECT_DEVICE_TIMEOUT:
                // A timeout while already on the device SSID, matched exactly, counts as success,
                // which covers a connect event that never arrived.
                if (deviceAp != null && deviceAp.SSID.equals(currentSSID)) {
                    Log.d(TAG, "connect device timeout but success");
                    isConnectingDevice = false;
                    if (connectApListener != null) {
                        connectApListener.onSuccess();
                    }
                } else {
                    onConnectApFailure(CONNECT_DEVICE_TIMEOUT);//连接设备失败
                }
                break;
            case SCAN_AP_TIMEOUT:
                onScanFailure(SCAN_AP_TIMEOUT);
                break;
        }
        return false;
    });

    /**
     * Returns null for empty input. Each byte is masked to 0..255 and padded to two digits, so
     * 0x05 gives "05" and -1 gives "ff".
     */
    private String bytesToHexString(byte[] src) {
        StringBuilder stringBuilder = new StringBuilder();
        if (src == null || src.length <= 0) {
            return null;
        }
        for (byte b : src) {
            int v = b & 0xFF;
            String hv = Integer.toHexString(v);
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv);
        }
        return stringBuilder.toString();
    }

    private void onScanSuccess() {
        isScanning = false;
        mHandler.removeMessages(SCAN_AP_TIMEOUT);
        if (scanApListener != null) {
            scanApListener.onSuccess(scanType);
        }
    }

    /**
     * Shared by the disabled-Wi-Fi path and the timeout, so the flag and timer are cleared in both
     * cases.
     */
    private void onScanFailure(int status) {
        isScanning = false;
        mHandler.removeMessages(SCAN_AP_TIMEOUT);
        if (scanApListener != null) {
            scanApListener.onFailure(status);
        }
    }

    private void onConnectApSuccess() {
        isConnectingDevice = false;
        mHandler.removeMessages(CONNECT_DEVICE_TIMEOUT);
        if (connectApListener != null) {
            connectApListener.onSuccess();
        }
    }

    /**
     * Unlike onConnectApSuccess, this leaves the device timeout alone, so callers remove it first
     * where needed.
     */
    private void onConnectApFailure(int status) {
        isConnectingDevice = false;
        if (connectApListener != null) {
            connectApListener.onFailure(status);
        }
    }

    /**
     * Resets every phase flag so a later getSn starts clean.
     */
    private void onReadSnSuccess() {
        isConnectingSocket = false;
        isConnectingWifi = false;
        isReadingSn = false;
        isSocketSuccess = false;
        mHandler.removeMessages(READ_SN_TIMEOUT);
        if (readSnListener != null) {
            readSnListener.onSuccess();
        }
    }

    /**
     * Does not remove READ_SN_TIMEOUT itself, so most callers remove it before calling.
     */
    private void onReadSnFailure(int status) {
        isConnectingSocket = false;
        isConnectingWifi = false;
        isReadingSn = false;
        isSocketSuccess = false;
        if (readSnListener != null) {
            readSnListener.onFailure(status);
        }
    }

    /**
     * Callbacks run on whichever thread delivered the triggering event, such as the Handler's
     * thread for timeouts.
     */
    public interface ScanApListener {
        void onSuccess(int type);

        void onFailure(int status);
    }

    public interface ConnectApListener {
        void onSuccess();

        void onFailure(int status);
    }

    public interface ReadSnListener {
        void onSuccess();

        void onFailure(int status);
    }
}
