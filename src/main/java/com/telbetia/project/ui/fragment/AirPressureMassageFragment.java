/*
 * Shows the air-pressure massage controls: five inflation-position buttons, an intensity selector
 * and a countdown of the remaining program time. initView binds the views, inflates one of two
 * body layouts, creates the presenter and then, through initData, asks it about the current
 * position and intensity values held in DataManager. The answers come back through getAirPosition
 * and getAirStrong, the IFraAirView7506 methods of this fragment, which the presenter receives as
 * its view. Button taps and the time dialog send command strings through the base class. The
 * countdown lives in one DownTimer that setTime replaces on each call and that stops itself once
 * neither the advance nor the auto program is running.
 */
package com.telbetia.project.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telbetia.project.R;
import com.telbetia.project.manager.DataManager;
import com.telbetia.project.observer.CloseAdvance;
import com.telbetia.project.ui.iview.IFraAirView7506;
import com.telbetia.project.ui.presenter.FraAirPresenter7506;
import com.telbetia.project.view.MoveLayout;
import com.telbetia.project.widget.LayoutBody7506;
import com.telbetia.project.widget.LayoutBody7506L;
import com.telbetia.project.widget.LayoutFunctionView7506;
import com.telbetia.project.widget.LayoutGears5_7506;
import com.example.reslib.utils.PreferenceWrapper;
import com.melrirex.base.utils.CommonUtil;
import com.melrirex.base.utils.DownTimer;

import java.util.ArrayList;
import java.util.List;

