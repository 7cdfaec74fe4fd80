/*
 * Walks the user through putting a device on a home network: the phone first joins the device's
 * open hotspot, then tells the device over a socket which router SSID and password to use, then
 * joins that router itself and asks the server for the device's serial number. Scan results, WiFi
 * connect callbacks, socket callbacks and delayed Handler messages all read and write one shared
 * set of flags (isSuccess, isConnectingSocket, isConnectingWifi, isWifiFail, scanPotSuccess and
 * others), so each step relies on the flags left by the step before. The order is: join the
 * hotspot, the user picks a router and confirms, socket connect, AT+SETWLAN, AT+GETMAC, join the
 * router, look up the serial. Timeouts posted to mHandler end each stage with a failure dialog.
 * The state dialog's confirm either rejoins the hotspot or returns to MainFragment.
 */
package com.melrirex.a7517.fragment;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.net.wifi.ScanResult;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.brinevan.project.uikit.util.HexUtil;
import com.brinevan.softaplib.BioClient;
import com.brinevan.softaplib.IConnectListener;
import com.brinevan.softaplib.wifi.OnWifiConnectListener;
import com.brinevan.softaplib.wifi.SecurityModeEnum;
import com.brinevan.softaplib.wifi.WiFiManager;
import com.example.reslib.utils.PreferenceWrapper;
import com.example.reslib.utils.ToastUtils;
import com.example.reslib.view.SoftApPopwindow;
import com.example.reslib.view.SoftApPopwindowAdapter;
import com.example.reslib.view.kprogresshud.KProgressHUD;
import com.melrirex.a7517.DataManager;
import com.melrirex.a7517.R;
import com.melrirex.a7517.widget.NetConfigStateDialog;
import com.melrirex.networklib.RetrofitManager;
import com.melrirex.networklib.RxObserver;
import com.melrirex.networklib.networkBean.BaseResponseBean;
import com.melrirex.networklib.networkBean.DeviceStatusBean;
import com.yanzhenjie.permission.AndPermission;

import java.util.ArrayList;

/**
 * WIFI网络界面
 */
public class WifiNetFragment extends BaseFragment implements View.OnClickListener, SoftApPopwindowAdapter.OnItemClickListener {

    /**
     * Posted by connectDevice; if no hotspot join result arrives within WIFI_CONCET_TIME_OUT (10
     * s), the handler shows the hotspot failure dialog.
     */
    private static final int WIFI_CONNECT_TIMEOUT = 1;
    private static final int CONNECT_NET_TIMEOUT = 0x03;//根据设备返回状态进行回调，设备返回设备连接路由器失败
    private static final int SCAN_WIFI_FAIL = 0x04;//没有连接到设备的Ap才会进行扫描
    private static final int RESCAN_WIFI = 0x05;//周围Ap没找到，延时再扫描
    private static final long WIFI_CONCET_TIME_OUT = 10 * 1000;//连接Ap超时时间
    private static final long SCAN_WIFI_TIME_OUT = 20 * 1000;//搜索Ap超时时间

    /**
     * Router the user picked from the popup; null until onItemClick, and the confirm button does
     * nothing while it is null.
     */
    private ScanResult scanResult;
    private TextView tvWifiName;
    private EditText etWifiPsw;
    private SoftApPopwindow softApPopwindow;
    private String wifiPsw;

