/*
 * Registers for socket status messages and turns air-bag bit keys and the inflation intensity into
 * integer calls on the view. Every message goes through getAirPosition, which drops empty values
 * and maps each bit key to a position index. onDestory unregisters the presenter.
 */
package com.melrirex.chair7808.ui.presenter;

import android.text.TextUtils;

import com.brinevan.socketiolib.model.SocketModel;
import com.melrirex.chair7808.observer.SocketDataObserver;
import com.melrirex.chair7808.ui.iview.IFraAirView7506;

public class FraAirPresenter7506 implements SocketDataObserver.SocketReceive {
    IFraAirView7506 mView;

    public FraAirPresenter7506(IFraAirView7506 view){
        mView=view;
        SocketDataObserver.getInst().registerObserver(this);
    }

    public void onDestory(){
        SocketDataObserver.getInst().removeObserver(this);
    }

    /**
     * Empty or null values are dropped before parsing; any other value must be numeric text, or
     * Integer.valueOf throws NumberFormatException.
     */
    public void getAirPosition(String key,String value){
        if (!TextUtils.isEmpty(value)) {
            if (key.equals("2816@Byte9Bit0")) {
                //Byte9Bit0,1,2,3代表左大腿/右大腿/左小腿/右小腿
                mView.getAirPosition(0,Integer.valueOf(value));
            } else if (key.equals("2816@Byte9Bit1")) {
                mView.getAirPosition(1,Integer.valueOf(value));
            } else if (key.equals("2816@Byte9Bit2")) {
                mView.getAirPosition(2,Integer.valueOf(value));
            } else if (key.equals("2816@Byte9Bit3")) {
                mView.getAirPosition(3,Integer.valueOf(value));
            } else if (key.equals("2816@Byte9Bit5")) {
                // Byte9Bit5, not Byte9Bit4, feeds position 4; no Bit4 key is handled.
                mView.getAirPosition(4,Integer.valueOf(value));
            } else if (key.equals("2817@inflate_intensity")) {
                //充气强度
                mView.getAirStrong(Integer.valueOf(value));
            }
        }
    }

    @Override
    public void onRceiveSocket(SocketModel socketModel) {
        String key = socketModel.getKey();
        String value = socketModel.getValue();
        getAirPosition(key,value);
    }
}
