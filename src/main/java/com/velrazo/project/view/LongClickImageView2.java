/*
 * An image view that sends one command when long-pressed and a stop frame when released. A long
 * press stops the given ScrollView from taking the gesture and starts a zero-delay RxJava timer on
 * the io scheduler. Its single tick is handed to a main-thread handler, which calls the registered
 * onDownAction with the stored command key. On release or cancel during an active press, it
 * disposes the timer, writes "7BA001001C" through BleController, lets the scroll view intercept
 * again and calls setIsOnReplyOk. mDisposable and isOnLong together mark an active press.
 */
package com.velrazo.project.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.velrazo.project.ble.BleController;
import com.velrazo.project.ble.HexUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class LongClickImageView2 extends ImageView {
    private ScrollView mScroll;
    private String mIsWhat;
    private onDownAction mAction;
    private Disposable mDisposable;
    /**
     * True from the long press until its release or cancel; together with mDisposable it gates the
     * stop frame, so a plain tap sends nothing.
     */
    private boolean isOnLong;

    public LongClickImageView2(Context context) {
        // Every constructor installs the listeners, so views built through any of them respond
        // to a long press.
        super(context);
        intiListener();
    }

    public LongClickImageView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        intiListener();
    }

    public LongClickImageView2(Context context, AttributeSet attrs,int defStyleRes) {
        super(context, attrs,defStyleRes);
        intiListener();
    }

    Handler mHandler = new Handler(Looper.getMainLooper()){

        @Override
        public void handleMessage(Message msg) {
            Log.e("LongNext","handleMessage");
            // setCommondAction must be called before the first long press, since mAction is read
            // here without a null check.
            mAction.onDownClick(mIsWhat);
        }
    };
    public void setScollView(ScrollView scroll){
        this.mScroll = scroll;
    }

    /**
     * isWhat is passed back unchanged to action.onDownClick on each long press.
     */
    public void setCommondAction(String isWhat,onDownAction action){
        this.mIsWhat = isWhat;
        this.mAction = action;
    }
    public void intiListener(){
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                isOnLong = true;
                if (mScroll != null) {
                    // Without this, the scroll view could take over the gesture while the finger
                    // is down, and the view would see ACTION_CANCEL instead of ACTION_UP.
                    mScroll.requestDisallowInterceptTouchEvent(true);
                }
                // The timer completes after one tick, but mDisposable stays set until release or
                // cancel, so only one command goes out per press.
                if (mDisposable == null) {
                    sendReplyOk();
                }
                return false;
            }
        });
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        if (mDisposable != null && isOnLong) {
                            Log.e("LongNext","ACTION_UP");
                             BleController.getInst().writeDatas(HexUtils.hexToByte("7BA001001C"));

                            mDisposable.dispose();
                            isOnLong = false;
                            mDisposable = null;
                            if (mScroll != null) {
                                mScroll.requestDisallowInterceptTouchEvent(false);
                            }
                            BleController.getInst().setIsOnReplyOk();
                        }
                        break;
                    case MotionEvent.ACTION_DOWN:
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        if (mDisposable != null&&isOnLong) {
                            Log.e("LongNext","ACTION_CANCEL");
                            mDisposable.dispose();
                            mDisposable = null;
                            BleController.getInst().writeDatas(HexUtils.hexToByte("7BA001001C"));
                            isOnLong = false;
                            if (mScroll != null) {
                                mScroll.requestDisallowInterceptTouchEvent(false);
                            }
                            BleController.getInst().setIsOnReplyOk();
                        }
                        break;
                }
                return false;
            }
        });
    }
    /**
     * Observable.timer emits one value and completes. onSubscribe runs during subscribe, so
     * mDisposable is set before this method returns.
     */
    public synchronized void sendReplyOk() {
        Observable.timer(0, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(Disposable d) {
                mDisposable = d;
            }

            @Override
            public void onNext(Long aLong) {
                mHandler.sendEmptyMessage(0);

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Callback for the long-press command; onDownClick runs on the main thread with the key given
     * to setCommondAction.
     */
    public interface onDownAction{
        void onDownClick(String isWhat);
    }
}
