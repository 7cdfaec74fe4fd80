/*
 * Hosts the chair-control screen: a bottom bar of power, pause, home, adjust and setting buttons
 * over one fragment container, kept in step with the chair through an MQTT client. Button clicks
 * and fragments call publish, which checks each command against the reported power and pause
 * state, shows a spinner and hands the command to MqttManager; send results come back through
 * sendMsgCallback. Every device report reaches onDeviceStateChange, which redraws the buttons,
 * opens or closes the pinch and child-lock dialogs, and pushes or pops the pages for body-type
 * detection, shoulder checks, auto and senior programs and faults. Latch flags and auto-program
 * numbers survive recreation through the saved instance state, and attachBaseContext applies the
 * stored language.
 */
package com.melrirex.a7517.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.LocaleList;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.brinevan.softaplib.wifi.WiFiManager;
import com.example.reslib.utils.PreferenceWrapper;
import com.example.reslib.utils.ToastUtils;
import com.example.reslib.view.kprogresshud.KProgressHUD;
import com.melrirex.a7517.DataManager;
import com.melrirex.a7517.R;
import com.melrirex.a7517.bean.DeviceOffBean;
import com.melrirex.a7517.bean.DeviceStateBean;
import com.melrirex.a7517.bean.MassageArmchair;
import com.melrirex.a7517.fragment.AdjustFragment;
import com.melrirex.a7517.fragment.AutoMassageFragment;
import com.melrirex.a7517.fragment.BaseFragment;
import com.melrirex.a7517.fragment.BodyTypeFragment;
import com.melrirex.a7517.fragment.FactoryModeFragment;
import com.melrirex.a7517.fragment.FaultFragment;
import com.melrirex.a7517.fragment.LeadPageFragment;
import com.melrirex.a7517.fragment.MainFragment;
import com.melrirex.a7517.fragment.SeniorMassageFragment;
import com.melrirex.a7517.fragment.SettingFragment;
import com.melrirex.a7517.fragment.ShoulderCheckFragment;
import com.melrirex.a7517.fragment.WifiNetFragment;
import com.melrirex.a7517.mqtt.MqttConnectListener;
import com.melrirex.a7517.mqtt.MqttDeviceStateListener;
import com.melrirex.a7517.mqtt.MqttManager;
import com.melrirex.a7517.mqtt.MqttSendMsgCallback;
import com.melrirex.a7517.widget.ShutdownDialog;
import com.melrirex.networklib.RetrofitManager;
import com.melrirex.networklib.RxObserver;
import com.melrirex.networklib.networkBean.BaseResponseBean;
import com.melrirex.networklib.networkBean.MqttAccountBean;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.Locale;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;

public class MainActivity7517 extends RxAppCompatActivity implements View.OnClickListener, MqttSendMsgCallback, MqttConnectListener, MqttDeviceStateListener {

    /**
     * ivCurrent points at whichever of the home, adjust or setting buttons is highlighted; it
     * starts as ivHome and is moved by setCurrentFragment.
     */
    private ImageView ivPower, ivPause, ivHome, ivAdjust, ivSetting, ivCurrent;

    private TextView tvTitle;
    private Handler mHandler = new Handler();
    /**
     * Both dialogs are built on first show and then reused; the two flags below stay true until 2
     * seconds after a dismissal, which blocks a second show in that window.
     */
    private Dialog safetyDialog, childLockDialog;
    private boolean isShowSafe, isShowLock;
    /**
     * MQTT credentials fetched by getMqttAccount; connectMqtt only tries a connection when both
     * are non-empty.
     */
    private String mqttAccount, mqttPsw;

    private FragmentManager manager;
    private BaseFragment currentFragment;

    private Group groupMain;
    /**
     * Auto program number that last caused a switch to the auto-massage page; 0 when no program
     * runs.
     */
    private int running;

    /**
     * Auto program number last reported by the chair, 0 for none; used to spot program changes and
     * to decide whether an idle seat should start body-type detection.
     */
    private int currentAuto;
    /**
     * Latches set when the matching page is pushed, so later reports don't push it again before
     * the page shows; they are cleared by the exit state, a program change or going offline.
     */
    private boolean inBodyType, inShoulderType, inSenior;

    private KProgressHUD waitProgress;
    private AlertDialog noDeviceDialog;

