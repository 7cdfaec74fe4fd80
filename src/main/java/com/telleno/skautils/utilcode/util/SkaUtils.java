/*
 * Stores the Application and registers lifecycle callbacks that keep the ActivityUtils stack
 * current. A created activity is appended, a resumed one moves to the top, and a destroyed one is
 * removed. getApp and getContext return the same stored object, which is null before init.
 */
package com.telleno.skautils.utilcode.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

/**
 * 持有应用的 Application，供各工具类取上下文；init 时登记 Activity 生命周期，ActivityUtils 据此知道当前的 Activity 栈。
 */
public final class SkaUtils {

    private static Application sApp;

    private SkaUtils() {
    }

    public static void init(Application app) {
        // Null is ignored, and a second init with the same Application returns early so callbacks
        // are not registered twice; a different Application replaces sApp and registers another
        // set.
        if (app == null || sApp == app) {
            return;
        }
        sApp = app;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                ActivityUtils.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                ActivityUtils.moveToTop(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                ActivityUtils.remove(activity);
            }
        });
    }

    public static Application getApp() {
        return sApp;
    }

    public static Context getContext() {
        return sApp;
    }
}
