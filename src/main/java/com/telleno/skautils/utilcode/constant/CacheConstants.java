/*
 * Constants giving a second, minute, hour and day as counts of seconds, e.g. DAY = 24 × 3600.
 */
package com.telleno.skautils.utilcode.constant;

public interface CacheConstants {
    int SEC = 1;
    int MIN = 60;
    int HOUR = 3600;
    int DAY = 86400;
}
