/*
 * Controls the hand and foot rollers and the back and knee heat, each shown as a text view whose
 * selected state follows the device. A click publishes "3" under that function's key.
 * deviceStateChange marks a view selected when its reported model value is 1. stateReset clears
 * all four when there is no state or the running status is 0.
 */
package com.melrirex.a7517.fragment;

import android.view.View;
import android.widget.TextView;

import com.melrirex.a7517.R;
import com.melrirex.a7517.bean.DeviceStateBean;
import com.melrirex.a7517.bean.MassageArmchair;

/**
 * 滚轮热敷
 */
public class RollHeatFragment extends BaseFragment implements View.OnClickListener {
    private TextView tvHandRoll;
    private TextView tvFootRoll;
    private TextView tvBackHeat;
    private TextView tvKneeHeat;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_senior_roll_heat;
    }

    @Override
    public void initView(View rootView) {
        tvHandRoll = rootView.findViewById(R.id.tv_hand_roll);
        tvHandRoll.setOnClickListener(this);
        tvFootRoll = rootView.findViewById(R.id.tv_foot_roll);
        tvFootRoll.setOnClickListener(this);
        tvBackHeat = rootView.findViewById(R.id.tv_back_heat);
        tvBackHeat.setOnClickListener(this);
        tvKneeHeat = rootView.findViewById(R.id.tv_knee_heat);
        tvKneeHeat.setOnClickListener(this);
    }

    @Override
    public void deviceStateChange() {
        super.deviceStateChange();
        if(!isInit)
            return;
        DeviceStateBean deviceStatusBean = MassageArmchair.getInstance().getDeviceStatusBean();
        if (deviceStatusBean != null) {
            //背部热敷
            DeviceStateBean.FunctionsBean.HeatBackBean heatBack = deviceStatusBean.getFunctions().getHeatBack();
            if(heatBack!=null) {
                // A function absent from the report keeps its current mark. Only the value 1
                // selects the view, and a non-numeric value makes parseInt throw
                // NumberFormatException.
                int modelValue = Integer.parseInt(deviceStatusBean.getFunctions().getHeatBack().getModelValue());
                tvBackHeat.setSelected(modelValue == 1);
            }
            //膝盖热敷
            if(deviceStatusBean.getFunctions().getKneeHeat()!=null) {
                int modelValue = Integer.parseInt(deviceStatusBean.getFunctions().getKneeHeat().getModelValue());
                tvKneeHeat.setSelected(modelValue == 1);
            }
            //手部滚轮
            if(deviceStatusBean.getFunctions().getHandScrollButton()!=null) {
                int modelValue = Integer.parseInt(deviceStatusBean.getFunctions().getHandScrollButton().getModelValue());
                tvHandRoll.setSelected(modelValue == 1);
            }
            //足部滚轮
            if(deviceStatusBean.getFunctions().getFootWheelButton()!=null) {
                int modelValue = Integer.parseInt(deviceStatusBean.getFunctions().getFootWheelButton().getModelValue());
                tvFootRoll.setSelected(modelValue == 1);
            }
        } else {
            stateReset();
        }

        // Runs after the per-function updates, so a stopped chair clears all marks even when the
        // report still shows a function at 1.
        if(MassageArmchair.getInstance().getRunningStatus() == 0){
            stateReset();
        }
    }

    private void stateReset(){
        tvHandRoll.setSelected(false);
        tvFootRoll.setSelected(false);
        tvBackHeat.setSelected(false);
        tvKneeHeat.setSelected(false);
    }

    @Override
    public void onClick(View v) {
        // Each click sends "3" and changes nothing on screen; the view's selection waits for the
        // next state report.
        int id = v.getId();
        if(id == R.id.tv_back_heat){
            activity7517.publish("heatBack","3");
        }else if(id == R.id.tv_knee_heat){
            activity7517.publish("kneeHeat","3");
        }else if(id == R.id.tv_hand_roll){
            activity7517.publish("handScroll","3");
        }else if(id == R.id.tv_foot_roll){
            activity7517.publish("footWheel","3");
        }
    }
}