//气压
public class AirPressureMassageFragment extends BaseTimeTaskFragment implements
        View.OnClickListener, MoveLayout.OnChooseAction, IFraAirView7506 {

    private ImageView mIvShoulder,mIvBack,mIvHand,mIvLeg,mIvAll;
    private MoveLayout mLayout;
    private ScrollView mScroll;
    private TextView mTvTime;
    /**
     * Order fixes the indices used by setPosition: 0 shoulder, 1 back, 2 hand, 3 leg, 4 all;
     * initView clears it first so a rebuilt view does not append a second set.
     */
    private List<ImageView> mIvAirPosition = new ArrayList<>();
    private LinearLayout mLlAirPosition;
    /**
     * Labels of the two MoveLayout tabs; their indices are the positions handled in onChoose.
     */
    private String name[] = {"充气位置","充气强度"};
    private FraAirPresenter7506 mPresenter;
    private LayoutFunctionView7506 mLayoutFunction;
    private LayoutGears5_7506 mLlAirStrong;
    private ViewStub mView7506,mView7506L;
    private LayoutBody7506 mLayoutBody7506;
    private LayoutBody7506L mLayoutBody7506L;
    private View inflate;
    /**
     * Remaining countdown in whole seconds, written on each tick and reset to 0 whenever the
     * display is cleared; upDataTime compares incoming values against it.
     */
    private long mTime;
    private final long INTERVAL = 1000L;// 每串倒计时的间隔时间
    private DownTimer mTimer;
    private long mPauseTime;
    private boolean isPause;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView reads every view from this root, so it must be assigned before initView runs.
        inflate = inflater.inflate(R.layout.fragment_air_pressure_massage_7506, container, false);
        initView();
        return inflate;

    }



    private void initView() {

        PreferenceWrapper preferenceWrapper = new PreferenceWrapper();
        // Only a parsed value of 4 swaps the back icon to the waist selector; a stored value that
        // is not a number makes parseInt throw NumberFormatException.
        String string = preferenceWrapper.getStringValue("app", "1");
        int i = Integer.parseInt(string);

        mIvShoulder = inflate.findViewById(R.id.fragment_air_shoulder);
        mIvBack = inflate.findViewById(R.id.fragment_mt_iv_back);
        if(i==4){
            mIvBack.setImageResource(R.drawable.selector_gas_waist);
        }
        mIvHand = inflate.findViewById(R.id.fragment_mt_iv_hand);
        mIvLeg = inflate.findViewById(R.id.fragment_mt_iv_leg);
        mIvAll = inflate.findViewById(R.id.fragment_mt_iv_all);
        mScroll = inflate.findViewById(R.id.fragment_air_scoll);
        mLayout = inflate.findViewById(R.id.air_fragment_move_layout);
        mTvTime = inflate.findViewById(R.id.fragment_air_tv_time);
        mLayout.setData(name);
        mLayout.setScollView(mScroll);
        mLayout.setAction(this);
        mIvAirPosition.clear();
        mIvAirPosition.add(mIvShoulder);
        mIvAirPosition.add(mIvBack);
        mIvAirPosition.add(mIvHand);
        mIvAirPosition.add(mIvLeg);
        mIvAirPosition.add(mIvAll);
        mLlAirPosition = inflate.findViewById(R.id.linear_methods_to_select);
        mLlAirStrong = inflate.findViewById(R.id.rl_air_strong);
        mLlAirStrong.setType(3);
        // 气压强度值
        if (!TextUtils.isEmpty(DataManager.getInst().getValue("2817@inflate_intensity"))) {
            Log.e("setsetstring",""+DataManager.getInst().getValue("2817@inflate_intensity"));
            mLlAirStrong.setShow(Integer.valueOf(DataManager.getInst().getValue("2817@inflate_intensity")));
        }


        mView7506  = inflate.findViewById(R.id.layout_body_view);
        mView7506L = inflate.findViewById(R.id.layout_body_view_7506_l);
        // Only one of the two stubs is inflated, chosen by the model flag; the null checks skip
        // inflating when that body layout field is already set.
        if (DataManager.getInst().isIs7506L()){
            if (mLayoutBody7506L==null){
                mLayoutBody7506L = (LayoutBody7506L)mView7506L.inflate();
            }
        }else {
            if (mLayoutBody7506==null){
                mLayoutBody7506 = (LayoutBody7506)mView7506.inflate();
            }

        }
        mLayoutFunction = inflate.findViewById(R.id.fragment_air_layout_function);
        // The presenter must exist before initData, which initView calls as its last step.
        mPresenter = new FraAirPresenter7506(this);

        mTvTime.setOnClickListener(this);
        mIvShoulder.setOnClickListener(this);
        mIvBack.setOnClickListener(this);
        mIvHand.setOnClickListener(this);
        mIvLeg.setOnClickListener(this);
        mIvAll.setOnClickListener(this);
        initData();
    }




    /**
     * Passes each of the five position keys and the intensity key with its current DataManager
     * value to the presenter; the results reach the widgets through getAirPosition and
     * getAirStrong.
     */
    public void initData() {

        //冲气位置每一项的值
        mPresenter.getAirPosition("2816@Byte9Bit0", DataManager.getInst().getValue("2816@Byte9Bit0"));
        mPresenter.getAirPosition("2816@Byte9Bit1", DataManager.getInst().getValue("2816@Byte9Bit1"));
        mPresenter.getAirPosition("2816@Byte9Bit2", DataManager.getInst().getValue("2816@Byte9Bit2"));
        mPresenter.getAirPosition("2816@Byte9Bit3", DataManager.getInst().getValue("2816@Byte9Bit3"));
        mPresenter.getAirPosition("2816@Byte9Bit5", DataManager.getInst().getValue("2816@Byte9Bit5"));
        //冲气强度值
        mPresenter.getAirPosition("2817@inflate_intensity",DataManager.getInst().getValue("2817@inflate_intensity"));

    }

    /**
     * Both strings go to setTime as its minute and second arguments, so "15" and "0" start a
     * 900-second countdown; non-numeric input throws NumberFormatException.
     */
    public void initTime(String hour, String minute){

        setTime(Integer.valueOf(hour),Integer.valueOf(minute));


    }




    public void upDataTime(String hour, String minute) {


        // With no program running, the timer is stopped and the display cleared whatever values
        // arrive.
        if (!DataManager.getInst().isAdvanceRunning()&&!DataManager.getInst().isAutoRunning()){
            cancelTime();
            mTvTime.setText("00 : 00");
            mTime = 0L;
            return;
        }
        // A 0 and 0 update clears the display and mTime, then returns without touching the timer.
        if (hour.equals("0")&&minute.equals("0")){
            mTvTime.setText("00 : 00");
            mTime = 0L;
            return;
        }else {

            // Computed the same way setTime sizes its timer, so it is in the seconds unit of
            // mTime; the timer is rebuilt only on a gap over 30, e.g. "15" and "0" give 900, which
            // leaves a timer at 880 running but restarts one at 860.
            long time = Integer.valueOf(hour)*60+Integer.valueOf(minute);
            Log.e("Timetimetiem11122",""+mTime+"==="+time);
            if (Math.abs(time-mTime)>30) {
                Log.e("Timetimetiem11122",""+mTime+"==="+time);
                setTime(Integer.valueOf(hour), Integer.valueOf(minute));
            }
}

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.onDestory();
        mLayoutFunction.onDestory();
        // Each body layout is released only if it was inflated, since initView inflates just one
        // of them.
        if (mLayoutBody7506!=null)
        mLayoutBody7506.onDestory();
        if (mLayoutBody7506L!=null)
            mLayoutBody7506L.onDestory();
        cancelTime();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.fragment_air_tv_time) {//充气时间选择
            // Every branch first drops taps that CommonUtil.isFastClick reports as too quick,
            // before opening the dialog or sending a command.
            if (CommonUtil.isFastClick())return;
            showDialog();
        } else if (id == R.id.fragment_air_shoulder) {//充气位置
            if (CommonUtil.isFastClick())return;
            sendCommond("72");
        } else if (id == R.id.fragment_mt_iv_back) {
            if (CommonUtil.isFastClick())return;
            sendCommond("73");
        } else if (id == R.id.fragment_mt_iv_hand) {
            if (CommonUtil.isFastClick())return;
            sendCommond("74");
        } else if (id == R.id.fragment_mt_iv_leg) {
            if (CommonUtil.isFastClick())return;
            sendCommond("75");
        } else if (id == R.id.fragment_mt_iv_all) {
            if (CommonUtil.isFastClick())return;
            sendCommond("79");
        }
    }




    @Override
    public void onChoose(int position) {
        // Highlights the chosen tab, then shows the panel for position 0 or 1; any other position
        // changes only the highlight.
        mLayout.setTectColor(position);
        switch (position){
           case 0://充气位置
               mLlAirPosition.setVisibility(View.VISIBLE);
               mLlAirStrong.setVisibility(View.GONE);
               break;
            case 1://充气强度
                mLlAirPosition.setVisibility(View.GONE);
                mLlAirStrong.setVisibility(View.VISIBLE);
                break;


        }

    }

    /**
     * 充气位置
     *
     * @param position
     * @param isCheck
     */
    private void setPosition(int position, boolean isCheck) {
        Log.e("pisitionnnn",""+position);
        // position must be 0 to 4 to match mIvAirPosition, or get throws
        // IndexOutOfBoundsException; the selected state drives the image selector.
        mIvAirPosition.get(position).setSelected(isCheck);
    }



    @Override
    public void getTime(String time) {
        // Called by the base dialog's OK button with the chosen label, which sendTime maps to a
        // command.
        sendTime(time);
    }

    //充气位置返回数据
    @Override
    public void getAirPosition(int position, int isCheck) {
        // Only a value of 1 marks the position as selected; any other value clears it.
        setPosition(position, 1 == isCheck ? true : false);
    }
    //充气强度返回数据
    @Override
    public void getAirStrong(int strong) {
        mLlAirStrong.setShow(strong);
    }





    /**
     * These three timer controls do nothing until setTime has created a DownTimer.
     */
    public void pauseTime(){

        if (mTimer!=null){
            mTimer.pause();
        }
    }

    public void reStarTime(){

        if (mTimer!=null){
            mTimer.resume();
        }
    }

    public void cancelTime(){

        if (mTimer!=null){
            mTimer.cancel();
        }
    }



    public void setTime(int minute, int second){

        // Cancelling first keeps a single timer driving the display, since a new DownTimer
        // replaces the field below.
        cancelTime();
        if (!DataManager.getInst().isAdvanceRunning()&&!DataManager.getInst().isAutoRunning()){
            if (mTimer!=null){
                mTimer.cancel();
            }
            mTvTime.setText("00 : 00");
            mTime = 0L;
            return;
        }
        mTimer = new DownTimer();
        // Total in milliseconds: setTime(15, 0) gives 900000.
        mTimer.setTotalTime(minute*60*1000+second*1000);
        mTimer.setIntervalTime(INTERVAL);
        mTimer.setTimerLiener(new DownTimer.TimeListener() {
            @Override
            public void onInterval(long remainTime) {
                // Integer division drops the partial second; 125000 ms becomes 125 seconds and
                // shows 02:05, while 45 seconds shows 00:45, written without the spaces used by
                // the cleared "00 : 00".
                long second = remainTime / 1000;
                mTime = second;
                if (second<=59){
                    String format = String.format("00:%02d", second);
                    mTvTime.setText(format);
                }else {
                    // 转换成分秒
                    String format = String.format("%02d:%02d", second / 60, second % 60);
                    mTvTime.setText(format);
                }
                // The countdown stops once neither the advance nor the auto program is running.
                if (!DataManager.getInst().isAdvanceRunning()&&!DataManager.getInst().isAutoRunning()){
                    mTimer.cancel();
                    mTvTime.setText("00 : 00");
                    mTime = 0L;
                    return;
                }
            }

            @Override
            public void onFinish() {
                // Reaching zero clears the display and mTime before CloseAdvance is called.
                mTvTime.setText("00 : 00");
                mTime = 0L;
                CloseAdvance.getInst().noticeonClose();
            }
        });
        mTimer.start();
    }



}
