/*
 * Drives the chair's posture controls. Each of six direction buttons, a reset button and two zero
 * buttons sends one fixed command string through sendCommond. Status strings from the presenter
 * come back through getZero, getReset, getUpDownLeg, getShenSuo and getBackDown and set the
 * selected state of the matching views. Timer ticks from TimeObserver are forwarded to the base
 * class's doUpDataTime. When time runs out, a finish dialog that leads home appears, but only
 * while this screen is on top. The presenter and the observer are created in initView and released
 * in onDestroy.
 */
package com.telbetia.project.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telbetia.project.R;
import com.telbetia.project.manager.DataManager;
import com.telbetia.project.observer.TimeObserver;
import com.telbetia.project.ui.iview.IAttitudeAdjustmentView7506;
import com.telbetia.project.ui.presenter.AttitudeAdjustmentPressenter7506;
import com.telbetia.project.utils.ActivityUtils;
import com.example.reslib.utils.PreferenceWrapper;
import com.melrirex.base.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class AttitudeAdjustmentActivity7506 extends BaseActivity implements View.OnClickListener, IAttitudeAdjustmentView7506, TimeObserver.onTimeUpdataLis {


    private TextView chairup;
    private TextView chairdown;
    private TextView chair_hand_up;
    private TextView cahir_leg_down;
    private TextView chair_foot_down;
    private TextView chair_foot_up;
    /**
     * Filled in initView with the six direction views.
     */
    private List<TextView> mIvAdjustViews = new ArrayList<>();
    private ImageView mIvReset;
    private ImageView mIvZero1;
    private ImageView mIvZero2;
    private AttitudeAdjustmentPressenter7506 mPresenter;
    /**
     * Holds the zero-g status read from DataManager when the screen opens.
     */
    private String mZero;
    private LinearLayout mLlReset;
    private LinearLayout mLlZero1;
    private LinearLayout mLlZero2;
    private ImageView mIvChair;

    @Override
    public int setLayoutId() {
        return R.layout.activity_attitude_adjustment_7506;
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        titleBar.setGreenBackBotton();
        titleBar.setTitle("姿态调节");
        setBackGround(R.mipmap.bg);
    }

    @Override
    public void initView(int layoutId) {
        super.initView(layoutId);
        initView();
    }

    private void initView() {
        chairup = findViewById(R.id.chairup);
        chairdown = findViewById(R.id.chairdown);
        chair_hand_up = findViewById(R.id.chair_hand_up);
        cahir_leg_down = findViewById(R.id.cahir_leg_down);
        chair_foot_down = findViewById(R.id.chair_foot_down);
        chair_foot_up = findViewById(R.id.chair_foot_up);
        mIvChair = findViewById(R.id.chair);
        // The "app" preference defaults to "1", and parseInt throws NumberFormatException for a
        // non-numeric value. The alternate chair image is used only for the L model with type 4.
        // For example, L with type 1 selects the chair view but keeps the default image.
        String value = new PreferenceWrapper().getStringValue("app","1");
        int typeApp = Integer.parseInt(value);
        if (DataManager.getInst().isIs7506L()) {
            mIvChair.setSelected(true);
            if (typeApp == 4) {
                mIvChair.setImageResource(R.mipmap.img_chair_7507);
            }
        }
        mIvAdjustViews.add(chair_foot_up);
        mIvAdjustViews.add(chair_foot_down);
        mIvAdjustViews.add(cahir_leg_down);
        mIvAdjustViews.add(chair_hand_up);
        mIvAdjustViews.add(chairdown);
        mIvAdjustViews.add(chairup);
        mIvReset = findViewById(R.id.iv_reset);
        mIvZero1 = findViewById(R.id.iv_zero1);
        mIvZero2 = findViewById(R.id.iv_zero2);
        mLlReset = findViewById(R.id.ll_reset);
        mLlZero1 = findViewById(R.id.ll_zero1);
        mLlZero2 = findViewById(R.id.ll_zero2);
        mLlReset.setOnClickListener(this);
        mLlZero1.setOnClickListener(this);
        mLlZero2.setOnClickListener(this);

        chairup.setOnClickListener(this);
        chairdown.setOnClickListener(this);
        chair_hand_up.setOnClickListener(this);
        cahir_leg_down.setOnClickListener(this);
        chair_foot_down.setOnClickListener(this);
        chair_foot_up.setOnClickListener(this);

        mZero = DataManager.getInst().getValue("2816@zero-g");
        // The stored status is applied before the presenter exists, so the icons are right on
        // entry. Later changes arrive through getZero.
        setZero(mZero);

        mPresenter = new AttitudeAdjustmentPressenter7506(this);
        TimeObserver.getInst().registerObserver(this);
    }

    @Override
    public void onClick(View v) {
        // Each id maps to one fixed command. For example, chairup sends "52", chairdown sends
        // "51", and the two zero rows send "58" and "59".
        int id = v.getId();
        if (id == R.id.chairup) {
            sendCommond("52");
        } else if (id == R.id.chairdown) {
            sendCommond("51");
        } else if (id == R.id.chair_hand_up) {
            sendCommond("56");
        } else if (id == R.id.chair_foot_down) {
            sendCommond("54");
        } else if (id == R.id.chair_foot_up) {
            sendCommond("53");
        } else if (id == R.id.cahir_leg_down) {
            sendCommond("55");
        } else if (id == R.id.ll_reset) {
            sendCommond("57");
        } else if (id == R.id.ll_zero1) {
            sendCommond("58");
        } else if (id == R.id.ll_zero2) {
            sendCommond("59");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the creation and registration done in initView.
        mPresenter.onDestory();
        TimeObserver.getInst().removeObserver(this);
    }

    @Override
    public void getZero(String acommond) {
        setZero(acommond);
    }

    public void setZero(String acommond) {
        // "0" clears both icons, "1" selects only the first, and "2" selects only the second. Any
        // other value leaves the icons as they were.
        if (acommond.equals("0")) {
            mIvZero1.setSelected(false);
            mIvZero2.setSelected(false);
        } else if (acommond.equals("1")) {
            mIvZero1.setSelected(true);
            mIvZero2.setSelected(false);
        } else if (acommond.equals("2")) {
            mIvZero1.setSelected(false);
            mIvZero2.setSelected(true);
        }
    }

    @Override
    public void getReset(String acommond) {
        // Only "1" selects the reset icon. Every other value, including "0", clears it.
        if (acommond.equals("1")) {
            mIvReset.setSelected(true);
        } else {
            mIvReset.setSelected(false);
        }
    }

    @Override
    public void getUpDownLeg(String acommond) {
        // "1" selects foot-up and "2" selects foot-down. Any other value clears both, so at most
        // one of the pair is ever selected.
        if (acommond.equals("1")) {
            chair_foot_up.setSelected(true);
            chair_foot_down.setSelected(false);
        } else if (acommond.equals("2")) {
            chair_foot_up.setSelected(false);
            chair_foot_down.setSelected(true);
        } else {
            chair_foot_up.setSelected(false);
            chair_foot_down.setSelected(false);
        }
    }

    @Override
    public void getShenSuo(String acommond) {
        // Same scheme as getUpDownLeg: "1" selects the leg-down view, "2" the hand-up view, and
        // anything else clears both.
        if (acommond.equals("1")) {
            cahir_leg_down.setSelected(true);
            chair_hand_up.setSelected(false);
        } else if (acommond.equals("2")) {
            cahir_leg_down.setSelected(false);
            chair_hand_up.setSelected(true);
        } else {
            cahir_leg_down.setSelected(false);
            chair_hand_up.setSelected(false);
        }
    }

    @Override
    public void getBackDown(String acommond) {
        // "1" selects chairdown and "2" selects chairup. Any other value clears both.
        if (acommond.equals("1")) {
            chairdown.setSelected(true);
            chairup.setSelected(false);
        } else if (acommond.equals("2")) {
            chairdown.setSelected(false);
            chairup.setSelected(true);
        } else {
            chairdown.setSelected(false);
            chairup.setSelected(false);
        }
    }

    @Override
    public void isPause(boolean is) {
        // Pausing and restarting the displayed timer are left to the base class.
        if (is) {
            pauseTime();
        } else {
            reStarTime();
        }
    }

    @Override
    public void onupdataTime(String min, String sec) {
        doUpDataTime(min,sec);
    }

    @Override
    public void timeFinish() {
        // The base handling runs first. The dialog is shown only when this activity is on top, and
        // its button closes it, opens the home screen and finishes this one.
        super.timeFinish();
        if (CommonUtil.isActivityTop(AttitudeAdjustmentActivity7506.class,this)) {
            showFinishDialog(this, "0", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    cancleFinishDialog();
                    ActivityUtils.startHomeActivity(AttitudeAdjustmentActivity7506.this);
                    finish();
                }
            });
        }
    }
}
