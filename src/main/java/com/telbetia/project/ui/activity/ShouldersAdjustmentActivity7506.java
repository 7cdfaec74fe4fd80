/*
 * Lets the user step a position up or down and confirm it. The current position comes from
 * DataManager at start and is replaced by every getPoint report. An up or down tap sends a command
 * and disables both arrows until a report shows the position moved that way or about three seconds
 * pass, checked by a 300 ms ticker. The OK button sends its own command and finishes, and
 * CloseScanAndAdjust can also close the screen.
 */
package com.telbetia.project.ui.activity;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.telbetia.project.R;
import com.telbetia.project.manager.DataManager;
import com.telbetia.project.observer.CloseScanAndAdjust;
import com.telbetia.project.ui.iview.IShoulderAdjustView7506;
import com.telbetia.project.ui.presenter.ShoulderAdjustPresenter7506;
import com.example.reslib.utils.ToastUtils;
import com.melrirex.base.utils.CommonUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * 肩部位置调节界面
 */
public class ShouldersAdjustmentActivity7506 extends BaseActivity implements View.OnClickListener, IShoulderAdjustView7506, CloseScanAndAdjust.onCloseActivity {

    private ImageView mIvUp;
    private ImageView mIvDown;

    private int count=1;
    /**
     * Cleared by showUpDown; the ticker only measures elapsed time while it is true.
     */
    private boolean isClick=false;//是否倒计时关闭两个按钮
    private long mClickTime=0;
    /**
     * Up is only sent below 10 and down only above 0, so taps keep requests within 0 to 10.
     */
    private int mPoint;//当前机芯位置

    private ShoulderAdjustPresenter7506 mPresenter;

    /**
     * Direction awaiting confirmation: "up", "down", or empty once a matching getPoint report has
     * arrived.
     */
    private String mAction="";

    /**
     * Ticker subscription from clickButton, disposed when the arrows are re-enabled and in
     * onDestroy.
     */
    private Disposable mDisposable;

    @Override
    public int setLayoutId() {
        return R.layout.activity_shoulders_adjustment_7506;
    }

    @Override
    public void initView(int mContent) {
        super.initView(mContent);
        initView();
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        showTitleBar(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestoty();
        CloseScanAndAdjust.getInst().removeObserver(this);
        if(mDisposable!=null){
            mDisposable.dispose();
        }
    }

    private void initView() {
        mPresenter = new ShoulderAdjustPresenter7506(this);
        // The stored value must parse as a decimal integer; otherwise Integer.valueOf throws and
        // the screen fails to set up.
        mPoint=Integer.valueOf(DataManager.getInst().getValue("2817@movement_point"));
        Log.e("getPoint_init",""+mPoint);


        mIvUp=findViewById(R.id.img_shoulder_up);
        mIvDown=findViewById(R.id.img_shoulder_down);
        findViewById(R.id.img_shoulder_ok).setOnClickListener(this);
        mIvUp.setOnClickListener(this);
        mIvDown.setOnClickListener(this);

        CloseScanAndAdjust.getInst().registerObserver(this);
    }
    /**
     * Locks both arrows and starts the timeout ticker; the arrows stay disabled until showUpDown,
     * so only one lock is active at a time.
     */
    private void setClick() {
        isClick=true;
        mClickTime=System.currentTimeMillis();
        mIvUp.setEnabled(false);
        mIvDown.setEnabled(false);
        clickButton();
    }

    public void showUpDown() {
        isClick=false;
        mIvUp.setEnabled(true);
        mIvDown.setEnabled(true);
        if(mDisposable!=null){
            mDisposable.dispose();
        }
    }

    @Override
    public void onClick(View v) {
        int id=v.getId();
        if(id==R.id.img_shoulder_ok){
            if (CommonUtil.isFastClick()) {
                return;
            }
            sendCommond("101");
            finish();
        }else if(id==R.id.img_shoulder_up){
            if (CommonUtil.isFastClick()) {
                return;
            }
            Log.e("getPoint_up",""+mPoint);
            // At mPoint 10 the tap only shows a toast and sends nothing; at 9 it locks the arrows
            // and sends "38".
            if(mPoint<10){
                // 向上
                mAction="up";
                setClick();
                sendCommond("38");
            }else{
                ToastUtils.showShortToast(this,"机芯已在最高处");
            }
        }else if(id==R.id.img_shoulder_down){
            if (CommonUtil.isFastClick()) {
                return;
            }
            Log.e("getPoint_down",""+mPoint);
            if(mPoint>0){
                // 向下
                mAction="down";
                setClick();
                sendCommond("39");
            }else {
                ToastUtils.showShortToast(this,"机芯已在最低处");
            }
        }
    }

    public void clickButton() {
        // Ticks at 0, 300, 600 ms and so on off the main thread and delivers them on the main
        // thread; the first tick that finds more than 3000 ms since the click unlocks, so the
        // arrows return about 3 to 3.3 s after the tap.
        Observable.interval(0, 300, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposable=d;
                    }

                    @Override
                    public void onNext(Long value) {
                        if(isClick){

                            long second=System.currentTimeMillis()-mClickTime;
                            if(second>3000){
                                showUpDown();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error also unlocks, so the arrows are not left disabled.
                        showUpDown();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void isFinish() {
         finish();
    }

    @Override
    public void getPoint(int point) {
        // With mAction "up" and mPoint 4, a report of 5 unlocks at once and clears mAction; a
        // report of 4 leaves the arrows locked until the timeout.
        if(!TextUtils.isEmpty(mAction)&&mAction.equals("up")){
            if(point>mPoint){
                showUpDown();
                mAction="";
            }
        }else if(!TextUtils.isEmpty(mAction)&&mAction.equals("down")){
            if(point<mPoint){
                showUpDown();
                mAction="";
            }
        }

        // Stored for every report, so the next bounds check and comparison use the latest
        // position.
        mPoint=point;
    }

    @Override
    public void onClose() {
        finish();
    }
}
