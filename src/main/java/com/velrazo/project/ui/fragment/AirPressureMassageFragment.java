/*
 * Shows the air-pressure massage screen: a two-tab selector switches between a row of five
 * body-zone buttons and a five-step strength control, and each tap sends a fixed command code
 * through BleController. Device state comes back through FraAirPresenter, which calls the
 * IFraAirView methods here. Those methods only post messages to MyHandler, and MyHandler updates
 * the timer text, the strength gauge and the zone highlights. The presenter, the handler and every
 * view are set up in initView, so they exist only after onCreateView has run.
 */
package com.velrazo.project.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.velrazo.project.R;
import com.velrazo.project.ble.BleController;
import com.velrazo.project.ui.iview.IFraAirView;
import com.velrazo.project.ui.presenter.FraAirPresenter;
import com.velrazo.project.view.LongClickImageView;
import com.velrazo.project.view.MoveLayout;
import com.velrazo.project.widget.LayoutBody;
import com.velrazo.project.widget.LayoutFunctionView;
import com.velrazo.project.widget.LayoutGears5;
import com.melrirex.base.utils.CommonUtil;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述：气压模式Fragment
 */


public class AirPressureMassageFragment extends Fragment implements View.OnClickListener, IFraAirView, MoveLayout.OnChooseAction {
    /**
     * Root view inflated in onCreateView; every findViewById call in initView searches inside it.
     */
    private View inflate;
    private ImageView mIvShoulder;
    private ImageView mIvHand;
    private ImageView mIvLeg;
    private ImageView mIvFoot;
    private ImageView mIvBack;
    private MoveLayout mLayout;
    private ScrollView mScroll;
    /**
     * Zone buttons in a fixed order (shoulder, back, hand, leg, foot); the zone index the
     * presenter reports is a position in this list, so index 1 highlights the back button.
     */
    private List<ImageView> mIvAirPosition = new ArrayList<>();
    private LinearLayout mLlAirPosition;
    private LayoutGears5 mLlAirStrong;
    private LongClickImageView mIvAddStrong;
    private LongClickImageView mIvSubStrong;
    private LayoutBody mLayoutBody;
    private FraAirPresenter mFraAirPresenter;
    private TextView tvTime;
    private LayoutFunctionView mLayoutFunctionView;
    private MyHandler myHandler;
    /**
     * Tab labels for MoveLayout; their positions 0 and 1 are the values onChoose receives.
     */
    private String[] name = new String[]{"充气位置", "强度"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        inflate = inflater.inflate(R.layout.fragment_air_pressure_massage, container, false);
        initView();
        return inflate;
    }

    private void initView() {
        // The presenter gets this fragment as its IFraAirView and reports device state through
        // getAirPosition, getAirStrong and getTime.
        mFraAirPresenter = new FraAirPresenter(this);
        // Created on the UI thread during onCreateView, so its messages are handled on that
        // thread.
        myHandler = new MyHandler(this);
        mIvShoulder = (ImageView) inflate.findViewById(R.id.fragment_air_shoulder);
        mIvBack = (ImageView) inflate.findViewById(R.id.fragment_mt_iv_back);
        mIvHand = (ImageView) inflate.findViewById(R.id.fragment_mt_iv_hand);
        mIvLeg = (ImageView) inflate.findViewById(R.id.fragment_mt_iv_leg);
        mIvFoot = (ImageView) inflate.findViewById(R.id.fragment_mt_iv_foot);
        mScroll = (ScrollView) inflate.findViewById(R.id.fragment_air_scoll);
        mLayout = (MoveLayout) inflate.findViewById(R.id.air_fragment_move_layout);
        // MoveLayout gets the labels, the scroll view and this fragment as its chooser action, so
        // tab picks come back to onChoose.
        mLayout.setData(name);
        mLayout.setScollView(mScroll);
        mLayout.setAction(this);
        // The list is a fragment field that outlives the view, so it is cleared before refilling;
        // otherwise a recreated view would add a second set of buttons after the old ones.
        mIvAirPosition.clear();
        mIvAirPosition.add(mIvShoulder);
        mIvAirPosition.add(mIvBack);
        mIvAirPosition.add(mIvHand);
        mIvAirPosition.add(mIvLeg);
        mIvAirPosition.add(mIvFoot);
        mLlAirPosition = (LinearLayout) inflate.findViewById(R.id.linear_methods_to_select);
        mLlAirStrong = (LayoutGears5) inflate.findViewById(R.id.rl_air_strong);
        mIvAddStrong = (LongClickImageView) inflate.findViewById(R.id.iv_gears5_add);
        mIvSubStrong = (LongClickImageView) inflate.findViewById(R.id.iv_gears5_sub);
        tvTime = (TextView) inflate.findViewById(R.id.showTime);
        mLayoutBody = (LayoutBody) inflate.findViewById(R.id.layout_body_view);
        mLayoutFunctionView = (LayoutFunctionView) inflate.findViewById(R.id.fragment_air_layout_function);
        tvTime.setOnClickListener(this);
        mIvAddStrong.setOnClickListener(this);
        mIvSubStrong.setOnClickListener(this);
        mIvShoulder.setOnClickListener(this);
        mIvBack.setOnClickListener(this);
        mIvHand.setOnClickListener(this);
        mIvLeg.setOnClickListener(this);
        mIvFoot.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Start and end are paired on the class name so the analytics library can time visits to
        // this screen.
        MobclickAgent.onPageStart(getClass().getName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getName());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the custom body and function widgets and the presenter; these fields are set
        // only in onCreateView.
        mLayoutBody.onDestory();
        mLayoutFunctionView.onDestory();
        mFraAirPresenter.OnDestory();

    }

