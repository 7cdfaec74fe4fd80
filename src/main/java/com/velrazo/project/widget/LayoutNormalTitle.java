/*
 * Title bar with a back button, a title and a power button that both shows and drives the device's
 * power state. Tapping the power button connects, opens the device list or sends a power-off
 * command, depending on BleController's state. Callbacks from BleDataObserver post codes 0, 1 or 2
 * to MyHandler, which sets the button's selected state. The isOnChange and isOffChange flags make
 * those posts fire only on a change, and a lost connection resets both. The back button and the
 * device-list path need the host context to be a BaseMvpTestActivity.
 */
package com.velrazo.project.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.clj.fastble.data.BleDevice;
import com.velrazo.project.R;
import com.velrazo.project.ble.BleController;
import com.velrazo.project.interfaces.NoDoubleClickListener;
import com.velrazo.project.observer.BleDataObserver;
import com.velrazo.project.ui.activity.BaseMvpTestActivity;
import com.example.reslib.utils.ToastUtils;

import java.lang.ref.WeakReference;

public class LayoutNormalTitle extends RelativeLayout implements View.OnClickListener,
        BleDataObserver.OnBleListerner {
    /**
     * Set only when the context is a BaseMvpTestActivity; otherwise it stays null. The back
     * button, the device-list path and the resetting toast all dereference it.
     */
    private BaseMvpTestActivity mActivity;
    private ImageView mIvPowerClose;
    private ImageView mIvBack;
    private TextView mTvTitle;
    private LayoutNormalTitle.MyHandler myHandler;
    private OnPowerClickListener mAction;
    /**
     * At most one of the two flags is true, and it records which power message was posted last.
     * Repeated frames with the same power state therefore post nothing.
     */
    private boolean isOnChange = false;
    private boolean isOffChange = false;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The handler is keyed to the activity, not to this view. Messages are dropped once that
        // activity has been collected.
        myHandler = new LayoutNormalTitle.MyHandler(mActivity);
        BleDataObserver.getInst().registerBleDataObserver(this);
        mIvBack = findViewById(R.id.title_back);
        mIvPowerClose = findViewById(R.id.title_power_close);
        mTvTitle = findViewById(R.id.title_name);
        mIvBack.setOnClickListener(this);

        mIvPowerClose.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                Log.e("onNoDoubleClick", "" + BleController.getInst().getConnectState());
                //若没有连接就连接
                if (BleController.getInst().getConnectState() != BleController.CONNECT_SUCCEED) {
                    if (BleController.getInst().getDevice() != null) {
                        BleController.getInst().connectDevice(BleController.getInst().getDevice());
                    } else {
                        mActivity.showBleList();
                    }
                } else {
                    //连接上,关机
                    if(BleController.getInst().getIsReseting()){
                        ToastUtils.showShortToast(mActivity,R.string.is_reseting);
                        return;
                    }
                    BleController.getInst().sendSingleData("01", true);
                }
            }
        });
    }


    public void setTitle(String s) {
        mTvTitle.setText(s);
    }

    /**
     * Both buttons switch to the auto_* selector drawables. The selected state from setPowerOn
     * still chooses which drawable state is shown.
     */
    public void setGreenBackBotton() {
        mIvBack.setImageResource(R.drawable.auto_back_seletor);
        mIvPowerClose.setImageResource(R.drawable.auto_power_seletor);
    }

    public void setPowerOn(boolean isOn) {
        mIvPowerClose.setSelected(isOn);
    }

    public void setTitleNameGone() {
        mTvTitle.setVisibility(GONE);
    }

    public void setBackGone() {
        mIvBack.setVisibility(GONE);
    }


    public LayoutNormalTitle(Context context) {
        super(context);
        if (context instanceof BaseMvpTestActivity) {
            mActivity = (BaseMvpTestActivity) context;
        }
    }

    public LayoutNormalTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (context instanceof BaseMvpTestActivity) {
            mActivity = (BaseMvpTestActivity) context;
        }
    }

    /**
     * Removes the registration made in onFinishInflate. The owner has to call it, because nothing
     * in this class does.
     */
    public void onDestory() {
        BleDataObserver.getInst().removeBleDataObserver(this);
    }

    @Override
    public void onConnectState(int state) {
        // Fail and break are treated alike: post code 2 to show power off and clear both flags.
        // The next data frame then posts its state again, even if it matches the state before the
        // drop.
        if (state == BleController.CONNECT_FAIL) {
            myHandler.obtainMessage(2).sendToTarget();
            isOnChange = false;
            isOffChange = false;
        }
        if (state == BleController.CONNECT_BREAK) {
            myHandler.obtainMessage(2).sendToTarget();
            isOnChange = false;
            isOffChange = false;
        }
    }

    @Override
    public void onGetData(String data) {
        // The power state comes from BleController.getIsOn, not from the data string. Example:
        // frames arriving while the device is on, on, off, off post 0 once and then 1 once.
        if (BleController.getInst().getIsOn()) {
            if (!isOnChange) {
                myHandler.obtainMessage(0).sendToTarget();
                isOnChange = true;
                isOffChange = false;
            }

        } else {
            if (!isOffChange) {
                Log.e("SetVIEW", "ofofof");
                myHandler.obtainMessage(1).sendToTarget();
                isOnChange = false;
                isOffChange = true;
            }


        }
    }

    @Override
    public void onDataChange(String data, int hour, int minute, int second, String degree, String totalhour) {

    }


    @Override
    public void onNoDeviceFind() {

    }

    @Override
    public void onPowerOff() {

    }

    @Override
    public void onTargetDeviceFind(BleDevice device) {

    }

    @Override
    public void onStarScan() {

    }

    @Override
    public void onShoulderAdjust(int LocationCode) {

    }

    public void setListener(OnPowerClickListener action) {
        mAction = action;
    }


    @Override
    public void onClick(View view) {
        // Finishes the host activity, so mActivity must be non-null.
        if (view.getId() == R.id.title_back) {
            mActivity.finish();
        }
    }

    public interface OnPowerClickListener {

        void onPowerOn(boolean isOn);
    }

    private class MyHandler extends Handler {
        WeakReference<BaseMvpTestActivity> mMainActivityWeakReference;

        MyHandler(BaseMvpTestActivity mainActivity) {
            mMainActivityWeakReference = new WeakReference<>(mainActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            BaseMvpTestActivity mainActivity = mMainActivityWeakReference.get();
            if (mainActivity != null) {
                // Codes 1 and 2 both clear the selected state. They differ only in their sender: a
                // data frame or a lost connection.
                switch (msg.what) {
                    case 0:
                        setPowerOn(true);
                        break;
                    case 1:
                        setPowerOn(false);
                        break;
                    case 2:
                        setPowerOn(false);
                        break;
                    default:
                }
            }
        }
    }
}
