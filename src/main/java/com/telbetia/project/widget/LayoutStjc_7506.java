/*
 * Wraps a single selectable image. A tap reports a fixed label and code string to the
 * IProMasaChoose from setAction. setSelect posts a value through MyHandler, which turns the
 * image's selected state on or off on the handler's thread.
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

public class LayoutStjc_7506 extends ConstraintLayout implements View.OnClickListener {
    private MyHandler myHandler;
    private IProMasaChoose mAction;
    public void setAction(IProMasaChoose choose) {
        this.mAction = choose;
    }
    private ImageView mIvStjc;

    public LayoutStjc_7506(Context context) {
        super(context);
    }

    public LayoutStjc_7506(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The handler binds to the inflating thread's looper, and setSelect relies on this field,
        // so it works only after inflation.
        myHandler = new MyHandler(this);
        mIvStjc = findViewById(R.id.zy_masa_iv_stjc);
        mIvStjc.setOnClickListener(this);
    }


    private class MyHandler extends Handler {

        /**
         * Weak, so a queued message does not keep the layout alive; if the layout is gone, the
         * message only logs.
         */
        WeakReference<LayoutStjc_7506> mMainActivityWeakReference;
        MyHandler(LayoutStjc_7506 view) {
            mMainActivityWeakReference = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            LayoutStjc_7506 view = mMainActivityWeakReference.get();
            int select = (int) msg.obj;
            Log.e("getDataPer", "select" + select);
            if (view != null) {
                // Any value other than -1 selects the image, whether it is 0 or 7, because there
                // is only one image to choose.
                view.mIvStjc.setSelected(select != -1);
            }
        }
    }


    public void setSelect(int select) {
        myHandler.obtainMessage(100, select).sendToTarget();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.zy_masa_iv_stjc) {
            // Only reports the tap; the selected state is left to a later setSelect.
            mAction.chooseMassage("酸痛检测", "24");

        }
    }
}
