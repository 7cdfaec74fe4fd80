/*
 * Read-only MQTT username and password pair; no constructor or setter assigns either field.
 */
package com.melrirex.networklib.networkBean;

/**
 * mqtt服务器账号
 */
public class MqttAccountBean {
    private String username;
    private String password;

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }
}
