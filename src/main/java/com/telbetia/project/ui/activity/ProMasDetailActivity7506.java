/*
 * Drives a detail screen for a massage program with four adjustment panels, shown one at a time
 * through a MoveLayout tab strip, plus a countdown of the remaining session time and a start/pause
 * switch. Initial panel levels come from DataManager values. Later levels, time, title and pause
 * state arrive through the IProMasDetailView7506 callbacks from the presenter, which initView
 * creates and then asks for the time. The countdown is a DownTimer that setTime rebuilds on each
 * call, and onupdataTime rebuilds it only when a pushed time drifts more than 30 seconds from the
 * displayed one. Observers registered in initView are removed in onDestroy, which also cancels the
 * timer.
 */
package com.telbetia.project.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.telbetia.project.R;
import com.telbetia.project.interfaces.OnTimeChoose;
import com.telbetia.project.manager.DataManager;
import com.telbetia.project.observer.CloseDetailObserver;
import com.telbetia.project.observer.CloseProfessionalObserver;
import com.telbetia.project.observer.CloseScanAndAdjust;
import com.telbetia.project.observer.TimeObserver;
import com.telbetia.project.ui.iview.IProMasDetailView7506;
import com.telbetia.project.ui.presenter.ProMasDetailPresenter7506;
import com.telbetia.project.utils.ActivityUtils;
import com.telbetia.project.view.MoveLayout;
import com.telbetia.project.widget.LayoutBody7506;
import com.telbetia.project.widget.LayoutFunctionView7506;
import com.telbetia.project.widget.LayoutGears5_7506;
import com.telbetia.project.widget.LayoutGears6_7506;
import com.melrirex.base.utils.CommonUtil;
import com.melrirex.base.utils.DownTimer;

import java.lang.ref.WeakReference;

public class ProMasDetailActivity7506 extends BaseActivity implements View.OnClickListener, MoveLayout.OnChooseAction, OnTimeChoose,IProMasDetailView7506, TimeObserver.onTimeUpdataLis, CloseDetailObserver.onCloseDetail {

    private String mName;
    private LayoutBody7506 mLayoutBody7506;
    private LayoutFunctionView7506 mLayoutFunction;
    private MoveLayout mLayout;
    private ScrollView mScroll;
    /**
     * Tab labels for MoveLayout; their order matches positions 0 to 3 handled in onChoose.
     */
    private String [] name={"3D","强度","速度","气压强度"};
    /**
     * Resolved from the same view ids as mLayout3D, mLayoutStrong, mLayoutSpeed and mLayoutAir, so
     * each pair refers to one view; these references are used only for switching visibility.
     */
    private RelativeLayout mLl3D,mLlStrong,mLlSpeed,mLlAir;
    private DownTimer mTimer;
    private TextView mTvTime;
    private ImageView mIvStart;
    private LayoutGears6_7506 mLayout3D;
    private LayoutGears5_7506 mLayoutStrong,mLayoutSpeed,mLayoutAir;
    /**
     * Remaining seconds last shown by the countdown, written in onInterval and compared with
     * pushed times in onupdataTime.
     */
    private long mTime;
    /**
     * Keeps finish dialogs from stacking; it is set when the dialog opens and cleared only by that
     * dialog's click handler.
     */
    private boolean isFinishShow;
    private ProMasDetailPresenter7506 mPresenter;
    private MyHandler myHandler;
    /**
     * Tick period in milliseconds for the DownTimer, so the display refreshes once per second.
     */
    private final long INTERVAL = 1000L;
    @Override
    public int setLayoutId() {
        return R.layout.activity_pro_massage_detail_7506;
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        titleBar.setGreenBackBotton();
        titleBar.setTitle(mName);
        setBackGround(R.mipmap.bg);
        setmName("ProMasDetailActivity7506");
    }


    @Override
    public void initView(int type) {
        super.initView(type);
        initView();
    }

