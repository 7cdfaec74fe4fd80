/*
 * A cancelable dialog with an image, two lines of tip text, and either one confirm button or a
 * confirm and cancel pair. The layout is chosen once by the type given to the constructor, and any
 * value other than TWO_BTN_TYPE gives the one-button layout. The views are found during
 * construction, so the setters work straight after new. Confirm buttons only call the listener and
 * do not close the dialog themselves; the cancel button closes it.
 */
package com.telbetia.project.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telbetia.project.R;

/**
 * @introduction soft ap dialog
 */
public class SoftApDialog extends Dialog {

    private int type;
    private ImageView tipImg;
    private TextView tipOneTv;
    private TextView tipTwoTv;
    /**
     * setConfirmBtnText changes only this button, so in the two-button layout the text stays
     * unchanged.
     */
    private TextView oneConfirmBtn;
    //One Button    type
    public static final int ONE_BTN_TYPE = 1;
    //Two Buttons    type
    public static final int TWO_BTN_TYPE = 2;

    /**
     * Read at click time, so it may be set after construction; while it is null, confirm does
     * nothing.
     */
    private OnConfirmListener onConfirmListener;

    /**
     * setContentView must run before initView, since the views are looked up in that layout.
     */
    public SoftApDialog(Context context, int type) {
        super(context, R.style.SoftApDialog);
        this.type = type;
        setContentView(R.layout.layout_softap_dialog);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        initView();
    }

    /**
     * Takes a drawable resource id and sets it as the image's background.
     */
    public void setTipImg(int img) {
        this.tipImg.setBackgroundResource(img);
    }

    public void setTipOne(String memo) {
        this.tipOneTv.setText(memo);
    }

    public void setTipTwo(String memo) {
        this.tipTwoTv.setText(memo);
    }

    public void setConfirmBtnText(String content) {
        this.oneConfirmBtn.setText(content);
    }

    private void initView() {

        tipImg = findViewById(R.id.softap_dialog_img);
        tipOneTv = findViewById(R.id.softap_dialog_tip_one);
        tipTwoTv = findViewById(R.id.softap_dialog_tip_two);
        View tipDividerView = findViewById(R.id.softap_dialog_divider);
        oneConfirmBtn = findViewById(R.id.softap_dialog_btn);
        TextView confirmBtn = findViewById(R.id.softap_dialog_btn_confirm);
        TextView cancelBtn = findViewById(R.id.softap_dialog_btn_cancel);

        if (type == TWO_BTN_TYPE) {
            // INVISIBLE hides the button but keeps its space in the layout.
            oneConfirmBtn.setVisibility(View.INVISIBLE);
            tipDividerView.setVisibility(View.VISIBLE);
            confirmBtn.setVisibility(View.VISIBLE);
            cancelBtn.setVisibility(View.VISIBLE);
            confirmBtn.setOnClickListener(v -> {
                if (onConfirmListener != null) {
                    onConfirmListener.onConfirm();
                }
            });
            // Only the cancel button dismisses the dialog directly.
            cancelBtn.setOnClickListener(v -> dismiss());
        } else {
            oneConfirmBtn.setVisibility(View.VISIBLE);
            tipDividerView.setVisibility(View.INVISIBLE);
            confirmBtn.setVisibility(View.INVISIBLE);
            cancelBtn.setVisibility(View.INVISIBLE);
            oneConfirmBtn.setOnClickListener(v -> {
                if (onConfirmListener != null) {
                    onConfirmListener.onConfirm();
                }
            });
        }

    }

    public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }

    public interface OnConfirmListener {
        void onConfirm();
    }

}
