/*
 * Home screen that checks for a stored serial number, brings up the device session and sends taps
 * to the feature screens. On load it asks the presenter whether the device is online. Success
 * starts a data fetch and a handler loop that re-polls every 2 seconds; initSucceed then requests
 * a token, and getTokenSucceed registers this activity as socket listener and connects. Socket
 * messages go through MyHandler into the shared DataManager and are re-broadcast through
 * SocketDataObserver. A connectivity receiver toggles the no-network banner, checks for app
 * updates and retries the online check, while presenter callbacks keep the running banner and
 * mRunning in step with the device.
 */
package com.telbetia.project.ui.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.ljuns.logcollector.LogCollector;

import com.brinevan.socketiolib.WebSocketClient;
import com.brinevan.socketiolib.callback.ActionListener;
import com.brinevan.socketiolib.callback.EventsListener;
import com.brinevan.socketiolib.model.SocketModel;
import com.telbetia.project.R;
import com.telbetia.project.interfaces.OnAutoFinish;
import com.telbetia.project.manager.DataManager;
import com.telbetia.project.network.CommondManager;
import com.telbetia.project.observer.SocketDataObserver;
import com.telbetia.project.observer.SoftApSucceedObserver;
import com.telbetia.project.ui.activity.activity_7506l.ProMasDetailActivity7506L;
import com.telbetia.project.ui.iview.IHomeView7506;
import com.telbetia.project.ui.presenter.HomePresenter7506;
import com.telbetia.project.utils.ActivityUtils;
import com.example.reslib.utils.PreferenceWrapper;
import com.example.reslib.utils.ToastUtils;
import com.melrirex.base.callback.GetUpdataCallback;
import com.melrirex.base.callback.NormalCallback;
import com.melrirex.base.network.BaseResponse;
import com.melrirex.base.network.bean.BeanUpdata;
import com.melrirex.base.utils.CommonUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

public class HomeActivity7506 extends BaseActivity implements View.OnClickListener, IHomeView7506, EventsListener, SoftApSucceedObserver.onSoftApLis {