    private void initView() {
        Log.e("is7506a","ProMasDetailActivity7506");
        // Title text; getName can replace it later and also refreshes the title bar.
        mName = getIntent().getStringExtra("name");
        // Registers this activity as the OnTimeChoose receiver, whose onTimeListener turns a
        // chosen duration into a command.
        setTimeListener(this);
        mLl3D = findViewById(R.id.layout_3d_7506);
        mLlStrong = findViewById(R.id.linear_strong_7506);
        mLlSpeed = findViewById(R.id.linear_speed_7506);
        mLlAir = findViewById(R.id.linear_strong_air_7506);
        mTvTime = findViewById(R.id.showTime_7506);
        mLayoutBody7506 = findViewById(R.id.layout_body_view_7506);
        mLayoutFunction = findViewById(R.id.activity_pro_mas_functionview_7506);
        mScroll = findViewById(R.id.activity_detail_scroll_7506);
        mLayout = findViewById(R.id.detail_move_layout_7506);
        // MoveLayout gets the tab labels, the scroll view it works with, and this activity as the
        // OnChooseAction whose onChoose runs on selection.
        mLayout.setData(name);
        mLayout.setScollView(mScroll);
        mLayout.setAction(this);
        mIvStart =  findViewById(R.id.imgSwitch_7506);
        mLayout3D = findViewById(R.id.layout_3d_7506);
        mLayoutStrong = findViewById(R.id.linear_strong_7506);
        mLayoutSpeed = findViewById(R.id.linear_speed_7506);
        mLayoutAir = findViewById(R.id.linear_strong_air_7506);
        // 3D and strength share type 1, speed uses 2 and air uses 3; what each type changes lies
        // inside the gear widgets.
        mLayout3D.setType(1);
        mLayoutStrong.setType(1);
        mLayoutSpeed.setType(2);
        mLayoutAir.setType(3);
        // The switch's selected state mirrors the pause flag, and isPause keeps it in sync
        // afterwards.
        mIvStart.setSelected(DataManager.getInst().isPause());

        myHandler = new MyHandler(this);



            // Each panel is seeded from its stored value only when that value is non-empty;
            // Integer.valueOf throws NumberFormatException on non-numeric text, so these values
            // must be integer strings.
            if (!TextUtils.isEmpty(DataManager.getInst().getValue("2817@3D_flex_level"))) {
                Log.e("setset3d",""+DataManager.getInst().getValue("2817@3D_flex_level"));
                mLayout3D.setShow(Integer.valueOf(DataManager.getInst().getValue("2817@3D_flex_level")));
            }
            if (!TextUtils.isEmpty(DataManager.getInst().getValue("2817@knead_degree"))) {
                Log.e("setsetstring",""+DataManager.getInst().getValue("2817@knead_degree"));
               mLayoutStrong.setShow(Integer.valueOf(DataManager.getInst().getValue("2817@knead_degree")));
            }
            if (!TextUtils.isEmpty(DataManager.getInst().getValue("2817@knock_speed"))) {
                Log.e("setsetspeed",""+DataManager.getInst().getValue("2817@knock_speed"));
                 mLayoutSpeed.setShow(Integer.valueOf(DataManager.getInst().getValue("2817@knock_speed")));
            }
            if (!TextUtils.isEmpty(DataManager.getInst().getValue("2817@inflate_intensity"))) {
                Log.e("setsetair",""+DataManager.getInst().getValue("2817@inflate_intensity"));
                mLayoutAir.setShow(Integer.valueOf(DataManager.getInst().getValue("2817@inflate_intensity")));
            }


        // The presenter is created after every view is bound, so its callbacks such as get3D or
        // getTime find the views ready; getTime here requests the time, which comes back through
        // getTime(minute, second).
        mPresenter = new ProMasDetailPresenter7506(this);
        mPresenter.getTime();
        mTvTime.setOnClickListener(this);
        mIvStart.setOnClickListener(this);

        // If either flag is "1", a follow-up screen is opened, and the scan check runs first so it
        // wins when both are set. equals is called on the returned value, so getValue must not
        // return null for these keys.
        if (DataManager.getInst().getValue("2816@Byte15Bit4").equals("1")){
            Log.e("detaill1",""+DataManager.getInst().getValue("2816@Byte15Bit4"));
            ActivityUtils.startScanShoulderActivity(this);

        }else if (DataManager.getInst().getValue("2816@Byte15Bit6").equals("1")){
            ActivityUtils.startShouldersAdjustmentActivity(this);
        }
        // Registering here and removing in onDestroy keeps the singleton observers from holding on
        // to this activity after it is destroyed.
        TimeObserver.getInst().registerObserver(this);
        CloseDetailObserver.getInst().registerObserver(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleans up the presenter and both widgets, unregisters the observers, then cancels the
        // timer so onInterval stops writing to mTvTime.
        mPresenter.onDestory();
        mLayoutBody7506.onDestory();
        mLayoutFunction.onDestory();
        TimeObserver.getInst().removeObserver(this);
        CloseDetailObserver.getInst().removeObserver(this);
        cancelTime();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.imgSwitch_7506) {
            // isFastClick debounces both buttons; a tap inside its window is dropped.
            if (CommonUtil.isFastClick()) return;
            // The switch only sends command "2"; its selected state changes when the pause state
            // returns through isPause, not here.
            sendCommond("2");
        } else if (id == R.id.showTime_7506) {
            if (CommonUtil.isFastClick()) return;
            showDialog();
        }
    }

