/*
 * Presenter that registers with the shared SocketDataObserver as soon as it is built and turns two
 * socket keys into view calls: a "0" for one key tells the view to finish, and the other key's
 * value is parsed as an integer point. onDestoty must be called to unregister, or the view keeps
 * getting these calls.
 */
package com.melrirex.chair7808.ui.presenter;

import android.util.Log;

import com.brinevan.socketiolib.model.SocketModel;
import com.melrirex.chair7808.observer.SocketDataObserver;
import com.melrirex.chair7808.ui.iview.IShoulderAdjustView7506;

public class ShoulderAdjustPresenter7506 implements SocketDataObserver.SocketReceive {

    IShoulderAdjustView7506 mView;
    private String mAdjustOk = "-1";

    public ShoulderAdjustPresenter7506(IShoulderAdjustView7506 mView) {
        this.mView = mView;
        SocketDataObserver.getInst().registerObserver(this);
    }

    @Override
    public void onRceiveSocket(SocketModel socketModel) {
        String key = socketModel.getKey();
        String value = socketModel.getValue();
        if(key.equals("2816@Byte15Bit6")){
            Log.e("ShoulderAdjust", "" + value);
            if(value.equals("0")){
                mView.isFinish();
            }
        }else if(key.equals("2817@movement_point"))
            mView.getPoint(Integer.valueOf(value));
    }

    public void onDestoty() {
        SocketDataObserver.getInst().removeObserver(this);
    }
}
