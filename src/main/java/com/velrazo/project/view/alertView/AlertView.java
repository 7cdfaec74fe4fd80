/*
 * Builds one Dialog per instance in code. Its vertical column holds the optional title, the
 * message, a container for extra views and a horizontal button row. Buttons come from the
 * constructor arguments, and each click dismisses the dialog before calling the listener with that
 * button's fixed position. show, isShowing, addExtView and setAlertMsg all act on that one Dialog.
 */
package com.velrazo.project.view.alertView;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Alert dialog with a title, a message, optional extra views and a row of buttons. A button click
 * closes the dialog and reports its position to the listener: -1 for cancel, -2 for refresh,
 * otherwise the index among the destructive then the other buttons.
 */
public class AlertView {
    public enum Style {
        Alert
    }

    public static final int CANCEL_POSITION = -1;
    public static final int REFRESH_POSITION = -2;

    private final Dialog mDialog;
    private final LinearLayout mExtViews;
    private final TextView mMsg;
    private final OnItemClickListener mListener;

    public AlertView(String title, String msg, String cancel, String[] destructive, String[] others,
                     Context context, Style style, OnItemClickListener onItemClickListener) {
        // Delegates with a null refresh text, so no refresh button is created.
        this(title, msg, cancel, destructive, others, context, style, null, onItemClickListener);
    }

    public AlertView(String title, String msg, String cancel, String[] destructive, String[] others,
                     Context context, Style style, String refresh, OnItemClickListener onItemClickListener) {
        mListener = onItemClickListener;
        mDialog = new Dialog(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // 16 dp converted to pixels; at density 3 this is 48.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        if (title != null) {
            TextView tvTitle = new TextView(context);
            tvTitle.setText(title);
            tvTitle.setTextSize(18);
            tvTitle.setGravity(Gravity.CENTER);
            root.addView(tvTitle);
        }
        mMsg = new TextView(context);
        mMsg.setGravity(Gravity.CENTER);
        mMsg.setText(msg);
        // The message view is always added and only hidden when the text is null, so setAlertMsg
        // can reveal it later.
        mMsg.setVisibility(msg == null ? View.GONE : View.VISIBLE);
        root.addView(mMsg);
        // Sits between the message and the buttons, so views from addExtView appear above the
        // button row.
        mExtViews = new LinearLayout(context);
        mExtViews.setOrientation(LinearLayout.VERTICAL);
        root.addView(mExtViews);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        // Row order is cancel, then refresh, then the numbered buttons.
        if (cancel != null) {
            addButton(buttons, cancel, CANCEL_POSITION);
        }
        if (refresh != null) {
            addButton(buttons, refresh, REFRESH_POSITION);
        }
        List<String> items = new ArrayList<>();
        if (destructive != null) {
            for (String s : destructive) {
                items.add(s);
            }
        }
        if (others != null) {
            for (String s : others) {
                items.add(s);
            }
        }
        // Indexes run across both arrays: destructive {Delete} and others {A, B} give Delete 0, A
        // 1, B 2.
        for (int i = 0; i < items.size(); i++) {
            addButton(buttons, items.get(i), i);
        }
        root.addView(buttons);
        mDialog.setContentView(root);
    }

    private void addButton(LinearLayout row, String text, final int position) {
        TextView button = new TextView(row.getContext());
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        int pad = (int) (12 * row.getContext().getResources().getDisplayMetrics().density);
        button.setPadding(pad, pad, pad, pad);
        // Zero width with weight 1 gives every button an equal share of the row.
        button.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        button.setOnClickListener(v -> {
            // Dismissing first means the listener runs with this dialog already closed and may
            // show it again.
            mDialog.dismiss();
            if (mListener != null) {
                // The AlertView itself is passed as the Object argument.
                mListener.onItemClick(AlertView.this, position);
            }
        });
        row.addView(button);
    }

    public AlertView addExtView(View extView) {
        mExtViews.addView(extView);
        // Returns this so calls can be chained before show.
        return this;
    }

    public void setAlertMsg(String msg) {
        mMsg.setText(msg);
        mMsg.setVisibility(msg == null ? View.GONE : View.VISIBLE);
    }

    public void show() {
        mDialog.show();
    }

    public boolean isShowing() {
        return mDialog.isShowing();
    }
}
