/*
 * Callbacks for a Wi-Fi setup screen: waiting indicator, finishing, a list of Android ScanResult
 * entries, dialogs given int title and content, and a settings flag.
 */
package com.telbetia.project.ui.iview;

import android.net.wifi.ScanResult;

import java.util.List;

public interface ISoftApNewView {
    void onFinish();
    void showWaiting();
    void dismissWaiting();
    void onWifiList(List<ScanResult> list);

    void showDialog(int title, int content);

    void setSettingFlag();
}
