/*
 * A six-level control with seven indicators, like the 7506 variant, but it records the level given
 * to setShow. Type-1 taps send the "4D" key with "0" or "1" together with a strength event for the
 * level the tap should reach. The event is built with the same envelope pattern the five-level
 * control uses for its speed events.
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
import com.melrirex.networklib.dataCollect.bean.StrengthEventBean;

import java.util.ArrayList;
import java.util.List;

public class LayoutGears6_7808 extends RelativeLayout implements View.OnClickListener {

    private List<ImageView> mIvLists;
    private ImageView mIvSub;
    private ImageView mIvAdd;
    private Context mContext;
    private int mType;
    /**
     * Last index passed to setShow, 0 by default; onClick only reads it to compute the reported
     * strength, within the range 0..6.
     */
    private int gear;

    public LayoutGears6_7808(Context context) {
        super(context);
        this.mContext = context;
        mIvLists = new ArrayList<>();
    }

    public LayoutGears6_7808(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        mIvLists = new ArrayList<>();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mIvLists.clear();
        mIvLists.add((ImageView) findViewById(R.id.iv_gears6_0));
        mIvLists.add((ImageView) findViewById(R.id.iv_gears6_1));
        mIvLists.add((ImageView) findViewById(R.id.iv_gears6_2));
        mIvLists.add((ImageView) findViewById(R.id.iv_gears6_3));
        mIvLists.add((ImageView) findViewById(R.id.iv_gears6_4));
        mIvLists.add((ImageView) findViewById(R.id.iv_gears6_5));
        mIvLists.add((ImageView) findViewById(R.id.iv_gears6_6));
        mIvSub = (ImageView) findViewById(R.id.iv_gears6_sub);
        mIvAdd = (ImageView) findViewById(R.id.iv_gears6_add);

        mIvSub.setOnClickListener(this);
        mIvAdd.setOnClickListener(this);
    }

    /**
     * Stores showIndex as gear and then shows only the matching indicator; an index outside 0..6
     * hides all seven.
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
        if (id == R.id.iv_gears6_sub) {
            if (CommonUtil.isFastClick()) return;
            if (mType == 1) {
                // Reported strength is gear - 1 with a floor of 0: gear 4 reports "3", and gear 0
                // stays "0".
                DataManager.getDataManager().sendCommond("4D", "0", createStrengthEvent((gear == 0 ? gear : gear - 1) + "", "0"));
            }
        } else if (id == R.id.iv_gears6_add) {
            if (CommonUtil.isFastClick()) return;
            if (mType == 1) {
                // Reported strength is gear + 1 with a ceiling of 6: gear 5 reports "6", and gear
                // 6 stays "6".
                DataManager.getDataManager().sendCommond("4D", "1", createStrengthEvent((gear == 6 ? gear : gear + 1) + "", "1"));
            }
        }
    }

    /**
     * 按摩力度的数据上报
     */
    private BaseEventBean createStrengthEvent(String strength, String program) {
        // Builds the strength payload, with the direction value stored as program, and wraps it in
        // an envelope with this event's own type code and the serial from preferences.
        StrengthEventBean data = new StrengthEventBean();
        data.setStrength(strength);
        data.setType("4");
        data.setDeviceType("EC-7516A-OGD");
        data.setVersion("");
        data.setProgram(program);
        data.setUuid(GlobalCache.INSTANCE.getUuid());
        BaseEventBean eventBean = new BaseEventBean();
        eventBean.setType("EC0010");
        eventBean.setEventValues(data);
        PreferenceWrapper pw = new PreferenceWrapper();
        eventBean.setSn(pw.getStringValue("CHAIR_SN_7808", ""));
        return eventBean;
    }

}
