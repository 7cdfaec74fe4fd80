/*
 * Shows the running state of a massage chair's automatic program and lets the user change it. Each
 * time deviceStateChange runs, it reads the shared status bean from MassageArmchair and refreshes
 * the title, remaining time, level dials, heat indicators and roller indicators. Taps and finished
 * dial drags send commands through activity7517.publish and do not change the views directly, so
 * the screen changes only when the next status update arrives. The current program number is kept
 * in running, and the favourite toggle adds that number to or removes it from the collection list
 * in DataManager.
 */
package com.melrirex.a7517.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.reslib.utils.ToastUtils;
import com.melrirex.a7517.DataManager;
import com.melrirex.a7517.R;
import com.melrirex.a7517.bean.DeviceStateBean;
import com.melrirex.a7517.bean.MassageArmchair;
import com.melrirex.a7517.bean.ProgramBean;
import com.melrirex.a7517.widget.ArcSeekBar;
import com.melrirex.a7517.widget.GasView;
import com.melrirex.a7517.widget.PointView;
import com.melrirex.a7517.widget.TimeDialog;

import java.util.List;

public class AutoMassageFragment extends BaseFragment implements View.OnClickListener {
    private TextView tvCollect, tvBackHeat, tvKneeHeat, tvHandRoll, tvFootRoll;
    private TextView tvGasLev, tv3DLev, tvSpeed, tvKneadLev, tvTime;
    private TextView tvTitle;
    private ArcSeekBar asbGas, asb3D, asbKnead;
    private ImageView ivGas, iv3D, ivKnead, ivBackHeat, ivKneeHeat, ivHandRollLeft,
            ivHandRollRight, ivFootRollLeft, ivFootRollRight;
    /**
     * Each set spins the left and right roller images together. They are built in initHandAnimator
     * and initFootAnimator, started and cancelled by deviceStateChange, and cancelled again in
     * onDestroy.
     */
    private AnimatorSet handAnimatorSet, footAnimatorSet;
    private PointView pointView;
    private GasView gasView;
    private int distance;
    /**
     * Used for the air and knead levels, with the level clamped by Math.min to at most 4, so every
     * level from 4 upward shares the last image.
     */
    private int[] imgStandardRes = {//强度等级图片1-4有效
            R.drawable.img_scale_standard_0,
            R.drawable.img_scale_standard_1,
            R.drawable.img_scale_standard_2,
            R.drawable.img_scale_standard_3,
            R.drawable.img_scale_standard_4};
    /**
     * Used for the 3D level, clamped to at most 5. Index 0 reuses the level-1 image, so levels 0
     * and 1 show the same picture.
     */
    private int[] imgBigRes = {//强度等级图片1-5有效 0点不变
            R.drawable.img_scale_big_1,
            R.drawable.img_scale_big_1,
            R.drawable.img_scale_big_2,
            R.drawable.img_scale_big_3,
            R.drawable.img_scale_big_4,
            R.drawable.img_scale_big_5};
    private TimeDialog timeDialog;
    /**
     * Program number last read from the status bean. It starts at 0, so the first status carrying
     * a nonzero program counts as a change. It is also the value the favourite toggle stores or
     * removes.
     */
    private int running;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_auto_massage;
    }

    @Override
    public void initView(View view) {
        view.findViewById(R.id.tv_back).setOnClickListener(this);
        tvCollect = view.findViewById(R.id.tv_collect);
        tvCollect.setOnClickListener(this);
        pointView = view.findViewById(R.id.point_view);
        gasView = view.findViewById(R.id.gas_view);
        tvBackHeat = view.findViewById(R.id.tv_back_heat);
        tvBackHeat.setOnClickListener(this);
        tvKneeHeat = view.findViewById(R.id.tv_knee_heat);
        tvKneeHeat.setOnClickListener(this);
        tvHandRoll = view.findViewById(R.id.tv_hand_roll);
        tvHandRoll.setOnClickListener(this);
        tvFootRoll = view.findViewById(R.id.tv_foot_roll);
        tvFootRoll.setOnClickListener(this);
        tvGasLev = view.findViewById(R.id.tv_gas_lev_num);
        tv3DLev = view.findViewById(R.id.tv_3d_num);
        tvSpeed = view.findViewById(R.id.tv_speed);
        tvKneadLev = view.findViewById(R.id.tv_knead_speed_num);
        tvTime = view.findViewById(R.id.tv_time);
        tvTitle = view.findViewById(R.id.tv_title);

        asbGas = view.findViewById(R.id.asb_gas_lev);
        asb3D = view.findViewById(R.id.asb_3d_lev);
        asbKnead = view.findViewById(R.id.asb_knead_lev);

        ivGas = view.findViewById(R.id.iv_gas_lev);
        iv3D = view.findViewById(R.id.iv_3d_adjust);
        ivKnead = view.findViewById(R.id.iv_knead_speed);
        ivBackHeat = view.findViewById(R.id.iv_back_heat);
        ivKneeHeat = view.findViewById(R.id.iv_knee_heat);
        ivHandRollLeft = view.findViewById(R.id.iv_hand_roll_left);
        ivHandRollRight = view.findViewById(R.id.iv_hand_roll_right);
        ivFootRollLeft = view.findViewById(R.id.iv_foot_roll_left);
        ivFootRollRight = view.findViewById(R.id.iv_foot_roll_right);

        view.findViewById(R.id.iv_bg_time)
                .setOnClickListener(this);
        // The animator sets must exist before deviceStateChange runs, because it calls isRunning,
        // start and cancel on them. The last call fills the views from whatever status is already
        // cached.
        initHandAnimator();
        initFootAnimator();
        initAsbProgressChangeListener();
        deviceStateChange();
    }


    /**
     * Each dial sends its value only when the finger lifts, because onProgressChanged is empty, so
     * a drag sends one command instead of one per step. The second argument "1" is passed to
     * publish unchanged.
     */
    private void initAsbProgressChangeListener() {
        asbGas.setOnProgressChangeListener(new ArcSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(ArcSeekBar asb, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(ArcSeekBar asb) {

            }

            @Override
            public void onStopTrackingTouch(ArcSeekBar asb) {
                activity7517.publish("airIntensity", "1", String.valueOf(asb.getProgress()));
            }
        });
        asb3D.setOnProgressChangeListener(new ArcSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(ArcSeekBar asb, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(ArcSeekBar asb) {

            }

            @Override
            public void onStopTrackingTouch(ArcSeekBar asb) {
                activity7517.publish("3DStrengthLevel", "1", String.valueOf(asb.getProgress()));
            }
        });
        asbKnead.setOnProgressChangeListener(new ArcSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(ArcSeekBar asb, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(ArcSeekBar asb) {

            }

            @Override
            public void onStopTrackingTouch(ArcSeekBar asb) {
                activity7517.publish("xyzSpeedLevel", "1", String.valueOf(asb.getProgress()));
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        setTitle("");
    }

    /**
     * The heat and roller buttons send "3" for their function and leave their own selection alone.
     * Their new state comes back through deviceStateChange once the chair reports it.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_back) {
            activity7517.popBackStack();
        } else if (id == R.id.tv_back_heat) {
            activity7517.publish("heatBack", "3");
        } else if (id == R.id.tv_knee_heat) {
            activity7517.publish("kneeHeat", "3");
        } else if (id == R.id.tv_hand_roll) {
            activity7517.publish("handScroll", "3");
        } else if (id == R.id.tv_foot_roll) {
            activity7517.publish("footWheel", "3");
        } else if (id == R.id.iv_bg_time) {
            showTimeDialog();
        } else if (id == R.id.tv_collect) {
            // The favourites list holds program numbers and is capped at 10 entries. Adding to a
            // full list shows a toast and returns before the star changes. After each change the
            // list is saved back through setCollections.
            List<Integer> collections = DataManager.getInst().getCollections();
            if (!tvCollect.isSelected()) {
                if (collections.size() == 10) {
                    ToastUtils.showShortToast(activity7517, getString(R.string.collect_full));
                    return;
                } else {
                    collections.add(running);
                }
            } else {
                // Integer.valueOf makes this remove the matching number, not the element at index
                // running.
                collections.remove(Integer.valueOf(running));
            }
            tvCollect.setSelected(!tvCollect.isSelected());
            DataManager.getInst().setCollections(collections);
        }
    }


    /**
     * The dialog is created on first use and reused after that.
     */
    private void showTimeDialog() {
        if (timeDialog == null) {
            timeDialog = new TimeDialog(activity7517);
        }
        timeDialog.show();
    }

    private void showAnim(View view, int toX) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", 0, toX);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                view.setVisibility(View.VISIBLE);
            }
        });
        animator.start();
    }

    private void hideAnim(View view, int toX) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", toX, 0);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.GONE);
            }
        });
        animator.start();
    }


    @Override
    public void deviceStateChange() {
        super.deviceStateChange();
        DeviceStateBean bean = MassageArmchair.getInstance().getDeviceStatusBean();
        if (bean != null) {
            if (bean.getFunctions().getTimeRemaining() != null) {
                tvTime.setText(bean.getFunctions().getTimeRemaining().getModelValue());
            }
            if (bean.getFunctions().getAutoProgram() != null) {
                int run = Integer.parseInt(bean.getFunctions().getAutoProgram().getModelValue());
                // The title and favourite state are rebuilt only when the program number changes.
                // Repeated updates for the same program leave them untouched.
                if (running != run) {
                    running = run;
                    tvCollect.setSelected(false);
                    // Numbers up to 16 are listed programs. The title comes from the ProgramBean
                    // whose model matches, and the star is selected if the number is in the
                    // favourites. For example, running 5 takes the name of the bean with model 5.
                    if (running <= 16) {
                        tvCollect.setVisibility(View.VISIBLE);
                        List<ProgramBean> forks = DataManager.getInst().getProgramBeans();
                        for (ProgramBean bean1 : forks) {
                            if (bean1.getModel() == running) {
                                tvTitle.setText(bean1.getName());
                                break;
                            }
                        }
                        for (Integer integer : DataManager.getInst().getCollections()) {
                            if (running == integer) {
                                tvCollect.setSelected(true);
                                break;
                            }
                        }
                    } else {
                        // Numbers 17 to 21 are body-area modes with fixed titles and cannot be
                        // favourited. Any other number above 16 keeps the previous title and also
                        // hides the star.
                        switch (running) {
                            case 17:
                                tvTitle.setText(R.string.area_shoulder);
                                break;
                            case 18:
                                tvTitle.setText(R.string.area_waist);
                                break;
                            case 19:
                                tvTitle.setText(R.string.area_hand);
                                break;
                            case 20:
                                tvTitle.setText(R.string.area_hip);
                                break;
                            case 21:
                                tvTitle.setText(R.string.area_leg);
                                break;
                        }
                        tvCollect.setVisibility(View.INVISIBLE);
                    }
                }
            }
            if (bean.getFunctions().getAirIntensity() != null) {
                int lev = Integer.parseInt(bean.getFunctions().getAirIntensity().getModelValue());
                tvGasLev.setText(String.valueOf(lev));
                asbGas.setProgress(lev);
                // For example, level 6 gives index min(6, 4) = 4, the last image.
                ivGas.setImageResource(imgStandardRes[Math.min(lev, 4)]);
            }
            if (bean.getFunctions().get_$3DStrengthLevel() != null) {
                int lev = Integer.parseInt(bean.getFunctions().get_$3DStrengthLevel().getModelValue());
                tv3DLev.setText(String.valueOf(lev));
                asb3D.setProgress(lev);
                iv3D.setImageResource(imgBigRes[Math.min(lev, 5)]);
            }
            if (bean.getFunctions().getXyzSpeedLevel() != null) {
                int lev = Integer.parseInt(bean.getFunctions().getXyzSpeedLevel().getModelValue());
                tvKneadLev.setText(String.valueOf(lev));
                asbKnead.setProgress(lev);
                ivKnead.setImageResource(imgStandardRes[Math.min(lev, 4)]);
            }
            // A value of 1 means on: the button is selected and the heat icon is shown. Any other
            // value hides the icon.
            if (bean.getFunctions().getHeatBack() != null) {
                int level = Integer.parseInt(bean.getFunctions().getHeatBack().getModelValue());
                tvBackHeat.setSelected(level == 1);
                ivBackHeat.setVisibility(level == 1 ? View.VISIBLE : View.GONE);
            }
            if (bean.getFunctions().getKneeHeat() != null) {
                int level = Integer.parseInt(bean.getFunctions().getKneeHeat().getModelValue());
                tvKneeHeat.setSelected(level == 1);
                ivKneeHeat.setVisibility(level == 1 ? View.VISIBLE : View.GONE);
            }
            if (bean.getFunctions().getHandScroll() != null) {
                int level = Integer.parseInt(bean.getFunctions().getHandScroll().getModelValue());
                ivHandRollLeft.setSelected(level == 1);
                ivHandRollRight.setSelected(level == 1);
                // Starting the set only when it is not already running keeps the rotation from
                // restarting on every status update. Any value other than 1 stops it.
                if (level == 1) {
                    if (!handAnimatorSet.isRunning()) {
                        handAnimatorSet.start();
                    }
                } else {
                    handAnimatorSet.cancel();
                }
            }
            // The button's selection follows its own field, separate from the roller state that
            // drives the icons and the animation.
            if (bean.getFunctions().getHandScrollButton() != null) {
                int level = Integer.parseInt(bean.getFunctions().getHandScrollButton().getModelValue());
                tvHandRoll.setSelected(level == 1);
            }
            if (bean.getFunctions().getFootWheel() != null) {
                int level = Integer.parseInt(bean.getFunctions().getFootWheel().getModelValue());
                ivFootRollLeft.setSelected(level == 1);
                ivFootRollRight.setSelected(level == 1);
                if (level == 1) {
                    if (!footAnimatorSet.isRunning()) {
                        footAnimatorSet.start();
                    }
                } else {
                    footAnimatorSet.cancel();
                }
            }
            if (bean.getFunctions().getFootWheelButton() != null) {
                int level = Integer.parseInt(bean.getFunctions().getFootWheelButton().getModelValue());
                tvFootRoll.setSelected(level == 1);
            }
            DeviceStateBean.FunctionsBean.YPosBean postionBean = bean.getFunctions().getYPos();
            if (postionBean != null) {
                int value = Integer.parseInt(postionBean.getModelValue());
                // The parsed vertical position value goes straight to the point view.
                pointView.setPointVis(value);
            }
            gasView.deviceStateChange();
        }
    }


    /**
     * Both foot rollers turn 720 degrees per 1000 ms cycle and restart without end. setDuration on
     * the set applies to each child, and play(...).with(...) starts the two together.
     */
    private void initFootAnimator() {
        footAnimatorSet = new AnimatorSet();
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(ivFootRollLeft, "rotation", 0, 720);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(ivFootRollRight, "rotation", 0, 720);
        animator1.setRepeatCount(ValueAnimator.INFINITE);
        animator2.setRepeatCount(ValueAnimator.INFINITE);
        animator1.setRepeatMode(ValueAnimator.RESTART);
        animator2.setRepeatMode(ValueAnimator.RESTART);
        footAnimatorSet.setDuration(1000);
        footAnimatorSet.play(animator1).with(animator2);
    }

    /**
     * Builds the same 720-degree, 1000 ms endless rotation as the foot set, applied to the hand
     * roller images.
     */
    private void initHandAnimator() {
        handAnimatorSet = new AnimatorSet();
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(ivHandRollLeft, "rotation", 0, 720);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(ivHandRollRight, "rotation", 0, 720);
        animator1.setRepeatCount(ValueAnimator.INFINITE);
        animator2.setRepeatCount(ValueAnimator.INFINITE);
        animator1.setRepeatMode(ValueAnimator.RESTART);
        animator2.setRepeatMode(ValueAnimator.RESTART);
        handAnimatorSet.setDuration(1000);
        handAnimatorSet.play(animator1).with(animator2);
    }

    /**
     * The sets repeat without end, so they are cancelled here to stop them once the fragment is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (footAnimatorSet != null) {
            footAnimatorSet.cancel();
        }
        if (handAnimatorSet != null) {
            handAnimatorSet.cancel();
        }
    }
}
