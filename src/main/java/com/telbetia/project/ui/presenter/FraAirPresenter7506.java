/*
 * Turns air-related socket updates into integer view calls; it registers with SocketDataObserver
 * on construction and stays registered until onDestory.
 */
package com.telbetia.project.ui.presenter;

import android.text.TextUtils;

import com.brinevan.socketiolib.model.SocketModel;
import com.telbetia.project.observer.SocketDataObserver;
import com.telbetia.project.ui.iview.IFraAirView7506;

/**
 * 空气功能
 */
public class FraAirPresenter7506 implements SocketDataObserver.SocketReceive {
    IFraAirView7506 mView;

    public FraAirPresenter7506(IFraAirView7506 view) {
        mView = view;
        SocketDataObserver.getInst().registerObserver(this);
    }

    public void onDestory() {
        SocketDataObserver.getInst().removeObserver(this);
    }

    /**
     * Empty or null values are skipped, unknown keys are ignored, and a non-numeric value makes
     * Integer.valueOf throw. Byte9Bit0 to Bit3 map to slots 0 to 3 and Byte9Bit5 maps to slot 4,
     * so Byte9Bit5 with "2" calls getAirPosition(4, 2).
     */
    public void getAirPosition(String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            if (key.equals("2816@Byte9Bit0")) {
                mView.getAirPosition(0, Integer.valueOf(value));
            } else if (key.equals("2816@Byte9Bit1")) {
                mView.getAirPosition(1, Integer.valueOf(value));
            } else if (key.equals("2816@Byte9Bit2")) {
                mView.getAirPosition(2, Integer.valueOf(value));
            } else if (key.equals("2816@Byte9Bit3")) {
                mView.getAirPosition(3, Integer.valueOf(value));
            } else if (key.equals("2816@Byte9Bit5")) {
                mView.getAirPosition(4, Integer.valueOf(value));
            } else if (key.equals("2817@inflate_intensity")) {
                mView.getAirStrong(Integer.valueOf(value));
            }
        }
    }

    @Override
    public void onRceiveSocket(SocketModel model) {
        // Every socket update goes through getAirPosition, which filters by key.
        getAirPosition(model.getKey(), model.getValue());
    }

}
