/*
 * Shows the detail screen for one professional massage program and turns button taps into single
 * BLE commands sent through BleController. Device replies arrive through BleDataObserver as
 * onGetData, which hands the raw code to the presenter; the presenter calls back get3D, getAir,
 * reTime and isStart. Callbacks that change views post to MyHandler, which applies them on the
 * main thread that created it in onCreate. Shoulder scan and adjustment screens report back
 * through static callbacks registered in onCreate. Reaching status 0 in onDataChange closes this
 * screen and the program list and opens the advanced massage screen.
 */
package com.velrazo.project.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.clj.fastble.data.BleDevice;
import com.velrazo.project.R;
import com.velrazo.project.ble.BleController;
import com.velrazo.project.observer.BleDataObserver;
import com.velrazo.project.observer.CloseObserver;
import com.velrazo.project.ui.iview.IProMasDetailView;
import com.velrazo.project.ui.presenter.ProMasDetailPresenter;
import com.velrazo.project.utils.ActivityUtils;
import com.velrazo.project.view.LongClickImageView;
import com.velrazo.project.view.MoveLayout;
import com.velrazo.project.widget.LayoutBody;
import com.velrazo.project.widget.LayoutFunctionView;
import com.velrazo.project.widget.LayoutGears5;
import com.velrazo.project.widget.LayoutGears6;
import com.velrazo.project.widget.LayoutNormalTitle;
import com.melrirex.base.utils.CommonUtil;

import java.lang.ref.WeakReference;

