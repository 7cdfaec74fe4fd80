/*
 * Shows four selectable images plus a caption whose text depends on a stored app code.
 * onFinishInflate reads that preference, picks the caption, orders the images in mViewList and
 * registers click handling. A tap reports a label and code string to the IProMasaChoose from
 * setAction. setSelect queues an index on MyHandler, and makeChoose applies it on that handler's
 * thread, so at most one image is highlighted.
 */
package com.telbetia.project.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telbetia.project.R;
import com.telbetia.project.interfaces.IProMasaChoose;
import com.example.reslib.utils.PreferenceWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class LayoutZtms_7506 extends RelativeLayout implements View.OnClickListener {
    /**
     * Indexes for setSelect: 0 mIvWorker, 1 mIvLower, 2 mIvDriver, 3 mIvShose. mTvDriver is a text
     * label and is not in this list.
     */
    private List<ImageView> mViewList = new ArrayList<>();
    private MyHandler myHandler;
    private IProMasaChoose mAction;
    public void setAction(IProMasaChoose choose) {
        this.mAction = choose;
    }
    private ImageView mIvWorker;
    private ImageView mIvLower;
    private ImageView mIvDriver;
    private ImageView mIvShose;
    private TextView mTvDriver;

    public LayoutZtms_7506(Context context) {
        super(context);
    }

    public LayoutZtms_7506(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The no-argument Handler binds to the inflating thread's looper; setSelect needs this
        // field, so it only works after inflation.
        myHandler = new MyHandler(this);
        mIvWorker = findViewById(R.id.zy_masa_iv_sbz);
        mIvLower = findViewById(R.id.zy_masa_iv_dtz);
        mIvDriver = findViewById(R.id.zy_masa_iv_jzc);
        mTvDriver = findViewById(R.id.zy_masa_tv_jzc);
        // Reads key "app" with default "1", and parseInt throws NumberFormatException if the
        // stored text is not a decimal integer. Only 4 picks zy_masa_jcz_7507; the default 1 and
        // every other number keep zy_masa_jcz.
        String appCode = new PreferenceWrapper(
        ).getStringValue("app", "1");
        mTvDriver.setText(Integer.parseInt(appCode) == 4 ? R.string.zy_masa_jcz_7507 : R.string.zy_masa_jcz);
        mIvShose = findViewById(R.id.zy_masa_iv_ggz);
        mViewList.add(mIvWorker);
        mViewList.add(mIvLower);
        mViewList.add(mIvDriver);
        mViewList.add(mIvShose);
        mIvWorker.setOnClickListener(this);
        mIvLower.setOnClickListener(this);
        mIvDriver.setOnClickListener(this);
        mIvShose.setOnClickListener(this);
    }


    private class MyHandler extends Handler {

        /**
         * A weak reference, so pending messages do not keep the layout alive; after collection a
         * message only logs.
         */
        WeakReference<LayoutZtms_7506> mMainActivityWeakReference;
        MyHandler(LayoutZtms_7506 view) {
            mMainActivityWeakReference = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            LayoutZtms_7506 view = mMainActivityWeakReference.get();
            int select = (int) msg.obj;
            Log.e("getDataPer", "select" + select);
            if (view != null) {
                view.makeChoose(select);
            }
        }
    }


    public void setSelect(int select) {
        myHandler.obtainMessage(100, select).sendToTarget();
    }


    private void makeChoose(int pos) {
        // A pos of -1 clears all; pos 2 selects only mIvDriver; a value outside 0..3 matches no
        // index and leaves every image unselected.
        if (pos == -1) {
            for (int i = 0; i < mViewList.size(); i++) {
                mViewList.get(i).setSelected(false);
            }
        } else {
            for (int i = 0; i < mViewList.size(); i++) {
                if (i == pos) {
                    Log.e("getDataPer2", "select" + pos);
                    mViewList.get(i).setSelected(true);
                } else {
                    mViewList.get(i).setSelected(false);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Reporting only; the highlight is changed by a later setSelect, and mAction must be set
        // through setAction before any tap.
        int id = v.getId();
        if (id == R.id.zy_masa_iv_sbz) {
            mAction.chooseMassage("上班族", "16");
        } else if (id == R.id.zy_masa_iv_dtz) {
            mAction.chooseMassage("低头族", "17");
        } else if (id == R.id.zy_masa_iv_jzc) {
            mAction.chooseMassage("开车族", "18");
        } else if (id == R.id.zy_masa_iv_ggz) {
            mAction.chooseMassage("高跟族", "19");
        }
    }
}
