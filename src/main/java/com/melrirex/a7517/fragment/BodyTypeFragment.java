/*
 * Animates six points lit one at a time while the body type is measured, and raises a blocking
 * dialog whenever the reported seat status is 0. deviceStateChange drives the dialog: status 0
 * shows it and any other status dismisses it. The dialog's re-detect button publishes
 * shoulderDetectCheck "2" and closes it. isShowError is cleared two seconds after each dismissal
 * through the shared handler, which keeps the dialog from reopening at once.
 */
package com.melrirex.a7517.fragment;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.melrirex.a7517.R;
import com.melrirex.a7517.bean.DeviceStateBean;
import com.melrirex.a7517.bean.MassageArmchair;

public class BodyTypeFragment extends BaseFragment {

    private ImageView ivPoint1, ivPoint2, ivPoint3, ivPoint4, ivPoint5, ivPoint6;
    private ValueAnimator animator;
    private Dialog errorPosDialog;
    private Handler handler = new Handler();
    private boolean isShowError;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_body_type;
    }

    @Override
    public void initView(View view) {
        ivPoint1 = view.findViewById(R.id.iv_point_1);
        ivPoint2 = view.findViewById(R.id.iv_point_2);
        ivPoint3 = view.findViewById(R.id.iv_point_3);
        ivPoint4 = view.findViewById(R.id.iv_point_4);
        ivPoint5 = view.findViewById(R.id.iv_point_5);
        ivPoint6 = view.findViewById(R.id.iv_point_6);

        // Values run from 0 to 6 over three seconds and repeat forever; values 0 to 5 each light
        // one point and 6 lights none, so each cycle ends with every point off.
        animator = ValueAnimator.ofInt(0, 6);
        animator.addUpdateListener(animation -> {
            int value = (int) animation.getAnimatedValue();
            setPointSelect(value);
        });
        animator.setDuration(3000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
    }

    @Override
    public void onStart() {
        super.onStart();
        setTitle(getString(R.string.body_type));
        animator.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Only paused here, and onStart calls start() again on return, which restarts the cycle
        // from 0.
        animator.pause();
        dismissErrorDialog();
    }

    private void setPointSelect(int value) {
        ivPoint1.setSelected(value == 0);
        ivPoint2.setSelected(value == 1);
        ivPoint3.setSelected(value == 2);
        ivPoint4.setSelected(value == 3);
        ivPoint5.setSelected(value == 4);
        ivPoint6.setSelected(value == 5);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (animator != null) {
            animator.end();
        }
    }

    private void showErrorDialog() {
        // Built once and reused; it is not cancelable, so it closes only through the re-detect
        // button or dismissErrorDialog.
        if (errorPosDialog == null) {
            errorPosDialog = new Dialog(activity7517);
            errorPosDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
            errorPosDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            errorPosDialog.setContentView(R.layout.dialog_posture_error);
            errorPosDialog.setCancelable(false);
            errorPosDialog.findViewById(R.id.tv_re_detect).setOnClickListener(v -> {
                activity7517.publish("shoulderDetectCheck", "2");

                handler.postDelayed(() -> isShowError = false, 2000);

                errorPosDialog.dismiss();
            });
        }

        // isShowing stops a double show, and isShowError stays true until two seconds after a
        // dismissal, so a seat status of 0 that arrives in that window is ignored.
        if (!errorPosDialog.isShowing() && !isShowError) {
            isShowError = true;
            errorPosDialog.show();
        }
    }

    private void dismissErrorDialog() {
        // Posted on every call, even when no dialog is open, so repeated non-zero statuses queue
        // several resets.
        handler.postDelayed(() -> isShowError = false, 2000);

        if (errorPosDialog != null && errorPosDialog.isShowing()) {
            errorPosDialog.dismiss();
        }
    }

    @Override
    public void deviceStateChange() {
        super.deviceStateChange();

        // Updates that arrive before initView has bound the views are skipped.
        if (!isInit) {
            return;
        }

        DeviceStateBean mDeviceStateBean = MassageArmchair.getInstance().getDeviceStatusBean();
        if (mDeviceStateBean != null) {
            DeviceStateBean.FunctionsBean.SeatStatusBean seatStatusBean = mDeviceStateBean.getFunctions().getSeatStatus();
            if (seatStatusBean == null) {
                return;
            }
            int status = Integer.parseInt(seatStatusBean.getModelValue());
            if (status == 0) {
                showErrorDialog();
            } else {
                dismissErrorDialog();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops any pending isShowError resets so none run after the view is gone.
        handler.removeCallbacksAndMessages(null);
    }
}
