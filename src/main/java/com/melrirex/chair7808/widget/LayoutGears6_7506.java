/*
 * A six-level control with seven indicator images: setShow makes one indicator visible, and the
 * minus and plus images send the "4D" key with "0" or "1" through DataManager. Unlike the other
 * level controls, it stores no current level and builds no event bean, so each tap sends only the
 * key and the direction.
 */
package com.melrirex.chair7808.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.melrirex.base.utils.CommonUtil;
import com.melrirex.chair7808.R;
import com.melrirex.chair7808.manager.DataManager;

import java.util.ArrayList;
import java.util.List;

public class LayoutGears6_7506 extends RelativeLayout implements View.OnClickListener {

    /**
     * Seven indicators, indices 0..6, filled in that order by onFinishInflate.
     */
    private List<ImageView> mIvLists;
    private ImageView mIvSub;
    private ImageView mIvAdd;
    private Context mContext;
    /**
     * Only the value 1 makes the buttons send anything; any other value leaves taps without
     * effect.
     */
    private int mType;

    public LayoutGears6_7506(Context context) {
        super(context);
        this.mContext = context;
        mIvLists = new ArrayList<>();
    }

    public LayoutGears6_7506(Context context, AttributeSet attrs) {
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
     * Shows the indicator whose index equals showIndex and hides the others; the index is not
     * kept, so clicks do not depend on it.
     */
    public void setShow(int showIndex) {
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
            // Rapid repeat taps are ignored before the type check.
            if (CommonUtil.isFastClick()) return;
            if (mType == 1) {
                DataManager.getDataManager().sendCommond("4D", "0");
            }
        } else if (id == R.id.iv_gears6_add) {
            if (CommonUtil.isFastClick()) return;
            if (mType == 1) {
                DataManager.getDataManager().sendCommond("4D", "1");
            }
        }
    }

}
