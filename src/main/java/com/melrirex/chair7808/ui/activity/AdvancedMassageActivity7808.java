/*
 * Shows a massage-technique page and an air-pressure page in a pager, switched by two radio tabs.
 * initView runs initFragment, which fills parallel page and title lists, and then hands them to
 * the adapter. Checking a tab selects the matching page and moves the highlight to that tab. Each
 * MQTT update closes the screen once the global cache reports an automatic program. Pausing sets a
 * flag in the global cache to true.
 */
package com.melrirex.chair7808.ui.activity;

import android.os.Handler;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.melrirex.base.utils.CommonUtil;
import com.melrirex.chair7808.R;
import com.melrirex.chair7808.cache.GlobalCache;
import com.melrirex.chair7808.manager.DataManager;
import com.melrirex.chair7808.ui.fragment.AirPressureMassageFragment;
import com.melrirex.chair7808.ui.fragment.FragmentAdapter;
import com.melrirex.chair7808.ui.fragment.MassageTechniqueFragment;
import com.telbetia.project.widget.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @ClassName: AdvancedMassageActivity7808
 * @Description: 高级按摩页面
 * 
 */
public class AdvancedMassageActivity7808 extends BaseMqtt7808Activity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private RelativeLayout mRlTop;
    private boolean        isPowerOn;
    private RadioButton    tableft;
    private RadioButton    tabright;
    private CustomViewPager               viewPager;
    private Handler                       handler;
    private String                        mSec, mMin;
    private MassageTechniqueFragment            mFrangment1;
    private AirPressureMassageFragment             mFrangment2;
    private FragmentAdapter                        mAdapter;
    /**
     * Titles are kept parallel to contentPage: index 0 pairs with mFrangment1 and index 1 with
     * mFrangment2.
     */
    private List<String>                           mTabs             = new ArrayList<>();
    private ArrayList<Fragment>                    contentPage;
    private Fragment                               mFrag;

    /**
     * Tag values set on the two radio buttons; each one equals the pager position that its tab
     * selects.
     */
    public static final int                     TAG_ANMOSHOUFA = 0;
    public static final int                     TAG_QIYAANMO = 1;
    private String model;

    @Override
    public int setLayoutId() {
        return R.layout.activity_advanced_massage_7808;
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        showTitleBar(true);
        titleBar.showAdvance();
        setBackGround(R.mipmap.bg);
    }

    @Override
    public void initView(int resid) {
        super.initView(resid);
        handler = new Handler();
        // Must run first, because initView builds the adapter from contentPage and mTabs.
        initFragment();
        initView();


    }
    @Override
    protected void onPause() {
        super.onPause();
        // Runs on every pause, including when the screen is finishing. Nothing here sets the flag
        // back to false.
        GlobalCache.INSTANCE.setHandOutAdvancedMassageActivity(true);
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

    private void initView() {
        model = getIntent().getStringExtra("model");
        viewPager = (CustomViewPager) findViewById(R.id.viewpager);
        // Keeps one neighbouring page alive, so with only two pages both fragments stay created.
        viewPager.setOffscreenPageLimit(1);
        mAdapter = new FragmentAdapter(getSupportFragmentManager(), contentPage, mTabs);
        viewPager.setAdapter(mAdapter);
        // The callback answers true on every query, while the tabs below decide which page is
        // shown.
        viewPager.setOnViewPagerScrollAction(new CustomViewPager.setOnViewPagerScrollAction() {

            @Override
            public boolean unAbleScroll() {
                return true;
            }
        });

        tableft = (RadioButton) findViewById(R.id.tableft);
        tabright = (RadioButton) findViewById(R.id.tabright);
        isPowerOn = GlobalCache.INSTANCE.isOpen();
        tableft.setOnCheckedChangeListener(this);
        tableft.setTag(TAG_ANMOSHOUFA);
        // The left tab's listener is already set, so this call runs onCheckedChanged at once: page
        // 0 is shown and the left tab highlighted.
        tableft.setChecked(true);
        tabright.setOnCheckedChangeListener(this);
        tabright.setTag(TAG_QIYAANMO);

    }

    // 按键事件
    @Override
    public void onClick(View v) {
        // Taps inside CommonUtil's fast-click window are dropped, so a quick double tap sends the
        // runningStatus command with value "5" only once.
        if (v.getId() == R.id.iv_switch) {
            if (CommonUtil.isFastClick()) {
                return;
            }
            DataManager.getDataManager().sendCommond("runningStatus","5");
        }

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecked events are ignored. Only the button becoming checked moves the pager and
        // clears the other tab's background with resource 0.
        if (isChecked == true) {
            int id = buttonView.getId();
            if (id == R.id.tableft) {
                viewPager.setCurrentItem(0);
                tableft.setBackgroundResource(R.mipmap.tab_letf);
                tabright.setBackgroundResource(0);
            } else if (id == R.id.tabright) {
                tabright.setBackgroundResource(R.mipmap.tab_letf);
                tableft.setBackgroundResource(0);
                viewPager.setCurrentItem(1);
            }
        }
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();

    }


    /**
     * 收到mqtt消息进行view的更新(接口)
     */
    @Override
    public void changeViewByMqttMessage() {
        super.changeViewByMqttMessage();
        // Checked after the base class has handled the message; while the cache reports an
        // automatic program, this screen finishes.
        if(GlobalCache.INSTANCE.getIsautoProgram()) {
            finish();
        }
    }

}
