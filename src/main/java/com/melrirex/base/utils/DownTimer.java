/*
 * Counts down by reposting one Runnable on a main-looper Handler, and mState gates the controls:
 * only a running timer can pause and only a paused one can resume.
 */
package com.melrirex.base.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * 倒计时：start 后立即回调一次总时长，之后每隔 intervalTime 回调剩余时间，到 0 时回调 onFinish。
 * 回调在主线程；pause 停在当前剩余时间，resume 从那里继续，cancel 后不再回调。
 */
public class DownTimer {
    private static final int IDLE = 0;
    private static final int RUNNING = 1;
    private static final int PAUSED = 2;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private long mTotalTime;
    private long mIntervalTime = 1000;
    private long mRemainTime;
    private int mState = IDLE;
    private TimeListener mListener;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            // Each tick subtracts a whole interval, so a total of 2500 with an interval of 1000
            // reports 2500, 1500 and 500, then drops below zero, clamps to 0 and finishes.
            mRemainTime -= mIntervalTime;
            if (mRemainTime > 0) {
                // The next tick is posted before the callback runs, so calling pause or cancel
                // from inside onInterval removes it.
                mHandler.postDelayed(this, mIntervalTime);
                if (mListener != null) {
                    mListener.onInterval(mRemainTime);
                }
            } else {
                mRemainTime = 0;
                mState = IDLE;
                if (mListener != null) {
                    mListener.onFinish();
                }
            }
        }
    };

    public interface TimeListener {
        void onInterval(long remainTime);

        void onFinish();
    }

    public void setTotalTime(long totalTime) {
        mTotalTime = totalTime;
    }

    public void setIntervalTime(long intervalTime) {
        mIntervalTime = intervalTime;
    }

    public void setTimerLiener(TimeListener listener) {
        mListener = listener;
    }

    public void start() {
        // Removing any pending tick first keeps a restart from running two tick chains at once.
        mHandler.removeCallbacks(mTick);
        mRemainTime = mTotalTime;
        mState = RUNNING;
        mHandler.postDelayed(mTick, mIntervalTime);
        if (mListener != null) {
            mListener.onInterval(mRemainTime);
        }
    }

    public void pause() {
        if (mState == RUNNING) {
            mHandler.removeCallbacks(mTick);
            mState = PAUSED;
        }
    }

    public void resume() {
        if (mState == PAUSED) {
            mState = RUNNING;
            // The resumed count waits a full new interval, however much of the paused interval had
            // already passed.
            mHandler.postDelayed(mTick, mIntervalTime);
        }
    }

    public void cancel() {
        mHandler.removeCallbacks(mTick);
        // The state becomes IDLE, so resume is ignored afterwards and only start runs the timer
        // again.
        mState = IDLE;
    }
}
