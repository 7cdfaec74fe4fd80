/*
 * Runs a soft-AP provisioning flow: it scans Wi-Fi, joins the device's own access point, sends the
 * selected router SSID and password to the device over a TCP socket, reads the device MAC,
 * switches the phone back to the router, then polls a server until the device reports a serial
 * number. Callers go through startScan, then setWifiScanResult and setWifiPassword, then
 * connectDevice, then getSn; getSn fails unless a network and password were set first. Progress is
 * tracked by shared boolean flags that the WiFiManager, socket and HTTP callbacks check before
 * acting. One Handler carries the scan, device-connect and serial-read timeouts. Results go back
 * through the three listener interfaces.
 */
package com.melrirex.chair7808.ui.presenter;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.LogUtils;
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

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The Handler is created with the constructing thread's Looper, so an instance must be built on a
 * Looper thread, and onDestroy must be called to unregister receivers and stop timers.
 */
public class SoftApOldModel2 {

    private static final String TAG = "TEST";

    /**
     * Parsed from the "app" preference in connectDevice. A value of 6 makes connectAp join the
     * fixed open device network and makes a found serial number get persisted.
     */
    private int mChoose;
    /**
     * 搜索成功
     */
    public static final int ACTION_SUCCESS = 0;
    /**
     * 显示设备列表
     */
    public static final int VIEW_DEVICE = 1;
    /**
     * 显示wifi列表
     */
    public static final int VIEW_WIFI = 2;
    /**
     * 错误代码：读取SN超时
     */
    public static final int READ_SN_TIMEOUT = 3;
    /**
     * 错误代码：连接设备超时
     */
    public static final int CONNECT_DEVICE_TIMEOUT = 4;
    /**
     * 错误代码：扫描超时(打开wifi后到成功扫描到AP的最大时间)
     */
    public static final int SCAN_AP_TIMEOUT = 5;
    /**
     * 错误代码：wifi未打开
     */
    public static final int ERROR_WIFI_DISABLED = 6;
    /**
     * 错误代码：socket未连接
     */
    public static final int ERROR_SOCKET_NULL = 7;
    /**
     * 错误代码：socket连接失败
     */
    public static final int ERROR_SOCKET_FAILED = 8;
    /**
     * 错误代码：wifi连接失败
     */
    public static final int ERROR_WIFI_FAILED = 9;
    /**
     * 错误代码：凳子返回数据为null
     */
    public static final int ERROR_RESULT_NULL = 10;
    /**
     * 错误代码：插入设备ssid无效
     */
    public static final int ERROR_SSID_NULL = 11;


    //扫描timeout
    private static final int SCAN_TIMEOUT_TIME = 10 * 1000;
    //连接timeout
    private static final int DEVICE_TIMEOUT_TIME = 10 * 1000;
    //读取sn消息timeout
    private static final int SN_TIMEOUT_TIME = 60 * 1000;
    //读取sn失败重试间隔
    private static final int HTTP_RETRY_INTERVAL = 2000;

    private Context mContext;

    //当前连接wifi的ScanResult
    private ScanResult mWifiResult = null;
    //当前连接wifi的密码,无论是AP还是园区wifi
    private String psw = null;
    //设备mac地址
    private String deviceMac = null;
    /**
     * SSID of the last successful Wi-Fi connection, with quotes removed. The device-connect
     * timeout reads it to decide between success and failure.
     */
    private String currentSSID = null;

    private ScanApListener scanApListener;

    private ConnectApListener connectApListener;

    private ReadSnListener readSnListener;

    /**
     * Passed to ScanApListener.onSuccess. Nothing in this class reassigns it, so it stays
     * VIEW_DEVICE.
     */
    private int scanType = VIEW_DEVICE;

    /**
     * Set by startScan and cleared by either scan outcome. Scan results that arrive while it is
     * false are ignored.
     */
    private boolean isScanning = false;

    private boolean isConnectingDevice = false;

