/*
 * Hosts two massage panels, a technique fragment and an air-pressure fragment, switched by two
 * radio tabs, and reflects chair state received over Bluetooth. BleDataObserver delivers raw data
 * to onGetData, which passes it to the presenter. The callbacks isStart, getPowerState and
 * onDataChange then update the start and power icons or leave for a program detail screen. The
 * power icon and start switch send single commands through the BleController singleton. Static
 * callbacks registered on the scan and shoulder adjustment screens tell this screen when those
 * screens close.
 */
package com.velrazo.project.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.clj.fastble.data.BleDevice;
import com.velrazo.project.R;
import com.velrazo.project.ble.BleController;
import com.velrazo.project.interfaces.NoDoubleClickListener;
import com.velrazo.project.observer.BleDataObserver;
import com.velrazo.project.observer.CloseObserver;
import com.velrazo.project.ui.fragment.AirPressureMassageFragment;
import com.velrazo.project.ui.fragment.MassageTechniqueFragment;
import com.velrazo.project.ui.iview.IAdvancedMassageView;
import com.velrazo.project.ui.presenter.AdvancedMassagePressenter;
import com.velrazo.project.utils.ActivityUtils;
import com.example.reslib.utils.ToastUtils;
import com.melrirex.base.utils.CommonUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class AdvancedMassageActivity extends BaseMvpTestActivity<AdvancedMassagePressenter, AdvancedMassageActivity> implements View.OnClickListener, IAdvancedMassageView, RadioButton.OnCheckedChangeListener, ScanShoulderActivity.onCloseScan, ShouldersAdjustmentActivity.onCloseAdjust, BleDataObserver.OnBleListerner {
    private RadioButton tableft;
    private RadioButton tabright;
    private ImageView mIvStart;
    private ImageView mIvPower;
    private String model;
    /**
     * The tag values double as indexes into contentPage, so list order must match: 0 is the
     * technique fragment, 1 the air-pressure fragment.
     */
    public static final int TAG_QIYAANMO = 1;//1 气压按摩  0 按摩手法
    public static final int TAG_ANMOSHOUFA = 0;
    private MassageTechniqueFragment mFrangment1;
    private AirPressureMassageFragment mFrangment2;
    private ArrayList<Fragment> contentPage;
    /**
     * The fragment currently shown; replaceContent hides it before showing the next one.
     */
    private Fragment mFrag = null;
    /**
     * Stays true until the scan screen reports closing, and only while true does isScanning open
     * that screen; onShoulderAdjust(0) sets it back.
     */
    private boolean isFirstToAdjust = true;
    private MyHandler myHandler;
    /**
     * Edge flags, together with isOffChange, so that a power message is posted only when the
     * reported state flips rather than on every report.
     */
    private boolean isOnChange = false;
    private boolean isOffChange = false;
    private boolean isFirtChange=true;
    /**
     * True until the first onDataChange, which records the baseline states instead of acting on
     * them.
     */
    private boolean isFirt=true;
    private int SkillResult=-1;
    /**
     * Set to 10000 whenever the auto state reports 0, so a later nonzero auto state always differs
     * from it.
     */
    private int AutoResult=10000;
    private int AirResult=-1;
    /**
     * Once set, blocks a second jump to the detail screen.
     */
    private boolean isStartTo;

    @Override
    public AdvancedMassagePressenter initPresenter() {
        return new AdvancedMassagePressenter(this);
    }

    @Override
    protected void initCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_advanced_massage);
        BleDataObserver.getInst().registerBleDataObserver(this);
        myHandler = new MyHandler(AdvancedMassageActivity.this);
        initFragment();
        iniTitle();
        ScanShoulderActivity.setScanAction(this);
        ShouldersAdjustmentActivity.setAdjustAction(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the shared observer from calling into a destroyed screen.
        BleDataObserver.getInst().removeBleDataObserver(this);
    }

    private void initFragment() {
        contentPage = new ArrayList<Fragment>();
        mFrangment1 = new MassageTechniqueFragment();
        mFrangment2 = new AirPressureMassageFragment();
        contentPage.add(mFrangment1);
        contentPage.add(mFrangment2);
        initView();
    }

    private void iniTitle() {
        findViewById(R.id.chair_back).setOnClickListener(this);
        mIvPower = findViewById(R.id.chair_power_close);
        // When not connected, reconnects to the remembered device or shows the device list if
        // none; when connected, sends "01" unless the chair is resetting.
        mIvPower.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (BleController.getInst().getConnectState() != BleController.CONNECT_SUCCEED) {
                    if (BleController.getInst().getDevice() != null) {
                        BleController.getInst().connectDevice(BleController.getInst().getDevice());
                    } else {
                        AdvancedMassageActivity.this.showBleList();
                    }

                } else {
                    if (BleController.getInst().getIsReseting()) {
                        ToastUtils.showShortToast(AdvancedMassageActivity.this, R.string.is_reseting);
                        return;
                    }
                    BleController.getInst().sendSingleData("01", true);

                }
            }
        });

    }

    private void initView() {
        // The "model" extra picks the first tab: "1" opens technique with setTab(3), any other
        // non-empty value opens air pressure, and a missing or empty value opens technique.
        model = getIntent().getStringExtra("model");
        tableft = (RadioButton) findViewById(R.id.tableft);
        tabright = (RadioButton) findViewById(R.id.tabright);
        tableft.setOnCheckedChangeListener(this);
        tableft.setTag(TAG_ANMOSHOUFA);
        // Checking this tab fires onCheckedChanged, which already shows the technique fragment;
        // the replaceContent call below then hides and re-shows it, or swaps in the air-pressure
        // fragment.
        tableft.setChecked(true);
        tabright.setOnCheckedChangeListener(this);
        tabright.setTag(TAG_QIYAANMO);
        mIvStart = (ImageView) findViewById(R.id.iv_switch);
        mIvStart.setOnClickListener(this);
        if (!TextUtils.isEmpty(model)) {
            if (model.equals("1")) {
                mFrangment1.setTab(3);
                replaceContent(TAG_ANMOSHOUFA);
            } else {
                replaceContent(TAG_QIYAANMO);
            }
        } else {
            replaceContent(TAG_ANMOSHOUFA);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.chair_back:
                finish();
                break;
            case R.id.iv_switch:
                // Rapid repeated taps are dropped before any command is sent.
                if (CommonUtil.isFastClick())
                    return;
                BleController.getInst().sendSingleData("02", true);

                break;
        }
    }

    /**
     * 切换内容页
     *
     * @param position 选中的index
     */
    private void replaceContent(int position) {
        // The position must be 0 or 1, the only indexes in contentPage.
        Fragment to = contentPage.get(position);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction mTransaction = fm.beginTransaction();
        // Hiding rather than removing keeps each fragment and its state alive, and a fragment is
        // added only the first time it is shown.
        if (mFrag != null) {
            mTransaction.hide(mFrag);
        }
        if (!to.isAdded()) {
            mTransaction.add(R.id.advtistment_fragment, to);
        } else {
            mTransaction.show(to);
        }

        mFrag = to;
        // commitNow applies the transaction synchronously, so isAdded is already accurate on the
        // next call.
        mTransaction.commitNow();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The tab being unchecked also fires this listener, with isChecked false; only the newly
        // checked tab acts.
        if (isChecked) {
            switch (buttonView.getId()) {
                case R.id.tableft:
                    replaceContent((Integer) buttonView.getTag());
                    tableft.setBackgroundResource(R.mipmap.tab_letf);
                    tabright.setBackgroundResource(0);
                    break;
                case R.id.tabright:
                    tabright.setBackgroundResource(R.mipmap.tab_letf);
                    tableft.setBackgroundResource(0);
                    replaceContent((Integer) buttonView.getTag());
                    break;
            }
        }
    }

    @Override
    public void isStart(boolean isStart) {
        // Inverted: a running state leaves the icon unselected.
        mIvStart.setSelected(!isStart);
    }

    @Override
    public void getPowerState() {
        // For example, three "on" reports in a row post message 0 only once; after an "off"
        // report, the next "on" posts again.
        if (BleController.getInst().getIsOn()) {
            if (!isOnChange) {
                myHandler.obtainMessage(0).sendToTarget();
                isOnChange = true;
                isOffChange = false;
            }

        } else {
            if (!isOffChange) {
                myHandler.obtainMessage(1).sendToTarget();
                isOnChange = false;
                isOffChange = true;
            }
        }
    }

    /**
     * Holds the activity weakly so queued messages do not keep a finished screen alive. Message 0
     * selects the power icon; 1 and 2 clear it.
     */
    private class MyHandler extends Handler {
        WeakReference<AdvancedMassageActivity> mMainActivityWeakReference;

        MyHandler(AdvancedMassageActivity reference) {
            this.mMainActivityWeakReference = new WeakReference<AdvancedMassageActivity>(reference);
        }

        @Override
        public void handleMessage(Message msg) {
            AdvancedMassageActivity activity = mMainActivityWeakReference.get();
            if (activity != null) {
                switch (msg.what) {
                    case 0:
                        mIvPower.setSelected(true);
                        break;
                    case 1:
                    case 2:
                        mIvPower.setSelected(false);
                        break;
                }

            }
        }
    }

    @Override
    public void isScanning() {
        if (isFirstToAdjust) {
            ActivityUtils.startScanShoulderActivity(this);
        }
    }

    @Override
    public void scanClose() {
        isFirstToAdjust = false;
    }

    @Override
    public void adjustClose() {
        // Closing the adjustment screen also closes this one.
        finish();
    }

    @Override
    public AdvancedMassageActivity initActivity() {
        return this;
    }

    @Override
    public void onStarScan() {

    }

    @Override
    public void onTargetDeviceFind(BleDevice device) {

    }

    @Override
    public void onNoDeviceFind() {

    }

    @Override
    public void onGetData(String data) {
        mBasePresenter.getDatas(data);
    }

    @Override
    public void onConnectState(int state) {

    }

    @Override
    public void onPowerOff() {
        // Returns home with "BREAK" when the link is broken, otherwise with "none", and always
        // finishes this screen.
        if (BleController.getInst().getConnectState() == BleController.CONNECT_BREAK) {
            ActivityUtils.startHomeActivity(this, "BREAK");
        } else {
            ActivityUtils.startHomeActivity(this, "none");
        }
        finish();
    }

    @Override
    public void onDataChange(String data, int state_auto, int state_zaixian,
                             int state_air, String modle_auto, String automatic_id) {
        Log.e("onDataChange",isFirt+"===="+state_auto+"===="+AutoResult+"===="+modle_auto);
        // Example: the first report has auto state 3, which becomes the baseline, and a later 3
        // does nothing. A later 5 differs from the baseline, so the screen closes sub-screens and
        // opens the detail screen for modle_auto and automatic_id. A 0 sets AutoResult to 10000,
        // so any nonzero value after it also triggers the jump.
        if(isFirt){
            AutoResult=state_auto;
            SkillResult=state_zaixian;
            AirResult=state_air;
            isFirt=false;
        }else {
            if(state_auto==0){
                AutoResult=10000;
            }else if(state_auto != AutoResult && !isStartTo){
                isStartTo = true;
                //关闭可能打开的按摩手法子界面
                CloseObserver.getInst().noticeonClose();
                finish();
                ActivityUtils.startProMasDetailActivity(this, modle_auto, automatic_id);
            }
        }
    }

    @Override
    public void onShoulderAdjust(int flag) {
        // The adjustment screen opens only when this activity is on top and flag is 1, but a flag
        // of 0 re-arms the scan launch whether or not it is on top.
        if (CommonUtil.isActivityTop(getClass(), this)) {
            if (flag == 1) {
                ActivityUtils.startShouldersAdjustmentActivity(this);

            }
        }
        if (flag == 0)
            isFirstToAdjust = true;
    }
}
