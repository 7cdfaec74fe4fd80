/*
 * Drives the row of function buttons for waist heat, leg heat, posture adjustment, foot roller and
 * LED. initBody reads the heat levels and the foot-wheel and LED flags from GlobalCache to choose
 * each icon's image or selected state. It runs after inflation and again whenever the
 * data-received string arrives over EventBus while the window is visible. Clicks send commands
 * through DataManager; most also attach an event bean built from the current state, with the
 * switch status inverted, a click type and a program name. tbjrState and ybjrState hold the last
 * parsed heat levels, which set both the icons and the toggle status sent on click.
 */
package com.melrirex.chair7808.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melrirex.base.utils.CommonUtil;
import com.melrirex.chair7808.R;
import com.melrirex.chair7808.cache.GlobalCache;
import com.melrirex.chair7808.manager.DataManager;
import com.melrirex.chair7808.utils.Activity7808Utils;
import com.melrirex.networklib.dataCollect.bean.BaseEventBean;
import com.melrirex.networklib.dataCollect.bean.FootRollEventBean;
import com.melrirex.networklib.dataCollect.bean.LightEventBean;
import com.melrirex.networklib.dataCollect.bean.WarmEventBean;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LayoutFunctionView7808 extends LinearLayout implements View.OnClickListener {
    private ImageView mIvHotLeg,mIvHotWaist,mIvAdjust,mIvFoodRoll,mIvLed;
    private Context mContext;
    private LinearLayout mLlMusic,mLlAdjust,mLlFoodRoll,mLlLed;
    private LinearLayout mLlHoot;
    private MyHandler myHandler;
    /**
     * Images indexed by heat level 0 to 3; for example, a waist level of 2 shows ybjrRes[2].
     */
    int [] ybjrRes={R.mipmap.ybjr,R.mipmap.ybjr1,R.mipmap.ybjr2,R.mipmap.ybjr3};
    int [] tbjrRes={R.mipmap.tbjr,R.mipmap.tbjr1,R.mipmap.tbjr2,R.mipmap.tbjr3};
    /**
     * Last parsed leg and waist heat levels; they keep their previous values when the device field
     * is empty.
     */
    int tbjrState=0;
    int ybjrState=0;

    public LayoutFunctionView7808(Context context) {
        super(context);
        mContext=context;
    }

    public LayoutFunctionView7808(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext=context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The handler holds this view only through a WeakReference, so queued messages do not keep
        // it reachable.
        myHandler = new MyHandler(this);
        mIvAdjust=(ImageView)findViewById(R.id.layout_function_tv_zttj);
        mIvFoodRoll=(ImageView)findViewById(R.id.layout_function_tv_jdgl);
        mIvHotWaist=(ImageView)findViewById(R.id.layout_function_tv_ybwg);
        mIvHotLeg=(ImageView)findViewById(R.id.layout_function_tv_tbwg);
        mIvLed=(ImageView)findViewById(R.id.layout_function_tv_led);

        // All five buttons share this view's onClick, which branches on the clicked view's id.
        mIvHotLeg.setOnClickListener(this);

        mIvHotWaist.setOnClickListener(this);
        mIvAdjust.setOnClickListener(this);
        mIvFoodRoll.setOnClickListener(this);
        mIvLed.setOnClickListener(this);
        // Runs after the lookups because it sets images and selected state on these views.
        initBody();
    }
    /**
     * 注册收到mqtt消息的广播，来更新按摩椅的状态
     */
    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Same visibility-driven EventBus registration as the body layout: refreshes arrive only
        // while this view's window is visible.
        if(visibility==VISIBLE){
            //开始监听
            if(!EventBus.getDefault().isRegistered(this)){
                EventBus.getDefault().register(this);
            }
        }else{
            //反注册eventbus
            if(EventBus.getDefault().isRegistered(this)){
                EventBus.getDefault().unregister(this);
            }
        }
    }

    @Subscribe()
    public void receiveMassageDeviceChange(String message) {
        // Only the fixed data-received string triggers a refresh; an exception from initBody is
        // printed and not rethrown.
        if ("mqtt数据的接收".equals(message)) {
            try {
                initBody();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
    private void initBody() {
        // An empty field leaves tbjrState unchanged; a value such as "3" becomes level 3 and picks
        // tbjrRes[3].
        if(!TextUtils.isEmpty(GlobalCache.INSTANCE.getDeviceStatusBean().getHeatKneeLevelRank())){
            tbjrState = Integer.valueOf(GlobalCache.INSTANCE.getDeviceStatusBean().getHeatKneeLevelRank());
        }
        if(!TextUtils.isEmpty(GlobalCache.INSTANCE.getDeviceStatusBean().getHeatWaistLevelRank())){
            ybjrState = Integer.valueOf(GlobalCache.INSTANCE.getDeviceStatusBean().getHeatWaistLevelRank());
        }

        mIvHotWaist.setImageResource(ybjrRes[ybjrState]);
        mIvHotLeg.setImageResource(tbjrRes[tbjrState]);
        // Selected state follows the device flags, which count as on only for the exact string
        // "1".
        mIvFoodRoll.setSelected("1".equals(GlobalCache.INSTANCE.getDeviceStatusBean().getFootWheelIcon()));
        mIvLed.setSelected("1".equals(GlobalCache.INSTANCE.getDeviceStatusBean().getLedIcon()));
    }

    public void onDestory(){
    }

    @Override
    public void onClick(View v) {
        int id=v.getId();
        if (id == R.id.layout_function_tv_zttj) {
            // Posture adjustment opens a screen directly, without the fast-click check the other
            // buttons use.
            Activity7808Utils.startAttitudeAdjustmentActivity(mContext);

        } else if (id == R.id.layout_function_tv_jdgl) {
            // When CommonUtil.isFastClick reports a rapid repeat, the click is dropped before any
            // command is built.
            if (CommonUtil.isFastClick()) return;
            //发送自定义点击事件
            BaseEventBean event = createRollEvent(getRollSwitchStatus(),
                    getEventType(), getProgramName(), "3");
            DataManager.getDataManager().sendCommond("footScrollSenior", "3", event);

        } else if (id == R.id.layout_function_tv_ybwg) {
            if (CommonUtil.isFastClick()) return;
            // Type 1 selects the waist level for the inverted switch status sent with the
            // heatWaist command.
            BaseEventBean event = createWarmEvent("腰部", getWarnSwitchStatus(1),
                    getEventType(),
                    getProgramName(), "3");
            DataManager.getDataManager().sendCommond("heatWaist", "2", event);

        } else if (id == R.id.layout_function_tv_tbwg) {
            if (CommonUtil.isFastClick()) return;
            //发送自定义点击事件
            BaseEventBean event = createWarmEvent("腿部", getWarnSwitchStatus(2),
                    getEventType(),
                    getProgramName(), "3");
            DataManager.getDataManager().sendCommond("kneeHeat", "3", event);

        } else if (id == R.id.layout_function_tv_led) {
            if (CommonUtil.isFastClick()) return;
            // When the LED is already selected, the command goes out with no event bean; only a
            // click from the unselected state carries the light event.
            if(mIvLed.isSelected()){
                //二次点击不需要发送事件
                DataManager.getDataManager().sendCommond("led", "12");
            }else{
                DataManager.getDataManager().sendCommond("led", "12", createLightEvent());
            }

        }
    }
    /**
     * 获取加热位状态，取反
     * @param type 1：腰，2：腿
     */
    private String getWarnSwitchStatus(int type){
        if(type == 1 ){
             // Only level 1 maps to "0"; levels 0, 2 and 3 map to "1". For example, ybjrState 2
             // gives "1". Any type other than 1 or 2 gives an empty string.
             return ybjrState !=1?"1":"0";
        }else if(type == 2){
            return tbjrState !=1?"1":"0";
        }
        return "";
    }

    /**
     * 获取按摩轮状态，取反
     */
    private String getRollSwitchStatus(){
        // The exact string "1" becomes "0"; any other value, including null, becomes "1".
        return "1".equals(GlobalCache.INSTANCE.getDeviceStatusBean().getFootWheelIcon())?"0":"1";
    }

    /**
     * 获取按摩类型
     */
    private String getEventType(){
        //点击类型
        String type = "0";
        // The initial "0" is always overwritten: "1" while an auto program runs, otherwise "4".
        if(GlobalCache.INSTANCE.getIsautoProgram()){
            type = "1";
        }else{
            type = "4";
        }
        return type;
    }
    private String getProgramName(){
        // Uses the fixed advanced-massage name unless an auto program is running, in which case it
        // uses the cached auto-program name.
        String programName = "高级按摩";
        if(GlobalCache.INSTANCE.getIsautoProgram()){
            programName = GlobalCache.INSTANCE.getAutoProgramName();
        }
        return programName;
    }

    /**
     * 创建点击滚轮事件数据
     */
    private BaseEventBean createRollEvent(String type,String clickType,String programName,String command){
        // The roll details go into a FootRollEventBean, which is then wrapped in a BaseEventBean
        // tagged with the roll event code.
        FootRollEventBean bean = new FootRollEventBean();
        bean.setSwitchStatus(type);
        bean.setType(clickType);
        bean.setProgramName(programName);
        bean.setDeviceType("EC-7516A-OGD");
        bean.setProgram(command);
        bean.setUuid(GlobalCache.INSTANCE.getUuid());
        BaseEventBean baseEvent = new BaseEventBean();
        baseEvent.setType("EC0016");
        baseEvent.setEventValues(bean);
        return baseEvent;
    }
    /**
     * 创建点击加热事件数据
     * @param position 部位
     * @param type 开关状态
     * @param clickType 按摩类型
     * @param programName 程序名称
     * @param command 指令
     */
    private BaseEventBean createWarmEvent(String position,String type,String clickType,String programName,String command){
        WarmEventBean bean = new WarmEventBean();
        bean.setPosition(position);
        bean.setSwitchStatus(type);
        bean.setType(clickType);
        bean.setProgramName(programName);
        bean.setDeviceType("EC-7516A-OGD");
        bean.setProgram(command);
        bean.setUuid(GlobalCache.INSTANCE.getUuid());

        // Same wrapping as the roll event, but with the heating event code.
        BaseEventBean baseEvent = new BaseEventBean();
        baseEvent.setType("EC0015");
        baseEvent.setEventValues(bean);
        return baseEvent;
    }

    /*
     * 创建指示灯点击事件
     */
    private BaseEventBean createLightEvent(){
        // Unlike the roll and heat events, the light event sets no uuid, program name or switch
        // status; its command "12" matches the value sent with the led command.
        BaseEventBean bean = new BaseEventBean();
        bean.setType("EC0007");
        //点灯事件
        LightEventBean lightBean = new LightEventBean();
        lightBean.setDeviceType("EC-7516A-OGD");
        lightBean.setCommand("12");
        bean.setEventValues(lightBean);
        return bean;
    }

    private class MyHandler extends Handler {
        WeakReference<LayoutFunctionView7808> mLayoutFunctionViewWeakReference;
        MyHandler(LayoutFunctionView7808 layoutFunctionView) {
            mLayoutFunctionViewWeakReference = new WeakReference<>(layoutFunctionView);
        }

        @Override
        public void handleMessage(Message msg) {
            // The view may already have been collected; the null check skips the message in that
            // case.
            final LayoutFunctionView7808 layoutFunctionView = mLayoutFunctionViewWeakReference.get();
            if (layoutFunctionView != null) {
                String deviceStatus = (String) msg.obj;
            }
        }
    }
}