    /**
     * True from connectRouter until the phone rejoins the selected router or the read ends. It
     * tells onWiFiConnectSuccess to treat events as the router switch.
     */
    private boolean isConnectingWifi = false;

    /**
     * Set just before bioClient.connect(), so the connection callback sends the credentials only
     * for that attempt.
     */
    private boolean isConnectingSocket = false;

    private boolean isSocketSuccess = false;

    /**
     * True for the whole serial-number read. Late HTTP callbacks and retries check it and stop
     * once it is cleared.
     */
    private boolean isReadingSn = false;
    /**
     * Holds the latest retry timer so onDestroy can dispose of it.
     */
    private Disposable retryDisposable;

    private int deviceRetryCount = 2;

    /**
     * Overwritten with 2 each time connectRouter starts a router switch.
     */
    private int wifiRetryCount = 3;

    /**
     * Reset to 5 after every fresh connectSocket, so one read allows five reconnects before
     * failing with ERROR_SOCKET_FAILED.
     */
    private int socketRetryCount = 5;

    /**
     * Null whenever no socket is open. closeSocket nulls it, and the send helpers report
     * ERROR_SOCKET_NULL when it is null.
     */
    private BioClient bioClient;

    /**
     * These three lists are handed out by reference and are cleared and refilled in place on each
     * non-empty scan.
     */
    private List<ScanResult> scanResults = new ArrayList<>();

    private List<ScanResult> deviceResults = new ArrayList<>();

    private List<ScanResult> wifiResults = new ArrayList<>();

    private IConnectListener connectListener = new IConnectListener() {
        @Override
        public void onConnectionSuccess() {
            // Only the first success after connectSocket sends the credentials. A success from a
            // later reconnect is ignored once the flag is cleared.
            if (isConnectingSocket) {
                isConnectingSocket = false;
                setDeviceNetwork();
            }

        }

        @Override
        public void onConnectionFailed() {
            Log.d(TAG, "onConnectionFailed-> isConnectingSocket:" + isConnectingSocket + " isReadingSn:" + isReadingSn + " isSocketSuccess:" + isSocketSuccess);
            if (socketRetryCount > 0) {
                socketRetryCount--;
                reconnectSocket();
            } else {
                // The read timeout is removed here because this failure ends the read.
                mHandler.removeMessages(READ_SN_TIMEOUT);
                onReadSnFailure(ERROR_SOCKET_FAILED);
            }
        }

        @Override
        public void onMessage(byte[] bytes) {
            parseMessage(bytes);
        }
    };

