/*
 * Forwards debug, info, warning and error text to android.util.Log under one fixed tag, dropping
 * null messages and dropping everything while the isPrint switch is false.
 */
package com.brinevan.project.uikit.util;

import android.util.Log;

public final class UikitLog {
    /**
     * Public and mutable, so any caller can silence all four methods at once.
     */
    public static boolean isPrint = true;
    private static final String defaultTag = "Uikit";

    public static void d(String msg) {
        if (isPrint) {
            if (msg != null) {
                Log.d(defaultTag, msg);
            }
        }
    }

    public static void i(String msg) {
        if (isPrint) {
            if (msg != null) {
                Log.i(defaultTag, msg);
            }
        }
    }

    public static void w(String msg) {
        if (isPrint) {
            if (msg != null) {
                Log.w(defaultTag, msg);
            }
        }
    }

    public static void e(String msg) {
        if (isPrint) {
            if (msg != null) {
                Log.e(defaultTag, msg);
            }
        }
    }

}
