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
 * Three preset massage buttons of the second page; the highlighted one is set from outside through setSelect, not by the tap itself.
 */
public class LayoutPMTwo extends RelativeLayout implements View.OnClickListener {
    private LayoutPMTwo.MyHandler myHandler;
    private List<ImageView> mViewList = new ArrayList<>();
    private IProMasaChoose mAction;
    private ImageView mIvMorning;
    private ImageView mIvNoon;
    private ImageView mIvSleep;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        myHandler = new LayoutPMTwo.MyHandler(this);
        mIvMorning = findViewById(R.id.zy_masa_iv_morning);
        mIvNoon = findViewById(R.id.zy_masa_iv_noon);
        mIvSleep = findViewById(R.id.zy_masa_iv_sleep);
        mViewList.add(mIvMorning);
        mViewList.add(mIvNoon);
        mViewList.add(mIvSleep);
        mIvMorning.setOnClickListener(this);
        mIvNoon.setOnClickListener(this);
        mIvSleep.setOnClickListener(this);
    }

    public LayoutPMTwo(Context context) {
        super(context);
    }

    public LayoutPMTwo(Context context, AttributeSet attrs) {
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
     * Index follows the order the views were added: 0 清晨唤醒, 1 午间小休, 2 舒眠模式. -1 clears all.
     */
    private void makeChoose(int num) {
        for (int i = 0; i < mViewList.size(); i++) {
            mViewList.get(i).setSelected(i == num);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.zy_masa_iv_morning:
                mAction.chooseMassage("清晨唤醒","0C");
                break;
            case R.id.zy_masa_iv_noon:
                mAction.chooseMassage("午间小休","14");
                break;
            case R.id.zy_masa_iv_sleep:
                mAction.chooseMassage("舒眠模式","0D");
                break;
            default:
                break;
        }
    }

    private class MyHandler extends Handler {
        WeakReference<LayoutPMTwo> mViewWeakReference;

        MyHandler(LayoutPMTwo view) {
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
