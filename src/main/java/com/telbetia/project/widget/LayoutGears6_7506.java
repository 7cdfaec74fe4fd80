/*
 * A gear panel that shows one of seven gear images and sends a short command through
 * CommondManager when its minus or plus button is tapped. onFinishInflate must run before setShow
 * or any tap, since it fills the image list in index order and attaches the click listener.
 * Commands go out only while mType, set through setType, equals 1, and a failed send shows a long
 * toast.
 */
package com.telbetia.project.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.telbetia.project.R;
import com.telbetia.project.network.CommondManager;
import com.example.reslib.utils.ToastUtils;
import com.melrirex.base.callback.NormalCallback;
import com.melrirex.base.network.BaseResponse;
import com.melrirex.base.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义档位Layout
 */
public class LayoutGears6_7506 extends RelativeLayout implements View.OnClickListener {

    /**
     * Seven images, indexed 0 to 6, matching the gear index passed to setShow.
     */
    private List<ImageView> mIvLists = new ArrayList<>();
    private ImageView mIvSub; // 减档按钮
    private ImageView mIvAdd; // 加档按钮
    private Context mContext;
    private int mType; // 类型,只有1时加减按钮才发送指令

    public LayoutGears6_7506(Context context) {
        super(context);
        this.mContext = context;
    }

    public LayoutGears6_7506(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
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
        mIvSub = findViewById(R.id.iv_gears6_sub);
        mIvAdd = findViewById(R.id.iv_gears6_add);
        mIvSub.setOnClickListener(this);
        mIvAdd.setOnClickListener(this);
    }

    /**
     * For pNum 6 the last image is VISIBLE and the rest GONE, while any value outside 0 to 6 hides
     * all seven.
     */
    public void setShow(int pNum) {
            for (int i = 0; i < mIvLists.size(); i++) {
                if (i == pNum) {
                    mIvLists.get(i).setVisibility(VISIBLE);
                } else {
                    mIvLists.get(i).setVisibility(GONE);
                }
            }
    }

    public void setType(int type) {
        this.mType = type;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_gears6_sub) {
            // Taps flagged by CommonUtil.isFastClick() are dropped before the type check.
            if (CommonUtil.isFastClick()) return;
            // With any other mType, including the default 0 before setType, the tap is consumed
            // but nothing is sent.
            if (mType == 1) {
                sendCommond("41");
            }
        } else if (id == R.id.iv_gears6_add) {
            if (CommonUtil.isFastClick()) return;
            if (mType == 1) {
                sendCommond("40");
            }
        }
    }

    private void sendCommond(String commond) {
        // Success is ignored, so the panel never moves its own gear image; the caller updates it
        // through setShow.
        CommondManager.getInst().sendShortCommond(commond, new NormalCallback() {
            @Override
            public void onFailure(String msg) {
                ToastUtils.showLongToast(mContext, msg + "");
            }

            @Override
            public void onSuccess(BaseResponse<String> response) {

            }
        });
    }
}
