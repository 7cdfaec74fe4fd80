/*
 * Music control panel shown as a separate activity. Two buttons send fixed single commands through
 * BleController, and incoming Bluetooth frames choose which of six images is visible. Frames
 * arrive through BleDataObserver.onGetData, are posted to MyHandler, and are parsed in getDatas on
 * the main thread. A power-off callback returns to HomeActivity and tells it whether the link
 * broke.
 */
package com.velrazo.project.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.clj.fastble.data.BleDevice;
import com.velrazo.project.R;
import com.velrazo.project.ble.BleController;
import com.velrazo.project.ble.HexUtils;
import com.velrazo.project.observer.BleDataObserver;
import com.velrazo.project.utils.ActivityUtils;
import com.velrazo.project.view.LongClickImageView;
import com.melrirex.base.utils.CommonUtil;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class MusicActivity extends Activity implements BleDataObserver.OnBleListerner, View.OnClickListener {

    private ImageView mIvClose;
    private LongClickImageView mIvAdd;
    private LongClickImageView mIvSub;
    /**
     * The last byte 11 seen. It starts at 0, so a first frame whose byte 11 is 0 changes nothing.
     */
    private byte mData;
    /**
     * Six images in the order iv_music0 to iv_music5; each list index equals the mPosition that
     * shows it.
     */
    private  List<ImageView> mImageList=new ArrayList <> (  );
    private int mPosition=0;
    private MyHandler myHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_dialog);
        intView();
        BleDataObserver.getInst().registerBleDataObserver(this);

    }

    private void intView() {
        // Cleared so that another call would not add a second set of the six images.
        mImageList.clear ();
        myHandler=new MyHandler ( this );
        mIvClose = findViewById(R.id.music_iv_close);
        mIvAdd=findViewById ( R.id.music_add);
        mIvAdd.intiListener ();
        mIvSub=findViewById ( R.id.music_sub);
        mIvSub.intiListener ();
        mImageList.add ((ImageView) findViewById (  R.id.iv_music0));
        mImageList.add ((ImageView) findViewById (  R.id.iv_music1));
        mImageList.add ((ImageView) findViewById (  R.id.iv_music2));
        mImageList.add ((ImageView) findViewById (  R.id.iv_music3));
        mImageList.add ((ImageView) findViewById (  R.id.iv_music4));
        mImageList.add ((ImageView) findViewById (  R.id.iv_music5));

        mIvSub.setOnClickListener ( this );
        mIvSub.intiListener ();
        mIvAdd.setOnClickListener ( this );
        mIvAdd.intiListener ();
        mIvClose.setOnClickListener(this);
    }

    @Override
    protected void onResume () {
        super.onResume ();
        MobclickAgent.onResume(this);

    }

    @Override
    protected void onPause () {
        super.onPause ();
        MobclickAgent.onPause(this);
    }

    @Override
    public void finish(){
        super.finish();
        overridePendingTransition(R.anim.fade_in_center,R.anim.fade_out_center);
    }
    public void showViewPosition(int position){
        Log.e ( "getMusicPosition",""+position );
        // Only the image at position stays visible; a position outside 0 to 5 hides all six.
        for (int i=0;i<mImageList.size ();i++){
            if (i==position){
                mImageList.get ( i ).setVisibility (View.VISIBLE);
            }else {
                mImageList.get ( i ).setVisibility (View.GONE);
            }
        }
    }
    @Override
    public void onClick ( View v ) {
                switch (v.getId ()) {
                    case R.id.music_iv_close:
                        this.finish ();
                        break;
                    case R.id.music_sub:
                        // Rapid repeated taps are dropped by CommonUtil.isFastClick before any
                        // command is sent.
                        if (CommonUtil.isFastClick()){
                            return;
                        }
                        BleController.getInst().sendSingleData("4C",true);
                        break;
                    case R.id.music_add:
                        if (CommonUtil.isFastClick()){
                            return;
                        }
                        BleController.getInst().sendSingleData("4B",true);
                        break;
                }
    }

    @Override
    public void onDataChange ( String data,int situ_total,int situ_code,int work_time,String person_id,String work_start_time ) {

    }

    @Override
    public void onConnectState ( int connectState ) {

    }

    @Override
    public void onTargetDeviceFind (BleDevice device ) {

    }

    @Override
    public void onStarScan () {

    }

    @Override
    public void onNoDeviceFind () {

    }

    /**
     * Called by the observer with each frame. The frame is posted as what 1 with the string as
     * obj, and MyHandler hands it to getDatas.
     */
    @Override
    public void onGetData ( String data ) {
       //只能在主线程里去刷新UI
       myHandler.obtainMessage ( 1,data ).sendToTarget ();

    }
    private  void getDatas(String strData){
        // Only frames starting with 7BB210 are used, and others are ignored. Reading byte 11 needs
        // at least 12 decoded bytes; a shorter frame with this prefix throws
        // ArrayIndexOutOfBoundsException.
        if(strData.startsWith (  "7BB210")){
            byte[] data= HexUtils.hexToByte(strData);
            byte da=data[11];
            // The images are updated only when byte 11 differs from the previous value.
            if (mData!=da){
                mData=da;
                // Positions 4 down to 0 of byte 11 are tested in that order, and the first one
                // CommonUtil.isOpera accepts decides. Position 4 gives mPosition 5, position 0
                // gives 1, and no match gives 0. For example, if position 4 fails and 3 passes,
                // mPosition is 4 and iv_music4 is shown.
                if (CommonUtil.isOpera  (HexUtils.getByteInPosition (strData,11,4))){
                    mPosition=5;
                }else if (CommonUtil.isOpera  (HexUtils.getByteInPosition (strData,11,3))){
                    mPosition=4;
                }else if (CommonUtil.isOpera  (HexUtils.getByteInPosition (strData,11,2))){
                    mPosition=3;
                }else if (CommonUtil.isOpera  (HexUtils.getByteInPosition (strData,11,1))){
                    mPosition=2;
                }else if (CommonUtil.isOpera  (HexUtils.getByteInPosition (strData,11,0))){
                    mPosition=1;
                }else {
                    mPosition=0;
                }
                showViewPosition (mPosition);

            }
        }

    }

    @Override
    public void onPowerOff () {
        // A broken link passes "BREAK", so HomeActivity shows the link-break alert in onNewIntent.
        // Otherwise it passes "none", which HomeActivity ignores. This screen then closes either
        // way.
        if (BleController.getInst ().getConnectState ()==BleController.CONNECT_BREAK){
            ActivityUtils.startHomeActivity ( this, "BREAK" );
        }else {
            ActivityUtils.startHomeActivity ( this, "none" );
        }
        this.finish ();
    }

    @Override
    public void onShoulderAdjust ( int code ) {
        // Only the top screen reacts, and only code 1 opens the shoulder adjustment screen.
        if(CommonUtil.isActivityTop(this.getClass(),this)) {
            if (code == 1) {
                ActivityUtils.startShouldersAdjustmentActivity(this);
            }
        }
    }

    @Override
    protected void onDestroy () {
        super.onDestroy ();
        // Stops frame callbacks; messages already queued on myHandler are not removed here.
        BleDataObserver.getInst().removeBleDataObserver(this);
    }

    @SuppressLint("HandlerLeak")
    private class  MyHandler extends  Handler {
        /**
         * WeakReference to the outer class's instance.
         */
        WeakReference<MusicActivity> mMainActivityWeakReference;

        MyHandler(MusicActivity activity) {
            mMainActivityWeakReference = new WeakReference<MusicActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MusicActivity base = mMainActivityWeakReference.get();
            if (base != null) {
                // Every message is treated as a frame, so obj must be the String posted by
                // onGetData.
                String strData=(String) msg.obj;
                getDatas(strData);
            }
        }
    }
}
