/*
 * Area-massage screen: five buttons each start one auto program by publishing its number, 17 to
 * 21, under the autoProgram key, and deviceStateChange selects whichever button matches the
 * program the chair reports. A button's selected state therefore reflects device state, not the
 * last click. Clicking a button that is already selected calls judgeToWhere(false) instead of
 * publishing. Only the live status bean is read, so with no live status the buttons keep their
 * last selection.
 */
package com.melrirex.a7517.fragment;

import android.view.View;
import android.widget.TextView;

import com.melrirex.a7517.R;
import com.melrirex.a7517.bean.DeviceStateBean;
import com.melrirex.a7517.bean.MassageArmchair;

/**
 * 按摩
 */
public class AreaMassageFragment extends BaseFragment implements View.OnClickListener {
    private TextView tvNeck, tvYaobu;
    private TextView tvHand, tvLeg;
    private TextView tvWaist;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_area_massage;
    }

    @Override
    public void initView(View view) {
        tvYaobu = view.findViewById(R.id.tv_yaobu);
        tvYaobu.setOnClickListener(this);

        tvHand = view.findViewById(R.id.tv_hand);
        tvHand.setOnClickListener(this);

        tvLeg = view.findViewById(R.id.tv_leg);
        tvLeg.setOnClickListener(this);

        tvNeck = view.findViewById(R.id.tv_neck_shoulder);
        tvNeck.setOnClickListener(this);

        tvWaist = view.findViewById(R.id.tv_waist);
        tvWaist.setOnClickListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        setTitle(getString(R.string.area_masssage));
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        // A selected button means its program is the one reported, so a second tap publishes
        // nothing and hands off to judgeToWhere(false).
        if (v.isSelected()) {
            judgeToWhere(false);
            return;
        }
        // An id that matches no branch publishes nothing.
        if (vId == R.id.tv_yaobu) {
            activity7517.publish("autoProgram", "18");// 腰部
        } else if (vId == R.id.tv_hand) {
            activity7517.publish("autoProgram", "19");// 手部
        } else if (vId == R.id.tv_leg) {
            activity7517.publish("autoProgram", "21");// 腿部
        } else if (vId == R.id.tv_neck_shoulder) {
            activity7517.publish("autoProgram", "17");// 颈肩
        } else if (vId == R.id.tv_waist) {
            activity7517.publish("autoProgram", "20");// 腰部
        }
    }

    @Override
    public void deviceStateChange() {
        super.deviceStateChange();
        DeviceStateBean deviceStatusBean = MassageArmchair.getInstance().getDeviceStatusBean();
        if (null != deviceStatusBean) {
            // If the autoProgram function is absent, the selections are left unchanged.
            DeviceStateBean.FunctionsBean.AutoProgramBean autoProgram = deviceStatusBean.getFunctions().getAutoProgram();
            if (null != autoProgram) {

                // Each button is compared with its own number, so at most one is selected; a value
                // outside 17 to 21, such as 0, clears all five.
                int modelValue = Integer.parseInt(autoProgram.getModelValue());
                /** [17-21]五个模式分别为：颈肩、腰部、手部、腰部、腿部*/
                tvNeck.setSelected(17 == modelValue);
                tvYaobu.setSelected(18 == modelValue);
                tvHand.setSelected(19 == modelValue);
                tvWaist.setSelected(20 == modelValue);
                tvLeg.setSelected(21 == modelValue);
            }
        }
    }
}
