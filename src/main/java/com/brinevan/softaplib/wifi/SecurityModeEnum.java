/*
 * Wi-Fi security kinds that WiFiManager.getSecurityMode picks from scan capabilities.
 */
package com.brinevan.softaplib.wifi;

/**
 * 加密方式
 */
public enum SecurityModeEnum {
    OPEN, WEP, WPA, WPA2
}
