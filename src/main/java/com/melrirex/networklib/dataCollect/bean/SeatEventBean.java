/*
 * Holds the model and device type strings of one seat adjustment event; it offers setters but no
 * getters.
 */
package com.melrirex.networklib.dataCollect.bean;

/**
 * 姿态调节事件数据
 */
public class SeatEventBean {
    private String model;
    private String deviceType;

    public void setModel(String model) {
        this.model = model;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }
}
