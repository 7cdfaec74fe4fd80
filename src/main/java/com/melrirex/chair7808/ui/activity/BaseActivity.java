/*
 * Abstract base screen that places a subclass layout inside a shared frame and owns the dialogs,
 * the update download and the countdown that its screens share. onCreate inflates the shared frame
 * with its title bar and content container, then inflates the layout from setLayoutId into it and
 * calls loadData. An update runs from doUpdata through the storage permission check and the update
 * prompt to fileDownload, which shows progress in a dialog and passes the saved file to
 * CommonUtil.installApk. setTime starts a DownTimer, and doUpDataTime keeps it in step with
 * reported device time. While GlobalCache reports a running program, each tick posts the remaining
 * minutes and seconds over LiveEventBus.
 */
package com.melrirex.chair7808.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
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

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.example.reslib.utils.DisplayUtil;
import com.example.reslib.utils.ToastUtils;
import com.example.reslib.view.kprogresshud.KProgressHUD;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.melrirex.base.download.AlertDialogUpdata;
import com.melrirex.base.download.AlertDialogUpdataProgress;
import com.melrirex.base.download.DownloadApkRequest;
import com.melrirex.base.download.DownloadInfoBean;
import com.melrirex.base.download.DownloadThreadPool;
import com.melrirex.base.network.bean.BeanUpdata;
import com.melrirex.base.utils.CommonUtil;
import com.melrirex.base.utils.DownTimer;
import com.melrirex.base.utils.statusbar.SystemStatusBarUtil;
import com.melrirex.base.utils.util.Utils;
import com.melrirex.chair7808.R;
import com.melrirex.chair7808.cache.GlobalCache;
import com.melrirex.chair7808.interfaces.OnAutoFinish;
import com.melrirex.chair7808.interfaces.OnTimeChoose;
import com.melrirex.chair7808.manager.TimeBean;
import com.melrirex.chair7808.observer.ShowLoadingObserver;
import com.telbetia.project.view.loopview.LoopView;
import com.telbetia.project.view.loopview.OnItemSelectedListener;
import com.melrirex.chair7808.widget.LayoutNormalTitle7808;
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
 * Subclasses must return a content layout from setLayoutId and may override initTitleBar,
 * initView, loadData, handleMessage and onPermissionSuccess. These hooks run in a fixed order
 * inside onCreate.
 */
public abstract class BaseActivity extends RxAppCompatActivity implements ShowLoadingObserver.onLoadingShow{
    protected static final String TAG = "BaseActivity";
    private BeanUpdata mUpdataBean;
    BaseActivity mActivity = null;
    /**
     * Created in onCreate and handed to each DownloadApkRequest, so download messages reach this
     * activity's handleMessage.
     */
    protected MyHandler mHandler;
    public LayoutNormalTitle7808 titleBar;
    private FrameLayout frameLayout;
    private AlertDialog mPermissionDialog;
    private DownloadApkRequest request;
    private AlertDialogUpdataProgress mAlertProgress;
    public KProgressHUD kProgressHUD;
    private AlertDialog alertDialogFinish;
    /**
     * Starts equal to item 2 of the picker list in showDialog, which is also the picker's initial
     * position.
     */
    private String mTime = "15 : 00";
    /**
     * Holds the activity only weakly, so queued messages do not keep a destroyed activity
     * reachable.
     */
    protected static class MyHandler extends Handler {
        private WeakReference<BaseActivity> wr;

        public MyHandler(BaseActivity activity) {
            this.wr = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // The referent can be cleared at any time, so a message that arrives after the
            // activity is collected is dropped.
            if (wr != null && wr.get() != null) {
                wr.get().handleMessage(msg);
            }
        }
    }

