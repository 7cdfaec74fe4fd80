/*
 * Shows an animated scanning screen during shoulder detection and leaves it when a device or close
 * event arrives. initCreateView registers the screen with BleDataObserver and CloseObserver, and
 * onDestroy removes both registrations. Incoming BLE strings go to the presenter through
 * onGetData. The view callbacks onShoulderAdjust and startToActivity then open the adjustment
 * screen. A static onCloseScan listener, set through setScanAction, is told about power-off, close
 * and back before the screen finishes, and onDestroy clears it.
 */
package com.velrazo.project.ui.activity;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.clj.fastble.data.BleDevice;
import com.velrazo.project.R;
import com.velrazo.project.ble.BleController;
import com.velrazo.project.observer.BleDataObserver;
import com.velrazo.project.observer.CloseObserver;
import com.velrazo.project.ui.iview.IScanShoulderView;
import com.velrazo.project.ui.presenter.ScanShoulderPresenter;
import com.velrazo.project.utils.ActivityUtils;
import com.melrirex.base.utils.CommonUtil;

/**
 * 识别肩膀界面
 */
public class ScanShoulderActivity extends BaseMvpTestActivity<ScanShoulderPresenter, ScanShoulderActivity>
        implements CloseObserver.OnCloseListerner,
        IScanShoulderView, BleDataObserver.OnBleListerner {

    private ImageView mIvScan, mIvBack;
    private AnimationDrawable mAnimation;
    /**
     * Static so a caller can install it with setScanAction before this activity exists; it is
     * shared by every instance.
     */
    private static onCloseScan mAcation;

    @Override
    public ScanShoulderPresenter initPresenter() {
        return new ScanShoulderPresenter(this);
    }

    @Override
    public ScanShoulderActivity initActivity() {
        return ScanShoulderActivity.this;
    }

    @Override
    protected void initCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_scan_shoulder);
        // Both registrations must stay paired with the removals in onDestroy, or the observers
        // keep calling into a finished activity.
        BleDataObserver.getInst().registerBleDataObserver(this);
        CloseObserver.getInst().registerObserver(this);
        mIvScan = findViewById(R.id.at_scan);
        mIvBack = findViewById(R.id.iv_back);
        // The cast needs the at_scan view's background to be an AnimationDrawable; any other
        // drawable throws ClassCastException here.
        mAnimation = (AnimationDrawable) mIvScan.getBackground();
        mAnimation.start();
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        mAnimation.stop();
        // Clearing the static listener means a later scan screen notifies no one unless
        // setScanAction is called again.
        mAcation = null;
        BleDataObserver.getInst().removeBleDataObserver(this);
        CloseObserver.getInst().removeObserver(this);
        mIvScan.clearAnimation();
    }

    @Override
    public void startToActivity() {
        Log.e("startToActivity","startToActivity");
        // The presenter's flag decides only whether the adjustment screen opens; this screen
        // finishes in both cases.
        if (mPresenter.getIsCan()) {
            ActivityUtils.startShouldersAdjustmentActivity(this);
            finish();
        } else {
            finish();
        }
    }

    public static void setScanAction(onCloseScan actioin) {
        mAcation = actioin;
    }

    @Override
    public void onGetData(String s) {
        mBasePresenter.getDatas(s);
    }

    @Override
    public void onPowerOff() {
        if (mAcation != null) {
            mAcation.scanClose();
        }
        // Home receives "BREAK" when the controller reports CONNECT_BREAK and "none" for any other
        // state.
        if (BleController.getInst().getConnectState() == BleController.CONNECT_BREAK) {
            ActivityUtils.startHomeActivity(this, "BREAK");
        } else {
            ActivityUtils.startHomeActivity(this,"none");
        }
        finish();
    }

    @Override
    public void onShoulderAdjust(int mShoulderAdjust) {
        // Acts only while this screen is on top, so an event that arrives under another screen
        // does not launch adjustment. Only the value 1 opens it, and unlike startToActivity this
        // path leaves the scan screen open.
        if (CommonUtil.isActivityTop(this.getClass(), this)) {
            if (mShoulderAdjust == 1) {
                ActivityUtils.startShouldersAdjustmentActivity(ScanShoulderActivity.this);
            }
        }
    }

    @Override
    public void onClose() {
        if (mAcation != null) {
            mAcation.scanClose();
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        if (mAcation != null) {
            mAcation.scanClose();
        }
        finish();
    }

    /**
     * Implemented by whoever must react when the scan screen closes through power-off, close or
     * back.
     */
    public interface onCloseScan {
        void scanClose();
    }

    /**
     * The remaining callbacks are required by the implemented interfaces and are ignored by this
     * screen.
     */
    @Override
    public void getData(String s) {

    }

    @Override
    public void onConnectState(int state) {

    }

    @Override
    public void onNoDeviceFind() {

    }

    @Override
    public void onTargetDeviceFind(BleDevice leScanDevice) {

    }

    @Override
    public void onDataChange(String dataStr, int MassageLevel, int lightStatus, int lightSwing, String FanStr, String AirbagStr) {

    }

    @Override
    public void onStarScan() {

    }
}
