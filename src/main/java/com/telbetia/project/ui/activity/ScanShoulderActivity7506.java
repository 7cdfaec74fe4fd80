/*
 * Shows a scanning screen: a frame animation taken from an image's background runs from initView
 * until onDestroy, while a presenter created in initView decides what happens next. When it calls
 * startToAdjust, the shoulder adjustment screen opens and this one finishes; closeActivity and the
 * CloseScanAndAdjust onClose callback just finish it. Leaving by the back button or the system
 * back key also notifies CloseDetailObserver listeners.
 */
package com.telbetia.project.ui.activity;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;

import com.telbetia.project.R;
import com.telbetia.project.observer.CloseDetailObserver;
import com.telbetia.project.observer.CloseScanAndAdjust;
import com.telbetia.project.ui.iview.IScanShoulderView7506;
import com.telbetia.project.ui.presenter.ScanShoulderPresenter7506;
import com.telbetia.project.utils.ActivityUtils;
import com.example.reslib.utils.DisplayUtil;
import com.melrirex.base.utils.CommonUtil;

/**
 * 扫描放松点界面
 */
public class ScanShoulderActivity7506 extends BaseActivity implements IScanShoulderView7506,CloseScanAndAdjust.onCloseActivity {
    private ImageView mIvScan;
    private ImageView mIvBack;
    private AnimationDrawable mAnimation;
    private ScanShoulderPresenter7506 mPresenter;


    @Override
    public void initTitleBar() {
        super.initTitleBar();
        showTitleBar(false);
    }

    @Override
    public void initView(int mContent) {
        super.initView(mContent);

        mPresenter = new ScanShoulderPresenter7506(this);

        mIvScan= findViewById(R.id.at_scan);
        mIvBack=findViewById(R.id.iv_back);
        // The layout must give this image an AnimationDrawable background, or the cast fails.
        mAnimation = (AnimationDrawable) mIvScan.getBackground();
        mAnimation.start();
        // Left margin of 20 dp converted to pixels and a top margin equal to the status bar
        // height, so the back button sits just below the status bar.
        CommonUtil.setMargins(mIvBack,DisplayUtil.dip2px(this,20.0F),CommonUtil.getStatusBarHeight(this),0,0);

        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                CloseDetailObserver.getInst().noticeonClose();
            }
        });

        CloseScanAndAdjust.getInst().registerObserver(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the frame animation started in initView before the presenter and the observer
        // registration are released.
        mAnimation.stop();
        mIvScan.clearAnimation();
        mPresenter.onDestory();
        CloseScanAndAdjust.getInst().removeObserver(this);
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_scan_shoulder_7506;
    }

    @Override
    public void startToAdjust() {
        ActivityUtils.startShouldersAdjustmentActivity(this);
        finish();
    }

    @Override
    public void closeActivity() {
        finish();
    }

    @Override
    public void onClose() {
        finish();
    }

    @Override
    public void onBackPressed() {
        // Handled like the back button instead of the default back behaviour, so close listeners
        // are notified either way.
        finish();
        CloseDetailObserver.getInst().noticeonClose();
    }
}
