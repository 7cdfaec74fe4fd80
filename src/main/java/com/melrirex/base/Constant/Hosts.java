package com.melrirex.base.Constant;

/**
 * The one setting that points the addresses the code names (cloud, uikit, broker, socket, chair access
 * point) elsewhere: Java system property "chair.KEY", else the code's own value.
 */
public class Hosts {
    public static String get(String key, String codeDefault) {
        return System.getProperty("chair." + key, codeDefault);
    }
}
