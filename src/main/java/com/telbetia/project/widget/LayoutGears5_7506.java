/*
 * A gear panel that shows one of six gear images and turns taps on its minus and plus buttons into
 * short commands sent through CommondManager. onFinishInflate must run first, because it fills the
 * image list and wires both buttons. setType picks which command pair the buttons send, and a
 * failed send only shows a long toast.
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
public class LayoutGears5_7506 extends RelativeLayout implements View.OnClickListener {

    /**
     * The gear images in index order 0 to 5, so a list index is the gear index that setShow
     * receives.
     */
    private List<ImageView> mIvLists = new ArrayList<>();
    private ImageView mIvSub; // 减档按钮
    private ImageView mIvAdd; // 加档按钮
    private Context mContext;
    private int mType; // 类型,决定加减按钮发送的指令,1/2/3

    public LayoutGears5_7506(Context context) {
        super(context);
        this.mContext = context;
    }

    public LayoutGears5_7506(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Clearing first keeps the list at exactly six entries if onFinishInflate runs again.
        mIvLists.clear();
        mIvLists.add((ImageView) findViewById(R.id.iv_gears5_0));
        mIvLists.add((ImageView) findViewById(R.id.iv_gears5_1));
        mIvLists.add((ImageView) findViewById(R.id.iv_gears5_2));
        mIvLists.add((ImageView) findViewById(R.id.iv_gears5_3));
        mIvLists.add((ImageView) findViewById(R.id.iv_gears5_4));
        mIvLists.add((ImageView) findViewById(R.id.iv_gears5_5));
        mIvSub = findViewById(R.id.iv_gears5_sub);
        mIvAdd = findViewById(R.id.iv_gears5_add);
        mIvSub.setOnClickListener(this);
        mIvAdd.setOnClickListener(this);
    }

    /**
     * 更新档位,只显示下标为pNum的档位图片
     *
     * @param pNum 档位下标
     */
    public void setShow(int pNum) {
        // A pNum outside 0 to 5, such as -1 or 6, matches no index and hides every image. For pNum
        // 2, image 2 becomes VISIBLE and the other five GONE.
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
        if (id == R.id.iv_gears5_sub) {
            // A tap that CommonUtil.isFastClick() flags is dropped before any command is chosen.
            if (CommonUtil.isFastClick()) return;
            // With mType 0, its default before setType, or any value other than 1, 2 or 3, neither
            // button sends anything.
            if (mType == 1) {
                sendCommond("65");
            } else if (mType == 2) {
                sendCommond("67");
            } else if (mType == 3) {
                sendCommond("69");
            }
        } else if (id == R.id.iv_gears5_add) {
            if (CommonUtil.isFastClick()) return;
            if (mType == 1) {
                sendCommond("64");
            } else if (mType == 2) {
                sendCommond("66");
            } else if (mType == 3) {
                sendCommond("68");
            }
        }
    }

    private void sendCommond(String commond) {
        // The success callback is empty, so the shown gear changes only when a caller invokes
        // setShow. On failure, msg + "" turns a null message into the text "null".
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
