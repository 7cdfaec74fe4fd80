/*
 * Registers with the socket observer and converts massage status messages into integer calls on
 * the view. Plain settings are parsed and passed straight through. Knead and hand program codes
 * are expanded into per-part skill levels, and two bit keys are combined into one area mode.
 * Because the area mode depends on both bits, the presenter keeps the last value of each between
 * messages. onDestory unregisters it.
 */
package com.melrirex.chair7808.ui.presenter;

import android.text.TextUtils;

import com.brinevan.socketiolib.model.SocketModel;
import com.melrirex.chair7808.observer.SocketDataObserver;
import com.melrirex.chair7808.ui.iview.IFraMassageView7506;

import io.reactivex.disposables.Disposable;

public class FraMassagePresenter7506 implements SocketDataObserver.SocketReceive {
    IFraMassageView7506 mView;
    private Disposable mDisposable;
    private boolean hasDingdianChange;
    private boolean hasQujianChange;
    private boolean flag;
    private boolean isPositionChange=false;
    private int mAreaPosition;
    /**
     * mDingdian and mQujian hold the last Byte15Bit0 and Byte15Bit1 values. Both start at 0, so an
     * area can still be computed when only one bit has been reported.
     */
    private int mDingdian;
    private int mQujian;

    public FraMassagePresenter7506(IFraMassageView7506 view){
        mView=view;
        SocketDataObserver.getInst().registerObserver(this);
    }

    /**
     * Knead value 2 or 1 sets part 0 to that level; any other non-empty value sets it to 0.
     */
    public void setknead(String value){
        if (!TextUtils.isEmpty(value)) {
            if (value.equals("2")) {
                mView.getSkill(0,2);
            } else if (value.equals("1")) {
                mView.getSkill(0,1);
            } else {
                mView.getSkill(0,0);
            }
        }
    }

    /**
     * Every non-empty value makes five getSkill calls, one for each of parts 1 to 5, so any part
     * the code does not name is reset to 0. For example, "31" gives part 1 level 1 and level 0 for
     * parts 2 to 5, while "10" gives part 2 level 1 and resets the rest.
     */
    public void setHand(String value){
        if (!TextUtils.isEmpty(value)) {
            if (value.equals("10")) {
                mView.getSkill(2,1);
            } else {
                mView.getSkill(2,0);
            }
            if (value.equals("62"))
            {
                mView.getSkill(4,2);
            }else if(value.equals("61")){
                mView.getSkill(4,1);
            } else{
                mView.getSkill(4,0);
            }
            if (value.equals("32"))
            {
                mView.getSkill(1,2);
            }else if(value.equals("31")){
                mView.getSkill(1,1);
            } else{
                mView.getSkill(1,0);
            }
            if (value.equals("42"))
            {
                mView.getSkill(3,2);
            }else if(value.equals("41")){
                mView.getSkill(3,1);
            } else{
                mView.getSkill(3,0);
            }
            if (value.equals("22"))
            {
                mView.getSkill(5,2);
            }else if(value.equals("21")){
                mView.getSkill(5,1);
            } else{
                mView.getSkill(5,0);
            }
        }
    }

    /**
     * setWidth, setPower, set3D, setSpeed and setPoint follow one rule: empty values are skipped,
     * and any other value must parse as an integer or Integer.valueOf throws.
     */
    public void setWidth(String value){
        if (!TextUtils.isEmpty(value)) {
            mView.getWidth(Integer.valueOf(value));
        }
    }

    public void setPower(String value){
        if (!TextUtils.isEmpty(value)) {
            mView.getPower(Integer.valueOf(value));
        }
    }

    public void set3D(String value){
        if (!TextUtils.isEmpty(value)) {
            mView.get3D(Integer.valueOf(value));
        }
    }

    public void setSpeed(String value){
        if (!TextUtils.isEmpty(value)) {
            mView.getSpeed(Integer.valueOf(value));
        }
    }

    public void setPoint(String value){
        if (!TextUtils.isEmpty(value)) {
            mView.getPoint(Integer.valueOf(value));

        }
    }

    @Override
    public void onRceiveSocket(SocketModel socketModel) {
        String key = socketModel.getKey();
        String value = socketModel.getValue();
        if (socketModel.getKey().equals("2816@knead")) {
            setknead(value);
        }else if (socketModel.getKey().equals("2816@program_hand")) {
            setHand(value);
        }else if (socketModel.getKey().equals("2817@width")) {
            setWidth(value);
        }else if (socketModel.getKey().equals("2817@knead_degree")) {
            setPower(value);
        }else if (socketModel.getKey().equals("2817@knock_speed")) {
            setSpeed(value);
        }else if (socketModel.getKey().equals("2817@3D_flex_level")) {
            set3D(value);
        }else if (socketModel.getKey().equals("2816@Byte15Bit0")) {
            // 定点优先于区间
            mDingdian=Integer.valueOf(value);
            // mDingdian equal to 1 gives area 1; otherwise the stored mQujian equal to 1 gives
            // area 2; otherwise the area is 0. For example, mDingdian 0 with a stored mQujian of 1
            // gives area 2.
            if (mDingdian==1){
                mAreaPosition=1;
            }else {
                if (mQujian==1){
                    mAreaPosition=2;
                }else {
                    mAreaPosition=0;
                }
            }
            mView.getArea(mAreaPosition);
        }else if (socketModel.getKey().equals("2816@Byte15Bit1")) {
            // Parsed directly, so an empty or non-numeric value throws NumberFormatException
            // before the area is recomputed.
            mQujian=Integer.valueOf(value);
            // mDingdian still takes precedence here: with mDingdian at 1, an incoming mQujian of 1
            // keeps area 1.
            if (mDingdian==1){
                mAreaPosition=1;
            }else {
                if (mQujian==1){
                    mAreaPosition=2;
                }else {
                    mAreaPosition=0;
                }
            }
            mView.getArea(mAreaPosition);
        }else if (key.equals("2817@movement_point")){
            setPoint(value);
        }
    }

    public void onDestory(){
        SocketDataObserver.getInst().removeObserver(this);
    }
}
