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
 * Three preset massage buttons of the third page; the highlighted one is set from outside through setSelect, not by the tap itself.
 */
public class LayoutPMThree extends RelativeLayout implements View.OnClickListener {
    private LayoutPMThree.MyHandler myHandler;
    private List<ImageView> mViewList = new ArrayList<>();
    private IProMasaChoose mAction;
    private ImageView mIvQueen;
    private ImageView mIvMan;
    private ImageView mIvOld;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        myHandler = new LayoutPMThree.MyHandler(this);
        mIvQueen = findViewById(R.id.zy_masa_iv_queen);
        mIvMan = findViewById(R.id.zy_masa_iv_man);
        mIvOld = findViewById(R.id.zy_masa_iv_old);
        mViewList.add(mIvQueen);
        mViewList.add(mIvMan);
        mViewList.add(mIvOld);
        mIvQueen.setOnClickListener(this);
        mIvMan.setOnClickListener(this);
        mIvOld.setOnClickListener(this);
    }

    public LayoutPMThree(Context context) {
        super(context);
    }

    public LayoutPMThree(Context context, AttributeSet attrs) {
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
     * Index follows the order the views were added: 0 女王美体, 1 男士健体, 2 老年模式. -1 clears all.
     */
    private void makeChoose(int num) {
        for (int i = 0; i < mViewList.size(); i++) {
            mViewList.get(i).setSelected(i == num);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.zy_masa_iv_queen:
                mAction.chooseMassage("女王美体","15");
                break;
            case R.id.zy_masa_iv_man:
                mAction.chooseMassage("男士健体","16");
                break;
            case R.id.zy_masa_iv_old:
                mAction.chooseMassage("老年模式","09");
                break;
            default:
                break;
        }
    }

    private class MyHandler extends Handler {
        WeakReference<LayoutPMThree> mViewWeakReference;

        MyHandler(LayoutPMThree view) {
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