    /**
     * The returned layout is inflated into frame_layout_content by initView during onCreate.
     */
    public abstract int setLayoutId();
    private DownTimer mTimer;
    private OnTimeChoose listener;
    /**
     * Remaining countdown seconds, refreshed on each timer tick and reset to 0 on finish, on a
     * 0:00 report or when no program is running. doUpDataTime uses it to judge whether a reported
     * time differs enough to restart the timer.
     */
    private long mCountTime;
    /**
     * Set to true only by a failed-download callback; every other download callback resets it to
     * false.
     */
    private boolean isDownFaile;

    /**
     * Percent formatter with two fraction digits, so a progress ratio of 0.4567 prints as 45.67%
     * in a typical locale.
     */
    private NumberFormat numberFormat;
    private Dialog loadingDialog;
    private AlertDialogUpdata mAler;

    public String getmName() {
        return mName;
    }

    public void setmName(String mName) {
        this.mName = mName;
    }

    private String mName;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        // The base layout must be set before initTitleBar and initView, because both look up views
        // that exist only in it.
        setContentView(R.layout.chair_7808_activity_base);
        // 初始化Handler
        mHandler = new MyHandler(this);
        kProgressHUD = KProgressHUD.create(this).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        numberFormat = NumberFormat.getPercentInstance();
        numberFormat.setMinimumFractionDigits(2);
        //初始化
        initSystemBar();
        initTitleBar(); // 初始化TitleBar
        // Overrides of initView must call super first, or the subclass layout is not yet inflated
        // when they look up its views.
        initView(setLayoutId());
        // Runs after all views exist, so loadData overrides can bind data to them.
        loadData();
        // Lets the shared loading observer show or cancel this screen's loading dialog. The
        // registration is removed in onDestroy.
        ShowLoadingObserver.getInst().registerObserver(this);
    }

    public void initSystemBar() {
        SystemStatusBarUtil.setStatusBar(this, true);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Keeps the analytics page session paired with onPause.
        MobclickAgent.onResume(this);
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    public void initTitleBar(){
        titleBar = (LayoutNormalTitle7808) findViewById(R.id.title_bar);
    }

    public void showTitleBar(boolean state) {
        titleBar.setVisibility(state ? View.VISIBLE : View.GONE);
    }
    /**
     * 设置Activity使用状态栏
     */
    private static void setTranslucentStatus(Activity activity, boolean on) {
        Window win = activity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;

        // Only the translucent-status bit is set or cleared; all other window flags are kept.
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);

    }

    /**
     * 初始化view
     */
    public void initView(int contentLayoutId) {
        frameLayout = (FrameLayout) findViewById(R.id.frame_layout_content);
        LayoutInflater inflater = LayoutInflater.from(this);
        // With no parent given, the root's layout_* attributes are not applied. Index 0 draws the
        // content under any other children of the frame.
        View view = inflater.inflate(contentLayoutId, null);
        frameLayout.addView(view, 0);

    }

    public void setBackGround(int id) {
        findViewById(R.id.root_view).setBackgroundResource(id);
    }

    /**
     * The user can dismiss this indicator with back, unlike the variant below.
     */
    public void showkProgress(String label) {
        kProgressHUD.setCancellable(true);
        kProgressHUD.setLabel(label);
        kProgressHUD.show();
    }

    public void showkProgressWifi(String label) {
        kProgressHUD.setCancellable(false);
        kProgressHUD.setLabel(label);
        kProgressHUD.show();
    }
    /**
     * Only changes the label. It does not show the indicator, so it is meant for one already shown
     * by showkProgressWifi.
     */
    public void showkProgressWifi2(String label) {
        kProgressHUD.setLabel(label);
    }

    public void canclekProgress() {
        if (kProgressHUD != null && kProgressHUD.isShowing()) {
            kProgressHUD.dismiss();
        }
    }

    public void setDark(boolean isdark) {
        Utils.setStatusBar(this, false, false);
        Utils.setStatusTextColor(isdark, this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.d(TAG, "onStart()");
        // bindToLifecycle disposes this one-second ticker at the matching onStop, so each start
        // gets a fresh ticker.
        Observable.interval(1, TimeUnit.SECONDS)
                .doOnDispose(new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                })
                .compose(bindToLifecycle())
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
     * Duration picker with six fixed choices. OK passes the chosen text to the listener set
     * through setTimeListener.
     */
    public void showDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.dialog_loopview_7808, null);
        dialog.setView(view);
        final TextView tv_cancle = (TextView) view.findViewById(R.id.dialog_cancle);
        final TextView tv_ok = (TextView) view.findViewById(R.id.dialog_ok);
        final LoopView loopView = (LoopView) view.findViewById(R.id.loopView_7506);
        ArrayList<String> list = new ArrayList<>();
        list.add("5 : 00");
        list.add("10 : 00");
        list.add("15 : 00");
        list.add("20 : 00");
        list.add("25 : 00");
        list.add("30 : 00");

        //滚动监听
        loopView.setListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(int index) {
                // Scrolling stores the centred item at once, so OK always sees the current
                // selection.
                mTime = list.get(index);
            }
        });
        //设置原始数据
        loopView.setItems(list);
        //设置初始位置
        loopView.setCurrentPosition(2);
        // Resets the selection on every open so that it matches the picker's initial position.
        // Without this, OK could return a value left over from an earlier dialog.
        mTime = list.get(2);
        loopView.setItemsVisibleCount(5);
        //设置分割线的颜色
        loopView.setDividerColor(getResources().getColor(R.color.white));

        //设置非中间文字颜色
        loopView.setOuterTextColor(Color.GRAY);
        //设置中间文字颜色
        loopView.setCenterTextColor(Color.CYAN);


        final AlertDialog alertDialog = dialog.create();
        Window window = alertDialog.getWindow();
        // Colour 0 is fully transparent, so only the inflated layout's own background is visible.
        window.setBackgroundDrawable(new ColorDrawable(0));
        alertDialog.setCancelable(false);
        alertDialog.show();

        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();
            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, OK does nothing and the dialog stays open. It can only be
                // closed by cancel because it is not cancelable.
                if (listener != null && !TextUtils.isEmpty(mTime)) {
                    listener.onTimeListener(mTime);
                    alertDialog.cancel();
                }
            }
        });
        WindowManager.LayoutParams params = window.getAttributes();
