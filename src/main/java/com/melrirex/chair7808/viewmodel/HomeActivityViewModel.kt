package com.melrirex.chair7808.viewmodel

import android.content.Context

import com.blankj.utilcode.util.LogUtils
import com.melrirex.base.base.BaseViewModel
import com.melrirex.base.mqtt.MqttManager

class HomeActivityViewModel : BaseViewModel() {
    var isNeedInitMqtt = false

    fun initMqtt(context: Context) {
        LogUtils.i("HomeActivityViewModelinitMqtt== $isNeedInitMqtt ")
        // The MQTT client is built only when isNeedInitMqtt says it needs starting; otherwise
        // this call only logs.
        if (isNeedInitMqtt) {
            MqttManager.instance.buildClient()
        }
    }

    fun userFeedBacks() {
    }
}
