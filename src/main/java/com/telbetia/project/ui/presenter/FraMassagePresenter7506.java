/*
 * Parses massage socket updates for the view. Knead and hand program values become per-slot skill
 * statuses, several 2817 keys become integer levels, and two Byte15 bits become an area of 0, 1 or
 * 2. It registers with the SocketDataObserver singleton on construction and stays registered until
 * onDestory. The socket path keeps the area bits in fields, while setDinddian derives the same
 * area from values cached in DataManager.
 */
package com.telbetia.project.ui.presenter;

import android.text.TextUtils;

import com.brinevan.socketiolib.model.SocketModel;
import com.telbetia.project.manager.DataManager;
import com.telbetia.project.observer.SocketDataObserver;
import com.telbetia.project.ui.iview.IFraMassageView7506;

import io.reactivex.disposables.Disposable;

/**
 * 按摩页面
 */
public class FraMassagePresenter7506 implements SocketDataObserver.SocketReceive {
    IFraMassageView7506 mView;
    private boolean isPositionChange = false;
    private boolean hasQujianChange;
    private boolean hasDingdianChange;
    /**
     * mAreaPosition is recomputed from mDingdian (Byte15Bit0) and mQujian (Byte15Bit1), both 0
     * until their first non-empty update.
     */
    private int mAreaPosition;
    private int mQujian;
    private int mDingdian;
    private Disposable mDisposable;
    private boolean flag;

    public FraMassagePresenter7506(IFraMassageView7506 view) {
        mView = view;
        SocketDataObserver.getInst().registerObserver(this);
    }

    /**
     * Knead always uses slot 0: "1" and "2" pass through as the status, any other non-empty value
     * becomes 0.
     */
    public void setknead(String value) {
        if (!TextUtils.isEmpty(value)) {
            if (value.equals("2")) {
                mView.getSkill(0, 2);
            } else if (value.equals("1")) {
                mView.getSkill(0, 1);
            } else {
                mView.getSkill(0, 0);
            }
        }
    }

    /**
     * One value updates all five hand slots in the order 2, 4, 1, 3, 5, with at most one non-zero
     * status. "42" gives slot 3 status 2 and slots 2, 4, 1 and 5 status 0; slot 2 has only the
     * status 1 code "10".
     */
    public void setHand(String value) {
        if (!TextUtils.isEmpty(value)) {
            if (value.equals("10")) {
                mView.getSkill(2, 1);
            } else {
                mView.getSkill(2, 0);
            }

            if (value.equals("62")) {
                mView.getSkill(4, 2);
            } else if (value.equals("61")) {
                mView.getSkill(4, 1);
            } else {
                mView.getSkill(4, 0);
            }

            if (value.equals("32")) {
                mView.getSkill(1, 2);
            } else if (value.equals("31")) {
                mView.getSkill(1, 1);
            } else {
                mView.getSkill(1, 0);
            }

            if (value.equals("42")) {
                mView.getSkill(3, 2);
            } else if (value.equals("41")) {
                mView.getSkill(3, 1);
            } else {
                mView.getSkill(3, 0);
            }

            if (value.equals("22")) {
                mView.getSkill(5, 2);
            } else if (value.equals("21")) {
                mView.getSkill(5, 1);
            } else {
                mView.getSkill(5, 0);
            }
        }
    }


    /**
     * This and the next setters pass the parsed integer on, skip empty input, and throw on
     * non-numeric text.
     */
    public void setWidth(String value) {
        if (!TextUtils.isEmpty(value)) {
            mView.getWidth(Integer.valueOf(value));
        }
    }

    public void setPower(String value) {
        if (!TextUtils.isEmpty(value)) {
            mView.getPower(Integer.valueOf(value));
        }
    }

    public void set3D(String value) {
        if (!TextUtils.isEmpty(value)) {
            mView.get3D(Integer.valueOf(value));
        }
    }

    public void setSpeed(String value) {
        if (!TextUtils.isEmpty(value)) {
            mView.getSpeed(Integer.valueOf(value));
        }
    }

    public void setPoint(String value) {
        if (!TextUtils.isEmpty(value)) {
            mView.getPoint(Integer.valueOf(value));
        }
    }


    /**
     * Same priority as the socket path: a cached Byte15Bit0 of "1" gives 1, otherwise a Byte15Bit1
     * of "1" gives 2, otherwise 0. Missing or empty values count as not set.
     */
    public void setDinddian() {
        int position;
        if (!TextUtils.isEmpty(DataManager.getInst().getValue("2816@Byte15Bit0")) && DataManager.getInst().getValue("2816@Byte15Bit0").equals("1")) {
            position = 1;
        } else if (!TextUtils.isEmpty(DataManager.getInst().getValue("2816@Byte15Bit1")) && DataManager.getInst().getValue("2816@Byte15Bit1").equals("1")) {
            position = 2;
        } else {
            position = 0;
        }
        mView.getArea(position);
    }

    @Override
    public void onRceiveSocket(SocketModel model) {
        String key = model.getKey();
        String value = model.getValue();
        // At most one branch runs per update; unmatched keys are ignored.
        if (model.getKey().equals("2816@knead")) {
            setknead(value);
        } else if (model.getKey().equals("2816@program_hand")) {
            setHand(value);
        } else if (model.getKey().equals("2817@width")) {
            setWidth(value);
        } else if (model.getKey().equals("2817@knead_degree")) {
            setPower(value);
        } else if (model.getKey().equals("2817@knock_speed")) {
            setSpeed(value);
        } else if (model.getKey().equals("2817@3D_flex_level")) {
            set3D(value);
        } else if (model.getKey().equals("2816@Byte15Bit0") && !TextUtils.isEmpty(value)) {
            // Both bits are kept so the area can be worked out when only one arrives; empty
            // values are skipped, and a non-empty value must be numeric.
            mDingdian = Integer.valueOf(value);
            // Byte15Bit0 outranks Byte15Bit1. If Bit1 "1" arrives while mDingdian is 0, area 2 is
            // sent; a later Bit0 "1" makes it 1, and a Bit0 "0" after that restores 2.
            if (mDingdian == 1) {
                mAreaPosition = 1;
            } else if (mQujian == 1) {
                mAreaPosition = 2;
            } else {
                mAreaPosition = 0;
            }
            mView.getArea(mAreaPosition);
        } else if (model.getKey().equals("2816@Byte15Bit1") && !TextUtils.isEmpty(value)) {
            // Same computation as the Bit0 branch, so the area depends only on the latest value of
            // each bit.
            mQujian = Integer.valueOf(value);
            if (mDingdian == 1) {
                mAreaPosition = 1;
            } else if (mQujian == 1) {
                mAreaPosition = 2;
            } else {
                mAreaPosition = 0;
            }
            mView.getArea(mAreaPosition);
        } else if (key.equals("2817@movement_point")) {
            setPoint(value);
        }
    }

    public void onDestory() {
        SocketDataObserver.getInst().removeObserver(this);
    }
}
