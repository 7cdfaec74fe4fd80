/*
 * Drives a soft-AP provisioning flow on Android in three caller-started stages: scanning Wi-Fi
 * networks, joining a device's access point, then reading the device's serial number. The serial
 * read opens a socket to the device, sends the router credentials, reads the device MAC, rejoins
 * the router and polls a server with that MAC. Events arrive through the WiFiManager listeners
 * installed in the constructor and the BioClient listener, and the isScanning, isConnectingDevice,
 * isConnectingSocket, isConnectingWifi and isReadingSn flags decide which stage an event belongs
 * to. Each stage arms a timeout on mHandler, and callers must set the chosen scan results and
 * password before calling connectDevice and getSn.
 */
package com.telbetia.project.observer;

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
import com.telbetia.project.manager.DataManager;
import com.telbetia.project.network.CommondManager;
import com.example.reslib.utils.PreferenceWrapper;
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

public class SoftApOldModel {

    private static final String TAG = "TEST";
    /**
     * Timeouts in milliseconds: 10 s for a scan, 10 s for joining the device AP, 60 s for the
     * whole serial read, and a 2 s pause between server polls.
     */
    private static final int SCAN_TIMEOUT_TIME = 10 * 1000;
    private static final int DEVICE_TIMEOUT_TIME = 10 * 1000;
    private static final int SN_TIMEOUT_TIME = 60 * 1000;
    private static final int HTTP_RETRY_INTERVAL = 2 * 1000;

    /**
     * The timeout codes also serve as mHandler message ids, so the value 5 is both the posted
     * scan-timeout message and the failure code reported to ScanApListener.
     */
    public static final int ACTION_SUCCESS = 0;//SUCCESS
    public static final int VIEW_DEVICE = 1; //SCAN VIEW DEVICE
    public static final int VIEW_WIFI = 2; //SCAN VIEW WIFI
    public static final int READ_SN_TIMEOUT = 3;//READ SN TIME OUT
    public static final int CONNECT_DEVICE_TIMEOUT = 4;//CONNECT DEVICE TIME OUT
    public static final int SCAN_AP_TIMEOUT = 5; //SCAN AP TIME OUT
    public static final int ERROR_WIFI_DISABLED = 6; //WIFI DISABLED
    public static final int ERROR_SOCKET_NULL = 7; //SOCKET NULL
    public static final int ERROR_SOCKET_FAILED = 8;//SOCKET FAILED
    public static final int ERROR_WIFI_FAILED = 9;//WIFI FAILED
    public static final int ERROR_RESULT_NULL = 10; //CHOOSE_RESULT
    public static final int ERROR_SSID_NULL = 11; //INPUT PASS

    private Context mContext;
    private ScanApListener scanApListener;
    private ConnectApListener connectApListener;
    private ReadSnListener readSnListener;

    /**
     * The chosen device AP, the chosen router network and its password, all set by the caller
     * before connectDevice and getSn.
     */
    private ScanResult deviceAp = null;
    private ScanResult wifi = null;
    private String psw = null;
    /**
     * Null means the MAC has not been read yet, and parseMessage accepts only the first MAC it
     * sees; the value is uppercase hex and is sent to the server in getOnline.
     */
    private String deviceMac = null;
    /**
     * The last connected SSID with its quotes removed; the device-timeout handler compares it with
     * deviceAp.SSID.
     */
    private String currentSSID = null;
    private BioClient bioClient;
    /**
     * Stage flags: each one is set when its stage starts and cleared by that stage's success or
     * failure helper, and listener callbacks act only while the matching flag is set.
     */
    private int scanType = VIEW_DEVICE;
    private boolean isScanning = false;
    private boolean isConnectingDevice = false;
    private boolean isConnectingWifi = false;
    private boolean isConnectingSocket = false;
    private boolean isSocketSuccess = false;
    private boolean isReadingSn = false;
    private Disposable retryDisposable;

    /**
     * Retry budgets are reset at the start of each stage: 2 for the device AP in connectDevice, 2
     * for the router in connectRouter, and 5 socket reconnects in connectSocket.
     */
    private int deviceRetryCount = 2;
    private int wifiRetryCount = 3;
    private int socketRetryCount = 5;
    /**
     * Read from the "app" preference in connectDevice; the value 4 makes connectAp join a fixed
     * open network instead of deviceAp.
     */
    private int mChoose;

