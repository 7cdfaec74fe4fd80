/*
 * Shows one massage program's detail screen: four gear panels (3D, strength, speed, air pressure)
 * switched by a tab strip, a countdown clock and a start/pause button. On creation it presets the
 * gears from values stored in DataManager and asks the presenter for the remaining time. Depending
 * on two status flags, it may then jump to the shoulder scan or shoulder adjustment screen, and it
 * registers with TimeObserver and CloseDetailObserver. Presenter callbacks push gear levels, the
 * pause state, the title and the time. setTime rebuilds a DownTimer that redraws the clock each
 * second and, when it runs out, sends command "5" and shows a finish dialog.
 */
package com.telbetia.project.ui.activity.activity_7506l;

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
import com.telbetia.project.ui.activity.BaseActivity;
import com.telbetia.project.ui.iview.IProMasDetailView7506;
import com.telbetia.project.ui.presenter.ProMasDetailPresenter7506;
import com.telbetia.project.utils.ActivityUtils;
import com.telbetia.project.view.MoveLayout;
import com.telbetia.project.widget.LayoutBody7506L;
import com.telbetia.project.widget.LayoutFunctionView7506;
import com.telbetia.project.widget.LayoutGears5_7506;
import com.telbetia.project.widget.LayoutGears6_7506;
import com.melrirex.base.utils.CommonUtil;
import com.melrirex.base.utils.DownTimer;

import java.lang.ref.WeakReference;

