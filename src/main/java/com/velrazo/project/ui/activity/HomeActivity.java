/*
 * Main menu screen that opens three massage screens when a device is connected and powered on. It
 * also shows connection progress, scan results and link breaks reported through BleDataObserver.
 * It registers as an observer in initCreateView and removes itself in onDestroy. Device power
 * status reaches the title bar through getData, which posts to a static handler so the view
 * changes on the main thread. Scanning, the device dialog and the progress helpers come from
 * BaseMvpTestActivity, and mDeviceList is refilled on each scan.
 */
package com.velrazo.project.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.clj.fastble.data.BleDevice;
import com.velrazo.project.R;
import com.velrazo.project.ble.BleController;
import com.velrazo.project.ble.BleService;
import com.velrazo.project.ble.BtDevice;
import com.velrazo.project.observer.BleDataObserver;
import com.velrazo.project.ui.iview.IHomeView;
import com.velrazo.project.ui.presenter.HomePresenter;
import com.velrazo.project.utils.ActivityUtils;
import com.velrazo.project.widget.LayoutNormalTitle;
import com.example.reslib.utils.ToastUtils;
import com.melrirex.base.utils.CommonUtil;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

public class HomeActivity extends BaseMvpTestActivity<HomePresenter, HomeActivity> implements View.OnClickListener, IHomeView, BleDataObserver.OnBleListerner {
    private LayoutNormalTitle mLayoutTitle;  //标题栏
    private boolean isExit; //是否退出
    private MyHandler myHandler;
    /**
     * Holds the last "isbreak" extra received. flag holds the value meaning the link broke, the
     * same string MusicActivity passes to ActivityUtils.startHomeActivity on a break.
     */
    private String isBreak="NONE";
    private String flag="BREAK";

    @Override
    public HomePresenter initPresenter () {
        return new HomePresenter ( this );
    }

    @Override
    protected void initCreateView ( @Nullable Bundle savedInstanceState ) {
        setContentView ( R.layout.activity_main );
        // Created here on the main thread, so its messages are handled there.
        myHandler=new MyHandler ( this );
        BleDataObserver.getInst().registerBleDataObserver(this);
        initView();
    }

    @Override
    protected void onNewIntent ( Intent intent ) {
        super.onNewIntent ( intent );
        // getStringExtra gives null when the extra is absent, which TextUtils.isEmpty covers. Only
        // an exact "BREAK" shows the alert.
        isBreak=intent.getStringExtra("isbreak");
        if (!TextUtils.isEmpty(isBreak)){
            if (isBreak.equals(flag)){
                showsAlert ( R.string.link_break,false );
            }
        }

    }

    /**
     * 控件初始化
     */
    private void initView () {
        Log.e("whitch","802");
        mLayoutTitle =  findViewById(R.id.activity_home_title);
        mLayoutTitle.setTitleNameGone();
        mLayoutTitle.setBackGone();

        findViewById ( R.id.linear_attitude_adjustment ).setOnClickListener ( this );

        findViewById ( R.id.linear_high_massage ).setOnClickListener ( this );

        findViewById ( R.id.linear_professional_massage ).setOnClickListener ( this );





    }




    @Override
    protected void onStart () {

        super.onStart ();

    }

    @Override
    protected void onDestroy () {
        // super first unregisters the base receiver. Removing the observer then stops callbacks,
        // and clearing the handler drops pending power messages that would otherwise touch the
        // title after its onDestory.
        super.onDestroy ();
        BleDataObserver.getInst().removeBleDataObserver(this);
        myHandler.removeCallbacksAndMessages ( null );
        mLayoutTitle.onDestory ();
    }

    @Override
    protected void onRestart () {
        super.onRestart ();

    }

    @Override
    public void onClick ( View v ) {
        switch (v.getId ()) {
            case R.id.linear_attitude_adjustment://体位调整


                // All three entries use the same gate. Connected and on opens the screen,
                // connected but off shows the power-off toast, and anything else shows the
                // disconnected toast.
                if(BleController.getInst().getIsOn ()&&BleController.getInst().getConnectState()== BleController.CONNECT_SUCCEED){
                    ActivityUtils.startAttitudeAdjustmentActivity ( this );
                }else if(BleController.getInst().getConnectState()== BleController.CONNECT_SUCCEED){
                    ToastUtils.showShortToastPowerOff(this);
                }else {
                    ToastUtils.showShortToastBreak(this);
                }

                break;
            case R.id.linear_high_massage://高级按摩
                if(BleController.getInst().getIsOn ()&&BleController.getInst().getConnectState()== BleController.CONNECT_SUCCEED){
                    ActivityUtils.startAdvancedMassageActivity ( this );
                }else if(BleController.getInst().getConnectState()== BleController.CONNECT_SUCCEED){
                    ToastUtils.showShortToastPowerOff(this);
                }else {
                    ToastUtils.showShortToastBreak(this);
                }
                break;
            case R.id.linear_professional_massage: //专业按摩
                if(BleController.getInst().getIsOn ()&&BleController.getInst().getConnectState()== BleController.CONNECT_SUCCEED){
                    ActivityUtils.startProfessionMassaActivity ( this );
                }else if(BleController.getInst().getConnectState()== BleController.CONNECT_SUCCEED){
                    ToastUtils.showShortToastPowerOff(this);
                }else {
                    ToastUtils.showShortToastBreak(this);
                }

                break;
            default:
                break;

        }
    }

