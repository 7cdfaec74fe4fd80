/*
 * Runs a soft-access-point setup screen: the user picks a scanned Wi-Fi network from a popup list,
 * types a password and confirms, and a presenter does the scanning and connecting and calls back
 * through the view interface. The presenter switches the screen between a connect-to-chair step,
 * where the password field is hidden, and a connect-to-Wi-Fi step, where it is shown. It also
 * feeds scan results into the popup and reports each outcome through showDialog, and dismissing
 * that dialog asks the presenter to check for success. A model code read from preferences at
 * startup enables an auto-link prompt and a retry path for codes 4 and 6. Teardown goes through
 * one guarded routine that runs at most once, whether it starts from onPause while finishing or
 * from onDestroy.
 */
package com.melrirex.chair7808.ui.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.wifi.ScanResult;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brinevan.softaplib.wifi.WiFiManager;
import com.example.reslib.utils.PreferenceWrapper;
import com.example.reslib.view.SoftApPopwindow;
import com.example.reslib.view.SoftApPopwindowAdapter;
import com.melrirex.chair7808.R;
import com.melrirex.chair7808.observer.SoftApSucceedObserver;
import com.melrirex.chair7808.ui.iview.ISoftApOldView;
import com.melrirex.chair7808.ui.presenter.SoftApOldPresenter;
import com.telbetia.project.view.SoftApDialog;

import java.util.ArrayList;
import java.util.List;

