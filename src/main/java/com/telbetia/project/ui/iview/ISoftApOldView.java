/*
 * Callbacks for a Wi-Fi setup screen: waiting indicator, finishing, a ScanResult list and dialogs,
 * plus one callback carrying a network SSID and password and one carrying only a device SSID.
 */
package com.telbetia.project.ui.iview;

import android.net.wifi.ScanResult;

import java.util.List;

public interface ISoftApOldView {
    void onFinish();
    void showWaiting();
    void dismissWaiting();
    void onWifiList(List<ScanResult> list);

    void onConnectWifi(String ssid, String password);

    void onConnectDevice(String ssid);

    void showDialog(int title, int content);

}