//获取屏幕宽度
        int width = DisplayUtil.getScreenWidthPx(this);
        // Width is 90% of screen width; on a 1080 px wide screen that is 972 px. It is set after
        // show, once the window exists.
        params.width =(int)(0.9*width);
        window.setAttributes(params);
    }

    /**
     * Built once and cached. Later calls show the cached dialog again with a fresh loss flag and
     * click listener. When loss is "1" the extra end_tv2 text is visible.
     */
    public void showFinishDialog(final Activity act,String loss, View.OnClickListener listener) {
        if (alertDialogFinish == null) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            View view = getLayoutInflater().inflate(R.layout.dialog_finish, null);
            dialog.setView(view);
            final TextView tv_ok = (TextView) view.findViewById(R.id.dialog_finish_ok);
            final TextView tv2 = (TextView) view.findViewById(R.id.end_tv2);
            if(loss.equals("1")){
                tv2.setVisibility(View.VISIBLE);
            }else{
                tv2.setVisibility(View.GONE);
            }
            alertDialogFinish = dialog.create();
            Window window = alertDialogFinish.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(0));
            alertDialogFinish.setCancelable(false);
            // The dialog is still created and cached when act is finishing, so a later call can
            // show it.
            if (act!= null && !act.isFinishing()) {
                alertDialogFinish.show();
            }
            tv_ok.setOnClickListener(listener);
            WindowManager.LayoutParams params = window.getAttributes();
