/*
 * Signals that the shared MassageArmchair state changed after a device message.
 */
package com.melrirex.a7517.mqtt;

/**
 * @describe 设备状态信息回调
 */
public interface MqttDeviceStateListener {
    void onDeviceStateChange();
}
