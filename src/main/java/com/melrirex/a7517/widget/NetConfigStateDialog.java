/*
 * Builds a borderless status dialog; the caller fills in its picture, two text lines and confirm
 * action through setters after construction.
 */
package com.melrirex.a7517.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.melrirex.a7517.R;

public class NetConfigStateDialog extends Dialog {


    private ImageView ivState;
    private TextView tvTipOne;
    private TextView tvTipTwo;
    private TextView tvConfirm;

    public NetConfigStateDialog(@NonNull Context context) {
        super(context);

        // The window is set up before setContentView; the transparent background lets only the
        // layout's own drawing show.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        setContentView(R.layout.dialog_net_config_state);

        ivState = findViewById(R.id.iv_state);
        tvTipOne = findViewById(R.id.tv_state_tip_one);
        tvTipTwo = findViewById(R.id.tv_state_tip_two);
        tvConfirm = findViewById(R.id.tv_dialog_confirm);
    }


    public void setTipImg(int resourceId) {
        // Sets the view's background rather than its image source, so the resource is stretched to
        // the view's bounds.
        ivState.setBackgroundResource(resourceId);
    }

    public void setTipOne(String tipOne) {
        tvTipOne.setText(tipOne);
    }

    public void setTipTwo(String tipTwo) {
        tvTipTwo.setText(tipTwo);
    }

    /**
     * The dialog does not dismiss itself on confirm; the given listener must do that if the dialog
     * should close.
     */
    public void setOnConfirmClickListener(View.OnClickListener onClickListener) {
        tvConfirm.setOnClickListener(onClickListener);
    }
}
