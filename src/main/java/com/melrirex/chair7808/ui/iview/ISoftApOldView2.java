package com.melrirex.chair7808.ui.iview;

import android.net.wifi.ScanResult;

import java.util.List;

/**
 * Same contract as ISoftApOldView, plus a showWaiting overload that takes an int type.
 */
public interface ISoftApOldView2 {
    /**
     * Description:页面结束
     */
    void onFinish();

    /**
     * Description:显示提示框
     * @param dialogTitle 标题
     * @param dialogContent 内容
     */
    void showDialog(int dialogTitle, int dialogContent);

    /**
     * Description:显示等待框
     */
    void showWaiting();

    /**
     * Description:显示等待框
     */
    void showWaiting(int type);

    /**
     * Description:销毁等待框
     */
    void dismissWaiting();

    /**
     * Description:刷新wifi列表
     * @param data 搜索到的数据
     */
    void onWifiList(List<ScanResult> data);

    void onConnectDevice(String name);

    /**
     * The connection result arrives as a message plus a flag string, not an enum.
     */
    void onConnectWifi(String infoMessage, String flag);
}
