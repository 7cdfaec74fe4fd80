/*
 * Lets the user step one chair setting down or up and shows its current gear as one of six level
 * images, from 0 to 5. A caller picks the setting with setType, with 1 for 4D, 2 for knead speed,
 * 3 for knock speed and 4 for air intensity, and shows the level with setShow. Each minus or plus
 * click sends that setting's command through DataManager with "0" to decrease or "1" to increase.
 * Until setType is called with 1 to 4, clicks send nothing.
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

public class LayoutGears5_7506 extends RelativeLayout implements View.OnClickListener {
    private ImageView mIvSub,mIvAdd;
    private Context mContext;
    /**
     * List index equals gear level, 0 to 5, because of the add order in onFinishInflate.
     */
    private List<ImageView> mIvLists=new ArrayList<ImageView>();
    //当前调节的类型，1：4D,2：揉捏速度，3：敲击速度，4：气压强度
    private int mType;

    public LayoutGears5_7506(Context context) {
        super(context);
        mContext=context;
    }

    public LayoutGears5_7506(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext=context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Clearing first keeps exactly six images, so index and level stay aligned.
        mIvLists.clear();
        mIvLists.add((ImageView)findViewById(R.id.iv_gears5_0));
        mIvLists.add((ImageView)findViewById(R.id.iv_gears5_1));
        mIvLists.add((ImageView)findViewById(R.id.iv_gears5_2));
        mIvLists.add((ImageView)findViewById(R.id.iv_gears5_3));
        mIvLists.add((ImageView)findViewById(R.id.iv_gears5_4));
        mIvLists.add((ImageView)findViewById(R.id.iv_gears5_5));
        mIvSub=(ImageView)findViewById(R.id.iv_gears5_sub);
        mIvAdd=(ImageView)findViewById(R.id.iv_gears5_add);
        mIvSub.setOnClickListener(this);
        mIvAdd.setOnClickListener(this);

    }
    public void setShow(int position){
        // Only the image at index position is visible; for example, 3 shows iv_gears5_3. A
        // position outside 0 to 5 hides all six.
        for (int i = 0; i < mIvLists.size() ; i++) {
            if (i==position){
                mIvLists.get(i).setVisibility(View.VISIBLE);
            }else {
                mIvLists.get(i).setVisibility(View.GONE);
            }
        }
    }
    /**
     * 设置调节的类型
     */
    public void setType(int type){
        mType=type;
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.iv_gears5_sub) {
            // Rapid repeat clicks are dropped before any command is sent.
            if (CommonUtil.isFastClick()) return;
            // The command name comes from mType and "0" means decrease; a type other than 1 to 4
            // sends nothing.
            if (mType == 1) {
                DataManager.getDataManager().sendCommond("4D", "0");
            } else if (mType == 2) {
                DataManager.getDataManager().sendCommond("kneadSpeed", "0");
            } else if (mType == 3) {
                DataManager.getDataManager().sendCommond("knockSpeed", "0");
            } else if (mType == 4) {
                DataManager.getDataManager().sendCommond("airIntensityAdjust", "0");
            }

        } else if (i == R.id.iv_gears5_add) {
            if (CommonUtil.isFastClick()) return;
            if (mType == 1) {
                DataManager.getDataManager().sendCommond("4D", "1");
            } else if (mType == 2) {
                DataManager.getDataManager().sendCommond("kneadSpeed", "1");
            } else if (mType == 3) {
                DataManager.getDataManager().sendCommond("knockSpeed", "1");
            } else if (mType == 4) {
                DataManager.getDataManager().sendCommond("airIntensityAdjust", "1");
            }
        }
    }
}
