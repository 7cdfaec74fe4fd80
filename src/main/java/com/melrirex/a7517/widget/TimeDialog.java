/*
 * Lets the user pick a massage duration on a number picker and, on confirm, publishes it to the
 * main activity as a timeAdjust command. The picker listener keeps the chosen index in value, and
 * show resets both the picker and value to index 2. writeTimeCommand turns the index into a
 * duration string before publishing.
 */
package com.melrirex.a7517.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.melrirex.a7517.R;
import com.melrirex.a7517.activity.MainActivity7517;

import java.lang.ref.SoftReference;

public class TimeDialog extends Dialog implements View.OnClickListener {

    private NumberPickerView npvTime;
    /**
     * Picker index, 0 to 5, as last reported by the listener or set by show.
     */
    private int value;
    private SoftReference<MainActivity7517> activity;

    public TimeDialog(Context context) {
        super(context);
        if (context instanceof MainActivity7517) {
            activity = new SoftReference<>(((MainActivity7517) context));
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialog_time_select);

        findViewById(R.id.iv_close).setOnClickListener(this);
        npvTime = findViewById(R.id.npv_time_select);
        npvTime.setOnValueChangedListener((numberPicker, oldValue, newValue) -> {
            value = newValue;
        });
        findViewById(R.id.iv_confirm).setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_close) {
            dismiss();
        } else if (id == R.id.iv_confirm) {
            writeTimeCommand();
            dismiss();
        }
    }

    private void writeTimeCommand() {
        if (activity == null) return;
        String time = "";
        // Indices step by five: 0 gives "5", 3 gives "20" and 5 gives "30".
        switch (value) {
            case 0:
                time = "5";
                break;
            case 1:
                time = "10";
                break;
            case 2:
                time = "15";
                break;
            case 3:
                time = "20";
                break;
            case 4:
                time = "25";
                break;
            case 5:
                time = "30";
                break;
        }
        Log.e("tag", "-------------time------------" + time);
        activity.get().publish("timeAdjust", "3", time);
    }

    @Override
    public void show() {
        // The listener fires only on changes, so value is set here directly to keep it in step
        // with the picker. Each opening therefore starts at index 2, which sends "15" if confirmed
        // unchanged.
        value = 2;
        npvTime.setPickedIndexRelativeToMin(2);
        super.show();
    }
}
