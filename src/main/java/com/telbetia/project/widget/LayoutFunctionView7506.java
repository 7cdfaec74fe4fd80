/*
 * Shows a row of function buttons: three icons reflect on/off states read from DataManager, and a
 * fourth opens the attitude adjustment activity. onFinishInflate sets each icon's selected state
 * from its stored value and registers for socket updates. When an update with a matching key
 * arrives, the selection is refreshed. Tapping a toggle icon sends a short command string through
 * CommondManager and does not change the selection itself, so the icon updates only when the
 * resulting state comes back. The owner calls onDestory to unregister.
 */
package com.telbetia.project.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brinevan.socketiolib.model.SocketModel;
import com.telbetia.project.R;
import com.telbetia.project.manager.DataManager;
import com.telbetia.project.network.CommondManager;
import com.telbetia.project.observer.SocketDataObserver;
import com.telbetia.project.utils.ActivityUtils;
import com.example.reslib.utils.ToastUtils;
import com.melrirex.base.callback.NormalCallback;
import com.melrirex.base.network.BaseResponse;
import com.melrirex.base.utils.CommonUtil;

import java.lang.ref.WeakReference;

public class LayoutFunctionView7506 extends LinearLayout implements View.OnClickListener, SocketDataObserver.SocketReceive {

    private Context mContext;
    private MyHandler myHandler;
    private ImageView mIvAdjust;//姿态调节
    private ImageView mIvFoodRoll;//脚托跟滚轮
    private ImageView mIvHot;//腰部热敷穴位
    private ImageView mIvLed;//灯

    private LinearLayout mLlAdjust;//姿态调节
    private LinearLayout mLlMusic;//音乐
    private LinearLayout mLlFoodRoll;//脚托跟滚轮
    private LinearLayout mLlHoot;//热敷穴位
    private LinearLayout mLlLed;//灯


    public LayoutFunctionView7506(Context context) {
        super(context);
        mContext = context;
    }

    public LayoutFunctionView7506(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        myHandler = new MyHandler(this);
        mIvAdjust = (ImageView) findViewById(R.id.layout_function_tv_zttj);
        mIvFoodRoll = (ImageView) findViewById(R.id.layout_function_tv_jdgl);
        mIvHot = (ImageView) findViewById(R.id.layout_function_tv_ybwg);
        mIvLed = (ImageView) findViewById(R.id.layout_function_tv_led);

        mIvAdjust.setOnClickListener(this);
        mIvFoodRoll.setOnClickListener(this);
        mIvHot.setOnClickListener(this);
        mIvLed.setOnClickListener(this);


        // Initial selection, where "1" means selected; the three keys are the same ones that
        // onRceiveSocket watches.
        mIvHot.setSelected(DataManager.getInst().getValue("2816@Byte10Bit0").equals("1"));
        mIvFoodRoll.setSelected(DataManager.getInst().getValue("2816@Byte11Bit0").equals("1"));
        mIvLed.setSelected(DataManager.getInst().getValue("2816@Byte12Bit0").equals("1"));
        SocketDataObserver.getInst().registerObserver(this);
    }

    @Override
    public void onRceiveSocket(SocketModel content) {
        // The incoming key only chooses which icon to refresh; the selected state is re-read from
        // DataManager rather than taken from content.getValue().
        if (content.getKey().equals("2816@Byte10Bit0")) {
            mIvHot.setSelected(DataManager.getInst().getValue("2816@Byte10Bit0").equals("1"));
        } else if (content.getKey().equals("2816@Byte11Bit0")) {
            mIvFoodRoll.setSelected(DataManager.getInst().getValue("2816@Byte11Bit0").equals("1"));
        } else if (content.getKey().equals("2816@Byte12Bit0")) {
            mIvLed.setSelected(DataManager.getInst().getValue("2816@Byte12Bit0").equals("1"));
        }
    }

    public void onDestory() {
        SocketDataObserver.getInst().removeObserver(this);
    }


    private class MyHandler extends Handler {
        WeakReference<LayoutFunctionView7506> mLayoutFunctionViewWeakReference;

        MyHandler(LayoutFunctionView7506 layoutFunctionView) {
            mLayoutFunctionViewWeakReference = new WeakReference<>(layoutFunctionView);
        }

        @Override
        public void handleMessage(Message msg) {
            LayoutFunctionView7506 homeActivity = mLayoutFunctionViewWeakReference.get();
            if (homeActivity != null) {
                String data = (String) msg.obj;
            }
        }
    }

    private void sendCommond(String commond) {
        // Success is ignored. On failure a long toast shows errMsg, and the appended "" makes a
        // null message appear as the text "null".
        CommondManager.getInst().sendShortCommond(commond, new NormalCallback() {
            @Override
            public void onSuccess(BaseResponse<String> response) {

            }

            @Override
            public void onFailure(String errMsg) {
                ToastUtils.showLongToast(mContext,errMsg+"");
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The three command buttons each check isFastClick first, so rapid repeated taps send the
        // command only once. The adjust button opens its activity without that check.
        int id = v.getId();
        if (id == R.id.layout_function_tv_zttj) {//姿态调节
            ActivityUtils.startAttitudeAdjustmentActivity(mContext);
        } else if (id == R.id.layout_function_tv_jdgl) {//脚部滚轮
            if (CommonUtil.isFastClick()) return;
            sendCommond("78");
        } else if (id == R.id.layout_function_tv_ybwg) {//腰部热敷穴位
            if (CommonUtil.isFastClick()) return;
            sendCommond("85");
        } else if (id == R.id.layout_function_tv_led) {//灯
            if (CommonUtil.isFastClick()) return;
            sendCommond("93");
        }
    }

}
