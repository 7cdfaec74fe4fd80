/*
 * Shows a nearly transparent dialog-style screen while the chair's anti-pinch check is active. Its
 * button sends antiPinchCheck "2". Each "mqtt数据的接收2" event re-checks the shared state and closes
 * the screen once antiPinchCheck is no longer "1". Closing by any path clears the companion flag
 * isShowAntiPinchDialog.
 */
package com.melrirex.chair7808.ui.activity

import android.graphics.Color
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import com.jeremyliao.liveeventbus.LiveEventBus
import com.melrirex.chair7808.R
import com.melrirex.chair7808.cache.GlobalCache
import com.melrirex.chair7808.manager.DataManager

class AntiPinchDialogActivity : BaseMqtt7808Activity() {
    override fun setLayoutId(): Int {
        return R.layout.activity_anti_pinch_dialog
    }

    override fun initView(layoutId: Int) {
        super.initView(layoutId)
        showTitleBar(false)
        // An alpha of 0x01 keeps the root almost fully transparent.
        findViewById<LinearLayout>(R.id.root_view).setBackgroundColor(Color.parseColor("#01000000"))
        findViewById<TextView>(R.id.tv_jiechu).setOnClickListener {
            DataManager.dataManager.sendCommond("antiPinchCheck", "2")
        }

        LiveEventBus.get<Any>("mqtt数据的接收2").observe(
            this,
            object : Observer<Any?> {
                override fun onChanged(o: Any?) {
                    try {
                        // Any value other than "1", including null, finishes the screen.
                        // Exceptions are only printed, so the screen stays open.
                        if (GlobalCache.deviceStatusBean.getAntiPinchCheck() != "1") {
                            finish()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
    }

    override fun finish() {
        super.finish()
        // Reset after super.finish(), so every close, including the observer's, clears the shared
        // flag.
        isShowAntiPinchDialog = false
    }

    companion object{
        var isShowAntiPinchDialog :Boolean = false
    }
}
