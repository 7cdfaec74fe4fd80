/*
 * An image view that, once long-pressed, clicks itself again and again until the finger lifts, the
 * gesture is cancelled or the view is detached. An RxJava interval ticks on the io scheduler. Each
 * tick posts a message to a main-looper Handler, which calls performClick, so the click listeners
 * run on the main thread. mDisposable also serves as the running flag: it is non-null only while
 * the repeat is active. The three-argument constructor does not call intiListener, so views built
 * through it have no repeat behaviour.
 */
package com.telbetia.project.view;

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

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * long touch on image performs click continously
 * */
public class LongClickImageView extends ImageView {

    private Disposable mDisposable;
    /**
     * The period between repeats in milliseconds; the first click comes at once.
     */
    private long mDelayMillis=505;

    public LongClickImageView(Context context){
        super(context);
        intiListener();
    }

    public LongClickImageView(Context context, AttributeSet attrs){
        super(context, attrs);
        intiListener();
    }

    public LongClickImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * When set, stopping the repeat calls requestDisallowInterceptTouchEvent(false) on it.
     */
    private ScrollView mScroll;
    public void setScollView(ScrollView scol){
        this.mScroll=scol;
    }

    private boolean isMotionEventUp =true;
    /**
     * The long-click listener returns true, so releasing after a long press fires no extra click.
     * The touch listener returns false, so the view's own click and long-click handling still run.
     */
    public void intiListener(){
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                isMotionEventUp =false;
                // A second long press while the repeat runs does not start a second interval.
                if (mDisposable==null){
                    sendReplyOk();
                }
                return true;
            }
        });
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()){
                    case MotionEvent.ACTION_CANCEL:
                        if (mDisposable!=null) {
                            Log.e("LongNextonTouch2", "ACTION_CANCEL");
                            mDisposable.dispose();
                            mDisposable=null;
                            if (mScroll!=null){
                                mScroll.requestDisallowInterceptTouchEvent(false);
                            }
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        Log.e("LongNextonTouch4","ACTION_UP");
                       if (mDisposable!=null){
                           mDisposable.dispose();
                           mDisposable=null;
                           if (mScroll!=null){
                               mScroll.requestDisallowInterceptTouchEvent(false);
                           }
                       }
                       break;
                }
                return false;
            }
        });
    }

    /**
     * The interval reads the period when it starts, so a new value only affects the next long
     * press.
     */
    public void setmDelayMillis(long millis){
        this.mDelayMillis=millis;
    }

    /**
     * removeMessages(0) also drops ticks already queued but not yet handled, so no click happens
     * after detach.
     */
    @Override
    protected void onDetachedFromWindow() {
        if (mDisposable!=null){
            mDisposable.dispose();
            mDisposable=null;
            if (mScroll!=null){
                mScroll.requestDisallowInterceptTouchEvent(false);
            }
        }
        mHandler.removeMessages(0);
        super.onDetachedFromWindow();
    }

    /**
     * The interval starts with no delay. Example: 505 ms, held for 1.2 s after the long press,
     * ticks at 0, 505 and 1010, which gives three clicks.
     */
    public synchronized void sendReplyOk(){
        Observable.interval(0,mDelayMillis,TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Runs before the first tick, so the touch listener can stop the repeat at
                        // any point.
                        mDisposable=d;

                    }

                    @Override
                    public void onNext(Long aLong) {

                        Log.e("LongNext","LongNext");
                        // The tick arrives on an io thread, so the click is handed over to the
                        // main thread.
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
     * handleMesaage Of main loop
     * */
    Handler mHandler = new Handler(Looper.getMainLooper()){
        // The message content is not read; each message handled gives exactly one click.
        @Override
        public void handleMessage(Message msg) {
            LongClickImageView.this.performClick();
        }
    };

}
