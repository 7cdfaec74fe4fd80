/*
 * Floating overlay window with two text panes fed by EventBus events. Posting a
 * DataShowPopWindowBean replaces the device-info text, and posting a
 * DataShowPopWindowDebugInfoBean appends a line to the debug log. The window subscribes when the
 * float view is initialised and unsubscribes in clear, so events posted outside that span are not
 * shown. Layout buttons switch the window between a fixed height and full height, and clear the
 * debug log.
 */
package com.melrirex.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.melrirex.base.R;
import com.xuexiang.xfloatview.XFloatView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DataShowPopWindow extends XFloatView {

    private Context mContext;

    public DataShowPopWindow(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    private TextView deviceInfoTv;
    private TextView debugInfoTv;//调试信息


    @Override
    protected int getLayoutId() {
        return R.layout.layout_data_show_popwindow;
    }

    @Override
    protected void initFloatView() {
        // This registration pairs with the unregister in clear; until clear runs, EventBus keeps a
        // reference to this window and keeps delivering events to it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initListener() {
    }


    @Override
    public void clear() {
        super.clear();
        EventBus.getDefault().unregister(this);
    }

    private void init() {
        findViewById(R.id.closeBt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shrinks the window to a fixed 300-pixel height, then shows it again with the
                // changed params.
                getWmParams().height = 300;
                show();
            }
        });
        findViewById(R.id.bigBt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // -1 is Android's match-parent layout value, so the window grows to the full
                // available height.
                getWmParams().height = -1;
                show();
            }
        });
        deviceInfoTv = (TextView) findViewById(R.id.deviceInfoTv);
        debugInfoTv = (TextView) findViewById(R.id.debugInfoTv);
        findViewById(R.id.clearDebugInfoBt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empties only the debug log; the device-info text is left as it is.
                debugInfoTv.setText("");
            }
        });
    }


    /**
     * Delivered on the main thread, so background posters can still update the TextView; each
     * event adds its text plus CRLF, so the log grows until cleared.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveSendDataPopWindowDebugInfo(DataShowPopWindowDebugInfoBean bean) {
        try {
            debugInfoTv.append(bean.info);
            debugInfoTv.append("\r\n");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses EventBus's default posting mode, so it runs on the thread that posted the event; each
     * event overwrites the previous device info.
     */
    @Subscribe
    public void receiveDataShowPopWindowBean(DataShowPopWindowBean bean) {
        try {
            deviceInfoTv.setText(bean.info);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected boolean canMoveOrTouch() {
        return true;
    }

    @Override
    protected boolean isAdsorbView() {
        return true;
    }


    /**
     * Event payload for the device-info pane; info is package-private and read directly by the
     * subscriber.
     */
    public static class DataShowPopWindowBean {
        String info;

        public DataShowPopWindowBean(String info) {
            this.info = info;
        }
    }

    /**
     * Event payload for one debug-log line, appended by the main-thread subscriber.
     */
    public static class DataShowPopWindowDebugInfoBean {
        String info;

        public DataShowPopWindowDebugInfoBean(String info) {
            this.info = info;
        }
    }
}
