/*
 * An image view that repeats its click while held down. A long press starts an RxJava interval on
 * the io scheduler that ticks at once and then every mDelayMillis. Each tick posts a message to a
 * main-thread handler, which calls performClick. Releasing the finger, a cancelled gesture or
 * detaching from the window disposes the interval, writes the stop frame "7BA001001C" through
 * BleController and calls setIsOnReplyOk. mDisposable is the shared marker: non-null means a hold
 * is running.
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

public class LongClickImageView extends ImageView {
    private ScrollView mScroll;
    private Disposable mDisposable;
    /**
     * Repeat period in milliseconds; set it through setmDelayMillis before the hold starts, since
     * the interval reads it only when it is created.
     */
    private long mDelayMillis=505;
    private boolean isMotionEventUp = true;

    public LongClickImageView(Context context) {
        super(context);
        intiListener();
    }
    /**
     * Ticks arrive on an io thread, so clicks are routed through this main-looper handler.
     */
    Handler mHandler = new Handler(Looper.getMainLooper()){

        @Override
        public void handleMessage(Message msg) {
            performClick();
        }
    };
    public LongClickImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        intiListener();
    }

    public LongClickImageView(Context context, AttributeSet attrs,int defStyleRes) {
        super(context, attrs,defStyleRes);
    }

    public void setScollView(ScrollView scroll){
        this.mScroll = scroll;
    }
    public void intiListener(){
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                isMotionEventUp = false;
                // A long press while a hold already runs starts no second interval.
                if (mDisposable == null) {
                    sendReplyOk();
                }
                // Returning true marks the long press as handled, so the release does not also
                // fire an ordinary click.
                return true;
            }
        });
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        Log.e("LongNextonTouch4", "ACTION_UP");
                        if (mDisposable != null) {
                            BleController.getInst().writeDatas(HexUtils.hexToByte("7BA001001C"));
                            mDisposable.dispose();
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
                        if (mDisposable != null) {
                            Log.e("LongNextonTouch2", "ACTION_CANCEL");
                        }
                        stopHold();
                        break;
                }
                // Returning false lets the view's own touch handling run, which is what detects
                // the long press.
                return false;
            }
        });
    }

    public void setmDelayMillis(long delayMillis){
        this.mDelayMillis=delayMillis;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopHold();
        // Also drops ticks already queued, so no click fires after detach.
        mHandler.removeCallbacksAndMessages(null);
    }

    /** Ends a running hold: stops the timer, writes the stop frame and frees the scroll view. */
    private void stopHold() {
        if (mDisposable != null) {
            mDisposable.dispose();
            mDisposable = null;
            BleController.getInst().writeDatas(HexUtils.hexToByte("7BA001001C"));
            if (mScroll != null) {
                mScroll.requestDisallowInterceptTouchEvent(false);
            }
            BleController.getInst().setIsOnReplyOk();
        }
    }
    public synchronized void sendReplyOk() {
        // With a start delay of 0 the first click fires at once; with the default period of 505
        // ms, a hold of 1.2 s gives clicks at 0, 505 and 1010 ms. onSubscribe runs during
        // subscribe, so mDisposable is set before this method returns.
        Observable.interval(0, mDelayMillis, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(Disposable d) {
                mDisposable = d;
            }

            @Override
            public void onNext(Long aLong) {
                Log.e("LongNext","LongNext");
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

}
