/*
 * Holds the strength level plus type, device type, version, program and uuid of one massage
 * strength event. Setters store values as given, with no getters, checks or conversion, so
 * strength stays a plain string.
 */
package com.melrirex.networklib.dataCollect.bean;

/**
 * 按摩力度事件数据
 */
public class StrengthEventBean {
    private String strength;
    private String type;
    private String deviceType;
    private String version;
    private String program;
    private String uuid;

    public void setStrength(String strength) {
        this.strength = strength;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setProgram(String program) {
        this.program = program;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
