package com.brinevan.softaplib.wifi;

/**
 * WiFi连接回调
 */
public interface OnWifiConnectListener {
    /**
     * 连接前: isFinished is true when the network was added and enabled.
     */
    void onWiFiPreConnect(boolean isFinished);

    /**
     * 连接成功, with the SSID the system reports (quoted).
     */
    void onWiFiConnectSuccess(String SSID);

    /**
     * 连接失败
     */
    void onWiFiConnectFailure(String SSID);
}