    private GetOnlineCallback getOnlineCallback = new GetOnlineCallback() {
        @Override
        public void onGetOnlineSuccess(BaseResponse<BeanOnline> response) {
            // Responses that arrive after success, failure, timeout or onDestroy are dropped.
            if (!isReadingSn) return;
            if (response != null && response.getData() != null && response.getData().getSn() != null) {
                GlobalCache.INSTANCE.setMSn(response.getData().getSn());
                Log.d(TAG, "onGetOnlineSuccess:" + response.getData().getSn());
                // Resets the MQTT state before binding it to the new serial number.
                GlobalCache.INSTANCE.setConnectSocket(false);
                MqttManager.Companion.getInstance().clearData();
                MqttManager.Companion.getInstance().setCurSn(response.getData().getSn());
                // Only app choice 6 stores the serial number under the fixed preference key.
                if (mChoose == 6) {
                    PreferenceWrapper pw = new PreferenceWrapper();
                    pw.setStringValueAndCommit("CHAIR_SN_7808", response.getData().getSn());
                }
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
     * Each timeout is posted with its error code as msg.what and removed by the matching success
     * or failure path.
     */
    private Handler mHandler = new Handler(msg -> {
        switch (msg.what) {
            case READ_SN_TIMEOUT:
                closeSocket();
                onReadSnFailure(READ_SN_TIMEOUT);
                break;
            case CONNECT_DEVICE_TIMEOUT:
                // If the phone already sits on the fixed device SSID when the device timeout
                // fires, the attempt counts as a success and no failure is reported.
                if ("OGAWATECH-WIFI".equals(currentSSID)) {
                    Log.d(TAG, "connect device timeout but success");
                    isConnectingDevice = false;
                    if (connectApListener != null)
                        connectApListener.onSuccess();
                } else {
                    onConnectApFailure(CONNECT_DEVICE_TIMEOUT);
                }
                break;
            case SCAN_AP_TIMEOUT:
                onScanFailure(SCAN_AP_TIMEOUT);
                break;
        }
        // Returning false lets Handler.handleMessage run as well; it does nothing here.
        return false;
    });


    public SoftApOldModel2(Context context) {
        mContext = context;
        WiFiManager.getInstance(context).registerBroadcastReceivers(context);
        WiFiManager.getInstance(mContext).setOnWifiScanResultsListener(scanResults -> {
            // Scan broadcasts outside a startScan call are ignored.
            if (isScanning) {
                handleScanResults(scanResults);
                onScanSuccess();
            }
        });
        WiFiManager.getInstance(mContext).setOnWifiConnectListener(new OnWifiConnectListener() {
            @Override
            public void onWiFiPreConnect(boolean b) {
                Log.d(TAG, "onWiFiPreConnect->isFinished:" + b);
                // The device-connect timeout is armed only here, and restarted on each finished
                // pre-connect, so the 10 s window starts when the system begins connecting.
                if (isConnectingDevice && b) {
                    mHandler.removeMessages(CONNECT_DEVICE_TIMEOUT);
                    mHandler.sendEmptyMessageDelayed(CONNECT_DEVICE_TIMEOUT, DEVICE_TIMEOUT_TIME);
                    Log.d(TAG, "onWiFiPreConnect->mHandler send delayed:" + CONNECT_DEVICE_TIMEOUT);
                }
            }

            @Override
            public void onWiFiConnectSuccess(String s) {
                if (s != null) {
                    // Android reports SSIDs wrapped in quotes, for example "\"Home\"", which
                    // becomes "Home" before the comparisons below.
                    currentSSID = s.replaceAll("\"", "");
                    s = s.replaceAll("\"", "");
                    Log.d(TAG, "onWiFiConnectSuccess->currentSSID:" + currentSSID);
                }

                // Joining the fixed device SSID counts as a device connection only for app choice
                // 6.
                if (isConnectingDevice && mChoose == 6 && "OGAWATECH-WIFI".equals(s)) {
                    onConnectApSuccess();
                }

                if (isConnectingWifi) {
                    // This is a substring match: with SSID "Home" selected, a reported "Home" or
                    // "Home-5G" both pass and start the online polling. Any other network uses up
                    // one of the retries.
                    if (mWifiResult != null && s != null && s.contains(mWifiResult.SSID)) {
                        isConnectingWifi = false;
                        getOnline();
                    } else {
                        if (wifiRetryCount > 0) {
                            wifiRetryCount--;
                            connectAp(mWifiResult, psw);
                        } else {
                            mHandler.removeMessages(READ_SN_TIMEOUT);
                            onReadSnFailure(ERROR_WIFI_FAILED);
                        }
                    }

                }
            }

            @Override
            public void onWiFiConnectFailure(String s) {
                // A failure ends whichever phase is active. During the router switch, it fails the
                // serial read at once without using the retries.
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

    public String getCurrentSSID() {
        return currentSSID;
    }

    public Context getContext() {
        return mContext;
    }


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
        // Cleared before disposing so any timer or callback already in flight finds the read
        // ended.
        isReadingSn = false;
        if (retryDisposable != null) {
            retryDisposable.dispose();
        }
        if (bioClient != null) {
            bioClient.disconnect();
            bioClient = null;
        }
        // Releases the WiFiManager broadcast receivers registered in the constructor.
        WiFiManager.getInstance(mContext).onDestory(mContext);
    }

    /**
     * 扫描列表
     *
     * @param listener
     */
    public void startScan(ScanApListener listener) {
        scanApListener = listener;
        // The listener is stored first so this failure reaches the new caller.
        if (isWifiDisabled()) {
            onScanFailure(ERROR_WIFI_DISABLED);
            return;
        }
        // A second call while scanning only replaces the listener and does not restart the 10 s
        // timeout.
        if (!isScanning) {
            WiFiManager.getInstance(mContext).startScan();
            isScanning = true;
            mHandler.sendEmptyMessageDelayed(SCAN_AP_TIMEOUT, SCAN_TIMEOUT_TIME);
        }
    }

    /**
     * 获取AP列表
     *
     * @return
     */
    public List<ScanResult> getDeviceResults() {
        // Holds SSIDs classed as devices by handleScanResults and is empty until a scan succeeds.
        return deviceResults;
    }

    /**
     * 获取全部wifi列表
     *
     * @return
     */
    public List<ScanResult> getScanResults() {
        return scanResults;
    }

    /**
     * 获取过滤的wifi列表
     *
     * @return
     */
    public List<ScanResult> getWifiResults() {
        return wifiResults;
    }

    /**
     * 选中的AP列表取出后setScanResult(ScanResult)
     *
     * @param scanResult
     */
    public void setWifiScanResult(ScanResult scanResult) {
        // scanResult must not be null, because its SSID is read right away.
        LogUtils.d(TAG + "--->setWifiScanResult" + scanResult.SSID);
        mWifiResult = scanResult;
    }

    /**
     * 获取选中AP列表连接的ssid
     *
     * @return
     */
    public String getWifiSsid() {
        if (mWifiResult == null) return null;
        return mWifiResult.SSID;
    }


    /**
     * 获取用户输入或者记录的wifi密码
     *
     * @return
     */
    public String getWifiPsw() {
        return psw;
    }

    /**
     * 用户确认密码后保存密码
     *
     * @param passwordee
     */
    public void setWifiPassword(String passwordee) {
        psw = passwordee;
    }

    /**
     * 连接AP
     *
     * @param listener
     */
    public void connectDevice(ConnectApListener listener) {
        connectApListener = listener;
        if (isWifiDisabled()) {
            onConnectApFailure(ERROR_WIFI_DISABLED);
            return;
        }
        PreferenceWrapper pw = new PreferenceWrapper();
        // The stored value must be numeric text or Integer.valueOf throws. It is read again on
        // every call.
        mChoose = Integer.valueOf(pw.getStringValue("app", "1"));
        Log.d(TAG, "connectDevice->" + "isConnectingDevice==:" + isConnectingDevice);
        // Repeat calls during a connection only swap the listener.
        if (!isConnectingDevice) {
            isConnectingDevice = true;
            // Only choice 6 has an AP to join here; any other choice fails at once.
            if (!connectAp(null, "")) {
                onConnectApFailure(ERROR_RESULT_NULL);
            }
        }
    }

    /**
     * 准备连接
     *
     * @param listener
     */
    public void getSn(ReadSnListener listener) {
        readSnListener = listener;
        if (isWifiDisabled()) {
            onReadSnFailure(ERROR_WIFI_DISABLED);
            return;
        }
        Log.d(TAG, "connectDevice->" + "getSn:" + (mWifiResult == null) + "===" + TextUtils.isEmpty(psw));
        // An empty password fails with ERROR_SSID_NULL even for an open network.
        if (mWifiResult == null || TextUtils.isEmpty(psw)) {
            onReadSnFailure(ERROR_SSID_NULL);
        } else {
            isReadingSn = true;
            connectSocket();
            // This single 60 s timeout covers the socket exchange, the router switch and all
            // online retries together.
            mHandler.sendEmptyMessageDelayed(READ_SN_TIMEOUT, SN_TIMEOUT_TIME);
        }
    }

    private boolean isWifiDisabled() {
        return !WiFiManager.getInstance(mContext).isWifiEnabled();
    }

    private void handleScanResults(List<ScanResult> list) {
        // A null or empty result keeps the previous lists, and onScanSuccess is still reported.
        if (list != null && list.size() > 0) {
            scanResults.clear();
            deviceResults.clear();
            wifiResults.clear();
            scanResults.addAll(list);
            for (ScanResult result : list) {
                Log.d(TAG, "handleScanResults:" + result.SSID);
                // An SSID counts as a device when it contains the three-letter marker and is
                // exactly 10 characters long. "OGA1234567" goes to deviceResults, while "OGA-X"
                // goes to wifiResults.
                if (result.SSID.contains("OGA") && result.SSID.length() == 10) {
                    deviceResults.add(result);
                } else {
                    wifiResults.add(result);
                }
            }
        }
    }

    private boolean connectAp(ScanResult scanResult, String passwordee) {
        // The device branch ignores both arguments, so connectDevice can pass null.
        if (mChoose == 6 && isConnectingDevice) {
            WiFiManager.getInstance(mContext).connectOpenNetwork("OGAWATECH-WIFI");
        } else {
            // false is returned only here. Callers map it to ERROR_RESULT_NULL.
            if (scanResult == null) {
                return false;
            }

            SecurityModeEnum securityModeEnum = WiFiManager.getInstance(mContext).getSecurityMode(scanResult);
            Log.d(TAG, "connectAp33-> securityModeEnum:" + securityModeEnum + "==>" + "SSID=" + scanResult.SSID);
            // WPA and WPA2 share one call. Security modes not listed here issue no connect call.
            switch (securityModeEnum) {
                case WPA:
                case WPA2:
                    WiFiManager.getInstance(mContext).connectWPA2Network(scanResult.SSID, passwordee);
                    break;
                case WEP:
                    WiFiManager.getInstance(mContext).connectWEPNetwork(scanResult.SSID, passwordee);
                    break;
                case OPEN:
                    WiFiManager.getInstance(mContext).connectOpenNetwork(scanResult.SSID);
                    break;
            }
        }
        return true;
    }

    private void connectSocket() {
        // Any earlier client is closed first. The new client is built 1 s later on the Handler
        // thread.
        closeSocket();
        mHandler.postDelayed(() -> {
            bioClient = new BioClient(connectListener);

            bioClient.setConnectAddress(com.melrirex.base.Constant.Hosts.get("ap.ip", "10.10.100.1"), Integer.parseInt(com.melrirex.base.Constant.Hosts.get("ap.port", "5000")));
            // Clearing deviceMac makes the first "OK" reply trigger AT+GETMAC instead of the
            // router switch.
            deviceMac = null;
            isSocketSuccess = false;
            isConnectingSocket = true;
            bioClient.connect();
            socketRetryCount = 5;
            Log.d(TAG, "connectSocket->" + "isConnectingSocket:");
        }, 1000);
    }


    private void reconnectSocket() {
        // bioClient is null if a timeout or closeSocket ran between attempts. In that case the
        // read ends with ERROR_SOCKET_NULL.
        if (bioClient != null) {
            Log.d(TAG, "reconnectSocket->start");
            bioClient.reconnect();
        } else {
            Log.d(TAG, "reconnectSocket->end");
            mHandler.removeMessages(READ_SN_TIMEOUT);
            onReadSnFailure(ERROR_SOCKET_NULL);
        }
    }

    private void newSocket() {
        // Creates a client only when none exists. It neither connects nor sets the socket flags.
        if (bioClient == null) {
            bioClient = new BioClient(connectListener);
            bioClient.setConnectAddress(com.melrirex.base.Constant.Hosts.get("ap.ip", "10.10.100.1"), Integer.parseInt(com.melrirex.base.Constant.Hosts.get("ap.port", "5000")));
            Log.d(TAG, "connectSocket->" + "new Socket");
        }
    }

    private void closeSocket() {
        if (bioClient != null) {
            bioClient.disconnect();
            // Nulling the field is what the other socket methods rely on to detect a closed
            // socket.
            bioClient = null;
            Log.d(TAG, "bioClient is null");
        }
    }

    private void setDeviceNetwork() {
        if (bioClient != null) {
            // getSn has already required mWifiResult and a non-empty psw, so neither is null here.
            String ssid = mWifiResult.SSID;
            String password = psw;
            // Backslashes are escaped first, so the backslashes added for ',' and '$' are not
            // doubled afterwards.
            ssid = ssid.replace("\\", "\\\\"); // Escape all instances of backslash
            ssid = ssid.replace(",", "\\,"); // Escape all instances of ","

            password = password.replace("\\", "\\\\");
            password = password.replace(",", "\\,");

            ssid = ssid.replace("$", "\\$");
            password = password.replace("$", "\\$");

            // For SSID "a,b" and password "p$" the command is AT+SETWLAN=a\,b,p\$$. The unescaped
            // comma separates the fields and the final '$' ends the command.
            String mode = "AT+SETWLAN" + "=" + ssid + "," + password + "$";
            bioClient.sendMsg(mode);
        } else {
            mHandler.removeMessages(READ_SN_TIMEOUT);
            onReadSnFailure(ERROR_SOCKET_NULL);
        }
    }

    private void getDeviceMac() {
        if (bioClient != null)
            bioClient.sendMsg("AT+GETMAC");
        else {
            mHandler.removeMessages(READ_SN_TIMEOUT);
            onReadSnFailure(ERROR_SOCKET_NULL);
        }
    }

    private void parseMessage(byte[] bytes) {
        String str = new String(bytes);
        Log.d(TAG, "parseMessage:" + str + "==" + "deviceMac:" + (deviceMac == null));
        // The first "OK" answers AT+SETWLAN and leads to a MAC request. An "OK" that arrives once
        // the MAC is known starts the router switch.
        if (str.contains("OK")) {
            if (deviceMac != null) {
                Log.d(TAG, "parseMessage->deviceMac:" + deviceMac);
                isSocketSuccess = true;
                connectRouter();
            } else {
                getDeviceMac();
            }
        } else {
            str = bytesToHexString(bytes);
            // A reply that is not text OK is treated as a raw MAC. Six bytes give 12 hex digits,
            // for example 1a2b3c4d5e6f, which is stored as 1A2B3C4D5E6F.
            if (str != null && str.length() == 12 && deviceMac == null) {
                Log.d(TAG, "parseMessage->mac:" + str);
                deviceMac = str.toUpperCase();
                isSocketSuccess = true;
                connectRouter();
            }
        }
    }

    private void connectRouter() {
        // The socket lives on the device network, so it is closed before the phone switches to the
        // router.
        closeSocket();
        Log.d(TAG, "connectRouter->psw set:" + !TextUtils.isEmpty(psw));
        if (!isConnectingWifi) {
            isConnectingWifi = true;
            // Together with the call below, this allows at most three connect attempts before
            // ERROR_WIFI_FAILED.
            wifiRetryCount = 2;
            boolean jump = connectAp(mWifiResult, psw);
            if (!jump) {
                mHandler.removeMessages(READ_SN_TIMEOUT);
                onReadSnFailure(ERROR_RESULT_NULL);
            }
        }
    }

    private void getOnline() {
        // ConnectApListener.onChecking is reused here to signal that the online check has started.
        if (connectApListener != null) connectApListener.onChecking();
        // deviceMac may still be null if the first "OK" path reached connectRouter before a MAC
        // was parsed.
        DataManager.getDataManager().getOnline(mContext, deviceMac, 1, getOnlineCallback);
    }

    private void retryOnline() {
        Log.e("retryOnline", "" + isReadingSn);
        if (isReadingSn) {
            // Each failure schedules one retry 2 s later on the io scheduler. The loop runs until
            // a serial number arrives or isReadingSn is cleared, for example by the 60 s timeout.
            Observable.timer(HTTP_RETRY_INTERVAL, TimeUnit.MILLISECONDS).observeOn(Schedulers.io())
                    .subscribe(new Observer<Long>() {
                        Disposable disposable;

                        @Override
                        public void onSubscribe(Disposable d) {
                            disposable = d;
                            // Only the latest timer is kept, which is enough because retries run
                            // one at a time.
                            retryDisposable = d;
                        }

                        @Override
                        public void onNext(Long aLong) {
                            getOnline();
                            disposable.dispose();
                        }

                        @Override
                        public void onError(Throwable e) {
                            disposable.dispose();
                        }

                        @Override
                        public void onComplete() {
                            disposable.dispose();
                        }
                    });
        }
    }


    /**
     * 字节转16进制字符串
     *
     * @param bytes
     * @return
     */
    private String bytesToHexString(byte[] bytes) {
        String hex;
        StringBuilder stringBuilder = new StringBuilder();
        if (bytes == null || bytes.length <= 0) {
            return null;
        }
        for (byte aByte : bytes) {
            // Masking with 0xFF avoids sign extension: byte -1 gives "ff" rather than "ffffffff".
            // The padding turns byte 5's "5" into "05".
            hex = Integer.toHexString(aByte & 0xFF);
            if (hex.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hex);
        }
        return stringBuilder.toString();
    }

    private void onScanSuccess() {
        // Both scan outcomes clear the flag and the timeout, so the next startScan can run.
        isScanning = false;
        mHandler.removeMessages(SCAN_AP_TIMEOUT);
        if (scanApListener != null)
            scanApListener.onSuccess(scanType);
    }

    private void onScanFailure(int type) {
        isScanning = false;
        mHandler.removeMessages(SCAN_AP_TIMEOUT);
        if (scanApListener != null)
            scanApListener.onFailure(type);
    }

    private void onConnectApSuccess() {
        isConnectingDevice = false;
        // Removes the device timeout so it cannot later report a failure after this success.
        mHandler.removeMessages(CONNECT_DEVICE_TIMEOUT);
        if (connectApListener != null)
            connectApListener.onSuccess();
    }

    private void onConnectApFailure(int type) {
        isConnectingDevice = false;
        // Unlike success, this does not remove CONNECT_DEVICE_TIMEOUT.
        if (connectApListener != null)
            connectApListener.onFailure(type);
    }

    private void onReadSnSuccess() {
        isConnectingSocket = false;
        isConnectingWifi = false;
        isReadingSn = false;
        isSocketSuccess = false;
        // Success clears the read timeout here, while failure leaves that to its callers.
        mHandler.removeMessages(READ_SN_TIMEOUT);
        if (readSnListener != null)
            readSnListener.onSuccess();
    }

    /**
     * Each caller removes READ_SN_TIMEOUT before calling, except the timeout handler itself, where
     * the message has already been delivered.
     */
    private void onReadSnFailure(int type) {
        isConnectingSocket = false;
        isConnectingWifi = false;
        isReadingSn = false;
        isSocketSuccess = false;

        if (readSnListener != null)
            readSnListener.onFailure(type);
    }

    /**
     * onSuccess gets scanType, and onFailure gets ERROR_WIFI_DISABLED or SCAN_AP_TIMEOUT.
     */
    public interface ScanApListener {
        void onSuccess(int type);

        void onFailure(int code);
    }

    /**
     * onChecking fires during the serial read, when polling starts.
     */
    public interface ConnectApListener {
        void onChecking();

        void onSuccess();

        void onFailure(int code);
    }

    /**
     * onFailure carries one of the error constants above, for example READ_SN_TIMEOUT or
     * ERROR_SOCKET_FAILED.
     */
    public interface ReadSnListener {
        void onSuccess();

        void onFailure(int code);
    }

}
