/*
 * Callbacks for a Wi-Fi setup screen: closing, dialogs given by two int values, a waiting
 * indicator, scan results and a settings flag.
 */
package com.melrirex.chair7808.ui.iview;

import android.net.wifi.ScanResult;

import java.util.List;

public interface ISoftApNewView {
    void onFinish();

    void showDialog(int title, int content);

    void showWaiting();

    void dismissWaiting();

    void onWifiList(List<ScanResult> data);

    void setSettingFlag();
}
