/*
 * Builds the home screen: a RecyclerView laid out along the arc path of a HalfCircleView with
 * eight program entries, plus a running indicator that mirrors the chair's current program.
 * Clicking an entry that is not centered scrolls it to the center. Clicking the centered entry
 * either opens a sub-screen or publishes an "autoProgram" value. deviceStateChange reads the
 * shared MassageArmchair state and remembers the last program value in running, so the indicator
 * icon is replaced only when the program changes. onResume either reconnects with a new account
 * after a serial number change or refreshes from the current state.
 */
package com.melrirex.a7517.fragment;

import android.graphics.Path;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.melrirex.a7517.DataManager;
import com.melrirex.a7517.R;
import com.melrirex.a7517.adapter.MainAdapter;
import com.melrirex.a7517.bean.DeviceStateBean;
import com.melrirex.a7517.bean.MassageArmchair;
import com.melrirex.a7517.bean.ProgramBean;
import com.melrirex.a7517.mqtt.MqttManager;
import com.melrirex.a7517.utils.ViewUtil;
import com.melrirex.a7517.widget.HalfCircleView;
import com.melrirex.a7517.widget.pathlayoutmanager.PathLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页
 */
public class MainFragment extends BaseFragment {
    private Group groupRunning;
    private ImageView ivRunning;
    /**
     * Index of the entry currently centered on the path. It is kept by the layout manager's
     * selection listener and compared against clicked positions.
     */
    private int currentPos;
    private MainAdapter adapter;
    /**
     * Last nonzero program value shown in the indicator, or 0 when stopped. deviceStateChange
     * compares each new value against it to skip repeated updates.
     */
    private int running;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main;
    }

    @Override
    public void initView(View rootView) {
        // A "reset" argument of true suppresses the account request at the end of initView. With
        // no arguments the flag stays false and the request is made.
        boolean isReset = false;
        Bundle arguments = getArguments();
        if(arguments!=null)
            isReset = arguments.getBoolean("reset");

        HalfCircleView halfCircleView = rootView.findViewById(R.id.hc_view);
        TextView tvProgram = rootView.findViewById(R.id.tv_program);
        ivRunning = rootView.findViewById(R.id.iv_running_logo);
        groupRunning = rootView.findViewById(R.id.group_running);
        rootView.findViewById(R.id.iv_running_logo).setOnClickListener(v -> {
            judgeToWhere(false);

        });

        // Deferred with post so the path is taken from the half circle after it has been laid out.
        // Until this runs, adapter is null, and deviceStateChange allows for that.
        halfCircleView.post(()->{
            Path path = halfCircleView.getPath();
            PathLayoutManager pathLayoutManager = new PathLayoutManager(path, ViewUtil.dip2px(260.0F,activity7517));
            pathLayoutManager.setAutoSelect(true);//自动选中中间条目
            pathLayoutManager.setItemDirectionFixed(true);//条目不旋转
            pathLayoutManager.setFlingEnable(true);//开启惯性滑动

            pathLayoutManager.setScrollMode(2);
            pathLayoutManager.setItemScaleRatio(0.7f,0f,1f,0.5f,0.7f,1f);

            RecyclerView rlvMain = rootView.findViewById(R.id.rlv_main);
            rlvMain.setLayoutManager(pathLayoutManager);

            // The list order fixes the click handling below: index 1 is auto, 2 senior, 6 area and
            // 7 collection. Indices 0, 3, 4 and 5 carry the program values 1, 9, 16 and 13, which
            // are published directly.
            List<ProgramBean> mList = new ArrayList<>();
            mList.add(new ProgramBean(R.drawable.selector_home_shangban,getString(R.string.program_sbz),1));
            mList.add(new ProgramBean(R.drawable.btn_aoto_n,getString(R.string.auto_program),0));
            mList.add(new ProgramBean(R.drawable.btn_gaoji_n,getString(R.string.program_gjam),0));
            mList.add(new ProgramBean(R.drawable.selector_home_nvwang,getString(R.string.program_nsmt),9));
            mList.add(new ProgramBean(R.drawable.selector_home_taishi,getString(R.string.program_tsls),16));
            mList.add(new ProgramBean(R.drawable.selector_home_laonian,getString(R.string.program_lnys),13));
            mList.add(new ProgramBean(R.drawable.btn_quyu_n,getString(R.string.program_qyam),0));
            mList.add(new ProgramBean(R.drawable.btn_collection_n,getString(R.string.collection),0));
            pathLayoutManager.setOnItemSelectedListener(item -> {
                currentPos = item;
                tvProgram.setText(mList.get(item).getName());
            });
            rlvMain.setAdapter(adapter = new MainAdapter(mList));
            adapter.setOnItemClickListener((adapter, view, position) -> {
                // Only the centered entry acts; a tap elsewhere just scrolls that entry to the
                // center, which then updates currentPos through the selection listener. Even for
                // the centered entry, nothing opens or publishes while isSnExist returns false.
                if (currentPos != position) {
                    pathLayoutManager.smoothScrollToPosition(position);
                } else {
                    //点击了当前选中的条目
                    if(!activity7517.isSnExist())
                        return;
                    if(position == 1){//全自动按摩
                        activity7517.startToFragmentAddToStack(new AutoProgramFragment());
                    }else if(position == 7){//收藏
                        activity7517.startToFragmentAddToStack(new CollectFragment());
                    }else if(position == 6){//区域按摩
                        activity7517.startToFragmentAddToStack(new AreaMassageFragment());
                    }else if(position == 2){//高级按摩
                        // When a device state exists, judgeToWhere(true) is called instead of
                        // opening the senior screen directly.
                        if(MassageArmchair.getInstance().getDeviceStatusBean()!=null)//运行中先停下
                            judgeToWhere(true);
                        else
                            activity7517.startToFragmentAddToStack(new SeniorMassageFragment());
                    }else{
                        // A selected program entry goes to judgeToWhere(false), the same call the
                        // running icon makes. Otherwise the entry's model value is published; for
                        // example, the entry at index 4 sends "16".
                        if(view.isSelected()){
                            judgeToWhere(false);
                        }else {
                            activity7517.publish("autoProgram", String.valueOf(mList.get(position).getModel()));
                        }
                    }
                }
            });
            // The name is also set directly here, so the label is filled without depending on the
            // selection listener.
            pathLayoutManager.scrollToPosition(0);
            tvProgram.setText(mList.get(0).getName());
        });
        if(!isReset)
            activity7517.getMqttAccount();
    }

    @Override
    public void onResume() {
        super.onResume();
        //Sn码对应的服务器变化获取新的mqtt账号
        if(DataManager.getInst().isSnChange()){
            MqttManager.getInstance().disconnect();
            activity7517.getMqttAccount();
            DataManager.getInst().setSnChange(false);
        }else{
            deviceStateChange();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        setTitle("");
    }

    @Override
    public void deviceStateChange() {
        super.deviceStateChange();
        if(!isInit)
            return;
        DeviceStateBean deviceStatusBean = MassageArmchair.getInstance().getDeviceStatusBean();
        boolean isAdvance = MassageArmchair.getInstance().isSeniorMassage();
        if(deviceStatusBean!=null){
            if(deviceStatusBean.getFunctions().getAutoProgram() != null) {
                // In senior massage the indicator stays visible with the senior icon, even when
                // the program value is 0.
                if(isAdvance) {
                    groupRunning.setVisibility(View.VISIBLE);
                    ivRunning.setImageResource(R.drawable.btn_gaoji_s);
                }
                // A value of 0 clears the indicator, and a new nonzero value replaces the icon.
                // Values up to 16 use the image of the matching entry in DataManager's program
                // list (for example, 9 picks the entry whose model is 9), and anything above 16
                // shows the area icon. If no entry matches, the previous icon stays.
                int model = Integer.parseInt(deviceStatusBean.getFunctions().getAutoProgram().getModelValue());
                if(model == 0) {//停止了设备
                    running = 0;
                    if(adapter!=null)
                        adapter.setRunning(0);
                    if(!isAdvance)//非高级按摩
                        groupRunning.setVisibility(View.GONE);
                }else if(running != model) {//有最新的程序了
                    running = model;
                    groupRunning.setVisibility(View.VISIBLE);
                    if(adapter!=null)
                        adapter.setRunning(model);
                    if(model <=16){
                        List<ProgramBean> programBeans = DataManager.getInst().getProgramBeans();
                        for(ProgramBean programBean:programBeans){
                            if(programBean.getModel() == model) {
                                ivRunning.setImageResource(programBean.getImgRes());
                                ivRunning.setSelected(true);
                                break;
                            }
                        }
                    }else {
                        ivRunning.setImageResource(R.drawable.btn_quyu_s);
                    }
                }
            }
        }else {
            running = 0;
            if(adapter!=null)
                adapter.setRunning(0);
            groupRunning.setVisibility(View.GONE);
        }

        // Before the adapter exists, running is kept at 0. That way the first update after the
        // list is built counts as a change and applies the icon and adapter state.
        if(adapter == null)
            running = 0;
    }
}
