/*
 * Shows three selectable images, reports a tap on one of them to a listener, and highlights at
 * most one of them on request. A tap goes straight to the IProMasaChoose set by setAction as a
 * label and a code string. A highlight request enters through setSelect, is queued on MyHandler
 * and is applied by makeChoose on that handler's thread. A tap on its own never changes the
 * highlight.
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

public class LayoutShfs_7506 extends RelativeLayout implements View.OnClickListener {
    /**
     * The add order in onFinishInflate gives the indexes that setSelect uses: 0 mIvAllRelax, 1
     * mIvSport, 2 mIvTai.
     */
    private List<ImageView> mViewList = new ArrayList<>();
    private MyHandler myHandler;
    private IProMasaChoose mAction;
    public void setAction(IProMasaChoose choose) {
        this.mAction = choose;
    }
    private ImageView mIvAllRelax;
    private ImageView mIvSport;
    private ImageView mIvTai;

    public LayoutShfs_7506(Context context) {
        super(context);
    }

    public LayoutShfs_7506(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The no-argument Handler binds to the looper of the thread running inflation, so
        // setSelect may be called from other threads, but only after this field is set.
        myHandler = new MyHandler(this);
        mIvAllRelax = findViewById(R.id.zy_masa_iv_qssz);
        mIvSport = findViewById(R.id.zy_masa_iv_sport);
        mIvTai = findViewById(R.id.zy_masa_iv_tai);
        mViewList.add(mIvAllRelax);
        mViewList.add(mIvSport);
        mViewList.add(mIvTai);
        mIvAllRelax.setOnClickListener(this);
        mIvSport.setOnClickListener(this);
        mIvTai.setOnClickListener(this);
    }


    private class MyHandler extends Handler {

        /**
         * Held weakly, so a pending message does not keep the layout alive; once the layout is
         * collected, a late message only logs.
         */
        WeakReference<LayoutShfs_7506> mMainActivityWeakReference;
        MyHandler(LayoutShfs_7506 view) {
            mMainActivityWeakReference = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            LayoutShfs_7506 view = mMainActivityWeakReference.get();
            int select = (int) msg.obj;
            Log.e("getDataPer", "select" + select);
            if (view != null) {
                view.makeChoose(select);
            }
        }
    }


    public void setSelect(int select) {
        // The int is boxed into msg.obj and unboxed by the cast in handleMessage; the what value
        // 100 is never inspected.
        myHandler.obtainMessage(100, select).sendToTarget();
    }


    private void makeChoose(int pos) {
        // A pos of -1 clears every image; otherwise only the image at index pos is selected, so
        // pos 1 selects mIvSport and a pos outside 0..2 leaves none selected.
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
        // mAction is used without a check, so setAction has to run before the first click arrives.
        int id = v.getId();
        if (id == R.id.zy_masa_iv_qssz) {
            mAction.chooseMassage("全身舒展", "8");
        } else if (id == R.id.zy_masa_iv_sport) {
            mAction.chooseMassage("运动恢复", "14");
        } else if (id == R.id.zy_masa_iv_tai) {
            mAction.chooseMassage("泰式拉伸", "10");
        }
    }
}
