/*
 * Relays two socket keys to the shoulder-adjust view: a value of "0" for 2816@Byte15Bit6 calls
 * isFinish, and 2817@movement_point passes its integer value to getPoint. The constructor
 * registers with the shared observer and onDestoty unregisters.
 */
package com.telbetia.project.ui.presenter;

import android.util.Log;

import com.brinevan.socketiolib.model.SocketModel;
import com.telbetia.project.observer.SocketDataObserver;
import com.telbetia.project.ui.iview.IShoulderAdjustView7506;

public class ShoulderAdjustPresenter7506 implements SocketDataObserver.SocketReceive {
    IShoulderAdjustView7506 mView;
    private String mAdjustOk = "-1";

    public ShoulderAdjustPresenter7506(IShoulderAdjustView7506 mView) {
        this.mView = mView;
        SocketDataObserver.getInst().registerObserver(this);
    }

    @Override
    public void onRceiveSocket(SocketModel socketModel) {
        String parameter = socketModel.getKey();
        String value = socketModel.getValue();
        if (parameter.equals("2816@Byte15Bit6")) {
            Log.e("ShoulderAdjust", "" + value);

            if (value.equals("0")) {
                mView.isFinish();
            }
        } else if (parameter.equals("2817@movement_point")) {
            // Integer.valueOf throws NumberFormatException unless the value is a decimal integer:
            // "12" gives 12, but "" throws.
            mView.getPoint(Integer.valueOf(value));
        }
    }


    public void onDestoty() {
        SocketDataObserver.getInst().removeObserver(this);
    }

}