    @Override
    public void onClick(View v) {
        // Each button maps to one fixed code passed to sendSingleData; the add and sub strength
        // buttons send separate step codes instead of a computed level.
        switch (v.getId()) {
            case R.id.showTime:
                // A tap that CommonUtil.isFastClick flags returns before anything is sent, so a
                // quick double tap sends the code only once.
                if (CommonUtil.isFastClick()) return;
                BleController.getInst().sendSingleData("03", true);
                break;
            case R.id.fragment_air_shoulder:
                if (CommonUtil.isFastClick()) return;
                BleController.getInst().sendSingleData("3F", true);
                break;
            case R.id.fragment_mt_iv_back:
                if (CommonUtil.isFastClick()) return;
                BleController.getInst().sendSingleData("40", true);
                break;
            case R.id.fragment_mt_iv_hand:
                if (CommonUtil.isFastClick()) return;
                BleController.getInst().sendSingleData("41", true);
                break;
            case R.id.fragment_mt_iv_leg:
                if (CommonUtil.isFastClick()) return;
                BleController.getInst().sendSingleData("42", true);
                break;
            case R.id.fragment_mt_iv_foot:
                if (CommonUtil.isFastClick()) return;
                BleController.getInst().sendSingleData("43", true);
                break;
            case R.id.iv_gears5_add:
                if (CommonUtil.isFastClick()) return;
                BleController.getInst().sendSingleData("44", true);
                break;
            case R.id.iv_gears5_sub:
                if (CommonUtil.isFastClick()) return;
                BleController.getInst().sendSingleData("45", true);
                break;

        }
    }

    @Override
    public void getAirPosition(int index, int state) {
        // The values are posted instead of being applied here, so the views change only in
        // handleMessage; what 2 carries the zone index in arg1 and its state in arg2.
        myHandler.obtainMessage(2, index, state).sendToTarget();
    }

    /**
     * Marks one zone button selected or not; index must be 0 to 4, because List.get throws
     * IndexOutOfBoundsException for any other value.
     */
    private void setPosition(int index, boolean state) {
        mIvAirPosition.get(index).setSelected(state);
    }

    @Override
    public void getAirStrong(int strong) {
        // Strength travels as what 1 with the level in arg1; arg2 is unused.
        myHandler.obtainMessage(1, strong, 0).sendToTarget();
    }

    @Override
    public void getTime(int min, int sec) {
        // Remaining time travels as what 0 with minutes in arg1 and seconds in arg2.
        myHandler.obtainMessage(0, min, sec).sendToTarget();
    }

    @Override
    public void onChoose(int pos) {
        // Recolors the chosen label, then shows only the matching panel: 0 shows the zone row and
        // 1 the strength control, while any other pos changes only the label color.
        mLayout.setTectColor(pos);
        switch (pos) {
            case 0:
                mLlAirPosition.setVisibility(View.VISIBLE);
                mLlAirStrong.setVisibility(View.GONE);
                break;
            case 1:
                mLlAirPosition.setVisibility(View.GONE);
                mLlAirStrong.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Holds the fragment through a WeakReference and drops every message once the fragment has
     * been collected.
     */
    private class MyHandler extends Handler {
        WeakReference<AirPressureMassageFragment> mWeakReference;

        public MyHandler(AirPressureMassageFragment fragment) {
            mWeakReference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            AirPressureMassageFragment mFraAir = mWeakReference.get();
            if (mFraAir != null) {
                switch (msg.what) {
                    case 0:
                        // Pads each part to two digits: 5 minutes and 7 seconds give "05 : 07",
                        // while 12 and 30 stay "12 : 30"; three-digit values are shown as they
                        // are.
                        String min = String.valueOf(msg.arg1);
                        String sec = String.valueOf(msg.arg2);
                        if (min.length() == 1) {
                            min = "0" + min;
                        }
                        if (sec.length() == 1) {
                            sec = "0" + sec;
                        }
                        tvTime.setText(min + " : " + sec);
                        break;
                    case 1:
                        // LayoutGears5 displays the strength level it receives.
                        mLlAirStrong.setShow(msg.arg1);
                        break;
                    case 2:
                        // Only 1 selects the zone; 0 or any other value clears it.
                        boolean state = msg.arg2 == 1;
                        mFraAir.setPosition(msg.arg1, state);

                        break;
                }


            }
        }
    }
}
