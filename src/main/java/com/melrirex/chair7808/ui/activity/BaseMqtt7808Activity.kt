/*
 * Base activity that listens on LiveEventBus for MQTT messages, connection-state changes and the
 * countdown-end event, and turns them into screen changes, dialogs and publishes back to the
 * chair. Each incoming message is first parsed by onReceiveMqttMsg into Massage7808Armchair and
 * GlobalCache. Then changeActivity picks the screen, and then the subclass hook
 * changeViewByMqttMessage runs. Connection state 0 clears the cached device data and returns to
 * Home7808Activity7808, except on the soft AP and Wi-Fi settings screens. Outgoing commands go
 * through publish, which starts a new client build instead of sending when MqttManager reports no
 * connection.
 */
package com.melrirex.chair7808.ui.activity

import android.view.View
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.melrirex.base.bean.ReceiveMassageBean
import com.melrirex.base.mqtt.MqttManager
import com.melrirex.base.utils.ActivityManager
import com.melrirex.base.utils.CommonUtil
import com.melrirex.base.utils.StringUtils
import com.melrirex.chair7808.bean.Massage7808Armchair
import com.melrirex.chair7808.bean.TempDevice7808StateBean
import com.melrirex.chair7808.cache.GlobalCache
import com.melrirex.chair7808.manager.DataManager
import com.melrirex.chair7808.utils.Activity7808Utils
import com.telleno.skautils.utilcode.util.ActivityUtils
import org.eclipse.paho.client.mqttv3.MqttMessage
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

/**
 * Subclasses provide the layout through initView and override refreshIcon, changeTime and
 * changeViewByMqttMessage to react to chair state.
 */
abstract class BaseMqtt7808Activity : BaseActivity() {
    /**
     * Set while the finish dialog is open, so repeated countdown-end events do not stack a second
     * dialog on top.
     */
    var isFinishShow = false

    override fun initView(layoutId: Int) {
        super.initView(layoutId)
        // Every live activity of this type observes the event, but only the one whose class is the
        // current top activity reacts. That one publishes runningStatus "4" and shows the finish
        // dialog.
        LiveEventBus.get<Any>("结束倒计时").observe(this) {
            LogUtils.e("nadadfame333==" + this::class.java.name + "===top==" + ActivityUtils.getTopActivity().javaClass.name)
            if (this::class.java.name == ActivityUtils.getTopActivity().javaClass.name) {
                publish("runningStatus", "4")
                if (!isFinishShow) {
                    isFinishShow = true
                    showFinishDialog(this, "-1", View.OnClickListener {
                        cancleFinishDialog()
                        isFinishShow = false
                        //跳转到主页
                        if (!this::class.java.name.contains("AdvancedMassageActivity")) {
                            ActivityUtils.finishToActivity(Home7808Activity7808::class.java, false)
                        }
                    })
                }
            }
        }
        // The order matters. The parse step updates GlobalCache flags such as lastAutoProgram and
        // isHandOutProMasDetailActivity before changeActivity reads them to choose a screen.
        LiveEventBus.get("mqtt数据的接收", ReceiveMassageBean::class.java)
            .observe(this) { bean ->
                onReceiveMqttMsg(bean.topic, bean.message)
                changeActivity()
                changeViewByMqttMessage()
            }
        // State 1 shows the loading view, 0 is handled as a disconnect, and 2 hides loading and
        // marks the icon connected. A null or any other value is ignored.
        LiveEventBus.get("mqtt连接状态", Int::class.java).observe(this) { integer ->
            if (integer != null && integer == 1) {
                showloading()
            } else if (integer != null && integer == 0) {
                cancleloading()
                GlobalCache.isHandOutAdvancedMassageActivity =
                    false //防止用户从异常跳回到advanndmassage
                GlobalCache.lastAutoProgram = 0
                // Clearing the cached chair state keeps screens from showing values from the lost
                // session after reconnecting.
                DataManager.dataManager.clearData()
                Massage7808Armchair.getInstance().tempDeviceStatusBean = null
                refreshIcon(false)
                titleBar.initData()
                //断开连接后，页面退回到主页
                if (!CommonUtil.isActivityTop(
                        SoftApActivity::class.java, this
                    ) && !CommonUtil.isActivityTop(
                        SoftApOldActivity::class.java, this
                    )
                    && !CommonUtil.ActivityTop(this).contains("WifiSettingsActivity")
                ) {
                    ActivityUtils.finishToActivity(Home7808Activity7808::class.java, false)
                }


            } else if (integer != null && integer == 2) {
                cancleloading()
                refreshIcon(true)
            }
        }
    }

