/*
 * Drives the advanced massage screen. Four arc seek bars, two arrows and a time button send
 * settings through activity7517. deviceStateChange reads the MassageArmchair state bean and
 * redraws levels, remaining time, heat icons, airbag views and roller animations. A ViewPager2
 * holds four child pages. Its adapter is attached in onStart and detached in onStop, and
 * currentPage restores the position. Every deviceStateChange call is also forwarded to each
 * BaseFragment page, so the pages refresh from the same state.
 */
package com.melrirex.a7517.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.melrirex.a7517.R;
import com.melrirex.a7517.adapter.FragmentAdapter;
import com.melrirex.a7517.bean.DeviceStateBean;
import com.melrirex.a7517.bean.MassageArmchair;
import com.melrirex.a7517.utils.ViewUtil;
import com.melrirex.a7517.widget.ArcSeekBar;
import com.melrirex.a7517.widget.GasView;
import com.melrirex.a7517.widget.PointView;
import com.melrirex.a7517.widget.TimeDialog;

import java.util.ArrayList;
import java.util.List;

public class SeniorMassageFragment extends BaseFragment implements View.OnClickListener {
    private TextView tvTime;
    private ImageView ivGasLev;
    private ImageView iv3DLev;
    private ImageView ivKneadLev;
    private ImageView ivKnockLev;
    private TextView tvGasLev;
    private TextView tv3DLev;
    private TextView tvKneadLev;
    private TextView tvKnockLev;
    private ArcSeekBar asbGas;
    private ArcSeekBar asb3D;
    private ArcSeekBar asbKnead;
    private ArcSeekBar asbKnock;
    private ImageView ivUp;
    private ImageView ivDown;
    private ImageView ivBackHeat;
    private ImageView ivKneeHeat;
    private GasView gasView;
    private PointView pointView;
    private TimeDialog timeDialog;
    private ViewPager2 vpSenior;
    private FragmentAdapter adapter;
    private List<Fragment> fragments;
    /**
     * Kept up to date by the page-change callback and used in onStart to return to the same page
     * after the adapter is reattached.
     */
    private int currentPage;
    private ImageView ivHandRollLeft;
    private ImageView ivHandRollRight;
    private ImageView ivFootRollLeft;
    private ImageView ivFootRollRight;
    /**
     * Both sets are built in initView. Each runs while its roller status reads 1 and is cancelled
     * otherwise, by stateReset or in onDestroy.
     */
    private AnimatorSet handAnimatorSet;
    private AnimatorSet footAnimatorSet;

    /**
     * Five images indexed 0 to 4 by the gas, knead and knock levels; each level is clamped to 4
     * before use.
     */
    private int[] imgStandardRes = new int[]{ R.drawable.img_scale_standard_0,
            R.drawable.img_scale_standard_1, R.drawable.img_scale_standard_2,
            R.drawable.img_scale_standard_3,R.drawable.img_scale_standard_4 };

