package com.velrazo.project.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.velrazo.project.interfaces.IProMasaChoose;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * A page of preset massage buttons (views, names and codes in the same order); the highlighted one is
 * set from outside through setSelect, not by the tap itself.
 */
public abstract class LayoutPMPage extends RelativeLayout implements View.OnClickListener {
    private final int[] mIds;
    private final String[] mNames;
    private final String[] mCodes;
    private MyHandler myHandler;
    private List<ImageView> mViewList = new ArrayList<>();
    private IProMasaChoose mAction;

    LayoutPMPage(Context context, AttributeSet attrs, int[] ids, String[] names, String[] codes) {
        super(context, attrs);
        mIds = ids;
        mNames = names;
        mCodes = codes;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        myHandler = new MyHandler(this);
        for (int id : mIds) {
            ImageView view = findViewById(id);
            mViewList.add(view);
            view.setOnClickListener(this);
        }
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
     * Index follows the order of the views. -1 clears all.
     */
    private void makeChoose(int num) {
        for (int i = 0; i < mViewList.size(); i++) {
            mViewList.get(i).setSelected(i == num);
        }
    }

    @Override
    public void onClick(View view) {
        for (int i = 0; i < mIds.length; i++) {
            if (view.getId() == mIds[i]) {
                mAction.chooseMassage(mNames[i], mCodes[i]);
            }
        }
    }

    private static class MyHandler extends Handler {
        WeakReference<LayoutPMPage> mViewWeakReference;

        MyHandler(LayoutPMPage view) {
            mViewWeakReference = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            LayoutPMPage view = mViewWeakReference.get();
            if (view != null) {
                view.makeChoose((int) msg.obj);
            }
        }
    }
}
