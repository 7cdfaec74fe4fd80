/*
 * Shows and sends the air-cell massage choices for five body areas. initView binds five text views
 * and routes their clicks to onClick, which publishes the fixed value "2" through activity7517
 * under one key per area. deviceStateChange reads the shared MassageArmchair device state and
 * marks an area's view selected when that area's model value is 1. stateReset clears all five
 * marks when there is no device state or the chair's running status is 0. The marks follow only
 * the reported state, not the click itself.
 */
package com.melrirex.a7517.fragment;

import android.view.View;
import android.widget.TextView;

import com.melrirex.a7517.R;
import com.melrirex.a7517.bean.DeviceStateBean;
import com.melrirex.a7517.bean.MassageArmchair;

/**
 * 气囊手法
 */
public class GasSkillFragment extends BaseFragment implements View.OnClickListener {
    private TextView tvShoulder;
    private TextView tvArm;
    private TextView tvWhole;
    private TextView tvWaist;
    private TextView tvLeg;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_gas_skill;
    }

    @Override
    public void initView(View rootView) {
        // The shoulder view is bound to the neck id, and onClick matches that same id to publish
        // the shoulder key.
        tvShoulder = rootView.findViewById(R.id.tv_gas_neck);
        tvArm = rootView.findViewById(R.id.tv_gas_arm);
        tvWhole = rootView.findViewById(R.id.tv_gas_whole);
        tvWaist = rootView.findViewById(R.id.tv_gas_waist);
        tvLeg = rootView.findViewById(R.id.tv_gas_leg);

        tvShoulder.setOnClickListener(this);
        tvArm.setOnClickListener(this);
        tvWhole.setOnClickListener(this);
        tvWaist.setOnClickListener(this);
        tvLeg.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each id maps to one publish key and every one sends "2". A click changes nothing on
        // screen by itself; the view's mark changes only when a later deviceStateChange reports
        // the new state.
        int id = v.getId();
        if (id == R.id.tv_gas_neck) {
            activity7517.publish("airCellShoulder", "2");
        } else if (id == R.id.tv_gas_arm) {
            activity7517.publish("airCellHand", "2");
        } else if (id == R.id.tv_gas_whole) {
            activity7517.publish("airCellWholebody", "2");
        } else if(id == R.id.tv_gas_waist){
            activity7517.publish("airCellSeat","2");
        } else if(id == R.id.tv_gas_leg){
            activity7517.publish("airCellLegFoot","2");
        }
    }

    @Override
    public void deviceStateChange() {
        super.deviceStateChange();
        // Returns early until isInit is set, because the view fields used below are only assigned
        // in initView.
        if(!isInit)
            return;
        DeviceStateBean deviceStatusBean = MassageArmchair.getInstance().getDeviceStatusBean();
        if (deviceStatusBean != null) {
            DeviceStateBean.FunctionsBean.AirCellShoulderBean airCellShoulder = deviceStatusBean.getFunctions().getAirCellShoulder();
            // An area missing from the report keeps its previous mark. A model value of 1 selects
            // the view and any other number deselects it; a non-numeric value makes parseInt throw
            // NumberFormatException.
            if(airCellShoulder!=null) {
                int modelValue = Integer.parseInt(airCellShoulder.getModelValue());
                tvShoulder.setSelected(modelValue == 1);
            }
            DeviceStateBean.FunctionsBean.AirCellHandBean airCellHand = deviceStatusBean.getFunctions().getAirCellHand();
            if(airCellHand!=null) {
                int modelValue = Integer.parseInt(airCellHand.getModelValue());
                tvArm.setSelected(modelValue == 1);
            }
            DeviceStateBean.FunctionsBean.AirCellWholebodyBean airCellWholebody = deviceStatusBean.getFunctions().getAirCellWholebody();
            if(airCellWholebody!=null) {
                int modelValue = Integer.parseInt(airCellWholebody.getModelValue());
                tvWhole.setSelected(modelValue == 1);
            }

            DeviceStateBean.FunctionsBean.AirCellWaistBean airCellWaist = deviceStatusBean.getFunctions().getAirCellWaist();
            if(airCellWaist!=null) {
                int modelValue = Integer.parseInt(airCellWaist.getModelValue());
                tvWaist.setSelected(modelValue == 1);
            }

            DeviceStateBean.FunctionsBean.AirCelllegBean airCellleg = deviceStatusBean.getFunctions().getAirCellleg();
            if(airCellleg!=null) {
                int modelValue = Integer.parseInt(airCellleg.getModelValue());
                tvLeg.setSelected(modelValue == 1);
            }
        } else {
            stateReset();
        }

        // Checked after the per-area updates, so a chair with running status 0 clears every mark
        // even if the report still lists an area at 1.
        if(MassageArmchair.getInstance().getRunningStatus() == 0){
            stateReset();
        }
    }

    /**
     * Deselects all five views. It is used both when no device state is available and when the
     * chair is not running.
     */
    private void stateReset(){
        tvShoulder.setSelected(false);
        tvArm.setSelected(false);
        tvWhole.setSelected(false);
        tvWaist.setSelected(false);
        tvLeg.setSelected(false);
    }
}
