/*
 * Holds seven strings describing one advanced massage event. Each setter stores its argument
 * unchanged, and the class has no getters or validation, so null or empty values are kept exactly
 * as given.
 */
package com.melrirex.networklib.dataCollect.bean;

/**
 * 高级按摩事件数据
 */
public class SeniorMassageEventBean {
    private String operationName;
    private String command;
    private String programName;
    private String type;
    private String deviceType;
    private String program;
    private String uuid;

    public void setOperationName(String operationName) {
        this.operationName = operationName;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public void setType(String type) {
        this.type = type;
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
