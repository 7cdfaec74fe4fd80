/*
 * Payload for a program event. It is the only event class here with getters as well as setters, so
 * callers can read back what they set; programName alone has no getter and is only serialized.
 */
package com.melrirex.networklib.dataCollect.bean;

/**
 * 程序事件数据
 */
public class ProgramEventBean {
    /**
     * With the default Gson built by GsonConverterFactory.create(), null fields are left out of
     * the JSON, so unset values are simply absent rather than sent as null.
     */
    private String status;
    private String uuid;
    private String type;
    private String programName;
    private String deviceType;
    private String version;
    private String program;
    private String source;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getProgram() {
        return program;
    }

    public void setProgram(String program) {
        this.program = program;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
