/*
 * Base for the app's pages: each subclass supplies a layout id and binds its views in initView,
 * while this class inflates that layout once and hands back the same root view on later view
 * creations. The hosting activity is taken from DataManager when the view is created and is used
 * for titles, page switching and publishing commands. On resume most pages register as the
 * activity's current page and start an analytics page record, which onPause ends. judgeToWhere
 * chooses the next page from the chair's shoulder-detection phase, and deviceStateChange is an
 * empty hook that subclasses override to refresh from device state.
 */
package com.melrirex.a7517.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melrirex.a7517.DataManager;
import com.melrirex.a7517.activity.MainActivity7517;
import com.melrirex.a7517.bean.DeviceStateBean;
import com.melrirex.a7517.bean.MassageArmchair;
import com.trello.rxlifecycle3.components.support.RxFragment;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseFragment extends RxFragment {
    private static final String TAG = "BaseFragment";
    protected View rootView;
    protected MainActivity7517 activity7517;

    /**
     * Set after the first inflate and initView have run; subclasses check it before touching bound
     * views.
     */
    protected boolean isInit;

    public abstract int getLayoutId();

    public abstract void initView(View view);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            savedInstanceState.clear();
        }

        // Refreshed on every view creation, so it is null until onCreateView first runs, which is
        // why setTitle checks it.
        activity7517 = DataManager.getInst().getActivity();

        // The root view is reused across view recreations; detach it from its old parent first
        if (rootView == null) {
            // initView runs only on this first inflation, so listeners and animators are set up
            // once for each rootView.
            rootView = inflater.inflate(getLayoutId(), null);
            initView(rootView);
            isInit = true;
        } else {
            // A reused view may still be attached to its former container, and adding a child that
            // already has a parent makes the framework throw IllegalStateException.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    protected void setTitle(String title) {
        if (activity7517 != null) {
            activity7517.setTitle(title);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The five page types tested here never become the activity's current page; every other
        // subclass does each time it resumes.
        boolean isMassageSkill = this instanceof MassageSkillFragment;
        boolean isGasSkill = this instanceof GasSkillFragment;
        boolean isSeniorAdjust = this instanceof SeniorAdjustFragment;
        boolean isAutoPage = this instanceof AutoPageFragment;
        boolean isRollHeat = this instanceof RollHeatFragment;
        if (activity7517 != null && !(isMassageSkill || isGasSkill || isSeniorAdjust || isAutoPage || isRollHeat)) {
            activity7517.setCurrentFragment(this);
        }
        // The runtime class name is the page key, so each subclass is tracked separately, and
        // onPause ends it under the same name.
        MobclickAgent.onPageStart(getClass().getName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getName());
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // With rootView dropped, a later onCreateView on this instance inflates the layout and
        // runs initView again.
        rootView = null;
        super.onDestroy();
    }

    /**
     * Phase 0 checks the seat and program, 3 opens BodyTypeFragment, 4 opens SeniorMassageFragment
     * or AutoMassageFragment, and 5 opens ShoulderCheckFragment; any other phase, or a missing
     * state or phase, opens nothing. Values go through Integer.parseInt, which throws
     * NumberFormatException on non-numeric text.
     */
    void judgeToWhere(boolean isSeniorAdjust) {
        DeviceStateBean bean = MassageArmchair.getInstance().getDeviceStatusBean();
        if (bean != null && bean.getFunctions().getShoulderDetectCheck() != null) {
            int detectCheckPhase = Integer.parseInt(bean.getFunctions().getShoulderDetectCheck().getModelValue());
            switch (detectCheckPhase) {
                case 0:
                    DeviceStateBean.FunctionsBean.SeatStatusBean seatStatusBean = bean.getFunctions().getSeatStatus();
                    if (seatStatusBean != null) {
                        String model = bean.getFunctions().getAutoProgram() != null
                                ? bean.getFunctions().getAutoProgram().getModelValue() : null;
                        boolean isSeniorMassage = MassageArmchair.getInstance().isSeniorMassage();
                        int seat = Integer.parseInt(seatStatusBean.getModelValue());
                        // Example: seat "0" with auto program "3" opens BodyTypeFragment; seat "1"
                        // with no senior massage but isSeniorAdjust true opens
                        // SeniorMassageFragment; seat "1" with neither opens nothing.
                        if (seat == 0 && ((model != null && Integer.parseInt(model) > 0) || isSeniorMassage)) {
                            activity7517.startToFragmentAddToStack(new BodyTypeFragment());
                        } else if (isSeniorMassage || isSeniorAdjust) {

                            activity7517.startToFragmentAddToStack(new SeniorMassageFragment());
                        }
                    }
                    break;
                case 3:
                    activity7517.startToFragmentAddToStack(new BodyTypeFragment());
                    break;
                case 4:
                    if (MassageArmchair.getInstance().isSeniorMassage() || isSeniorAdjust) {
                        activity7517.startToFragmentAddToStack(new SeniorMassageFragment());
                    } else {
                        activity7517.startToFragmentAddToStack(new AutoMassageFragment());
                    }
                    break;
                case 5:
                    activity7517.startToFragmentAddToStack(new ShoulderCheckFragment());
                    break;
            }
        }
    }

    /**
     * Empty by default, so pages that don't override it ignore device updates.
     */
    public void deviceStateChange(){}
}
