/*
 * Two string fields, written only through setters and read only by serialization.
 */
package com.melrirex.networklib.dataCollect.bean;

/**
 * 指示灯事件数据
 */
public class LightEventBean {
    private String deviceType;
    private String command;

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setCommand(String command) {
        this.command = command;
    }
}
