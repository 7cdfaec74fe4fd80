/*
 * Request body posted for data collection. eventValues is typed Object, so Gson serializes
 * whichever event data object is set there by its runtime type, as a nested JSON object.
 */
package com.melrirex.networklib.dataCollect.bean;

/**
 * 数据采集事件：type 为事件编号（如 EC0004），eventValues 为该事件的数据，sn 为椅子编号
 */
public class BaseEventBean {
    private String type;
    private Object eventValues;
    private String sn;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Object getEventValues() {
        return eventValues;
    }

    public void setEventValues(Object eventValues) {
        this.eventValues = eventValues;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }
}
