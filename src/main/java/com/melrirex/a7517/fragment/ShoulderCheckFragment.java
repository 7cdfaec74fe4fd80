/*
 * Shoulder detection screen. A repeating ValueAnimator sweeps a highlight across six point images.
 * The up and down arrows publish yStatus 1 and 2, and iv_sure publishes shoulderDetectCheck.
 * deviceStateChange mirrors the reported yStatus onto the arrows. The animator is created in
 * initView, started in onStart, paused in onStop and ended in onDestroy, so initView must run
 * before those calls.
 */
package com.melrirex.a7517.fragment;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.ImageView;

import com.melrirex.a7517.R;
import com.melrirex.a7517.bean.DeviceStateBean;
import com.melrirex.a7517.bean.MassageArmchair;

public class ShoulderCheckFragment extends BaseFragment {
    private ImageView ivPoint1;
    private ImageView ivPoint2;
    private ImageView ivPoint3;
    private ImageView ivPoint4;
    private ImageView ivPoint5;
    private ImageView ivPoint6;
    private ImageView ivUp;
    private ImageView ivDown;
    private ValueAnimator animator;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_shoulder_check;
    }

    @Override
    public void initView( View rootView ) {
        ivPoint1 =  rootView.findViewById(R.id.iv_point_1);
        ivPoint2 =  rootView.findViewById(R.id.iv_point_2);
        ivPoint3 =  rootView.findViewById(R.id.iv_point_3);
        ivPoint4 =  rootView.findViewById(R.id.iv_point_4);
        ivPoint5 =  rootView.findViewById(R.id.iv_point_5);
        ivPoint6 =  rootView.findViewById(R.id.iv_point_6);
        // The value runs from 0 to 6 over each 3000 ms cycle and is cast to an int for
        // setPointSelect. At the middle of a cycle it reaches 3, which lights ivPoint4. With the
        // default easing, the sweep is faster in the middle than at the ends. A value of 6 lights
        // no point.
        animator = ValueAnimator.ofInt(0,6);
        animator.addUpdateListener(animation -> {
            int value = (int) animation.getAnimatedValue();
            setPointSelect(value);
        });
        animator.setDuration(3000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        ivUp = rootView.findViewById(R.id.iv_up);
        ivUp.setOnClickListener(v -> activity7517.publish("yStatus","1"));
        ivDown = rootView.findViewById(R.id.iv_down);
        ivDown.setOnClickListener(v -> activity7517.publish("yStatus","2"));
        rootView.findViewById(R.id.iv_sure).setOnClickListener(v -> activity7517.publish("shoulderDetectCheck","1"));
    }

    /**
     * Exactly one point is selected for positions 0 to 5; any other position clears all six.
     */
    private void setPointSelect(int pos){
        ivPoint1.setSelected( pos == 0 );
        ivPoint2.setSelected( pos == 1 );
        ivPoint3.setSelected( pos == 2 );
        ivPoint4.setSelected( pos == 3 );
        ivPoint5.setSelected( pos == 4 );
        ivPoint6.setSelected( pos == 5 );
    }

    @Override
    public void onStart() {
        super.onStart();
        setTitle(getString(R.string.shoulder_check));//肩部检测
        // start() begins the sweep again from the first point each time the page is shown.
        animator.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pausing stops the endless updates while the page is hidden.
        animator.pause();
    }

    @Override
    public void deviceStateChange() {
        super.deviceStateChange();
        DeviceStateBean bean = MassageArmchair.getInstance().getDeviceStatusBean();
        // Both the bean and its yStatus must be non-null. Otherwise the arrows keep their previous
        // selection.
        if(bean != null && bean.getFunctions().getYStatus() != null ) {
            //箭头按钮上下位置
            int YStatusIndex = Integer.parseInt(bean.getFunctions().getYStatus().getModelValue());
            ivUp.setSelected( YStatusIndex == 1 );
            ivDown.setSelected( YStatusIndex == 2 );
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // end() stops the repeating animator so it no longer drives the point views.
        animator.end();
    }
}
