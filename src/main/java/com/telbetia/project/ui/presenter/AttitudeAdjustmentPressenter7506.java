/*
 * Forwards socket updates for five posture keys to the view as raw strings, and reports pause when
 * the running status is "3". It registers with the SocketDataObserver singleton on construction
 * and stays registered until onDestory; keys that match no branch are dropped.
 */
package com.telbetia.project.ui.presenter;

import com.brinevan.socketiolib.model.SocketModel;
import com.telbetia.project.observer.SocketDataObserver;
import com.telbetia.project.ui.iview.IAttitudeAdjustmentView7506;

public class AttitudeAdjustmentPressenter7506 implements SocketDataObserver.SocketReceive {
    IAttitudeAdjustmentView7506 mView;

    public AttitudeAdjustmentPressenter7506(IAttitudeAdjustmentView7506 view) {
        mView = view;
        SocketDataObserver.getInst().registerObserver(this);
    }

    public void onDestory() {
        SocketDataObserver.getInst().removeObserver(this);
    }

    @Override
    public void onRceiveSocket(SocketModel model) {
        String key = model.getKey();
        String value = model.getValue();
        // Values pass through unchanged, empty ones included; only STATUS_RUNNING is interpreted.
        if (key.equals("2816@zero-g")) {
            mView.getZero(value);
        } else if (key.equals("2816@Byte7Bit6")) {
            mView.getReset(value);
        } else if (key.equals("2816@lift_leg")) {
            mView.getUpDownLeg(value);
        } else if (key.equals("2816@flex_leg")) {
            mView.getShenSuo(value);
        } else if (key.equals("2816@lift_back")) {
            mView.getBackDown(value);
        } else if (key.equals("2816@STATUS_RUNNING")) {
            mView.isPause(value.equals("3"));
        }
    }
}
