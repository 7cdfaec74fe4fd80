/*
 * Base fragment for screens where the user picks a session length. showDialog shows a wheel picker
 * of six durations from 5 to 30 minutes. On OK it stores the chosen label in mTime and passes it
 * to the subclass through getTime. sendTime turns a label into a "timeSet" command sent through
 * the shared DataManager, and createSeniorEvent builds an analytics event. onResume and onPause
 * open and close page tracking under the runtime class name.
 */
package com.melrirex.chair7808.ui.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.LogUtils;
import com.example.reslib.utils.DisplayUtil;
import com.example.reslib.utils.PreferenceWrapper;
import com.melrirex.chair7808.R;
import com.melrirex.chair7808.cache.GlobalCache;
import com.melrirex.chair7808.manager.DataManager;
import com.telbetia.project.view.loopview.LoopView;
import com.melrirex.networklib.dataCollect.bean.BaseEventBean;
import com.melrirex.networklib.dataCollect.bean.SeniorMassageEventBean;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public abstract class BaseTimeTaskFragment extends Fragment {
    /**
     * Last label chosen in the picker; only the OK handler writes it, so it is null until a choice
     * is confirmed.
     */
    private String mTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Uses the runtime class name, so each subclass is tracked as its own page; onPageEnd in
        // onPause closes the same page.
        MobclickAgent.onPageStart(this.getClass().getName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getName());
    }

    public void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View chooseView = getLayoutInflater().inflate(R.layout.dialog_loopview_7808, null);
        builder.setView(chooseView);
        TextView cancle = chooseView.findViewById(R.id.dialog_cancle);
        TextView ok = chooseView.findViewById(R.id.dialog_ok);
        final LoopView loopView = chooseView.findViewById(R.id.loopView_7506);
        //设置原始数据
        final ArrayList<String> list = new ArrayList<>();
        // These labels must match the strings in sendTime exactly, including the spaces around the
        // colon, or sendTime sends nothing.
        list.add("5 : 00");
        list.add("10 : 00");
        list.add("15 : 00");
        list.add("20 : 00");
        list.add("25 : 00");
        list.add("30 : 00");
        loopView.setItems(list);
        // Index 2 preselects "15 : 00".
        loopView.setCurrentPosition(2);
        loopView.setItemsVisibleCount(5);
        loopView.setDividerColor(getResources().getColor(R.color.white));
        loopView.setOuterTextColor(Color.GRAY);
        loopView.setCenterTextColor(Color.CYAN);
        final AlertDialog alertDialog = builder.create();
        Window chooseWindow = alertDialog.getWindow();
        // A transparent window background lets only the inflated layout's own background show.
        chooseWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();
            }
        });

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The picker's selected index points into the same list given to setItems, so
                // index 3 yields "20 : 00".
                mTime = list.get(loopView.getSelectedItem());
                LogUtils.e("chooseTiME==" + mTime + "===" + loopView.getSelectedItem());

                // For an empty value the callback is skipped and the dialog stays open; all six
                // labels here are non-empty.
                if (!TextUtils.isEmpty(mTime)) {
                    getTime(mTime);
                    alertDialog.cancel();
                }
            }
        });
        //重定义对话框的宽度
        WindowManager.LayoutParams params = chooseWindow.getAttributes();
        int screenWpx = DisplayUtil.getScreenWidthPx(getContext());
        // The dialog takes 90% of the screen width, so a 1080 px screen gives 972 px.
        params.width = (int) (screenWpx * 0.9);
        chooseWindow.setAttributes(params);

    }

    /**
     * Receives the confirmed label from the OK button; subclasses decide what to do with it, such
     * as passing it to sendTime.
     */
    public abstract void getTime(String mTime);

    /**
     * Maps a picker label to its minute count and sends it as the "timeSet" command, so "25 : 00"
     * sends "25"; any label not listed sends nothing.
     */
    public void sendTime(String time) {
        if (time.equals("5 : 00")) {
            DataManager.getDataManager().sendCommond("timeSet", "5");
        } else if (time.equals("10 : 00")) {
            DataManager.getDataManager().sendCommond("timeSet", "10");
        } else if (time.equals("15 : 00")) {
            DataManager.getDataManager().sendCommond("timeSet", "15");
        } else if (time.equals("20 : 00")) {
            DataManager.getDataManager().sendCommond("timeSet", "20");
        } else if (time.equals("25 : 00")) {
            DataManager.getDataManager().sendCommond("timeSet", "25");
        } else if (time.equals("30 : 00")) {
            DataManager.getDataManager().sendCommond("timeSet", "30");
        }
    }

    /**
     * Builds a two-level event: the inner bean holds the given operation, command and program,
     * fixed program name, type and device type, and the cached UUID; the outer bean wraps it under
     * a fixed event type.
     */
    protected BaseEventBean createSeniorEvent(String operationName, String command, String program) {
        SeniorMassageEventBean seniorMassageEventBean = new SeniorMassageEventBean();
        seniorMassageEventBean.setOperationName(operationName);
        seniorMassageEventBean.setCommand(command);
        seniorMassageEventBean.setProgramName("高级按摩");
        seniorMassageEventBean.setType("4");
        seniorMassageEventBean.setDeviceType("EC-7516A-OGD");
        seniorMassageEventBean.setProgram(program);
        seniorMassageEventBean.setUuid(GlobalCache.INSTANCE.getUuid());

        BaseEventBean baseEventBean = new BaseEventBean();
        baseEventBean.setType("EC0014");
        baseEventBean.setEventValues(seniorMassageEventBean);
        PreferenceWrapper preferenceWrapper = new PreferenceWrapper();
        // The chair serial number comes from preferences and falls back to an empty string when
        // none is stored.
        baseEventBean.setSn(preferenceWrapper.getStringValue("CHAIR_SN_7808", ""));
        return baseEventBean;
    }
}
