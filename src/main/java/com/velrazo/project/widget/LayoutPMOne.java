package com.velrazo.project.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.velrazo.project.R;
import com.velrazo.project.interfaces.IProMasaChoose;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Four preset massage buttons of the first page; the highlighted one is set from outside through setSelect, not by the tap itself.
 */
public class LayoutPMOne extends RelativeLayout implements View.OnClickListener {
    private LayoutPMOne.MyHandler myHandler;
    private List<ImageView> mViewList = new ArrayList<>();
    private IProMasaChoose mAction;
    private ImageView mIvOffice;
    private ImageView mIvHead;
    private ImageView mIvDrive;
    private ImageView mIvHeel;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        myHandler = new LayoutPMOne.MyHandler(this);
        mIvOffice = findViewById(R.id.zy_masa_iv_office);
        mIvHead = findViewById(R.id.zy_masa_iv_head);
        mIvDrive = findViewById(R.id.zy_masa_iv_drive);
        mIvHeel = findViewById(R.id.zy_masa_iv_heel);
        mViewList.add(mIvOffice);
        mViewList.add(mIvHead);
        mViewList.add(mIvDrive);
        mViewList.add(mIvHeel);
        mIvOffice.setOnClickListener(this);
        mIvHead.setOnClickListener(this);
        mIvDrive.setOnClickListener(this);
        mIvHeel.setOnClickListener(this);
    }

    public LayoutPMOne(Context context) {
        super(context);
    }

    public LayoutPMOne(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Posts through the handler so callers on any thread can update the selection.
     */
    public void setSelect(int num) {
        myHandler.obtainMessage(100, num).sendToTarget();
    }

    public void setAction(IProMasaChoose action) {
        mAction = action;
    }

    /**
     * Index follows the order the views were added: 0 上班族, 1 低头族, 2 开车族, 3 高跟族. -1 clears all.
     */
    private void makeChoose(int num) {
        for (int i = 0; i < mViewList.size(); i++) {
            mViewList.get(i).setSelected(i == num);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.zy_masa_iv_office:
                mAction.chooseMassage("上班族","10");
                break;
            case R.id.zy_masa_iv_head:
                mAction.chooseMassage("低头族","11");
                break;
            case R.id.zy_masa_iv_drive:
                mAction.chooseMassage("开车族","12");
                break;
            case R.id.zy_masa_iv_heel:
                mAction.chooseMassage("高跟族","13");
                break;
            default:
                break;
        }
    }

    private class MyHandler extends Handler {
        WeakReference<LayoutPMOne> mViewWeakReference;

        MyHandler(LayoutPMOne view) {
            mViewWeakReference = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            if (mViewWeakReference.get() != null) {
                makeChoose((int) msg.obj);
            }
        }
    }
}
