/*
 * An image view that sends its command string once per long press through the onDownAction
 * callback, on the main thread. A zero-delay RxJava timer on the io scheduler posts one message to
 * a main-looper Handler, which calls onDownClick with the stored command. setCommondAction must be
 * called before any long press, because the handler calls mAction with no null check. onLongClick
 * returns false, so the View itself can still deliver a normal click when the finger lifts after a
 * long press.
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
 * long touch on image sends the command once
 * */
public class LongClickImageView2 extends ImageView {

    private Disposable mDisposable;


    /**
     * Receives the command; both it and mIsWhat are set together by setCommondAction.
     */
    private onDownAction mAction;
    private String mIsWhat;
    /**
     * Every constructor installs the listeners.
     */
    public LongClickImageView2(Context context){
        super(context);
        intiListener();
    }

    public LongClickImageView2(Context context, AttributeSet attrs){
        super(context, attrs);
        intiListener();
    }

    public LongClickImageView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        intiListener();
    }

    /**
     * When set, a long press asks it to stop intercepting touches, and lifting or cancelling
     * allows it again.
     */
    private ScrollView mScroll;
    public void setScollView(ScrollView scol){
        this.mScroll=scol;
    }

    public void setCommondAction(String  what,onDownAction action){
        mIsWhat=what;
        mAction  = action;
    }

    public void intiListener(){
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                isOnLong=true;
                if (mScroll!=null){
                    mScroll.requestDisallowInterceptTouchEvent(true);
                }
                // mDisposable stays set after the single tick until UP or CANCEL clears it. So
                // only one command is sent per gesture.
                if (mDisposable==null){
                    sendReplyOk();
                }

                return false;
            }
        });
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()){
                    case MotionEvent.ACTION_CANCEL:
                        // Both must hold; afterwards the fields are reset so that the next long
                        // press can send again.
                        if (mDisposable!=null && isOnLong){
                            Log.e("LongNext","ACTION_CANCEL");
                            mDisposable.dispose();
                            mDisposable=null;
                            isOnLong =false;
                            if (mScroll!=null){
                                mScroll.requestDisallowInterceptTouchEvent(false);
                            }
                        }

                        break;
                    case MotionEvent.ACTION_UP:
                       if (mDisposable!=null  && isOnLong){
                           Log.e("LongNext","ACTION_UP");
                           mDisposable.dispose();
                           isOnLong=false;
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
     * True from the long press until the UP or CANCEL that ends it.
     */
    private boolean isOnLong;
    public synchronized void sendReplyOk(){
        // A zero-millisecond timer emits once, right away, on an io thread.
        Observable.timer(0,TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(Disposable d) {
                mDisposable=d;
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
     * handleMesaage Of main loop
     * */
    Handler mHandler = new Handler(Looper.getMainLooper()){
        // Delivers the command string exactly as given to setCommondAction.
        @Override
        public void handleMessage(Message msg) {
            Log.e("LongNext","handleMessage");
            mAction.onDownClick(mIsWhat);
        }
    };


    /**
     * Implemented by the screen; commond is the string registered with setCommondAction.
     */
    public interface onDownAction{
        void  onDownClick(String commond);
    }
}