    /**
     * The checks run in this order: anti-pinch dialog, shoulder scan, program detail or advanced
     * page, then home when the chair is idle. The current activity is read once at the start, so
     * every check compares against the same screen.
     */
    private fun changeActivity() {
        val activity = ActivityManager.getInstance().currentActivity()
        val deviceStatusBean = GlobalCache.deviceStatusBean
        if (deviceStatusBean != null) {
            val antiPinchCheck = deviceStatusBean.antiPinchCheck
            if (antiPinchCheck != null && antiPinchCheck.length > 0 && antiPinchCheck != "0") {
                // The static flag keeps repeated messages from launching the anti-pinch dialog
                // again while the flag is still set.
                if (!AntiPinchDialogActivity.isShowAntiPinchDialog && activity !is AntiPinchDialogActivity) {//设置标志位，保证不会被调用多次
                    AntiPinchDialogActivity.isShowAntiPinchDialog = true
                    Activity7808Utils.startAntiPinchDialogActivity(this)
                }
            }

            val shoulderDetectCheck = deviceStatusBean.shoulderDetectCheck
            // A shoulderDetectCheck of "3" or "6" opens the shoulder scan. The return skips the
            // program and home checks for this message.
            if (shoulderDetectCheck != null && (shoulderDetectCheck == "3" || shoulderDetectCheck == "6") && activity !is ScanShoulderActivity7808 && activity !is ShouldersAdjustmentActivity7808) {
                Activity7808Utils.startScanShoulderActivity(this)
                return
            }

            // The auto-program check comes before the hand-program check, so the hand-program page
            // opens only when no auto program is reported.
            if (GlobalCache.getIsautoProgram()) {
                if (!GlobalCache.isHandOutProMasDetailActivity && activity !is ProMasDetailActivity7808 && activity !is ShouldersAdjustmentActivity7808) {
                    Activity7808Utils.startProMasDetailActivity(
                        this,
                        GlobalCache.autoProgramName
                    )
                }
            } else if (GlobalCache.isHandProgram()) {
                if (!GlobalCache.isHandOutAdvancedMassageActivity && activity !is AdvancedMassageActivity7808 && activity !is ShouldersAdjustmentActivity7808) {
                    Activity7808Utils.startAdvancedMassageActivity(this)
                }
            }

            val runningStatus = deviceStatusBean.runningStatus
            // For example, runningStatus "0" while ProMasDetailActivity7808 is on top clears back
            // to the home screen.
            if (runningStatus != null && runningStatus == "0") {//如果没有工作状态则回到主页
                if (activity !is Home7808Activity7808 && activity !is SoftApActivity && activity !is AntiPinchDialogActivity) {
                    Activity7808Utils.startHomeActivityClearTop(this)
                }
            }
        }
    }

    /**
     * Runs after every received message, once parsing and screen selection are done.
     */
    protected open fun changeViewByMqttMessage() {}


