/*
 * Base screen for the app's MVP activities that also drives Bluetooth device search and connection
 * through the BleController singleton. onCreate builds the presenter, registers a Bluetooth state
 * receiver, and creates the message handler and a cancelable progress HUD. Only then does it call
 * the subclass's initCreateView, so subclass layout code can use these helpers. A search starts
 * with showBleList, which posts SCAN_LIST so that onMessageEvent runs on the main thread.
 * onMessageEvent checks location permission and Bluetooth, asking for either through PermissionGen
 * or a system discoverable request answered in onActivityResult. ShowBTListDialog lists found
 * devices, and its buttons stop the scan, restart it or connect.
 */
package com.velrazo.project.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.clj.fastble.BleManager;
import com.velrazo.project.R;
import com.velrazo.project.ble.BleController;
import com.velrazo.project.ble.BluetoothDeviceAdapter;
import com.velrazo.project.ble.BtDevice;
import com.velrazo.project.ui.presenter.MBasePresenter;
import com.velrazo.project.view.alertView.AlertView;
import com.velrazo.project.view.alertView.OnItemClickListener;
import com.example.reslib.view.kprogresshud.KProgressHUD;
import com.example.reslib.utils.DisplayUtil;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

public abstract class BaseMvpTestActivity<T, Act> extends RxAppCompatActivity {
    private   AlertView alertView;
    private  AlertView alertViewBt;
    /**
     * Message codes for mHandle: SCAN_LIST runs the permission and Bluetooth checks in
     * onMessageEvent, while DO_SCAN starts a scan directly.
     */
    public static final  int SCAN_LIST=100;
    public static final  int DO_SCAN=101;
    public KProgressHUD kProgressHUD;
    public MBasePresenter mBasePresenter;
    /**
     * Shared list of found devices that subclasses fill and pass to ShowBTListDialog.
     */
    public List <BtDevice> mDeviceList=new ArrayList <>();
    private   MyHandler mHandle;
    private    BluetoothDeviceAdapter mBtListAdapter;
    private   ListView deviceList;
    /**
     * 代表Activity的泛型
     */
    private  Act mActivity;
    /**
     * 代表Presenter
     */
    public  T mPresenter;

