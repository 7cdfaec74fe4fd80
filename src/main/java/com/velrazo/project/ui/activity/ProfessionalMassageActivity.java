/*
 * Lists professional massage programs on five vertically paged layouts, with a dot and a name
 * label per page that follow the current page. Tapping a program goes to chooseMassage, which may
 * switch the device program over BLE and then opens ProMasDetailActivity. Device data comes in
 * through BleDataObserver to the presenter, whose getData callback records the running command and
 * posts page and position to MyHandler; makaChoose then highlights that single item across all
 * five pages. CloseObserver lets another screen finish this one.
 */
package com.velrazo.project.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.clj.fastble.data.BleDevice;
import com.velrazo.project.CommondManager;
import com.velrazo.project.R;
import com.velrazo.project.ble.BleController;
import com.velrazo.project.interfaces.IProMasaChoose;
import com.velrazo.project.observer.BleDataObserver;
import com.velrazo.project.observer.CloseObserver;
import com.velrazo.project.ui.iview.IProfessionalMassageView;
import com.velrazo.project.ui.presenter.ProfessionalMassagePresenter;
import com.velrazo.project.utils.ActivityUtils;
import com.telbetia.project.view.VerticalViewPager.VerticalAdapter;
import com.telbetia.project.view.VerticalViewPager.VerticalViewPager;
import com.velrazo.project.widget.LayoutNormalTitle;
import com.velrazo.project.widget.LayoutPMFive;
import com.velrazo.project.widget.LayoutPMFour;
import com.velrazo.project.widget.LayoutPMOne;
import com.velrazo.project.widget.LayoutPMThree;
import com.velrazo.project.widget.LayoutPMTwo;
import com.melrirex.base.utils.CommonUtil;
import com.brinevan.project.uikit.util.HexUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ProfessionalMassageActivity extends BaseMvpTestActivity<ProfessionalMassagePresenter,
        ProfessionalMassageActivity> implements CloseObserver.OnCloseListerner, View.OnClickListener
        , IProfessionalMassageView, IProMasaChoose, BleDataObserver.OnBleListerner {

    private LayoutNormalTitle mLayoutTitle;

    private VerticalViewPager mVerticalViewPager;
    /**
     * Page views in order; the list index is the page number used by onClick, onPageSelected and
     * makaChoose, so the order here and in mPoints and mClassifys must match.
     */
    private List<View> mVerticalViews;
    private VerticalAdapter mAdapter;

    private ImageView mIvPointOne, mIvPointTwo, mIvPointThree, mIvPointFour, mIvPointFive;
    private TextView mTvNameOne, mTvNameTwo, mTvNameThree, mTvNameFour, mTvNameFive;

    private List<ImageView> mPoints = new ArrayList<>();
    private List<TextView> mClassifys = new ArrayList<>();
    private MyHandler myHandler;

    private LayoutPMOne mPageOne;
    private LayoutPMTwo mPageTwo;
    private LayoutPMThree mPageThree;
    private LayoutPMFour mPageFour;
    private LayoutPMFive mPageFive;

    private boolean haReceive;
    private boolean isScanning;

    /**
     * Last command code reported by the device through getData; null or empty until the first
     * report, which stops chooseMassage from sending anything.
     */
    private String mCommondCode;
    /**
     * Start at -2, outside the 0 to 4 page range and distinct from the -1 that clears a page's
     * selection.
     */
    private int mPage = -2;
    private int mPosition = -2;
    private String mName;
    private String mCode;

    @Override
    public ProfessionalMassagePresenter initPresenter() {
        return new ProfessionalMassagePresenter(this);
    }

    @Override
    protected void initCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_professional_massage);
        // Registers with both observers here and removes both in onDestroy.
        BleDataObserver.getInst().registerBleDataObserver(this);
        CloseObserver.getInst().registerObserver(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BleDataObserver.getInst().removeBleDataObserver(this);
        CloseObserver.getInst().removeObserver(this);
        mLayoutTitle.onDestory();
    }

    private void initView() {
        myHandler =new MyHandler(this);
        mVerticalViews = new ArrayList<>();
        mLayoutTitle = findViewById(R.id.activity_pro_mas_title);
        mLayoutTitle.setTitleNameGone();

        // Pages are inflated without a parent; VerticalAdapter receives them through
        // mVerticalViews and is expected to attach them.
        mPageOne = (LayoutPMOne) LayoutInflater.from(this).inflate(R.layout.layout_pm_page_one, null);
        mPageTwo = (LayoutPMTwo) LayoutInflater.from(this).inflate(R.layout.layout_pm_page_two, null);
        mPageThree = (LayoutPMThree) LayoutInflater.from(this).inflate(R.layout.layout_pm_page_three, null);
        mPageFour = (LayoutPMFour) LayoutInflater.from(this).inflate(R.layout.layout_pm_page_four, null);
        mPageFive = (LayoutPMFive) LayoutInflater.from(this).inflate(R.layout.layout_pm_page_five, null);


        mTvNameOne = findViewById(R.id.tv_name1);
        mTvNameTwo = findViewById(R.id.tv_name2);
        mTvNameThree = findViewById(R.id.tv_name3);
        mTvNameFour = findViewById(R.id.tv_name4);
        mTvNameFive = findViewById(R.id.tv_name5);

        mTvNameOne.setOnClickListener(this);
        mTvNameTwo.setOnClickListener(this);
        mTvNameThree.setOnClickListener(this);
        mTvNameFour.setOnClickListener(this);
        mTvNameFive.setOnClickListener(this);

        // Each page reports taps back through IProMasaChoose, arriving at chooseMassage.
        mPageOne.setAction(this);
        mPageTwo.setAction(this);
        mPageThree.setAction(this);
        mPageFour.setAction(this);
        mPageFive.setAction(this);


        mIvPointOne = findViewById(R.id.pm_potin_one); //First
        // The first dot and label are selected by hand because they otherwise change only in
        // onPageSelected.
        mIvPointOne.setSelected(true);
        mTvNameOne.setSelected(true);
        mIvPointTwo = findViewById(R.id.pm_potin_two);
        mIvPointThree = findViewById(R.id.pm_potin_three);
        mIvPointFour = findViewById(R.id.pm_potin_four);
        mIvPointFive = findViewById(R.id.pm_potin_five);
        mPoints.clear();
        mPoints.add(mIvPointOne);
        mPoints.add(mIvPointTwo);
        mPoints.add(mIvPointThree);
        mPoints.add(mIvPointFour);
        mPoints.add(mIvPointFive);

        mClassifys.clear();
        mClassifys.add(mTvNameOne);
        mClassifys.add(mTvNameTwo);
        mClassifys.add(mTvNameThree);
        mClassifys.add(mTvNameFour);
        mClassifys.add(mTvNameFive);

        mVerticalViewPager = findViewById(R.id.verticalViewPager);

        mVerticalViews.add(mPageOne);
        mVerticalViews.add(mPageTwo);
        mVerticalViews.add(mPageThree);
        mVerticalViews.add(mPageFour);
        mVerticalViews.add(mPageFive);

        mVerticalViewPager.setOnPageChangeListener(new OnPageChangeListenerImpl());
        mAdapter = new VerticalAdapter(mVerticalViews);
        mVerticalViewPager.setAdapter(mAdapter);
    }

    @Override
    public void chooseMassage(final String name, String code) {
        Log.e("chooseMassage", mCommondCode + "====" + BleController.getInst().getIsScanning() + "==" + code);
        // A command is sent only when a current code is known and differs from the tapped one: the
        // new program's event is started, the old one's ended, then the new code is sent. Tapping
        // the running program, or tapping before any report, sends nothing, yet the detail screen
        // still opens with name and code.
        if (!TextUtils.isEmpty(mCommondCode)) {
            if (!mCommondCode.equals(code)) {
                CommondManager.getInst().startProgramEvent(HexUtil.hexToInt(code));
                if (!TextUtils.isEmpty(mCommondCode)) {
                    CommondManager.getInst().endProgramEvent(HexUtil.hexToInt(mCommondCode));
                }
                BleController.getInst().sendSingleData(code, true);
            }
        }
        ActivityUtils.startProMasDetailActivity(this, name, code);

    }

    @Override
    public void onGetData(String code) {
        // Raw device code goes to the presenter, which parses it and may call getData.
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

    }

    @Override
    public void onShoulderAdjust(int method) {
        // Opens the adjustment screen for method 1 only when this activity is on top; other
        // methods do nothing here.
        if (CommonUtil.isActivityTop(getClass(), this) && method == 1) {
            ActivityUtils.startShouldersAdjustmentActivity(this);
        }
    }

    class OnPageChangeListenerImpl implements VerticalViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int selectPosition) {
            // Selects the dot and label whose index equals the new page and clears the other four,
            // so exactly one pair is highlighted.
            for (int i = 0; i < mPoints.size(); i++) {
                if (selectPosition == i) {
                    mPoints.get(i).setSelected(true);
                    mClassifys.get(i).setSelected(true);

                } else {
                    mPoints.get(i).setSelected(false);
                    mClassifys.get(i).setSelected(false);
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

    }

    @Override
    public void onClose() {
        // Called when CloseObserver is notified, as ProMasDetailActivity does before opening the
        // advanced massage screen.
        finish();
    }


    @Override
    public void onClick(View view) {
        // Each name label jumps to the page with the same index; the pager then fires
        // onPageSelected, which moves the highlight.
        switch (view.getId()) {
            case R.id.tv_name1:
                mVerticalViewPager.setCurrentItem(0);
                break;
            case R.id.tv_name2:
                mVerticalViewPager.setCurrentItem(1);
                break;
            case R.id.tv_name3:
                mVerticalViewPager.setCurrentItem(2);
                break;
            case R.id.tv_name4:
                mVerticalViewPager.setCurrentItem(3);
                break;
            case R.id.tv_name5:
                mVerticalViewPager.setCurrentItem(4);
                break;

        }
    }


    @Override
    public void getData(int page, int position, String code) {
        // The code is stored at once so chooseMassage compares against it; the highlight update is
        // posted to run on the main thread.
        mCommondCode = code;
        // Message what is 100, but MyHandler ignores what and uses only arg1 and arg2.
        myHandler.obtainMessage(100,page,position).sendToTarget();
    }

    private void makaChoose(int page, int position) {
        mPage = page;
        mPosition = position;
        Log.e("getDataPer",page+"==="+position);
        mPosition = position;
        mPage = page;
        // The given position is applied to the matching page and -1 to every other page; a page
        // outside 0 to 4 clears all five. For example page 2, position 3 highlights item 3 on the
        // third page only.
        if (page == 0) {
            mPageOne.setSelect(position);
            mPageTwo.setSelect(-1);
            mPageThree.setSelect(-1);
            mPageFour.setSelect(-1);
            mPageFive.setSelect(-1);
        } else if (page == 1) {
            mPageTwo.setSelect(position);
            mPageOne.setSelect(-1);
            mPageThree.setSelect(-1);
            mPageFour.setSelect(-1);
            mPageFive.setSelect(-1);
        } else if (page == 2) {
            mPageTwo.setSelect(-1);
            mPageOne.setSelect(-1);
            mPageThree.setSelect(position);
            mPageFour.setSelect(-1);
            mPageFive.setSelect(-1);
        } else if (page == 3) {
            mPageTwo.setSelect(-1);
            mPageOne.setSelect(-1);
            mPageThree.setSelect(-1);
            mPageFour.setSelect(position);
            mPageFive.setSelect(-1);
        } else if (page == 4) {
            mPageTwo.setSelect(-1);
            mPageOne.setSelect(-1);
            mPageThree.setSelect(-1);
            mPageFour.setSelect(-1);
            mPageFive.setSelect(position);
        } else {
            mPageOne.setSelect(-1);
            mPageTwo.setSelect(-1);
            mPageThree.setSelect(-1);
            mPageFour.setSelect(-1);
            mPageFive.setSelect(-1);
        }
    }

    private class MyHandler extends Handler {
        WeakReference<ProfessionalMassageActivity> mMainActivityWeakReference;

        MyHandler(ProfessionalMassageActivity mainActivity) {
            mMainActivityWeakReference = new WeakReference<>(mainActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            ProfessionalMassageActivity activity = mMainActivityWeakReference.get();
            // Arguments are read before the null check, but makaChoose runs only while the
            // activity is still reachable.
            int page =msg.arg1;
            int position =msg.arg2;
            if (activity != null) {
                makaChoose(page,position);
            }
        }
    }


    @Override
    public ProfessionalMassageActivity initActivity() {
        return this;
    }

    /**
     * Scan and connection callbacks are not used on this screen.
     */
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
}
