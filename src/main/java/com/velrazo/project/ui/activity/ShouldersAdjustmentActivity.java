/*
 * Lets the user move the shoulder position up or down by pressing two image buttons and confirm
 * with an OK button, each action sent as a command string over BLE. Setup runs in onCreate, and
 * initCreateView stays empty. The up button sends "21" and the down button "22" through
 * onDownClick and sendLongclickSingleData, and OK sends "58" through sendSingleData. Incoming BLE
 * strings go to the presenter, and isFinish lets the view close. A static onCloseAdjust listener
 * is told only on back press.
 */
package com.velrazo.project.ui.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.clj.fastble.data.BleDevice;
import com.velrazo.project.R;
import com.velrazo.project.ble.BleController;
import com.velrazo.project.observer.BleDataObserver;
import com.velrazo.project.ui.iview.IShoulderAdjustView;
import com.velrazo.project.ui.presenter.ShoulderAdjustPresenter;
import com.velrazo.project.utils.ActivityUtils;
import com.velrazo.project.view.LongClickImageView2;
import com.melrirex.base.utils.CommonUtil;

/*
 * 肩膀调整界面
 * */
public class ShouldersAdjustmentActivity
        extends BaseMvpTestActivity<ShoulderAdjustPresenter, ShouldersAdjustmentActivity>
        implements View.OnClickListener, IShoulderAdjustView, LongClickImageView2.onDownAction, BleDataObserver.OnBleListerner {
    private LongClickImageView2 mIvUp, mIvDown;
    /**
     * Static so setAdjustAction can install it before the activity is created; onDestroy resets it
     * to null.
     */
    private static onCloseAdjust mAcation;
    private int count = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout, the observer registration and the button wiring all happen here after
        // super.onCreate, not in initCreateView.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shoulders_adjustment);
        BleDataObserver.getInst().registerBleDataObserver(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BleDataObserver.getInst().removeBleDataObserver(this);
        mAcation = null;
    }

    @Override
    public ShoulderAdjustPresenter initPresenter() {
        return new ShoulderAdjustPresenter(this);
    }

    @Override
    public ShouldersAdjustmentActivity initActivity() {
        return ShouldersAdjustmentActivity.this;
    }

    @Override
    protected void initCreateView(Bundle savedInstanceState) {

    }

    private void initView() {
        mIvUp = findViewById(R.id.img_shoulder_up);
        mIvDown = findViewById(R.id.img_shoulder_down);
        findViewById(R.id.img_shoulder_ok).setOnClickListener(this);
        // Each button stores the command string that it later hands back to onDownClick; the
        // command is set before intiListener is called.
        mIvUp.setCommondAction("21", this);
        mIvUp.intiListener();
        mIvDown.setCommondAction("22", this);
        mIvDown.intiListener();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_shoulder_ok:
                // Presses that isFastClick(350L) reports as too quick are dropped, so a double tap
                // does not send "58" twice.
                if (CommonUtil.isFastClick(350L)) return;
                BleController.getInst().sendSingleData("58", true);
                break;
        }
    }

    public static void setAdjustAction(onCloseAdjust actioin) {
        mAcation = actioin;
    }

    @Override
    public void onGetData(String s) {
        mBasePresenter.getDatas(s);
    }

    @Override
    public void onPowerOff() {
        // Same home routing as the scan screen, but this power-off path does not notify the
        // onCloseAdjust listener.
        if (BleController.getInst().getConnectState() == BleController.CONNECT_BREAK) {
            ActivityUtils.startHomeActivity(this, "BREAK");
        } else {
            ActivityUtils.startHomeActivity(this, "none");
        }
        finish();
    }

    @Override
    public void onDownClick(String command) {
        Log.e("LongNext", "onDownClick");
        // Uses isFastClick's default interval, unlike the 350 ms passed for the OK button.
        if (CommonUtil.isFastClick()) {
            return;
        }
        // Sends the button's command ("21" or "22") with the long-click variant of the BLE send.
        BleController.getInst().sendLongclickSingleData(command, true);
    }

    @Override
    public void onBackPressed() {
        // The listener is notified before finish, while the activity is still alive.
        if (mAcation != null) {
            mAcation.adjustClose();
        }
        finish();
    }

    /**
     * Called through IShoulderAdjustView so that the adjustment screen can be closed from outside
     * this class.
     */
    @Override
    public void isFinish() {
        finish();
    }

    public interface onCloseAdjust {
        void adjustClose();
    }

    /**
     * The remaining callbacks are required by the implemented interfaces and are ignored here.
     */
    @Override
    public void onShoulderAdjust(int mShoulderAdjust) {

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
