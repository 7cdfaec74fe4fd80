/*
 * Drives the chair's Wi-Fi setup in two stages over SoftApNewModel. The first afterSetting call
 * scans and hands the list to the view. setScanResult and confirm then connect the socket, and on
 * success getMac is set and the user is sent back to settings. The next afterSetting reads the
 * serial number, and its success sets isSuccess so checkSuccess can finish the view. Each model
 * call is wrapped in a one-shot Observable that switches to the main thread, handles the first
 * code (0 is success, anything else an error code) and then disposes.
 */
package com.melrirex.chair7808.ui.presenter;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.util.Log;

import com.melrirex.chair7808.R;
import com.melrirex.chair7808.cache.GlobalCache;
import com.melrirex.chair7808.observer.SoftApNewModel;
import com.melrirex.chair7808.ui.iview.ISoftApNewView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class SoftApNewPresenter {

    private final static String TAG = "TEST";

    private SoftApNewModel softApModel;
    private ISoftApNewView mView;

    private boolean isInit = false;
    /**
     * True once the socket connect succeeded. It selects the second stage in afterSetting and
     * handleSuccess, and is cleared by any socket failure and by serial-read code 3.
     */
    private boolean getMac = false;
    /**
     * Set only when the serial number read succeeds while getMac is true; checkSuccess reads it.
     */
    private boolean isSuccess = false;

    public SoftApNewPresenter(Context context, ISoftApNewView view) {
        this.mView = view;
        softApModel = new SoftApNewModel(context);
    }

    /**
     * Only the model is released here; subscriptions still running are disposed only when they
     * receive their own callback.
     */
    public void onDestroy() {
        softApModel.onDestroy();
    }

    public void init() {
        // The setting flag is raised before the first prompt; the scan itself starts from the
        // first afterSetting call, not from here.
        mView.setSettingFlag();
        mView.showDialog(R.string.softap_tip1_connect_chair,
                R.string.softap_tip3_connect_chair);
    }

    public void scan() {
        mView.showWaiting();
        // observeOn moves every view call to the main thread, whatever thread the model's listener
        // runs on.
        Observable.<Integer>create(emitter -> startScan(emitter))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    Disposable d;

                    @Override
                    public void onSubscribe(Disposable d) {
                        this.d = d;
                    }

                    @Override
                    public void onNext(Integer integer) {
                        mView.dismissWaiting();
                        if (integer == 0) {
                            mView.onWifiList(softApModel.getWifiResults());
                        } else {
                            // A non-zero value is the model's error code, for example 6, which
                            // shows the scan-failure dialog.
                            handleScanFailue(integer);
                        }
                        // Disposing after the first value makes the emitter drop any later
                        // callback from the same scan.
                        d.dispose();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors and completion only hide the waiting indicator; no dialog is
                        // shown for them.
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

    /**
     * Adapts the listener to the emitter, with success as 0 and failure as the model's code. The
     * emitter never completes, so the subscription ends only through the dispose in onNext.
     */
    private void startScan(ObservableEmitter<Integer> emitter) {
        softApModel.startScan(new SoftApNewModel.ScanApListener() {
            @Override
            public void onSuccess() {
                emitter.onNext(0);
                Log.d(TAG, "startScan emitter onSuccess");
            }

            @Override
            public void onFailure(int errorCode) {
                emitter.onNext(errorCode);
                Log.d(TAG, "startScan emitter onFailure");
            }
        });
        Log.d(TAG, "startScan");
    }

    public void confirm(String password) {
        Log.d(TAG, "confirm");
        // The password is handed to the model before the connect is started.
        softApModel.setWifiPassword(password);
        mView.showWaiting();
        Observable.<Integer>create(emitter -> connectSocket(emitter))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    Disposable d;

                    @Override
                    public void onSubscribe(Disposable d) {
                        this.d = d;
                    }

                    @Override
                    public void onNext(Integer integer) {
                        mView.dismissWaiting();
                        if (integer == 0) {
                            // With getMac still false, this success moves the flow to the
                            // serial-number stage.
                            handleSuccess();
                        } else {
                            handleSocketFailue(integer);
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

    private void connectSocket(ObservableEmitter<Integer> emitter) {
        softApModel.connectSocket(new SoftApNewModel.SocketListener() {
            @Override
            public void onSuccess() {
                emitter.onNext(0);
            }

            @Override
            public void onFailure(int errorCode) {
                Log.d(TAG, "connectDevice->onFailure:" + errorCode);
                emitter.onNext(errorCode);
            }
        });
    }

    /**
     * Same adapter shape as startScan, so 0 means the serial number was read.
     */
    private void getSn(ObservableEmitter<Integer> emitter) {
        softApModel.getSn(new SoftApNewModel.ReadSnListener() {
            @Override
            public void onSuccess() {
                emitter.onNext(0);
            }

            @Override
            public void onFailure(int errorCode) {
                Log.d(TAG, "getSn->onFailure:" + errorCode);
                emitter.onNext(errorCode);
            }
        });
    }

    /**
     * Example: the first call only scans. Later calls do nothing while getMac is false, and once
     * getMac is true each call retries the serial read.
     */
    public void afterSetting() {
        if (!isInit) {
            isInit = true;
            scan();
            return;
        }
        if (getMac) {
            mView.showWaiting();
            Observable.<Integer>create(emitter -> getSn(emitter))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Integer>() {
                        Disposable d;

                        @Override
                        public void onSubscribe(Disposable d) {
                            this.d = d;
                        }

                        @Override
                        public void onNext(Integer integer) {
                            mView.dismissWaiting();
                            if (integer == 0) {
                                handleSuccess();
                            } else {
                                handleGetSnFailue(integer);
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

    /**
     * Example: after a socket success getMac is false, so it becomes true, the setting flag is
     * raised and the Wi-Fi dialog is shown. After a serial success getMac is true, so isSuccess is
     * set, GlobalCache's connect flag is cleared and the final dialog is shown.
     */
    private void handleSuccess() {
        if (getMac) {
            isSuccess = true;
            GlobalCache.INSTANCE.setConnectSocket(false);
            mView.showDialog(R.string.softap_tip1_dialog_success_all,
                    R.string.softap_tip2_dialog_success_all);
        } else {
            getMac = true;
            mView.setSettingFlag();
            mView.showDialog(R.string.softap_tip1_dialog_success_wifi,
                    R.string.softap_tip4_dialog_success_wifi);
        }
    }

    public void setScanResult(ScanResult scanResult) {
        softApModel.setWifiScanResult(scanResult);
    }

    /**
     * Finishes the view only after the full two-stage success, so calling it earlier is harmless.
     */
    public void checkSuccess() {
        if (isSuccess) {
            mView.onFinish();
        }
    }

    // Error codes are those reported by SoftApNewModel
    private void handleScanFailue(int errorCode) {
        // Code 5 is only logged and 6 shows a dialog; any other code is silently ignored.
        switch (errorCode) {
            case 5:
                Log.d(TAG, "handleScanFailue:time out");
                break;
            case 6:
                mView.showDialog(R.string.softap_tip1_dialog_failure_scan,
                        R.string.softap_tip2_dialog_failure_scan);
                break;
        }
    }

    private void handleSocketFailue(int errorCode) {
        Log.d(TAG, "handleSocketFailue:" + errorCode);
        // Cleared for every code, so the next success counts as the Wi-Fi stage again.
        getMac = false;
        switch (errorCode) {
            case 6:
                mView.showDialog(R.string.softap_tip1_dialog_failure_wifi,
                        R.string.softap_tip2_dialog_failure_scan);
                break;
            case 4:
            // Codes 4, 7 and 8 share one dialog; codes not listed are only logged.
            case 7:
            case 8:
                mView.showDialog(R.string.softap_tip1_dialog_failure_wifi,
                        R.string.softap_tip4_dialog_failure_wifi);
                break;
            case 10:
                mView.showDialog(R.string.softap_tip1_dialog_failure_wifi,
                        R.string.softap_tip3_dialog_failure_wifi);
                break;
            case 9:
                // Only code 9 raises the setting flag again, sending the user back to settings.
                mView.setSettingFlag();
                mView.showDialog(R.string.softap_tip1_dialog_failure_wifi,
                        R.string.softap_tip5_dialog_failure_wifi);
                break;
        }
    }

    private void handleGetSnFailue(int errorCode) {
        Log.d(TAG, "handleGetSnFailue:" + errorCode);
        switch (errorCode) {
            // Only this code drops back to the Wi-Fi stage by clearing getMac. With code 6, getMac
            // stays set, so the next afterSetting retries the serial read.
            case 3:
                getMac = false;
                mView.setSettingFlag();
                mView.showDialog(R.string.softap_tip1_dialog_failure_all,
                        R.string.softap_tip4_dialog_failure_all);
                break;
            case 6:
                mView.showDialog(R.string.softap_tip1_dialog_failure_all,
                        R.string.softap_tip2_dialog_failure_scan);
                break;
        }
    }
}
