/*
 * Process-wide wrapper over the system WifiManager, built on the application context. Callers
 * register the receiver, set listeners, then scan or connect, and results arrive later through the
 * receiver. The receiver turns the scan-finished, Wi-Fi on/off, network-connected and
 * authentication-error broadcasts into calls on whichever listener is set when each one arrives.
 * The connect methods build a WifiConfiguration with the SSID and key in quotes, add and enable
 * it, and report the immediate outcome. They also remember the SSID so a later authentication
 * failure can name it.
 */
package com.brinevan.softaplib.wifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.List;

/**
 * WiFi管理: scan, join open/WEP/WPA networks through Android's WifiManager and report scan results,
 * Wi-Fi on/off and connection results from the system broadcasts.
 */
public class WiFiManager {
    private static volatile WiFiManager sInstance;

    private final Context mContext;
    private final WifiManager mWifiManager;
    /**
     * One listener of each kind. Setting another replaces the old one, and null silences that
     * event.
     */
    private OnWifiScanResultsListener mOnWifiScanResultsListener;
    private OnWifiEnabledListener mOnWifiEnabledListener;
    private OnWifiConnectListener mOnWifiConnectListener;
    /**
     * SSID of the latest connect call, unquoted as passed; only the authentication-failure report
     * reads it.
     */
    private String mConnectingSSID;
    /**
     * Screens register and destroy in overlapping order; the receiver stays until the last one
     * is destroyed.
     */
    private int mRegisterCount = 0;

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(action)) {
                if (mOnWifiScanResultsListener != null) {
                    // The list is read from the system when the broadcast arrives and passed on as
                    // returned.
                    mOnWifiScanResultsListener.onScanResults(mWifiManager.getScanResults());
                }
            } else if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {
                // States other than enabled and disabled, such as enabling, disabling or the
                // unknown default, are not reported.
                int state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN);
                if (mOnWifiEnabledListener != null) {
                    if (state == WifiManager.WIFI_STATE_ENABLED) {
                        mOnWifiEnabledListener.onWifiEnabled(true);
                    } else if (state == WifiManager.WIFI_STATE_DISABLED) {
                        mOnWifiEnabledListener.onWifiEnabled(false);
                    }
                }
            } else if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
                NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                // Fires for any connected Wi-Fi network, not only the one last requested. The
                // system reports the SSID with surrounding double quotes, so compare it against
                // the quoted form.
                if (info != null && info.isConnected() && mOnWifiConnectListener != null) {
                    mOnWifiConnectListener.onWiFiConnectSuccess(mWifiManager.getConnectionInfo().getSSID());
                }
            } else if (WifiManager.SUPPLICANT_STATE_CHANGED_ACTION.equals(action)) {
                // Default 0 is used when the broadcast carries no error. That differs from
                // ERROR_AUTHENTICATING, so ordinary supplicant state changes are ignored.
                int error = intent.getIntExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, 0);
                if (error == WifiManager.ERROR_AUTHENTICATING && mOnWifiConnectListener != null) {
                    mOnWifiConnectListener.onWiFiConnectFailure(mConnectingSSID);
                }
            }
        }
    };

    private WiFiManager(Context context) {
        // Holds the application context, so the singleton does not keep the caller's Activity
        // alive.
        mContext = context.getApplicationContext();
        mWifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * Only the first call's context builds the instance; contexts passed later are not used.
     */
    public static WiFiManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (WiFiManager.class) {
                if (sInstance == null) {
                    sInstance = new WiFiManager(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * 注册广播
     */
    public synchronized void registerBroadcastReceivers(Context context) {
        // Post-increment: the filter is built and registered on the application context only when
        // the count was 0 before this call.
        if (mRegisterCount++ == 0) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
            filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
            filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
            filter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
            mContext.registerReceiver(mReceiver, filter);
        }
    }

    /**
     * 注销广播
     */
    public synchronized void onDestory(Context context) {
        // A call at count 0 does nothing, so the count never goes negative and the receiver is
        // unregistered exactly when the count returns to 0.
        if (mRegisterCount > 0 && --mRegisterCount == 0) {
            mContext.unregisterReceiver(mReceiver);
        }
    }

    public boolean isWifiEnabled() {
        return mWifiManager.isWifiEnabled();
    }

    public void startScan() {
        mWifiManager.startScan();
    }

    public WifiInfo getConnectionInfo() {
        return mWifiManager.getConnectionInfo();
    }

    /**
     * 加密方式, from the scan result's capabilities, e.g. "[WPA2-PSK-CCMP][ESS]" gives WPA2.
     */
    public SecurityModeEnum getSecurityMode(ScanResult scanResult) {
        // Null capabilities are read as empty and give OPEN.
        String capabilities = scanResult.capabilities == null ? "" : scanResult.capabilities;
        // WPA2 is tested before WPA because "WPA2" contains "WPA". "[WPA-PSK-TKIP][WPA2-PSK-CCMP]"
        // gives WPA2, "[WPA-PSK-TKIP]" gives WPA and "[WEP][ESS]" gives WEP.
        if (capabilities.contains("WPA2")) {
            return SecurityModeEnum.WPA2;
        } else if (capabilities.contains("WPA")) {
            return SecurityModeEnum.WPA;
        } else if (capabilities.contains("WEP")) {
            return SecurityModeEnum.WEP;
        }
        return SecurityModeEnum.OPEN;
    }

    public void connectOpenNetwork(String SSID) {
        WifiConfiguration config = newConfig(SSID);
        // KeyMgmt.NONE with no key set configures a network without security.
        config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        connect(config, SSID);
    }

    public void connectWEPNetwork(String SSID, String password) {
        WifiConfiguration config = newConfig(SSID);
        config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
        config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
        // In quotes the key is read as ASCII text rather than hex digits. It sits in slot 0, and
        // wepTxKeyIndex selects that slot for sending.
        config.wepKeys[0] = "\"" + password + "\"";
        config.wepTxKeyIndex = 0;
        connect(config, SSID);
    }

    public void connectWPA2Network(String SSID, String password) {
        WifiConfiguration config = newConfig(SSID);
        config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        // In quotes the passphrase is read as ASCII text rather than as a 64-digit hex key.
        config.preSharedKey = "\"" + password + "\"";
        connect(config, SSID);
    }

    private WifiConfiguration newConfig(String SSID) {
        WifiConfiguration config = new WifiConfiguration();
        // WifiConfiguration expects a text SSID inside double quotes; without them the value is
        // read as hex.
        config.SSID = "\"" + SSID + "\"";
        return config;
    }

    /**
     * Adds and enables the network; the result comes with the next connection broadcast.
     */
    private void connect(WifiConfiguration config, String SSID) {
        mConnectingSSID = SSID;
        // addNetwork returns -1 on failure, and the && then skips enableNetwork. Passing true asks
        // the system to connect to this network in place of others.
        int netId = mWifiManager.addNetwork(config);
        boolean isFinished = netId != -1 && mWifiManager.enableNetwork(netId, true);
        // With no listener set, an immediate failure goes unreported.
        if (mOnWifiConnectListener != null) {
            mOnWifiConnectListener.onWiFiPreConnect(isFinished);
            if (!isFinished) {
                // Reported at once with the unquoted SSID, right after onWiFiPreConnect(false).
                mOnWifiConnectListener.onWiFiConnectFailure(SSID);
            }
        }
    }

    public void setOnWifiScanResultsListener(OnWifiScanResultsListener listener) {
        mOnWifiScanResultsListener = listener;
    }

    public void setOnWifiEnabledListener(OnWifiEnabledListener listener) {
        mOnWifiEnabledListener = listener;
    }

    public void setOnWifiConnectListener(OnWifiConnectListener listener) {
        mOnWifiConnectListener = listener;
    }

    /**
     * 扫描结果回调
     */
    public interface OnWifiScanResultsListener {
        void onScanResults(List<ScanResult> results);
    }

    /**
     * WiFi开关回调
     */
    public interface OnWifiEnabledListener {
        void onWifiEnabled(boolean isEnabled);
    }
}