    @Override
    protected void onCreate ( @Nullable Bundle savedInstanceState ) {
        super.onCreate (savedInstanceState );
        // The presenter is made only once. It must also be an MBasePresenter, because otherwise
        // the cast throws ClassCastException, and subclasses call it through mBasePresenter.
        if (mPresenter==null){
            mPresenter = initPresenter();
            mBasePresenter=(MBasePresenter) mPresenter;
        }
         mActivity = initActivity();
        IntentFilter filter=makeFilter();
        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the activity.
        registerReceiver( mReceiver,filter);
        mHandle= new MyHandler(this);

        kProgressHUD=  KProgressHUD.create (this )
                .setStyle ( KProgressHUD.Style.SPIN_INDETERMINATE)
                ;
        // Cancelling the HUD while a scan is running stops that scan, so it does not continue
        // after the waiting indicator is dismissed.
        kProgressHUD.setCanListener ( new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel ( DialogInterface dialogInterface ) {
                if (BleController.getInst().getConnectState()== BleController.SCANNING){
                    Log.e ( "stopScan","onBackPressed" );
                    BleController.getInst().stopScan ();
                }
            }
        });
        // Called last so the subclass layout code can already use kProgressHUD, mHandle and the
        // presenter.
        initCreateView(savedInstanceState);
    }

    private  IntentFilter makeFilter (){
        IntentFilter filter=new IntentFilter ();
        filter.addAction ( BluetoothAdapter.ACTION_STATE_CHANGED );
        return  filter;
    }

    private  BroadcastReceiver mReceiver=new BroadcastReceiver() {
        @Override
        public void onReceive ( Context context, Intent intent ) {
            String ac=intent.getAction ();
            switch (ac) {
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                    break;
            }
        }
    };

    public void ShowBTListDialog(List <BtDevice> device){
        // The dialog, list view and adapter are built on the first call only. The click listener
        // keeps the list passed in that first call, so the confirm button checks that list even if
        // a later call passes another one.
        if (alertViewBt==null){
            alertViewBt = new AlertView(  "选择设备",null, "取消",new String[]{"确定"},
                    null, this, AlertView.Style.Alert, "刷新",new OnItemClickListener() {
                @Override
                public void onItemClick ( Object o, int position ) {
                    // -1: cancel button, -2: refresh button
                    if(position==-1){
                        BleController.getInst ().stopScan ();
                    }else if (position==-2){
                        BleController.getInst ().scanDevice();
                    }else {
                        // Any other position is the confirm button. The loop does not stop at the
                        // first selected device, so each selected device goes to connectDevice,
                        // with the scan stopped before each one. With none selected, only a toast
                        // appears.
                        boolean issleect=false;
                        for (int i=0;i<device.size ();i++){
                            if (device.get ( i ).isSelect ()){
                                BleController.getInst ().stopScan ();
                                BleController.getInst ().connectDevice(device.get(i).getBluetoothDevice());
                                issleect=true;

                            }
                        }
                        if(!issleect){
                            showToast (R.string.bluetoothdevice_not_select);
                        }

                    }
                }
            });
            mBtListAdapter=new BluetoothDeviceAdapter (this,device );
            deviceList=new ListView (this);
            // -1 is MATCH_PARENT for the width; the height is fixed at 200 dp, converted to pixels
            // for the screen density.
            LinearLayout.LayoutParams params=new LinearLayout.LayoutParams (-1, DisplayUtil.dp2px ( this,200) );
            deviceList.setLayoutParams ( params );
            deviceList.setAdapter ( mBtListAdapter );
            alertViewBt.addExtView ( deviceList );

        }
        // Every call, including the first, rebinds the adapter to the given list and refreshes it
        // after showing, so devices added since the last call appear.
        mBtListAdapter.setBtList ( device );
        alertViewBt.show ();
        mBtListAdapter.notifyDataSetChanged ();


    }
    public void showkProgress(int resourseId){
        // kProgressHUD is created in onCreate, so this only works after onCreate has run.
        kProgressHUD.setLabel ( getString ( resourseId) )
        ;
        kProgressHUD.show();
    }
   public    void canclekProgress (){
        // Does nothing when the HUD is absent or not showing, so callers can invoke it on any
        // outcome.
        if (kProgressHUD!=null&&kProgressHUD.isShowing ()){
            kProgressHUD.dismiss();
        }

    }
    public void showToast(int resourseStr){
        Toast.makeText ( this,getString ( resourseStr ),Toast.LENGTH_SHORT ).show ();

    }
    public void showsAlert(int resourseStr,boolean issend){
        // One alert instance is reused: it is created on first use, and afterwards only its
        // message is replaced.
        if (alertView==null){
            Log.e ( "showsAlert","111" );
            alertView = new AlertView(  getString ( R.string.prompts ),getString ( resourseStr ), null,new String[]{getString ( R.string.sure )},
                    null, this, AlertView.Style.Alert, new OnItemClickListener() {
                @Override
                public void onItemClick ( Object o, int position ) {
                }
            });
        }else {
            Log.e ( "showsAlert","222" );
            alertView.setAlertMsg ( getString ( resourseStr ));
        }
        // Show is skipped while the alert is already up, so a repeated call only changes the
        // visible text and does not stack dialogs.
        if (!alertView.isShowing ()){
            Log.e ( "showsAlert","333" );
            alertView.show ();
        }
    }
    /***
     * 初始化创建Activity布局
     */
    protected abstract void initCreateView(@Nullable Bundle savedInstanceState);

    /***
     * 初始化presenter
     */
    public abstract T initPresenter();

    /***
     * 获取到Activity
     *
     */
    public abstract Act initActivity();


    @Override
    protected void onResume () {
        super.onResume ();
        // Analytics session hooks; the onResume and onPause calls are paired.
        MobclickAgent.onResume(this);

    }

    @Override
    protected void onPause () {
        super.onPause ();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy () {
        // Matches the registerReceiver call in onCreate and runs before super.onDestroy.
        unregisterReceiver ( mReceiver );
        super.onDestroy ();
    }
    public void showBleList(){
        // Posting instead of calling directly makes onMessageEvent run on the thread mHandle was
        // created on, the main thread used by onCreate.
        mHandle.obtainMessage ( SCAN_LIST ).sendToTarget ();
    }
  /***
     * 检查定位权限与蓝牙状态后开始搜索设备
     *
     */
    public void onMessageEvent () {

        //注意检查是否含有定位权限，6.0以下系统没有动态识别权限，默认有权限
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(this,Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    // The positive button requests the permission with code 100. The result
                    // returns through onRequestPermissionsResult, and on success
                    // onPermissionSuccess calls this method again, which then reaches the
                    // Bluetooth check.
                    new AlertDialog.Builder(this)
                            .setTitle("为了您更好的享受配网服务，请先打开定位权限！")
                            .setNeutralButton("取消", null)
                            .setPositiveButton("确定", (dialog, which) -> PermissionGen.with(this).addRequestCode(100).permissions(Manifest.permission.ACCESS_COARSE_LOCATION).request())
                            .show();
                } else {
                    // With Bluetooth on, the scan starts at once. Otherwise turnOnBluetooth asks
                    // the system, and onActivityResult schedules the scan after the user answers.
                    if (BleManager.getInstance().isBlueEnable()) {
                        BleController.getInst().scanDevice();
                    } else {
                        turnOnBluetooth();
                    }
                }

    }
    @SuppressLint("HandlerLeak")
    private class  MyHandler extends  Handler {
        /**
         * WeakReference to the outer class's instance.
         */
        WeakReference<BaseMvpTestActivity> mMainActivityWeakReference;

        MyHandler(BaseMvpTestActivity activity) {
            mMainActivityWeakReference = new WeakReference<BaseMvpTestActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // The handler holds only a weak reference, so messages that arrive after the activity
            // is collected are dropped.
            BaseMvpTestActivity base = mMainActivityWeakReference.get();
            if (base != null) {
                switch ( msg.what) {
                    case DO_SCAN:
                        BleController.getInst().scanDevice();
                        break;
                      case SCAN_LIST:
                          onMessageEvent ();
                        break;
                }
            }
        }
    }

    /**
     * PermissionGen calls this for request code 100 once location access is granted, which resumes
     * the search.
     */
    @PermissionSuccess(requestCode = 100)
    public void onPermissionSuccess() {
        onMessageEvent();
    }


    /**
     * On denial only a toast is shown, and no scan starts.
     */
    @PermissionFail(requestCode = 100)
    private void onPermissionFail() {
        Toast.makeText(this, getString(R.string.permissionDenied), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands results to PermissionGen, which calls the methods annotated with the matching
        // request code. Without this call, neither onPermissionSuccess nor onPermissionFail runs.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
    /**
     * Discoverable time in seconds. On success the system returns this same number as resultCode,
     * and onActivityResult checks for it.
     */
    private static final int BLUETOOTH_DISCOVERABLE_DURATION = 120;
    private static final int REQUEST_CODE_BLUETOOTH_ON = 1313;

    private void turnOnBluetooth() {
        Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        // setAction replaces the enable action given to the constructor, so the request sent is
        // the discoverable one, which also turns Bluetooth on if it is off.
        intent.setAction(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE);
        intent.putExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, BLUETOOTH_DISCOVERABLE_DURATION);
        startActivityForResult(intent, REQUEST_CODE_BLUETOOTH_ON);
    }
    @Override
    protected void onActivityResult ( int requestCode, int resultCode, Intent data ) {
        super.onActivityResult ( requestCode, resultCode, data );
        Log.e ( "onActivityResult","requestCode"+requestCode+"=="+resultCode );
        // Only REQUEST_CODE_BLUETOOTH_ON is handled; results for other request codes are ignored
        // here.
        switch (requestCode) {
            case REQUEST_CODE_BLUETOOTH_ON:
                switch (resultCode) {
                    // 点击取消按钮或点击返回键
                    case Activity.RESULT_CANCELED:
                        showsAlert ( R.string.bluetooth_op,false );
                        break;
                    default:
                        // 可被发现的请求成功时返回的是可见时长
                        if(resultCode==BLUETOOTH_DISCOVERABLE_DURATION){
                            showkProgress ( R.string.bluetooth_scan );

                            // The scan waits 2000 ms after Bluetooth comes on and then runs
                            // through the DO_SCAN message; the HUD stays visible meanwhile.
                            mHandle.postDelayed ( new Runnable() {
                                @Override
                                public void run () {
                                    mHandle.obtainMessage(DO_SCAN ).sendToTarget ();
                                }
                            },2000 );

                        }

                        break;
                }
                break;
        }
    }
}
