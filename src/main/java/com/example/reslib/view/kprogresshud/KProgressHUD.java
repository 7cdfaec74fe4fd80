/*
 * Wraps one Dialog built from the kprogresshud_hud layout. create builds it, and the setters
 * change the label and cancel behaviour and return this for chaining. show and dismiss act only
 * when the dialog's visible state needs to change, so repeated calls do nothing extra.
 */
package com.example.reslib.view.kprogresshud;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.example.reslib.R;

/**
 * 居中的等待框：圆角背景上一个转圈和一行可选的文字。
 */
public class KProgressHUD {

    public enum Style {
        SPIN_INDETERMINATE
    }

    private final Dialog mDialog;
    private final TextView mLabel;

    private KProgressHUD(Context context) {
        mDialog = new Dialog(context);
        // Must come before setContentView, since window features cannot be requested once content
        // is set.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.kprogresshud_hud);
        Window window = mDialog.getWindow();
        if (window != null) {
            // A transparent window background hides the default dialog frame, so only the rounded
            // BackgroundLayout shows.
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
        BackgroundLayout background = mDialog.findViewById(R.id.kprogresshud_background);
        background.setBaseColor(context.getResources().getColor(R.color.kprogresshud_default_color));
        background.setCornerRadius(10);
        mLabel = mDialog.findViewById(R.id.kprogresshud_label);
    }

    public static KProgressHUD create(Context context) {
        return new KProgressHUD(context);
    }

    /**
     * 只有转圈一种样式
     */
    public KProgressHUD setStyle(Style style) {
        // The argument is ignored and the spinner style stays in use.
        return this;
    }

    public KProgressHUD setLabel(String label) {
        mLabel.setText(label);
        // Null or empty hides the label, so the HUD shows the spinner alone.
        mLabel.setVisibility(TextUtils.isEmpty(label) ? View.GONE : View.VISIBLE);
        return this;
    }

    public KProgressHUD setCancellable(boolean cancellable) {
        mDialog.setCancelable(cancellable);
        return this;
    }

    public KProgressHUD setCanListener(DialogInterface.OnCancelListener listener) {
        // Runs when the user cancels, e.g. with back while cancellable, and not on dismiss().
        mDialog.setOnCancelListener(listener);
        return this;
    }

    public KProgressHUD show() {
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
        return this;
    }

    public boolean isShowing() {
        return mDialog.isShowing();
    }

    public void dismiss() {
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
