/*
 * Thin static pass-throughs to SystemStatusBarUtil that forward the same arguments in the same
 * order, so all the behavior lives there.
 */
package com.melrirex.base.utils.util;

import android.app.Activity;

import com.melrirex.base.utils.statusbar.SystemStatusBarUtil;

/**
 * 状态栏设置，做法同 SystemStatusBarUtil
 */
public class Utils {

    public static void setStatusBar(Activity activity, boolean isWhite, boolean isFontColorDark) {
        SystemStatusBarUtil.setStatusBar(activity, isWhite, isFontColorDark);
    }

    public static void setStatusTextColor(boolean dark, Activity activity) {
        SystemStatusBarUtil.setStatusTextColor(dark, activity);
    }
}
