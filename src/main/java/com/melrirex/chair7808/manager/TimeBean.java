/*
 * Mutable pair of minute and second counts stored as longs, with no range checks or normalising:
 * 90 seconds stays 90 rather than becoming 1 minute 30.
 */
package com.melrirex.chair7808.manager;

public class TimeBean {
    private long min;
    private long second;

    public TimeBean(long min, long second) {
        this.min = min;
        this.second = second;
    }

    public long getMin() {
        return this.min;
    }

    public void setMin(long min) {
        this.min = min;
    }

    public long getSecond() {
        return this.second;
    }

    public void setSecond(long second) {
        this.second = second;
    }

    public String toString() {
        return "TimeBean{min=" + this.min + ", second=" + this.second + '}';
    }
}
