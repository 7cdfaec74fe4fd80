/*
 * A Wi-Fi setup screen: the user picks a network from a scan popup, types its password and
 * confirms, and the screen hands each action to a SoftApNewPresenter. The presenter calls back
 * through the ISoftApNewView methods to fill the popup, show tip dialogs and a waiting spinner, or
 * close the screen. initView(int) must build the presenter before calling its init() and before
 * registering with the SoftApSucceedObserver singleton, whose isSoftApOk callback finishes the
 * screen. Teardown goes through destroySoftAp, which is guarded so it runs once.
 */
package com.telbetia.project.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telbetia.project.R;
import com.telbetia.project.observer.SoftApSucceedObserver;
import com.telbetia.project.ui.iview.ISoftApNewView;
import com.telbetia.project.ui.presenter.SoftApNewPresenter;
import com.telbetia.project.view.SoftApDialog;
import com.example.reslib.view.SoftApPopwindow;
import com.example.reslib.view.SoftApPopwindowAdapter;

import java.util.ArrayList;
import java.util.List;

public class SoftApNewActivity extends BaseActivity implements ISoftApNewView,
    View.OnClickListener, PopupWindow.OnDismissListener, SoftApPopwindowAdapter.OnItemClickListener,
    SoftApSucceedObserver.onSoftApLis, SoftApDialog.OnConfirmListener{
  private static final String TAG = SoftApNewActivity.class.getName();

  /**
   * Request code for the system Wi-Fi settings screen; onActivityResult matches it to call
   * presenter.afterSetting() when the user returns.
   */
  private static final int OPEN_WIFI_SETTING = 1000;

  private TextView selectSsidTv;
  private TextView selectSsidImg;
  private EditText inputPswEt;

  private SoftApPopwindow softApPopwindow;
  private SoftApDialog softApDialog;
  private Dialog loadingDialog;

  private SoftApNewPresenter softApPresenter;

  /**
   * Set by the presenter through setSettingFlag. onConfirm clears it, so only the next confirm
   * opens Wi-Fi settings.
   */
  private boolean goSetting = false;
  /**
   * destroySoftAp() can run from both onPause (when finishing) and onDestroy; this flag makes the second
   * call do nothing, so the presenter is torn down once.
   */
  private boolean isDestroyed = false;
  /**
   * Last SSID picked in the popup. It stays null until an item is clicked, so onDismiss shows the
   * hint instead.
   */
  private String mSsid;

  @Override
  public void initTitleBar() {
    super.initTitleBar();
    titleBar.setGreenBackBotton();
    titleBar.showConnectWifi();
    setBackGround(R.mipmap.bg);
  }

  @Override
  public void initView(int i) {
    super.initView(i);
    // The private initView creates the presenter, so it has to run before init() and before the
    // observer registration.
    initView();
    softApPresenter.init();
    SoftApSucceedObserver.getInst().registerObserver(this);
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Only a finishing pause tears down, so a pause that does not leave the screen keeps the
    // presenter and popup alive.
    if (isFinishing()) {
      destroySoftAp();
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // This covers destruction that was not preceded by a finishing pause. If onPause already tore
    // down, the isDestroyed guard makes this call a no-op.
    destroySoftAp();
    SoftApSucceedObserver.getInst().removeObserver(this);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == OPEN_WIFI_SETTING) {
      softApPresenter.afterSetting();
    }
  }

  @Override
  public int setLayoutId() {
    return R.layout.activity_softap;
  }

  @Override
  public void onClick(View v) {
    int id = v.getId();
    if (id == R.id.softap_tv_select_img || id == R.id.softap_tv_select_ssid) {
        // The field is blanked while the popup is open; onDismiss restores the icon and the text
        // or hint.
        selectSsidImg.setVisibility(View.INVISIBLE);
        selectSsidTv.setHint("");
        selectSsidTv.setText("");
        // The popup is sized to the SSID field's current width, so it lines up under that field.
        softApPopwindow.setWidth(selectSsidTv.getWidth());
        softApPopwindow.showPopupWindow(selectSsidTv);
    } else if (id == R.id.softap_btn_refresh) {
        softApPresenter.scan();
    } else if (id == R.id.softap_btn_confirm) {
        softApPresenter.confirm(inputPswEt.getText().toString());
    }
  }

  @Override
  public void onItemClick(ScanResult scanResult) {
    softApPresenter.setScanResult(scanResult);
    // Stored before dismiss() because dismissing fires onDismiss, which writes this name back into
    // the field.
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
  public void onWifiList(List<ScanResult> list) {
    softApPopwindow.update(list);
  }

  @Override
  public void setSettingFlag() {
    goSetting = true;
  }

  @Override
  public void showDialog(int resId1, int resId2) {
    if (softApDialog != null && softApDialog.isShowing()) {
      softApDialog.dismiss();
    }
    // Any showing dialog is dismissed first, so only one tip dialog is open at a time.
    softApDialog = new SoftApDialog(this, 2);
    softApDialog.setOnConfirmListener(this);
    // Every dismissal, by confirm or otherwise, asks the presenter to check for success.
    softApDialog.setOnDismissListener(dialog -> softApPresenter.checkSuccess());
    softApDialog.show();
    softApDialog.setTipOne(getString(resId1));
    softApDialog.setTipTwo(getString(resId2));
  }

  @Override
  public void showWaiting() {
    // A fresh dialog is built on each call. Because it is not cancelable, only dismissWaiting or
    // teardown closes it.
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
    // Dismissing here also fires the checkSuccess listener set in showDialog.
    dismissDialog();
    if (goSetting) {
      goSetting = false;
      startActivityForResult(new Intent(Settings.ACTION_WIFI_SETTINGS), OPEN_WIFI_SETTING);
    }
  }

  private void initView() {
    softApPresenter = new SoftApNewPresenter(this, this);

    TextView tipOneTv = findViewById(R.id.softap_tv_tip_one);
    TextView tipTwoTv = findViewById(R.id.softap_tv_tip_two);

    tipOneTv.setText(R.string.softap_tip1_connect_wifi);
    tipTwoTv.setText(R.string.softap_tip2_connect_wifi);

    selectSsidTv = findViewById(R.id.softap_tv_select_ssid);
    selectSsidImg = findViewById(R.id.softap_tv_select_img);
    inputPswEt = findViewById(R.id.softap_tv_input_pwd);

    ImageView refreshBtn = findViewById(R.id.softap_btn_refresh);
    TextView confirmBtn = findViewById(R.id.softap_btn_confirm);

    selectSsidTv.setOnClickListener(this);
    selectSsidImg.setOnClickListener(this);
    refreshBtn.setOnClickListener(this);
    confirmBtn.setOnClickListener(this);

    // The popup starts empty and is filled by onWifiList when scan results arrive.
    softApPopwindow = new SoftApPopwindow(this, new ArrayList<>(), this);
    softApPopwindow.setOnDismissListener(this);
  }

  private void dismissDialog() {
    if (softApDialog != null && softApDialog.isShowing()) {
      softApDialog.dismiss();
    }
  }

  /**
   * Closes dialogs and the popup, then releases the presenter. Nulling the fields means later
   * dismiss calls skip them.
   */
  private void destroySoftAp() {
		if (isDestroyed) {
			return;
		}
    dismissWaiting();
    loadingDialog = null;
    if (softApDialog != null) {
      softApDialog.dismiss();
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
