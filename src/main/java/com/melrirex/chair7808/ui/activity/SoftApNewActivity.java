/*
 * Runs the newer soft-AP setup screen. The user picks the device hotspot from a scan list, which
 * can be refreshed, and enters a password; SoftApNewPresenter receives the password on confirm and
 * the chosen network through setScanResult. When the presenter needs the system Wi-Fi settings, it
 * raises a flag through setSettingFlag and shows a dialog. Confirming that dialog opens the
 * settings screen, and on return afterSetting lets the presenter continue. The screen closes on
 * onFinish or when SoftApSucceedObserver reports success from elsewhere, and destroy_2 releases
 * its dialogs, popup and presenter only once.
 */
package com.melrirex.chair7808.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.reslib.view.SoftApPopwindow;
import com.example.reslib.view.SoftApPopwindowAdapter;
import com.melrirex.chair7808.R;
import com.melrirex.chair7808.observer.SoftApSucceedObserver;
import com.melrirex.chair7808.ui.iview.ISoftApNewView;
import com.melrirex.chair7808.ui.presenter.SoftApNewPresenter;
import com.telbetia.project.view.SoftApDialog;

import java.util.ArrayList;
import java.util.List;

public class SoftApNewActivity extends BaseActivity implements ISoftApNewView, View.OnClickListener, PopupWindow.OnDismissListener, SoftApPopwindowAdapter.OnItemClickListener, SoftApSucceedObserver.onSoftApLis, SoftApDialog.OnConfirmListener {
    private static final String TAG = SoftApNewActivity.class.getName();
    private SoftApNewPresenter softApPresenter;
    private SoftApPopwindow softApPopwindow;
    private TextView selectSsidTv;
    private TextView selectSsidImg;
    private EditText inputPswEt;
    private SoftApDialog softApDialog;
    /**
     * Request code that lets onActivityResult recognise the return from the Wi-Fi settings screen.
     */
    private static final int OPEN_WIFI_SETTING = 1000;

    private String mSsid;
    private Dialog loadingDialog;
    /**
     * Set by the presenter and cleared by the next onConfirm, so each flag opens the settings
     * screen only once.
     */
    private boolean goSetting = false;

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        titleBar.setGreenBackBotton();
        titleBar.showConnectWifi();
        setBackGround(R.mipmap.bg);

    }

    @Override
    public void initView(int data) {
        super.initView(data);
        initView();
        // Must follow initView(), because that is where the presenter is created.
        softApPresenter.init();
        SoftApSucceedObserver.getInst().registerObserver(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing the dialogs when a finishing activity pauses keeps them from outliving its
        // window; the isDestroyed guard makes the onDestroy call a no-op.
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
                selectSsidImg.setVisibility(View.INVISIBLE);
                selectSsidTv.setHint("");
                selectSsidTv.setText("");
                softApPopwindow.setWidth(selectSsidTv.getWidth());
                softApPopwindow.showPopupWindow(selectSsidTv);
        } else if (id == R.id.softap_btn_confirm) {
                // Only the password is passed; the network itself reaches the presenter through
                // setScanResult in onItemClick.
                softApPresenter.confirm(inputPswEt.getText().toString());
        } else if (id == R.id.softap_btn_refresh) {
                // The refresh button rescans; the new results come back through onWifiList.
                softApPresenter.scan();
        }
    }

    @Override
    public void onItemClick(ScanResult o) {
        softApPresenter.setScanResult(o);
        mSsid =o.SSID;
        softApPopwindow.dismiss();
    }

    @Override
    public void onDismiss() {
        selectSsidImg.setVisibility(View.VISIBLE);
        // If nothing has been picked, mSsid is null and the hint shows instead.
        if (mSsid != null) {
            selectSsidTv.setText(mSsid);
        } else {
            selectSsidTv.setHint(R.string.softap_hint_select_ssid);
        }
    }

    @Override
    public void onWifiList(List<ScanResult> list) {
        // Updates the popup directly, so the presenter has to call this on the main thread.
        softApPopwindow.update(list);
    }

    @Override
    public void setSettingFlag() {
        goSetting = true;
    }

    @Override
    public void showDialog(int tipOneRes, int tipTwoRes) {
        // Dismissing an earlier dialog fires its dismiss listener, which calls checkSuccess.
        if (softApDialog != null && softApDialog.isShowing()) {
            softApDialog.dismiss();
        }
        softApDialog = new SoftApDialog(this, 2);
        softApDialog.setOnConfirmListener(this);
        softApDialog.setOnDismissListener(dialog -> {
            softApPresenter.checkSuccess();
        });
        softApDialog.show();
        softApDialog.setTipOne(getString(tipOneRes));
        softApDialog.setTipTwo(getString(tipTwoRes));
    }

    @Override
    public void showWaiting() {
        // Each call builds a new dialog, and the field keeps only the newest one, which is the
        // only one dismissWaiting closes.
        loadingDialog = new Dialog(this, R.style.SoftApDialog);
        loadingDialog.setContentView(R.layout.layout_softap_progressbar);
        loadingDialog.setCancelable(false);
        loadingDialog.show();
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
        dismissDialog();
        // Example: the presenter calls setSettingFlag and then showDialog. Confirming dismisses
        // the dialog, which runs checkSuccess, then opens the Wi-Fi settings, and the return goes
        // to afterSetting.
        if (goSetting) {
            goSetting = false;
            Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
            startActivityForResult(intent, OPEN_WIFI_SETTING);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked, so any return from the settings screen resumes the
        // presenter.
        if (requestCode == OPEN_WIFI_SETTING) {
            softApPresenter.afterSetting();
        }
    }

    private void initView() {
        softApPresenter = new SoftApNewPresenter(this, this);
        TextView tipOne = findViewById(R.id.softap_tv_tip_one);
        TextView tipTwo = findViewById(R.id.softap_tv_tip_two);
        tipOne.setText(R.string.softap_tip1_connect_wifi);
        tipTwo.setText(R.string.softap_tip2_connect_wifi);
        selectSsidTv = findViewById(R.id.softap_tv_select_ssid);
        selectSsidImg = findViewById(R.id.softap_tv_select_img);
        inputPswEt = findViewById(R.id.softap_tv_input_pwd);
        ImageView btnRefresh = findViewById(R.id.softap_btn_refresh);
        TextView confirmBtn = findViewById(R.id.softap_btn_confirm);

        selectSsidTv.setOnClickListener(this);
        selectSsidImg.setOnClickListener(this);
        btnRefresh.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);
        softApPopwindow = new SoftApPopwindow(this, new ArrayList<>(), this);
        softApPopwindow.setOnDismissListener(this);
    }

    private void dismissDialog() {
        if (softApDialog != null && softApDialog.isShowing()) {
            softApDialog.dismiss();
        }
    }

    private boolean isDestroyed = false;

    private void destroy_2() {
        if (isDestroyed) {
            return;
        }

        dismissWaiting();
        loadingDialog = null;
        if (softApDialog != null) {
            // Nulling the dialog after dismissing it means any later showDialog starts from a
            // fresh instance.
            softApDialog.dismiss();
            softApDialog = null;
        }

        if (softApPopwindow != null) {
            softApPopwindow.dimissPopupWindow();
            softApPopwindow = null;
        }
        // The presenter is released last, after the dialogs and popup that call back into it are
        // gone.
        softApPresenter.onDestroy();
        isDestroyed = true;
    }
}
