/*
 * Collects app-wide keys and defaults: preference key names, countdown labels, the device access
 * point address and login values, a file provider authority, and two-digit hand-mode values. Only
 * the access point IP and port are computed, read once through Hosts with the given fallbacks when
 * the class first loads.
 */
package com.melrirex.base.Constant;

public class Constants {
    public static final String SP_APP = "app";
    public static final String SAVE_VERSION = "save_version";

    /**
     * Labels show whole minutes, a colon with spaces around it and zero seconds; TIME_5 is not
     * zero-padded.
     */
    public static final String TIME_30 = "30 : 00";//时间
    public static final String TIME_25 = "25 : 00";//时间
    public static final String TIME_20 = "20 : 00";//时间
    public static final String TIME_15 = "15 : 00";//时间
    public static final String TIME_10 = "10 : 00";//时间
    public static final String TIME_5 = "5 : 00";//时间

    public static final String DEVICE_AP_IP = Hosts.get("ap.ip", "10.10.100.1");
    /**
     * Integer.parseInt throws if the looked-up port text is not a decimal integer, and that
     * failure aborts initialization of the whole class.
     */
    public static final int DEVICE_AP_PORT = Integer.parseInt(Hosts.get("ap.port", "5000"));
    public static final String DEVICE_AP_PSW = "DEVICE_AP_PASSWORD_PLACEHOLDER";
    public static final String AUTO_LINK_SSID = "OGAWATECH-WIFI";
    public static final String DEVICE_AP_FLITER = "OGA";

    public static final String SN = "CHAIR_SN";
    public static final String SAVE_COUNT = "save_count";

    public static final String AUTHORITY = "com.velrazo.project.fileprovider";

    public static final String IS_FIRST = "isFirst";

    public static final String HAND_VALUE_TUIN = "10";//推拿

    /**
     * Each paired technique shares a tens digit, and the units digit is 1 or 2.
     */
    public static final String HAND_VALUE_QJ1 = "31";
    public static final String HAND_VALUE_QJ2 = "32";

    public static final String HAND_VALUE_PD1 = "61";//拍打
    public static final String HAND_VALUE_PD2 = "62";//拍打(2)

    public static final String HAND_VALUE_ZY1 = "41";//指压
    public static final String HAND_VALUE_ZY2 = "42";//指压(2)

    public static final String HAND_VALUE_RD1 = "21";
    public static final String HAND_VALUE_RD2 = "22";

    public static final String HAND_VALUE_RQ1 = "51";
    public static final String HAND_VALUE_RQ2 = "52";
}