    /**
     * True once the phone is on the device hotspot; it gates the confirm button and decides
     * whether connect callbacks are read as hotspot or router events. Cleared when WiFi is turned
     * off or the network stage fails.
     */
    private boolean isSuccess;
    /**
     * Set when the phone could not rejoin the chosen router after its retries; the next confirm
     * then skips the socket step and goes straight to connectRouter.
     */
    private boolean isWifiFail;
    private Dialog autoLinkDialog;
    private NetConfigStateDialog stateDialog;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_net_connect;
    }

    @Override
    public void onStart() {
        super.onStart();
        setTitle("");
    }

    @Override
    public void initView(View view) {
        view.findViewById(R.id.iv_confirm).setOnClickListener(this);
        view.findViewById(R.id.iv_refresh).setOnClickListener(this);
        tvWifiName = view.findViewById(R.id.tv_wifi_name);
        tvWifiName.setOnClickListener(this);
        etWifiPsw = view.findViewById(R.id.et_wifi_psw);
        // Registered here and released through the manager in onDestroy.
        WiFiManager.getInstance(activity7517).registerBroadcastReceivers(activity7517);
        //设置开启关闭监听
        WiFiManager.getInstance(activity7517).setOnWifiEnabledListener(isEnabled -> {
            if (isEnabled) {
                showAutoLinkDialog();
            } else {
                isSuccess = false;
            }
        });
        //搜索回调
        WiFiManager.getInstance(activity7517).setOnWifiScanResultsListener(results -> {
            // Clearing isScanning lets scanWifi start another scan. Results always refresh the
            // popup list, but the spinner is only dismissed for user-started scans; a connect scan
            // keeps it up until the hotspot join settles.
            isScanning = false;
            softApPopwindow.update(results);
            if (!isConnectScan) {
                cancelWaitingDialog();
            }
            // Connect-mode scans keep looking for the device hotspot. Only the first scan of a
            // round arms the 20 s SCAN_WIFI_FAIL deadline; each miss clears firstScan and queues
            // RESCAN_WIFI after 1 s, so scans repeat until the hotspot shows up or the deadline
            // forces a join.
            if (isConnectScan && !isSuccess && !scanPotSuccess) {
                if (firstScan) {
                    mHandler.sendEmptyMessageDelayed(SCAN_WIFI_FAIL, SCAN_WIFI_TIME_OUT);
                }
                for (ScanResult sr : results) {
                    if (sr.SSID.equals("OGAWATECH-WIFI")) {
                        scanPotSuccess = true;
                        break;
                    }
                }
                // On a hit, firstScan is reset for a later round and the deadline is removed so it
                // cannot trigger a second connectDevice.
                if (scanPotSuccess) {
                    firstScan = true;
                    mHandler.removeMessages(SCAN_WIFI_FAIL);
                    connectDevice();
                } else {
                    firstScan = false;
                    mHandler.sendEmptyMessageDelayed(RESCAN_WIFI, 1000);
                }
            }
        });

        setWifiListener();
        // With WiFi on, a scan starts at once and the auto-link prompt appears; with WiFi off only
        // a toast is shown, and the enabled listener above opens the prompt once WiFi comes on.
        if (WiFiManager.getInstance(activity7517).isWifiEnabled()) {
            WiFiManager.getInstance(activity7517).startScan();//开始扫描Ap
            showAutoLinkDialog();
        } else {
            ToastUtils.showShortToast(activity7517, activity7517.getString(R.string.open_wifi_tip));
        }
        waitProgress = KProgressHUD.create(getActivity())
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        softApPopwindow = new SoftApPopwindow(activity7517, new ArrayList<>(), this);
    }

    //扫描Wifi
    private void scanWifi(boolean isConnectScan) {
        // isConnectScan is stored before the permission check so the results listener knows which
        // kind of scan returned; isScanning drops a request while a scan is outstanding, and only
        // user-started scans show the spinner.
        this.isConnectScan = isConnectScan;
        AndPermission.with(this).runtime().permission("android.permission.ACCESS_COARSE_LOCATION")
                .onGranted(permissions -> {
                    if (!isScanning) {
                        isScanning = true;
                        WiFiManager.getInstance(activity7517).startScan();
                        if (!isConnectScan) {
                            showWaitDialog(R.string.waiting);
                        }
                    }
                })
                .onDenied(permissions -> {

                })
                .start();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_wifi_name) {
            // An empty list triggers a fresh scan; the popup opens anyway and fills in when the
            // results listener calls update.
            if (softApPopwindow.getData() == null || softApPopwindow.getData().size() == 0) {
                scanWifi(false);
            }
            softApPopwindow.setWidth(tvWifiName.getWidth());
            softApPopwindow.showPopupWindow(tvWifiName);
        } else if (id == R.id.iv_confirm) {
            if (isSuccess && scanResult != null) {
                wifiPsw = etWifiPsw.getText().toString();
                // An empty password is allowed, as for an open network; otherwise it must be 8 to
                // 32 characters, so a 5-character entry is rejected with a toast and nothing else
                // happens.
                if (wifiPsw.length() != 0 && (wifiPsw.length() < 8 || wifiPsw.length() > 32)) {
                    ToastUtils.showShortToast(activity7517, activity7517.getString(R.string.wifi_psw_error));
                    return;
                }
                // After a failed router join only the router join is retried; otherwise the socket
                // stage starts over and getSnFail is cleared so serial lookups may retry again.
                if (isWifiFail) {
                    connectRouter();
                } else {
                    getSnFail = false;
                    connectSocket();
                }
                this.activity7517.showWaitDialog(R.string.waiting);
            }
        } else if (id == R.id.iv_refresh) {
            scanWifi(false);
        }
    }

    private void showAutoLinkDialog() {
        // Each time the prompt opens a new hotspot search round begins: firstScan re-arms the scan
        // deadline and scanPotSuccess lets the results listener look again. The dialog itself is
        // built once and reused.
        firstScan = true;
        scanPotSuccess = false;
        if (autoLinkDialog == null) {
            autoLinkDialog = new Dialog(activity7517);
            autoLinkDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            autoLinkDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            autoLinkDialog.setContentView(R.layout.dialog_autolink);
            autoLinkDialog.setCancelable(false);
            autoLinkDialog.findViewById(R.id.tv_dialog_confirm).setOnClickListener(view -> {
                // WifiInfo reports the SSID wrapped in quotes, so they are stripped before
                // comparing; if the phone is already on the hotspot the scan is skipped entirely.
                if ("OGAWATECH-WIFI".equals(WiFiManager.getInstance(activity7517).getConnectionInfo().getSSID().replaceAll("\"", ""))) {
                    isSuccess = true;
                    showStateDialog(R.string.connect_device_spot_success, R.string.connect_wifi_tip, true);
                } else {
                    showWaitDialog(R.string.waiting);
                    scanWifi(true);
                }
                autoLinkDialog.dismiss();
            });
            autoLinkDialog.findViewById(R.id.tv_dialog_cancel).setOnClickListener(view -> {
                autoLinkDialog.dismiss();
                activity7517.popBackStack();
            });
        }
        autoLinkDialog.show();
    }


    private void connectDevice() {
        // Joins the open hotspot and arms the 10 s WIFI_CONNECT_TIMEOUT, which
        // onWiFiConnectSuccess or onWiFiConnectFailure removes.
        WiFiManager.getInstance(activity7517).connectOpenNetwork("OGAWATECH-WIFI");
        showWaitDialog(R.string.waiting);
        mHandler.sendEmptyMessageDelayed(WIFI_CONNECT_TIMEOUT, WIFI_CONCET_TIME_OUT);
    }

    //设置Ap监听
    private void setWifiListener() {
        WiFiManager.getInstance(activity7517).setOnWifiConnectListener(new OnWifiConnectListener() {
            @Override
            public void onWiFiConnectSuccess(String ssid) {
                if (ssid != null) {
                    ssid = ssid.replaceAll("\"", "");
                    // The first report of the hotspot marks the hotspot stage done; later reports
                    // are ignored by the !isSuccess check.
                    if (!isSuccess && "OGAWATECH-WIFI".equals(ssid)) {
                        mHandler.removeMessages(WIFI_CONNECT_TIMEOUT);
                        isSuccess = true;
                        showStateDialog(R.string.connect_device_spot_success, R.string.connect_wifi_tip, true);
                        if (autoLinkDialog != null && autoLinkDialog.isShowing()) {
                            autoLinkDialog.dismiss();
                        }
                    }
                    // During the router stage any connect report that is not the chosen router
                    // counts as a miss: connectAp is retried while wifiRetryCount lasts (3 from
                    // connectRouter), then isWifiFail is set and the network-failure path runs at
                    // once. On the chosen router the serial lookup starts with a 60 s overall
                    // deadline.
                    if (isSuccess && isConnectingWifi) {
                        if (scanResult != null && ssid.equals(scanResult.SSID)) {
                            isConnectingWifi = false;
                            isWifiFail = false;
                            //发送sn请求
                            getSn();
                            mHandler.sendEmptyMessageDelayed(CONNECT_NET_TIMEOUT, 60 * 1000);
                        } else {
                            if (wifiRetryCount > 0) {
                                wifiRetryCount--;
                                connectAp(scanResult, wifiPsw);
                            } else {
                                isWifiFail = true;
                                mHandler.sendEmptyMessage(CONNECT_NET_TIMEOUT);
                            }
                        }
                    }
                }
            }

            @Override
            public void onWiFiConnectFailure(String ssid) {
                // Before the hotspot stage succeeds, a failure cancels its timeout and shows the
                // hotspot error; afterwards any failure ends the router stage.
                if (!isSuccess) {
                    mHandler.removeMessages(WIFI_CONNECT_TIMEOUT);
                    showStateDialog(R.string.connect_device_spot_fail, R.string.connect_device_spot_fail_tip, false);
                } else {
                    mHandler.sendEmptyMessage(CONNECT_NET_TIMEOUT);
                }
            }

            @Override
            public void onWiFiPreConnect(boolean isPassError) {

            }
        });
    }

    private void showStateDialog(int strRes1, int strRes2, boolean isSuccess) {
        // The isSuccess parameter only picks the image and shadows the field; the confirm
        // listener, made once on first use, reads the field at click time. A confirm while the
        // field is false retries connectDevice, and once the serial is stored it pops back to
        // MainFragment.
        cancelWaitingDialog();
        if (stateDialog == null) {
            stateDialog = new NetConfigStateDialog(activity7517);
            stateDialog.setOnConfirmClickListener(view -> {
                cancelWaitingDialog();
                if (!this.isSuccess) {
                    connectDevice();
                }
                stateDialog.dismiss();
                if (isNetSuccess) {
                    activity7517.popBackStack(MainFragment.class.getName(), 0);
                }
            });
        }
        stateDialog.setTipOne(activity7517.getString(strRes1));
        stateDialog.setTipTwo(activity7517.getString(strRes2));
        stateDialog.setTipImg(isSuccess ? R.drawable.img_net_success : R.drawable.img_net_fail);
        stateDialog.show();
    }

    private IConnectListener connectListener = new IConnectListener() {
        @Override
        public void onConnectionSuccess() {
            // Only a socket still being set up sends the router credentials on success. A failure
            // reconnects up to socketRetryCount times before ending with the network-failure
            // message, and a failure after setup ends it at once.
            if (isConnectingSocket) {
                isConnectingSocket = false;
                setDeviceNetwork();
            }
        }

        @Override
        public void onConnectionFailed() {
            if (isConnectingSocket) {
                if (socketRetryCount > 0) {
                    socketRetryCount--;
                    bioClient.reconnect();
                } else {
                    isConnectingSocket = false;
                    mHandler.sendEmptyMessage(CONNECT_NET_TIMEOUT);
                }
            } else {
                mHandler.sendEmptyMessage(CONNECT_NET_TIMEOUT);
            }
        }

        @Override
        public void onMessage(byte[] bytes) {
            if (bytes != null) {
                parseMessage(bytes);
            }
        }
    };
    private String deviceMac;//设备mac地址
    private BioClient bioClient;//服务连接
    private int socketRetryCount;//服务连接次数

    /**
     * Device address on its hotspot, read from Constant.Hosts with the second argument as
     * fallback.
     */
    private static final String DEVICE_AP_IP = com.melrirex.base.Constant.Hosts.get("ap.ip", "10.10.100.1");
    private static final int DEVICE_AP_PORT = Integer.parseInt(com.melrirex.base.Constant.Hosts.get("ap.port", "5000"));

    private boolean isConnectingSocket;//服务连接

    private void connectSocket() {
        // Any previous client is discarded first, so newSocket always builds a fresh one;
        // deviceMac is cleared so parseMessage asks for the MAC again.
        closeSocket();
        newSocket();
        if (!isConnectingSocket) {
            deviceMac = null;
            isConnectingSocket = true;
            bioClient.connect();
            socketRetryCount = 3;
        }
    }

    private void setDeviceNetwork() {
        String ssid = scanResult.SSID;
        String pwd = wifiPsw;
        // Backslashes are escaped first so the backslashes added for commas and dollar signs are
        // not doubled; the comma separates SSID from password and the dollar sign ends the
        // command. For SSID a,b and password p$1 the message is AT+SETWLAN=a\,b,p\$1$.
        ssid = ssid.replace("\\", "\\\\").replace(",", "\\,").replace("$", "\\$");
        pwd = pwd.replace("\\", "\\\\").replace(",", "\\,").replace("$", "\\$");
        String msg = "AT+SETWLAN=" + ssid + "," + pwd + "$";
        bioClient.sendMsg(msg);
    }

    //发送成功，从设备取出mac地址
    private void parseMessage(byte[] bytes) {
        String str = new String(bytes);
        // Any reply containing OK counts as an acknowledgement: one arriving before the MAC is
        // known requests it, and one arriving after moves on to the router join.
        if (str.contains("OK")) {
            if (TextUtils.isEmpty(deviceMac)) {
                bioClient.sendMsg("AT+GETMAC");
            } else {
                connectRouter();
            }
        } else {
            // Any other reply is taken as the raw MAC: six bytes become twelve hex characters,
            // which are upper-cased and stored before the router join; replies of other lengths
            // are ignored.
            String mac = HexUtil.byte2Hex(bytes);
            if (mac != null && mac.length() == 12) {
                deviceMac = mac.toUpperCase();
                connectRouter();
            }
        }
    }

    //连接Ap
    private boolean connectAp(ScanResult scanResult, String passWord) {
        // Picks the join call by the network's security mode, with WPA and WPA2 sharing one call;
        // returns false only when no network is given.
        if (scanResult != null) {
            SecurityModeEnum mode = WiFiManager.getInstance(activity7517).getSecurityMode(scanResult);
            switch (mode) {
                case OPEN:
                    WiFiManager.getInstance(activity7517).connectOpenNetwork(scanResult.SSID);
                    break;
                case WEP:
                    WiFiManager.getInstance(activity7517).connectWEPNetwork(scanResult.SSID, passWord);
                    break;
                case WPA:
                case WPA2:
                    WiFiManager.getInstance(activity7517).connectWPA2Network(scanResult.SSID, passWord);
                    break;
            }
            return true;
        }
        return false;
    }

    //连接路由器
    private int wifiRetryCount;
    private boolean isConnectingWifi;

    private void connectRouter() {
        // isConnectingWifi tells the connect listener that the next reports belong to the router
        // stage, and the device socket is closed before the phone moves to the router, with three
        // retries available.
        isConnectingWifi = true;
        closeSocket();
        wifiRetryCount = 3;
        connectAp(scanResult, wifiPsw);
    }

    //关闭Socket
    private void closeSocket() {
        if (bioClient != null) {
            bioClient.disconnect();
            bioClient = null;
        }
    }

    //创建Socket
    private void newSocket() {
        if (bioClient == null) {
            bioClient = new BioClient(connectListener);
            bioClient.setConnectAddress(DEVICE_AP_IP, DEVICE_AP_PORT);
        }
    }

    //查spot的sn码
    private boolean getSnFail;
    private boolean isNetSuccess;

    private void getSn() {
        // Without a MAC the serial cannot be looked up, so the flow fails at once. On error the
        // lookup is retried every 2 s until CONNECT_NET_TIMEOUT sets getSnFail or removes the
        // pending retry.
        if (TextUtils.isEmpty(deviceMac)) {
            mHandler.sendEmptyMessage(CONNECT_NET_TIMEOUT);
            return;
        }
        showWaitDialog(R.string.waiting);
        RetrofitManager instance = RetrofitManager.getInstance();
        instance.getData(instance.getApiService().getDeviceStatus(deviceMac, 1), new RxObserver<BaseResponseBean<DeviceStatusBean>>(activity7517, false) {
            @Override
            public void onSuccess(BaseResponseBean<DeviceStatusBean> baseResponseBean) {
                mHandler.removeMessages(CONNECT_NET_TIMEOUT);
                isNetSuccess = true;
                // The serial is saved and DataManager is told it changed before the success
                // dialog, whose confirm returns to MainFragment because isNetSuccess is now true.
                new PreferenceWrapper().setStringValueAndCommit("CHAIR_SN_7517", baseResponseBean.getData().getSn());
                DataManager.getInst().setSnChange(true);
                showStateDialog(R.string.net_connect_success, R.string.net_connect_success_tip, true);
            }

            @Override
            public void onError(String msg) {
                if (!getSnFail) {
                    mHandler.postDelayed(() -> getSn(), 2000);
                } else {
                    cancelWaitingDialog();
                }
            }
        }, this);
    }

    private boolean firstScan = true;
    private boolean scanPotSuccess;

    /**
     * All timeouts and retries of the flow run through this handler, so removing its messages
     * cancels every pending stage at once.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case WIFI_CONNECT_TIMEOUT:
                    showStateDialog(R.string.connect_device_spot_fail, R.string.connect_device_spot_fail_tip, false);
                    break;
                case CONNECT_NET_TIMEOUT:
                    // Clearing every message also drops a pending getSn retry and any scan timers;
                    // resetting isSuccess makes the state dialog's confirm rejoin the hotspot, and
                    // getSnFail stops an in-flight lookup from retrying.
                    removeCallbacksAndMessages(null);
                    isSuccess = false;
                    isConnectingWifi = false;
                    getSnFail = true;
                    showStateDialog(R.string.net_connect_fail, R.string.net_connect_fail_tip, false);
                    break;
                case SCAN_WIFI_FAIL:
                    // The hotspot was not seen within 20 s, so the pending rescan is dropped and a
                    // join is tried anyway.
                    removeMessages(RESCAN_WIFI);
                    // Keeps a scan result still in flight from queuing another rescan.
                    scanPotSuccess = true;
                    connectDevice();
                    break;
                case RESCAN_WIFI:
                    scanWifi(true);
                    break;
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending timeouts and retries are removed so none fires after the fragment is gone.
        mHandler.removeCallbacksAndMessages(null);
        closeSocket();
        WiFiManager.getInstance(activity7517).onDestory(activity7517);
    }

    @Override
    public void onItemClick(ScanResult scanResult) {
        // The picked network is kept for connectAp and setDeviceNetwork; only its SSID is shown.
        this.scanResult = scanResult;
        softApPopwindow.dimissPopupWindow();
        tvWifiName.setText(scanResult.SSID);
    }

    private KProgressHUD waitProgress;

    private void showWaitDialog(int tipId) {
        // A tipId of 0 clears the label, and show is skipped when the spinner is already up;
        // nothing happens before initView creates waitProgress.
        if (waitProgress != null) {
            if (tipId != 0) {
                waitProgress.setLabel(activity7517.getString(tipId));
            } else {
                waitProgress.setLabel("");
            }
            if (!waitProgress.isShowing()) {
                waitProgress.show();
            }
        }
    }

    private boolean isConnectScan;
    private boolean isScanning;

    private void cancelWaitingDialog() {
        // Dismisses both the activity's waiting dialog and this fragment's spinner, since either
        // may be showing.
        activity7517.cancelWaitingDialog();
        if (waitProgress != null && waitProgress.isShowing()) {
            waitProgress.dismiss();
        }
    }
}
