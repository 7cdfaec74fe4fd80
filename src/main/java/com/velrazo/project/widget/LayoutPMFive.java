/*
 * Three-option massage picker. Its selection highlight is set from outside, and its taps are
 * reported to an IProMasaChoose. setSelect posts the index to MyHandler, which applies it through
 * makeChoose on the handler's thread. onClick only reports the chosen option's label and code and
 * never changes the highlight itself.
 */
package com.velrazo.project.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.velrazo.project.R;
import com.velrazo.project.interfaces.IProMasaChoose;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class LayoutPMFive extends RelativeLayout implements View.OnClickListener {
    private LayoutPMFive.MyHandler myHandler;
    /**
     * The order is fixed in onFinishInflate: 0 is zy_masa_iv_qssz, 1 is zy_masa_iv_sport and 2 is
     * zy_masa_iv_tai. setSelect indexes follow this order.
     */
    private List<ImageView> mViewList = new ArrayList<>();
    private IProMasaChoose mAction;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        myHandler = new LayoutPMFive.MyHandler(this);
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

    private ImageView mIvAllRelax;
    private ImageView mIvSport;
    private ImageView mIvTai;

    public LayoutPMFive(Context context) {
        super(context);
    }

    public LayoutPMFive(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Can be called off the UI thread because the handler applies the change. It needs myHandler,
     * which exists only after onFinishInflate.
     */
    public void setSelect(int num) {

        myHandler.obtainMessage(100, num).sendToTarget();
    }

    public void setAction(IProMasaChoose action) {
        mAction = action;
    }

    /**
     * -1 clears every option, and 0 to 2 selects that option and clears the rest. Any other value,
     * such as 3, also leaves none selected because no index matches.
     */
    private void makeChoose(int num) {
        if (num == -1) {
            for (int i = 0; i < mViewList.size(); i++) {
                mViewList.get(i).setSelected(false);
            }
        } else {
            for (int i = 0; i < mViewList.size(); i++) {
                if (i == num) {
                    Log.e("getDataPer2", "select" + num);
                    mViewList.get(i).setSelected(true);
                } else {
                    mViewList.get(i).setSelected(false);
                }
            }
        }


    }

    @Override
    public void onClick(View view) {
        // setAction must be called before the first tap. Each option passes a fixed display label
        // and a two-digit hex code.
        switch (view.getId()) {
            case R.id.zy_masa_iv_qssz:
                mAction.chooseMassage("全身舒展","08");
                break;
            case R.id.zy_masa_iv_sport:
                mAction.chooseMassage("运动恢复","0E");
                break;
            case R.id.zy_masa_iv_tai:
                mAction.chooseMassage("泰式拉伸","0A");
                break;
            default:
                break;
        }
    }

    private class MyHandler extends Handler {
        WeakReference<LayoutPMFive> mMainActivityWeakReference;

        MyHandler(LayoutPMFive view) {
            mMainActivityWeakReference = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            LayoutPMFive layoutPMManual = mMainActivityWeakReference.get();
            // The boxed Integer from setSelect is unboxed before the null check. makeChoose then
            // runs on the enclosing view rather than on the weakly held one.
            int num = (int) (msg.obj);
            Log.e("getDataPer", "select" + num);
            if (layoutPMManual != null) {
                makeChoose(num);
            }
        }
    }
}
