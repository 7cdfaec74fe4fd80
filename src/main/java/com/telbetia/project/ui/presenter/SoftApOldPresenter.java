/*
 * Runs a two-phase setup through SoftApOldModel. In phase 1 (viewType 1) it scans for the device's
 * access point and connects to it; in phase 2 (viewType 2) it takes a network and password and
 * reads the serial number. Each model call is wrapped in an Observable that emits one integer on
 * the main thread and is disposed after it. When the stored "app" preference is 4, it auto-links:
 * it rescans every second until a fixed SSID appears and then connects, and after 20 seconds it
 * calls confirm anyway. Failures return the user to phase 1 or 2 by resetting viewType and
 * reloading the matching list.
 */
package com.telbetia.project.ui.presenter;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.telbetia.project.R;
import com.telbetia.project.manager.DataManager;
import com.telbetia.project.observer.SoftApOldModel;
import com.telbetia.project.ui.iview.ISoftApOldView;
import com.example.reslib.utils.PreferenceWrapper;
import com.example.reslib.utils.ToastUtils;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class SoftApOldPresenter {
    private static final String TAG = "TEST";

    /**
     * Message code for the auto-link timeout; handling it stops auto-linking and calls confirm
     * regardless of the scan.
     */
    private static final int SCAN_WIFI_FAIL = 1;
    /**
     * Message code for the one-second delayed rescan while auto-linking.
     */
    private static final int RESCAN_WIFI = 2;
    /**
     * Delay in milliseconds before SCAN_WIFI_FAIL fires, i.e. 20 seconds.
     */
    private static final int SCAN_WIFI_TIME_OUT = 20000;

    private Context mContext;
    /**
     * Parsed "app" preference; the value 4 turns on auto-linking and the single-message failure
     * dialogs.
     */
    private int mChoose;
    /**
     * Current phase: 1 while connecting to the device, 2 while setting the network. confirm,
     * setScanResult and the failure handlers branch on it, and any other value makes confirm do
     * nothing.
     */
    private int viewType;
    private SoftApOldModel softApModel;
    private boolean isSuccess = false;

    private ISoftApOldView mView;
    /**
     * True while auto-link is still searching; it is cleared when the SSID is found or the timeout
     * fires.
     */
    private boolean isAutoLink;
    /**
     * Lets the timeout be posted only once per search: rescans set it to false, and it returns to
     * true when the search ends.
     */
    private boolean firstScan = true;
    /**
     * Bound to the main looper, so both delayed messages run on the UI thread, the same thread
     * that receives scan results.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case SCAN_WIFI_FAIL:
                    isAutoLink = false;
                    firstScan = true;
                    // Pending rescans are removed so a queued scan cannot restart the search after
                    // the timeout gives up.
                    handler.removeMessages(RESCAN_WIFI);
                    SoftApOldPresenter.this.confirm("");
                    break;

                case RESCAN_WIFI:
                    scan();
                    break;
            }
        }
    };

    public SoftApOldPresenter(Context context, ISoftApOldView view) {
        this.mView = view;
        this.mContext = context;
        softApModel = new SoftApOldModel(context);
    }

    public void onDestroy() {
        // Clears both pending messages so no scan or confirm runs after teardown.
        handler.removeCallbacksAndMessages(null);
        softApModel.onDestroy();
    }

    public void init() {
        PreferenceWrapper app = new PreferenceWrapper();
        // The preference is stored as text, and parseInt throws NumberFormatException if it is not
        // numeric; with no stored value the default "1" gives 1.
        mChoose = Integer.parseInt(app.getStringValue("app", "1"));
        viewType = 1;
        isAutoLink = true;
        // With mChoose 4, init starts no scan; the next scan call arms the timeout.
        if (mChoose != 4) {
            scan();
        }
    }

    public void scan() {
        mView.showWaiting();
        // The timeout is armed only in auto-link mode, in phase 1 and on the first scan of a
        // search. Rescans from RESCAN_WIFI see firstScan false and leave the running timeout in
        // place.
        if (mChoose == 4 && viewType == 1 && firstScan) {
            handler.sendEmptyMessageDelayed(SCAN_WIFI_FAIL, SCAN_WIFI_TIME_OUT);
        }

        Observable.create((ObservableOnSubscribe<Integer>) emitter -> startScan(emitter))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    Disposable d;

                    @Override
                    public void onSubscribe(Disposable d) {
                        this.d = d;
                    }

                    @Override
                    public void onNext(Integer result) {
                        // 1 shows the list from getDeviceResults and 2 the list from
                        // getWifiResults; any other value is treated as a failure code.
                        switch (result) {
                            case 1:
                                // In auto-link mode the waiting dialog stays up during the search.
                                // If the SSID is absent, firstScan becomes false and a rescan is
                                // queued one second later. Once it is found, the timeout is
                                // cancelled and confirm runs with an empty password.
                                if (mChoose == 4 && isAutoLink) {
                                    List<ScanResult> scanResults = softApModel.getScanResults();
                                    for (ScanResult scanResult : scanResults) {
                                        if ("OGAWATECH-WIFI".equals(scanResult.SSID)) {
                                            handler.removeMessages(SCAN_WIFI_FAIL);
                                            isAutoLink = false;
                                            // confirm runs while viewType is 1, so it connects to
                                            // the device; the empty password is not read in that
                                            // branch.
                                            confirm("");
                                            break;
                                        }
                                    }
                                    if (isAutoLink) {
                                        firstScan = false;
                                        handler.sendEmptyMessageDelayed(RESCAN_WIFI, 1000);
                                    } else {
                                        firstScan = true;
                                    }
                                } else {
                                    mView.dismissWaiting();
                                }
                                // The device list is refreshed on every result of 1, including
                                // each auto-link retry.
                                mView.onWifiList(softApModel.getDeviceResults());

                                break;

                            case 2:
                                mView.dismissWaiting();
                                mView.onWifiList(softApModel.getWifiResults());
                                break;

                            default:
                                mView.dismissWaiting();
                                handleScanFailue(result);
                                break;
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

    private void startScan(ObservableEmitter<Integer> emitter) {
        // The model receives the current phase. Its success value and its failure codes go through
        // the same emitter unchanged.
        softApModel.startScan(viewType, new SoftApOldModel.ScanApListener() {
            @Override
            public void onSuccess(int devices) {
                emitter.onNext(devices);
                Log.d(TAG, "startScan emitter onSuccess");
            }

            @Override
            public void onFailure(int failCode) {
                emitter.onNext(failCode);
                Log.d(TAG, "startScan emitter onFailure");
            }
        });
        Log.d(TAG, "startScan");
    }

    public void confirm(String psw) {
        Log.d(TAG, "confirm:" + viewType);
        Observable observable = null;

        // The phase chooses the operation: connect to the device in phase 1, or store the password
        // and read the serial in phase 2.
        switch (viewType) {
            case 1:
                observable = Observable.create((ObservableOnSubscribe<Integer>) emitter -> connectDevice(emitter));
                break;

            case 2:
                // A null or empty password is accepted; otherwise its length must be 8 to 32. For
                // example, a 5-character password shows a toast and returns before any waiting
                // dialog, while a 12-character one proceeds.
                if (psw != null && psw.length() != 0 && (psw.length() < 8 || psw.length() > 32)) {
                    ToastUtils.showShortToast(mContext.getApplicationContext(), mContext.getString(R.string.wifi_psw_error));
                    return;
                }
                softApModel.setWifiPassword(psw);
                observable = Observable.create((ObservableOnSubscribe<Integer>) emitter -> getSn(emitter));
                break;
        }
        if (observable != null) {
            mView.showWaiting();
            observable.observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Integer>() {
                Disposable d;

                @Override
                public void onSubscribe(Disposable d) {
                    this.d = d;
                }

                @Override
                public void onNext(Integer result) {
                    mView.dismissWaiting();
                    if (result == 0) {
                        handleSuccess();
                    } else {
                        // The failure handler is chosen by the phase at the moment the result
                        // arrives.
                        if (viewType == 1) {
                            handleConnectDeviceFailue(result);
                        } else {
                            handleGetSnFailue(result);
                        }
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
    }

    private void connectDevice(ObservableEmitter<Integer> emitter) {
        softApModel.connectDevice(new SoftApOldModel.ConnectApListener() {
            @Override
            public void onSuccess() {
                emitter.onNext(0);
            }

            @Override
            public void onFailure(int failCode) {
                Log.d(TAG, "connectDevice->onFailure:" + failCode);
                emitter.onNext(failCode);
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
            public void onFailure(int failCode) {
                Log.d(TAG, "getSn->onFailure:" + failCode);
                emitter.onNext(failCode);
            }
        });
    }

    /**
     * In phase 1, success passes the network name and password to the view and moves to phase 2
     * with the network list. In phase 2 it marks the setup complete for checkSuccess.
     */
    public void handleSuccess() {
        if (viewType == 1) {
            mView.showDialog(R.string.softap_tip1_dialog_success_wifi, R.string.softap_tip2_dialog_success_wifi);
            mView.onConnectWifi(softApModel.getWifiSsid(), softApModel.getWifiPsw());
            viewType = 2;
            mView.onWifiList(softApModel.getWifiResults());
        } else {
            DataManager.getInst().setConnectSocket(false);
            mView.showDialog(R.string.softap_tip1_dialog_success_all, R.string.softap_tip2_dialog_success_all);
            isSuccess = true;
        }
    }

    /**
     * The chosen scan result is stored as the device or as the network according to the phase;
     * other phases ignore it.
     */
    public void setScanResult(ScanResult scanResult) {
        switch (viewType) {
            case 1:
                softApModel.setDeviceScanResult(scanResult);
                break;

            case 2:
                softApModel.setWifiScanResult(scanResult);
                break;
        }
    }

    public void checkSuccess() {
        if (isSuccess) {
            mView.onFinish();
        }
    }

    private void handleScanFailue(int failCode) {
        switch (failCode) {
            case 5:
                Log.d(TAG, "handleScanFailue:time out");
                break;

            case 6:
                mView.showDialog(R.string.softap_tip1_dialog_failure_scan, R.string.softap_tip2_dialog_failure_scan);
                break;
        }
    }

    /**
     * With mChoose 4, one dialog is shown for any code; otherwise only codes 4, 6, 9, 10 and 11
     * show a dialog. In every case the phase stays 1 and the device list is shown again for
     * another attempt.
     */
    private void handleConnectDeviceFailue(int failCode) {
        Log.d(TAG, "handleConnectDeviceFailure:" + failCode);
        if (mChoose == 4) {
            mView.showDialog(R.string.softap_tip_heat_connect_failure, R.string.softap_tip1_heat_connect_failure);
        } else {
            switch (failCode) {
                case 6:
                    mView.showDialog(R.string.softap_tip1_dialog_failure_wifi, R.string.softap_tip2_dialog_failure_scan);
                    break;

                case 9:
                case 10:
                    mView.showDialog(R.string.softap_tip1_dialog_failure_wifi, R.string.softap_tip2_dialog_failure_wifi);
                    break;

                case 11:
                    mView.showDialog(R.string.softap_tip1_dialog_failure_wifi, R.string.softap_tip3_dialog_failure_wifi);
                    break;

                case 4:
                    mView.showDialog(R.string.softap_tip1_dialog_failure_wifi, R.string.softap_tip2_dialog_failure_wifi);
                    break;
            }
        }
        mView.onWifiList(softApModel.getDeviceResults());
    }

    private void handleGetSnFailue(int failCode) {
        Log.d(TAG, "handleGetSnFailue:" + failCode);
        // In auto-link mode any serial failure returns to phase 1.
        if (mChoose == 4) {
            mView.showDialog(R.string.softap_tip1_dialog_failure_all, R.string.softap_tip5_reopen_wifi_heat);
            onConnectDevice();
        } else {
            // Codes 3, 7, 8 and 9 return to phase 1, while codes 6, 10 and 11 keep phase 2 and
            // refresh the network list. Any other code is only logged and the phase stays 2.
            switch (failCode) {
                case 3:
                case 7:
                case 8:
                case 9:
                    mView.showDialog(R.string.softap_tip1_dialog_failure_all, R.string.softap_tip2_dialog_failure_all);
                    onConnectDevice();
                    break;

                case 6:
                case 10:
                    mView.showDialog(R.string.softap_tip1_dialog_failure_all, R.string.softap_tip2_dialog_failure_scan);
                    onConnectWifi();
                    break;

                case 11:
                    mView.showDialog(R.string.softap_tip1_dialog_failure_all, R.string.softap_tip3_dialog_failure_all);
                    onConnectWifi();
                    break;
            }
        }
    }

    /**
     * Both helpers set viewType before reloading the list, so a following confirm or setScanResult
     * acts on the new phase.
     */
    private void onConnectDevice() {
        mView.onConnectDevice(softApModel.getDeviceSsid());
        viewType = 1;
        mView.onWifiList(softApModel.getDeviceResults());
    }

    private void onConnectWifi() {
        mView.onConnectWifi(softApModel.getWifiSsid(), softApModel.getWifiPsw());
        viewType = 2;
        mView.onWifiList(softApModel.getWifiResults());
    }
}
