/*
 * A title bar with a page title, a back button, an optional Wi-Fi icon and a power toggle whose
 * selected state follows the device's running state. isPowerOn is seeded from DataManager on
 * inflation and in initData, and overwritten by socket updates in onRceiveSocket. The power tap
 * reads it to choose between sending "4" and trying "1". The view registers with
 * SocketDataObserver in onFinishInflate, and onDestory is the only place that removes it, so the
 * owning page should call it when it ends. The hosting context must be a BaseActivity, because
 * both constructors cast it.
 */
package com.telbetia.project.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinevan.socketiolib.model.SocketModel;
import com.telbetia.project.R;
import com.telbetia.project.manager.DataManager;
import com.telbetia.project.network.CommondManager;
import com.telbetia.project.observer.SocketDataObserver;
import com.telbetia.project.ui.activity.BaseActivity;
import com.telbetia.project.utils.ActivityUtils;
import com.example.reslib.utils.DisplayUtil;
import com.example.reslib.utils.ToastUtils;
import com.melrirex.base.callback.NormalCallback;
import com.melrirex.base.network.BaseResponse;
import com.melrirex.base.utils.CommonUtil;

/**
 * 自定义标题Layout
 *
 */
public class LayoutNormalTitle7506 extends RelativeLayout implements View.OnClickListener, SocketDataObserver.SocketReceive{

    private BaseActivity mActivity;
    private ImageView mIvBack, mIvWifi;
    private ImageView mIvPower; // 开关按钮
    private TextView mTvTitle;
    /**
     * The words beside the back, Wi-Fi and power icons; each is shown and hidden with its icon.
     */
    private View mTvBackLabel, mTvWifiLabel, mTvPowerLabel;
    /**
     * True when the device is taken to be running; it drives both the power icon's selected state
     * and which command a power tap sends.
     */
    private boolean isPowerOn;

    public LayoutNormalTitle7506(Context context) {
        super(context);
        // A context that is not a BaseActivity throws ClassCastException here.
        mActivity = (BaseActivity) context;
    }

    public LayoutNormalTitle7506(Context context, AttributeSet attrs) {
        super(context, attrs);
        mActivity = (BaseActivity) context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mIvWifi = (ImageView) findViewById(R.id.title_wifi);
        mIvBack = (ImageView) findViewById(R.id.title_back);
        mIvPower = (ImageView) findViewById(R.id.title_power_close);
        mTvTitle = (TextView) findViewById(R.id.title_name);
        mTvBackLabel = findViewById(R.id.title_back_label);
        mTvWifiLabel = findViewById(R.id.title_wifi_label);
        mTvPowerLabel = findViewById(R.id.title_power_label);

        mIvBack.setOnClickListener(this);
        mIvPower.setOnClickListener(this);

        isPowerOn = DataManager.getInst().isOpen(); // 初始化和开关状态根据是否运行状态
        mIvPower.setSelected(isPowerOn);
        // 顶部留出状态栏高度加10dp
        int height = CommonUtil.getStatusBarHeight(mActivity) + DisplayUtil.dip2px(mActivity, 10);
        setPadding(0, height, 0, 0);

        // From here on this view gets each socket update until onDestory removes it.
        SocketDataObserver.getInst().registerObserver(this);
    }

    /**
     * 设置标题
     */
    public void setTitle(String pName) {
        mTvTitle.setText(pName);
    }

    /**
     * 使用动态颜色
     *
     * @param title 标题
     * @param color 颜色字符串
     */
    public void setTitle(String title, String color) {
        mTvTitle.setText(title);
        // Color.parseColor accepts forms such as "#RRGGBB" and throws IllegalArgumentException for
        // a string it cannot parse.
        mTvTitle.setTextColor(Color.parseColor(color));
    }

    /**
     * 更换成绿色返回
     */
    public void setGreenBackBotton() {
        mIvBack.setImageResource(R.drawable.auto_back_seletor);
    }

    /**
     * 显示wifi按钮,不显示back按钮
     */
    public void showWifi() {
        mIvBack.setVisibility(GONE);
        mTvBackLabel.setVisibility(GONE);
        mIvWifi.setVisibility(VISIBLE);
        mTvWifiLabel.setVisibility(VISIBLE);
    }

