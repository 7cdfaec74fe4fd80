/*
 * A five-level control: setShow stores the current level in gear and shows one indicator image out
 * of six, and the minus and plus images send a decrease ("0") or increase ("1") command through
 * DataManager. The command key depends on the type given to setType. Types 2 to 4 also attach an
 * event bean for the level the tap should reach; the bean wraps a speed or strength payload in a
 * BaseEventBean together with the stored chair serial. onFinishInflate fills the indicator list,
 * so it must run before setShow, and setShow must run before the reported levels match the screen.
 */
package com.melrirex.chair7808.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.example.reslib.utils.PreferenceWrapper;
import com.melrirex.base.utils.CommonUtil;
import com.melrirex.chair7808.R;
import com.melrirex.chair7808.cache.GlobalCache;
import com.melrirex.chair7808.manager.DataManager;
import com.melrirex.networklib.dataCollect.bean.BaseEventBean;
import com.melrirex.networklib.dataCollect.bean.GasStrengthEventBean;
import com.melrirex.networklib.dataCollect.bean.KneadSpeedEventBean;
import com.melrirex.networklib.dataCollect.bean.KnockSpeedEventBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 档位5的控件 -- 7808
 */
public class LayoutGears5_7808 extends RelativeLayout implements View.OnClickListener {

    /**
     * Indicator images in index order 0..5; index i is the image setShow makes visible for level
     * i.
     */
    private List<ImageView> mIvLists;
    private ImageView mIvSub;
    private ImageView mIvAdd;
    private Context mContext;
    /**
     * Set by setType: 1 to 4 pick the command key in onClick, and any other value makes both
     * buttons send nothing.
     */
    private int mType;
    /**
     * Last value passed to setShow. onClick only reads it to work out the level in event beans; a
     * tap never changes it, so it updates only when setShow is called again.
     */
    private int gear = 0;

    public LayoutGears5_7808(Context context) {
        super(context);
        this.mContext = context;
        mIvLists = new ArrayList<>();
    }

    public LayoutGears5_7808(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        mIvLists = new ArrayList<>();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Cleared first so the list holds exactly the six indicators, in the same order as their
        // indices.
        mIvLists.clear();
        mIvLists.add((ImageView) findViewById(R.id.iv_gears5_0));
        mIvLists.add((ImageView) findViewById(R.id.iv_gears5_1));
        mIvLists.add((ImageView) findViewById(R.id.iv_gears5_2));
        mIvLists.add((ImageView) findViewById(R.id.iv_gears5_3));
        mIvLists.add((ImageView) findViewById(R.id.iv_gears5_4));
        mIvLists.add((ImageView) findViewById(R.id.iv_gears5_5));
        mIvSub = (ImageView) findViewById(R.id.iv_gears5_sub);
        mIvAdd = (ImageView) findViewById(R.id.iv_gears5_add);

        mIvSub.setOnClickListener(this);
        mIvAdd.setOnClickListener(this);
    }

    /**
     * Shows only the indicator whose index equals showIndex and hides the rest; a value outside
     * 0..5 hides all six but is still stored in gear.
     */
    public void setShow(int showIndex) {
        gear = showIndex;
        for (int i = 0; i < mIvLists.size(); i++) {
            if (i == showIndex) {
                mIvLists.get(i).setVisibility(VISIBLE);
            } else {
                mIvLists.get(i).setVisibility(GONE);
            }
        }
    }

