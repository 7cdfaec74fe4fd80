/*
 * Static helpers that turn possibly null or padded text into ints and zero-padded time strings.
 */
package com.melrirex.base.utils;

public class StringUtils {

    /**
     * 数字字符串转 int，空或不是数字时为 0
     */
    public static int getValue(String value) {
        if (value == null) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static String nullStrToEmpty(String str) {
        return str == null ? "" : str;
    }

    /**
     * 时间补足两位，如 5 -> "05"
     */
    public static String numberToTime(long number) {
        // Only values under 10 get the leading zero, so 123 stays "123".
        return number < 10 ? "0" + number : String.valueOf(number);
    }

    public static String numberToTime(String number) {
        // Trims and then parses, so null or non-numeric input throws instead of defaulting to 0.
        return numberToTime(Long.parseLong(number.trim()));
    }
}
