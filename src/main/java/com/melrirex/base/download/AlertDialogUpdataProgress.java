/*
 * Shows a download progress dialog with a fixed message and a progress bar that callers update
 * through refreshView.
 */
package com.melrirex.base.download;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melrirex.base.R;

public class AlertDialogUpdataProgress extends Dialog {
    private Context mContext;
    private String mContent;
    private TextView mTvContent;
    private ProgressBar mProgress;
    private TextView mTvDownLoadSize;
    private TextView mTvPrecent;

    public interface OnDialogListener {
        void onClick();
    }

    public AlertDialogUpdataProgress(Context context, String content) {
        super(context, R.style.BaseDialog);
        mContext = context;
        mContent = content;
        if (mTvContent != null) {
            mTvContent.setText(mContent + "");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE); //隐藏标题
        setContentView(R.layout.dialog_updata_loading);
        mTvContent = (TextView) findViewById(R.id.updata_downloading_content1);
        mTvPrecent = (TextView) findViewById(R.id.tv_progress);

        mProgress = (ProgressBar) findViewById(R.id.updata_downloading_pb);
        // The content given to the constructor is applied here, once the layout's views exist.
        mTvContent.setText(mContent + "");
    }

    /**
     * Puts precent into the formatted progress string and sets it as the bar's progress. Call this
     * only after the dialog has been created, because the views are looked up in onCreate.
     */
    public void refreshView(String currentSize, String totalSize, String speed, int precent) {
        mTvPrecent.setText(mContext.getString(R.string.download_progress, precent));
        mProgress.setProgress(precent);
    }
}
