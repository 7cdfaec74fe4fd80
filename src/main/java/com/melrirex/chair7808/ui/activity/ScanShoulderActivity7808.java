/*
 * Screen shown while the chair detects shoulder position. It hides the title bar, plays the scan
 * frame animation and moves the back button below the status bar. The back button and back key
 * send runningStatus "4" through DataManager. When device status changes, a shoulder-detect flag
 * of 1 opens the adjustment screen; otherwise a check value of 0 or 4 closes this screen.
 */
package com.melrirex.chair7808.ui.activity;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;

import com.example.reslib.utils.DisplayUtil;
import com.melrirex.base.utils.CommonUtil;
import com.melrirex.base.utils.StringUtils;
import com.melrirex.chair7808.R;
import com.melrirex.chair7808.cache.GlobalCache;
import com.melrirex.chair7808.manager.DataManager;
import com.melrirex.chair7808.observer.CloseDetailObserver;
import com.melrirex.chair7808.utils.Activity7808Utils;

public class ScanShoulderActivity7808 extends BaseMqtt7808Activity {
    private ImageView mIvScan;
    private AnimationDrawable mAnimation;
    private ImageView mIvBack;

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        showTitleBar(false);
    }

    @Override
    public void initView(int contentLayoutId) {
        super.initView(contentLayoutId);
        mIvScan = (ImageView) findViewById(R.id.at_scan);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        // The scan image's background must be an AnimationDrawable, or this cast fails.
        mAnimation = (AnimationDrawable) mIvScan.getBackground();
        mAnimation.start();
        //返回按钮下移至状态栏以下
        CommonUtil.setMargins(mIvBack,DisplayUtil.dip2px(this,20),CommonUtil.getStatusBarHeight(this),0,0);
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DataManager.getDataManager().sendCommond("runningStatus", "4");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mAnimation.stop();
        mIvScan.clearAnimation();
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_scan_shoulder_7808;
    }

    @Override
    public void onBackPressed() {
        finish();
        // Close observers are notified before the stop command is sent.
        CloseDetailObserver.getInst().noticeonClose();
        DataManager.getDataManager().sendCommond("runningStatus", "4");
        finish();
    }

    @Override
    public void changeViewByMqttMessage() {
        super.changeViewByMqttMessage();
        //肩部检测完成后跳转到肩部调节界面
        int deviceStatus = StringUtils.getValue(GlobalCache.INSTANCE.getDeviceStatusBean().getShoulderDetectCheck());

        if (StringUtils.getValue(GlobalCache.INSTANCE.getDeviceStatusBean().getShoulderDetectFlag()) == 1) {
            Activity7808Utils.startShouldersAdjustmentActivity(this);
            finish();
        } else {
            // Check values 0 and 4 end the scan without moving on to adjustment.
            if (deviceStatus == 0 || deviceStatus == 4) {
                finish();
            }
        }
    }
}
