/*
 * Receives command results from MqttManager as status codes 1 to 4.
 */
package com.melrirex.a7517.mqtt;

/**
 * @describe 消息发布回调
 */
public interface MqttSendMsgCallback {
    int SUCCESS = 1;
    int FAIL = 2;
    int TIMEOUT = 3;
    int OFFLINE = 4;
    void sendMsgCallback(int status);
}