    /**
     * Six images indexed 0 to 5 by the 3D level. Entries 0 and 1 are the same drawable, so levels
     * 0 and 1 look identical. For example, level 7 is clamped to 5 and shows img_scale_big_5.
     */
    private int[] imgBigRes = new int[]{ R.drawable.img_scale_big_1,R.drawable.img_scale_big_1,
            R.drawable.img_scale_big_2, R.drawable.img_scale_big_3,
            R.drawable.img_scale_big_4,R.drawable.img_scale_big_5 };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_senior_massage;
    }

    @Override
    public void initView( View rootView ) {
        TextView tvTitle = rootView.findViewById(R.id.tv_title);
        tvTitle.setText(R.string.senior_massage);//高级按摩
        //时间设置
        View ivSetting = rootView.findViewById(R.id.iv_bg_time);
        ivSetting.setOnClickListener(this);
        tvTime = rootView.findViewById(R.id.tv_time);

        //滚轮图标
        ivHandRollLeft = rootView.findViewById(R.id.iv_hand_roll_left);
        ivHandRollRight = rootView.findViewById(R.id.iv_hand_roll_right);
        ivFootRollLeft = rootView.findViewById(R.id.iv_foot_roll_left);
        ivFootRollRight = rootView.findViewById(R.id.iv_foot_roll_right);


        // Level images; deviceStateChange picks their drawables from the arrays above.
        iv3DLev = rootView.findViewById(R.id.iv_3d);
        ivGasLev = rootView.findViewById(R.id.iv_gas_lev);
        ivKneadLev = rootView.findViewById(R.id.iv_knead_speed);
        ivKnockLev = rootView.findViewById(R.id.iv_knock_strength);


        // Number labels that show the raw reported level without clamping.
        tv3DLev = rootView.findViewById(R.id.tv_3d_lev_num);
        tvGasLev = rootView.findViewById(R.id.tv_gas_lev_num);
        tvKneadLev = rootView.findViewById(R.id.tv_knead_speed_num);
        tvKnockLev = rootView.findViewById(R.id.tv_knock_strength_num);

        //3D档位调整
        asb3D = rootView.findViewById(R.id.asb_3d_lev);
        //气囊强度
        asbGas = rootView.findViewById(R.id.asb_gas_lev);
        //揉捏速度
        asbKnead = rootView.findViewById(R.id.asb_knead_lev);
        //敲击强度
        asbKnock = rootView.findViewById(R.id.asb_knock_strength);

        //箭头按钮：上
        ivUp = rootView.findViewById(R.id.iv_up);
        ivUp.setOnClickListener(this);
        //箭头按钮：下
        ivDown = rootView.findViewById(R.id.iv_down);
        ivDown.setOnClickListener(this);

        //后背加热
        ivBackHeat = rootView.findViewById(R.id.iv_back_heat);
        //膝下加热
        ivKneeHeat = rootView.findViewById(R.id.iv_knee_heat);

        //气囊位置指示
        pointView = rootView.findViewById(R.id.point_view);
        //气囊
        gasView = rootView.findViewById(R.id.gas_view);

        //手部滚轮动画
        initHandAnimator();

        //脚部滚轮动画
        initFootAnimator();

        //ViewPager2
        vpSenior = rootView.findViewById(R.id.vp_senior);
        // The list order is the page order: currentPage indexes into it, and deviceStateChange
        // forwards updates in this order.
        fragments = new ArrayList<>();
        fragments.add(new MassageSkillFragment());
        fragments.add(new GasSkillFragment());
        fragments.add(new SeniorAdjustFragment());
        fragments.add(new RollHeatFragment());
        adapter = new FragmentAdapter(this,fragments);
        vpSenior.setAdapter(adapter);
        // ViewPager2's first child is its internal RecyclerView. Padding it by 25dp on each side
        // with clipToPadding off lets the edges of the neighbouring pages show beside the current
        // one.
        RecyclerView recyclerView = (RecyclerView) vpSenior.getChildAt(0);
        int padding = ViewUtil.dip2px(25,getContext());
        recyclerView.setPadding(padding, 0, padding, 0);
        recyclerView.setClipToPadding(false);
        vpSenior.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                currentPage = position;
            }
        });
        // Listeners are attached after all views are found, so every bar reference is non-null.
        initAsbProgressChangeListener(); //滑动条滑动监听器

        // Fills the views from whatever state is already stored, instead of waiting for the next
        // device update.
        deviceStateChange(); //刷新数据
    }

    /**
     * Each bar publishes only in onStopTrackingTouch, so a drag sends one message with the final
     * progress rather than one per step. setProgress calls in deviceStateChange therefore publish
     * nothing, as far as this code shows.
     */
    private void initAsbProgressChangeListener(){
        //气囊强度
        asbGas.setOnProgressChangeListener(new ArcSeekBar.OnProgressChangeListener() {
            @Override
            public void onStartTrackingTouch(ArcSeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(ArcSeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStopTrackingTouch(ArcSeekBar seekBar) {
                // For example, releasing the gas bar at 3 publishes airIntensity, 1, "3".
                int progress = seekBar.getProgress();
                activity7517.publish("airIntensity","1",String.valueOf(progress));
            }
        });
        //3D气囊档位调节
        asb3D.setOnProgressChangeListener(new ArcSeekBar.OnProgressChangeListener() {
            @Override
            public void onStartTrackingTouch(ArcSeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(ArcSeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStopTrackingTouch(ArcSeekBar seekBar) {
                int progress = seekBar.getProgress();
                activity7517.publish("3DStrengthLevel","1",String.valueOf(progress));
            }
        });
        //揉捏速度
        asbKnead.setOnProgressChangeListener(new ArcSeekBar.OnProgressChangeListener() {
            @Override
            public void onStartTrackingTouch(ArcSeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(ArcSeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStopTrackingTouch(ArcSeekBar seekBar) {
                int progress = seekBar.getProgress();
                activity7517.publish("xyzSpeedLevel","1",String.valueOf(progress));
            }
        });
        //敲击强度
        asbKnock.setOnProgressChangeListener(new ArcSeekBar.OnProgressChangeListener() {
            @Override
            public void onStartTrackingTouch(ArcSeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(ArcSeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStopTrackingTouch(ArcSeekBar seekBar) {
                int progress = seekBar.getProgress();
                // Unlike the other three bars, this one passes 6 as the second argument.
                activity7517.publish("knockSpeedLevelIcon","6",String.valueOf(progress));
            }
        });

    }

    @Override
    public void onStart() {
        super.onStart();
        // The empty title clears whatever title the previous page set.
        setTitle("");
        // Reattaching the adapter recreates the pages that onStop released. smoothScroll false
        // jumps straight to currentPage without animating through the pages in between.
        vpSenior.setAdapter( adapter );
        vpSenior.setCurrentItem( currentPage,false );
    }

    @Override
    public void onStop() {
        super.onStop();
        // Detaches the pages while the screen is stopped; onStart attaches the same adapter again.
        vpSenior.setAdapter(null);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_bg_time) { //时间设置
            showTimeDialog();
        } else if (id == R.id.iv_up) { //箭头按钮：上
            // yStatus 1 means up and 2 means down, the same codes deviceStateChange uses to select
            // ivUp and ivDown.
            activity7517.publish("yStatus","1");
        } else if (id == R.id.iv_down) { //箭头按钮：下
            activity7517.publish("yStatus","2");
        }
    }

    private void showTimeDialog(){
        // The dialog is created on first use and reused afterwards.
        if( timeDialog == null ) timeDialog = new TimeDialog(activity7517);
        timeDialog.show();
    }

    @Override
    public void deviceStateChange() {
        super.deviceStateChange();
        DeviceStateBean bean = MassageArmchair.getInstance().getDeviceStatusBean();
        if(bean != null ) {
            //气囊强度
            DeviceStateBean.FunctionsBean.AirIntensityBean AirIntensity_bean = bean.getFunctions().getAirIntensity();
            if( AirIntensity_bean != null ){
                // The label and bar take the raw level; only the image index is clamped. For
                // example, 6 gives text "6", progress 6 and imgStandardRes[4]. A non-numeric value
                // makes parseInt throw.
                int gasLev = Integer.parseInt(AirIntensity_bean.getModelValue());
                tvGasLev.setText( String.valueOf(gasLev) );
                asbGas.setProgress(gasLev);
                gasLev = Math.min( gasLev, 4 );
                ivGasLev.setImageResource( imgStandardRes[gasLev]);
            }
            //3D档位调整
            DeviceStateBean.FunctionsBean._$3DStrengthLevelBean $3DStrengthLevel_bean = bean.getFunctions().get_$3DStrengthLevel();
            if( $3DStrengthLevel_bean != null ){
                int the3dLev = Integer.parseInt($3DStrengthLevel_bean.getModelValue());
                tv3DLev.setText( String.valueOf(the3dLev) );
                asb3D.setProgress(the3dLev);
                // The clamp is 5 here because imgBigRes has six entries.
                the3dLev = Math.min( the3dLev, 5 );
                iv3DLev.setImageResource( imgBigRes[the3dLev] );
            }
            //揉捏速度
            DeviceStateBean.FunctionsBean.XyzSpeedLevelBean XyzSpeedLevel_bean = bean.getFunctions().getXyzSpeedLevel();
            if( XyzSpeedLevel_bean != null ){
                int kneadSpeed = Integer.parseInt(XyzSpeedLevel_bean.getModelValue());
                tvKneadLev.setText( String.valueOf(kneadSpeed) );
                asbKnead.setProgress(kneadSpeed);
                kneadSpeed = Math.min(kneadSpeed,4);
                ivKneadLev.setImageResource( imgStandardRes[kneadSpeed]);
            }
            //敲击强度
            DeviceStateBean.FunctionsBean.KnockSpeedLevelIconBean KnockSpeedLevelIcon_bean = bean.getFunctions().getKnockSpeedLevelIcon();
            if( KnockSpeedLevelIcon_bean != null ){
                int knockStrength = Integer.parseInt(KnockSpeedLevelIcon_bean.getModelValue());
                tvKnockLev.setText( String.valueOf(knockStrength) );
                asbKnock.setProgress(knockStrength);
                knockStrength = Math.min(knockStrength,4);
                ivKnockLev.setImageResource( imgStandardRes[knockStrength]);
            }
            //剩余时间
            DeviceStateBean.FunctionsBean.TimeRemainingBean TimeRemaining_bean = bean.getFunctions().getTimeRemaining();
            if( TimeRemaining_bean != null ){
                // The remaining time is shown exactly as reported, without parsing.
                tvTime.setText( TimeRemaining_bean.getModelValue() );
            }
            //箭头按钮上下位置
            DeviceStateBean.FunctionsBean.YStatusBean YStatus_bean = bean.getFunctions().getYStatus();
            if( YStatus_bean != null ){
                int YStatusIndex = Integer.parseInt(bean.getFunctions().getYStatus().getModelValue());
                ivUp.setSelected( YStatusIndex == 1 );
                ivDown.setSelected( YStatusIndex == 2 );
            }
            //气囊位置
            DeviceStateBean.FunctionsBean.YPosBean YPos_bean = bean.getFunctions().getYPos();
            if( YPos_bean != null ) {
                int YPos = Integer.parseInt(YPos_bean.getModelValue());
                // The raw position is passed straight to pointView; stateReset passes -1 instead.
                pointView.setPointVis(YPos);
            }
            //气囊按摩区域
            gasView.deviceStateChange();
            //后背加热
            DeviceStateBean.FunctionsBean.HeatBackBean HeatBack_bean = bean.getFunctions().getHeatBack();
            if( HeatBack_bean != null ){
                int HeatBackStatus = Integer.parseInt(bean.getFunctions().getHeatBack().getModelValue());
                // Shown only for status 1. Any other value hides the icon and frees its layout
                // space.
                ivBackHeat.setVisibility(HeatBackStatus == 1 ? View.VISIBLE:View.GONE);
            }
            //膝下加热
            DeviceStateBean.FunctionsBean.KneeHeatBean KneeHeat_bean = bean.getFunctions().getKneeHeat();
            if( KneeHeat_bean != null ){
                int KneeHeatStatus = Integer.parseInt(bean.getFunctions().getKneeHeat().getModelValue());
                ivKneeHeat.setVisibility(KneeHeatStatus == 1 ? View.VISIBLE:View.GONE);
            }
            //手部滚轮
            DeviceStateBean.FunctionsBean.HandScrollBean HandScroll_bean = bean.getFunctions().getHandScroll();
            if( HandScroll_bean != null ) {
                int handStatus = Integer.parseInt(bean.getFunctions().getHandScroll().getModelValue());
                ivHandRollLeft.setSelected( handStatus == 1 );
                ivHandRollRight.setSelected( handStatus == 1 );
                // The isRunning check keeps repeated updates from restarting the rotation at 0,
                // which would make the rollers jump.
                if( handStatus == 1 ){
                    if( !handAnimatorSet.isRunning() )
                        handAnimatorSet.start();
                }else{
                    handAnimatorSet.cancel();
                }
            }
            //脚部滚轮
            DeviceStateBean.FunctionsBean.FootWheelBean FootWheel_bean = bean.getFunctions().getFootWheel();
            if( FootWheel_bean != null ) {
                int footStatus = Integer.parseInt(bean.getFunctions().getFootWheel().getModelValue());
                ivFootRollLeft.setSelected( footStatus == 1 );
                ivFootRollRight.setSelected( footStatus == 1 );
                if( footStatus == 1 ){
                    if( !footAnimatorSet.isRunning() )
                        footAnimatorSet.start();
                }else{
                    footAnimatorSet.cancel();
                }
            }
        }else{
            // With no state bean at all, every dynamic view goes back to its idle look.
            stateReset();
        }
        // A running status of 0 resets the views even after a bean was applied above. Level
        // images, tvTime and the arrow selection keep their last values.
        if( MassageArmchair.getInstance().getRunningStatus() == 0 ){
            stateReset();
        }

        // Pages are refreshed after this screen's own views. Pages without a view must guard
        // themselves, as SeniorAdjustFragment does with isInit.
        for (Fragment fragment : fragments) {
            if (fragment instanceof BaseFragment) {
                ((BaseFragment) fragment).deviceStateChange();
            }
        }
    }

    /**
     * 界面状态初始化
     */
    private void stateReset(){
        // The bars and labels go to 0, but the level images are left as they were.
        asb3D.setProgress(0);
        tv3DLev.setText("0");
        asbGas.setProgress(0);
        tvGasLev.setText("0");
        asbKnead.setProgress(0);
        tvKneadLev.setText("0");
        asbKnock.setProgress(0);
        tvKnockLev.setText("0");
        gasView.stateReset();

        // -1 is the value passed to hide the position indicator; deviceStateChange otherwise
        // passes the raw YPos.
        pointView.setPointVis(-1);
        ivHandRollLeft.setSelected(false);
        ivHandRollRight.setSelected(false);
        ivFootRollLeft.setSelected(false);
        ivFootRollRight.setSelected(false);
        ivBackHeat.setVisibility(View.GONE);
        ivKneeHeat.setVisibility(View.GONE);
        footAnimatorSet.cancel();
        handAnimatorSet.cancel();
    }

    private void initFootAnimator(){
        footAnimatorSet = new AnimatorSet();
        // 0 to 720 degrees over the set's 1000 ms duration gives two full turns per second.
        // RESTART with INFINITE repeat loops from 0 with no end.
        ObjectAnimator leftFootAnimator = ObjectAnimator.ofFloat(ivFootRollLeft, "rotation", 0f, 720f);
        ObjectAnimator rightFootAnimator = ObjectAnimator.ofFloat(ivFootRollRight, "rotation", 0f, 720f);
        leftFootAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        rightFootAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        leftFootAnimator.setRepeatMode(ObjectAnimator.RESTART);
        rightFootAnimator.setRepeatMode(ObjectAnimator.RESTART);
        footAnimatorSet.setDuration(1000);
        // play().with() starts both rollers together, so they rotate in step.
        footAnimatorSet.play(leftFootAnimator).with(rightFootAnimator);
    }

    private void initHandAnimator(){
        handAnimatorSet = new AnimatorSet();
        ObjectAnimator leftHandAnimator = ObjectAnimator.ofFloat(ivHandRollLeft, "rotation", 0f, 720f);
        ObjectAnimator rightHandAnimator = ObjectAnimator.ofFloat(ivHandRollRight, "rotation", 0f, 720f);
        leftHandAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        rightHandAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        leftHandAnimator.setRepeatMode(ObjectAnimator.RESTART);
        rightHandAnimator.setRepeatMode(ObjectAnimator.RESTART);
        handAnimatorSet.setDuration(1000);
        handAnimatorSet.play(leftHandAnimator).with(rightHandAnimator);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null checks cover a destroy that happens before initView built the sets. Cancelling
        // stops the endless rotation from continuing after the screen is gone.
        if( footAnimatorSet != null ) footAnimatorSet.cancel();
        if( handAnimatorSet != null ) handAnimatorSet.cancel();
    }
}
