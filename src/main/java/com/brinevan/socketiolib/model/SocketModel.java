/*
 * Plain holder for one pushed device state entry: three strings with getters and setters and no
 * checks. Any field left out of the source data stays null.
 */
package com.brinevan.socketiolib.model;

/**
 * 描述:推送的设备状态, one key with its value and name.
 */
public class SocketModel {
    /**
     * Key
     */
    private String key;
    /**
     * Value
     */
    private String value;
    /**
     * Name
     */
    private String name;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
