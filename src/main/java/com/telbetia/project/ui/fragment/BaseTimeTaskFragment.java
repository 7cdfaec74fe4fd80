/*
 * Base for fragments that start timed programs: it sends short commands through CommondManager and
 * shows failures as a toast, reports page start and end to Umeng analytics on resume and pause,
 * and offers a wheel dialog of six durations. The dialog's OK button hands the chosen label to the
 * subclass's getTime, which can pass it on to sendTime to turn it into a command.
 */
package com.telbetia.project.ui.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.telbetia.project.R;
import com.telbetia.project.network.CommondManager;
import com.telbetia.project.view.loopview.LoopView;
import com.telbetia.project.view.loopview.OnItemSelectedListener;
import com.example.reslib.utils.DisplayUtil;
import com.example.reslib.utils.ToastUtils;
import com.melrirex.base.callback.NormalCallback;
import com.melrirex.base.network.BaseResponse;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseTimeTaskFragment extends Fragment {


    /**
     * Label last chosen in the dialog; it starts equal to the entry at index 2, which the wheel
     * centres on when opened.
     */
    private String mTime = "15 : 00";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    public void sendCommond(String command){
        // Success is ignored; only a failure gives feedback, a long toast of its message.
        CommondManager.getInst().sendShortCommond(command, new NormalCallback() {
            @Override
            public void onFailure(String msg) {
                ToastUtils.showLongToast(getContext(),""+msg);
            }

            @Override
            public void onSuccess(BaseResponse<String> response) {

            }
        });
    }



    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause and keyed by the concrete subclass name, so each screen
        // is counted separately.
        MobclickAgent.onPageStart(getClass().getName());    //统计页面，参数为页面名称
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getName());
    }


    public void showDialog(){

        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View contentView = getLayoutInflater().inflate(R.layout.dialog_loopview_7506, null);
        builder.setView(contentView);
        TextView mCancel = (TextView)contentView.findViewById(R.id.dialog_cancle);
        TextView mOkk = (TextView)contentView.findViewById(R.id.dialog_ok);
        final LoopView loopView = (LoopView) contentView.findViewById(R.id.loopView_7506);
        // Labels must match the strings sendTime compares exactly, spaces included, or confirming
        // sends nothing.
        final List<String> list = new ArrayList<>();
        list.add("5 : 00");
        list.add("10 : 00");
        list.add("15 : 00");
        list.add("20 : 00");
        list.add("25 : 00");
        list.add("30 : 00");
        loopView.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Each wheel move overwrites the shared field, so the last selection is what OK
                // delivers.
                mTime = list.get(index);
            }
        });
        loopView.setItems(list);
        loopView.setCurrentPosition(2);
        loopView.setItemsVisibleCount(5);
        loopView.setDividerColor(getResources().getColor(R.color.white));
        loopView.setOuterTextColor(Color.GRAY);
        loopView.setCenterTextColor(Color.CYAN);
        final AlertDialog dialog = builder.create();
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        mOkk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // OK closes the dialog only when a label is present, after handing it to getTime;
                // Cancel closes it without sending.
                if (!TextUtils.isEmpty(mTime)){
                    getTime(mTime);
                    dialog.cancel();
                }
            }
        });
        WindowManager.LayoutParams params = window.getAttributes();

// 设置宽度
        int width = (int) (DisplayUtil.getScreenWidthPx(getContext()) * 0.9);
        params.width = width;
        window.setAttributes(params);


    }

    /**
     * Receives the confirmed label; subclasses decide whether to pass it on to sendTime.
     */
    public abstract void getTime(String time) ;

    /**
     * Maps each of the six dialog labels to its own command string; an unknown label sends
     * nothing, and a null one throws NullPointerException.
     */
    public void sendTime(String time){

        if (time.equals("5 : 00")){
            sendCommond("110");
        }else if (time.equals("10 : 00")){
            sendCommond("111");
        }else if (time.equals("15 : 00")){
            sendCommond("112");
        }else if (time.equals("20 : 00")){
            sendCommond("113");
        }else if (time.equals("25 : 00")){
            sendCommond("114");
        }else if (time.equals("30 : 00")){
            sendCommond("115");
        }
    }

}