public class ProMasDetailActivity extends BaseMvpTestActivity<ProMasDetailPresenter,
        ProMasDetailActivity> implements View.OnClickListener,
        IProMasDetailView, ScanShoulderActivity.onCloseScan,
        ShouldersAdjustmentActivity.onCloseAdjust, MoveLayout.OnChooseAction, BleDataObserver.OnBleListerner {


    /**
     * Created in initView, so it is bound to the main thread's looper; every view update posted
     * from callbacks runs there.
     */
    private MyHandler myHandler;
    private LayoutBody mLayoutBody;
    private LayoutNormalTitle mLayoutTitle;
    private LayoutFunctionView mLayoutFunction;
    private ImageView mIvStart;
    private TextView mTvTime;
    private RelativeLayout mLlStrong, mLl3D;
    private MoveLayout mLayout;
    private LayoutGears6 mLayout3D;
    private LayoutGears5 mLayoutAir;
    private LongClickImageView mIvAdd3D, mIvSub3D;
    private LongClickImageView mIvAddAir, mIvSubAir;

    /**
     * Tab labels for MoveLayout; the array index is the position later passed to onChoose (0 shows
     * the 3D panel, 1 the strength panel).
     */
    private String[] name = {"3D", "强度"};

    /**
     * Program name from the "name" intent extra, replaced when onDataChange reports a different
     * body part.
     */
    private String mName;

    private ScrollView mScroll;

    private final static int TIME = 1;
    private final static int THREE_D = 2;
    private final static int AIR = 3;
    /**
     * True while the shoulder scan may still be opened by showScan; scanClose clears it and
     * onShoulderAdjust(0) sets it again.
     */
    private boolean isFistAdjust = true;

    private boolean isFirt = true;
    /**
     * Set on the first status 0 in onDataChange so the close and redirect happen once even if more
     * updates arrive before finish takes effect.
     */
    private boolean isStartTo;

    private int SkillResult = -1;
    private int AutoResult = -1;
    private int AirResult = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pro_massage_detail);
        mName = getIntent().getStringExtra("name");
        // These static hooks must be set before either screen can open, or scanClose and
        // adjustClose would not reach this instance.
        ScanShoulderActivity.setScanAction(this);
        ShouldersAdjustmentActivity.setAdjustAction(this);
        BleDataObserver.getInst().registerBleDataObserver(this);
        initView();
    }

    @Override
    public ProMasDetailPresenter initPresenter() {
        return new ProMasDetailPresenter(this);
    }

    private void initView() {

        myHandler = new MyHandler(this);


        mLl3D = findViewById(R.id.layout_3d);
        mLlStrong = findViewById(R.id.linear_strong);

        mTvTime = findViewById(R.id.showTime);
        mLayoutBody = findViewById(R.id.layout_body_view);
        mLayoutFunction = findViewById(R.id.activity_pro_mas_functionview);
        mScroll = findViewById(R.id.activity_detail_scroll);
        mLayout = findViewById(R.id.detail_move_layout);
        mLayout.setData(name);
        mLayout.setScollView(mScroll);
        mLayout.setAction(this);


        // Same ids as mLl3D and mLlStrong, fetched again with the gears widget types: visibility
        // is switched through the first pair, the level display through these.
        mLayout3D = findViewById(R.id.layout_3d);
        mLayoutAir = findViewById(R.id.linear_strong);

        mIvAdd3D = findViewById(R.id.iv_gears6_add);
        // intiListener is called on each of the four step buttons before their click listeners are
        // set below.
        mIvAdd3D.intiListener();
        mIvSub3D = findViewById(R.id.iv_gears6_sub);
        mIvSub3D.intiListener();


        mIvAddAir = findViewById(R.id.iv_gears5_add);
        mIvAddAir.intiListener();
        mIvSubAir = findViewById(R.id.iv_gears5_sub);
        mIvSubAir.intiListener();

        mIvStart = findViewById(R.id.imgSwitch);

        mIvAdd3D.setOnClickListener(this);
        mIvSub3D.setOnClickListener(this);
        mIvAddAir.setOnClickListener(this);
        mIvSubAir.setOnClickListener(this);
        mTvTime.setOnClickListener(this);
        mIvStart.setOnClickListener(this);

        mLayoutTitle = findViewById(R.id.activity_pro_detail_title);
        mLayoutTitle.setGreenBackBotton();
        // Concatenating with "" makes a missing extra show as the text "null" instead of passing
        // null to setTitle.
        mLayoutTitle.setTitle("" + mName);


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the three custom layouts before unregistering from BleDataObserver, so no more
        // BLE callbacks reach this activity.
        mLayoutBody.onDestory();
        mLayoutTitle.onDestory();
        mLayoutFunction.onDestory();

        BleDataObserver.getInst().removeBleDataObserver(this);
    }


    @Override
    public void onClick(View view) {
        // Each branch sends one command with the flag true, and CommonUtil.isFastClick drops
        // repeated taps so a burst of taps sends at most one command.
        switch (view.getId()) {
            case R.id.iv_gears6_add://3d++
                if (!CommonUtil.isFastClick()) {
                    BleController.getInst().sendSingleData("23", true);
                }
                break;
            case R.id.iv_gears6_sub://3d--
                if (!CommonUtil.isFastClick()) {
                    BleController.getInst().sendSingleData("24", true);
                }

                break;

            case R.id.iv_gears5_add://气动++
                if (!CommonUtil.isFastClick()) {
                    BleController.getInst().sendSingleData("44", true);
                }
                break;
            case R.id.iv_gears5_sub://气动--
                if (!CommonUtil.isFastClick()) {
                    BleController.getInst().sendSingleData("45", true);
                }
                break;

            case R.id.imgSwitch://开启关闭
                if (!CommonUtil.isFastClick()) {
                    BleController.getInst().sendSingleData("02", true);
                }

                break;
            case R.id.showTime:
                if (!CommonUtil.isFastClick()) {
                    BleController.getInst().sendSingleData("03", true);
                }

                break;
        }
    }

    @Override
    public void get3D(final int index) {
        Log.e("ProMas3D", index + "");
        myHandler.obtainMessage(THREE_D, index).sendToTarget();
    }

    @Override
    public void getAir(final int index) {
        Log.e("ProMasAir", index + "");
        myHandler.obtainMessage(AIR, index).sendToTarget();
    }

    @Override
    public void isStart(boolean on) {
        // The switch image is selected when the device reports off, so the selected drawable
        // stands for the stopped state.
        mIvStart.setSelected(!on);
    }

    @Override
    public void reTime(int minute, int second) {
        // Minute and second travel as arg1 and arg2, so no boxing is needed; the handler pads them
        // to two digits.
        myHandler.obtainMessage(TIME, minute, second).sendToTarget();
    }


    @Override
    public void showScan() {
        // Opens the scan only before the first scan has closed; later requests are ignored until
        // onShoulderAdjust(0) resets the flag.
        if (isFistAdjust) {
            ActivityUtils.startScanShoulderActivity(this);
        }
    }

    @Override
    public void scanClose() {
        isFistAdjust = false;
    }

    @Override
    public void adjustClose() {
        // Closing the adjustment screen also ends this detail screen.
        finish();
    }


    private class MyHandler extends Handler {
        WeakReference<ProMasDetailActivity> mProMasDetailActivityWeakReference;

        MyHandler(ProMasDetailActivity mainActivity) {
            mProMasDetailActivityWeakReference = new WeakReference<>(mainActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            // A null referent means the activity was collected and the message is dropped.
            ProMasDetailActivity activity = mProMasDetailActivityWeakReference.get();
            if (activity != null) {
                switch (msg.what) {
                    case TIME:
                        String minuteS = String.valueOf(msg.arg1);
                        String secondS = String.valueOf(msg.arg2);
                        // Prefixing int 0 to a one-character string gives two digits: arg1 5, arg2
                        // 7 becomes "05 : 07". Values with two or more characters are left as they
                        // are.
                        if (minuteS.length() == 1) {
                            minuteS = 0 + minuteS;
                        }
                        if (secondS.length() == 1) {
                            secondS = 0 + secondS;
                        }
                        mTvTime.setText(minuteS + " : " + secondS);
                        break;
                    case THREE_D:
                        int index3D = (int) msg.obj;
                        mLayout3D.setShow(index3D);
                        break;
                    case AIR:
                        int indexAir = (int) msg.obj;
                        mLayoutAir.setShow(indexAir);
                        break;
                    // Posted by onDataChange after mName changes, so the title shows the new body
                    // part.
                    case 10:
                        mLayoutTitle.setTitle(mName);
                        break;
                }
            }
        }
    }

    @Override
    public void onChoose(int position) {
        // Text colour is updated for any position, but only 0 and 1 switch the panels; other
        // values leave visibility unchanged.
        mLayout.setTectColor(position);
        switch (position) {
            case 0:
                mLlStrong.setVisibility(View.GONE);
                mLl3D.setVisibility(View.VISIBLE);
                break;
            case 1:
                mLlStrong.setVisibility(View.VISIBLE);
                mLl3D.setVisibility(View.GONE);
                break;
            default:
                break;

        }

    }

    @Override
    public void onStarScan() {

    }

    @Override
    public void onTargetDeviceFind(BleDevice bleDevice) {

    }

    @Override
    public void onNoDeviceFind() {

    }

    @Override
    public void onConnectState(int connectState) {

    }

    @Override
    public void onGetData(String code) {
        // Raw device code goes to the presenter, which parses it and calls back into this view.
        mBasePresenter.getDatas(code);
    }

    @Override
    public void onPowerOff() {
        // The home screen gets "BREAK" when the link state is CONNECT_BREAK and "none" otherwise,
        // then this screen closes.
        if (BleController.getInst().getConnectState() ==
                BleController.CONNECT_BREAK) {
            ActivityUtils.startHomeActivity(this, "BREAK");
        } else {
            ActivityUtils.startHomeActivity(this, "none");
        }
        finish();
    }

    @Override
    public void onDataChange(String byteTime, int status, int mode, int fan, String bodyPart, String strength) {
        // mName must be non-null here; a missing "name" extra would throw on this call.
        if (!mName.equals(bodyPart)) {
            mName = bodyPart;
            myHandler.obtainMessage(10).sendToTarget();
        }
        if (status == 0 && !isStartTo) {
            isStartTo = true;
            // Notifies CloseObserver listeners, which include the program list screen, before
            // finishing and opening the advanced massage screen.
            CloseObserver.getInst().noticeonClose();
            finish();
            ActivityUtils.startAdvancedMassageActivity(this);
        }
    }

    @Override
    public void onShoulderAdjust(int method) {
        // Method 1 opens the adjustment screen only when this activity is on top, so a background
        // instance does not start it; method 0 re-enables showScan.
        if (CommonUtil.isActivityTop(getClass(), this) && method == 1) {
            ActivityUtils.startShouldersAdjustmentActivity(this);
        }
        if (method == 0) {
            isFistAdjust = true;
        }
    }


    @Override
    public ProMasDetailActivity initActivity() {
        return this;
    }

    /**
     * Left empty because onCreate already sets the layout and calls initView.
     */
    @Override
    protected void initCreateView(Bundle savedInstanceState) {


    }


}
