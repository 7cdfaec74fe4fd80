/*
 * Plain holder for one reported event, a type code plus an untyped payload. RetrofitManager sends
 * it as the request body of its login, logout, program and collect calls, and Gson fills one from
 * each reply.
 */
package com.brinevan.project.uikit.bean;

/**
 * <p>功能说明：事件（type 为事件编号，如 EC0004，eventValues 为事件数据）</p>
 */
public class Event {
    private String type; //事件编号
    /**
     * Declared as Object, so Gson writes whatever is set here, but it reads the payload of a reply
     * back as maps, lists, strings, numbers or booleans.
     */
    private Object eventValues; //事件数据

    @Override
    public String toString() {
        return "Event{" +
                "type='" + type + '\'' +
                ", eventValues=" + eventValues +
                '}';
    }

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
}
