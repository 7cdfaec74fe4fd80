/*
 * A Wi-Fi setup screen that runs in two stages driven by a SoftApOldPresenter: onConnectDevice
 * shows device tips and hides the password field, and onConnectWifi shows Wi-Fi tips and prefills
 * the SSID and password. The user's popup choice, refresh and confirm go to the presenter. Its
 * callbacks show tip dialogs, a waiting spinner, or close the screen. A stored "app" preference
 * read into mChoose switches on an auto-link mode: when it is 4, a dialog appears at start, and a
 * failure dialog's confirm retries the connection. Teardown runs once through destroySoftAp, and
 * the SoftApSucceedObserver registration finishes the screen on success.
 */
package com.telbetia.project.ui.activity;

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
import com.telbetia.project.R;
import com.telbetia.project.observer.SoftApSucceedObserver;
import com.telbetia.project.ui.iview.ISoftApOldView;
import com.telbetia.project.ui.presenter.SoftApOldPresenter;
import com.telbetia.project.view.SoftApDialog;
import com.example.reslib.utils.PreferenceWrapper;
import com.example.reslib.view.SoftApPopwindow;
import com.example.reslib.view.SoftApPopwindowAdapter;

import java.util.ArrayList;
import java.util.List;

public class SoftApOldActivity extends BaseActivity implements ISoftApOldView, View.OnClickListener,
    PopupWindow.OnDismissListener, SoftApPopwindowAdapter.OnItemClickListener,
    SoftApSucceedObserver.onSoftApLis, SoftApDialog.OnConfirmListener{
  private static final String TAG = SoftApOldActivity.class.getName();

  private TextView tipOneTv;
  private TextView tipTwoTv;
  private TextView selectSsidTv;
  private TextView selectSsidImg;
  private EditText inputPswEt;

  private SoftApPopwindow softApPopwindow;
  private SoftApDialog softApDialog;
  private Dialog loadingDialog;
  private Dialog autoLinkDialog;

  private SoftApOldPresenter softApPresenter;

  private boolean isDestroyed = false;
  private String mSsid;
  /**
   * Parsed from the "app" preference string, with "1" as the default. A value of 4 enables the
   * auto-link dialog and the reconnect-on-failure confirm.
   */
  private int mChoose ;
  private boolean success ; //标记最近的提示是否为成功，失败时确认按钮重新连接网络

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
    initView();
    // A stored value that is not numeric makes Integer.valueOf throw a NumberFormatException.
    mChoose = Integer.valueOf(new PreferenceWrapper().getStringValue("app","1"));
    // The auto-link dialog is shown before presenter.init() runs.
    if (mChoose == 4){
      showAutoLinkDialog();
    }
    softApPresenter.init();
    SoftApSucceedObserver.getInst().registerObserver(this);
  }

  @Override
  protected void onPause() {
    super.onPause();
    if (isFinishing()) {
      destroySoftAp();
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    destroySoftAp();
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
    } else if (id == R.id.softap_btn_refresh) {
        softApPresenter.scan();
    } else if (id == R.id.softap_btn_confirm) {
        softApPresenter.confirm(inputPswEt.getText().toString());
    }
  }

  @Override
  public void onItemClick(ScanResult scanResult) {
    softApPresenter.setScanResult(scanResult);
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
    // In the device stage the password field is hidden and the SSID field shows the given name, or
    // the hint when the name is null.
    inputPswEt.setVisibility(View.INVISIBLE);

    mSsid = ssid;
    if (ssid != null) {
      selectSsidTv.setText(ssid);
    } else {
      selectSsidTv.setHint(R.string.softap_hint_select_ssid);
    }
  }

  @Override
  public void onConnectWifi(String ssid, String pws) {
    tipOneTv.setText(R.string.softap_tip1_connect_wifi);
    tipTwoTv.setText(R.string.softap_tip2_connect_wifi);
    inputPswEt.setVisibility(View.VISIBLE);

    mSsid = ssid;
    if (ssid != null) {
      selectSsidTv.setText(ssid);
    } else {
      // The old text is cleared so the hint becomes visible; the password field below is handled
      // the same way.
      selectSsidTv.setText("");
      selectSsidTv.setHint(R.string.softap_hint_select_ssid);
    }
    if (pws != null) {
      inputPswEt.setText(pws);
    } else {
      inputPswEt.setText("");
      inputPswEt.setHint(R.string.softap_hint_input_pwd);
    }
  }

  @Override
  public void onWifiList(List<ScanResult> list) {
    // Scan results can arrive after destroySoftAp() has set the popup to null.
    if (softApPopwindow != null) {
      softApPopwindow.update(list);
    }
  }

  @Override
  public void showDialog(int resId1, int resId2) {
    // A screen that is finishing gets no new dialog.
    if (isFinishing()) {
      return;
    }
    if (softApDialog != null && softApDialog.isShowing()) {
      softApDialog.dismiss();
    }
    softApDialog = new SoftApDialog(this, 1);
    // Example: with mChoose 4 and resId1 set to the heat-connect failure, the button reads
    // "reconnect", and onConfirm then calls confirm("") because success is false.
    if (mChoose == 4&&resId1==R.string.softap_tip_heat_connect_failure){
      softApDialog.setConfirmBtnText(getString(R.string.reconnect_net));
    }
    // These three failure ids set success to false and show the failure image. Any other id counts
    // as success.
    if (resId1 == R.string.softap_tip_heat_connect_failure
            ||resId1==R.string.softap_tip1_dialog_failure_wifi
            ||resId1==R.string.softap_tip1_dialog_failure_all){
      success=false;
      softApDialog.setTipImg(R.mipmap.wifi_softap_dialog_failure);
    }else {
      success=true;
      softApDialog.setTipImg(R.mipmap.wifi_softap_dialog);
    }
    softApDialog.setOnConfirmListener(this);
    // Every dismissal triggers the presenter's success check, including the one done in onConfirm.
    softApDialog.setOnDismissListener(dialog -> softApPresenter.checkSuccess());
    softApDialog.show();
    softApDialog.setTipOne(getString(resId1));
    softApDialog.setTipTwo(getString(resId2));
  }

  public void showAutoLinkDialog(){
    // The dialog is built and wired once, then reused on later calls.
    if (autoLinkDialog == null){
      autoLinkDialog = new Dialog(this);
      autoLinkDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
      autoLinkDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
      autoLinkDialog.setContentView(R.layout.dialog_autolink_net);
      autoLinkDialog.setCancelable(false);

      autoLinkDialog.findViewById(R.id.tv_dialog_confirm).setOnClickListener(view -> {
        // Android wraps SSIDs in double quotes, so they are stripped before the compare with a
        // fixed network name. A match is handled as success; otherwise a new scan starts.
        if ("OGAWATECH-WIFI".equals(WiFiManager.getInstance(this).getConnectionInfo().getSSID().replaceAll("\"", ""))){
          softApPresenter.handleSuccess();
        } else {
          softApPresenter.scan();
        }
        autoLinkDialog.dismiss();
      });
      // Cancelling leaves the screen entirely.
      autoLinkDialog.findViewById(R.id.tv_dialog_cancel).setOnClickListener(view -> {
        autoLinkDialog.dismiss();
        finish();
      });
      
    }
    autoLinkDialog.show();
  }


  @Override
  public void showWaiting() {
    // One waiting dialog is reused and shown only when hidden, so repeated calls never stack
    // spinners.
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
    if (softApDialog != null && softApDialog.isShowing()) {
      // In auto-link mode after a failure, confirm retries with an empty password before
      // dismissing, and the dismissal then runs checkSuccess.
      if (mChoose==4&&!success){
        softApPresenter.confirm("");
      }
      softApDialog.dismiss();
    }
  }

  private void initView() {
    softApPresenter = new SoftApOldPresenter(this, this);

    tipOneTv=findViewById(R.id.softap_tv_tip_one);
    tipTwoTv = findViewById(R.id.softap_tv_tip_two);

    selectSsidTv = findViewById(R.id.softap_tv_select_ssid);
    selectSsidImg = findViewById(R.id.softap_tv_select_img);
    inputPswEt = findViewById(R.id.softap_tv_input_pwd);

    ImageView refreshBtn = findViewById(R.id.softap_btn_refresh);
    TextView confirmBtn = findViewById(R.id.softap_btn_confirm);

    // The password field starts hidden until onConnectWifi shows it.
    inputPswEt.setVisibility(View.INVISIBLE);

    softApPopwindow = new SoftApPopwindow(this, new ArrayList<>(), this);
    softApPopwindow.setOnDismissListener(this);

    selectSsidTv.setOnClickListener(this);
    selectSsidImg.setOnClickListener(this);
    refreshBtn.setOnClickListener(this);
    confirmBtn.setOnClickListener(this);
  }

  /**
   * Runs once: the isDestroyed flag makes the later call from onDestroy return early after a
   * finishing onPause.
   */
  private void destroySoftAp() {
		if (isDestroyed) {
			return;
		}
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
      // Nulling the popup lets onWifiList ignore scan results that arrive late.
      softApPopwindow = null;
    }

    softApPresenter.onDestroy();

    isDestroyed = true;
  }
}
