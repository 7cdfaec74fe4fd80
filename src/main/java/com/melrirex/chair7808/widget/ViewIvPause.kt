/*
 * Keeps an image view's selected state in step with GlobalCache.isPause and sends a runningStatus
 * command on tap. The state is read once at inflation and again whenever an MQTT receive event
 * arrives, without using the event's payload.
 */
package com.melrirex.chair7808.widget

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.Observer

import com.jeremyliao.liveeventbus.LiveEventBus
import com.melrirex.base.bean.ReceiveMassageBean
import com.melrirex.base.utils.CommonUtil
import com.melrirex.chair7808.cache.GlobalCache
import com.melrirex.chair7808.manager.DataManager
import com.melrirex.chair7808.ui.activity.BaseActivity
import com.melrirex.chair7808.ui.activity.ProMasDetailActivity7808

class ViewIvPause @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * The view must be inflated inside a BaseActivity, or construction throws ClassCastException;
     * that activity is also the lifecycle owner of the event observer below.
     */
    private val baseActivity = context as BaseActivity

    override fun onFinishInflate() {
        super.onFinishInflate()
        isSelected = GlobalCache.isPause
        LiveEventBus.get("mqtt数据的接收", ReceiveMassageBean::class.java)
            .observe(
                baseActivity,
                Observer { receiveMassageBean: ReceiveMassageBean? ->
                    isSelected = GlobalCache.isPause
                    when (this.context) {
                        is ProMasDetailActivity7808 -> {
                        }
                    }
                })

        setOnClickListener {
            // Taps that CommonUtil.isFastClick flags return without sending, so rapid taps do not
            // send repeated commands.
            if (CommonUtil.isFastClick()) return@setOnClickListener
            DataManager.dataManager.sendCommond("runningStatus", "5")
        }
    }
}
