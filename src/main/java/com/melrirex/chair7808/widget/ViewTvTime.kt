/*
 * Shows a remaining-time countdown as two formatted fields joined by " : ". Inflation seeds the
 * text from the cached device status, then each global countdown event replaces it with that
 * event's minutes and seconds.
 */
package com.melrirex.chair7808.widget

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer

import com.blankj.utilcode.util.LogUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.melrirex.base.utils.StringUtils
import com.melrirex.chair7808.cache.GlobalCache
import com.melrirex.chair7808.manager.TimeBean
import com.melrirex.chair7808.ui.activity.BaseActivity

class ViewTvTime @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatTextView(context, attrs, defStyleAttr) {

    private val baseActivity = context as BaseActivity

    override fun onFinishInflate() {
        super.onFinishInflate()
        // If a program is running but the status is null or its timeRemaining is empty, the text
        // keeps whatever the layout set rather than "00 : 00".
        if (GlobalCache.getHasProgramRunning()) {
            val deviceStatusBean = GlobalCache.deviceStatusBean
            if (deviceStatusBean != null && deviceStatusBean.timeRemaining.isNotEmpty()) {
                // timeRemaining needs a colon and numeric first two parts, e.g. "12:05" gives
                // ["12", "05"]; otherwise the toLong calls in the log or ss[1] throw.
                val ss = deviceStatusBean.timeRemaining.split(":")
                LogUtils.e("initTime1122==${ss[0].toLong()}:${ss[1].toLong()}")
                text = "${StringUtils.numberToTime(ss[0])} : ${StringUtils.numberToTime(ss[1])}"
            }
        } else {
            text = "00 : 00"
        }

        LiveEventBus.get("更新全局倒计时时间", TimeBean::class.java)
            .observe(
                baseActivity,
                Observer { timeBean: TimeBean ->
                    val min = timeBean.min
                    val second = timeBean.second
                    LogUtils.e("reciveiTime==$min::$second")
                    text = "${StringUtils.numberToTime(min)} : ${StringUtils.numberToTime(second)}"
                })
    }
}
