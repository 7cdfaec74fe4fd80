/*
 * Setter-only payload whose field names become the JSON keys when serialized. KnockSpeedEventBean
 * subclasses it unchanged, so editing a field here changes both event payloads.
 */
package com.melrirex.networklib.dataCollect.bean;

/**
 * 揉捏速度事件数据
 */
public class KneadSpeedEventBean {
    private String speed;
    private String type;
    private String deviceType;
    private String version;
    private String program;
    private String uuid;

    public void setSpeed(String speed) {
        this.speed = speed;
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