    /**
     * isInFault latches the fault page in the same way; isResume is true from onResume until
     * onStop and gates every back-stack pop.
     */
    private boolean isInFault, isResume;

    private ShutdownDialog shutdownDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_7517);
        DataManager.getInst().setActivity(this);
        DataManager.getInst().initPrograms(this);
        groupMain = findViewById(R.id.group_main);
        manager = getSupportFragmentManager();
        tvTitle = findViewById(R.id.tv_title);
        ivPower = findViewById(R.id.iv_power);
        ivPower.setOnClickListener(this);
        ivPause = findViewById(R.id.iv_pause);
        ivPause.setOnClickListener(this);
        ivHome = findViewById(R.id.iv_home);
        ivHome.setOnClickListener(this);
        ivAdjust = findViewById(R.id.iv_adjust);
        ivAdjust.setOnClickListener(this);
        ivSetting = findViewById(R.id.iv_setting);
        ivSetting.setOnClickListener(this);
        ivCurrent = ivHome;
        // The progress HUD is created once here, so showWaitDialog and cancelWaitingDialog always
        // have an instance after this point.
        waitProgress = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        // The MQTT client is set up only on a fresh start; on recreation the saved credentials,
        // program numbers and latches are restored, each falling back to the current field value
        // if its key is absent.
        if (savedInstanceState == null) {
            MqttManager.getInstance().initClient(this);
        } else {
            mqttAccount = savedInstanceState.getString("mqttAccount", "");
            mqttPsw = savedInstanceState.getString("mqttPsw", "");
            running = savedInstanceState.getInt("running", running);
            currentAuto = savedInstanceState.getInt("currentAuto", currentAuto);
            inBodyType = savedInstanceState.getBoolean("inBodyType", inBodyType);
            inShoulderType = savedInstanceState.getBoolean("inShoulderType", inShoulderType);
            inSenior = savedInstanceState.getBoolean("inSenior", inSenior);
            isInFault = savedInstanceState.getBoolean("isInFault", isInFault);
        }
        // Listeners are registered on every creation and removed in onDestroy, so a recreated
        // activity takes over as the receiver.
        MqttManager.getInstance().setMqttConnectListener(this);
        MqttManager.getInstance().registerMqttDeviceStateListener(this);
        MqttManager.getInstance().registerMqttSendMsgCallback(this);
        Intent intent = getIntent();
        // The first launch shows the lead page instead of the main page; a recreation (language
        // switch) keeps the intent, so it goes to the main page.
        if (savedInstanceState == null && intent.getBooleanExtra("first_in", false)) {
            startToFragmentAddToStack(new LeadPageFragment());
        } else {
            Bundle bundle = new Bundle();
            // reset tells MainFragment whether this is a recreation (true) or a fresh start
            // (false).
            bundle.putBoolean("reset", savedInstanceState != null);
            startToFragmentAddToStack(new MainFragment(), bundle);
        }
    }

    /**
     * Called with the page now showing; it moves the tab highlight and hides the bottom bar for
     * the factory, lead and fault pages. Pages other than the three tab pages leave ivCurrent
     * unchanged, so the previous tab stays highlighted.
     */
    public void setCurrentFragment(BaseFragment baseFragment) {
        this.currentFragment = baseFragment;
        ivCurrent.setSelected(false);
        if (currentFragment instanceof MainFragment) {
            ivCurrent = ivHome;
        } else if (currentFragment instanceof AdjustFragment) {
            ivCurrent = ivAdjust;
        } else if (currentFragment instanceof SettingFragment) {
            ivCurrent = ivSetting;
        }
        if (currentFragment instanceof FactoryModeFragment
                || currentFragment instanceof LeadPageFragment
                || currentFragment instanceof FaultFragment) {
            groupMain.setVisibility(View.GONE);
        } else {
            groupMain.setVisibility(View.VISIBLE);
        }
        ivCurrent.setSelected(true);
    }

    /**
     * 发送
     *
     * @param dps   功能
     * @param value 值
     * @param extra 附加说明
     */
    public void publish(String dps, String value, String extra) {
        // When not connected, nothing is sent; connectMqtt(false) either reconnects or shows the
        // no-device toast.
        if (MqttManager.getInstance().isConnect()) {
            boolean isOnline = "runningStatusQuery".equals(dps);
            boolean isBackPower = "runningStatus".equals(dps) && ("0".equals(value) || "1".equals(value));
            boolean isPausePower = "runningStatus".equals(dps) && "5".equals(value);
            boolean isZeroOp = "zeroGravity".equals(dps);
            boolean isBackAdjust = "backLegPosAdjust".equals(dps);
            boolean isLegAdjust = "legPosAdjust".equals(dps);
            boolean isLegXAdjust = "legPosAdjustX".equals(dps);
            boolean isFactory = "projectMode".equals(dps);
            boolean isCheckPinch = "antiPinchCheck".equals(dps);
            // With power off, only these commands pass: the status query, power on/off
            // (runningStatus 0 or 1), the seat movements, factory mode and the anti-pinch check.
            // For example, runningStatus 5 (pause) with the power button unselected gets the power
            // tip.
            if (!isOnline && !isBackPower && !isZeroOp && !isBackAdjust && !isLegAdjust && !isLegXAdjust && !ivPower.isSelected() && !isFactory && !isCheckPinch) {
                ToastUtils.showShortToast(this, getString(R.string.power_tip));
                return;
            }
            // While paused, only the status query, the pause toggle (runningStatus 5) and power
            // on/off go through; for example, zeroGravity with the pause button selected shows the
            // cancel-pause tip instead.
            if (!isOnline && !isPausePower && ivPause.isSelected() && !isBackPower) {
                ToastUtils.showShortToast(this, getString(R.string.cancel_pause_tip));
                return;
            }
            // No spinner on the network-setup page, which matches sendMsgCallback also skipping
            // the dismissal there.
            if (!(currentFragment instanceof WifiNetFragment)) {
                showWaitDialog(R.string.waiting);
            }
            MqttManager.getInstance().publish(dps, value, extra);
        } else {
            connectMqtt(false);
        }
    }

    public void publish(String dps, String value) {
        publish(dps, value, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isResume = true;
        // Android reports the SSID wrapped in quotes, so they are stripped before comparing with
        // the network name below.
        String ssid = WiFiManager.getInstance(this).getConnectionInfo().getSSID().replaceAll("\"", "");
        // Reconnects on each resume unless the phone is joined to the named network; isAuto true
        // keeps the no-device toast quiet.
        if (!MqttManager.getInstance().isConnect() && !"OGAWATECH-WIFI".equals(ssid)) {
            connectMqtt(true);
        }
        // Refreshes buttons and pages from the last known state, because reports may have arrived
        // while the activity was not resumed.
        onDeviceStateChange();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cleared in onStop rather than onPause, so pops still run while the activity is paused
        // but visible.
        isResume = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DataManager.getInst().setActivity(null);
        MqttManager.getInstance().unRegisterMqttDeviceStateListener(this);
        MqttManager.getInstance().unRegisterMqttSendMsgCallback(this);
        MqttManager.getInstance().clearMqttConnectListener();
        // Drops any pending delayed connect or connect timeout so neither can run after
        // destruction.
        mHandler.removeCallbacksAndMessages(null);
    }


    /**
     * Built on first use and reused on later power clicks.
     */
    private void showShutdownDialog() {
        if (shutdownDialog == null) {
            shutdownDialog = new ShutdownDialog(this);
        }
        shutdownDialog.show();
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    /**
     * Every page is pushed with replace plus a back-stack entry named after its class, which is
     * the name popBackStack(name, flags) searches for. commitAllowingStateLoss lets pushes
     * triggered by device reports go ahead even after state has been saved.
     */
    public void startToFragmentAddToStack(Fragment fragment) {
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.fr_content, fragment);
        transaction.addToBackStack(fragment.getClass().getName());
        transaction.commitAllowingStateLoss();
    }

    public void startToFragmentAddToStack(Fragment fragment, Bundle arg) {
        FragmentTransaction transaction = manager.beginTransaction();
        // A null bundle leaves any arguments the fragment already has.
        if (arg != null) {
            fragment.setArguments(arg);
        }
        transaction.replace(R.id.fr_content, fragment);
        transaction.addToBackStack(fragment.getClass().getName());
        transaction.commitAllowingStateLoss();
    }

    /**
     * Does nothing unless resumed, and never pops the last entry, so the container is not left
     * empty.
     */
    public void popBackStack() {
        if (!isResume) {
            return;
        }
        if (manager.getBackStackEntryCount() > 1) {
            manager.popBackStack();
        }
    }

    /**
     * flags 0 pops down to the named entry and keeps it; flags 1 (inclusive) removes that entry as
     * well. Runs only while resumed.
     */
    public void popBackStack(String name, int flags) {
        if (isResume) {
            manager.popBackStack(name, flags);
        }
    }

    /**
     * The chair serial is stored after network setup; when none is stored this shows the no-device
     * dialog and returns false, and callers stop.
     */
    public boolean isSnExist() {
        if (TextUtils.isEmpty(new PreferenceWrapper().getStringValue("CHAIR_SN_7517", ""))) {
            showNoDeviceDialog();
            return false;
        }
        return true;
    }

    /**
     * Built once; confirm opens the Wi-Fi setup page and cancel just closes it, while back and
     * outside taps can't dismiss it.
     */
    private void showNoDeviceDialog() {
        if (noDeviceDialog == null) {
            noDeviceDialog = new AlertDialog.Builder(this)
                    .setTitle(R.string.tip)
                    .setMessage(R.string.no_device_tip)
                    .setPositiveButton(R.string.confirm, (dialog, which) -> {
                        startToFragmentAddToStack(new WifiNetFragment());
                    })
                    .setNegativeButton(R.string.cancle, null)
                    .setCancelable(false)
                    .create();
        }
        noDeviceDialog.show();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_power) {
            if (!isSnExist()) { // 未完成wifi配网,引导进入wifi设置
                return;
            }
            if (MqttManager.getInstance().isConnect()) {
                // The button's selected state mirrors the reported running status, so selected
                // means the chair is on and a click offers end massage / end and power off.
                if (v.isSelected()) { // 关机
                    showShutdownDialog();
                } else { // 开机
                    // Power-on is sent only when getReset() equals 1; any other value shows the
                    // resetting tip.
                    if (MassageArmchair.getInstance().getReset() == 1) {
                        publish("runningStatus", "1");
                    } else {
                        ToastUtils.showShortToast(this, getString(R.string.movement_resetting_tip));
                    }
                }
            } else {
                connectMqtt(false);
            }
        } else if (v.getId() == R.id.iv_pause) {
            if (!isSnExist()) { // 未完成wifi配网,引导进入wifi设置
                return;
            }
            publish("runningStatus", "5");
        }
        else {
            // Home pops back to the main page and keeps it; adjust and setting push their page
            // unless it is already showing. Setting needs no bound chair.
            if (v.getId() == R.id.iv_home) {
                popBackStack(MainFragment.class.getName(), 0);
            } else if (v.getId() == R.id.iv_adjust) {
                if (!isSnExist()) { // 未完成wifi配网,引导进入wifi设置
                    return;
                }
                if (!(currentFragment instanceof AdjustFragment)) {
                    startToFragmentAddToStack(new AdjustFragment());
                }
            } else if (v.getId() == R.id.iv_setting) {
                if (!(currentFragment instanceof SettingFragment)) {
                    startToFragmentAddToStack(new SettingFragment());
                }
            }
        }
    }

    /**
     * 获取mqtt服务器账号
     */
    public void getMqttAccount() {
        // Fetches MQTT credentials for the stored chair serial and then connects; with no serial
        // it returns without a request or a spinner.
        RetrofitManager retrofitManager = RetrofitManager.getInstance();
        String SN_7517 = new PreferenceWrapper().getStringValue("CHAIR_SN_7517", "");
        if (TextUtils.isEmpty(SN_7517)) {
            return;
        }
        showWaitDialog(R.string.waiting);
        retrofitManager.getData(retrofitManager.getApiService().getMqttAccount(SN_7517), new RxObserver<BaseResponseBean<MqttAccountBean>>(this, true) {
            @Override
            public void onSuccess(BaseResponseBean<MqttAccountBean> responseBean) {
                cancelWaitingDialog();
                // Kept in fields so that onSaveInstanceState carries them across recreation.
                mqttAccount = responseBean.getData().getUsername();
                mqttPsw = responseBean.getData().getPassword();
                connectMqtt(true);
            }

            @Override
            public void onError(String errorInfo) {
                cancelWaitingDialog();
            }
        }, this);
    }

    // mqtt连接
    private void connectMqtt(boolean isAuto) {
        // Any live connection is dropped first, and the connect runs 500 ms later with a spinner.
        // A second runnable fires 10 s after the connect and, unless onConnectStateChange has
        // cleared the handler first, hides the spinner, shows a timeout toast and disconnects.
        if (!TextUtils.isEmpty(mqttAccount) && !TextUtils.isEmpty(mqttPsw)) {
            if (MqttManager.getInstance().isConnect()) {
                MqttManager.getInstance().disconnect();
            }
            mHandler.postDelayed(() -> {
                showWaitDialog(R.string.waiting);
                MqttManager.getInstance().connect(mqttAccount, mqttPsw);
                mHandler.postDelayed(() -> {
                    cancelWaitingDialog();
                    ToastUtils.showShortToast(this, getString(R.string.mqtt_connect_time_out));
                    MqttManager.getInstance().disconnect();
                }, 10 * 1000);
            }, 500);
        } else {
            // isAuto true (resume, credential fetch) stays silent; a user action without
            // credentials gets the no-device toast.
            if (!isAuto) {
                ToastUtils.showShortToast(this, getString(R.string.no_device_tip));
            }
        }
    }

    /**
     * res 0 clears the label instead of looking up a string; the HUD is shown only if not already
     * showing, so repeated calls just update the label.
     */
    public void showWaitDialog(int res) {
        if (waitProgress != null) {
            if (res != 0) {
                waitProgress.setLabel(getString(res));
            } else {
                waitProgress.setLabel("");
            }
            if (!waitProgress.isShowing()) {
                waitProgress.show();
            }
        }
    }

    public void cancelWaitingDialog() {
        if (waitProgress != null && waitProgress.isShowing()) {
            waitProgress.dismiss();
        }
    }

    @Override
    public void onConnectStateChange(boolean online) {
        // Any connection change clears all handler work, including the 10 s timeout and any
        // delayed connect still pending.
        mHandler.removeCallbacksAndMessages(null);
        if (online) {
            cancelWaitingDialog();
            String chairSN_7517 = new PreferenceWrapper().getStringValue("CHAIR_SN_7517", "");
            MqttManager mqttManager = MqttManager.getInstance();
            // 订阅特定云端上报消息
            mqttManager.subscribe(new String[]{
                            "cmd/up/" + chairSN_7517,
                            "cmd/back/" + chairSN_7517 + "/" + mqttManager.getClientId()}
                    , new int[]{2, 2}, new IMqttActionListener() {
                        @Override
                        public void onSuccess(IMqttToken iMqttToken) {
                            publish("runningStatusQuery", "");
                        }

                        @Override
                        public void onFailure(IMqttToken iMqttToken, Throwable throwable) {
                            // Paho delivers action callbacks on its own thread, hence
                            // runOnUiThread for the toast.
                            runOnUiThread(() -> ToastUtils.showShortToast(MainActivity7517.this, getString(R.string.send_command_fail)));
                        }
                    });
        } else {
            // Clearing the running status and state bean makes the refresh below take the offline
            // branch, which resets all page latches.
            MassageArmchair.getInstance().setRunningStatus(0);
            MassageArmchair.getInstance().setDeviceStatusBean(null);
            onDeviceStateChange();
        }
    }

    /**
     * Results 2, 3 and 4 map to the failure, timeout and offline toasts; any other value only
     * hides the spinner.
     */
    @Override
    public void sendMsgCallback(int result) {
        if (!(currentFragment instanceof WifiNetFragment)) {
            cancelWaitingDialog();
            switch (result) {
                case 2:
                    ToastUtils.showShortToast(this, getString(R.string.send_command_fail));
                    break;
                case 3:
                    ToastUtils.showShortToast(this, getString(R.string.send_command_timeout));
                    break;
                case 4: // 离线错误
                    ToastUtils.showShortToast(this, getString(R.string.device_offline));
                    break;
            }
        }
    }

    /**
     * 夹手弹窗
     */
    private void showSafetyDialog() {
        // The pinch dialog can't be cancelled; its button sends antiPinchCheck 2 and hides the
        // dialog.
        if (safetyDialog == null) {
            safetyDialog = new Dialog(this);
            safetyDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
            safetyDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            safetyDialog.setCancelable(false);
            safetyDialog.setContentView(R.layout.dialog_posture_error);
            TextView tvWarn = safetyDialog.findViewById(R.id.tv_tip);
            tvWarn.setText(R.string.safety_warn);
            TextView tvDetail = safetyDialog.findViewById(R.id.tv_tip_detail);
            tvDetail.setText(R.string.safety_tip_detail);
            TextView tvCancel = safetyDialog.findViewById(R.id.tv_re_detect);
            tvCancel.setText(R.string.clear);
            tvCancel.setOnClickListener(v -> {
                publish("antiPinchCheck", "2");
                hideSafeDialog();
            });
        }

        // isShowSafe blocks reopening until 2 seconds after a dismissal, even if reports still say
        // pinch.
        if (!safetyDialog.isShowing() && !isShowSafe) {
            isShowSafe = true;
            safetyDialog.show();
        }
    }

    private void hideSafeDialog() {
        if (safetyDialog != null && safetyDialog.isShowing()) {
            // The 2 s reset runs on a new Handler, not mHandler, so onConnectStateChange and
            // onDestroy don't cancel it.
            new Handler().postDelayed(() -> isShowSafe = false, 2000);
            safetyDialog.dismiss();
        }
    }

    /**
     * 童锁弹窗
     */
    private void showChildLockDialog() {
        // Uses the same layout as the pinch dialog, but its button is hidden, so it closes only
        // when a report turns child lock off.
        if (childLockDialog == null) {
            childLockDialog = new Dialog(this);
            childLockDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
            childLockDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            childLockDialog.setCancelable(false);
            childLockDialog.setContentView(R.layout.dialog_posture_error);
            TextView tvWarn = childLockDialog.findViewById(R.id.tv_tip);
            tvWarn.setText(R.string.child_lock);
            TextView tvDetail = childLockDialog.findViewById(R.id.tv_tip_detail);
            tvDetail.setText(R.string.child_lock_tip);
            TextView tvCancel = childLockDialog.findViewById(R.id.tv_re_detect);
            tvCancel.setVisibility(View.GONE);
            tvCancel.setText(R.string.clear);
            tvCancel.setOnClickListener(v -> hideChildLockDialog());
        }
        // Same 2-second latch as the pinch dialog, through isShowLock.
        if (!childLockDialog.isShowing() && !isShowLock) {
            isShowLock = true;
            childLockDialog.show();
        }
    }

    private void hideChildLockDialog() {
        if (childLockDialog != null && childLockDialog.isShowing()) {
            new Handler().postDelayed(() -> isShowLock = false, 2000);
            childLockDialog.dismiss();
        }
    }

    @Override
    public void onDeviceStateChange() {
        // The page logic is posted to the UI thread because it touches views and the fragment
        // stack.
        runOnUiThread(() -> { // 更新主页按钮状态
            MassageArmchair info = MassageArmchair.getInstance();
            DeviceStateBean deviceStatusBean = info.getDeviceStatusBean();
            // Running status 0 means off and 2 means paused; for example, 1 selects power only and
            // 2 selects both buttons.
            ivPower.setSelected(info.getRunningStatus() != 0);
            ivPause.setSelected(info.getRunningStatus() == 2);
            boolean isSenior = currentFragment instanceof SeniorMassageFragment;
            boolean isAutoMassage = currentFragment instanceof AutoMassageFragment;
            boolean isBodyType = currentFragment instanceof BodyTypeFragment;
            boolean isShoulderCheck = currentFragment instanceof ShoulderCheckFragment;
            boolean isFault = currentFragment instanceof FaultFragment;
            // A non-null state bean means the chair is online; onConnectStateChange sets it to
            // null on disconnect.
            if (deviceStatusBean != null) { // 在线
                if (deviceStatusBean.getFunctions().getAntiPinchCheck() != null) { // 在线夹手
                    String antiPinchcheck = deviceStatusBean.getFunctions().getAntiPinchCheck().getModelValue();
                    // antiPinchCheck 1 shows the pinch dialog; any other value hides it.
                    if (Integer.parseInt(antiPinchcheck) == 1) {
                        showSafetyDialog();
                    } else {
                        hideSafeDialog();
                    }
                }
                boolean isAutoProgramSenior = MassageArmchair.getInstance().isSeniorMassage();
                int shoulderDetectCheck = 0;
                if (deviceStatusBean.getFunctions().getShoulderDetectCheck() != null) {
                    shoulderDetectCheck = Integer.parseInt(deviceStatusBean.getFunctions().getShoulderDetectCheck().getModelValue());
                    // 3 is body-type detection, 5 the shoulder-width check, 4 detection finished
                    // and 0 idle; other values just skip this switch.
                    switch (shoulderDetectCheck) {
                        case 3: // 身型检测
                            if (!isBodyType) {
                                // An auto page, or a senior page running an auto program, is
                                // popped first so that detection replaces it rather than stacking
                                // on it.
                                if (isAutoMassage || (isSenior && isAutoProgramSenior)) {
                                    popBackStack();
                                }
                                if (!inBodyType) {
                                    inBodyType = true;
                                    startToFragmentAddToStack(new BodyTypeFragment());
                                }
                            }
                            break;
                        case 5: // 肩宽检测
                            if (!isShoulderCheck) {
                                // The shoulder check replaces the body-type page instead of
                                // stacking on it.
                                if (isBodyType) {
                                    popBackStack();
                                }
                                if (!inShoulderType) {
                                    inShoulderType = true;
                                    startToFragmentAddToStack(new ShoulderCheckFragment());
                                }
                            }
                            break;
                        case 4: // 退出身型检测
                            // Clearing both latches lets the next detection push its page again.
                            inBodyType = false;
                            inShoulderType = false;
                            if (isBodyType || isShoulderCheck) {
                                popBackStack();
                            }
                            break;
                        case 0:
                            DeviceStateBean.FunctionsBean.SeatStatusBean seatStatusBean = deviceStatusBean.getFunctions().getSeatStatus();
                            // Seat status 0 while an auto or auto-senior program runs starts
                            // body-type detection, but only while resumed and only once per latch.
                            if (seatStatusBean != null && Integer.parseInt(seatStatusBean.getModelValue()) == 0) {
                                if ((currentAuto > 0 || isAutoProgramSenior) && !isBodyType) { // 自动程序运行中, 进入身型检测界面
                                    if (!inBodyType && isResume) {
                                        inBodyType = true;
                                        startToFragmentAddToStack(new BodyTypeFragment());
                                    }
                                }
                            }
                            break;
                    }
                }
                // After detection (4) or with none (0), an open senior page only sets inSenior,
                // while an auto-senior program without that page pushes one, once.
                if ((shoulderDetectCheck == 4 || shoulderDetectCheck == 0) && isSenior && !inSenior) {
                    inSenior = true;
                }
                if ((shoulderDetectCheck == 4 || shoulderDetectCheck == 0) && !isSenior && isAutoProgramSenior && !inSenior) {
                    inSenior = true;
                    startToFragmentAddToStack(new SeniorMassageFragment());
                }
                // Auto program 0 means none: both counters reset, and detection or auto pages
                // return to main unless a senior program owns them.
                if (deviceStatusBean.getFunctions().getAutoProgram() != null) {
                    int runningAuto = Integer.parseInt(deviceStatusBean.getFunctions().getAutoProgram().getModelValue());
                    if (runningAuto == 0) {
                        running = 0;
                        currentAuto = 0;
                        if ((isAutoMassage || isBodyType || isShoulderCheck) && !isAutoProgramSenior) { // 当前页面为身型或自动程序界面，返回主页
                            popBackStack(MainFragment.class.getName(), 0);
                        }
                    } else {
                        inSenior = false;
                        // On a program change, latches for pages not showing are cleared if a
                        // program was already running, so detection can run again. Example:
                        // currentAuto 3, report 6, body-type page not showing gives inBodyType
                        // false and currentAuto 6.
                        if (runningAuto != currentAuto) {
                            if (!isBodyType && currentAuto > 0) {
                                inBodyType = false;
                            }
                            if (!isShoulderCheck && currentAuto > 0) {
                                inShoulderType = false;
                            }
                            currentAuto = runningAuto;
                        }
                        // The auto page opens only once detection has finished (4) and the program
                        // differs from running; for example, running 0, report 6 and state 4 give
                        // running 6 and push AutoMassageFragment, popping a senior page first.
                        if (runningAuto != running && shoulderDetectCheck == 4) { // 自动模式且不在身型判断
                            running = runningAuto;
                            if (!isAutoMassage) {
                                if (isSenior) {
                                    popBackStack();
                                }
                                startToFragmentAddToStack(new AutoMassageFragment()); // 切换到自动按摩主页
                            }
                        }
                    }
                }
            } else { // 离线
                // Offline resets every counter and latch and returns detection or auto pages to
                // main.
                running = 0;
                currentAuto = 0;
                inBodyType = false;
                inShoulderType = false;
                inSenior = false;
                if (isAutoMassage || isBodyType || isShoulderCheck) { // 当前页面为身型或自动程序界面，返回主页
                    popBackStack(MainFragment.class.getName(), 0);
                }
                DeviceOffBean deviceOffBean = MassageArmchair.getInstance().getDeviceOffBean();
                // Power-off child lock and pinch values of 1 show their dialogs; other values or
                // absent fields hide them.
                if (deviceOffBean != null) { // 童锁、夹手
                    DeviceOffBean.FunctionsBean.PowerOffChildLockBean childLock = deviceOffBean.getFunctions().getPowerOffChildLock();
                    if (childLock != null && Integer.parseInt(childLock.getModelValue()) == 1) {
                        showChildLockDialog();
                    } else {
                        hideChildLockDialog();
                    }
                    DeviceOffBean.FunctionsBean.PowerOffPinchBean powerOffPinch = deviceOffBean.getFunctions().getPowerOffPinch();
                    if (powerOffPinch != null && Integer.parseInt(powerOffPinch.getModelValue()) == 1) {
                        showSafetyDialog();
                    } else {
                        hideSafeDialog();
                    }
                }
            }

            // 故障弹窗
            String code = MassageArmchair.getInstance().getFault();
            // A fault code that is neither empty nor "0" pushes the fault page once; isInFault
            // clears when the code does, so a later fault shows again.
            if (!TextUtils.isEmpty(code) && !"0".equals(code)) {
                if (!isFault && !isInFault) {
                    isInFault = true;
                    startToFragmentAddToStack(new FaultFragment());
                }
            } else {
                isInFault = false;
            }
        });

        // Each BaseFragment held by the manager is told of the change; this loop runs directly on
        // the calling thread, outside the posted block above.
        List<Fragment> list = manager.getFragments();
        for (Fragment f : list) {
            if (f instanceof BaseFragment) {
                ((BaseFragment) f).deviceStateChange();
            }
        }
    }

    /**
     * Left empty, so the back key neither pops pages nor closes the activity; navigation goes
     * through the bottom bar and device reports.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Saves the language, pops the main entry inclusively and recreates; onCreate then pushes a
     * fresh MainFragment with reset true.
     */
    public void switchLanguage(String language) {
        PreferenceWrapper preferencesUtils = new PreferenceWrapper();
        preferencesUtils.setStringValueAndCommit("language", language);
        popBackStack(MainFragment.class.getName(), 1);
        recreate();
    }

    /**
     * Stored codes en_US, zh_CN and zh_HK map to English, simplified and traditional Chinese; any
     * other code uses the system default, and zh_CN is assumed when none is stored.
     */
    private Context updateResources(Context context) {
        Resources resources = context.getResources();
        Locale locale = null;
        String language = new PreferenceWrapper().getStringValue("language", "zh_CN");
        if ("en_US".equals(language)) {
            locale = Locale.ENGLISH;
        } else if ("zh_CN".equals(language)) {
            locale = Locale.CHINESE;
        } else if ("zh_HK".equals(language)) {
            locale = Locale.TRADITIONAL_CHINESE;
        } else {
            locale = Locale.getDefault();
        }

        Configuration configuration = resources.getConfiguration();
        if (locale != null) {
            // From API 24 a new configured context is returned; older versions update the given
            // resources in place and return the original context.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                configuration.setLocale(locale);
                configuration.setLocales(new LocaleList(locale));
                context = context.createConfigurationContext(configuration);
            } else {
                configuration.setLocale(locale);
                resources.updateConfiguration(configuration, resources.getDisplayMetrics());
            }
        }
        return context;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The locale is applied here, before any view is inflated, so every resource lookup uses
        // the chosen language.
        super.attachBaseContext(updateResources(newBase));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Clearing first means only the keys below go into the bundle before super adds the
        // framework and fragment state.
        outState.clear();
        outState.putString("mqttAccount", mqttAccount);
        outState.putString("mqttPsw", mqttPsw);
        outState.putInt("running", running);
        outState.putInt("currentAuto", currentAuto);
        outState.putBoolean("inBodyType", inBodyType);
        outState.putBoolean("inShoulderType", inShoulderType);
        outState.putBoolean("inSenior", inSenior);
        outState.putBoolean("isInFault", isInFault);
        super.onSaveInstanceState(outState);
    }
}
