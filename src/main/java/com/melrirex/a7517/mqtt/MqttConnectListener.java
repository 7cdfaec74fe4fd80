/*
 * Lets a caller learn when the MQTT connection goes up or down.
 */
package com.melrirex.a7517.mqtt;

/**
 * @describe mqtt连接状态监听
 */
public interface MqttConnectListener {
    void onConnectStateChange(boolean isConnect);
}