    /**
     * Set by the first back press and cleared by a 2-second timer; a second press while it is
     * still true ends the app.
     */
    private boolean isExit;
    /**
     * Created during field initialisation on the main thread, so its messages run there: what 1
     * carries a socket model, what 2 drives the repeating data poll.
     */
    private MyHandler myHandler = new MyHandler(this);
    private HomePresenter7506 mPresenter;
    private LinearLayout mLlAuto;
    private LinearLayout mLlHand;
    private LinearLayout mLlAtti;
    private TextView mTvNoNet;
    private ImageView mIvWifi;
    /**
     * Banner for the program now running; tapping it reopens that program's screen, chosen by
     * mRunning.
     */
    private RelativeLayout mRlRunning;
    private NetworkChangeReceiver networkChangeReceiver;
    private IntentFilter intentFilter;
    /**
     * True until the first connectivity broadcast arrives; that first broadcast only clears it, so
     * the online retry in the receiver runs only on later changes, after loadData has already made
     * the first check.
     */
    private boolean isFirst = true;
    private PreferenceWrapper mSp;
    /**
     * Subscription of the 100 ms poll in checkAutoStop; disposed by the poll itself when it ends.
     */
    private Disposable mDisposable;
    private Disposable mRepeatDisposable;
    /**
     * Ticks counted by checkAutoStop; reset to 0 on every way that poll stops, so the next poll
     * starts fresh.
     */
    private int mCount = 0;
    private TextView mTvRunning;
    /**
     * 0 means nothing running, 1 a professional program named by mAutoName, 2 an advanced program;
     * read by the banner tap to pick the target screen.
     */
    private int mRunning = 0;
    private String mAutoName;
    /**
     * Taken from the launching intent and mirrored into DataManager; picks the "L" variant of the
     * detail and professional screens.
     */
    private boolean is7506L;
    /**
     * Becomes true on the first successful socket connect and stays true, after which regaining
     * network no longer repeats the online check.
     */
    private boolean hasFristConnect;
    /**
     * Compared against a limit of 3 or 6 in initFail; reset to 0 by getOnlineSucceed and
     * isSoftApOk.
     */
    private int repeatCount;//没获取到数据时，重复获取次数
    /**
     * Snapshot of the saved update version taken in initView; chekcUpData compares the server
     * version against it.
     */
    private String mSaveVersion = "";
    /**
     * Snapshot of how many times the saved optional update has been offered; chekcUpData stops
     * offering once it exceeds 3.
     */
    private int mSaveCount = 0;

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        titleBar.setTitleNameGone();
        titleBar.setBackGone();
        titleBar.showWifi();
    }

    @Override
    public void initView(int layoutId) {
        super.initView(layoutId);
        // Read before anything else so DataManager already knows the variant when other screens or
        // the presenter query it.
        is7506L = getIntent().getBooleanExtra("is7506L", false);
        DataManager.getInst().setIs7506L(is7506L);
        mSp = new PreferenceWrapper();
        mSaveVersion = mSp.getStringValue("save_version", "");
        mSaveCount = mSp.getIntValue("save_count", 0);
        // Serial number saved by earlier network setup; stored in DataManager because loadData and
        // the retry paths read it from there, and an empty value blocks startup.
        String mSn = mSp.getStringValue("CHAIR_SN", "");
        DataManager.getInst().setmSn(mSn);
        mLlAuto = findViewById(R.id.linear_attitude_adjustment);
        mLlHand = findViewById(R.id.linear_high_massage);
        mLlAtti = findViewById(R.id.linear_professional_massage_7506);
        mTvNoNet = findViewById(R.id.home_tv_nonet);
        mIvWifi = findViewById(R.id.title_wifi);
        mRlRunning = findViewById(R.id.home_rl_running);
        mTvRunning = findViewById(R.id.home_tv_running);

        mLlAtti.setOnClickListener(this);
        mLlHand.setOnClickListener(this);
        mLlAuto.setOnClickListener(this);
        mIvWifi.setOnClickListener(this);
        mRlRunning.setOnClickListener(this);
        mPresenter = new HomePresenter7506(this);
        // Starts capturing log output into the file DataManager creates, with the cache cleaned
        // first.
        LogCollector.getInstance(getApplication()).setCleanCache(true).setTag("TEST")
                .setCacheFile(DataManager.getInst().creatFile()).setCleanCache(true).start();
        intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        networkChangeReceiver = new NetworkChangeReceiver();
        // Receiver and soft-AP observer registered here are undone in onDestroy; the receiver
        // needs mPresenter and the views, so it is registered only after they exist.
        registerReceiver(networkChangeReceiver, intentFilter);
        SoftApSucceedObserver.getInst().registerObserver(this);
    }

    /**
     * Connects the socket for the given id; success marks the connection in DataManager and sets
     * hasFristConnect, failure only clears the DataManager flag and leaves reconnecting to
     * disconnected or the network receiver.
     */
    private void connectSocket(String mSn) {
        WebSocketClient.getInstance(getApplication()).connect(mSn, new ActionListener() {

            @Override
            public void onSuccess() {
                hasFristConnect = true;
                DataManager.getInst().setConnectSocket(true);
                Log.e("SockeStatus", "succeeddddd");
            }

            @Override
            public void onFailure(String reason) {
                Log.e("SockeStatus", "onFailure==" + reason);
                DataManager.getInst().setConnectSocket(false);
            }
        });
    }

    @Override
    public void loadData() {
        super.loadData();
        // Without a serial number only a toast asking for network setup is shown and nothing else
        // starts; otherwise the progress shown here is closed by getOnlineFail, by the final
        // initFail, or by the token callbacks.
        if (TextUtils.isEmpty(DataManager.getInst().getmSn())) {
            ToastUtils.showShortToast(this, "请先配置网络");
        } else {
            showkProgress("初始化中，请稍等...");
            mPresenter.getOnline(this, DataManager.getInst().getmSn());
        }
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_main_7506;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Each feature tile opens its screen only while DataManager reports the device as on;
        // otherwise a "turn on first" toast is shown.
        if (id == R.id.linear_attitude_adjustment) {//体位调整
            if (DataManager.getInst().isOpen()) {
                ActivityUtils.startAttitudeAdjustmentActivity(this);
            } else {
                ToastUtils.showShortToast(this, "请先开机");
            }
        } else if (id == R.id.linear_professional_massage_7506) {//专业按摩
            if (DataManager.getInst().isOpen()) {
                if (is7506L) {
                    ActivityUtils.startProfessionMassaActivityL(this);
                } else {
                    ActivityUtils.startProfessionMassaActivity(this);
                }
            } else {
                ToastUtils.showShortToast(this, "请先开机");
            }
        } else if (id == R.id.linear_high_massage) {//高级按摩
            if (DataManager.getInst().isOpen()) {
                // Any value other than "0" for this key puts a confirmation dialog first, whose
                // confirm action runs stopAuto instead of opening the screen directly.
                if (!DataManager.getInst().getValue("2816@program_auto").equals("0")) {
                    showNoticeDialog(new OnAutoFinish() {
                        @Override
                        public void onAutoClose() {
                            stopAuto();
                        }
                    });
                } else {
                    ActivityUtils.startAdvancedMassageActivity(this);
                }
            } else {
                ToastUtils.showShortToast(this, "请先开机");
            }
        } else if (id == R.id.title_wifi) {
            // Network setup asks for storage permission, then location permission (request codes
            // 100 and 200), then requires location services to be on before getPer;
            // onPermissionSuccess opens the soft-AP setup screen.
            if (ContextCompat.checkSelfPermission(HomeActivity7506.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("为了您更好的享受配网服务，请先打开存储权限！");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityCompat.requestPermissions(HomeActivity7506.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
                    }
                });
                builder.show();
            } else {
                if (ContextCompat.checkSelfPermission(HomeActivity7506.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage("为了您更好的享受配网服务，请先打开定位权限！");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(HomeActivity7506.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 200);
                        }
                    });
                    builder.show();
                } else {
                    if (CommonUtil.isOPenGPS(this)) {
                        getPer();
                    } else {
                        ToastUtils.showShortToast(this, "配网需要使用定位权限，请先开启定位服务");
                    }
                }
            }
        } else if (id == R.id.home_rl_running) {
            // A paused program is sent short command "2" before its screen is reopened.
            if (DataManager.getInst().isPause()) {
                sendCommond("2");
            }
            Log.e("mRUNNING", mRunning + "====");
            // Mode 1 reopens the professional detail for mAutoName; modes 0 and 2 both open the
            // advanced massage screen.
            if (mRunning == 1) {
                if (is7506L) {
                    ActivityUtils.startProMasDetailActivityL(this, mAutoName);
                } else {
                    ActivityUtils.startProMasDetailActivity(this, mAutoName);
                }
            } else {
                ActivityUtils.startAdvancedMassageActivity(this);
            }
        }
    }

    /**
     * Polls DataManager.getAuto every 100 ms on the main thread, starting at once. The first 10
     * ticks (0 to 900 ms) each check for "0" and open the advanced screen if found; the 11th tick,
     * at about 1000 ms, sees mCount == 10 and gives up, hiding the loading view without
     * navigating.
     */
    public void checkAutoStop() {
        Observable.interval(0, 100, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        String mAuto = DataManager.getInst().getAuto();
                        if (mCount < 10) {
                            if (mAuto.equals("0")) {
                                ActivityUtils.startAdvancedMassageActivity(HomeActivity7506.this);
                                mCount = 0;
                                cancleloading();
                                mDisposable.dispose();
                                return;
                            }
                            mCount++;
                        } else {
                            cancleloading();
                            mCount = 0;
                            mDisposable.dispose();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        mCount = 0;
                        mDisposable.dispose();
                        cancleloading();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed to the double-press exit; false is returned for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitBy2Click();      //调用双击退出函数
        }
        return false;
    }


    /**
     * Sends short command "5"; on success shows loading and starts checkAutoStop, which waits for
     * the device to report "0" before opening the advanced screen, while on failure only a toast
     * appears.
     */
    private void stopAuto() {
        CommondManager.getInst().sendShortCommond("5", new NormalCallback() {
            @Override
            public void onSuccess(BaseResponse<String> baseResponse) {
                Log.e("HomeActivity7506", "onsucceed");
                showloading();
                checkAutoStop();
            }

            @Override
            public void onFailure(String ex) {
                ToastUtils.showShortToast(HomeActivity7506.this, "关闭自动程序失败,请检查网络");
            }
        });
    }

    /**
     * 双击退出函数
     */
    private void exitBy2Click() {
        // A Timer thread resets isExit after 2000 ms, so two presses must fall within that window
        // for finish and System.exit to run.
        if (!isExit) {
            isExit = true; // 准备退出
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            Timer tExit = new Timer();
            tExit.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false; // 取消退出
                    tExit.cancel();
                }
            }, 2000); // 如果2秒钟内没有按下返回键，则启动定时器取消掉刚才执行的任务

        } else {
            finish();
            System.exit(0);
        }
    }

    @Override
    public void getOnlineSucceed() {
        Log.e("HomeActivity_tag", "getOnlineSucceed");
        // A successful online check restarts the retry budget for the data load that follows.
        repeatCount = 0;
        mPresenter.getDataAfterLine(false, false);
        // Removing pending what-2 messages before sending one keeps a single 2-second poll loop
        // even when getOnline succeeds again after a reconnect or network change.
        myHandler.removeMessages(2);
        myHandler.sendEmptyMessage(2);
    }

    @Override
    public void getOnlineFail() {
        canclekProgress();
        // Messages are shown only while this screen is on top, so a background check does not
        // toast over other screens.
        if (CommonUtil.isActivityTop(HomeActivity7506.class, this)) {
            ToastUtils.showShortToast(this, "未检测到设备在线，请检查设备是否通电，或配网后使用");
        }
    }

    @Override
    public void onPermissionSuccess() {
        super.onPermissionSuccess();
        ActivityUtils.startSoftApActivity(this);
    }

    @Override
    public void initSucceed() {
        // Device data is loaded, so the token request follows, and the banner is set if an
        // advanced program is already running.
        mPresenter.getToken();
        Log.e("HomeActivity_tag", "initSucceed");
        titleBar.initData();
        setRunning();
    }

    private void setRunning() {
        // Shows the advanced-running banner only when the auto value is "0" and DataManager
        // reports advanced running; otherwise the banner is left as it was.
        if (DataManager.getInst().getAuto().equals("0") && DataManager.getInst().isAdvanceRunning()) {
            mRlRunning.setVisibility(View.VISIBLE);
            mRunning = 2;
            mTvRunning.setText("正在执行高级按摩");
        }
    }

    @Override
    public void initFail(final boolean isrefresh, boolean isForce) {
        Log.e("failed", "initfail" + isrefresh);
        // The limit is 6 retries for a refresh or forced load and 3 otherwise. Example: a normal
        // load that keeps failing retries at repeatCount 0, 1 and 2 (four attempts in all), each
        // about 1 s apart (500 ms here plus 500 ms in getRepeatData), then closes the progress and
        // toasts if on top.
        int totalRepeatCount = (isrefresh || isForce) ? 6 : 3;
        if (repeatCount < totalRepeatCount) {
            repeatCount++;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getRepeatData(isrefresh);
                }
            }, 500);
        } else {
            canclekProgress();
            if (CommonUtil.isActivityTop(HomeActivity7506.class, this)) {
                ToastUtils.showLongToast(this, "初始化失败...");
            }
        }
    }

    private void getRepeatData(final boolean isrefresh) {
        // Waits another 500 ms, then reloads with the given refresh flag and false as the second
        // flag, disposing its own subscription either way.
        Observable.timer(500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mRepeatDisposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        mPresenter.getDataAfterLine(isrefresh, false);
                        mRepeatDisposable.dispose();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mRepeatDisposable.dispose();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void getTokenSucceed(String aId) {
        canclekProgress();
        Log.e("HomeActivity_tag", "getTokenSucceed");
        Log.e("SockeStatus_HomeToken2", "token received");
        // The listener is registered before connect so that callbacks from the new connection
        // reach message and disconnected.
        WebSocketClient.getInstance(getApplication()).registerListener(this);
        connectSocket(aId);
    }

    @Override
    public void getTokenFail() {
        canclekProgress();
        Log.e("failed", "getTokenFail");
        if (CommonUtil.isActivityTop(HomeActivity7506.class, this)) {
            ToastUtils.showLongToast(this, "初始化失败...");
        }
    }

    @Override
    public void toProMasDetailActivity(String mAuto) {
        // A running status of "0" means nothing to show. The screens checked below are left
        // undisturbed when on top: the detail screens, both soft-AP setup screens and the two
        // shoulder screens.
        if (DataManager.getInst().getValue("2816@STATUS_RUNNING").equals("0")) {
            return;
        }
        if (CommonUtil.isActivityTop(ProMasDetailActivity7506.class, HomeActivity7506.this)) {
            return;
        }
        if (CommonUtil.isActivityTop(ProMasDetailActivity7506L.class, HomeActivity7506.this)) {
            return;
        }
        if (CommonUtil.isActivityTop(SoftApOldActivity.class, HomeActivity7506.this)) {
            return;
        }
        if (CommonUtil.isActivityTop(SoftApNewActivity.class, HomeActivity7506.this)) {
            return;
        }
        if (CommonUtil.isActivityTop(ScanShoulderActivity7506.class, HomeActivity7506.this)) {
            return;
        }
        if (CommonUtil.isActivityTop(ShouldersAdjustmentActivity7506.class, HomeActivity7506.this)) {
            return;
        }
        Log.e("toProMasDetailActivity", mAuto + ">>>is7506L==" + is7506L);
        // Records the program as mode 1 so the banner tap can later reopen the same detail screen.
        mAutoName = mAuto;
        mRunning = 1;
        mRlRunning.setVisibility(View.VISIBLE);
        mTvRunning.setText("正在执行专业按摩：" + mAuto);
        if (is7506L) {
            ActivityUtils.startProMasDetailActivityL(HomeActivity7506.this, mAuto);
        } else {
            ActivityUtils.startProMasDetailActivity(HomeActivity7506.this, mAuto);
        }
    }

    @Override
    public void toProAdvanceActivity() {
        if (DataManager.getInst().getValue("2816@STATUS_RUNNING").equals("0")) {
            return;
        }
        // The advanced screen is opened only from the top of this screen; otherwise the program is
        // ignored and the banner is left unchanged.
        if (CommonUtil.isActivityTop(HomeActivity7506.class, this)) {
            Log.e("AdvancedActivity7506", "111");
            mRunning = 2;
            mRlRunning.setVisibility(View.VISIBLE);
            mTvRunning.setText("正在执行高级按摩");
            ActivityUtils.startAdvancedMassageActivity(HomeActivity7506.this);
        }
    }

    @Override
    public void closeOther() {
        // Runs startHomeActivity only when another screen is on top.
        if (!CommonUtil.isActivityTop(getClass(), HomeActivity7506.this)) {
            ActivityUtils.startHomeActivity(this);
        }
    }

    @Override
    public void showRunning(String aRunning, String mAuto) {
        Log.e("showRunning", mAuto + "===" + aRunning);
        // Empty text hides the banner (mode 0). Non-empty text with an empty program name gives
        // mode 2, and with a name gives mode 1 and stores that name; the text is shown unchanged.
        if (TextUtils.isEmpty(aRunning)) {
            mRunning = 0;
            mRlRunning.setVisibility(View.GONE);
        } else {
            if (TextUtils.isEmpty(mAuto)) {
                mRunning = 2;
            } else {
                mAutoName = mAuto;
                mRunning = 1;
            }
            mRlRunning.setVisibility(View.VISIBLE);
            mTvRunning.setText(aRunning);
        }
    }

    @Override
    public void updataTime(String hour, String min) {
        doUpDataTime(hour, min);
    }

    @Override
    public void isPause(boolean ispause) {
        // Pausing and resuming map to the base class's timer pause and restart.
        if (ispause) {
            pauseTime();
        } else {
            reStarTime();
        }
    }

    @Override
    public void timeFinish() {
        super.timeFinish();
        // The finish dialog (passed "0") is shown only while this screen is on top; its button
        // just dismisses it.
        if (CommonUtil.isActivityTop(HomeActivity7506.class, HomeActivity7506.this)) {
            showFinishDialog(HomeActivity7506.this, "0", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancleFinishDialog();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes what initView and getTokenSucceed set up; removeCallbacksAndMessages(null) drops
        // every pending message, which stops the 2-second poll loop.
        DataManager.getInst().setConnectSocket(false);
        SoftApSucceedObserver.getInst().removeObserver(this);
        WebSocketClient.getInstance(getApplication()).unregisterListener(this);
        unregisterReceiver(networkChangeReceiver);
        myHandler.removeCallbacksAndMessages(null);
        mPresenter.onDestory();

    }

    @Override
    public void message(String s, SocketModel message) {
        // Models without a key are dropped; the rest are handed to MyHandler so DataManager
        // updates and observer notifications run on the main thread.
        if (message != null && message.getKey() != null) {
            myHandler.obtainMessage(1, message).sendToTarget();
        }
    }

    @Override
    public void isSoftApOk() {
        // After soft-AP setup the retry budget is reset and a forced load is started, which uses
        // the larger retry limit in initFail.
        mTvNoNet.setVisibility(View.GONE);
        showkProgress("初始化中，请稍等...");
        repeatCount = 0;
        mPresenter.getDataAfterLine(false, true);
    }

    @Override
    public void disconnected(boolean ishand) {
        // Only when ishand is true is the connection marked down and getOnline run again, which
        // restarts polling and leads back through initSucceed and the token to a new connect.
        if (ishand) {
            DataManager.getInst().setConnectSocket(false);
            mPresenter.getOnline(this, DataManager.getInst().getmSn());
        }
    }

    private void chekcUpData() {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                // The update check runs only while DataManager holds no update bean, so after one
                // success it is not repeated on later network changes.
                if (DataManager.getInst().getmUpdataBean() == null) {
                    CommondManager.getInst().getUpdata(HomeActivity7506.this, new GetUpdataCallback() {
                        @Override
                        public void onGetOnlineSuccess(BaseResponse<BeanUpdata> response) {
                            Log.e("checkUpdata", "checkUpdata_succeed");
                            DataManager.getInst().setHasCheckUpdataOk(true);
                            BeanUpdata bean = response.getData();
                            DataManager.getInst().setmUpdataBean(bean);
                            // A forced update is always offered and resets the saved count to 0.
                            // An optional update with a new version is offered and saves count 1;
                            // the same version is offered while the saved count is at most 3.
                            // Example: saved counts 1, 2 and 3 each prompt and save 2, 3 and 4, so
                            // four offers in all, and from count 4 the prompt stops.
                            if (bean.getIsupgrade() == 1) {
                                if (bean.getIsforce() == 1) {
                                    mSp.setStringValueAndCommit("save_version", bean.getAppversion());
                                    mSp.setIntValueAndCommit("save_count", 0);
                                    doUpdata(bean);
                                } else {
                                    if (!mSaveVersion.equals(bean.getAppversion())) {
                                        mSp.setStringValueAndCommit("save_version", bean.getAppversion());
                                        mSp.setIntValueAndCommit("save_count", 1);
                                        doUpdata(bean);
                                    } else {
                                        if (mSaveCount <= 3) {
                                            mSp.setIntValueAndCommit("save_count", mSaveCount + 1);
                                            doUpdata(bean);
                                        }
                                    }
                                }
                            }
                        }

                        @Override
                        public void onGetOnlineFailure() {
                            DataManager.getInst().setHasCheckUpdataOk(false);
                            Log.e("checkUpdata", "checkUpdata_onGetOnlineFailure");
                        }
                    });
                }
            }
        });

    }

    @Override
    public void connected() {

    }

    @Override
    public void connecting() {

    }

    class NetworkChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts arriving within CommonUtil.isFastClick's window after the previous one
            // are dropped.
            if (CommonUtil.isFastClick()) {
                return;
            }
            Log.e("TopActivity", "" + CommonUtil.ActivityTop(HomeActivity7506.this));
            // While soft-AP setup or the system Wi-Fi settings screen is on top, network changes
            // are ignored, so setup switching networks triggers no update checks or online retries
            // here.
            if (CommonUtil.isActivityTop(SoftApNewActivity.class, HomeActivity7506.this)
                    || CommonUtil.isActivityTop(SoftApOldActivity.class, HomeActivity7506.this) || CommonUtil.ActivityTop(HomeActivity7506.this).contains("WifiSettingsActivity")) {
                return;
            }
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isAvailable()) {
                Log.e("NetWork", "当前网络可用");
                DataManager.getInst().setNetCanUse(true);
                chekcUpData();
                mTvNoNet.setVisibility(View.GONE);
                // After the first broadcast, the online check is repeated only while no socket
                // connection has ever succeeded.
                if (isFirst) {
                    isFirst = false;
                } else {
                    if (!hasFristConnect) {
                        mPresenter.getOnline(HomeActivity7506.this, DataManager.getInst().getmSn());
                    }
                }
            } else {
                Log.e("NetWork", "当前网络不可用");
                // Losing the network hides the running banner and shows the no-network notice, but
                // leaves mRunning and the poll loop as they are.
                mRlRunning.setVisibility(View.GONE);
                mTvNoNet.setVisibility(View.VISIBLE);
                if (isFirst) {
                    isFirst = false;
                }
            }
        }

    }


    /**
     * Handles messages only while the weak reference still returns the activity.
     */
    private class MyHandler extends Handler {
        WeakReference<HomeActivity7506> activityRef;

        MyHandler(HomeActivity7506 aActivity) {
            activityRef = new WeakReference<>(aActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef.get() != null) {
                switch (msg.what) {
                    case 1:
                        // Each socket value is stored in DataManager before observers are
                        // notified, so observers reading DataManager see the new value.
                        SocketModel socketModel = (SocketModel) msg.obj;
                        Log.e("getSocket", "" + socketModel.getName() + "===" + socketModel.getKey() + "====" + socketModel.getValue());
                        DataManager.getInst().putKeyValue(socketModel.getKey(), socketModel.getValue());
                        SocketDataObserver.getInst().noticeSocket(socketModel);
                        break;
                    case 2:
                        // Each run fetches data and schedules the next one 2 s later; the loop
                        // stops only through removeMessages(2) or onDestroy.
                        mPresenter.getDatas(false);
                        myHandler.sendEmptyMessageDelayed(2, 2000);
                        break;
                }
            }
        }
    }


}
