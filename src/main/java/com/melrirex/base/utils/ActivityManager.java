/*
 * Eager singleton; currentActivity forwards to the library's top-Activity lookup, the same one
 * CommonUtil.ActivityTop uses.
 */
package com.melrirex.base.utils;

import android.app.Activity;

import com.telleno.skautils.utilcode.util.ActivityUtils;

/**
 * 当前 Activity：取自 SkaUtils 登记的 Activity 栈
 */
public class ActivityManager {
    private static final ActivityManager INSTANCE = new ActivityManager();

    public static ActivityManager getInstance() {
        return INSTANCE;
    }

    public Activity currentActivity() {
        return ActivityUtils.getTopActivity();
    }
}
