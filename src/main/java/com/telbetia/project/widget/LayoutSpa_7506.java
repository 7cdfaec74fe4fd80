/*
 * Shows four selectable images, reports a tap on one to the IProMasaChoose from setAction, and
 * highlights at most one on request. A tap sends a label and a code string straight to that
 * listener. setSelect queues an index on MyHandler, and makeChoose applies it on the handler's
 * thread. onFinishInflate has to run before any setSelect or click, since it creates the handler,
 * fills mViewList and registers the click listener.
 */
package com.telbetia.project.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.telbetia.project.R;
import com.telbetia.project.interfaces.IProMasaChoose;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class LayoutSpa_7506 extends ConstraintLayout implements View.OnClickListener {
    /**
     * The position in this list is the index setSelect expects: 0 mIvJjhh, 1 mIvJzfs, 2 mIvYtyh, 3
     * mIvXtjz, as added in onFinishInflate.
     */
    private List<ImageView> mViewList = new ArrayList<>();
    private MyHandler myHandler;
    private IProMasaChoose mAction;
    public void setAction(IProMasaChoose choose) {
        this.mAction = choose;
    }
    private ImageView mIvJjhh;
    private ImageView mIvJzfs;
    private ImageView mIvYtyh;
    private ImageView mIvXtjz;

    public LayoutSpa_7506(Context context) {
        super(context);
    }

    public LayoutSpa_7506(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Bound to the looper of the inflating thread, so selection changes run there even when
        // setSelect is called from elsewhere.
        myHandler = new MyHandler(this);
        mIvJjhh = findViewById(R.id.zy_masa_iv_jjhh);
        mIvJzfs = findViewById(R.id.zy_masa_iv_jzfs);
        mIvYtyh = findViewById(R.id.zy_masa_iv_ytyh);
        mIvXtjz = findViewById(R.id.zy_masa_iv_xtjz);
        mViewList.add(mIvJjhh);
        mViewList.add(mIvJzfs);
        mViewList.add(mIvYtyh);
        mViewList.add(mIvXtjz);
        mIvJjhh.setOnClickListener(this);
        mIvJzfs.setOnClickListener(this);
        mIvYtyh.setOnClickListener(this);
        mIvXtjz.setOnClickListener(this);
    }


    private class MyHandler extends Handler {

        WeakReference<LayoutSpa_7506> mMainActivityWeakReference;
        MyHandler(LayoutSpa_7506 view) {
            mMainActivityWeakReference = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            LayoutSpa_7506 view = mMainActivityWeakReference.get();
            // Unboxes the Integer that setSelect placed in obj; the what code 100 is not checked.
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
        // A pos of -1 clears all; pos 3 selects only mIvXtjz; 4 or more, or any other negative
        // value, matches no index, so every image ends up unselected.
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
        // A tap only reports the choice, and the selected state changes only through setSelect;
        // mAction is dereferenced directly, so setAction must be called first.
        int id = v.getId();
        if (id == R.id.zy_masa_iv_jjhh) {
            mAction.chooseMassage("肩颈呵护", "25");
        } else if (id == R.id.zy_masa_iv_jzfs) {
            mAction.chooseMassage("脊柱放松", "26");
        } else if (id == R.id.zy_masa_iv_ytyh) {
            mAction.chooseMassage("腰臀养护", "27");
        } else if (id == R.id.zy_masa_iv_xtjz) {
            mAction.chooseMassage("纤腿健足", "28");
        }
    }
}
