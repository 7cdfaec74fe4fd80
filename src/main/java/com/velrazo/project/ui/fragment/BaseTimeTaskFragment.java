/*
 * Offers subclasses a duration picker: showDialog builds an alert dialog around a LoopView holding
 * five times from 5 to 25 minutes. Each selection the LoopView reports is passed on as its label
 * string to the listener registered through setTimeListener.
 */
package com.velrazo.project.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.velrazo.project.R;
import com.telbetia.project.view.loopview.LoopView;
import com.telbetia.project.view.loopview.OnItemSelectedListener;

import java.util.ArrayList;


public class BaseTimeTaskFragment extends Fragment {
    /**
     * Read at selection time, not when the dialog opens, so it can be set or replaced after
     * showDialog; while it is null, selections are ignored.
     */
    private onDataListener listener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Needs an attached activity, because both the builder and the inflater come from
     * getActivity().
     */
    public void showDialog() {
        AlertDialog.Builder builder=new AlertDialog.Builder(getActivity());
        View view=getActivity().getLayoutInflater().inflate(R.layout.dialog_loopview,null);
        builder.setView(view);
        LoopView loopView = (LoopView) view.findViewById(R.id.loopView);

        // Final so the anonymous listener can map the reported index back to its label; for
        // example, index 0 gives "5 : 00".
        final ArrayList<String> list = new ArrayList<>();
        list.add("5 : 00");
        list.add("10 : 00");
        list.add("15 : 00");
        list.add("20 : 00");
        list.add("25 : 00");

        //设置选中监听，把选中的时间回调出去
        loopView.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                String temp = list.get(index);
                if (listener != null) {
                    listener.OnDataListener(temp);
                }
            }
        });
        //设置原始数据
        loopView.setItems(list);
        //设置初始位置
        loopView.setCurrentPosition(2);
        loopView.setItemsVisibleCount(5);
        loopView.setDividerColor(getResources().getColor(R.color.white));
        loopView.setOuterTextColor(0xff888888);
        loopView.setCenterTextColor(0xff00ffff);
        // The dialog has no buttons, so the chosen time reaches the caller only through the
        // selection listener.
        builder.create().show();
    }

    public void setTimeListener(onDataListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the chosen label, such as "20 : 00", as text rather than as a number of minutes.
     */
    public interface onDataListener {
        void OnDataListener(String s);
    }
}
