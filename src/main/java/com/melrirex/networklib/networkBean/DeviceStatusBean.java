/*
 * Read-only holder of a device sn; nothing in the class assigns it.
 */
package com.melrirex.networklib.networkBean;

/**
 * 设备状态（按mac查询时返回设备的sn）
 */
public class DeviceStatusBean {
    private String sn;

    public String getSn() {
        return sn;
    }
}
