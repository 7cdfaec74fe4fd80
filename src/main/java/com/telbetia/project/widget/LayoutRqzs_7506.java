/*
 * Three selectable mode buttons whose taps are forwarded to an IProMasaChoose listener as a label
 * and a code string, while the highlighted button is set from outside through setSelect. setSelect
 * posts the index to a Handler made in onFinishInflate, and the Handler's makeChoose call marks
 * one button selected on that Handler's thread. setAction and inflation must both happen before
 * use, since taps call mAction and setSelect calls myHandler directly.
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

import com.telbetia.project.R;
import com.telbetia.project.interfaces.IProMasaChoose;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class LayoutRqzs_7506 extends RelativeLayout implements View.OnClickListener {
    /**
     * List order gives the indexes that setSelect takes: 0 is mIvBeauty, 1 is mIvMan, 2 is
     * mIvOlder.
     */
    private List<ImageView> mViewList = new ArrayList<>();
    private ImageView mIvBeauty, mIvMan, mIvOlder;
    private IProMasaChoose mAction;
    private MyHandler myHandler;

    public LayoutRqzs_7506(Context context) {
        super(context);
    }

    public LayoutRqzs_7506(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAction(IProMasaChoose action) {
        this.mAction = action;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Created without a Looper argument, the Handler runs its messages on the thread that
        // inflated the view, wherever setSelect is called from.
        myHandler = new MyHandler(this);
        mIvBeauty = findViewById(R.id.zy_masa_iv_beauty);
        mIvMan = findViewById(R.id.zy_masa_iv_man);
        mIvOlder = findViewById(R.id.zy_masa_iv_old);
        mViewList.add(mIvBeauty);
        mViewList.add(mIvMan);
        mViewList.add(mIvOlder);
        mIvBeauty.setOnClickListener(this);
        mIvMan.setOnClickListener(this);
        mIvOlder.setOnClickListener(this);
    }

    private static class MyHandler extends Handler {

        /**
         * A weak reference, so pending messages do not hold the view; after it is collected,
         * handleMessage logs the index and stops.
         */
        WeakReference<LayoutRqzs_7506> mMainActivityWeakReference;

        MyHandler(LayoutRqzs_7506 layoutGzsy) {
            mMainActivityWeakReference = new WeakReference<>(layoutGzsy);
        }

        @Override
        public void handleMessage(Message msg) {
            LayoutRqzs_7506 layoutGzsy = mMainActivityWeakReference.get();
            int select = (int) msg.obj;
            Log.e("getDataPer", "select" + select);
            if (layoutGzsy != null) {
                layoutGzsy.makeChoose(select);
            }
        }
    }

    public void setSelect(int select) {
        // The index is boxed into msg.obj and unboxed in handleMessage; the what value 100 plays
        // no part in handling.
        myHandler.obtainMessage(100, select).sendToTarget();
    }

    private void makeChoose(int select) {
        // Example: select 0 selects mIvBeauty and clears the others. -1, like any index outside 0
        // to 2, clears all three.
        if (select == -1) {
            for (int i = 0; i < mViewList.size(); i++) {
                mViewList.get(i).setSelected(false);
            }
        } else {
            for (int i = 0; i < mViewList.size(); i++) {
                if (i == select) {
                    Log.e("getDataPer2", "select" + select);
                    mViewList.get(i).setSelected(true);
                } else {
                    mViewList.get(i).setSelected(false);
                }
            }
        }
    }


    @Override
    public void onClick(View view) {
        // Each button sends its label and code to the listener; selection is not touched here and
        // follows the next setSelect call.
        int id = view.getId();
        if (id == R.id.zy_masa_iv_beauty) {
            mAction.chooseMassage("女王美体", "21");
        } else if (id == R.id.zy_masa_iv_man) {
            mAction.chooseMassage("男士健体", "22");
        } else if (id == R.id.zy_masa_iv_old) {
            mAction.chooseMassage("老年模式", "9"); // 老年模式
        }
    }
}
