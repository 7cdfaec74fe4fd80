/*
 * Gates Android logcat output behind one static switch set by init, and prefixes every tag with an
 * optional string so all of these logs share a common tag start.
 */
package com.brinevan.socketiolib.log;

import android.text.TextUtils;
import android.util.Log;

/**
 * 日志打印
 */
public class LogUtil {
    /**
     * Defaults to false, so nothing is logged until init enables it.
     */
    private static boolean showLog;
    private static String tagPlus = "";

    public static void init(String plusTag, boolean showLogBoolean) {
        // A null or empty prefix keeps the current one, so init("", true) turns logging on without
        // changing the prefix.
        if (!TextUtils.isEmpty(plusTag)) tagPlus = plusTag;
        showLog = showLogBoolean;
    }

    public static void v(String tag, String msg) {
        if (showLog) {
            Log.v(tagPlus + tag, msg);
        }
    }

    public static void d(String tag, String msg) {
        if (showLog)
            Log.d(tagPlus + tag, msg);
    }

    public static void i(String tag, String msg) {
        if (showLog)
            Log.i(tagPlus + tag, msg);
    }

    public static void e(String tag, String msg) {
        if (showLog)
            Log.e(tagPlus + tag, msg);
    }

    public static void w(String tag, String msg) {
        if (showLog)
            Log.w(tagPlus + tag, msg);
    }


}
