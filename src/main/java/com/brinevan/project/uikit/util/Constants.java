/*
 * Holds the uikit string constants: one service base, paired URI paths and full URLs for user
 * info, events and health data, and tokens naming login types, event ids, health data kinds and
 * HTTP methods.
 */
package com.brinevan.project.uikit.util;

public class Constants {

    public static final String API_SERVICE = "https://203.0.113.10:8045/";

    /**
     * Each URI_ constant keeps a leading slash, while its URL_ twin appends the same path without
     * one because API_SERVICE already ends in a slash.
     */
    public static final String URI_USERINFO = "/dc/v1/userInfo";
    public static final String URL_USERINFO = API_SERVICE + "dc/v1/userInfo";

    public static final String LOGIN_TYPE_EMAIL = "email";
    public static final String LOGIN_TYPE_MOBILE = "mobile";
    public static final String LOGIN_TYPE_WECHAT = "wechat";
    public static final String LOGIN_TYPE_ALIPAY = "alipay";
    public static final String LOGIN_TYPE_WEIBO = "weibo";
    public static final String LOGIN_TYPE_QQ = "qq";

    public static final String URI_EVENT = "/dc/v1/events";
    public static final String URL_EVENT = API_SERVICE + "dc/v1/events";

    /**
     * Event ids are fixed codes used as they stand; they are not built or parsed anywhere in this
     * code.
     */
    public static final String EVENT_ID_LOGIN = "EC0001";
    public static final String EVENT_ID_EXIT_LOGIN = "EC0002";
    public static final String EVENT_ID_COLLECT = "EC0003";
    public static final String EVENT_ID_START_PROGRAM = "EC0004";
    public static final String EVENT_ID_END_PROGRAM = "EC0005";

    public static final String HEALTH_DATA_ECG = "ecg";
    public static final String HEALTH_DATA_BLOOD_PRESSURE = "bloodPressure";
    public static final String HEALTH_DATA_BLOOD_SUGAR = "bloodSugar";
    public static final String HEALTH_DATA_HEART_RATE = "heartRate";
    public static final String HEALTH_DATA_THERMOMETER = "thermometer";
    public static final String HEALTH_DATA_BODY_FAT = "bodyFat";
    public static final String HEALTH_DATA_BLOOD_OXYGEN = "bloodOxygen";
    public static final String HEALTH_DATA_ACHE = "ache";

    public static final String URI_HEALTHDATA = "/dc/v1/healthData";
    public static final String URL_HEALTHDATA = API_SERVICE + "dc/v1/healthData";


    /**
     * HTTP method tokens are lowercase, so any comparison against them must use the same case.
     */
    public static final String HTTP_GET = "get";
    public static final String HTTP_POST = "post";
    public static final String HTTP_PUT = "put";
    public static final String HTTP_DELETE = "delete";

    /**
     * Unlike the other paths, REQUEST_URI has no leading slash and no URL_ twin built from
     * API_SERVICE.
     */
    public final static String REQUEST_URI = "device-gw/v1/healthdata";

}
