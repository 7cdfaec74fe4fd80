/*
 * A title bar holding a back button, a power toggle, the title text, a Wi-Fi icon and an option
 * group. The power icon's selected state follows GlobalCache when the view is inflated or initData
 * runs, and later follows "runningStatusQuery" socket messages. The view registers with
 * SocketDataObserver in onFinishInflate, and the owner must call onDestory to unregister it. A
 * power tap passes through checks in order (network, stored serial, MQTT connection, current power
 * state, init success, reset flag), and only then sends the running-status command or posts an
 * event for other screens.
 */
package com.melrirex.chair7808.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.brinevan.socketiolib.model.SocketModel;
import com.example.reslib.utils.DisplayUtil;
import com.example.reslib.utils.ToastUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.melrirex.base.mqtt.MqttManager;
import com.melrirex.base.utils.CommonUtil;
import com.melrirex.base.utils.NetUtil;
import com.melrirex.chair7808.R;
import com.melrirex.chair7808.cache.GlobalCache;
import com.melrirex.chair7808.manager.DataManager;
import com.melrirex.chair7808.observer.SocketDataObserver;
import com.melrirex.chair7808.ui.activity.BaseActivity;
import com.melrirex.chair7808.ui.activity.Home7808Activity7808;
import com.melrirex.chair7808.utils.Activity7808Utils;
import com.telleno.skautils.utilcode.util.ActivityUtils;

public class LayoutNormalTitle7808 extends RelativeLayout implements View.OnClickListener, SocketDataObserver.SocketReceive {

    private ImageView mIvWifi;
    private ImageView mIvBack;
    private ImageView mIvPower;
    private TextView mTvTitle;
    private RadioGroup mRg;
    /**
     * The constructors cast the context, so this view can only be inflated inside a BaseActivity;
     * any other context throws ClassCastException.
     */
    private BaseActivity mActivity;
    /**
     * Taps do not flip this; it changes only in onFinishInflate, initData and onRceiveSocket, so
     * after a power command the icon waits for the device's report.
     */
    private boolean isPowerOn;

    public LayoutNormalTitle7808(Context context) {
        super(context);
        this.mActivity = (BaseActivity) context;
    }

    public LayoutNormalTitle7808(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mActivity = (BaseActivity) context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mIvWifi = (ImageView) findViewById(R.id.title_wifi);
        mIvBack = (ImageView) findViewById(R.id.title_back);
        mIvPower = (ImageView) findViewById(R.id.title_power_close);
        mTvTitle = (TextView) findViewById(R.id.title_name);
        mRg = (RadioGroup) findViewById(R.id.advance_rg);

        mIvBack.setOnClickListener(this);
        mIvPower.setOnClickListener(this);

        isPowerOn = GlobalCache.INSTANCE.isOpen();
        mIvPower.setSelected(isPowerOn);

        // 针对Android全面屏设置布局间距
        setPadding(0, CommonUtil.getStatusBarHeight(mActivity) + DisplayUtil.dip2px(mActivity, 10.0F), 0, 0);

        // 注册Observer
        SocketDataObserver.getInst().registerObserver(this);
    }

    public void setTitle(String title) {
        mTvTitle.setText(title + "");
    }

    public void setTitle(String title, String color) {
        mTvTitle.setText(title);
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
        mTvTitle.setTextColor(Color.parseColor(color));
    }

    public void setGreenBackBotton() {
        mIvBack.setImageResource(R.drawable.auto_back_seletor);
    }

    public void showWifi() {
        mIvBack.setVisibility(GONE);
        mIvWifi.setVisibility(VISIBLE);
    }

    public void showConnectWifi() {
        mIvPower.setVisibility(GONE);
        mTvTitle.setVisibility(View.GONE);
    }

    public void showPowerView(boolean isShow) {
        mIvPower.setVisibility(isShow ? VISIBLE : GONE);
    }

    public void setTitleNameGone() {
        mTvTitle.setVisibility(GONE);
    }

