/*
 * Keeps a row of five function icons in step with a Bluetooth device and turns taps on them into
 * commands or screen changes. After inflation the view registers with BleDataObserver. Each
 * incoming hex frame arrives in onGetData, is posted to MyHandler, and reaches getData on the
 * handler's thread, where bits of two frame bytes set the selected state of four icons. Taps go
 * through onClick, which either starts an activity through ActivityUtils or sends a single command
 * through BleController. The owner must call onDestory to unregister the observer.
 */
package com.velrazo.project.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.clj.fastble.data.BleDevice;
import com.velrazo.project.R;
import com.velrazo.project.ble.BleController;
import com.velrazo.project.ble.HexUtils;
import com.velrazo.project.observer.BleDataObserver;
import com.velrazo.project.utils.ActivityUtils;
import com.melrirex.base.utils.CommonUtil;

import java.lang.ref.WeakReference;
import java.util.Arrays;

public class LayoutFunctionView extends LinearLayout implements BleDataObserver.OnBleListerner, View.OnClickListener {
    private MyHandler myHandler;
    /**
     * Kept for ActivityUtils, which receives it when starting the attitude-adjustment and music
     * screens from onClick.
     */
    private Context mContext;
    private ImageView mIvAdjust;
    private ImageView mIvFoodRoll;
    private ImageView mIvMusic;
    private ImageView mIvHoot;
    private ImageView mIvLed;
    /**
     * Last seen values of frame bytes 8 and 3. Both start at 0, so a first frame whose bytes 8 and
     * 3 are both 0 leaves the icons in their layout default state.
     */
    private byte mByteFunction;
    private byte mByteMusic;
    private LinearLayout mLlAdjust;
    private LinearLayout mLlFoodRoll;
    private LinearLayout mLlHoot;
    private LinearLayout mLlLed;
    private LinearLayout mLlMusic;

    public LayoutFunctionView(Context context) {
        super(context);
        mContext = context;
    }

    public LayoutFunctionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        BleDataObserver.getInst().registerBleDataObserver(this);
        // The no-argument Handler binds to the Looper of the thread running onFinishInflate, so
        // every frame later passed to getData is handled on that thread, whatever thread delivered
        // the callback.
        myHandler = new MyHandler(this);
        mIvAdjust = findViewById(R.id.layout_function_tv_zttj);
        mIvFoodRoll = findViewById(R.id.layout_function_tv_jdgl);
        mIvMusic = findViewById(R.id.layout_function_tv_music);
        mIvHoot = findViewById(R.id.layout_function_tv_ybwg);
        mIvLed = findViewById(R.id.layout_function_tv_led);
        mIvAdjust.setOnClickListener(this);
        mIvFoodRoll.setOnClickListener(this);
        mIvMusic.setOnClickListener(this);
        mIvHoot.setOnClickListener(this);
        mIvLed.setOnClickListener(this);
    }

    /**
     * Nothing else in this class removes the registration made in onFinishInflate, so the owner
     * has to call this when the view is no longer used.
     */
    public void onDestory() {
        BleDataObserver.getInst().removeBleDataObserver(this);
    }

    /**
     * Frames that do not start with "7BB210" are ignored. For the others, byte 8 sets the hoot,
     * food-roll and LED icons from positions 0, 1 and 2, and position 3 of byte 3 sets the music
     * icon, each through CommonUtil.isOpera. The adjust icon is never changed here.
     */
    private void getData(String dadta) {
        if (dadta.startsWith("7BB210")) {
            byte[] byts = HexUtils.hexToByte(dadta);
            Log.e("Function", Arrays.toString(byts));
            // Icons refresh only when byte 8 or byte 3 (music) differs from the cached value, so
            // repeated identical frames are skipped; the caches start at 0.
            if (mByteFunction != byts[8] || mByteMusic != byts[3]) {
                mByteFunction = byts[8];
                mByteMusic = byts[3];
                if (CommonUtil.isOpera(HexUtils.getByteInPosition(dadta, 8, 0))) {
                    mIvHoot.setSelected(true);
                } else {
                    mIvHoot.setSelected(false);
                }
                if (CommonUtil.isOpera(HexUtils.getByteInPosition(dadta, 8, 1))) {
                    mIvFoodRoll.setSelected(true);
                } else {
                    mIvFoodRoll.setSelected(false);
                }
                if (CommonUtil.isOpera(HexUtils.getByteInPosition(dadta, 8, 2))) {
                    mIvLed.setSelected(true);
                } else {
                    mIvLed.setSelected(false);
                }

                if (CommonUtil.isOpera(HexUtils.getByteInPosition(dadta, 3, 3))) {
                    mIvMusic.setSelected(true);
                } else {
                    mIvMusic.setSelected(false);
                }
            }
        }
    }

    @Override
    public void onConnectState(int state) {

    }

    @Override
    public void onGetData(String dadta) {
        // Only the raw string is forwarded here, and it is parsed later, so the icons change on
        // the handler's thread rather than on the thread that calls back.
        myHandler.obtainMessage(100, dadta).sendToTarget();
    }

    @Override
    public void onDataChange(String data, int state, int shiatsuType, int massageType, String makeTiime, String restTime) {

    }

    @Override
    public void onNoDeviceFind() {

    }

    @Override
    public void onPowerOff() {

    }

    @Override
    public void onTargetDeviceFind(BleDevice bleDevice) {

    }

    @Override
    public void onStarScan() {

    }

    @Override
    public void onShoulderAdjust(int LocationCode) {

    }

    @Override
    public void onClick(View view) {
        // No icon state is set on a tap; selection follows incoming frames only. The adjust icon
        // has no isFastClick guard, so each tap reaches startAttitudeAdjustmentActivity. The other
        // four cases return early on a fast repeat.
        switch (view.getId()) {
            case R.id.layout_function_tv_zttj:
                ActivityUtils.startAttitudeAdjustmentActivity(mContext);
                break;
            case R.id.layout_function_tv_jdgl:
                if (CommonUtil.isFastClick()) {
                    return;
                }
                // The three device commands send a fixed hex code with the flag true and leave the
                // icons untouched.
                BleController.getInst().sendSingleData("47", true);
                break;
            case R.id.layout_function_tv_music:
                if (CommonUtil.isFastClick()) {
                    return;
                }
                ActivityUtils.startMusicActivity(mContext);
                break;
            case R.id.layout_function_tv_ybwg:
                if (CommonUtil.isFastClick()) {
                    return;
                }
                BleController.getInst().sendSingleData("49", true);
                break;
            case R.id.layout_function_tv_led:
                if (CommonUtil.isFastClick()) {
                    return;
                }
                BleController.getInst().sendSingleData("4A", true);
                break;
            default:
                break;
        }
    }

    /**
     * Holds the view weakly and drops the message once the view has been collected. Every message
     * here carries a frame string, so the what code 100 is never inspected.
     */
    private class MyHandler extends Handler {
        WeakReference<LayoutFunctionView> mLayoutFunctionViewWeakReference;

        MyHandler(LayoutFunctionView layoutFunctionView) {
            mLayoutFunctionViewWeakReference = new WeakReference<>(layoutFunctionView);
        }

        @Override
        public void handleMessage(Message msg) {
            LayoutFunctionView layoutFunctionView = mLayoutFunctionViewWeakReference.get();
            if (layoutFunctionView != null) {
                String dadta = (String) msg.obj;
                layoutFunctionView.getData(dadta);
            }
        }
    }
}
