/*
 * Runs the shoulder-position adjustment screen for the chair. The up and down arrows send a
 * "yStatus" command through DataManager only while mPoint, the Y position last copied from the
 * GlobalCache device status on each MQTT message, is inside the range 0 to 10. Each move disables
 * both arrows, and a 300 ms ticker enables them again later. The OK button sends
 * "shoulderDetectCheck", may open a follow-up screen depending on GlobalCache flags, and then
 * closes this one. The screen also closes as soon as a status update reports that shoulder
 * detection is off.
 */
package com.melrirex.chair7808.ui.activity;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.example.reslib.utils.ToastUtils;
import com.melrirex.base.utils.CommonUtil;
import com.melrirex.base.utils.StringUtils;
import com.melrirex.chair7808.R;
import com.melrirex.chair7808.cache.GlobalCache;
import com.melrirex.chair7808.manager.DataManager;
import com.melrirex.chair7808.utils.Activity7808Utils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class ShouldersAdjustmentActivity7808 extends BaseMqtt7808Activity implements View.OnClickListener {

    private ImageView mIvUp, mIvDown;
    private int count = 1;
    /**
     * Set to true by setClick and back to false by showUpDown; the ticker enables the arrows again
     * only while this is true.
     */
    private boolean isClick = false;
    /**
     * Time of the last move in epoch milliseconds, from System.currentTimeMillis, measured against
     * the 3000 ms threshold in the ticker.
     */
    private long mClickTime = 0;
    /**
     * Last reported Y position. The arrow checks limit it in effect to 0..10: up is allowed below
     * 10 and down above 0.
     */
    private int mPoint;
    /**
     * Holds only the most recent ticker subscription, because each clickButton call overwrites it
     * in onSubscribe; showUpDown and onDestroy dispose it.
     */
    private Disposable mDisposable;
    private String mAction = "";

    @Override
    public int setLayoutId() {
        return R.layout.activity_shoulders_adjustment_7808;
    }

    @Override
    public void initView(int data) {
        super.initView(data);
        initView();
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        showTitleBar(false);
    }


    @Override
    protected void onDestroy() {
        // Disposing before super.onDestroy stops the ticker from delivering showUpDown on the main
        // thread after the activity is gone.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        super.onDestroy();
    }

    private void initView() {
        mIvUp = (ImageView) findViewById(R.id.img_shoulder_up);
        mIvDown = (ImageView) findViewById(R.id.img_shoulder_down);
        findViewById(R.id.img_shoulder_ok).setOnClickListener(this);
        mIvUp.setOnClickListener(this);
        mIvDown.setOnClickListener(this);
    }

    /**
     * Disables the arrows before the command is sent, so a second move cannot start until the
     * ticker enables them again.
     */
    private void setClick() {
        isClick = true;
        mClickTime = System.currentTimeMillis();
        mIvUp.setEnabled(false);
        mIvDown.setEnabled(false);
        clickButton();
    }

    /**
     * Called from the ticker's onNext or onError; disposing here stops the interval after the
     * arrows are enabled again.
     */
    public void showUpDown() {
        isClick = false;
        mIvUp.setEnabled(true);
        mIvDown.setEnabled(true);
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }

    @Override
    public void changeViewByMqttMessage() {
        super.changeViewByMqttMessage();
        // Any flag value other than 1 closes the screen, and the return skips the position update.
        if (StringUtils.getValue(GlobalCache.INSTANCE.getDeviceStatusBean().getShoulderDetectFlag()) !=1){
            finish();
            return;
        }
        // Refreshed on every MQTT message, so the bounds checks in onClick use the latest position
        // the device reported.
        mPoint = StringUtils.getValue(GlobalCache.INSTANCE.getDeviceStatusBean().getYPos());


    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.img_shoulder_ok) {
                if (CommonUtil.isFastClick()) {
                    return;
                }
                // The check command goes out before any follow-up screen is chosen; if neither
                // GlobalCache flag is set, the screen just finishes.
                DataManager.getDataManager().sendCommond("shoulderDetectCheck","1");

                if(GlobalCache.INSTANCE.isHandOutProMasDetailActivity()){
                    Activity7808Utils.startProMasDetailActivity(this,GlobalCache.INSTANCE.getAutoProgramName());
                }else if(GlobalCache.INSTANCE.isHandOutAdvancedMassageActivity()){
                    Activity7808Utils.startAdvancedMassageActivity(this);
                }
                finish();

        } else if (id == R.id.img_shoulder_up) {
                if (CommonUtil.isFastClick()) {
                    return;
                }
                Log.e("getPoint_up",mPoint + "");
                // Example: mPoint 9 sends yStatus "1" and locks the arrows; mPoint 10 only shows a
                // toast, and the arrows stay enabled.
                if (mPoint < 10) {
                    mAction = "up";
                    setClick();
                    DataManager.getDataManager().sendCommond("yStatus","1");
                } else {
                    ToastUtils.showShortToast(this,"机芯已在最高处");
                }
        } else if (id == R.id.img_shoulder_down) {
                if (CommonUtil.isFastClick()) {
                    return;
                }
                Log.e("getPoint_down",mPoint + "");
                // Example: mPoint 1 sends yStatus "2"; mPoint 0 only shows a toast and sends
                // nothing.
                if (mPoint > 0) {
                    mAction = "down";
                    setClick();
                    DataManager.getDataManager().sendCommond("yStatus","2");
                } else {
                    ToastUtils.showShortToast(this,"机芯已在最低处");
                }
        }
    }

    // Re-enables the up/down buttons once 3 seconds have passed since the last click
    public void clickButton() {
        // The interval fires at once and then every 300 ms on the io scheduler, with results
        // observed on the main thread so showUpDown can touch views. Because the check uses a
        // strict >, a tick landing at exactly 3000 ms does nothing, so the arrows come back on the
        // first tick after that, about 3300 ms after the click.
        Observable.interval(0, 300, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposable = d;

                    }

                    @Override
                    public void onNext(Long aLong) {
                        if (isClick && (System.currentTimeMillis() - mClickTime) > 3000) {
                            showUpDown();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error in the interval also enables the arrows again, so they cannot
                        // stay disabled.
                        showUpDown();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