    /**
     * @param type 加减按钮发送的指令类型
     */
    public void setType(int type) {
        mType = type;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_gears5_sub) {
            // Taps that come too soon after the previous one are dropped before any command is
            // sent.
            if (CommonUtil.isFastClick()) return;
            // Type 1 sends only the key and direction, with no event bean.
            if (mType == 1) {
                DataManager.getDataManager().sendCommond("4D", "0");
            } else if (mType == 2) {
                // Reported level is gear - 1 unless gear is already 1: gear 3 reports "2", and
                // gear 1 stays "1".
                DataManager.getDataManager().sendCommond("kneadSpeed", "0", createKneadSpeedEvent((gear == 1 ? gear : gear - 1) + "", "0"));
            } else if (mType == 3) {
                DataManager.getDataManager().sendCommond("knockSpeed", "0", createKnockSpeedEvent((gear == 1 ? gear : gear - 1) + "", "0"));
            } else if (mType == 4) {
                DataManager.getDataManager().sendCommond("airIntensityAdjust", "0", createGasStrengthEvent((gear == 1 ? gear : (gear - 1)) + "", "0"));
            }
        } else if (id == R.id.iv_gears5_add) {
            if (CommonUtil.isFastClick()) return;
            if (mType == 1) {
                DataManager.getDataManager().sendCommond("4D", "1");
            } else if (mType == 2) {
                // Reported level is gear + 1, capped at 5: gear 4 reports "5", and gear 5 stays
                // "5".
                DataManager.getDataManager().sendCommond("kneadSpeed", "1", createKneadSpeedEvent((gear == 5 ? gear : gear + 1) + "", "1"));
            } else if (mType == 3) {
                DataManager.getDataManager().sendCommond("knockSpeed", "1", createKnockSpeedEvent((gear == 5 ? gear : gear + 1) + "", "1"));
            } else if (mType == 4) {
                DataManager.getDataManager().sendCommond("airIntensityAdjust", "1", createGasStrengthEvent((gear == 5 ? gear : (gear + 1)) + "", "1"));
            }
        }
    }


    /**
     * 气压强度的数据上报
     */
    private BaseEventBean createGasStrengthEvent(String strength, String program) {
        // Builds the payload and wraps it in an envelope tagged with its own event type code; the
        // direction value passed in is stored as program.
        GasStrengthEventBean data = new GasStrengthEventBean();
        data.setStrength(strength);
        data.setType("4");
        data.setDeviceType("EC-7516A-OGD");
        data.setVersion("");
        data.setProgram(program);
        data.setUuid(GlobalCache.INSTANCE.getUuid());
        BaseEventBean eventBean = new BaseEventBean();
        eventBean.setType("EC0011");
        eventBean.setEventValues(data);
        PreferenceWrapper pw = new PreferenceWrapper();
        // The serial comes from preferences and defaults to "" when none is stored.
        eventBean.setSn(pw.getStringValue("CHAIR_SN_7808", ""));
        return eventBean;
    }

    /**
     * Same shape as the strength event, but it carries a speed value and uses a different envelope
     * type code.
     */
    private BaseEventBean createKnockSpeedEvent(String speed, String program) {
        KnockSpeedEventBean data = new KnockSpeedEventBean();
        data.setSpeed(speed);
        data.setType("4");
        data.setDeviceType("EC-7516A-OGD");
        data.setVersion("");
        data.setProgram(program);
        data.setUuid(GlobalCache.INSTANCE.getUuid());
        BaseEventBean eventBean = new BaseEventBean();
        eventBean.setType("EC0012");
        eventBean.setEventValues(data);
        PreferenceWrapper pw = new PreferenceWrapper();
        eventBean.setSn(pw.getStringValue("CHAIR_SN_7808", ""));
        return eventBean;
    }

    /**
     * Same construction as the knock-speed event, with its own payload class and envelope type
     * code.
     */
    private BaseEventBean createKneadSpeedEvent(String speed, String program) {
        KneadSpeedEventBean data = new KneadSpeedEventBean();
        data.setSpeed(speed);
        data.setType("4");
        data.setDeviceType("EC-7516A-OGD");
        data.setVersion("");
        data.setProgram(program);
        data.setUuid(GlobalCache.INSTANCE.getUuid());
        BaseEventBean eventBean = new BaseEventBean();
        eventBean.setType("EC0013");
        eventBean.setEventValues(data);
        PreferenceWrapper pw = new PreferenceWrapper();
        eventBean.setSn(pw.getStringValue("CHAIR_SN_7808", ""));
        return eventBean;
    }
}
