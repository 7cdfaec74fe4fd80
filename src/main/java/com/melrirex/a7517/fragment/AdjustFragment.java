/*
 * Drives the seat-position screen of the massage chair: each button click publishes a command key
 * with a numeric string value through activity7517, and deviceStateChange reads the chair's
 * reported state back to mark which buttons are selected. Views are looked up and wired in
 * initView, and both the click handler and the state setters rely on it having run first. Reported
 * state comes from the live status bean when present, otherwise from the power-off bean, whose
 * back-position value is remapped before display. For the back, foot and leg keys, the value a
 * button sends is the value that later shows it selected.
 */
package com.melrirex.a7517.fragment;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrirex.a7517.R;
import com.melrirex.a7517.bean.DeviceOffBean;
import com.melrirex.a7517.bean.DeviceStateBean;
import com.melrirex.a7517.bean.MassageArmchair;

/**
 * 调整
 */
public class AdjustFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Reset and spread buttons; each is shown selected when zeroGravity reports its own value, 0
     * or 4.
     */
    private TextView tvReset, tvSpread;
    /**
     * Zero-gravity button; instead of a selected flag, its top icon changes with the reported
     * level.
     */
    private TextView tvZero;

    private ImageView ivBackUp, ivBackDown;// 背部上下升降
    private ImageView ivFootUp, ivFootDown;// 小腿上下升降
    private ImageView ivLegUp, ivLegDown;// 腿部升降


    @Override
    public int getLayoutId() {
        return R.layout.fragment_adjust;
    }

    @Override
    public void initView(View view) {
        // Every clickable view gets this fragment as listener, and onClick tells them apart by id;
        // the setters below assume these fields are already assigned.
        tvReset = view.findViewById(R.id.tv_reset);
        tvReset.setOnClickListener(this);

        tvSpread = view.findViewById(R.id.tv_spread);
        tvSpread.setOnClickListener(this);

        tvZero = view.findViewById(R.id.tv_zero_gravity);
        tvZero.setOnClickListener(this);

        ivBackUp = view.findViewById(R.id.iv_back_up);
        ivBackUp.setOnClickListener(this);

        ivBackDown = view.findViewById(R.id.iv_back_down);
        ivBackDown.setOnClickListener(this);

        ivFootUp = view.findViewById(R.id.iv_foot_up);
        ivFootUp.setOnClickListener(this);

        ivFootDown = view.findViewById(R.id.iv_foot_down);
        ivFootDown.setOnClickListener(this);

        ivLegUp = view.findViewById(R.id.iv_leg_up);
        ivLegUp.setOnClickListener(this);

        ivLegDown = view.findViewById(R.id.iv_leg_down);
        ivLegDown.setOnClickListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        setTitle(getString(R.string.seat_adjust));
    }

    @Override
    public void onClick(View v) {
        // Each branch maps one button to a fixed key and value, and an unknown id publishes
        // nothing. Selection is not changed here, only when deviceStateChange later reports the
        // new state.
        int vId = v.getId();
        if (vId == R.id.tv_reset) {
            // Reset sends value 0 under zeroGravity, the same value that setGravityState shows as
            // reset.
            activity7517.publish("zeroGravity", "0");
        } else if (vId == R.id.tv_spread) {// 展开
            activity7517.publish("zeroGravity", "4");
        } else if (vId == R.id.tv_zero_gravity) {// 零重力
            // Sends 3; the displayed icon instead follows the reported level, where only 1 and 2
            // pick a selected icon.
            activity7517.publish("zeroGravity", "3");
        } else if (vId == R.id.iv_back_up) {// 背部升
            activity7517.publish("backLegPosAdjust", "0");
        } else if (vId == R.id.iv_back_down) {// 背部降
            activity7517.publish("backLegPosAdjust", "1");
        } else if (vId == R.id.iv_foot_up) {// 脚部升
            // Foot up sends 1 and foot down sends 0, the reverse of the back keys' order.
            activity7517.publish("legPosAdjust", "1");
        } else if (vId == R.id.iv_foot_down) {// 脚部降
            activity7517.publish("legPosAdjust", "0");
        } else if (vId == R.id.iv_leg_up) {// 腿部升
            activity7517.publish("legPosAdjustX", "5");
        } else if (vId == R.id.iv_leg_down) {// 腿部降
            activity7517.publish("legPosAdjustX", "4");
        }
    }

    @Override
    public void deviceStateChange() {
        super.deviceStateChange();
        // The live status bean takes priority, and the power-off bean is read only when no live
        // status exists. Each function is updated only if present, so an absent one keeps its
        // previous selection.
        DeviceStateBean deviceStatusBean = MassageArmchair.getInstance().getDeviceStatusBean();
        if (null != deviceStatusBean) {
            DeviceStateBean.FunctionsBean.ZeroGravityBean zeroGravity = deviceStatusBean.getFunctions().getZeroGravity();
            if (null != zeroGravity) {
                // modelValue is parsed with Integer.parseInt, so it must be numeric text.
                setGravityState(Integer.parseInt(zeroGravity.getModelValue()));
            }

            DeviceStateBean.FunctionsBean.BackLegPosAdjustBean backLegPosAdjust = deviceStatusBean.getFunctions().getBackLegPosAdjust();
            if (null != backLegPosAdjust) {
                setBackState(Integer.parseInt(backLegPosAdjust.getModelValue()));
            }

            DeviceStateBean.FunctionsBean.LegPosAdjustBean legPosAdjust = deviceStatusBean.getFunctions().getLegPosAdjust();
            if (null != legPosAdjust) {
                setFootState(Integer.parseInt(legPosAdjust.getModelValue()));
            }

            DeviceStateBean.FunctionsBean.LegPosAdjustXBean legPosAdjustX = deviceStatusBean.getFunctions().getLegPosAdjustX();
            if (null != legPosAdjustX) {
                setLegState(Integer.parseInt(legPosAdjustX.getModelValue()));
            }
        } else {
            DeviceOffBean deviceOffBean = MassageArmchair.getInstance().getDeviceOffBean();
            if (null != deviceOffBean) {
                DeviceOffBean.FunctionsBean.PowerOffZeroGravityBean powerOffZeroGravity = deviceOffBean.getFunctions().getPowerOffZeroGravity();
                if (null != powerOffZeroGravity) {
                    setGravityState(Integer.parseInt(powerOffZeroGravity.getModelValue()));
                }

                DeviceOffBean.FunctionsBean.PowerOffBackPosBean powerOffBackPos = deviceOffBean.getFunctions().getPowerOffBackPos();
                if (null != powerOffBackPos) {
                    // A reported -1 is passed on unchanged, which clears both back arrows.
                    int backState = -1;
                    int modelValue = Integer.parseInt(powerOffBackPos.getModelValue());
                    if (-1 != modelValue) {
                        // Swaps 0 and 1 before display: a power-off value of 0 gives (0+1)%2 = 1,
                        // selecting ivBackDown, and 1 gives 2%2 = 0, selecting ivBackUp.
                        backState = (modelValue + 1) % 2;
                    }
                    setBackState(backState);
                }

                DeviceOffBean.FunctionsBean.PowerOffLegPosYBean powerOffLegPosY = deviceOffBean.getFunctions().getPowerOffLegPosY();
                if (null != powerOffLegPosY) {
                    setFootState(Integer.parseInt(powerOffLegPosY.getModelValue()));
                }

                DeviceOffBean.FunctionsBean.PowerOffLegPosXBean powerOffLegPosX = deviceOffBean.getFunctions().getPowerOffLegPosX();
                if (null != powerOffLegPosX) {
                    setLegState(Integer.parseInt(powerOffLegPosX.getModelValue()));
                }
            }
        }
    }

    /**
     * Lights at most one leg arrow: 4 selects down, 5 selects up, and any other value clears both.
     */
    private void setLegState(int modelValue) {
        ivLegDown.setSelected(4 == modelValue);
        ivLegUp.setSelected(5 == modelValue);
    }

    /**
     * 0 selects foot down, 1 selects foot up, and anything else clears both.
     */
    private void setFootState(int modelValue) {
        ivFootDown.setSelected(0 == modelValue);
        ivFootUp.setSelected(1 == modelValue);
    }

    /**
     * 0 selects back up, 1 selects back down, and -1 or any other value clears both.
     */
    private void setBackState(int modelValue) {
        ivBackUp.setSelected(0 == modelValue);
        ivBackDown.setSelected(1 == modelValue);
    }

    /**
     * 0 selects reset and 4 selects spread. tvZero gets the zerogravity1 icon for 1, zerogravity2
     * for 2, and the normal icon for every other value, including 0, 3 and 4.
     */
    private void setGravityState(int modelValue) {
        tvReset.setSelected(0 == modelValue);
        tvSpread.setSelected(4 == modelValue);
        switch (modelValue) {
            case 1:
                setTextDrawableTop(getResources(), tvZero, R.drawable.btn_zerogravity1_s);
                break;
            case 2:
                setTextDrawableTop(getResources(), tvZero, R.drawable.btn_zerogravity2_s);
                break;
            default:
                setTextDrawableTop(getResources(), tvZero, R.drawable.btn_zerogravity_n);
                break;
        }
    }

    /**
     * Replaces the top compound drawable and sets left, right and bottom to null; an id of -1
     * removes the top icon instead of loading a resource.
     */
    private void setTextDrawableTop(Resources resources, TextView view, int drawableTopId) {
        view.setCompoundDrawablesWithIntrinsicBounds(null, (-1 == drawableTopId) ? null : resources.getDrawable(drawableTopId), null, null);
    }
}
