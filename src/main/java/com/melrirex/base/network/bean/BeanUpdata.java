/*
 * Gson-filled upgrade reply with getters only; int flags missing from the reply stay 0, meaning no
 * upgrade; the other fields are version, notice text and download url.
 */
package com.melrirex.base.network.bean;

/**
 * 版本升级信息：isupgrade 为 1 有新版本，isforce 为 1 强制更新
 */
public class BeanUpdata {
    private int isupgrade;
    private int isforce;
    private String appversion;
    private String notice;
    private String url;

    public int getIsupgrade() {
        return isupgrade;
    }

    public int getIsforce() {
        return isforce;
    }

    public String getAppversion() {
        return appversion;
    }

    public String getNotice() {
        return notice;
    }

    public String getUrl() {
        return url;
    }
}
