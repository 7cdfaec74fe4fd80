/*
 * Write-only holder for the upgrade request: setters store phone id, app version, a numeric system
 * type, MAC and system version; systype stays 0 unless set.
 */
package com.melrirex.base.network.Event;

/**
 * 版本升级检查（POST /api/client-upgrade/v1/app/upgrade）
 */
public class UpdataEvent {
    private String phoneid;
    private String appversion;
    private int systype;
    private String mac;
    private String sysversion;

    public void setPhoneid(String phoneid) {
        this.phoneid = phoneid;
    }

    public void setAppversion(String appversion) {
        this.appversion = appversion;
    }

    public void setSystype(int systype) {
        this.systype = systype;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setSysversion(String sysversion) {
        this.sysversion = sysversion;
    }
}
