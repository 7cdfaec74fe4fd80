/*
 * Holds the MQTT broker address, the bus keys for received messages and connection state, and
 * three state codes.
 */
package com.melrirex.base.Constant

object MqttConstant {

    //mqtt 地址
    const val HOST = "tcp://broker.example:1883"
    const val LIVE_EVENT_BUS_KEY_RECEIVE_MESSAGE = "mqtt数据的接收"
    /**
     * This has the same value as the key above, so both names share one channel.
     */
    const val EVENT_BUS_KEY_RECEIVE_MESSAGE = "mqtt数据的接收"
    const val LIVE_EVENT_BUS_KEY_RECEIVE_MESSAGE2 = "mqtt数据的接收2"
    //mqtt连接状态
    const val LIVE_EVENT_BUS_KEY_MQTT_CONNECT_STATE = "mqtt连接状态"
    const val LIVE_EVENT_BUS_KEY_STATUS = "mqtt状态的切换"
    const val MQTT_STATE_UNCONNECT = 0
    const val MQTT_STATE_CONNECTING = 1
    const val MQTT_STATE_CONNECTED = 2
}
