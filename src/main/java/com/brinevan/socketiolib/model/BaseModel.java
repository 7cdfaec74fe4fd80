/*
 * Plain data holder that wraps a SocketModel payload together with an event type, sn, publish key
 * and timestamp. The no-argument constructor plus setters let it be filled field by field, while
 * the five-argument constructor sets every field at once.
 */
package com.brinevan.socketiolib.model;

/**
 * 描述:基础Model
 */
public class BaseModel {
    /**
     * Data
     */
    private SocketModel data;
    /**
     * EventType
     */
    private int eventType;
    /**
     * Sn
     */
    private String sn;
    /**
     * PublishKey
     */
    private String publishKey;
    /**
     * Timestamp
     */
    private String timestamp;

    /**
     * Leaves data and the strings null and eventType 0 until setters assign them.
     */
    public BaseModel() {

    }

    /**
     * 发送的数据
     *
     * @param data       数据
     * @param eventType  type
     * @param sn         sn
     * @param publishKey key
     * @param timestamp  时间
     */
    public BaseModel(SocketModel data, int eventType, String sn, String publishKey, String timestamp) {
        this.data = data;
        this.eventType = eventType;
        this.sn = sn;
        this.publishKey = publishKey;
        this.timestamp = timestamp;
    }


    public SocketModel getData() {
        return data;
    }

    public void setData(SocketModel data) {
        this.data = data;
    }

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getPublishKey() {
        return publishKey;
    }

    public void setPublishKey(String publishKey) {
        this.publishKey = publishKey;
    }

    /**
     * The timestamp stays a string, so no parsing or format check happens here.
     */
    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }


}
