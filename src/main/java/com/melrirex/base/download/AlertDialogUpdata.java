/*
 * Shows an update prompt built from a BeanUpdata: the notice text fills the body, and each of the
 * two buttons runs an optional caller callback and then dismisses the dialog. When the bean marks
 * the update as forced, the cancel button gets an exit label. The dialog itself still only runs
 * the cancel callback, so what exiting means is left to that callback.
 */
package com.melrirex.base.download;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.melrirex.base.R;
import com.melrirex.base.network.bean.BeanUpdata;

public class AlertDialogUpdata extends Dialog {
    private BeanUpdata mBean;
    private TextView mTvContent1;
    private TextView mTvTitle;
    private TextView mBtnCancel;
    private TextView mBtnOk;
    private OnDialogListener mClickListenerCancel;
    private OnDialogListener mClickListenerOk;

    /**
     * Both buttons share this listener. The callback runs before dismiss, and a null callback just
     * skips to dismissing.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            int id = v.getId();
            if (id == R.id.do_cancle) {
                if (mClickListenerCancel != null) {
                    mClickListenerCancel.onClick();
                }
                AlertDialogUpdata.this.dismiss();

            } else if (id == R.id.do_updata) {
                if (mClickListenerOk != null) {
                    mClickListenerOk.onClick();
                }
                AlertDialogUpdata.this.dismiss();
            }

        }
    };

    /**
     * The bean is read in onCreate, so it must be non-null by the time the dialog is shown.
     */
    public AlertDialogUpdata(Context context, BeanUpdata bean, OnDialogListener clickListenerCancel, OnDialogListener clickListenerOk) {
        super(context, R.style.BaseDialog);
        this.mClickListenerCancel = clickListenerCancel;
        this.mClickListenerOk = clickListenerOk;
        this.mBean = bean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, because Android rejects window features once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE); //隐藏标题
        setContentView(R.layout.dialog_updata);

        mTvContent1 = (TextView) findViewById(R.id.updata_content1);
        mTvContent1.setText(mBean.getNotice() + "");


        mTvTitle = (TextView) findViewById(R.id.updata_title);

        mBtnCancel = (TextView) findViewById(R.id.do_cancle);
        mBtnCancel.setOnClickListener(clickListener);
        if (mBean.getIsforce() == 1) {
            mBtnCancel.setText("退出");
        }

        mBtnOk = (TextView) findViewById(R.id.do_updata);
        mBtnOk.setOnClickListener(clickListener);
    }

    public interface OnDialogListener {
        void onClick();
    }
}