public class ProMasDetailActivity7506L extends BaseActivity implements View.OnClickListener ,
        MoveLayout.OnChooseAction, OnTimeChoose, IProMasDetailView7506,
        TimeObserver.onTimeUpdataLis, CloseDetailObserver.onCloseDetail {
    private TextView mTvTime;
    private LayoutBody7506L mLayoutBody7506;
    private LayoutFunctionView7506 mLayoutFunction;
    private MoveLayout mLayout;
    private RelativeLayout mLl3D;
    private RelativeLayout mLlStrong;
    private RelativeLayout mLlSpeed;
    private RelativeLayout mLlAir;
    private DownTimer mTimer;
    /**
     * Seconds left at the last timer tick; onupdataTime compares incoming times against it to
     * decide whether to restart the countdown.
     */
    private long mTime;
    private ProMasDetailPresenter7506 mPresenter;
    private String mName;
    private ImageView mIvStart;
    private LayoutGears6_7506 mLayout3D;
    private LayoutGears5_7506 mLayoutStrong;
    private LayoutGears5_7506 mLayoutSpeed;
    private LayoutGears5_7506 mLayoutAir;
    private ScrollView mScroll;
    /**
     * Tab labels for MoveLayout; the index order matches the cases 0 to 3 in onChoose.
     */
    private String[] name = {"3D", "强度", "速度", "气压强度"};
    /**
     * Created in initView; its only handled message code updates the 3D gear.
     */
    private MyHandler myHandler;

    @Override
    public int setLayoutId() {
        return R.layout.activity_pro_massage_detail_7506l;
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        titleBar.setGreenBackBotton();
        titleBar.setTitle(mName);
        setBackGround(R.mipmap.bg);//这个界面的背景图片是本地资源

        setmName("ProMasDetailActivity7506L");
    }

    @Override
    public void initView(int state) {
        super.initView(state);
        // The base class setup runs first, so views and titleBar exist before the private initView
        // looks them up.
        initView();
    }

    private void initView() {
        // Initial title text; getName can later replace it with the name the presenter reports.
        mName = getIntent().getStringExtra("name");
        setTimeListener(this);
        // These ids are fetched again below as gear widgets; the RelativeLayout references are
        // used only to switch panel visibility in onChoose.
        mLl3D = (RelativeLayout) findViewById(R.id.layout_3d_7506);
        mLlStrong = (RelativeLayout) findViewById(R.id.linear_strong_7506);
        mLlSpeed = (RelativeLayout) findViewById(R.id.linear_speed_7506);
        mLlAir = (RelativeLayout) findViewById(R.id.linear_strong_air_7506);
        mTvTime = (TextView) findViewById(R.id.showTime_7506);
        mLayoutBody7506 = (LayoutBody7506L) findViewById(R.id.layout_body_view_7506);
        mLayoutFunction = (LayoutFunctionView7506) findViewById(R.id.activity_pro_mas_functionview_7506);
        mScroll = (ScrollView) findViewById(R.id.activity_detail_scroll_7506);

        mLayout = (MoveLayout) findViewById(R.id.detail_move_layout_7506);
        // Labels are set before the action listener, so onChoose positions index into this array.
        mLayout.setData(name);
        mLayout.setScollView(mScroll);
        mLayout.setAction(this);

        mIvStart = (ImageView) findViewById(R.id.imgSwitch_7506);
        mLayout3D = (LayoutGears6_7506) findViewById(R.id.layout_3d_7506);
        mLayoutStrong = (LayoutGears5_7506) findViewById(R.id.linear_strong_7506);
        mLayoutSpeed = (LayoutGears5_7506) findViewById(R.id.linear_speed_7506);
        mLayoutAir = (LayoutGears5_7506) findViewById(R.id.linear_strong_air_7506);
        mLayout3D.setType(1);
        mLayoutStrong.setType(1);
        mLayoutSpeed.setType(2);
        mLayoutAir.setType(3);
        // The button's selected state mirrors the stored pause flag; isPause keeps it in sync
        // afterwards.
        mIvStart.setSelected(DataManager.getInst().isPause());
        myHandler = new MyHandler(ProMasDetailActivity7506L.this);
        // Each stored level is applied only when non-empty; text that is not a whole number makes
        // Integer.valueOf throw NumberFormatException.
        if (!TextUtils.isEmpty(DataManager.getInst().getValue("2817@3D_flex_level"))) {
            Log.e("setset3d",DataManager.getInst().getValue("2817@3D_flex_level")+"");
            mLayout3D.setShow(Integer.valueOf(DataManager.getInst().getValue("2817@3D_flex_level")));
        }
        if (!TextUtils.isEmpty(DataManager.getInst().getValue("2817@knead_degree"))) {

            Log.e("setsetstring",DataManager.getInst().getValue("2817@knead_degree")+"");
            mLayoutStrong.setShow(Integer.valueOf(DataManager.getInst().getValue("2817@knead_degree")));
        }
        if (!TextUtils.isEmpty(DataManager.getInst().getValue("2817@knock_speed"))) {
            Log.e("setsetspeed",DataManager.getInst().getValue("2817@knock_speed")+"");

            mLayoutSpeed.setShow(Integer.valueOf(DataManager.getInst().getValue("2817@knock_speed")));
        }
        if (!TextUtils.isEmpty(DataManager.getInst().getValue("2817@inflate_intensity"))) {
            Log.e("setsetair",DataManager.getInst().getValue("2817@inflate_intensity")+"");

            mLayoutAir.setShow(Integer.valueOf(DataManager.getInst().getValue("2817@inflate_intensity")));
        }


        // getTime answers through the getTime(m, s) callback, which starts the countdown unless
        // the device is paused.
        mPresenter = new ProMasDetailPresenter7506(this);
        mPresenter.getTime();

        mTvTime.setOnClickListener(this);
        mIvStart.setOnClickListener(this);

        // The scan flag is checked first, so when both flags are "1" only the shoulder scan screen
        // is opened.
        if (DataManager.getInst().getValue("2816@Byte15Bit4").equals("1")) {
            Log.e("detaill1",DataManager.getInst().getValue("2816@Byte15Bit4")+"");

            ActivityUtils.startScanShoulderActivity(this);
        } else if (DataManager.getInst().getValue("2816@Byte15Bit6").equals("1")) {
            ActivityUtils.startShouldersAdjustmentActivity(this);
        }
        // Registration comes last, so time and close notifications arrive only after every view
        // and the presenter exist.
        TimeObserver.getInst().registerObserver(this);
        CloseDetailObserver.getInst().registerObserver(this);
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer here stops onInterval and onFinish from writing to a destroyed
        // screen or sending command "5" later.
        super.onDestroy();
        mPresenter.onDestory();
        mLayoutBody7506.onDestory();
        mLayoutFunction.onDestory();
        TimeObserver.getInst().removeObserver(this);
        CloseDetailObserver.getInst().removeObserver(this);
        cancelTime();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both buttons ignore rapid repeat taps via CommonUtil.isFastClick; the start button sends
        // command "2" and the clock opens the time dialog.
        if (id == R.id.imgSwitch_7506) {
            if (CommonUtil.isFastClick()) {
                return;
            }
            sendCommond("2");
        } else if (id == R.id.showTime_7506) {
            if (CommonUtil.isFastClick()) {
                return;
            }
            showDialog();
        }
    }

    @Override
    public void onBackPressed() {
        // Back always leads to the professional massage screen and closes this one.
        super.onBackPressed();
        ActivityUtils.startProfessionMassaActivityL(ProMasDetailActivity7506L.this);
        finish();
    }

    /**
     * Tick period in milliseconds; one tick per second matches the seconds shown on the clock.
     */
    private static final long INTERVAL = 1000;

    @Override
    public void onChoose(int pos) {
        // Highlights the chosen tab, then shows only its panel; positions outside 0 to 3 leave
        // every panel as it was.
        mLayout.setTectColor(pos);
        switch (pos) {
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
    public void onTimeListener(String time) {
        // Only the exact labels "5 : 00" through "30 : 00", with spaces around the colon, map to
        // commands "110" through "115"; any other text sends nothing.
        if (time.equals("5 : 00")) {
            sendCommond("110");
        } else if (time.equals("10 : 00")) {
            sendCommond("111");
        } else if (time.equals("15 : 00")) {
            sendCommond("112");
        } else if (time.equals("20 : 00")) {
            sendCommond("113");
        } else if (time.equals("25 : 00")) {
            sendCommond("114");
        } else if (time.equals("30 : 00")) {
            sendCommond("115");
        }
    }

    @Override
    public void get3D(int get3D) {
        Log.e("getASSSSS+3d", get3D + "");
        mLayout3D.setShow(get3D);
    }

    @Override
    public void getAir(int get3D) {
        Log.e("getASSSSS+air", get3D + "");
        mLayoutAir.setShow(get3D);

    }

    @Override
    public void getStrength(int get3D) {
        Log.e("getASSSSS+stre", get3D + "");

        mLayoutStrong.setShow(get3D);

    }

    @Override
    public void getSpeed(int get3D) {
        Log.e("getASSSSS+speed", get3D + "");

        mLayoutSpeed.setShow(get3D);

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
        finish();
    }

    @Override
    public void startAdvance() {
        // Tells the professional and scan/adjust screens to close before the advanced massage
        // screen opens, so they do not remain underneath.
        CloseProfessionalObserver.getInst().noticeonClose();
        CloseScanAndAdjust.getInst().noticeonClose();
        ActivityUtils.startAdvancedMassageActivity(this);
        finish();
    }

    @Override
    public void onupdataTime(String m, String s) {
        // A zero time only resets the label; any running timer keeps going.
        if (m.equals("0") && s.equals("0")){
            Log.e("updataTime_detail222", m + "===" + mTime);
            mTvTime.setText(String.format("00 : 00"));
        }else {
            // Example: m "12", s "30" gives 750 s; if mTime is 700 the gap of 50 exceeds 30 and
            // the timer restarts at 12:30, while at 740 the gap of 10 leaves it running.
            long totalTime = Integer.valueOf(m) * 60 + Integer.valueOf(s);
            Log.e("updataTime_detail", totalTime + "===" + mTime);
            if (Math.abs(totalTime - mTime) > 30) {
                setTime(Integer.valueOf(m), Integer.valueOf(s));
            }

        }

    }

    @Override
    public void onClose() {
        ActivityUtils.startProfessionMassaActivityL(ProMasDetailActivity7506L.this);
        finish();
    }

    @Override
    public void getTime(String m, String s) {
        // Times reported while paused are ignored; whitespace is trimmed before parsing.
        if (!DataManager.getInst().isPause()) {
            setTime(Integer.valueOf(m.trim()), Integer.valueOf(s.trim()));
        }
    }

    @Override
    public void getName(String name) {
        Log.e("toProMasDetailActivity2", name + "");
        mName = name;
        titleBar.setTitle(mName);
    }

    @Override
    public void isPause(boolean pasue) {
        mIvStart.setSelected(pasue);
        if (pasue) {
            pauseTime();
        } else {
            reStarTime();
        }
    }

    @Override
    public void pauseTime() {
        // A timer exists only after setTime has passed its running check, so it may be null here
        // and in the two methods below.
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
    /**
     * Keeps the finish dialog from opening twice; it is cleared when the dialog's button is
     * clicked.
     */
    private boolean isFinishShow;

    @Override
    public void setTime(int minute, int second) {
        // The old timer is cancelled first, so at most one countdown drives the label. When
        // neither advanced nor auto mode is running, the clock shows zero and no timer is left.
        cancelTime();
        if (!DataManager.getInst().isAdvanceRunning() && !DataManager.getInst().isAutoRunning()){
            mTvTime.setText(String.format("00 : 00"));
            return;
        }
        mTimer = new DownTimer();
        // Example: 12 minutes 30 seconds gives 750000 ms.
        mTimer.setTotalTime(minute * 60 * 1000 + second * 1000);
        mTimer.setIntervalTime(INTERVAL);
        mTimer.setTimerLiener(new DownTimer.TimeListener() {
            @Override
            public void onInterval(long l) {
                // Integer division drops partial seconds: l = 75400 gives 75 s and "01:15", and l
                // = 42000 gives "00:42". Idle and finished states use the spaced "00 : 00" form
                // instead.
                long totalS = l / 1000;
                mTime = totalS;
                if (totalS <= 59) {
                    mTvTime.setText(String.format("00:%02d", totalS));

                } else {
                    mTvTime.setText(String.format("%02d:%02d", totalS / 60, totalS % 60));
                }

            }
            @Override
            public void onFinish() {
                mTvTime.setText(String.format("00 : 00"));
                // Command "5" is sent before the isFinishing check, so it goes out even while the
                // screen is closing.
                sendCommond("5");
                if (isFinishing()) {
                    return;
                }
                if (isFinishShow){
                    return;
                }
                isFinishShow = true;
                showFinishDialog(ProMasDetailActivity7506L.this, "1",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Goes to the home screen but does not finish this activity.
                                isFinishShow = false;
                                cancleFinishDialog();
                                ActivityUtils.startHomeActivity(ProMasDetailActivity7506L.this);
                            }
                        });
            }
        });

        mTimer.start();
    }

    /**
     * Holds the activity weakly, and handleMessage returns early once it has been collected.
     * Message code 1 carries an Integer level for the 3D gear, and other codes are ignored.
     */
    private class MyHandler extends Handler {
        WeakReference<ProMasDetailActivity7506L> mProMasDetailActivityWeakReference;
        MyHandler(ProMasDetailActivity7506L proMasDetailActivityWeakReference) {
            mProMasDetailActivityWeakReference = new WeakReference<>(proMasDetailActivityWeakReference);
        }

        @Override
        public void handleMessage(Message msg) {
            if (mProMasDetailActivityWeakReference.get() == null) {
                return;
            }
            switch (msg.what) {
                case 1:
                    mLayout3D.setShow((Integer) msg.obj);
                    break;
            }
        }

    }
}