//获取屏幕宽度
            int width = DisplayUtil.getScreenWidthPx(this);
            params.width =(int)(0.9*width);
            window.setAttributes(params);
        } else {
            if (act!= null && !act.isFinishing()) {
                alertDialogFinish.show();
                // The visibility and listener are reapplied on reuse because the cached views keep
                // the first call's state.
                alertDialogFinish.findViewById(R.id.end_tv2).setVisibility(loss.equals("1") ? View.VISIBLE : View.GONE);
                alertDialogFinish.findViewById(R.id.dialog_finish_ok).setOnClickListener(listener);
            }
        }
    }

    public boolean isFinishDialogShowing() {
        return alertDialogFinish != null ? alertDialogFinish.isShowing() : false;
    }

    public void cancleFinishDialog() {
        if (alertDialogFinish != null) {
            alertDialogFinish.cancel();
        }
    }

    /**
     * Confirm calls onAutoClose before closing; cancel only closes.
     */
    public void showNoticeDialog(OnAutoFinish autolistener) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.dialog_to_advance, null);
        dialog.setView(view);
        final TextView tv_cancle = (TextView) view.findViewById(R.id.dialog_cancle);
        final TextView tv_ok = (TextView) view.findViewById(R.id.dialog_ok);
        final AlertDialog alertDialog = dialog.create();
        Window window = alertDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        alertDialog.setCancelable(false);
        alertDialog.show();
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();
            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                autolistener.onAutoClose();
                alertDialog.cancel();
            }
        });
        WindowManager.LayoutParams params = window.getAttributes();