    @Override
    public boolean onKeyDown ( int keyCode, KeyEvent event ) {
        // Every key returns false, with the back key passing through exitBy2Click first;
        // super.onKeyDown is not called.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitBy2Click();
        }
        return false;
    }
    private void exitBy2Click () {
        // The first press sets isExit, and a Timer clears it after 2000 ms. A second press inside
        // that window finishes the screen and ends the process with System.exit(0). The timer task
        // runs on the Timer's own thread and cancels that timer after its single run.
        if (!isExit) {
            isExit = true; // 准备退出
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            Timer tExit = new Timer();
            tExit.schedule(new TimerTask() {
                @Override
                public void run () {
                    isExit = false; // 取消退出
                    tExit.cancel();
                }
            }, 2000); // 如果2s 没按会取消退出
        } else {
            this.finish();
            System.exit(0);
        }
    }

    @Override
    public void getData ( boolean checkInfo ) {
       // true posts what 0 (power shown on) and false posts what 1 (off). Going through myHandler
       // moves the title change onto the main thread.
       if(checkInfo){
           myHandler.obtainMessage ( 0 ).sendToTarget ();
       }else {
           myHandler.obtainMessage ( 1 ).sendToTarget ();
       }

    }
    @SuppressLint("HandlerLeak")
    private static class  MyHandler extends  Handler {
        /**
         * WeakReference to the outer class's instance.
         */
        WeakReference<HomeActivity> mMainActivityWeakReference;

        MyHandler(HomeActivity activity) {
            mMainActivityWeakReference = new WeakReference<HomeActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            HomeActivity base = mMainActivityWeakReference.get();
            if (base != null) {
                switch ( msg.what) {
                    case 0:
                        base.mLayoutTitle.setPowerOn(true);
                        break;
                    case 1:
                        base.mLayoutTitle.setPowerOn(false);
                        break;
                }
            }
        }
    }
    /**
     * 返回当前Activity
     */
    @Override
    public HomeActivity initActivity () {
        return this;
    }

    @Override
    public void onDataChange ( String data,int situ_total,int situ_code,int work_time,String person_id,String work_start_time ) {

    }

    @Override
    public void onConnectState ( int connectState ) {
        Log.e ( "onConnectState",""+connectState );
        // CONNECT_ING shows the connecting HUD; failure and success both close it before showing
        // their toast.
        if (connectState==BleController.CONNECT_ING){
            showkProgress ( R.string.bluetooth_connecting );
        }else  if (connectState==BleController.CONNECT_FAIL){
            canclekProgress ();
            showToast ( R.string.device_link_fail );
        }else if (connectState==BleController.CONNECT_SUCCEED){
            canclekProgress ();
            // From API 26 the service is started as a foreground service, and below that as a
            // plain service. This happens on every CONNECT_SUCCEED.
            if (Build.VERSION.SDK_INT >= 26) {
                startForegroundService( new Intent(this, BleService.class));
            }else {
                startService(new Intent(this, BleService.class));
            }
            showToast ( R.string.bluetooth_connected );
        }
    }

    @Override
    public void onTargetDeviceFind (BleDevice device ) {
        canclekProgress ();
        // A null device means the scan ended without a target, which is shown as a timeout toast.
        if (device==null){
            showToast ( R.string.bluetooth_timeout );
        }else {
            BtDevice btDevice=new BtDevice ( device.getName (),device );
            // Each found device is appended without a duplicate check, and the dialog is shown
            // again with the whole list. onStarScan empties the list so each scan starts fresh.
            mDeviceList.add (btDevice);
            ShowBTListDialog ( mDeviceList );
        }
    }

    @Override
    public void onStarScan () {
        // Cleared first so results from an earlier scan do not mix in.
        mDeviceList.clear ();
        showkProgress ( R.string.bluetooth_scan );
    }

    @Override
    public void onNoDeviceFind () {

        showToast ( R.string.bluetooth_nofind );
    }

    @Override
    public void onGetData ( String data ) {

        // mBasePresenter is the same object as mPresenter, cast in the base onCreate.
        mBasePresenter.getDatas (data);

    }

    @Override
    public void onPowerOff () {

        // Only the top screen shows the link-break alert, so hidden instances stay silent. The
        // watchdog reports the break from a background thread, so the alert goes to the main thread.
        if(CommonUtil.isActivityTop (this.getClass(),this)){
            if (BleController.getInst ().getConnectState ()==BleController.CONNECT_BREAK){
                runOnUiThread ( () -> showsAlert ( R.string.link_break,false ) );
            }
        }
    }

    @Override
    public void onShoulderAdjust (  int shol) {
        // Only the top screen reacts, and only code 1 opens the shoulder adjustment screen.
        if (CommonUtil.isActivityTop(this.getClass(), this)) {
            if (shol == 1) {
                ActivityUtils.startShouldersAdjustmentActivity(this);
            }
        }
    }
}
