/*
 * Base screen for the app's activities. onCreate places the layout a subclass returns from
 * setLayoutId inside a shared base layout, runs loadData and then binds the title bar; onDestroy
 * releases the timer, progress HUD, finish dialog and loading-observer registration. The class
 * also offers reusable dialogs: a minute picker, a finish notice, a confirm notice, a permission
 * prompt and a loading spinner. An update flow checks storage permission, shows an update prompt
 * and downloads the package with live progress, and a countdown is re-synced from reported minutes
 * and seconds. Subclasses hook in through loadData, onPermissionSuccess, handleMessage and
 * timeFinish, which are all empty here.
 */
package com.telbetia.project.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.brinevan.socketiolib.WebSocketClient;
import com.brinevan.socketiolib.callback.ActionListener;
import com.telbetia.project.R;
import com.telbetia.project.interfaces.OnAutoFinish;
import com.telbetia.project.interfaces.OnTimeChoose;
import com.telbetia.project.manager.DataManager;
import com.telbetia.project.network.CommondManager;
import com.telbetia.project.observer.ShowLoadingObserver;
import com.telbetia.project.view.loopview.LoopView;
import com.telbetia.project.view.loopview.OnItemSelectedListener;
import com.telbetia.project.widget.LayoutNormalTitle7506;
import com.example.reslib.utils.DisplayUtil;
import com.example.reslib.utils.ToastUtils;
import com.example.reslib.view.kprogresshud.KProgressHUD;
import com.melrirex.base.callback.GetTokenCallback;
import com.melrirex.base.callback.NormalCallback;
import com.melrirex.base.download.AlertDialogUpdata;
import com.melrirex.base.download.AlertDialogUpdataProgress;
import com.melrirex.base.download.DownloadApkRequest;
import com.melrirex.base.download.DownloadInfoBean;
import com.melrirex.base.download.DownloadThreadPool;
import com.melrirex.base.network.BaseResponse;
import com.melrirex.base.network.bean.BeanToken;
import com.melrirex.base.network.bean.BeanUpdata;
import com.melrirex.base.utils.CommonUtil;
import com.melrirex.base.utils.DownTimer;
import com.melrirex.base.utils.statusbar.SystemStatusBarUtil;
import com.melrirex.base.utils.util.Utils;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * Implements onLoadingShow so that ShowLoadingObserver broadcasts can show or cancel this screen's
 * spinner while it is registered.
 */
public abstract class BaseActivity extends RxAppCompatActivity implements ShowLoadingObserver.onLoadingShow {
    private static final String TAG = "BaseActivity";
    /**
     * Indeterminate spinning HUD created in onCreate; showkProgress sets its label and shows it,
     * and canclekProgress hides it only while it is showing.
     */
    public KProgressHUD kProgressHUD;
    private Dialog loadingDialog;
    public LayoutNormalTitle7506 titleBar;
    private MyHandler mHandler;
    private OnTimeChoose listener;
    /**
     * Percent formatter with at least two fraction digits, used to render download progress text.
     */
    private NumberFormat numberFormat;
    private FrameLayout frameLayout;
    private DownloadApkRequest request;
    /**
     * Duration picked in showDialog; it is reset to the middle item each time the picker opens and
     * updated on every wheel selection.
     */
    private String mTime = "15 : 00";
    private boolean isDownFaile;
    private AlertDialogUpdata mAler;
    private AlertDialogUpdataProgress mAlertProgress;
    /**
     * Update info kept by doUpdata so that getPerWrite and the permission callback can show the
     * prompt once storage permission is granted.
     */
    private BeanUpdata mUpdataBean;
    private AlertDialog mPermissionDialog;
    private String mName;

    public String getmName() {
        return mName;
    }

    public void setmName(String mName) {
        this.mName = mName;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        mHandler = new MyHandler(this);
        kProgressHUD = KProgressHUD.create(this).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        numberFormat = NumberFormat.getPercentInstance();
        numberFormat.setMinimumFractionDigits(2);
        initView(setLayoutId());
        initSystemBar();
        loadData();
        initTitleBar();
        setDark(true);
        ShowLoadingObserver.getInst().registerObserver(this);
    }

