/*
 * Shows the air-pressure massage page: five body-zone toggle images and an intensity control, with
 * a two-tab MoveLayout switching between the two panels. The zone selection and intensity are
 * rebuilt from the cached device status when the view is created and again whenever the event bus
 * posts on its data channel. A tap does not change the UI directly; it sends a zone command with
 * value "2" through DataManager, and the images change only when updateView later reads the new
 * status. Both the body view inflated from a stub and the function layout are released in
 * onDestroy.
 */
package com.melrirex.chair7808.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.example.reslib.utils.PreferenceWrapper;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.melrirex.base.utils.CommonUtil;
import com.melrirex.base.utils.StringUtils;
import com.melrirex.chair7808.R;
import com.melrirex.chair7808.bean.Device7808StateBean;
import com.melrirex.chair7808.cache.GlobalCache;
import com.melrirex.chair7808.manager.DataManager;
import com.telbetia.project.ui.iview.IFraAirView7506;
import com.melrirex.chair7808.view.MoveLayout;
import com.melrirex.chair7808.widget.LayoutBody7808;
import com.melrirex.chair7808.widget.LayoutFunctionView7808;
import com.melrirex.chair7808.widget.LayoutGears5_7808;
import com.melrirex.chair7808.widget.ViewTvTime;

import java.util.ArrayList;
import java.util.List;

/**
 * 气压按摩
 */
public class AirPressureMassageFragment extends BaseTimeTaskFragment implements View.OnClickListener, MoveLayout.OnChooseAction, IFraAirView7506 {

