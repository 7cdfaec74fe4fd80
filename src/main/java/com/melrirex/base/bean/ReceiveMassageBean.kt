/*
 * Mutable pair of nullable fields, both null until assigned.
 */
package com.melrirex.base.bean

import org.eclipse.paho.client.mqttv3.MqttMessage

/**
 * MQTT 收到的一条消息：主题和内容
 */
class ReceiveMassageBean {
    var topic: String? = null
    var message: MqttMessage? = null
}
