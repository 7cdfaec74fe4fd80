/*
 * Counts down a remaining time in intervalTime steps on a dedicated HandlerThread and reports each
 * tick to a TimeListener. setTime and resume put a value in netTime and call start. start rebuilds
 * the thread and its self-rescheduling handler only when the timer is idle or when netTime and
 * curTime differ by more than 3000 ms. Each tick stands still while isPause is set; otherwise it
 * lowers curTime, and at zero it calls onFinish and cancel. cancel ends the loop by quitting the
 * thread, which drops any pending tick.
 */
package com.melrirex.base.utils

import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import com.blankj.utilcode.util.LogUtils
import java.util.Timer
import kotlin.math.abs

class MyDownTimer {
    @Volatile
    var totalTime: Long = 0

    @Volatile
    var curTime: Long = 0

    @Volatile
    var netTime: Long = 0
    var listener: TimeListener? = null
    var isStart = false
    private var intervalTime: Long = 1000
    var isPause = false
    var timer = Timer()

    var handler = Handler()
    var mThread = HandlerThread("MyDownTimer handler_thread")

    interface TimeListener {
        fun onInterval(remainTime: Long)
        fun onFinish()
    }

    fun setTime(time: Long, isPause: Boolean) {
        totalTime = time
        netTime = time
        this.isPause = isPause
        start()
    }

    // Starts counting when idle, or resyncs when the given time drifts more than 3 seconds
    fun start() {
        // Example: while running at curTime 60000, setTime(62000) leaves the timer alone, but
        // setTime(65000) differs by 5000 and restarts the count from 65000.
        if (!isStart || (abs(netTime - curTime)) > 3000) {
            curTime = netTime
            // The old thread quits before the new one starts, so two tick loops never drive
            // curTime at the same time.
            mThread.quit()
            mThread = HandlerThread("MyDownTimer handler_thread")
            mThread.start()
            isStart = true
            handler = Handler(mThread.looper, Handler.Callback { msg ->
                LogUtils.e("setTime222isPause: " + isPause + " : ===isautoProgram=" + netTime + "====" + curTime)
                // The next tick is scheduled before anything else, so the loop keeps running while
                // paused and stops only when mThread quits.
                handler.sendEmptyMessageDelayed(0, intervalTime)
                if (isPause) {
                    listener?.onInterval(curTime)
                    return@Callback false
                }
                // Example: with intervalTime 1000, curTime goes 2500, 1500, 500, then -500, which
                // is clamped to 0 and ends the count.
                curTime -= intervalTime
                if (curTime > 0) {
                    listener?.onInterval(curTime)
                } else {
                    curTime = 0
                    netTime = 0
                    listener?.onFinish()
                    isPause = false
                    cancel()
                }
                return@Callback false
            })
            handler.sendEmptyMessage(0)
        }

    }


    fun finish() {
        curTime = 0
        netTime = 0
        listener?.onInterval(curTime)
        isPause = true
        cancel()
        LogUtils.e("isPause==2")
    }

    fun onlyShowTime(time: Long) {
        listener?.onInterval(time)
    }

    fun cancel() {
        if (isStart) {
            isStart = false
            mThread.quit()
        }
    }

    fun pause() {
        listener?.onInterval(curTime)
        cancel()
        isPause = true
        LogUtils.e("isPause==3")
    }

    fun resume() {
        isPause = false
        if (!isStart && curTime > 0) {
            netTime = curTime
            start()
        }
    }
}