    private View inflate;
    private ScrollView mScroll;
    private MoveLayout mLayout;
    /**
     * Tab labels for MoveLayout; index 0 is the position panel and index 1 the intensity panel,
     * matching the cases in onChoose.
     */
    private String[] name = {"充气位置", "充气强度"};
    private ImageView mIvBack;
    private ImageView mIvShoulder;
    private ImageView mIvHand;
    private ImageView mIvLeg;
    private ImageView mIvAll;
    private LinearLayout mLlAirPosition;
    private LayoutGears5_7808 mLlAirStrong;
    private LayoutFunctionView7808 mLayoutFunction;
    private ViewTvTime mTvTime;
    private LayoutBody7808 mLayoutBody7808;
    private ViewStub mView7506;
    /**
     * Order is fixed as shoulder, back, hand, leg, whole body; setPosition and updateView index
     * into it by that order.
     */
    private List<ImageView> mIvAirPosition = new ArrayList<>();
    private final long INTERVAL = 1000;
    private long mPauseTime; //记录暂停的时间
    private boolean isPause; //是否暂停

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        inflate = inflater.inflate(R.layout.fragment_air_pressure_massage_7808, container, false);
        initView();
        updateView();
        // The fragment is the lifecycle owner here, so updates stop once it is destroyed.
        LiveEventBus.get("mqtt数据的接收2").observe(this, new Observer<Object>() {
            @Override
            public void onChanged(@Nullable Object o) {
                updateView();
            }
        });
        return inflate;
    }

    private void initView() {
        int anInt = StringUtils.getValue((new PreferenceWrapper().getStringValue("app", "1")));
        mIvShoulder = inflate.findViewById(R.id.fragment_air_shoulder);
        mIvBack = inflate.findViewById(R.id.fragment_mt_iv_back);
        // Model code 6 swaps the back image for the waist selector; the click still sends the hip
        // command.
        if (anInt == 6) {
            mIvBack.setImageResource(R.drawable.selector_gas_waist);
        }
        mIvHand = inflate.findViewById(R.id.fragment_mt_iv_hand);
        mIvLeg = inflate.findViewById(R.id.fragment_mt_iv_leg);
        mIvAll = inflate.findViewById(R.id.fragment_mt_iv_all);
        mScroll = inflate.findViewById(R.id.fragment_air_scoll);
        mLayout = inflate.findViewById(R.id.air_fragment_move_layout);
        mTvTime = inflate.findViewById(R.id.fragment_air_tv_time);

        mLayout.setData(name);
        mLayout.setScollView(mScroll);
        mLayout.setAction(this);
        // onCreateView can run again on the same fragment, so the list is cleared or its indices 0
        // to 4 would still point at the old views.
        mIvAirPosition.clear();
        mIvAirPosition.add(mIvShoulder);
        mIvAirPosition.add(mIvBack);
        mIvAirPosition.add(mIvHand);
        mIvAirPosition.add(mIvLeg);
        mIvAirPosition.add(mIvAll);
        mLlAirPosition = inflate.findViewById(R.id.linear_methods_to_select);
        mLlAirStrong = inflate.findViewById(R.id.rl_air_strong);
        mLlAirStrong.setType(4);
        mView7506 = inflate.findViewById(R.id.layout_body_view);
        // A ViewStub can be inflated only once, and each new view brings a new stub, so the body is
        // inflated with every view.
        mLayoutBody7808 = (LayoutBody7808) mView7506.inflate();
        mLayoutFunction = inflate.findViewById(R.id.fragment_air_layout_function);
        mTvTime.setOnClickListener(this);
        mIvShoulder.setOnClickListener(this);
        mIvBack.setOnClickListener(this);
        mIvHand.setOnClickListener(this);
        mIvLeg.setOnClickListener(this);
        mIvAll.setOnClickListener(this);
    }

    private void updateView() {
        // The whole status is read again on every call, so calling it repeatedly is harmless.
        Device7808StateBean deviceStateBean = GlobalCache.INSTANCE.getDeviceStatusBean();

        //  气压强度
        mLlAirStrong.setShow(StringUtils.getValue(deviceStateBean.getAirIntensity()));

        // 气压部位
        setPosition(0, StringUtils.getValue(deviceStateBean.getAirCellShoulder()) == 1);
        // Index 1 is the back image and is driven by the hip field. A field value of "1" selects
        // the image, and any other value clears it.
        setPosition(1, StringUtils.getValue(deviceStateBean.getAirCellHip()) == 1);
        setPosition(2, StringUtils.getValue(deviceStateBean.getAirCellHand()) == 1);
        setPosition(3, StringUtils.getValue(deviceStateBean.getAirCellleg()) == 1);
        setPosition(4, StringUtils.getValue(deviceStateBean.getAirCellWholebody()) == 1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases resources held by the custom function and body views.
        mLayoutFunction.onDestory();
        if (mLayoutBody7808 != null) {
            mLayoutBody7808.onDestory();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.fragment_air_tv_time) {
            // Each branch has its own fast-click check, so a quick double tap sends only one
            // command.
            if (CommonUtil.isFastClick()) {
                return;
            }
            showDialog();
        } else if (id == R.id.fragment_air_shoulder) {
            if (CommonUtil.isFastClick()) {
                return;
            }
            // The readable label, key and value go into createSeniorEvent together with the
            // command itself.
            DataManager.getDataManager().sendCommond("airCellShoulder", "2", createSeniorEvent("肩部", "airCellShoulder", "2"));
        } else if (id == R.id.fragment_mt_iv_back) {
            if (CommonUtil.isFastClick()) {
                return;
            }
            DataManager.getDataManager().sendCommond("airCellHip", "2", createSeniorEvent("座部", "airCellHip", "2"));
        } else if (id == R.id.fragment_mt_iv_hand) {
            if (CommonUtil.isFastClick()) {
                return;
            }
            DataManager.getDataManager().sendCommond("airCellHand", "2", createSeniorEvent("手部", "airCellHand", "2"));
        } else if (id == R.id.fragment_mt_iv_leg) {
            if (CommonUtil.isFastClick()) {
                return;
            }
            DataManager.getDataManager().sendCommond("airCellleg", "2", createSeniorEvent("腿部", "airCellleg", "2"));
        } else if (id == R.id.fragment_mt_iv_all) {
            if (CommonUtil.isFastClick()) {
                return;
            }
            DataManager.getDataManager().sendCommond("airCellWholebody", "2", createSeniorEvent("全身", "airCellWholebody", "2"));
        }
    }

    @Override
    public void onChoose(int pos) {
        mLayout.setTectColor(pos);
        // Only positions 0 and 1 are handled; any other position leaves both panels as they were.
        switch (pos) {
            case 0:
                mLlAirPosition.setVisibility(View.VISIBLE);
                mLlAirStrong.setVisibility(View.INVISIBLE);
                break;

            case 1:
                mLlAirPosition.setVisibility(View.INVISIBLE);
                mLlAirStrong.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void setPosition(int pos, boolean select) {
        //0肩部 1座部 2手部 3，腿部 4全身
        List<ImageView> ivPositions = mIvAirPosition;
        // pos must be in the range 0 to 4, or get throws IndexOutOfBoundsException.
        ImageView imageView = ivPositions.get(pos);
        imageView.setSelected(select);
    }

    @Override
    public void getTime(String time) {
        // The chosen time is passed to the inherited sendTime.
        sendTime(time);
    }

    @Override
    public void getAirPosition(int pos, int state) {

    }

    public void getAirPosition(String byteKey, String state) {
        // Null or empty states are ignored; a state that is not numeric throws
        // NumberFormatException.
        if (!TextUtils.isEmpty(state)) {
            // Keys for bits 0 to 3 map to positions 0 to 3, and bit 5 maps to position 4; for
            // example ("2816@Byte9Bit5", "1") becomes getAirPosition(4, 1).
            if (byteKey.equals("2816@Byte9Bit0")) {
                getAirPosition(0, Integer.valueOf(state).intValue());
            } else if (byteKey.equals("2816@Byte9Bit1")) {
                getAirPosition(1, Integer.valueOf(state).intValue());
            } else if (byteKey.equals("2816@Byte9Bit2")) {
                getAirPosition(2, Integer.valueOf(state).intValue());
            } else if (byteKey.equals("2816@Byte9Bit3")) {
                getAirPosition(3, Integer.valueOf(state).intValue());
            } else if (byteKey.equals("2816@Byte9Bit5")) {
                getAirPosition(4, Integer.valueOf(state).intValue());
            } else if (byteKey.equals("2817@inflate_intensity")) {
                getAirStrong(Integer.valueOf(state).intValue());
            }
        }
    }

    @Override
    public void getAirStrong(int state) {
        // Uses the same setShow path as updateView, so both routes show the intensity the same
        // way.
        mLlAirStrong.setShow(state);
    }
}