    public void showAdvance() {
        mRg.setVisibility(VISIBLE);
        mIvBack.setImageResource(R.drawable.auto_back_seletor);
        mTvTitle.setVisibility(View.GONE);
    }

    public void setBackGone() {
        mIvBack.setVisibility(View.GONE);
    }

    /**
     * Must be called by the owning screen, or the socket observer keeps this view registered.
     */
    public void onDestory() {
        SocketDataObserver.getInst().removeObserver(this);
    }

    /**
     * Re-reads the power state from GlobalCache, for callers that need the icon to match after the
     * cache has changed.
     */
    public void initData() {
        isPowerOn = GlobalCache.INSTANCE.isOpen();
        mIvPower.setSelected(isPowerOn);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.title_back) {
            if (CommonUtil.isFastClick()) return;
            // Returning from a screen whose name contains "ProMasDetailActivity7506" opens the
            // profession massage screen first; the current screen finishes in every case.
            if (!TextUtils.isEmpty(mActivity.getmName()) && mActivity.getmName().contains("ProMasDetailActivity7506")) {
                Log.e("TitleBack", "" + mActivity.getmName());
                Activity7808Utils.startProfessionMassaActivity(mActivity);
            }
            mActivity.finish();
        } else if (id == R.id.title_power_close) {
            if (CommonUtil.isFastClick()) return;
            // Without a network, the tap ends here with a toast and nothing else is checked.
            if (!NetUtil.Companion.getInstance().hasNet()) {
                ToastUtils.showShortToast(getContext(), "当前无网络连接,请先连接可用网络");
                return;
            }
            String mSn = GlobalCache.INSTANCE.getMSn();
            if (!TextUtils.isEmpty(mSn)) {
                if (MqttManager.Companion.getInstance().isConnect()) {
                    // The powered-on state sends off ("0"); the icon itself changes only when the
                    // socket reports the new status.
                    if (isPowerOn) {
                        DataManager.getDataManager().sendCommond("runningStatus", "0");
                    } else {
                        if (GlobalCache.INSTANCE.isInitSucceed()) {
                            String resetSucccessFlag = GlobalCache.INSTANCE.getDeviceStatusBean().getResetSucccessFlag();
                            // Power-on is allowed only when the reset flag is "1" or empty; any
                            // other value shows the reset-in-progress toast.
                            if (resetSucccessFlag.equals("1") || resetSucccessFlag.equals("")) {
                                // 发出開機指令
                                DataManager.getDataManager().sendCommond("runningStatus", "1");
                            } else {
                                ToastUtils.showShortToast(getContext(), "机芯复位中，请稍等...");
                            }
                        } else {
                            // 初始化失败，提示用户重新配置网络
                            ToastUtils.showShortToast(getContext(), "初始化失败，请重新配置网络");
                        }
                    }
                } else {
                    // mqtt未连接，通知去连接mqtt
                    LiveEventBus.get("连接mqtt").post(0);
                }

            } else {
                // 未配网：首页时通知首页处理，其他界面提示先配置网络
                LogUtils.d("nameee==" + ActivityUtils.getTopActivity().getClass().getSimpleName());
                // With no stored serial, the home screen gets a bus event to handle it, and any
                // other screen only shows a toast.
                if (CommonUtil.isActivityTop(Home7808Activity7808.class, mActivity)) {
                    LiveEventBus.get("未配网时点击首页电源按钮").post(0);
                } else {
                    ToastUtils.showShortToast(getContext(), "请先配置网络");
                }
            }
        }
    }

    @Override
    public void onRceiveSocket(SocketModel socketModel) {
        // Any value other than "0" counts as powered on.
        if (socketModel.getKey().equals("runningStatusQuery")) {
            Log.e("send_PowerState", "" + socketModel.getValue());
            isPowerOn = !socketModel.getValue().equals("0");
            mIvPower.setSelected(isPowerOn);
        }
    }
}