//获取屏幕宽度
        int width = DisplayUtil.getScreenWidthPx(this);
        params.width =(int)(0.9*width);
        window.setAttributes(params);
    }
    public void setTimeListener(OnTimeChoose listener) {
        this.listener = listener;
    }

    /**
     * Stops the countdown and closes every dialog this class may hold so none outlives the
     * activity. It also unregisters from the loading observer.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        titleBar.onDestory();
        if (mTimer != null) {
            mTimer.cancel();
        }
        canclekProgress();
        if (alertDialogFinish != null && alertDialogFinish.isShowing()) {
            alertDialogFinish.dismiss();
        }
        // Cleared so that a later showFinishDialog rebuilds the dialog instead of reusing the
        // dismissed one.
        alertDialogFinish=null;
        ShowLoadingObserver.getInst().removeObserver(this);
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Receives messages posted to mHandler, including those from the download request. The default
     * ignores them.
     */
    public void handleMessage(Message msg) {
    }

    public void loadData() {
    }

    /**
     * Request code 200 marks the location request in onRequestPermissionsResult. When the
     * permission is already held, onPermissionSuccess runs at once.
     */
    public void getPer() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {// 没有获得授权，申请授权
            Log.e("getPer", "nopomission");
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    200);
        } else {
            // 已经获得授权
            Log.e("getPer", "haspomission");
            onPermissionSuccess();
        }

    }
    /**
     * Request code 201 marks the storage request. Either path ends in showUpdataAlert using the
     * bean stored by doUpdata.
     */
    public void getPerWrite() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {// 没有获得授权，申请授权
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    201);
        } else {
            // 已经获得授权，显示升级提示
            showUpdataAlert(mUpdataBean);
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 200) {
            // An empty result array, as from an interrupted request, counts as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                onPermissionSuccess();
            } else {
                ToastUtils.showShortToast(this,"缺少定位权限无法进行网络配置，请打开相应权限");
            }
        } else {
            if (requestCode == 201) {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showUpdataAlert(mUpdataBean);
                }  else {
                    // A refused storage permission leads to the settings dialog rather than the
                    // update prompt.
                    showPermissionDialog();
                }
            }
        }
    }
    public void onPermissionSuccess(){

    }
    /**
     * The first button exits the app when isforce is 1 and otherwise just closes the prompt. The
     * second swaps the prompt for a non-cancelable progress dialog and starts the download.
     */
    private void showUpdataAlert(BeanUpdata bean) {
        mAler = new AlertDialogUpdata(this, bean, new AlertDialogUpdata.OnDialogListener() {
            @Override
            public void onClick() {
                if(bean.getIsforce()==1){
                    ToastUtils.showShortToast(BaseActivity.this,"请升级后使用");
                    finish();
                }else{
                    mAler.dismiss();
                }
            }
        }, new AlertDialogUpdata.OnDialogListener() {
            @Override
            public void onClick() {
                Log.e("showUpdata", "showUpdataAlert");
                mAlertProgress = new AlertDialogUpdataProgress(BaseActivity.this, bean.getNotice());
                fileDownload(bean.getUrl());
                mAlertProgress.setCancelable(false);
                mAlertProgress.show();
                mAler.dismiss();
                mAlertProgress.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        Log.e("showUpdata", "onDismiss");
                        // The task is removed from the pool on every dismissal of the progress
                        // dialog, including the dismissals done by the end and failure callbacks.
                        DownloadThreadPool.getInstance().removeTask(request);
                    }
                });

            }
        });
        mAler.setCancelable(false);
        mAler.show();
    }
    private void showPermissionDialog() {
        // Built once and reused on later refusals.
        if (mPermissionDialog == null) {
            mPermissionDialog = new AlertDialog.Builder(this).setMessage("已禁用权限，请手动授予").setPositiveButton("设置", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mPermissionDialog.cancel();
                    Uri packageURI = Uri.parse("package:" + getPackageName());
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                    startActivityForResult(intent, 2);
                }
            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mPermissionDialog.cancel();
                }
            }).create();
        }

        // Button styling happens after show because an AlertDialog's buttons are not available
        // before it is shown.
        mPermissionDialog.show();
        mPermissionDialog.setCanceledOnTouchOutside(false);
        Button positiveButton = mPermissionDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        positiveButton.setTextColor(getResources().getColor(R.color.red));
        positiveButton.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
        Button negativeButton = mPermissionDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        negativeButton.setTextColor(getResources().getColor(R.color.color_2121));
        negativeButton.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
    }

    /**
     * One non-cancelable dialog is created on first use and shown again on later calls.
     */
    public void showloading() {
        if (loadingDialog == null) {
            loadingDialog = new Dialog(this, R.style.DialogTheme);
            loadingDialog.setContentView(R.layout.layout_softap_progressbar);
            loadingDialog.setCancelable(false);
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
    public boolean loadingIsShowing() {
        return loadingDialog != null && loadingDialog.isShowing();
    }

    @Override
    public void onShowLoading() {
        showloading();
    }

    @Override
    public void onCancleLoading() {
        cancleloading();
    }

    public void doUpdata(BeanUpdata upgradeBean) {
        // Updates without a download URL are ignored. The bean is stored because the permission
        // result arrives later.
        if (upgradeBean != null && !TextUtils.isEmpty(upgradeBean.getUrl())) {

            mUpdataBean = upgradeBean;
            getPerWrite();
        }
    }

    /**
     * Builds a download request for url and adds it to the shared pool. Its callbacks drive
     * mAlertProgress, so showUpdataAlert creates that dialog before calling this method.
     */
    public void fileDownload(String url) {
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
                String strDown = Formatter.formatFileSize(getApplicationContext(), downloadInfoBean.getCurrentPos()) + "/" + Formatter.formatFileSize(getApplicationContext(), downloadInfoBean.getEndPos());
                String strSpeed = String.format("%s/s", Formatter.formatFileSize(getApplicationContext(), downloadInfoBean.getSpeed()));
                //当前进度/总进度
                float a = downloadInfoBean.getCurrentPos() / (float) downloadInfoBean.getEndPos();
                Log.e("cucucu",""+a);
                String str = numberFormat.format(a);
                mAlertProgress.refreshView(strDown, str, strSpeed, (int) (a * 100));
            }

            @Override
            public void onDownloadEnd(DownloadInfoBean downloadInfoBean) {
                Log.e("path", "" + downloadInfoBean.getSavePath());
                // Dismissing fires the listener that removes the task from the pool before
                // installation starts.
                mAlertProgress.dismiss();
                CommonUtil.installApk(BaseActivity.this, downloadInfoBean.getSavePath());

            }

            @Override
            public void onDownloadFailed(DownloadInfoBean downloadInfoBean, String Message) {
                isDownFaile = true;
                Log.e(TAG, "" + Message);
                mAlertProgress.dismiss();
            }
        });
        DownloadThreadPool.getInstance().addTask(request);
    }
    public void pauseTime() {
        if (mTimer != null)
            mTimer.pause();
    }

    public void reStarTime() {
        if (mTimer != null)
            mTimer.resume();
    }

    /**
     * Posts 0:0 on the global countdown channel before stopping the timer, so subscribers reset
     * their display even when no timer exists.
     */
    public void cancelTime() {
        TimeBean bean = new TimeBean(0,0);
        LiveEventBus.get("更新全局倒计时时间")
                .post(bean);
        if (mTimer != null)
            mTimer.cancel();
    }

    /**
     * Only resyncs when the reported time is more than 3 seconds off the local count. For example,
     * with 600 s left, a report of 9:58 (598 s) is ignored, while 9:50 (590 s) restarts the timer
     * at 9:50. A 0:00 report only zeroes the count and leaves the timer running.
     */
    public void doUpDataTime(int m, int s) {
        //保证程序运行的时候才刷新时间
        if(GlobalCache.INSTANCE.getHasProgramRunning()) {
            if(m==0&&s==0){
                mCountTime = 0;
            } else {
                //当时间相差超过3s 时刷新时间
                if(Math.abs(m * 60 + s-mCountTime)>3){
                    setTime(m, s);
                }
            }
        } else {
            //反之取消倒计时，并清零
            cancelTime();
            mCountTime = 0;
        }

    }

    /**
     * Cancels any earlier timer first, so at most one countdown posts updates. The total is in
     * milliseconds; for example, 15:00 gives 900000.
     */
    public void setTime(int m, int s) {
        cancelTime();
        //设置总时长，单位为毫秒
        mTimer = new DownTimer();
        mTimer.setTotalTime(m * 60 * 1000 + s * 1000);
        // 设置时间间隔为1秒
        mTimer.setIntervalTime(1000);
        mTimer.setTimerLiener(new DownTimer.TimeListener() {

            @Override
            public void onInterval(long l) {
                //                毫秒转换为秒
                long time = l / 1000;
                // For example, 125000 ms remaining becomes 125 s, posted as 2 minutes and 5
                // seconds.
                mCountTime =time;
                //                程序未运行时取消倒计时
                if(!GlobalCache.INSTANCE.getHasProgramRunning()) {
                    cancelTime();
                } else{
                    //                格式化时间
                    TimeBean bean = new TimeBean(time / 60, time % 60);
                    //                更新实时时间
                    LiveEventBus.get("更新全局倒计时时间")
                            .post(bean);
                }
                //如果当前状态是暂停,需要暂停倒计时
                if(GlobalCache.INSTANCE.isPause()){
                    // Checked after each tick's post, so the last value before the pause stays
                    // displayed.
                    pauseTime();
                }

            }

            @Override
            public void onFinish() {
                //倒计时结束时候需要把时间停止在00：00
                mCountTime= 0;
                // Posts 0:00 before the end event so that subscribers show a stopped clock when
                // they handle the end.
                TimeBean bean = new TimeBean(0, 0);
                //同步更新时间
                LiveEventBus.get("更新全局倒计时时间")
                        .post(bean);
                //通知倒计时结束
                LiveEventBus.get("结束倒计时")
                        .post(0);
            }
        });
        mTimer.start();
    }


}
