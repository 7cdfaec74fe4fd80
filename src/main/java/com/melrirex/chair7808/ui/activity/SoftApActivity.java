/*
 * Runs the older soft-AP network setup screen. The user picks an SSID from a popup of scan results
 * and types a password, and confirm passes both to SoftApOldPresenter2. The presenter reports back
 * through the view callbacks: onWifiList fills the list, showWaiting(step) shows progress,
 * showDialog shows the result, and onFinish ends the flow. On start the screen puts MqttManager
 * into soft-AP mode, reads the "app" preference into mChoose, shows a loading indicator and an
 * auto-link prompt, and registers with SoftApSucceedObserver. destroy_2 tears down the dialogs,
 * the popup and the presenter, and runs at most once whether it is reached from onPause or from
 * onDestroy.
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

import com.example.reslib.utils.PreferenceWrapper;
import com.example.reslib.view.SoftApPopwindow;
import com.example.reslib.view.SoftApPopwindowAdapter;
import com.melrirex.base.mqtt.MqttManager;
import com.melrirex.chair7808.R;
import com.melrirex.chair7808.observer.SoftApSucceedObserver;
import com.melrirex.chair7808.ui.iview.ISoftApOldView2;
import com.melrirex.chair7808.ui.presenter.SoftApOldPresenter2;
import com.telbetia.project.view.SoftApDialog;
import com.telleno.skautils.utilcode.util.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

public class SoftApActivity extends BaseActivity implements ISoftApOldView2, View.OnClickListener, PopupWindow.OnDismissListener, SoftApPopwindowAdapter.OnItemClickListener, SoftApSucceedObserver.onSoftApLis, SoftApDialog.OnConfirmListener {
    private static final String TAG = SoftApActivity.class.getName();
    private SoftApOldPresenter2 softApPresenter;
    private SoftApPopwindow softApPopwindow;
    private ImageView selectSsidImg;
    private TextView selectSsidTv;
    private EditText inputPswEt;
    /**
     * Built lazily on first show and reused afterwards. Its cancel button also finishes the
     * activity.
     */
    private Dialog autoLinkDialog;
    private SoftApDialog softApDialog;

    private String mSsid;
    private Dialog loadingDialog;
    /**
     * Parsed from the "app" preference, default "1"; only the values 4 and 6 change the text of
     * the failure dialog's button. A non-numeric stored string makes Integer.valueOf throw a
     * NumberFormatException.
     */
    private int mChoose;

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
        MqttManager.Companion.getInstance().setIsSoftAp(true);
        mChoose = Integer.valueOf(new PreferenceWrapper().getStringValue("app", "1"));
        // Must follow initView(), because that is where softApPresenter is created.
        softApPresenter.init((TextView) findViewById(R.id.tv_debug));
        showloading();
        showAutoLinkDialog();
        SoftApSucceedObserver.getInst().registerObserver(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing the dialogs as soon as a finishing activity pauses keeps them from outliving
        // its window; the isDestroyed guard turns the later onDestroy call into a no-op.
        if (isFinishing()) {
            destroy_2();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Also covers a destroy that was not preceded by a finishing pause.
        destroy_2();
        SoftApSucceedObserver.getInst().removeObserver(this);
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_softap2;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Opening the list clears the field and hides the arrow; onDismiss puts them back.
        if (id == R.id.softap_tv_select_img || id == R.id.softap_tv_select_ssid) {
                selectSsidImg.setVisibility(View.INVISIBLE);
                selectSsidTv.setHint("");
                selectSsidTv.setText("");
                // Makes the popup as wide as the SSID field it drops down from.
                softApPopwindow.setWidth(selectSsidTv.getWidth());
                softApPopwindow.showPopupWindow(selectSsidTv);
        } else if (id == R.id.softap_btn_confirm) {
                // Sends whatever the field shows, either the SSID picked by the user or the SSID
                // the presenter filled in through onWifiList.
                softApPresenter.confirm(selectSsidTv.getText().toString(), inputPswEt.getText().toString());
        }
    }

    @Override
    public void onConnectWifi(String s, String s1) {

    }

    @Override
    public void onConnectDevice(String s) {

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
        // If nothing has been picked, mSsid is null and only the hint shows; the field's earlier
        // text was already cleared when the popup opened.
        if (mSsid != null) {
            selectSsidTv.setText(mSsid);
        } else {
            selectSsidTv.setHint(R.string.softap_hint_select_ssid);
        }
    }

    @Override
    public void onWifiList(List<ScanResult> list) {
        // The presenter may deliver this off the main thread, so the UI work is moved onto it. The
        // null check covers a list that arrives after destroy_2. The field is then overwritten
        // with the presenter's SSID.
        ThreadUtils.runOnUiThread(() -> {
            if (softApPopwindow != null) {
                softApPopwindow.update(list);
            }
            cancleloading();
            selectSsidTv.setText(softApPresenter.getSSID());
        });

    }

    /**
     * Set to false in showDialog when tipOneRes is one of the three failure strings, and to true
     * for any other tip.
     */
    private boolean success;

    @Override
    public void showDialog(int tipOneRes, int tipTwoRes) {
        // Skips showing a dialog on an activity that is finishing.
        if (isFinishing()) {
            return;
        }
        // Progress and loading indicators are cleared first so they do not sit over the result
        // dialog.
        dismissWaiting();

        // Dismissing an earlier dialog also fires its dismiss listener, so the presenter's
        // checkSuccess runs for it as well.
        if (softApDialog != null && softApDialog.isShowing()) {
            softApDialog.dismiss();
        }
        softApDialog = new SoftApDialog(this, 1);
        // Example: with mChoose 4 and the heat-connect failure tip, the button shows the reconnect
        // text; with mChoose 1 it keeps its default text.
        if ((mChoose == 4 || mChoose == 6) && tipOneRes == R.string.softap_tip_heat_connect_failure) {
            softApDialog.setConfirmBtnText(getString(R.string.reconnect_net));
        }


        if (tipOneRes == R.string.softap_tip_heat_connect_failure ||
                tipOneRes == R.string.softap_tip1_dialog_failure_wifi ||
                tipOneRes == R.string.softap_tip1_dialog_failure_all) {
            success = false;
            softApDialog.setTipImg(R.mipmap.wifi_softap_dialog_failure);
        } else {
            success = true;
            softApDialog.setTipImg(R.mipmap.wifi_softap_dialog);
        }
        softApDialog.setOnConfirmListener(this);
        // Every dismissal, whether by onConfirm, by being replaced, or by destroy_2, asks the
        // presenter to check for success.
        softApDialog.setOnDismissListener(dialog -> {
            softApPresenter.checkSuccess();
        });
        softApDialog.show();
        softApDialog.setTipOne(getString(tipOneRes));
        softApDialog.setTipTwo(getString(tipTwoRes));
    }

    public void showAutoLinkDialog() {
        if (autoLinkDialog == null) {
            autoLinkDialog = new Dialog(this);
            autoLinkDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            autoLinkDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            autoLinkDialog.setContentView(R.layout.dialog_autolink_net7808);
            // Because the dialog cannot be cancelled, the user must press a button: confirm only
            // closes it, and cancel closes it and leaves the screen.
            autoLinkDialog.setCancelable(false);
            autoLinkDialog.findViewById(R.id.tv_dialog_confirm).setOnClickListener(view -> autoLinkDialog.dismiss());
            autoLinkDialog.findViewById(R.id.tv_dialog_cancel).setOnClickListener(view -> {
                autoLinkDialog.dismiss();
                finish();
            });
        }
        autoLinkDialog.show();
    }


    @Override
    public void showWaiting() {
        // A single loading dialog is reused, and the isShowing check avoids showing it twice.
        if (loadingDialog == null) {
            loadingDialog = new Dialog(this, R.style.SoftApDialog);
            loadingDialog.setContentView(R.layout.layout_softap_progressbar);
            loadingDialog.setCancelable(false);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void showWaiting(int step) {
        // Step 1 goes to showkProgressWifi, and steps 2 and 3 go to showkProgressWifi2 with
        // different text; any other step shows nothing.
        ThreadUtils.runOnUiThread(() -> {
            switch (step) {
                case 1://开始连接热点
                    showkProgressWifi("连接热点...");
                    break;
                case 2://正在配网
                    showkProgressWifi2("建立连接...");
                    break;
                case 3://配网完成，通知设备,轮询查询状态
                    showkProgressWifi2("查询状态中...");
                    break;
            }
        });

    }

    @Override
    public void dismissWaiting() {
        // Clears both progress helpers inherited from the base class as well as this class's own
        // loading dialog.
        canclekProgress();
        cancleloading();
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onFinish() {
        // Other registered screens are notified before this one finishes. This activity is
        // registered too, but its isSoftApOk does nothing.
        SoftApSucceedObserver.getInst().noticeSoftApOk();
        finish();
    }

    @Override
    public void onConfirm() {
        if (softApDialog != null && softApDialog.isShowing()) {
            softApDialog.dismiss();
        }

    }

    @Override
    public void isSoftApOk() {
    }

    private void initView() {
        // The activity passes itself as both the context and the view callback. Every later call
        // on softApPresenter depends on this line having run.
        softApPresenter = new SoftApOldPresenter2(this, this);
        selectSsidTv = findViewById(R.id.softap_tv_select_ssid);
        selectSsidImg = findViewById(R.id.softap_tv_select_img);
        inputPswEt = findViewById(R.id.softap_tv_input_pwd);
        TextView confirmBtn = findViewById(R.id.softap_btn_confirm);

        selectSsidTv.setOnClickListener(this);
        selectSsidImg.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);
        // The popup starts with an empty list, and onWifiList fills it.
        softApPopwindow = new SoftApPopwindow(this, new ArrayList<>(), this);
        softApPopwindow.setOnDismissListener(this);
    }

    private boolean isDestroyed = false;

    private void destroy_2() {
        if (isDestroyed) {
            return;
        }
        dismissWaiting();
        // Setting this to null means a later showWaiting builds a fresh dialog.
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

        if (autoLinkDialog != null) {
            if (autoLinkDialog.isShowing()) {
                autoLinkDialog.dismiss();
            }
            autoLinkDialog = null;
        }

        softApPresenter.onDestroy();


        // Set last, so a second call is skipped only after every earlier step has run.
        isDestroyed = true;
    }
}
