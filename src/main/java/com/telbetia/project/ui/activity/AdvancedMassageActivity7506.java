/*
 * Hosts two massage fragments in a pager whose pages change only through two tabs, and keeps both
 * fragments' timers in step with the chair. Timer data reaches the fragments from the presenter
 * (getTime, isPause) and from TimeObserver (onupdataTime). Taps on the start and power icons go
 * out through sendCommond. On entry, two status values from DataManager can send the user straight
 * to the scan or adjust screen. Observers are registered in initView and removed in onDestroy, and
 * onTimeFinish shows a finish dialog guarded by isFinishShow.
 */
package com.telbetia.project.ui.activity;

import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.telbetia.project.R;
import com.telbetia.project.manager.DataManager;
import com.telbetia.project.observer.CloseAdvance;
import com.telbetia.project.observer.CloseScanAndAdjust;
import com.telbetia.project.observer.TimeObserver;
import com.telbetia.project.ui.fragment.AirPressureMassageFragment;
import com.telbetia.project.ui.fragment.FragmentAdapter;
import com.telbetia.project.ui.fragment.MassageTechniqueFragment;
import com.telbetia.project.ui.iview.IAdvancedMassageView7506;
import com.telbetia.project.ui.presenter.AdvancedMassagePressenter7506;
import com.telbetia.project.utils.ActivityUtils;
import com.telbetia.project.widget.CustomViewPager;
import com.melrirex.base.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class AdvancedMassageActivity7506 extends BaseActivity implements View.OnClickListener, RadioButton.OnCheckedChangeListener, IAdvancedMassageView7506, CloseAdvance.onTimeFinish,TimeObserver.onTimeUpdataLis {


    /**
     * These tags double as pager indices: 0 is the first fragment added in initFragment and 1 the
     * second, and onCheckedChanged passes them to setCurrentItem.
     */
    public static final int TAG_ANMOSHOUFA = 0;
    public static final int TAG_QIYAANMO = 1;

    private RadioButton tableft;
    private RadioButton tabright;
    private ImageView mIvPower;
    private ImageView mIvStart;
    private RelativeLayout mRlTop;
    private CustomViewPager viewPager;
    private MassageTechniqueFragment mFrangment1;
    private Fragment mFrag;
    private AirPressureMassageFragment mFrangment2;
    private FragmentAdapter mAdapter;
    private ArrayList<Fragment> contentPage;
    /**
     * Must stay in the same order as contentPage, because FragmentAdapter receives both lists.
     */
    private List<String> mTabs = new ArrayList<String>();
    private String model;
    private AdvancedMassagePressenter7506 mPresenter;
    private boolean isPowerOn;
    private Handler handler;
    private String mMin;
    private String mSec;
    /**
     * Stops onTimeFinish from opening a second finish dialog while one is already up.
     */
    private boolean isFinishShow;

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        // The default bar is hidden. iniTitle then pushes the layout's own top bar down by the
        // status-bar height.
        showTitleBar(false);
        setBackGround(R.mipmap.bg);
    }

    @Override
    public void initView(int layoutId) {
        // Order matters here. The adapter built in initView needs contentPage and mTabs from
        // initFragment. The presenter is created after the fragments, so its callbacks can reach
        // mFrangment1 and mFrangment2.
        super.initView(layoutId);
        handler = new Handler();
        initFragment();
        initView();
        iniTitle();
        mPresenter = new AdvancedMassagePressenter7506(this);
        // The handler is bound to the main looper, so getTimes runs on the UI thread 500 ms later.
        // Its answer comes back through getTime.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPresenter.getTimes();
            }
        },500);
        // Each registration is paired with a removal in onDestroy. Until then, onTimeFinish and
        // onupdataTime can arrive at any time.
        CloseAdvance.getInst().registerObserver(this);
        TimeObserver.getInst().registerObserver(this);
    }

    private void initFragment() {
        contentPage = new ArrayList<Fragment>();
        mFrangment1 = new MassageTechniqueFragment();
        mFrangment2 = new AirPressureMassageFragment();
        contentPage.add(mFrangment1);
        contentPage.add(mFrangment2);

        mTabs.add("按摩手法");
        mTabs.add("气压按摩");

    }

    private void iniTitle() {
        mRlTop = findViewById(R.id.re);
        CommonUtil.setMargins(mRlTop, 0, CommonUtil.getStatusBarHeight(this), 0, 0);
        findViewById(R.id.chair_back).setOnClickListener(this);
        mIvPower = findViewById(R.id.chair_power_close);
        mIvPower.setOnClickListener(this);
        // The icon shows the power state as DataManager reports it when the screen opens.
        mIvPower.setSelected(DataManager.getInst().isOpen());
    }

    private void initView() {

        model = getIntent().getStringExtra("model");

        viewPager = findViewById(R.id.viewpager);
        // With two pages and a limit of 1, both fragments stay created, so time updates reach the
        // page that is not visible too.
        viewPager.setOffscreenPageLimit(1);
        mAdapter = new FragmentAdapter(getSupportFragmentManager(), contentPage, mTabs);
        viewPager.setAdapter(mAdapter);
        viewPager.setOnViewPagerScrollAction(new CustomViewPager.setOnViewPagerScrollAction() {
            @Override
            public boolean unAbleScroll() {
                return true;
            }
        });
        tableft = findViewById(R.id.tableft);
        tabright = findViewById(R.id.tabright);

        // Read here and again in onClick, which uses it to choose between sending "4" and "1".
        isPowerOn = DataManager.getInst().isOpen();

        tableft.setOnCheckedChangeListener(this);
        tableft.setTag(TAG_ANMOSHOUFA);
        // The listener is attached before this call, so checking the button fires
        // onCheckedChanged. That selects page 0 and paints the left tab.
        tableft.setChecked(true);
        tabright.setOnCheckedChangeListener(this);
        tabright.setTag(TAG_QIYAANMO);
        mIvStart = findViewById(R.id.iv_switch);
        Log.e("running",""+DataManager.getInst().getValue("2816@STATUS_RUNNING"));
        // The start icon is selected only when the running status equals "3".
        if (DataManager.getInst().getValue("2816@STATUS_RUNNING").equals("3")){
            mIvStart.setSelected(true);
        }else {
            mIvStart.setSelected(false);
        }
        mIvStart.setOnClickListener(this);

        // If both flags are "1", only the scan screen opens, because Bit4 is checked first.
        if (DataManager.getInst().getValue("2816@Byte15Bit4").equals("1")){
            ActivityUtils.startScanShoulderActivity(this);
        }else if (DataManager.getInst().getValue("2816@Byte15Bit6").equals("1")){
            ActivityUtils.startShouldersAdjustmentActivity(this);
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.chair_back) {
            finish();
        } else if (id == R.id.iv_switch) {
            // Rapid repeat taps are dropped, so each deliberate tap sends "2" only once.
            if (CommonUtil.isFastClick())
                return;
            sendCommond("2");
        } else if (id == R.id.chair_power_close) {
            // Reading it again at tap time means a power change made after initView is still
            // honoured.
            isPowerOn = DataManager.getInst().isOpen();
            if (isPowerOn){
                sendCommond("4");
            }else {
                sendCommond("1");
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the button that becomes checked acts. It paints its own background, clears the
        // other tab's, and moves the pager.
        if (isChecked) {
            int id = buttonView.getId();
            if (id == R.id.tableft) {
                viewPager.setCurrentItem(TAG_ANMOSHOUFA);
                tableft.setBackgroundResource(R.mipmap.tab_letf);
                tabright.setBackgroundResource(0);
            } else if (id == R.id.tabright) {
                tabright.setBackgroundResource(R.mipmap.tab_letf);
                tableft.setBackgroundResource(0);
                viewPager.setCurrentItem(TAG_QIYAANMO);
            }
        }
    }


    @Override
    public int setLayoutId() {
        return R.layout.activity_advanced_massage_7506;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clean-up runs after super. Removing the observers here stops callbacks from reaching a
        // destroyed activity.
        mPresenter.onDestory();
        CloseAdvance.getInst().removeObserver(this);
        TimeObserver.getInst().removeObserver(this);
    }



    @Override
    public void isPause(boolean is) {
        // For example, isPause(true) selects the start icon and pauses both fragments' timers, and
        // isPause(false) restarts them.
        mIvStart.setSelected(is);
        if (is){
            mFrangment1.pauseTime();
            mFrangment2.pauseTime();
        }else {
            mFrangment1.reStarTime();
            mFrangment2.reStarTime();
        }
    }

    @Override
    public void getTime(String min, String sec) {
        // A 0:00 reply is ignored, so the fragments keep their current time. For example,
        // ("0","0") returns at once, while ("12","0") initialises both fragments.
        if (min.equals("0") && sec.equals("0")){
            return;
        }else {
            mFrangment1.initTime(min,sec);
            mFrangment2.initTime(min,sec);
        }
    }

    @Override
    public void toAutoActivity(String model) {
        // The finish dialog and any scan or adjust screen are closed before moving on. The detail
        // screen is the L variant when isIs7506L is true, and finish() takes this screen off the
        // back stack.
        cancleFinishDialog();
        CloseScanAndAdjust.getInst().noticeonClose();
        if (DataManager.getInst().isIs7506L()){
            ActivityUtils.startProMasDetailActivityL(this,model);
        }else {
            ActivityUtils.startProMasDetailActivity(this,model);
        }
        finish();
    }

    @Override
    public void startToScan() {
        ActivityUtils.startScanShoulderActivity(this);
    }

    @Override
    public void startAdjust() {
        ActivityUtils.startShouldersAdjustmentActivity(this);
    }

    @Override
    public void handRunning() {
        isFinishShow = false;
        cancleFinishDialog();
    }

    @Override
    public void onTimeFinish() {
        // "5" is sent on every time-finish call, even when a dialog is already open. Only the
        // dialog is held back by the flag.
        sendCommond("5");
        Log.e("onTimeFinish",""+isFinishDialogShowing());
        if (!isFinishShow){
            isFinishShow = true;
            showFinishDialog(this, "-1", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag clears through this button or handRunning, so the next time-finish
                    // can show the dialog again.
                    isFinishShow = false;
                    cancleFinishDialog();
                }
            });
        }
    }

    @Override
    public void onupdataTime(String min, String sec) {
        // Both fragments receive the same pushed time, so their displays match.
        mMin = min;
        mSec = sec;
        mFrangment1.upDataTime(min, sec);
        mFrangment2.upDataTime(min, sec);
    }
}
