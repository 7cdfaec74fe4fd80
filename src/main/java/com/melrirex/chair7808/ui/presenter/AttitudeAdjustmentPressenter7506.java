/*
 * Registers with the socket observer on construction and forwards posture status values to the
 * view unchanged as strings. The run status is the one exception: it is turned into a boolean
 * pause flag. onDestory unregisters the presenter.
 */
package com.melrirex.chair7808.ui.presenter;

import com.brinevan.socketiolib.model.SocketModel;
import com.melrirex.chair7808.observer.SocketDataObserver;
import com.melrirex.chair7808.ui.iview.IAttitudeAdjustmentView7506;

public class AttitudeAdjustmentPressenter7506 implements SocketDataObserver.SocketReceive {
    IAttitudeAdjustmentView7506 mView;

    public AttitudeAdjustmentPressenter7506(IAttitudeAdjustmentView7506 view){
        mView=view;
        SocketDataObserver.getInst().registerObserver(this);
    }

    public void onDestory(){
        SocketDataObserver.getInst().removeObserver(this);
    }

    @Override
    public void onRceiveSocket(SocketModel socketModel) {
        String key = socketModel.getKey();
        String value = socketModel.getValue();
        // Each message is matched against one key at a time; keys that match nothing are ignored.
        if (key.equals("2816@zero-g")) {
            mView.getZero(value);
        }else if (key.equals("2816@Byte7Bit6")) {
            mView.getReset(value);
        }else if (key.equals("2816@lift_leg")) {
            mView.getUpDownLeg(value);
        }else if (key.equals("2816@flex_leg")) {
            mView.getShenSuo(value);
        }else if (key.equals("2816@lift_back")) {
            mView.getBackDown(value);
        }else if (key.equals("runningStatusQuery")){
            // Only status 3 counts as paused.
            mView.isPause(value.equals("3"));
        }
    }
}
