/*
 * Drives a two-stage setup screen: stage 1 (viewType 1) lists and joins a device hotspot, and
 * stage 2 (viewType 2) lists Wi-Fi networks, stores the typed password in the model and reads the
 * device's sn. Each model call is wrapped in an Observable whose emitter is fed by the model's
 * listener. Results are observed on the main thread, and each subscription handles only its first
 * value. confirm runs the step for the current stage, handleSuccess advances the stage, and the
 * failure handlers either go back to stage 1 or stay in stage 2. When mChoose is 6, scan keeps
 * rescanning for one fixed SSID and calls confirm once it appears, or when a 20-second timer fires
 * first.
 */
package com.melrirex.chair7808.ui.presenter;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.example.reslib.utils.PreferenceWrapper;
import com.example.reslib.utils.ToastUtils;
import com.melrirex.base.utils.StringUtils;
import com.melrirex.chair7808.R;
import com.melrirex.chair7808.cache.GlobalCache;
import com.melrirex.chair7808.ui.iview.ISoftApOldView;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class SoftApOldPresenter {
    private static final String TAG = "TEST";

    /**
     * Message codes for handler: SCAN_WIFI_FAIL ends the auto-link wait, and RESCAN_WIFI starts
     * another scan.
     */
    private static final int SCAN_WIFI_FAIL = 1;
    private static final int RESCAN_WIFI = 2;
    //20s后不论是否扫描到信号均停止扫描
    private static final int SCAN_WIFI_TIME_OUT = 20000;
    /**
     * Set only when the sn step succeeds; checkSuccess reads it to decide whether to close the
     * screen.
     */
    private boolean isSuccess = false;
    /**
     * True while no rescan round is running, so scan arms the 20-second timeout only on the first
     * pass of an auto-link round and not on each 1-second rescan.
     */
    private boolean firstScan = true;
    private int viewType;//1 显示热点信息 2显示WiFi信息
    private ISoftApOldView mView;
    private SoftApOldModel softApModel;
    private Context mContext;
    /**
     * Read from the "app" preference in init; the value 6 selects the auto-link behaviour in scan
     * and the single-message failure dialogs.
     */
    private int mChoose;
    /**
     * Cleared once the target SSID is found or the timeout fires, so later device scan results are
     * only shown and no longer acted on.
     */
    private boolean isAutoLink;
    /**
     * Bound to the main looper, so delayed scan and confirm calls run on the UI thread, as the Rx
     * observers do.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SCAN_WIFI_FAIL:
                    // Timeout path: stop auto-linking and reset firstScan for a future round. It
                    // then removes any queued rescan so no further scan starts, and runs confirm
                    // with no password, which in stage 1 is the device connection.
                    isAutoLink = false;
                    firstScan = true;
                    handler.removeMessages(RESCAN_WIFI);
                    confirm("");
                    break;
                case RESCAN_WIFI:
                    scan();
                    break;
                default:
                    break;
            }
        }
    };

    public SoftApOldPresenter(Context context, ISoftApOldView view) {
        mView = view;
        mContext = context;
        softApModel = new SoftApOldModel(context);
    }

    public void onDestroy() {
        // Passing null removes every pending message, so a queued timeout or rescan cannot call
        // into the view after the screen is gone.
        handler.removeCallbacksAndMessages(null);
        softApModel.onDestroy();
    }


    /**
     * Resets to stage 1 and re-enables auto-link; when mChoose is 6, no scan starts here.
     */
    public void init() {
        viewType = 1;
        PreferenceWrapper pw = new PreferenceWrapper();
        mChoose = StringUtils.getValue(pw.getStringValue("app", "1"));
        isAutoLink = true;
        //扫描设备热点
        if (mChoose != 6)
            scan();
    }


    public void scan() {
        mView.showWaiting();
        // Example: in auto-link mode the first call arms the 20 000 ms timer, and the result
        // handler then sets firstScan to false while it queues 1 000 ms rescans, so every rescan
        // runs under that one timer.
        if (mChoose == 6 && viewType == 1 && firstScan) {
            handler.sendEmptyMessageDelayed(SCAN_WIFI_FAIL, SCAN_WIFI_TIME_OUT);
        }
        // There is no subscribeOn, so startScan and the model call run on the calling thread;
        // observeOn only moves the callbacks to the main thread.
        Observable.create(this::startScan).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    Disposable d;

                    @Override
                    public void onSubscribe(Disposable d) {
                        this.d = d;
                    }

                    @Override
                    public void onNext(Integer integer) {
                        Log.e("scandfadfa", integer + "");
                        switch (integer) {
                            // Device scan result: in auto-link mode the list is searched for the
                            // target SSID. The waiting indicator stays up across rescans and is
                            // dismissed here only outside auto-link.
                            case 1://设备扫描成功
                                if (mChoose == 6 && isAutoLink) {
                                    List<ScanResult> scanResults = softApModel.getScanResults();
                                    for (ScanResult result : scanResults) {
                                        // The break stops at the first match, so confirm runs at
                                        // most once per scan result.
                                        if ("OGAWATECH-WIFI".equals(result.SSID)) {
                                            handler.removeMessages(SCAN_WIFI_FAIL);
                                            isAutoLink = false;
                                            confirm("");
                                            break;
                                        }
                                    }
                                    // If the SSID is still missing, another scan is queued in 1 s
                                    // without re-arming the timeout; if it was found, firstScan is
                                    // reset for the next round.
                                    if (isAutoLink) {
                                        firstScan = false;
                                        handler.sendEmptyMessageDelayed(RESCAN_WIFI, 1000);
                                    } else {
                                        firstScan = true;
                                    }
                                } else {
                                    mView.dismissWaiting();
                                }
                                // The device list is shown in every case, including while
                                // auto-linking.
                                mView.onWifiList(softApModel.getDeviceResults());
                                break;
                            case 2://WIFI扫描成功
                                //设备连接成功后扫描wifi列表
                                mView.dismissWaiting();
                                mView.onWifiList(softApModel.getWifiResults());
                                break;
                            case 5://超时
                            case 6://未打开WIFI
                            default:
                                mView.dismissWaiting();
                                handleScanFailue(integer);

                        }
                        // Disposing after the first value drops any later emission from the same
                        // model listener, so each scan call handles exactly one result.
                        d.dispose();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.dismissWaiting();
                        d.dispose();
                    }

                    @Override
                    public void onComplete() {
                        mView.dismissWaiting();
                        d.dispose();
                    }
                });
    }

    private void startScan(ObservableEmitter<Integer> emitter) {
        softApModel.startScan(viewType, new SoftApOldModel.ScanApListener() {
            @Override
            public void onSuccess(int type) {
                emitter.onNext(type);
                Log.d(TAG, "startScan emitter onSuccess");
            }

            @Override
            public void onFailure(int code) {
                emitter.onNext(code);
                Log.d(TAG, "startScan emitter onFailure");
            }
        });
        Log.d(TAG, "startScan");
    }

    public void confirm(String psw) {
        Log.d(TAG, "confirm:" + viewType + " psw:" + psw);
        Observable observable = null;
        switch (viewType) {
            case 1:
                observable = Observable.create(this::connectDevice);
                break;
            case 2:
                // && binds tighter than ||, so a null or empty password is accepted, and any other
                // password must be 8 to 32 characters long. "1234567" (7) is rejected with a toast
                // and no request, while "12345678" passes.
                if (psw == null || psw.length() == 0 || psw.length() > 7 && psw.length() < 33) {
                    softApModel.setWifiPassword(psw);
                    observable = Observable.create(this::getSn);
                    break;
                }
                ToastUtils.showShortToast(mContext.getApplicationContext(), mContext.getString(R.string.wifi_psw_error));
                return;
            default:
        }

        // A viewType other than 1 or 2 does nothing, and no waiting dialog is shown.
        if (observable == null) {
            return;
        }
        mView.showWaiting();
        observable.observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Integer>() {
            Disposable d;

            @Override
            public void onSubscribe(Disposable d) {
                this.d = d;
            }

            @Override
            public void onNext(Integer i) {
                mView.dismissWaiting();
                // 0 means success; any other value is a failure code, routed by whichever stage is
                // current when the result arrives.
                if (i != 0) {
                    if (viewType == 1)
                        handleConnectDeviceFailue(i);
                    else
                        handleGetSnFailue(i);
                } else {
                    handleSuccess();
                }
                d.dispose();
            }

            @Override
            public void onError(Throwable e) {
                mView.dismissWaiting();
                d.dispose();
            }

            @Override
            public void onComplete() {
                mView.dismissWaiting();
                d.dispose();
            }
        });
    }

    private void connectDevice(ObservableEmitter<Integer> emitter) {
        softApModel.connectDevice(new SoftApOldModel.ConnectApListener() {
            @Override
            public void onSuccess() {
                // Success is reported as 0, which confirm's onNext tells apart from the non-zero
                // failure codes.
                emitter.onNext(0);
            }

            @Override
            public void onFailure(int code) {
                Log.d(TAG, "connectDevice->onFailure:" + code);
                emitter.onNext(code);
            }
        });
    }

    private void getSn(ObservableEmitter<Integer> emitter) {
        softApModel.getSn(new SoftApOldModel.ReadSnListener() {
            @Override
            public void onSuccess() {
                emitter.onNext(0);
            }

            @Override
            public void onFailure(int code) {
                Log.d(TAG, "getSn->onFailure:" + code);
                emitter.onNext(code);
            }
        });
    }


    /**
     * On stage 1 success it tells the view to join the Wi-Fi network stored in the model, switches
     * to stage 2 and shows the Wi-Fi list. On stage 2 success it resets the socket flag in
     * GlobalCache and marks the flow done for checkSuccess.
     */
    public void handleSuccess() {
        if (viewType == 1) {
            mView.showDialog(R.string.softap_tip1_dialog_success_wifi, R.string.softap_tip2_dialog_success_wifi);
            mView.onConnectWifi(softApModel.getWifiSsid(), softApModel.getWifiPsw());
            viewType = 2;
            mView.onWifiList(softApModel.getWifiResults());
        } else {
            GlobalCache.INSTANCE.setConnectSocket(false);
            mView.showDialog(R.string.softap_tip1_dialog_success_all, R.string.softap_tip2_dialog_success_all);
            isSuccess = true;
        }
    }

    /**
     * Which model selection a picked entry updates depends on the current stage, so the pick must
     * be made while the stage it belongs to is current.
     */
    public void setScanResult(ScanResult scanResult) {
        switch (viewType) {
            case 1:
                softApModel.setDeviceScanResult(scanResult);
                break;
            case 2:
                softApModel.setWifiScanResult(scanResult);
                break;
            default:
        }
    }

    /**
     * Closes the view only after the sn step has succeeded; otherwise does nothing.
     */
    public void checkSuccess() {
        if (isSuccess) {
            mView.onFinish();
        }
    }

    /**
     * Code 5 is only logged and code 6 shows a dialog; other codes are ignored.
     */
    private void handleScanFailue(int code) {
        switch (code) {
            case 5://尝试获取wifi列表失败
                Log.d(TAG, "handleScanFailue:time out");
                break;
            case 6://未打开WIFI
                mView.showDialog(R.string.softap_tip1_dialog_failure_scan, R.string.softap_tip2_dialog_failure_scan);
                break;
            default:
        }
    }

    /**
     * Leaves viewType at 1 and shows the device list again so the user can pick again. In mode 6
     * one dialog covers every code; otherwise codes 4, 9 and 10 share the same text, and unlisted
     * codes show no dialog.
     */
    private void handleConnectDeviceFailue(int code) {
        Log.d(TAG, "handleConnectDeviceFailure:" + code);
        if (mChoose == 6) {
            mView.showDialog(R.string.softap_tip_heat_connect_failure, R.string.softap_tip1_heat_connect_failure);
        } else {
            switch (code) {
                case 4://热点连接错误
                    mView.showDialog(R.string.softap_tip1_dialog_failure_wifi, R.string.softap_tip2_dialog_failure_wifi);
                    break;
                case 6://未打开WIFI
                    mView.showDialog(R.string.softap_tip1_dialog_failure_wifi, R.string.softap_tip2_dialog_failure_scan);
                    break;
                case 9://WIFI连接错误
                case 10://ScanResult为空
                    mView.showDialog(R.string.softap_tip1_dialog_failure_wifi, R.string.softap_tip2_dialog_failure_wifi);
                    break;
                case 11://SSID为空
                    mView.showDialog(R.string.softap_tip1_dialog_failure_wifi, R.string.softap_tip3_dialog_failure_wifi);
                    break;
                default:
            }
        }
        mView.onWifiList(softApModel.getDeviceResults());
    }

    /**
     * Decides where to restart. Codes 7, 8, 9 and 3, and every code in mode 6, go back to stage 1
     * through onConnectDevice, while codes 10, 6 and 11 stay in stage 2 through onConnectWifi. Any
     * other code shows nothing and keeps viewType at 2.
     */
    private void handleGetSnFailue(int code) {
        Log.d(TAG, "handleGetSnFailue:" + code);
        if (mChoose == 6) {
            mView.showDialog(R.string.softap_tip1_dialog_failure_all, R.string.softap_tip5_reopen_wifi_heat);
            onConnectDevice();
        } else {
            switch (code) {
                case 7://socket为空
                case 8://Socket连接错误
                case 9://WIFI连接错误
                    mView.showDialog(R.string.softap_tip1_dialog_failure_all, R.string.softap_tip2_dialog_failure_all);
                    onConnectDevice();
                    break;
                case 10://ScanResult为空
                    mView.showDialog(R.string.softap_tip1_dialog_failure_all, R.string.softap_tip2_dialog_failure_scan);
                    onConnectWifi();
                    break;
                case 3://读取Sn超时
                    mView.showDialog(R.string.softap_tip1_dialog_failure_all, R.string.softap_tip2_dialog_failure_all);
                    onConnectDevice();
                    break;
                case 6://未打开WIFI
                    mView.showDialog(R.string.softap_tip1_dialog_failure_all, R.string.softap_tip2_dialog_failure_scan);
                    onConnectWifi();
                    break;
                case 11://SSID为空
                    mView.showDialog(R.string.softap_tip1_dialog_failure_all, R.string.softap_tip3_dialog_failure_all);
                    onConnectWifi();
                    break;
                default:
            }
        }
    }

    /**
     * Asks the view to rejoin the device hotspot and resets to stage 1, so the next confirm
     * connects to the device again.
     */
    private void onConnectDevice() {
        mView.onConnectDevice(softApModel.getDeviceSsid());
        viewType = 1;
        mView.onWifiList(softApModel.getDeviceResults());
    }

    /**
     * Asks the view to rejoin the stored Wi-Fi network and keeps stage 2, so the next confirm
     * retries the sn read.
     */
    private void onConnectWifi() {
        mView.onConnectWifi(softApModel.getWifiSsid(), softApModel.getWifiPsw());
        viewType = 2;
        mView.onWifiList(softApModel.getWifiResults());
    }
}