    public void initSystemBar() {
        SystemStatusBarUtil.setStatusBar(this);
    }

    /**
     * Forwards messages to the activity's handleMessage through a weak reference, so pending
     * messages do not keep a destroyed activity reachable; messages that arrive after it is
     * collected are dropped. It is passed to each DownloadApkRequest.
     */
    protected static class MyHandler extends Handler {
        private WeakReference<BaseActivity> wr;

        public MyHandler(BaseActivity activity) {
            wr = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (wr != null && wr.get() != null) {
                wr.get().handleMessage(msg);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e("onResume", "onResume==");
        MobclickAgent.onResume(this);
        if (getClass().getSimpleName().contains("SoftApNewActivity") || getClass().getSimpleName().contains("SoftApOldActivity")) {
            Log.e("SockeStatus_SOFT", "SockeStatus_SOFT==");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * 获取token并连接Websocket
     */
    private void getToken() {
        Log.e("SockeStatus_BaseToken", getClass().getSimpleName() + "=====isconnect==" + WebSocketClient.getInstance(getApplication()).isConnected() + "===" + DataManager.getInst().isConnectSocket());
        CommondManager.getInst().getToken(DataManager.getInst().getmSn(), new GetTokenCallback() {
            @Override
            public void onGetTokenSuccess(BaseResponse<BeanToken> token) {
                Log.e("SockeStatus_BagetToken1", "token==" + token.getData().getToken());
                WebSocketClient.getInstance(getApplication()).connect(token.getData().getToken(), new ActionListener() {
                    @Override
                    public void onSuccess() {
                        Log.e("SockeStatus_BagetToken2", "onSuccess==");
                        DataManager.getInst().setConnectSocket(true);
                    }

                    @Override
                    public void onFailure(String error) {
                        Log.e("websocketconnect", "onFailure==");
                        DataManager.getInst().setConnectSocket(false);

                    }
                });
            }

            @Override
            public void onGetTokenFailure() {
                DataManager.getInst().setConnectSocket(false);
            }
        });
    }

    /**
     * titleBar is only assigned here, and showTitleBar and onDestroy both rely on it having been
     * found.
     */
    public void initTitleBar() {
        titleBar = findViewById(R.id.title_bar);
    }

    public void showTitleBar(boolean show) {
        titleBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private static void setTranslucentStatus(Activity activity, boolean on) {
        Window win = activity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * The subclass layout is inflated without a parent and inserted at index 0 of the content
     * frame, so it is drawn beneath any children that the base layout already places there.
     */
    public void initView(int layoutId) {
        frameLayout = findViewById(R.id.frame_layout_content);
        View view = LayoutInflater.from(this).inflate(layoutId, null);
        frameLayout.addView(view, 0);
    }

    public void setBackGround(int rid) {
        View root_view = findViewById(R.id.root_view);
        root_view.setBackgroundResource(rid);
    }

    public abstract int setLayoutId();

    public void loadData() {
    }

    /**
     * Success responses are ignored; any failure text is shown as a long toast.
     */
    public void sendCommond(String commond) {
        CommondManager.getInst().sendShortCommond(commond, new NormalCallback() {
            @Override
            public void onSuccess(BaseResponse<String> response) {

            }

            @Override
            public void onFailure(String error) {
                ToastUtils.showLongToast(BaseActivity.this, "" + error);
            }
        });
    }

    public void showkProgress(String info) {
        kProgressHUD.setLabel(info);
        kProgressHUD.show();
    }

    public void canclekProgress() {
        if (kProgressHUD != null && kProgressHUD.isShowing()) {
            kProgressHUD.dismiss();
        }
    }

    /**
     * Calls Utils.setStatusBar with both flags false, then lets b choose the status text colour;
     * onCreate passes true.
     */
    public void setDark(boolean b) {
        Utils.setStatusBar(this, false, false);
        Utils.setStatusTextColor(b, this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.d(TAG, "onStart()");
        Observable.interval(1, TimeUnit.SECONDS)
                .doOnDispose(new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                })
                .compose(this.<Long>bindToLifecycle())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                    }
                });
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.d(TAG, "onStop()");
    }

    /**
     * Wheel of six durations from 5 to 30 minutes. Item 2 ("15 : 00") is preselected and written
     * to mTime, so OK has a value even if the wheel never moves. OK reports mTime to the
     * OnTimeChoose set by setTimeListener and then closes the dialog. Without a listener, OK
     * leaves the dialog open, and because the dialog is not cancelable, Cancel is then the only
     * way to close it.
     */
    public void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View loopdialog = getLayoutInflater().inflate(R.layout.dialog_loopview_7506, null);
        builder.setView(loopdialog);
        TextView cancel = loopdialog.findViewById(R.id.dialog_cancle);
        TextView ok = loopdialog.findViewById(R.id.dialog_ok);
        LoopView loopView = loopdialog.findViewById(R.id.loopView_7506);
        ArrayList<String> items = new ArrayList<>();
        items.add("5 : 00");
        items.add("10 : 00");
        items.add("15 : 00");
        items.add("20 : 00");
        items.add("25 : 00");
        items.add("30 : 00");
        loopView.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                mTime = items.get(index);
            }
        });
        loopView.setItems(items);
        loopView.setCurrentPosition(2);
        mTime = items.get(2);
        loopView.setItemsVisibleCount(5);
        loopView.setDividerColor(getResources().getColor(R.color.white));
        loopView.setOuterTextColor(0xFF888888);
        loopView.setCenterTextColor(0xFF00FFFF);
        AlertDialog alertDialog = builder.create();
        Window dialogWindow = alertDialog.getWindow();
        // A transparent window background lets the inflated layout supply its own look.
        dialogWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        alertDialog.setCancelable(false);
        alertDialog.show();
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && !TextUtils.isEmpty(mTime)) {
                    listener.onTimeListener(mTime);
                    alertDialog.cancel();
                }
            }
        });
        // The width is applied after show, at 90% of the screen, for example 972 px on a screen
        // 1080 px wide.
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.width = (int) (DisplayUtil.getScreenWidthPx(this) * 0.9);
        dialogWindow.setAttributes(p);
    }

    /**
     * A single finish dialog that is reused across calls and dropped in onDestroy.
     */
    private AlertDialog alertDialogFinish;

    /**
     * The dialog is built once, and later calls only refresh it. A state of "1" shows the end_tv2
     * line and any other value hides it; state must not be null because equals is called on it.
     * The dialog is shown only while the given activity exists and is not finishing. Because it is
     * not cancelable, it closes only through the caller's click listener or cancleFinishDialog.
     */
    public void showFinishDialog(Activity activity, String state, View.OnClickListener onClickListener) {
        if (alertDialogFinish == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View loopdialog = getLayoutInflater().inflate(R.layout.dialog_finish, null);
            builder.setView(loopdialog);
            TextView ok = loopdialog.findViewById(R.id.dialog_finish_ok);
            TextView tv2 = loopdialog.findViewById(R.id.end_tv2);

            if (state.equals("1")) {
                tv2.setVisibility(View.VISIBLE);

            } else {
                tv2.setVisibility(View.GONE);
            }
            alertDialogFinish = builder.create();
            Window dialogWindow = alertDialogFinish.getWindow();
            dialogWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
            alertDialogFinish.setCancelable(false);
            if (activity != null && !activity.isFinishing()) {
                alertDialogFinish.show();
            }
            ok.setOnClickListener(onClickListener);
            WindowManager.LayoutParams p = dialogWindow.getAttributes();
            p.width = (int) (DisplayUtil.getScreenWidthPx(this) * 0.9);
            dialogWindow.setAttributes(p);
        } else {
            // On reuse the dialog is shown before its views are looked up, so the lookups run
            // against content that is already installed; while the activity is finishing nothing
            // is refreshed.
            if (activity != null && !activity.isFinishing()) {
                alertDialogFinish.show();
                alertDialogFinish.findViewById(R.id.end_tv2).setVisibility(state.equals("1") ? View.VISIBLE : View.GONE);
                alertDialogFinish.findViewById(R.id.dialog_finish_ok).setOnClickListener(onClickListener);
            }
        }

    }

    /**
     * Returns false until the dialog has been built at least once.
     */
    public boolean isFinishDialogShowing() {
        if (alertDialogFinish != null) {
            return alertDialogFinish.isShowing();
        }
        return false;
    }

    public void cancleFinishDialog() {
        if (alertDialogFinish != null) {
            alertDialogFinish.cancel();
        }
    }

    /**
     * Uses the same pattern as showDialog: OK calls autolistener.onAutoClose and then closes,
     * while Cancel only closes. autolistener must be non-null once OK is pressed.
     */
    public void showNoticeDialog(OnAutoFinish autolistener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View loopdialog = getLayoutInflater().inflate(R.layout.dialog_to_advance, null);
        builder.setView(loopdialog);
        TextView cancel = loopdialog.findViewById(R.id.dialog_cancle);
        TextView ok = loopdialog.findViewById(R.id.dialog_ok);
        AlertDialog alertDialog = builder.create();
        Window dialogWindow = alertDialog.getWindow();
        dialogWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        alertDialog.setCancelable(false);
        alertDialog.show();
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                autolistener.onAutoClose();
                alertDialog.cancel();
            }
        });
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.width = (int) (DisplayUtil.getScreenWidthPx(this) * 0.9);
        dialogWindow.setAttributes(p);
    }

    public void setTimeListener(OnTimeChoose listener) {
        this.listener = listener;
    }

    /**
     * After super, teardown runs through the title bar, the countdown, the HUD and the finish
     * dialog. The finish dialog is dismissed if visible and then set to null, so a later
     * showFinishDialog would rebuild it. Last, the observer registration made in onCreate is
     * removed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        titleBar.onDestory();
        cancelTime();
        canclekProgress();
        if (alertDialogFinish != null && alertDialogFinish.isShowing()) {
            alertDialogFinish.dismiss();
        }
        alertDialogFinish = null;

        ShowLoadingObserver.getInst().removeObserver(this);

    }

    /**
     * 获取定位权限
     */
    public void getPer() {
        // Request code 200 routes the result to the location branch of onRequestPermissionsResult;
        // when the permission is already granted, onPermissionSuccess runs immediately instead.
        if (ContextCompat.checkSelfPermission(BaseActivity.this,
                Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            Log.e("getPer", "nopomission");
            ActivityCompat.requestPermissions(BaseActivity.this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    200);
        } else {
            Log.e("getPer", "haspomission");
            onPermissionSuccess();
        }
    }


    /**
     * Storage gate for the update flow, using request code 201. It expects mUpdataBean to have
     * been stored by doUpdata, which is the method that calls it.
     */
    public void getPerWrite() {
        if (ContextCompat.checkSelfPermission(BaseActivity.this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(BaseActivity.this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    201);
        } else {
            showUpdataAlert(mUpdataBean);
        }
    }

    public void onPermissionSuccess() {

    }

    /**
     * Only codes 200 and 201 are handled, and an empty grantResults array counts as denied. A
     * denied location request only shows a toast, while a denied storage request opens the
     * settings prompt.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 200:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    onPermissionSuccess();
                } else {
                    ToastUtils.showShortToast(this, "缺少定位权限无法进行网络配置，请打开相应权限");
                }
                break;
            case 201:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showUpdataAlert(mUpdataBean);
                } else {
                    showPermissionDialog();
                }

                break;

        }
    }

    /**
     * Builds a non-cancelable update prompt with two actions. The first action shows a toast and
     * finishes this activity when isforce is 1, and otherwise just dismisses the prompt. The
     * second opens a non-cancelable progress dialog, starts the download and closes the prompt.
     */
    private void showUpdataAlert(BeanUpdata bean) {
        mAler = new AlertDialogUpdata(this, bean, new AlertDialogUpdata.OnDialogListener() {
            @Override
            public void onClick() {
                if (bean.getIsforce() == 1) {  //强制更新
                    ToastUtils.showShortToast(BaseActivity.this, "请升级后使用");
                    finish();
                } else {
                    mAler.dismiss();
                }

            }
        }, new AlertDialogUpdata.OnDialogListener() {
            @Override
            public void onClick() {
                Log.e("showUpdata", "showUpdataAlert");
                // The progress dialog is created before fileDownload starts, so the download
                // callbacks find mAlertProgress already set.
                mAlertProgress = new AlertDialogUpdataProgress(BaseActivity.this, bean.getNotice());
                fileDownload(bean.getUrl());
                mAlertProgress.setCancelable(false);
                mAlertProgress.show();
                mAler.dismiss();
                // Any dismissal of the progress dialog, including those made on download end or
                // failure, removes the current request from the download pool.
                mAlertProgress.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        Log.e("showUpdata", "onDismiss");
                        DownloadThreadPool.getInstance().removeTask(request);
                    }
                });
            }
        });
        mAler.setCancelable(false);
        mAler.show();

    }

    /**
     * Built once and reused. Settings opens this app's system details page with request code 2,
     * and either button cancels the dialog first.
     */
    private void showPermissionDialog() {
        if (mPermissionDialog == null) {
            mPermissionDialog = new AlertDialog.Builder(this)
                    .setMessage("已禁用权限，请手动授予")
                    .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mPermissionDialog.cancel();
                            Uri packageURI = Uri.parse("package:" + getPackageName());
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                            startActivityForResult(intent, 2);
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mPermissionDialog.cancel();
                        }
                    })
                    .create();
        }
        // Button styling comes after show because AlertDialog buttons are only available once the
        // dialog has been shown.
        mPermissionDialog.show();
        mPermissionDialog.setCanceledOnTouchOutside(false);
        Button positiveButton = mPermissionDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        positiveButton.setTextColor(getResources().getColor(R.color.red));
        positiveButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        Button negativeButton = mPermissionDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        negativeButton.setTextColor(getResources().getColor(R.color.color_2121));
        negativeButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
    }

    /**
     * Created lazily once and then reused; it can be dismissed with back, and cancleloading hides
     * it without discarding it.
     */
    public void showloading() {
        if (loadingDialog == null) {
            loadingDialog = new Dialog(this, R.style.DialogTheme);
            loadingDialog.setContentView(R.layout.layout_softap_progressbar);
            loadingDialog.setCancelable(true);
            loadingDialog.show();
        } else {
            loadingDialog.show();
        }

    }

    public void cancleloading() {
        if (loadingDialog != null) {
            loadingDialog.cancel();
        }


    }

    /**
     * Invoked through ShowLoadingObserver for each registered screen.
     */
    @Override
    public void onShowLoading() {
        showloading();
    }

    @Override
    public void onCancleLoading() {
        cancleloading();
    }

    /**
     * Entry point for updates. A null bean or an empty url does nothing; otherwise the bean is
     * stored and the storage check decides whether the prompt appears now or after the permission
     * result.
     */
    public void doUpdata(BeanUpdata bean) {
        if (bean != null && !TextUtils.isEmpty(bean.getUrl())) {
            mUpdataBean = bean;
            getPerWrite();
        }

    }


    /**
     * Each call replaces request, and the dismiss listener in showUpdataAlert removes whatever
     * request is current when the dialog closes.
     */
    public void fileDownload(String url) {
//                    开始下载
        request = new DownloadApkRequest(this, mHandler, url, new DownloadApkRequest.IDownloadApkInterProgress() {
            @Override
            public void onDownloadWait(DownloadInfoBean downloadInfoBean) {
                isDownFaile = false;
            }

            @Override
            public void onDownloadStart(DownloadInfoBean downloadInfoBean) {
                isDownFaile = false;
            }

            @Override
            public void onDownloadProgress(DownloadInfoBean downloadInfoBean) {
                isDownFaile = false;
                // Progress is current over end position. For example, 512000 of 2048000 bytes
                // gives 0.25, which the percent formatter shows as "25.00%" and the bar receives
                // as 25. Sizes and speed come from the platform file-size formatter.
                String downloaded = Formatter.formatFileSize(getApplicationContext(), downloadInfoBean.getCurrentPos()) + "/" + Formatter.formatFileSize(getApplicationContext(), downloadInfoBean.getEndPos());
                String speed = String.format("%s/s", Formatter.formatFileSize(getApplicationContext(), downloadInfoBean.getSpeed()));
                float fl = (float) downloadInfoBean.getCurrentPos() / (float) downloadInfoBean.getEndPos();
                Log.e("cucucu", fl + "");
                String progress = numberFormat.format(fl);
                mAlertProgress.refreshView(downloaded, progress, speed, (int) (fl * 100));
            }

            @Override
            public void onDownloadEnd(DownloadInfoBean downloadInfoBean) {
                Log.e("path", "" + downloadInfoBean.getSavePath());
                mAlertProgress.dismiss();
                // On completion the progress dialog is closed, which also removes the task from
                // the pool, and the saved file path is passed to the installer.
                CommonUtil.installApk(BaseActivity.this, downloadInfoBean.getSavePath());
            }

            @Override
            public void onDownloadFailed(DownloadInfoBean downloadInfoBean, String errorMsg) {
                isDownFaile = true;
                Log.e(TAG, "" + errorMsg);
                mAlertProgress.dismiss();

            }
        });
        DownloadThreadPool.getInstance().addTask(request);

    }

    /**
     * Empty hook that MyHandler forwards messages to; subclasses override it.
     */
    public void handleMessage(Message msg) {

    }

    /**
     * Seconds from the countdown's latest tick, set to 0 when the countdown finishes or is stopped
     * through doUpDataTime or setTime.
     */
    private long mCountTime;
    private DownTimer mTimer;

    /**
     * 根据剩余的分、秒校准倒计时，偏差超过30秒时重新计时
     *
     * @param mintuteLeft 剩余分钟
     * @param secondLeft  剩余秒数
     */
    public void doUpDataTime(String mintuteLeft, String secondLeft) {

        // The countdown is only adjusted while DataManager reports running; otherwise it is
        // cancelled and zeroed. A report of "0","0" just zeroes the count. Any other report is
        // converted to seconds and compared with mCountTime, and the timer restarts only when they
        // differ by more than 30. For example, "4","10" is 250 s: with mCountTime at 230 the gap
        // of 20 keeps the timer, but at 200 the gap of 50 calls setTime(4, 10). Non-numeric
        // strings throw NumberFormatException.
        if (DataManager.getInst().isRunning()) {
            if (mintuteLeft.equals("0") && secondLeft.equals("0")) {
                mCountTime = 0;
            } else if (Math.abs(60 * Integer.valueOf(mintuteLeft) + Integer.valueOf(secondLeft) - mCountTime) > 30) {
                setTime(Integer.valueOf(mintuteLeft), Integer.valueOf(secondLeft));
            }
        } else {
            cancelTime();
            mCountTime = 0;
        }


    }

    /**
     * Any existing timer is cancelled first, so only one counts down at a time. The total is in
     * milliseconds, for example 4 min 10 s gives 250000, with a tick every 1000 ms. Each tick
     * stores l divided by 1000 in mCountTime (249000 becomes 249) and cancels the timer once
     * DataManager stops running. On finish the count is zeroed and timeFinish runs.
     */
    public void setTime(int minute, int second) {
        cancelTime();
        if (DataManager.getInst().isRunning()) {
            mTimer = new DownTimer();
            mTimer.setTotalTime(minute * 60 * 1000 + second * 1000);
            mTimer.setIntervalTime(1000);
            mTimer.setTimerLiener(new DownTimer.TimeListener() {

                @Override
                public void onFinish() {
                    mCountTime = 0;
                    timeFinish();
                }

                @Override
                public void onInterval(long l) {
                    long sec = l / 1000;
                    mCountTime = sec;
                    if (!DataManager.getInst().isRunning()) {
                        cancelTime();
                    }
                }

            });
            mTimer.start();
        } else {
            cancelTime();
            mCountTime = 0;
        }


    }

    /**
     * Pause and resume do nothing until setTime has created a timer.
     */
    public void pauseTime() {
        if (mTimer != null) {
            mTimer.pause();
        }
    }

    public void reStarTime() {
        if (mTimer != null) {
            mTimer.resume();
        }
    }

    /**
     * Does nothing when no timer exists; setTime, doUpDataTime and onDestroy all call it.
     */
    public void cancelTime() {
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    /**
     * Empty hook that runs when the countdown finishes; subclasses override it.
     */
    public void timeFinish() {

    }

}
