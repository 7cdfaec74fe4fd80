/*
 * Posture adjustment screen: each button sends one fixed two-character command through the
 * BleController singleton. Incoming Bluetooth data goes from onGetData to the presenter, and the
 * getData and adjustData callbacks highlight the active mode icon and the active direction button.
 * A power-off report returns to the home screen, and a shoulder-adjust request with flag 1 opens
 * the adjustment screen when this screen is on top.
 */
package com.velrazo.project.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.clj.fastble.data.BleDevice;
import com.velrazo.project.R;
import com.velrazo.project.ble.BleController;
import com.velrazo.project.observer.BleDataObserver;
import com.velrazo.project.ui.iview.IAttitudeAdjustmentView;
import com.velrazo.project.ui.presenter.AttitudeAdjustmentPressenter;
import com.velrazo.project.utils.ActivityUtils;
import com.velrazo.project.widget.LayoutNormalTitle;
import com.melrirex.base.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class AttitudeAdjustmentActivity extends BaseMvpTestActivity<AttitudeAdjustmentPressenter, AttitudeAdjustmentActivity> implements View.OnClickListener, IAttitudeAdjustmentView, BleDataObserver.OnBleListerner {
    private LayoutNormalTitle mLayoutTitle;
    /**
     * Filled in a fixed order that adjustData indexes into: 0 lift leg, 1 lower leg, 2 extension
     * leg, 3 shrink legs, 4 chair down, 5 chair up.
     */
    private List<TextView> mIvAdjustViews = new ArrayList<>();
    private ImageView mIvReset;
    private ImageView mIvZero1;
    private ImageView mIvZero2;
    private LinearLayout mLlReset;
    private LinearLayout mLlZero1;
    private LinearLayout mLlZero2;

    @Override
    public AttitudeAdjustmentPressenter initPresenter() {
        return new AttitudeAdjustmentPressenter(this);
    }

    @Override
    protected void initCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_attitude_adjustment);
        BleDataObserver.getInst().registerBleDataObserver(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BleDataObserver.getInst().removeBleDataObserver(this);
        // The title view is released as well as the observer registration.
        this.mLayoutTitle.onDestory();
    }

    private void initView() {
        mLayoutTitle = (LayoutNormalTitle) findViewById(R.id.activity_adjust_title);
        mLayoutTitle.setGreenBackBotton();
        mLayoutTitle.setTitle("姿态调节");
        TextView chairup = (TextView) findViewById(R.id.chairup);
        TextView chairdown = (TextView) findViewById(R.id.chairdown);
        TextView chair_shrink_legs = (TextView) findViewById(R.id.chair_shrink_legs);
        TextView cahir_extension_leg = (TextView) findViewById(R.id.cahir_extension_leg);
        TextView chair_lower_leg = (TextView) findViewById(R.id.chair_lower_leg);
        TextView chair_lift_leg = (TextView) findViewById(R.id.chair_lift_leg);
        mIvAdjustViews.add(chair_lift_leg);
        mIvAdjustViews.add(chair_lower_leg);
        mIvAdjustViews.add(cahir_extension_leg);
        mIvAdjustViews.add(chair_shrink_legs);
        mIvAdjustViews.add(chairdown);
        mIvAdjustViews.add(chairup);
        mIvReset = (ImageView) findViewById(R.id.iv_reset);
        mIvZero1 = (ImageView) findViewById(R.id.iv_zero1);
        mIvZero2 = (ImageView) findViewById(R.id.iv_zero2);
        mLlReset = (LinearLayout) findViewById(R.id.ll_reset);
        mLlZero1 = (LinearLayout) findViewById(R.id.ll_zero1);
        mLlZero2 = (LinearLayout) findViewById(R.id.ll_zero2);
        // Clicks are taken on the row containers rather than on the icons, so the whole row
        // responds.
        mLlReset.setOnClickListener(this);
        mLlZero1.setOnClickListener(this);
        mLlZero2.setOnClickListener(this);
        chairup.setOnClickListener(this);
        chairdown.setOnClickListener(this);
        chair_shrink_legs.setOnClickListener(this);
        cahir_extension_leg.setOnClickListener(this);
        chair_lower_leg.setOnClickListener(this);
        chair_lift_leg.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each view id maps to exactly one command code; ids not listed send nothing.
        switch (v.getId()) {
            case R.id.chairup:
                sendCommond("34");
                break;
            case R.id.chairdown:
                sendCommond("33");
                break;
            case R.id.chair_shrink_legs:
                sendCommond("38");
                break;
            case R.id.cahir_extension_leg:
                sendCommond("37");
                break;
            case R.id.chair_lower_leg:
                sendCommond("36");
                break;
            case R.id.chair_lift_leg:
                sendCommond("35");
                break;
            case R.id.ll_reset:
                sendCommond("39");
                break;
            case R.id.ll_zero1:
                sendCommond("3A");
                break;
            case R.id.ll_zero2:
                sendCommond("3B");
                break;

        }

    }

    private void sendCommond(String value) {
        // Every command on this screen passes true as the second argument, the same as the power
        // and start commands on the advanced screen.
        BleController.getInst().sendSingleData(value, true);
    }

    @Override
    public void getData(String mode) {
        // Exactly one of the three mode icons ends up selected, and any other mode string clears
        // all three; mode must not be null, since equals is called on it.
        if (mode.equals(AttitudeAdjustmentPressenter.IS_RESET)) {
            mIvReset.setSelected(true);
            mIvZero1.setSelected(false);
            mIvZero2.setSelected(false);
        } else if (mode.equals(AttitudeAdjustmentPressenter.IS_ZERO1)) {
            mIvReset.setSelected(false);
            mIvZero1.setSelected(true);
            mIvZero2.setSelected(false);
        } else if (mode.equals(AttitudeAdjustmentPressenter.IS_ZERO2)) {
            mIvReset.setSelected(false);
            mIvZero1.setSelected(false);
            mIvZero2.setSelected(true);
        } else {
            mIvReset.setSelected(false);
            mIvZero1.setSelected(false);
            mIvZero2.setSelected(false);
        }
    }

    @Override
    public void adjustData(int index) {
        // For example, index 2 selects the extension-leg button and clears the other five; an
        // index outside 0 to 5, such as -1, clears all six.
        for (int i = 0; i < mIvAdjustViews.size(); i++) {
            if (i == index) {
                mIvAdjustViews.get(i).setSelected(true);
            } else {
                mIvAdjustViews.get(i).setSelected(false);
            }
        }
    }

    @Override
    public AttitudeAdjustmentActivity initActivity() {
        return this;
    }

    @Override
    public void onStarScan() {

    }

    @Override
    public void onTargetDeviceFind(BleDevice device) {

    }

    @Override
    public void onNoDeviceFind() {

    }

    @Override
    public void onGetData(String data) {
        mBasePresenter.getDatas(data);
    }

    @Override
    public void onConnectState(int state) {

    }

    @Override
    public void onPowerOff() {
        // Goes home with "BREAK" when the link is broken, otherwise with "none", then finishes.
        if (BleController.getInst().getConnectState() == BleController.CONNECT_BREAK) {
            ActivityUtils.startHomeActivity(this, "BREAK");
        } else {
            ActivityUtils.startHomeActivity(this, "none");
        }
        finish();
    }

    /**
     * Auto-program changes are ignored on this screen.
     */
    @Override
    public void onDataChange(String data, int auto_run_state,
                             int auto_zaixian, int air_zhencheng_state,
                             String modle_auto, String automatic_id) {

    }

    @Override
    public void onShoulderAdjust(int flag) {
        // Only flag 1 has an effect here, and only while this screen is on top.
        if (CommonUtil.isActivityTop(getClass(), this)) {
            if (flag == 1) {
                ActivityUtils.startShouldersAdjustmentActivity(this);

            }
        }
    }
}