public class SoftApOldActivity extends BaseActivity implements ISoftApOldView, View.OnClickListener,
        PopupWindow.OnDismissListener, SoftApPopwindowAdapter.OnItemClickListener, SoftApSucceedObserver.onSoftApLis, SoftApDialog.OnConfirmListener {

    private static final String TAG = SoftApOldActivity.class.getName();
    private SoftApDialog softApDialog;
    private EditText inputPswEt;
    private TextView selectSsidTv;
    private TextView selectSsidImg;
    private TextView tipOneTv;
    private TextView tipTwoTv;
    private SoftApPopwindow softApPopwindow;
    /**
     * Last chosen or presenter-supplied SSID; onDismiss writes it back into the field, and null
     * means the hint is shown instead.
     */
    private String mSsid;
    private SoftApOldPresenter softApPresenter;
    private Dialog loadingDialog;
    private Dialog autoLinkDialog;
    /**
     * Set by showDialog from the tip id: false for the three failure messages, true for any other;
     * onConfirm reads it to decide whether to retry.
     */
    private boolean success;
    /**
     * Model code parsed from preferences; 4 and 6 turn on the auto-link dialog, the reconnect
     * button label and the empty-password retry.
     */
    private int mChoose;
    /**
     * Guards destroy_2, which is reachable from both onPause and onDestroy, so the dialogs and the
     * presenter are released only once.
     */
    private boolean isDestroyed = false;

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        titleBar.setGreenBackBotton();
        titleBar.showConnectWifi();
        setBackGround(R.mipmap.bg);
    }

    @Override
    public void initView(int layoutId) {
        super.initView(layoutId);
        initView();
        //开启自动连接wifi
        mChoose = Integer.valueOf((new PreferenceWrapper().getStringValue("app", "1")));
        if (mChoose == 4 || mChoose == 6) { //加热型号
            showAutoLinkDialog();
        }
        softApPresenter.init();
        // Registered so that isSoftApOk closes this screen when setup succeeds elsewhere;
        // onDestroy removes it again.
        SoftApSucceedObserver.getInst().registerObserver(SoftApOldActivity.this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases dialogs and the presenter as soon as a finishing activity pauses, and the
        // isDestroyed flag turns the later call from onDestroy into a no-op.
        if (isFinishing()) {
            destroy_2();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroy_2();
        SoftApSucceedObserver.getInst().removeObserver(this);
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_softap;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.softap_tv_select_img || id == R.id.softap_tv_select_ssid) {
            // While the list is open, the arrow is hidden and the field is emptied; onDismiss
            // restores both.
            selectSsidImg.setVisibility(View.INVISIBLE);
            selectSsidTv.setHint("");
            selectSsidTv.setText("");
            softApPopwindow.setWidth(selectSsidTv.getWidth());
            softApPopwindow.showPopupWindow(selectSsidTv);
        } else if (id == R.id.softap_btn_confirm) {
            String psw = inputPswEt.getText().toString();
            softApPresenter.confirm(psw);
        } else if (id == R.id.softap_btn_refresh) {
            softApPresenter.scan();
        }
    }

    @Override
    public void onItemClick(ScanResult scanResult) {
        softApPresenter.setScanResult(scanResult);
        // mSsid is set before dismiss so the onDismiss listener finds the new name and puts it
        // into the field.
        mSsid = scanResult.SSID;
        softApPopwindow.dismiss();
    }

    @Override
    public void onDismiss() {
        selectSsidImg.setVisibility(View.VISIBLE);
        if (mSsid != null) {
            selectSsidTv.setText(mSsid);
        } else {
            selectSsidTv.setHint(R.string.softap_hint_select_ssid);
        }
    }

    @Override
    public void onConnectDevice(String ssid) {
        tipOneTv.setText(R.string.softap_tip1_connect_chair);
        tipTwoTv.setText(R.string.softap_tip2_connect_chair);
        inputPswEt.setVisibility(View.INVISIBLE);
        mSsid = ssid;
        if (ssid != null) {
            selectSsidTv.setText(ssid);
        } else {
            selectSsidTv.setHint(R.string.softap_hint_select_ssid);
        }
    }

    @Override
    public void onConnectWifi(String ssid, String pwd) {
        tipOneTv.setText(R.string.softap_tip1_connect_wifi);
        tipTwoTv.setText(R.string.softap_tip2_connect_wifi);
        inputPswEt.setVisibility(View.VISIBLE);
        mSsid = ssid;
        if (ssid != null) {
            selectSsidTv.setText(ssid);
        } else {
            // The text is cleared first because a hint is only drawn while the field is empty.
            selectSsidTv.setText("");
            selectSsidTv.setHint(R.string.softap_hint_select_ssid);
        }
        if (pwd != null) {
            inputPswEt.setText(pwd);
        } else {
            inputPswEt.setText("");
            inputPswEt.setHint(R.string.softap_hint_input_pwd);
        }
    }

    @Override
    public void onWifiList(List<ScanResult> list) {
        // The popup is nulled during teardown, so scan results that arrive late are dropped here.
        if (softApPopwindow != null) {
            softApPopwindow.update(list);
        }
    }

    @Override
    public void showDialog(int tip1, int tip2) {

        // Skips showing a dialog on a window that is already closing.
        if (isFinishing()) {
            return;
        }
        // Only one result dialog is kept; an older one is dismissed, and its dismiss listener
        // still runs checkSuccess.
        if (softApDialog != null && softApDialog.isShowing()) {
            softApDialog.dismiss();
        }
        softApDialog = new SoftApDialog(SoftApOldActivity.this, 1);

        if (mChoose == 4 || mChoose == 6) { //加热型号
            if (tip1 == R.string.softap_tip_heat_connect_failure) {
                softApDialog.setConfirmBtnText(getString(R.string.reconnect_net));
            }
        }

        // For example, tip1 equal to softap_tip1_dialog_failure_wifi selects the failure image and
        // sets success to false, and any other id counts as success.
        if (tip1 == R.string.softap_tip_heat_connect_failure || tip1 == R.string.softap_tip1_dialog_failure_wifi
                || tip1 == R.string.softap_tip1_dialog_failure_all) {
            success = false;
            softApDialog.setTipImg(R.mipmap.wifi_softap_dialog_failure);
        } else {
            success = true;
            softApDialog.setTipImg(R.mipmap.wifi_softap_dialog);
        }
        softApDialog.setOnConfirmListener(this);
        // Every dismissal, including the one from onConfirm, makes the presenter re-check the
        // result.
        softApDialog.setOnDismissListener(dialog -> {
            softApPresenter.checkSuccess();
        });
        softApDialog.show();
        softApDialog.setTipOne(getString(tip1));
        softApDialog.setTipTwo(getString(tip2));
    }

    public void showAutoLinkDialog() {
        // Built on first use and reused afterwards; it cannot be cancelled, so the user has to
        // pick one of its two buttons.
        if (autoLinkDialog == null) {
            autoLinkDialog = new Dialog(this);
            autoLinkDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            autoLinkDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            autoLinkDialog.setContentView(R.layout.dialog_autolink_net7808);
            autoLinkDialog.setCancelable(false);
            autoLinkDialog.findViewById(R.id.tv_dialog_confirm).setOnClickListener(v -> {
                // The double quotes are stripped because the connection info reports the SSID
                // wrapped in them.
                String ssid = WiFiManager.getInstance(this).getConnectionInfo().getSSID().replaceAll("\"", "");
                // If the phone is already on the chair's fixed access point, success is handled at
                // once; otherwise a scan starts the automatic connection.
                if ("OGAWATECH-WIFI".equals(ssid)) {
                    softApPresenter.handleSuccess();
                } else {
                    softApPresenter.scan();//自动连接
                }
                autoLinkDialog.dismiss();
            });
            autoLinkDialog.findViewById(R.id.tv_dialog_cancel).setOnClickListener(v -> {
                autoLinkDialog.dismiss();
                // Declining auto-link closes the whole screen.
                finish();
            });
        }
        autoLinkDialog.show();
    }

    @Override
    public void showWaiting() {
        // Created once and not cancellable, so the user cannot close it while the presenter is
        // working; the isShowing check prevents showing it twice.
        if (loadingDialog == null) {
            loadingDialog = new Dialog(SoftApOldActivity.this, R.style.SoftApDialog);
            loadingDialog.setContentView(R.layout.layout_softap_progressbar);
            loadingDialog.setCancelable(false);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void dismissWaiting() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onFinish() {
        finish();
    }

    @Override
    public void isSoftApOk() {
        finish();
    }

    @Override
    public void onConfirm() {
        // For models 4 and 6, confirming a failure dialog retries with an empty password;
        // dismissing afterwards then triggers checkSuccess.
        if (softApDialog != null && softApDialog.isShowing()) {
            if (mChoose == 4 || mChoose == 6) { //加热型号
                if (!success) {
                    softApPresenter.confirm("");
                }
            }
            softApDialog.dismiss();
        }
    }

    /**
     * 初始化UI和presenter
     */
    private void initView() {
        // The presenter has to exist before initView(int) calls init and before any click listener
        // can run.
        softApPresenter = new SoftApOldPresenter(this, this);
        tipOneTv = findViewById(R.id.softap_tv_tip_one);
        tipTwoTv = findViewById(R.id.softap_tv_tip_two);
        selectSsidTv = findViewById(R.id.softap_tv_select_ssid);
        selectSsidImg = findViewById(R.id.softap_tv_select_img);
        inputPswEt = findViewById(R.id.softap_tv_input_pwd);
        ImageView refreshBtn = findViewById(R.id.softap_btn_refresh);
        TextView confirmBtn = findViewById(R.id.softap_btn_confirm);

        selectSsidTv.setOnClickListener(this);
        selectSsidImg.setOnClickListener(this);
        refreshBtn.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);
        // The field starts hidden until the presenter moves to the Wi-Fi step through
        // onConnectWifi.
        inputPswEt.setVisibility(View.INVISIBLE);

        // The popup starts with an empty list that onWifiList fills after each scan.
        softApPopwindow = new SoftApPopwindow(this, new ArrayList<ScanResult>(), this);
        softApPopwindow.setOnDismissListener(this);
    }

    private void destroy_2() {
        if (isDestroyed)
            return;
        // Dialogs are dismissed before their references are cleared so no window is left attached;
        // the presenter is shut down last and then the flag is set.
        dismissWaiting();
        loadingDialog = null;
        if (softApDialog != null) {
            if (softApDialog.isShowing()) {
                softApDialog.dismiss();
            }
            softApDialog = null;
        }
        if (softApPopwindow != null) {
            softApPopwindow.dimissPopupWindow();
            softApPopwindow = null;
        }
        softApPresenter.onDestroy();
        isDestroyed = true;
    }
}
