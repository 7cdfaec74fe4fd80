/*
 * Drives a one-screen setup that joins the device hotspot and then reads the device's sn from a
 * single user action. scan lists Wi-Fi networks and selects, in the model, the entry matching the
 * phone's current SSID. confirm stores the SSID and password and, in stage 1 (viewType 1),
 * connects to the device. On success, handleSuccess switches to stage 2 and calls confirm again
 * 500 ms later with the stored values, which stores the password in the model and reads the sn.
 * Each model call is wrapped in an Observable observed on the main thread that handles only its
 * first value, and every failure returns to stage 1 and appends a line to a debug TextView.
 */
package com.melrirex.chair7808.ui.presenter;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import com.example.reslib.utils.PreferenceWrapper;
import com.example.reslib.utils.ToastUtils;
import com.melrirex.base.utils.StringUtils;
import com.melrirex.chair7808.R;
import com.melrirex.chair7808.cache.GlobalCache;
import com.melrirex.chair7808.ui.iview.ISoftApOldView2;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class SoftApOldPresenter2 {
    private static final String TAG = "TEST";

    private static final int SCAN_WIFI_TIME_OUT = 20000;
    private static final int SCAN_WIFI_SUCCEED = 1;
    private static final int RESCAN_WIFI = 2;
    private static final int SCAN_SUCCEED = 1;
    private boolean isSuccess = false;
    private boolean firstScan = true;
    private int viewType;//1 显示热点信息 2显示WiFi信息
    private ISoftApOldView2 mView;
    private SoftApOldModel2 softApModel;
    private Context mContext;
    private int mChoose;
    private String mSsid, mPsw;
    /**
     * Set in init and written by the model callbacks and the failure handlers, so init must run
     * before confirm.
     */
    private TextView tvDebug;
    /**
     * Only RESCAN_WIFI is handled; it starts another scan on the main thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case RESCAN_WIFI:
                    scan();
                    break;
                default:
                    break;
            }
        }
    };

    public SoftApOldPresenter2(Context context, ISoftApOldView2 view) {
        mView = view;
        mContext = context;
        softApModel = new SoftApOldModel2(context);
    }

    public void onDestroy() {
        softApModel.onDestroy();
    }


    /**
     * Starts in stage 1 and scans right away; textView must be non-null, because later callbacks
     * append to it.
     */
    public void init(TextView textView) {
        tvDebug = textView;
        viewType = 1;
        PreferenceWrapper pw = new PreferenceWrapper();
        mChoose = StringUtils.getValue(pw.getStringValue("app", "1"));
        scan();
    }


    /**
     * Shows no waiting indicator itself; each call makes one scan and handles only its first
     * result.
     */
    public void scan() {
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
                        mView.dismissWaiting();
                        // The Integer is unboxed for the comparison. startScan maps every success
                        // to SCAN_SUCCEED, so any other value is a failure code.
                        if (SCAN_SUCCEED == integer) {
                            //设备连接成功后扫描wifi列表
                            mView.dismissWaiting();
                            // Selects the listed entry whose SSID equals the phone's current SSID.
                            // With no current SSID nothing is selected, and if several entries
                            // match, the last one wins.
                            for (ScanResult result : softApModel.getWifiResults()) {
                                if (!TextUtils.isEmpty(softApModel.getCurrentSSID()) && softApModel.getCurrentSSID().equals(result.SSID)) {
                                    softApModel.setWifiScanResult(result);
                                }
                            }
                            mView.onWifiList(softApModel.getWifiResults());
                        } else {
                            mView.dismissWaiting();
                            handleScanFailue(integer);
                        }
                        // Only the first emitted value is handled; later emissions from the model
                        // listener are dropped.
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
        softApModel.startScan(new SoftApOldModel2.ScanApListener() {
            @Override
            public void onSuccess(int type) {
                // The type reported by the model is ignored, because scan only needs to know that
                // the scan worked.
                emitter.onNext(SCAN_SUCCEED);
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

    /**
     * Returns the current SSID, or "" when the model reports null or empty.
     */
    public String getSSID() {
        String ssid = "";
        if (!TextUtils.isEmpty(softApModel.getCurrentSSID())) {
            ssid = softApModel.getCurrentSSID();
        } else {
            ssid = "";
        }
        return ssid;
    }

    /**
     * Stores ssid and psw so that handleSuccess can re-run this method for stage 2 with the same
     * values; ssid itself is only logged here.
     */
    public void confirm(String ssid, String psw) {
        this.mSsid = ssid;
        this.mPsw = psw;
        Log.d(TAG, "confirm:" + viewType + " ssid:" + ssid + " psw:" + psw);
        Observable observable = null;
        switch (viewType) {
            case 1:
                // showWaiting takes the step number: 1 for the device connection, 2 for the sn
                // read, and 3 from the checking callback.
                mView.showWaiting(1);
                observable = Observable.create(this::connectDevice);
                break;
            case 2:
                // A null or empty password passes; otherwise it must be 8 to 32 characters, so
                // "abc1234" (7) gets a toast and no request, and viewType is unchanged.
                if (psw == null || psw.length() == 0 || psw.length() > 7 && psw.length() < 33) {
                    mView.showWaiting(2);
                    softApModel.setWifiPassword(psw);
                    observable = Observable.create(this::getSn);
                } else {
                    ToastUtils.showShortToast(mContext.getApplicationContext(), mContext.getString(R.string.wifi_psw_error));
                    return;
                }
                break;
            default:
        }

        if (observable == null) {
            return;
        }
        observable.observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Integer>() {
            Disposable d;

            @Override
            public void onSubscribe(Disposable d) {
                this.d = d;
            }

            @Override
            public void onNext(Integer i) {
                // Waiting is not dismissed here. On stage 1 success it stays up into the delayed
                // stage 2 call, and the failure handlers and stage 2 success dismiss it.
                if (i != 0) {
                    if (viewType == 1) {
                        handleConnectDeviceFailue(i);
                    } else {
                        handleGetSnFailue(i);
                    }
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
                d.dispose();
            }
        });
    }

    private void connectDevice(ObservableEmitter<Integer> emitter) {
        softApModel.connectDevice(new SoftApOldModel2.ConnectApListener() {
            @Override
            public void onSuccess() {
                emitter.onNext(0);
                // The debug line is appended after the result is emitted and relies on tvDebug
                // having been set by init.
                tvDebug.setText(tvDebug.getText().toString() + "\n连接设备成功");
            }

            @Override
            public void onChecking() {
                // Switches the indicator to step 3 without emitting; only success or failure ends
                // the step.
                mView.showWaiting(3);
            }

            @Override
            public void onFailure(int code) {
                Log.d(TAG, "connectDevice->onFailure:" + code);
                emitter.onNext(code);
                tvDebug.setText(tvDebug.getText().toString() + "\n连接设备失败");
            }
        });
    }

    /**
     * Stage 2 step: emits 0 on success or the model's failure code, which confirm routes to
     * handleGetSnFailue because viewType is 2.
     */
    private void getSn(ObservableEmitter<Integer> emitter) {
        softApModel.getSn(new SoftApOldModel2.ReadSnListener() {
            @Override
            public void onSuccess() {
                emitter.onNext(0);
                tvDebug.setText(tvDebug.getText().toString() + "\n获取sn成功");
            }

            @Override
            public void onFailure(int code) {
                Log.d(TAG, "getSn->onFailure:" + code);
                emitter.onNext(code);
                tvDebug.setText(tvDebug.getText().toString() + "\n获取sn失败");
            }
        });
    }


    /**
     * On stage 1 success it switches to stage 2 and calls confirm again after 500 ms with the
     * stored SSID and password. new Handler() uses this thread's looper, which is the main one
     * here because onNext runs there. On stage 2 success it resets to stage 1 for a later attempt,
     * resets the socket flag and marks success for checkSuccess.
     */
    public void handleSuccess() {
        Log.d(TAG, "handleSuccess:" + viewType);
        if (viewType == 1) {
            viewType = 2;
            new Handler().postDelayed(() -> confirm(mSsid, mPsw), 500);
        } else {
            viewType = 1;
            GlobalCache.INSTANCE.setConnectSocket(false);
            mView.showDialog(R.string.softap_tip1_dialog_success_all, R.string.softap_tip2_dialog_success_all);
            isSuccess = true;
            mView.dismissWaiting();
        }
    }


    /**
     * Always updates the Wi-Fi selection, whatever the stage; s must not be null, because its SSID
     * is logged.
     */
    public void setScanResult(ScanResult s) {
        Log.d(TAG, ">setScanResult:" + s.SSID);
        softApModel.setWifiScanResult(s);
    }


    /**
     * Closes the view only after both steps have succeeded.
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
     * Any device failure resets to stage 1 and hides the waiting indicator, then appends a debug
     * line and shows a dialog for codes 4, 6, 9, 10 and 11; other codes get neither. The Wi-Fi
     * list is shown again so the user can retry.
     */
    private void handleConnectDeviceFailue(int code) {
        Log.d(TAG, "handleConnectDeviceFailure:" + code);
        viewType = 1;
        mView.dismissWaiting();
        switch (code) {
            case 4://热点连接错误
                tvDebug.setText(tvDebug.getText().toString() + "\n连接设备热点超时");
                mView.showDialog(R.string.softap_tip1_dialog_failure_wifi, R.string.softap_tip2_dialog_failure_wifi);
                break;
            case 6://未打开WIFI
                tvDebug.setText(tvDebug.getText().toString() + "\nWIFI未打开");
                mView.showDialog(R.string.softap_tip1_dialog_failure_wifi, R.string.softap_tip2_dialog_failure_scan);
                break;
            case 9://WIFI连接错误
                tvDebug.setText(tvDebug.getText().toString() + "\nWIFI连接错误");
                mView.showDialog(R.string.softap_tip1_dialog_failure_wifi, R.string.softap_tip2_dialog_failure_wifi);
                break;
            case 10://ScanResult为空
                tvDebug.setText(tvDebug.getText().toString() + "\nScanResult为空");
                mView.showDialog(R.string.softap_tip1_dialog_failure_wifi, R.string.softap_tip2_dialog_failure_wifi);
                break;
            case 11://SSID为空
                tvDebug.setText(tvDebug.getText().toString() + "\nSSID为空");
                mView.showDialog(R.string.softap_tip1_dialog_failure_wifi, R.string.softap_tip3_dialog_failure_wifi);
                break;
            default:
        }
        mView.onWifiList(softApModel.getWifiResults());
    }

    /**
     * Sn failures also reset to stage 1, so the next confirm reconnects to the device before
     * reading the sn again; unlisted codes only log and dismiss the indicator.
     */
    private void handleGetSnFailue(int code) {
        Log.d(TAG, "handleGetSnFailue:" + code);
        viewType = 1;
        mView.dismissWaiting();
        switch (code) {
            case 6://未打开WIFI
                tvDebug.setText(tvDebug.getText().toString() + "\nWIFI未打开");
                mView.showDialog(R.string.softap_tip1_dialog_failure_all, R.string.softap_tip2_dialog_failure_scan);
                break;
            case 7://socket为空
                tvDebug.setText(tvDebug.getText().toString() + "\nsocket为空");
                mView.showDialog(R.string.softap_tip1_dialog_failure_all, R.string.softap_tip2_dialog_failure_all);
                break;
            case 8://Socket连接错误
                tvDebug.setText(tvDebug.getText().toString() + "\nSocket连接错误");
                mView.showDialog(R.string.softap_tip1_dialog_failure_all, R.string.softap_tip2_dialog_failure_all);
                break;
            case 9://WIFI连接错误
                tvDebug.setText(tvDebug.getText().toString() + "\nWIFI连接错误");
                mView.showDialog(R.string.softap_tip1_dialog_failure_all, R.string.softap_tip2_dialog_failure_all);
                break;
            case 10://ScanResult为空
                tvDebug.setText(tvDebug.getText().toString() + "\nScanResult为空");
                mView.showDialog(R.string.softap_tip1_dialog_failure_all, R.string.softap_tip2_dialog_failure_scan);
                break;
            case 3://读取Sn超时
                tvDebug.setText(tvDebug.getText().toString() + "\n读取Sn码超时");
                mView.showDialog(R.string.softap_tip1_dialog_failure_all, R.string.softap_tip2_dialog_failure_all);
                break;
            case 11://SSID为空
                tvDebug.setText(tvDebug.getText().toString() + "\nSSID为空");
                mView.showDialog(R.string.softap_tip1_dialog_failure_all, R.string.softap_tip3_dialog_failure_all);
                break;
            default:
        }
    }
}
