/*
 * Keeps an ordered list of activities with no duplicates, changed only through the package-private
 * methods. It answers top-activity queries and finishes activities down to a given class, and
 * every method locks on the class.
 */
package com.telleno.skautils.utilcode.util;

import android.app.Activity;

import java.util.LinkedList;

/**
 * Activity 栈：由 SkaUtils.init 登记的生命周期回调维护，最后一个是最上面的 Activity。
 */
public final class ActivityUtils {

    private static final LinkedList<Activity> ACTIVITIES = new LinkedList<>();

    private ActivityUtils() {
    }

    static synchronized void add(Activity activity) {
        // Removing first keeps each activity in the list once, so adding it again moves it to the
        // end.
        ACTIVITIES.remove(activity);
        ACTIVITIES.addLast(activity);
    }

    static synchronized void moveToTop(Activity activity) {
        add(activity);
    }

    static synchronized void remove(Activity activity) {
        ACTIVITIES.remove(activity);
    }

    public static synchronized Activity getTopActivity() {
        for (int i = ACTIVITIES.size() - 1; i >= 0; i--) {
            Activity activity = ACTIVITIES.get(i);
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                return activity;
            }
        }
        return null;
    }

    /**
     * 关闭 clz 之上的所有 Activity；isIncludeSelf 为 true 时 clz 本身也关闭。
     *
     * @return 栈里是否有 clz
     */
    public static synchronized boolean finishToActivity(Class<? extends Activity> clz, boolean isIncludeSelf) {
        for (int i = ACTIVITIES.size() - 1; i >= 0; i--) {
            Activity activity = ACTIVITIES.get(i);
            // Matches the exact class, not subclasses: with [A, B, C] and clz A, C and then B are
            // finished and true is returned; if clz is absent, every activity is finished and the
            // result is false.
            if (activity.getClass().equals(clz)) {
                if (isIncludeSelf) {
                    activity.finish();
                }
                return true;
            }
            activity.finish();
        }
        return false;
    }
}
