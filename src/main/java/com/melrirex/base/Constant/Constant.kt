/*
 * Collects the event bus keys, a stored serial number key, a device model string and the integer
 * codes for chair models.
 */
package com.melrirex.base.Constant

object Constant {
    const val KEY_SN_7808 = "CHAIR_SN_7808"

    // 时间
    const val LIVE_EVENT_BUS_KEY_TIME = "时间"

    // 结束倒计时
    const val LIVE_EVENT_BUS_KEY_END_TIME = "结束倒计时"

    // 更新全局倒计时时间
    const val LIVE_EVENT_BUS_KEY_UPDATE_TIME = "更新全局倒计时时间"

    // 连接mqtt
    const val LIVE_EVENT_BUS_KEY_CONNECT_MQTT = "连接mqtt"

    // 首页电源
    const val LIVE_EVENT_BUS_KEY_HOME_POWER = "未配网时点击首页电源按钮"

    //关闭肩部调整与检测页
    const val LIVE_EVENT_BUS_KEY_CLOSE_SHOULDER = "关闭肩部调整与检测页"

    // 关闭专业按摩列表页
    const val	LIVE_EVENT_BUS_KEY_CLOSE_PRO = "关闭专业按摩列表页"

    // 专业按摩程序点击
    const val	LIVE_EVENT_BUS_KEY_PROF_MASS = "专业按摩程序点击"

    /**
     * Bus keys match by string value, so each one must stay distinct to keep its channel separate.
     */
    const val LIVE_EVENT_BUS_KEY_NET_STATE = "网络状态"

    const val DEVICE_TYPE = "EC-7516A-OGD"//设备型号

    /**
     * Model codes run from 1 to 6 with no gaps, with 802 as 1, so a new model needs an unused
     * number.
     */
    const val DEVICE_7506 = 2//7506型号

    const val DEVICE_7506L = 3//7506L型号

    const val DEVICE_802 = 1//802型号

    const val DEVICE_7507= 4//7507型号

    const val DEVICE_7517 = 5//7517型号

    const val DEVICE_7808Core = 6//7808核心版本

}