    /**
     * The getters return these lists themselves, so their contents change in place on the next
     * non-empty scan.
     */
    private List<ScanResult> scanResults = new ArrayList<>();
    private List<ScanResult> deviceResults = new ArrayList<>();
    private List<ScanResult> wifiResults = new ArrayList<>();

    private IConnectListener connectListener = new IConnectListener() {
        @Override
        public void onConnectionSuccess() {
            // Only the first connect, or a reconnect, within a connectSocket attempt sends the
            // credentials; later connection events are ignored.
            if (isConnectingSocket) {
                isConnectingSocket = false;
                setDeviceNetwork();
            }
        }

        @Override
        public void onConnectionFailed() {
            Log.d(TAG, "onConnectionFailed-> isConnectingSocket:" + isConnectingSocket + " isReadingSn:" + isReadingSn + " isSocketSuccess:" + isSocketSuccess);

            // While connecting, up to five reconnects are tried before failing; after the MAC has
            // been read, a dropped socket fails the read only if it is still pending.
            if (isConnectingSocket) {
                if (socketRetryCount > 0) {
                    socketRetryCount--;
                    reconnectSocket();
                } else {
                    mHandler.removeMessages(READ_SN_TIMEOUT);
                    onReadSnFailure(ERROR_SOCKET_FAILED);
                }
            } else {
                if (isReadingSn && isSocketSuccess) {
                    mHandler.removeMessages(READ_SN_TIMEOUT);
                    onReadSnFailure(ERROR_SOCKET_FAILED);
                }
            }
        }

        @Override
        public void onMessage(byte[] payload) {
            parseMessage(payload);
        }
    };

