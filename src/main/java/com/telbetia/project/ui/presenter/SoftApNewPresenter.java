/*
 * Drives a two-stage device setup over Wi-Fi through SoftApNewModel: a network scan, a socket
 * connection with the chosen network and password, then a serial-number read. Each step wraps a
 * model callback in an Observable that emits one integer, 0 for success or a failure code. The
 * result is delivered on the main thread, and the subscription is disposed after that first value.
 * The flags isInit, getMac and isSuccess carry progress between calls: the first afterSetting
 * starts the scan, and handleSuccess moves from the connect stage to the serial stage.
 * checkSuccess finishes the view only after both stages succeed.
 */
package com.telbetia.project.ui.presenter;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.util.Log;

import com.telbetia.project.R;
import com.telbetia.project.manager.DataManager;
import com.telbetia.project.observer.SoftApNewModel;
import com.telbetia.project.ui.iview.ISoftApNewView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class SoftApNewPresenter {
    private static final String TAG = "TEST";

    private SoftApNewModel softApModel;
    /**
     * Set by the first afterSetting, so only that call triggers a scan.
     */
    private boolean isInit = false;
    /**
     * True once the socket connection succeeds. It selects which stage handleSuccess completes and
     * lets afterSetting read the serial. Any socket failure and serial failure code 3 clear it
     * again.
     */
    private boolean getMac = false;
    /**
     * Set only after the serial read succeeds; checkSuccess reads it.
     */
    private boolean isSuccess = false;

    private ISoftApNewView mView;

    public SoftApNewPresenter(Context context, ISoftApNewView view) {
        this.mView = view;
        softApModel = new SoftApNewModel(context);
    }

    public void onDestroy() {
        softApModel.onDestroy();
    }

    public void init() {
        mView.setSettingFlag();
        mView.showDialog(R.string.softap_tip1_connect_chair, R.string.softap_tip3_connect_chair);
    }

    public void scan() {
        mView.showWaiting();
        // No subscribeOn is applied, so startScan runs on the caller's thread during subscribe;
        // observeOn moves only the result to the main thread.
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
                        mView.dismissWaiting();
                        // 0 means the scan finished and the model holds the list; any other value
                        // is a failure code for handleScanFailue.
                        if (result == 0) {
                            mView.onWifiList(softApModel.getWifiResults());
                        } else {
                            handleScanFailue(result);
                        }
                        // After dispose the emitter drops further values, so a later callback from
                        // the model cannot update the UI a second time.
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

    /**
     * Adapts the model listener to the emitter: onSuccess becomes 0 and onFailure passes its code
     * through, so failure codes share one channel with 0.
     */
    private void startScan(ObservableEmitter<Integer> emitter) {
        softApModel.startScan(new SoftApNewModel.ScanApListener() {
            @Override
            public void onSuccess() {
                emitter.onNext(0);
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
        Log.d(TAG, "confirm");
        // The password is stored on the model before the connection starts.
        softApModel.setWifiPassword(psw);
        mView.showWaiting();

        Observable.create((ObservableOnSubscribe<Integer>) emitter -> connectSocket(emitter))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    Disposable d;

                    @Override
                    public void onSubscribe(Disposable d) {
                        this.d = d;
                    }

                    @Override
                    public void onNext(Integer result) {
                        mView.dismissWaiting();
                        // 0 goes to handleSuccess, which with getMac still false marks the connect
                        // stage done; other codes go to handleSocketFailue.
                        if (result == 0) {
                            handleSuccess();
                        } else {
                            handleSocketFailue(result);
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
            public void onFailure(int failCode) {
                Log.d(TAG, "connectDevice->onFailure:" + failCode);
                emitter.onNext(failCode);
            }
        });
    }

    private void getSn(ObservableEmitter<Integer> emitter) {
        softApModel.getSn(new SoftApNewModel.ReadSnListener() {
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
     * The first call starts a scan whatever getMac holds. Later calls read the serial only when
     * getMac is true and otherwise do nothing. For example, a call after the connect stage
     * succeeded (getMac true) shows waiting and runs getSn.
     */
    public void afterSetting() {
        if (!isInit) {
            isInit = true;
            scan();
        } else if (getMac) {
            mView.showWaiting();
            Observable.create((ObservableOnSubscribe<Integer>) emitter -> getSn(emitter))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Integer>() {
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
                                handleGetSnFailue(result);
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
     * Serves both stages. With getMac false it records the connect stage and asks the view to
     * reopen settings. With getMac true, after the serial read, it marks the setup done so
     * checkSuccess will finish the view.
     */
    private void handleSuccess() {
        if (getMac) {
            isSuccess = true;
            DataManager.getInst().setConnectSocket(false);
            mView.showDialog(R.string.softap_tip1_dialog_success_all, R.string.softap_tip2_dialog_success_all);
        } else {
            getMac = true;
            mView.setSettingFlag();
            mView.showDialog(R.string.softap_tip1_dialog_success_wifi, R.string.softap_tip4_dialog_success_wifi);
        }
    }

    public void setScanResult(ScanResult scanResult) {
        softApModel.setWifiScanResult(scanResult);
    }

    public void checkSuccess() {
        if (isSuccess) {
            mView.onFinish();
        }
    }

    /**
     * Code 5 is only logged and code 6 shows a dialog; any other failure code is ignored.
     */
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

    private void handleSocketFailue(int failCode) {
        Log.d(TAG, "handleSocketFailue:" + failCode);
        // Any socket failure drops back to the connect stage, so a later afterSetting will not
        // read the serial.
        getMac = false;
        switch (failCode) {
            case 4:
            case 7:
            case 8:
                mView.showDialog(R.string.softap_tip1_dialog_failure_wifi, R.string.softap_tip4_dialog_failure_wifi);
                break;

            // Only code 9 also sets the settings flag before its dialog. Codes not listed leave
            // the view as it is, apart from the waiting dialog already dismissed.
            case 9:
                mView.setSettingFlag();
                mView.showDialog(R.string.softap_tip1_dialog_failure_wifi, R.string.softap_tip5_dialog_failure_wifi);
                break;

            case 6:
                mView.showDialog(R.string.softap_tip1_dialog_failure_wifi, R.string.softap_tip2_dialog_failure_scan);
                break;

            case 10:
                mView.showDialog(R.string.softap_tip1_dialog_failure_wifi, R.string.softap_tip3_dialog_failure_wifi);
                break;
        }
    }

    /**
     * Only code 3 resets getMac and asks for settings again. For 6 or any other code getMac stays
     * true, so the next afterSetting repeats the serial read.
     */
    private void handleGetSnFailue(int failCode) {
        Log.d(TAG, "handleGetSnFailue:" + failCode);
        switch (failCode) {
            case 3:
                getMac = false;
                mView.setSettingFlag();
                mView.showDialog(R.string.softap_tip1_dialog_failure_all, R.string.softap_tip4_dialog_failure_all);
                break;

            case 6:
                mView.showDialog(R.string.softap_tip1_dialog_failure_all, R.string.softap_tip2_dialog_failure_scan);
                break;
        }
    }
}
