/*
 * Setter-only payload meant to be set as an event's eventValues. It has no getters, so callers
 * only write it and serialization reads it, with each field name becoming its JSON key.
 */
package com.melrirex.networklib.dataCollect.bean;

/**
 * 脚底滚轮事件数据
 */
public class FootRollEventBean {
    private String switchStatus;
    private String type;
    private String programName;
    private String deviceType;
    private String program;
    private String uuid;

    public void setSwitchStatus(String switchStatus) {
        this.switchStatus = switchStatus;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setProgram(String program) {
        this.program = program;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