    /**
     * Scan broadcasts are handled only while isScanning is set, so results that arrive outside a
     * startScan call are dropped.
     */
    public SoftApOldModel(Context context) {
        mContext = context;
        WiFiManager.getInstance(mContext).registerBroadcastReceivers(mContext);
        WiFiManager.getInstance(mContext).setOnWifiScanResultsListener(scanResultList -> {
            if (isScanning) {
                handleScanResults(scanResultList);
                onScanSuccess();
            }
        });

        WiFiManager.getInstance(mContext).setOnWifiConnectListener(new OnWifiConnectListener() {
            @Override
            public void onWiFiPreConnect(boolean isFinished) {
                Log.d(TAG, "onWiFiPreConnect->isFinished:" + isFinished);

                // Restarting the timer when pre-connect finishes makes the 10 s device window
                // count from that moment rather than from connectDevice.
                if (isConnectingDevice && isFinished) {
                    mHandler.removeMessages(CONNECT_DEVICE_TIMEOUT);
                    mHandler.sendEmptyMessageDelayed(CONNECT_DEVICE_TIMEOUT, DEVICE_TIMEOUT_TIME);
                    Log.d(TAG, "onWiFiPreConnect->mHandler send delayed:" + CONNECT_DEVICE_TIMEOUT);
                }
            }

            @Override
            public void onWiFiConnectSuccess(String SSID) {
                if (SSID != null) {
                    // Quotes are removed so that the SSID can be compared with ScanResult.SSID,
                    // which holds the name without quotes.
                    currentSSID = SSID.replaceAll("\"", "");
                    SSID = SSID.replaceAll("\"", "");
                    Log.d(TAG, "onWiFiConnectSuccess->currentSSID:" + currentSSID);
                }

                // Only SSIDs starting with "OGA" count as device-stage events; any other network
                // seen during this stage is left for the timeout handler. A mismatch retries with
                // the fixed device password: with deviceRetryCount at 2, two more attempts are
                // made and the third mismatch fails the stage.
                if (isConnectingDevice && SSID != null && SSID.startsWith("OGA")) {
                    // choice 4 devices expose the fixed open network "OGAWATECH-WIFI"
                    if ((deviceAp != null && SSID.contains(deviceAp.SSID)) || (mChoose == 4 && SSID.equals("OGAWATECH-WIFI"))) {
                        onConnectApSuccess();
                    } else {
                        if (deviceRetryCount > 0) {
                            deviceRetryCount--;
                            connectAp(deviceAp, "OGA-1234");
                        } else {
                            mHandler.removeMessages(CONNECT_DEVICE_TIMEOUT);
                            onConnectApFailure(ERROR_WIFI_FAILED);
                        }
                    }
                }

                // The router stage matches by containment; a match starts server polling, and a
                // mismatch retries with psw until wifiRetryCount runs out.
                if (isConnectingWifi) {
                    if (wifi != null && SSID != null && SSID.contains(wifi.SSID)) {
                        isConnectingWifi = false;
                        getOnline();
                    } else {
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
            public void onWiFiConnectFailure(String SSID) {
                // A reported connect failure ends the active stage at once, with no retry.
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
     * Cancels pending timeouts and the poll timer, disconnects the socket and unregisters the
     * WiFiManager receivers. Clearing isReadingSn makes any server reply still in flight return
     * early.
     */
    public void onDestroy() {
        if (getOnlineCallback != null)
            getOnlineCallback = null;

        if (connectListener != null)
            connectListener = null;

        if (mHandler != null)
            mHandler.removeCallbacksAndMessages(null);

        isReadingSn = false;
        if (retryDisposable != null)
            retryDisposable.dispose();

        if (bioClient != null) {
            bioClient.disconnect();
            bioClient = null;
        }
        WiFiManager.getInstance(mContext).onDestory(mContext);
    }

    /**
     * If Wi-Fi is off, the call fails at once with code 6. If a scan is already running, only the
     * type and listener are replaced; no second scan or timeout is started.
     */
    public void startScan(int type, final ScanApListener listener) {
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

    public List<ScanResult> getDeviceResults() {
        return deviceResults;
    }

    public List<ScanResult> getScanResults() {
        return scanResults;
    }

    public List<ScanResult> getWifiResults() {
        return wifiResults;
    }

    public void setDeviceScanResult(ScanResult sr) {
        deviceAp = sr;
    }

    public void setWifiScanResult(ScanResult sr) {
        wifi = sr;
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
     * The "app" preference is parsed with Integer.valueOf, so a non-numeric value throws
     * NumberFormatException. Choice 4 needs no deviceAp. A call made while connecting only
     * replaces the listener, and the timeout is armed later, in onWiFiPreConnect.
     */
    public void connectDevice(final ConnectApListener listener) {
        connectApListener = listener;

        if (isWifiDisabled()) {
            onConnectApFailure(ERROR_WIFI_DISABLED);
            return;
        }

        mChoose = Integer.valueOf(new PreferenceWrapper().getStringValue("app", "1"));
        if (deviceAp == null && mChoose != 4) {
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
     * Needs the router and a non-empty password. The single 60 s timeout armed here covers the
     * socket, the MAC read, rejoining the router and the server polling together.
     */
    public void getSn(final ReadSnListener listener) {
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
     * A null or empty result list leaves the previous lists untouched, although onScanSuccess
     * still reports success. An SSID counts as a device only if it contains "OGA" and is exactly
     * 10 characters long, such as "OGA-ABCDEF"; every other name, including 9- or 11-character
     * ones, goes to wifiResults.
     */
    private void handleScanResults(List<ScanResult> results) {
        if (results != null && results.size() > 0) {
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
    }

    /**
     * Returns false only when sr is null outside the choice-4 device path. WPA and WPA2 share the
     * WPA2 call. For an unlisted security mode nothing is started, yet true is returned, so the
     * caller then waits for a callback or the timeout.
     */
    private boolean connectAp(ScanResult sr, String password) {
        if (mChoose == 4 && isConnectingDevice) {
            WiFiManager.getInstance(mContext).connectOpenNetwork("OGAWATECH-WIFI");
        } else {

            if (sr == null) {
                return false;
            }

            SecurityModeEnum securityModeEnum = WiFiManager.getInstance(mContext).getSecurityMode(sr);

            Log.d(TAG, "connectAp-> securityModeEnum:" + securityModeEnum);

            switch (securityModeEnum) {
                case WPA:
                case WPA2:
                    WiFiManager.getInstance(mContext).connectWPA2Network(sr.SSID, password);
                    break;
                case WEP:
                    WiFiManager.getInstance(mContext).connectWEPNetwork(sr.SSID, password);
                    break;
                case OPEN:
                    WiFiManager.getInstance(mContext).connectOpenNetwork(sr.SSID);
                    break;
                default:
                    break;
            }
        }
        return true;
    }

    /**
     * The client is always rebuilt, so the else branch is reached only when a connect is already
     * in progress; a second getSn at that point fails with ERROR_SOCKET_NULL.
     */
    private void connectSocket() {
        closeSocket();
        newSocket();
        Log.d(TAG, "connectSocket->isConnectingSocket:" + isConnectingSocket);

        if (bioClient != null && !isConnectingSocket) {
            Log.d(TAG, "connectSocket->isConnectingSocket:start");
            deviceMac = null;
            isConnectingSocket = true;
            isSocketSuccess = false;
            bioClient.connect();
            // The budget is reset after connect(), so each connectSocket call allows five
            // reconnects.
            socketRetryCount = 5;
        } else {
            mHandler.removeMessages(READ_SN_TIMEOUT);
            onReadSnFailure(ERROR_SOCKET_NULL);
        }
    }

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
     * The host and port come from the "ap.ip" and "ap.port" host settings, with defaults. parseInt
     * throws if the port value is not numeric.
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

    private void setDeviceNetwork() {
        if (bioClient != null) {
            // Backslashes must be escaped before commas and dollars; otherwise the backslashes
            // added for those characters would be doubled again. For example, an SSID of a,b
            // becomes a\,b.
            String ssid = wifi.SSID;
            String sp = psw;

            // backslash, comma and dollar are escaped since they delimit the AT command
            String command = "AT+SETWLAN=" + ssid.replace("\\", "\\\\").replace(",", "\\,").replace("$", "\\$") + "," + sp.replace("\\", "\\\\").replace(",", "\\,").replace("$", "\\$") + "$";
            // The device's "OK" reply reaches parseMessage, which then requests the MAC.
            bioClient.sendMsg(command);
        } else {
            mHandler.removeMessages(READ_SN_TIMEOUT);
            onReadSnFailure(ERROR_SOCKET_NULL);
        }

    }

    private void getDeviceMac() {
        if (bioClient != null) {
            bioClient.sendMsg("AT+GETMAC");
        } else {
            mHandler.removeMessages(READ_SN_TIMEOUT);
            onReadSnFailure(ERROR_SOCKET_NULL);
        }
    }

    /**
     * The reply is decoded with the platform default charset. Any reply containing "OK" either
     * requests the MAC or, once the MAC is known, moves on to the router. Any other payload is
     * treated as raw MAC bytes: 6 bytes give 12 hex digits and are accepted, and payloads of other
     * lengths are ignored.
     */
    private void parseMessage(byte[] payload) {
        String re = new String(payload);

        Log.d(TAG, "parseMessage:" + re);

        if (re.contains("OK")) {
            if (deviceMac != null) {
                Log.d(TAG, "parseMessage->deviceMac:" + deviceMac);
                isSocketSuccess = true;
                connectRouter();
            } else {
                getDeviceMac();
            }
        } else {

            String mac = bytesToHexString(payload);
            if (mac != null && mac.length() == 12 && deviceMac == null) {
                Log.d(TAG, "parseMessage->mac:" + mac);
                deviceMac = mac.toUpperCase();
                isSocketSuccess = true;
                connectRouter();
            }

        }

    }

    /**
     * The device socket is closed first, because the phone is about to leave the device AP. A call
     * made while the router join is already running does nothing.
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
     * Posts the device MAC to the server; the reply goes to getOnlineCallback.
     */
    private void getOnline() {
        CommondManager.getInst().getOnline(mContext, deviceMac, 1, getOnlineCallback);
    }

    /**
     * Schedules one getOnline after 2 s. The loop repeats until a serial arrives or isReadingSn is
     * cleared by the 60 s timeout, a failure or onDestroy. The disposable is kept so that
     * onDestroy can cancel the pending poll.
     */
    private void retryOnline() {
        Log.e("retryOnline", isReadingSn + "");
        if (!isReadingSn) return;
        Observable.timer(HTTP_RETRY_INTERVAL, TimeUnit.MILLISECONDS)
                .observeOn(Schedulers.io())
                .subscribe(new Observer<Long>() {
                    Disposable d;

                    @Override
                    public void onSubscribe(Disposable d) {
                        this.d = d;
                        retryDisposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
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
     * Each byte is masked to 0–255 and padded to two lowercase hex digits: 0x0A gives "0a" and -1
     * gives "ff". A null or empty array gives null.
     */
    private String bytesToHexString(byte[] src) {
        StringBuilder stringBuilder = new StringBuilder();
        if (src == null || src.length <= 0) {
            return null;
        }
        for (byte aSrc : src) {
            int v = aSrc & 0xFF;
            String hv = Integer.toHexString(v);
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv);
        }
        return stringBuilder.toString();
    }

    /**
     * A reply without a serial counts as a failure and triggers another poll. On success the
     * serial is stored in DataManager and the success signal is broadcast before readSnListener is
     * told.
     */
    private GetOnlineCallback getOnlineCallback = new GetOnlineCallback() {
        @Override
        public void onGetOnlineSuccess(BaseResponse<BeanOnline> resp) {
            if (!isReadingSn) return;
            if (resp == null || resp.getData() == null || resp.getData().getSn() == null) {
                Log.d(TAG, "onGetOnlineFailure null data");
                retryOnline();
                return;
            }
            DataManager.getInst().setmSn(resp.getData().getSn());
            Log.d(TAG, "onGetOnlineSuccess:" + resp.getData().getSn());
            DataManager.getInst().setConnectSocket(false);
            SoftApSucceedObserver.getInst().noticeSoftApOk();
            onReadSnSuccess();
        }

        @Override
        public void onGetOnlineFailure() {
            Log.d(TAG, "onGetOnlineFailure");
            retryOnline();
        }
    };

    /**
     * onSuccess receives the type passed to startScan; onFailure receives ERROR_WIFI_DISABLED or
     * SCAN_AP_TIMEOUT.
     */
    public interface ScanApListener {
        void onSuccess(int type);

        void onFailure(int code);
    }

    public interface ConnectApListener {
        void onSuccess();

        void onFailure(int code);
    }

    public interface ReadSnListener {
        void onSuccess();

        void onFailure(int code);
    }

    /**
     * Handler without an explicit Looper binds to the Looper of the thread that creates this
     * model, so construction must happen on a thread that has one.
     */
    private Handler mHandler = new Handler(msg -> {
        switch (msg.what) {
            case SCAN_AP_TIMEOUT:
                onScanFailure(SCAN_AP_TIMEOUT);
                break;
            case CONNECT_DEVICE_TIMEOUT:
                // If the phone is already on the device AP when time runs out, the stage still
                // succeeds; under choice 4 with no deviceAp the timeout always fails.
                if (deviceAp != null && deviceAp.SSID.equals(currentSSID)) {
                    Log.d(TAG, "connect device timeout but success");
                    isConnectingDevice = false;
                    if (connectApListener != null)
                        connectApListener.onSuccess();
                } else {
                    onConnectApFailure(CONNECT_DEVICE_TIMEOUT);
                }
                break;
            case READ_SN_TIMEOUT:
                // Clearing isReadingSn through onReadSnFailure also stops any further server
                // polls.
                closeSocket();
                onReadSnFailure(READ_SN_TIMEOUT);
                break;
        }

        return false;
    });

    private void onScanSuccess() {
        isScanning = false;
        mHandler.removeMessages(SCAN_AP_TIMEOUT);
        if (scanApListener != null)
            scanApListener.onSuccess(scanType);
    }

    private void onScanFailure(int code) {
        isScanning = false;
        mHandler.removeMessages(SCAN_AP_TIMEOUT);
        if (scanApListener != null)
            scanApListener.onFailure(code);
    }

    private void onConnectApSuccess() {
        isConnectingDevice = false;
        mHandler.removeMessages(CONNECT_DEVICE_TIMEOUT);
        if (connectApListener != null)
            connectApListener.onSuccess();
    }

    private void onConnectApFailure(int code) {
        isConnectingDevice = false;
        if (connectApListener != null)
            connectApListener.onFailure(code);
    }

    private void onReadSnSuccess() {
        isConnectingSocket = false;
        isConnectingWifi = false;
        isReadingSn = false;
        isSocketSuccess = false;
        mHandler.removeMessages(READ_SN_TIMEOUT);
        if (readSnListener != null)
            readSnListener.onSuccess();
    }

    /**
     * Does not cancel READ_SN_TIMEOUT; every caller that could have armed it removes it first.
     */
    private void onReadSnFailure(int code) {
        isConnectingSocket = false;
        isConnectingWifi = false;
        isReadingSn = false;
        isSocketSuccess = false;
        if (readSnListener != null)
            readSnListener.onFailure(code);
    }

}
