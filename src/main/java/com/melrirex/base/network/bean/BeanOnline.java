/*
 * Gson-filled payload with a single serial number, which toString also shows.
 */
package com.melrirex.base.network.bean;

public class BeanOnline {
    private String sn;

    public String getSn() {
        return sn;
    }

    @Override
    public String toString() {
        return "BeanOnline{sn='" + sn + "'}";
    }
}
