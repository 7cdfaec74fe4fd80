/*
 * Asks how to end the massage and sends the choice to the main activity as a runningStatus
 * publish, then closes in every case.
 */
package com.melrirex.a7517.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;

import com.melrirex.a7517.R;
import com.melrirex.a7517.activity.MainActivity7517;

import java.lang.ref.SoftReference;

public class ShutdownDialog extends Dialog implements View.OnClickListener {

    /**
     * Set only when the dialog is built with MainActivity7517 as its context. Otherwise it stays
     * null and the buttons only dismiss the dialog.
     */
    private SoftReference<MainActivity7517> activity;

    public ShutdownDialog(Context context) {
        super(context);
        if (context instanceof MainActivity7517) {
            activity = new SoftReference<>(((MainActivity7517) context));
        }
        setContentView(R.layout.dialog_shutdown);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        findViewById(R.id.tv_end_massage).setOnClickListener(this);
        findViewById(R.id.tv_end_massage_off).setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // tv_end_massage sends "4", tv_end_massage_off sends "0" and iv_close sends nothing;
        // dismiss runs after any of the three.
        if (v.getId() == R.id.tv_end_massage) {
            if (activity != null) {
                activity.get().publish("runningStatus", "4");
            }
        } else if (v.getId() == R.id.tv_end_massage_off) {
            if (activity != null) {
                activity.get().publish("runningStatus", "0");
            }
        }
        dismiss();
    }

}