    @Override
    public void onBackPressed() {
         super.onBackPressed();
        // Opens the professional massage screen explicitly instead of relying on the back stack to
        // reach it.
        ActivityUtils.startProfessionMassaActivity(ProMasDetailActivity7506.this);
        finish();
    }

    @Override
    public void onChoose(int position) {
        // Highlights the chosen tab, then shows only the matching panel and hides the other three;
        // a position outside 0 to 3 only changes the tab colour.
        mLayout.setTectColor(position);
        switch (position){
            case 0:
                mLlStrong.setVisibility(View.GONE);
                mLl3D.setVisibility(View.VISIBLE);
                mLlSpeed.setVisibility(View.GONE);
                mLlAir.setVisibility(View.GONE);
                break;
            case 1:
                mLlStrong.setVisibility(View.VISIBLE);
                mLl3D.setVisibility(View.GONE);
                mLlSpeed.setVisibility(View.GONE);
                mLlAir.setVisibility(View.GONE);
                break;
            case 2:
                mLlStrong.setVisibility(View.GONE);
                mLl3D.setVisibility(View.GONE);
                mLlSpeed.setVisibility(View.VISIBLE);
                mLlAir.setVisibility(View.GONE);
                break;
            case 3:
                mLlStrong.setVisibility(View.GONE);
                mLl3D.setVisibility(View.GONE);
                mLlSpeed.setVisibility(View.GONE);
                mLlAir.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onTimeListener(String string) {
        // Maps a chosen duration label to a command: "5 : 00" sends "110", and each further five
        // minutes adds one, up to "30 : 00" sending "115". Any other label sends nothing, and
        // labels must match exactly, including the spaces around the colon.
        if (string.equals("5 : 00")){
            sendCommond("110");
        }else if (string.equals("10 : 00")){
            sendCommond("111");
        }else if (string.equals("15 : 00")){
            sendCommond("112");
        }else if (string.equals("20 : 00")){
            sendCommond("113");
        }else if (string.equals("25 : 00")){
            sendCommond("114");
        }else if (string.equals("30 : 00")){
            sendCommond("115");
        }
    }

    @Override
    public void get3D(int packet) {
        Log.e("getASSSSS+3d",""+packet);
        mLayout3D.setShow(packet);
    }

    @Override
    public void getAir(int packet) {
        Log.e("getASSSSS+air",""+packet);
        mLayoutAir.setShow(packet);
    }

    @Override
    public void getStrength(int packet) {
        Log.e("getASSSSS+stre",""+packet);
        mLayoutStrong.setShow(packet);
    }

    @Override
    public void getSpeed(int packet) {
        Log.e("getASSSSS+speed",""+packet);
        mLayoutSpeed.setShow(packet);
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
    public void closeActivity() {
        ActivityUtils.startHomeActivity(this);
        this.finish();
    }

    @Override
    public void startAdvance() {
        // Closes the professional and scan/adjust screens through their observers before opening
        // advanced massage and finishing this one.
        CloseProfessionalObserver.getInst().noticeonClose();
        CloseScanAndAdjust.getInst().noticeonClose();
        ActivityUtils.startAdvancedMassageActivity(this);
        finish();
    }

    @Override
    public void onupdataTime(String minute, String second) {
        // A pushed zero only shows 00 : 00 and leaves the timer alone, so a running countdown
        // keeps going.
        if (minute.equals("0")&&second.equals("0")){
            Log.e("updataTime_detail222",""+minute+"==="+mTime);
            mTvTime.setText("00 : 00");
        }else {
            // Converts to seconds and rebuilds the countdown only if it differs from mTime by more
            // than 30. For example, with mTime at 600, a push of 9:45 (585) differs by 15 and is
            // ignored, while 9:00 (540) differs by 60 and calls setTime(9, 0).
            long realTime =  (Integer.valueOf(minute)*60+Integer.valueOf(second));
            Log.e("updataTime_detail",""+realTime+"==="+mTime);
            if(Math.abs(realTime-mTime)>30){
                         setTime(Integer.valueOf(minute), Integer.valueOf(second));
            }
        }
    }

    @Override
    public void onClose() {
        ActivityUtils.startProfessionMassaActivity(this);
    finish();
    }

    @Override
    public void getTime(String minute,String second) {
        // Presenter-supplied time starts the countdown only when not paused; trim accepts padded
        // values such as " 5".
        if (!DataManager.getInst().isPause()) {
            setTime(Integer.valueOf(minute.trim()), Integer.valueOf(second.trim()));
        }
    }

    @Override
    public void getName(String name) {
        Log.e("toProMasDetailActivity2",""+name);
        mName = name;
        titleBar.setTitle(mName);
    }

    @Override
    public void isPause(boolean isPause) {
        // Both calls work only on an existing timer; if setTime has not built one yet, they do
        // nothing.
        mIvStart.setSelected(isPause);
        if (isPause) {
            pauseTime();
        } else {
            reStarTime();
        }
    }

    @Override
    public void pauseTime() {
        if (mTimer != null) {
            mTimer.pause();
        }
    }

    @Override
    public void reStarTime() {
        if (mTimer != null) {
            mTimer.resume();
        }
    }

    @Override
    public void cancelTime() {
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    @Override
    public void setTime(int minute, int second) {
        // Any previous timer is cancelled first so two timers never write to mTvTime. When neither
        // the advanced nor the auto program is running, the display shows zero and no timer is
        // built.
        cancelTime();
        if (!DataManager.getInst().isAdvanceRunning()&&!DataManager.getInst().isAutoRunning()){
            mTvTime.setText("00 : 00");
        }else {
            // Total in milliseconds: minute 2 and second 30 give 120000 + 30000 = 150000.
            int time = 60 * minute * 1000 + second * 1000;
            mTimer = new DownTimer();
            mTimer.setTotalTime(time);
            mTimer.setIntervalTime(INTERVAL);
            mTimer.setTimerLiener(new DownTimer.TimeListener() {
                @Override
                public void onFinish() {
                    // On completion it sends "5", then shows the finish dialog once unless the
                    // activity is finishing; the dialog's button clears the flag, dismisses the
                    // dialog and goes home.
                    mTvTime.setText("00 : 00");
                    sendCommond("5");
                    if (!isFinishing()) {
                        if (!isFinishShow) {
                            isFinishShow = true;
                            showFinishDialog(ProMasDetailActivity7506.this, "1", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    isFinishShow = false;
                                    cancleFinishDialog();
                                    ActivityUtils.startHomeActivity(ProMasDetailActivity7506.this);
                                }
                            });
                        }
                    }
                }

                @Override
                public void onInterval(long millisUntilFinished) {
                    // Below one minute it shows "00:%02d", so 45 becomes "00:45"; otherwise 125
                    // becomes "02:05". This format has no spaces around the colon, unlike the "00
                    // : 00" text set elsewhere.
                    long seconds = millisUntilFinished / 1000;
                    mTime = seconds;
                    if (seconds <= 59) {
                        mTvTime.setText(String.format("00:%02d", seconds));
                    } else {
                        mTvTime.setText(String.format("%02d:%02d", seconds / 60, seconds % 60));
                    }
                }
            });
            mTimer.start();
        }
    }

    /**
     * Holds the activity weakly and, on message 1, sets the 3D panel to msg.obj cast to int, but
     * only while that reference still resolves.
     */
    private class MyHandler extends Handler{
        WeakReference<ProMasDetailActivity7506>mProMasDetailActivityWeakReference;
        MyHandler(ProMasDetailActivity7506 proMasDetailActivity7506){
            mProMasDetailActivityWeakReference = new WeakReference<>(proMasDetailActivity7506);

        }


        @Override
        public void handleMessage(Message msg) {
            if (mProMasDetailActivityWeakReference.get() != null)
                switch (msg.what){
                    case 1:
                        mLayout3D.setShow((int)msg.obj);
                        break;
            }
        }
    }
}