    /**
     * 1.all up报文以及back报文，用来监听收到的去取topics
     * 2.根据up的报文去改变对应text文字等状态参数
     *
     * @param topic
     * @param message
     */
    fun onReceiveMqttMsg(topic: String?, message: MqttMessage?) {
        // A message with a missing topic or payload is dropped without the broadcasts at the end.
        if (null == topic || null == message) {
            return
        }

        // Kotlin's String(ByteArray) decodes the payload as UTF-8.
        val str = String(message.payload).toString()
        try {
            // The topic is sorted by substring. A topic containing both "up" and "back" is handled
            // as "up".
            if (topic.contains("up")) {

                // Fault, electricity-time and heartbeat reports carry no full state, so they do
                // not replace tempDeviceStatusBean.
                if (!str.contains("fault") && !str.contains("elecTime") && !str.contains("heartbeat")) {
                    Massage7808Armchair.getInstance().tempDeviceStatusBean =
                        GsonUtils.fromJson(str, TempDevice7808StateBean::class.java)
                    //做一些其余非界面刷新的操作
                    val functionsBean =
                        Massage7808Armchair.getInstance().tempDeviceStatusBean?.functions
                    //程序模式的处理
                    if (functionsBean != null) {
                        try {
                            // For example, with lastAutoProgram 3 and a new modelValue of 5, the
                            // flag is cleared, so changeActivity may open the program detail page
                            // again for the new program.
                            if (StringUtils.getValue(if (functionsBean.autoProgram != null) functionsBean.autoProgram.modelValue else null) > 0) {
                                if (GlobalCache.lastAutoProgram != StringUtils.getValue(
                                        if (functionsBean.autoProgram != null) functionsBean.autoProgram.modelValue else null
                                    )
                                ) {//上次程序编号和这次不同，并且大于0，说明切换了程序一次
                                    GlobalCache.isHandOutProMasDetailActivity = false
                                    LogUtils.e(
                                        "改变了：" + GlobalCache.lastAutoProgram + "  : " + if (functionsBean.autoProgram != null) functionsBean.autoProgram.modelValue else null
                                    )
                                }
                            }
                            // The stored number is refreshed whenever modelValue is present,
                            // including a value of 0, so the next switch is measured against it.
                            if (functionsBean.autoProgram != null && functionsBean.autoProgram.modelValue != null) {

                                GlobalCache.lastAutoProgram = StringUtils.getValue(
                                    if (functionsBean.autoProgram != null) functionsBean.autoProgram.modelValue else null
                                )
                            }
                        } catch (e: Exception) {
                            // This inner catch lets analysis and the countdown update still run
                            // when the program number cannot be read.
                            e.printStackTrace()
                        }
                        DataManager.dataManager.analysisDeviceStatusBean(functionsBean)
                        changeTime(functionsBean)//改变倒计时
                    }
                }
                // The value is read from the nested path functions.fault.modelValue. If a key is
                // missing, getString throws into the outer catch, which also skips the broadcasts.
                if (str.contains("fault")) {
                    val `object` = JSONObject(str)
                    val stringfunctions = `object`.getString("functions")
                    val objectfault = JSONObject(stringfunctions)
                    val stringfault = objectfault.getString("fault")
                    val objectmodelValue = JSONObject(stringfault)
                    val stringmodelValue = objectmodelValue.getString("modelValue")
                    Massage7808Armchair.getInstance().fault = stringmodelValue
                }
            } else if (topic.contains("back")) {
                // A payload without cmdResult throws into the outer catch, so no broadcast goes
                // out for it.
                when (JSONObject(str).getString("cmdResult")) {
                    "success" -> {
                    }
                    "offline" -> {
                    }
                    "timeout" -> {
                    }
                    "fail" -> {
                    }
                    else -> {}
                }
            }
            // Both buses are notified only after the message was handled without an exception.
            LiveEventBus.get<Any>("mqtt数据的接收2").post("mqtt数据的接收2")
            EventBus.getDefault().post("mqtt数据的接收")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Called with false on disconnect and true when the connection is reported as established.
     */
    open fun refreshIcon(isConnect: Boolean) {}

    /**
     * Reacts only when the activity's class name contains "Home7808Activity7808". A runningStatus
     * of "2" pauses the countdown and "1" restarts it.
     */
    open fun changeTime(bean: TempDevice7808StateBean.FunctionsBean) {
        if (this::class.java.name.contains("Home7808Activity7808")) {
            if (bean.timeRemaining != null) {
                val string = bean.timeRemaining.modelValue
                val strings = string.split(":")
                // For example, "12:30" gives doUpDataTime(12, 30). A value without ':' or with
                // non-numbers throws into the caller's catch.
                doUpDataTime(strings[0].toInt(), strings[1].toInt())
            }
            if (bean.runningStatus != null) {
                if (bean.runningStatus.modelValue == "2") {
                    pauseTime()
                } else if (bean.runningStatus.modelValue == "1") {
                    reStarTime()
                }
            }
        }

    }

    /**
     * 发送方法
     *
     * @param func
     * @param model
     */
    open fun publish(func: String?, model: String) {
        // Sends with an empty addition.
        publish(func, model, "")
    }

    /**
     * 发送方法，未连接时重新建立连接
     *
     * @param func
     * @param model
     * @param addition
     */
    open fun publish(func: String?, model: String, addition: String?) {
        // When there is no connection, the command is not queued and is lost. Only a new client
        // build is started.
        if (MqttManager.instance.isConnect()) {
            MqttManager.instance.publish(func, model, addition)
        } else {
            connectMqtt()
        }
    }

    private fun connectMqtt() {
        LogUtils.e("BaseActivity", "connectMqtt")
        MqttManager.instance.buildClient()
    }
}
