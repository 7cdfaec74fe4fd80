package com.melrirex.chair7808.viewmodel

import android.content.Context

import com.blankj.utilcode.util.LogUtils
import com.melrirex.base.base.BaseViewModel
import com.melrirex.base.mqtt.MqttManager

class HomeActivityViewModel : BaseViewModel() {
    var isNeedInitMqtt = false

    fun initMqtt(context: Context) {
        LogUtils.i("HomeActivityViewModelinitMqtt== $isNeedInitMqtt ")
        // The MQTT client is built only while isNeedInitMqtt is false. Setting the flag to true
        // makes this call only log.
        if (!isNeedInitMqtt) {
            MqttManager.instance.buildClient()
        }
    }

    fun userFeedBacks() {
    }
}