    /**
     * 连接wifi时隐藏电源按钮和标题
     */
    public void showConnectWifi() {
        mIvPower.setVisibility(GONE);
        mTvPowerLabel.setVisibility(GONE);
        mTvTitle.setVisibility(GONE);
    }

    /**
     * 显示power电源按钮
     */
    public void showPowerView(boolean isShow) {
        mIvPower.setVisibility(isShow ? VISIBLE : GONE);
        mTvPowerLabel.setVisibility(isShow ? VISIBLE : GONE);
    }

    /**
     * 不显示标题文字
     */
    public void setTitleNameGone() {
        mTvTitle.setVisibility(GONE);
    }

    /**
     * 不显示back
     */
    public void setBackGone() {
        mIvBack.setVisibility(GONE);
        mTvBackLabel.setVisibility(GONE);
    }

    /**
     * 移除socket数据监听
     */
    public void onDestory() {
        SocketDataObserver.getInst().removeObserver(this);
    }

    /**
     * 初始化
     */
    public void initData() {
        // This overwrites whatever the last socket update set, so the icon follows DataManager's
        // current value.
        isPowerOn = DataManager.getInst().isOpen(); // 每次初始化时开关状态根据是否运行状态
        mIvPower.setSelected(isPowerOn);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.title_back) {
            // The two named host activities first start another screen through ActivityUtils. The
            // back tap then finishes the current activity in every case, including an empty name
            // or one that matches neither.
            if (!TextUtils.isEmpty(mActivity.getmName()) && mActivity.getmName().equals("ProMasDetailActivity7506")) {
                Log.e("TitleBack",mActivity.getmName());
                ActivityUtils.startProfessionMassaActivity(mActivity);
            } else if(!TextUtils.isEmpty(mActivity.getmName()) && mActivity.getmName().equals("ProMasDetailActivity7506L")) {
                ActivityUtils.startProfessionMassaActivityL(mActivity);
            }
            mActivity.finish();
        } else if (id == R.id.title_power_close) {
            // The power tap runs its checks in order: a non-empty sn, then isPowerOn, and when
            // off, initialization success and then the status flag. Each failed check shows a
            // short toast and sends nothing.
            if (!TextUtils.isEmpty(DataManager.getInst().getmSn())) { // 判断sn是否为空,空的话不能关机
                if (isPowerOn) { // 处于开机状态
                    Log.i("111111", "1111111 sendCommond(CommmandNum.CLOSE)");
                    // While on, a tap sends "4" straight away, without the initialization or
                    // status checks.
                    sendCommond("4"); // 关机
                } else { // 未开机
                    if (DataManager.getInst().isInitSucceed()) { // 初始化完成,可以开机
                        // 机芯状态为"1"时才能开机,否则机芯还在复位
                        if (DataManager.getInst().getValue("2816@Byte1Bit4").equals("1")) {
                            Log.i("111111", "1111111 sendCommond(CommmandNum.OPEN)");
                            sendCommond("1"); // 开机
                        } else {
                            ToastUtils.showShortToast(getContext(), "机芯复位中，请稍等...");
                        }

                    } else {
                        ToastUtils.showShortToast(getContext(), "初始化失败，请重新配置网络");
                    }
                }
            } else {
                ToastUtils.showShortToast(getContext(), "请先配置网络");
            }
        }
    }

    private void sendCommond(String commond) {
        CommondManager.getInst().sendShortCommond(commond, new NormalCallback() {
            // Only failures are reported. The icon is not changed here, so it follows the next
            // socket update rather than the send result.
            @Override
            public void onFailure(String msg) {
                Log.e("dadadada",msg+"");
                ToastUtils.showShortToast(LayoutNormalTitle7506.this.getContext(), msg + "");
            }

            @Override
            public void onSuccess(BaseResponse<String> response) {
            }
        });
    }

    @Override
    public void onRceiveSocket(SocketModel socketModel) {
        //开关状态更新
        if (socketModel.getKey().equals("2816@STATUS_RUNNING")) {
            Log.e("send_PowerState", socketModel.getValue() + "");
            // Any value other than "0" counts as running: "0" unselects the icon and "1" selects
            // it.
            isPowerOn = !socketModel.getValue().equals("0");
            mIvPower.setSelected(isPowerOn);
        }

    }
}
