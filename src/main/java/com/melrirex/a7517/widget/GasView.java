/*
 * Shows which of the chair's air-cell zones are active, using overlay images. The constructors
 * inflate a layout and look up seven images. deviceStateChange reads the shared device state from
 * the MassageArmchair singleton and shows or hides each image according to its zone's status, and
 * stateReset hides all seven. Each status bean is checked on its own, so a zone whose bean is null
 * keeps whatever visibility it last had. Construction must finish before either update method
 * runs, because both use the image fields set in init.
 */
package com.melrirex.a7517.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.melrirex.a7517.R;
import com.melrirex.a7517.bean.DeviceStateBean;
import com.melrirex.a7517.bean.MassageArmchair;

public class GasView extends FrameLayout {

    public GasView(Context context) {
        super(context);
        init(context);
    }

    public GasView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GasView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    private ImageView ivShoulder;
    private ImageView ivHandLeft;
    private ImageView ivHandRight;
    private ImageView ivHipLeft;
    private ImageView ivHipRight;
    private ImageView ivLeg;
    private ImageView ivFoot;

    /**
     * Inflates the layout with this view as parent, so its children attach directly, then caches
     * the seven images. Every constructor calls this, so the fields are set before any public
     * update method can be used.
     */
    public void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_gas_view, this);
        ivShoulder = findViewById(R.id.iv_gas_shoulder);
        ivHandLeft = findViewById(R.id.iv_gas_hand_left);
        ivHandRight = findViewById(R.id.iv_gas_hand_right);
        ivHipLeft = findViewById(R.id.iv_gas_hip_left);
        ivHipRight = findViewById(R.id.iv_gas_hip_right);
        ivLeg = findViewById(R.id.iv_gas_leg);
        ivFoot = findViewById(R.id.iv_gas_foot);
    }

    /**
     * Each zone has a fixed image: the shoulder, leg, foot and both hand beans drive their
     * like-named images, and the left and right seat beans drive the hip images. For each non-null
     * bean the model value is parsed as an integer, and only 1 shows the image: "1" gives VISIBLE,
     * while "0" or "2" gives GONE. A value that is not a plain integer string makes
     * Integer.parseInt throw NumberFormatException. That stops the update part way and leaves the
     * later zones unchanged.
     */
    public void deviceStateChange() {
        DeviceStateBean deviceStateBean = MassageArmchair.getInstance().getDeviceStatusBean();
        DeviceStateBean.FunctionsBean.AirCellShoulderStatusBean shoulderStatusBean = deviceStateBean.getFunctions().getAirCellShoulderStatus();
        if (shoulderStatusBean != null) {
            int shoulderStatus = Integer.parseInt(shoulderStatusBean.getModelValue());
            ivShoulder.setVisibility(shoulderStatus == 1 ? VISIBLE : GONE);
        }
        DeviceStateBean.FunctionsBean.AirCelllegStatusBean legStatusBean = deviceStateBean.getFunctions().getAirCelllegStatus();
        if (legStatusBean != null) {
            int legStatus = Integer.parseInt(legStatusBean.getModelValue());
            ivLeg.setVisibility(legStatus == 1 ? VISIBLE : GONE);
        }
        DeviceStateBean.FunctionsBean.AirCellFootStatusBean footStatusBean = deviceStateBean.getFunctions().getAirCellFootStatus();
        if (footStatusBean != null) {
            int footStatus = Integer.parseInt(footStatusBean.getModelValue());
            ivFoot.setVisibility(footStatus == 1 ? VISIBLE : GONE);
        }
        DeviceStateBean.FunctionsBean.AirCellHandLeftStatusBean handLeftStatusBean = deviceStateBean.getFunctions().getAirCellHandLeftStatus();
        if (handLeftStatusBean != null) {
            int handLeftStatus = Integer.parseInt(handLeftStatusBean.getModelValue());
            ivHandLeft.setVisibility(handLeftStatus == 1 ? VISIBLE : GONE);
        }
        DeviceStateBean.FunctionsBean.AirCellHandRightStatusBean handRightStatusBean = deviceStateBean.getFunctions().getAirCellHandRightStatus();
        if (handRightStatusBean != null) {
            int handRightStatus = Integer.parseInt(handRightStatusBean.getModelValue());
            ivHandRight.setVisibility(handRightStatus == 1 ? VISIBLE : GONE);
        }
        DeviceStateBean.FunctionsBean.AirCellSeatLeftBean seatLeftStatusBean = deviceStateBean.getFunctions().getAirCellSeatLeft();
        if (seatLeftStatusBean != null) {
            int seatLeftStatus = Integer.parseInt(seatLeftStatusBean.getModelValue());
            ivHipLeft.setVisibility(seatLeftStatus == 1 ? VISIBLE : GONE);
        }
        DeviceStateBean.FunctionsBean.AirCellSeatRightBean seatRightStatusBean = deviceStateBean.getFunctions().getAirCellSeatRight();
        if (seatRightStatusBean != null) {
            int seatRightStatus = Integer.parseInt(seatRightStatusBean.getModelValue());
            ivHipRight.setVisibility(seatRightStatus == 1 ? VISIBLE : GONE);
        }
    }

    /**
     * Hides all seven images with no conditions, unlike deviceStateChange, which leaves zones with
     * null beans untouched.
     */
    public void stateReset() {
        ivShoulder.setVisibility(GONE);
        ivHandLeft.setVisibility(GONE);
        ivHandRight.setVisibility(GONE);
        ivHipLeft.setVisibility(GONE);
        ivHipRight.setVisibility(GONE);
        ivLeg.setVisibility(GONE);
        ivFoot.setVisibility(GONE);
    }
}
