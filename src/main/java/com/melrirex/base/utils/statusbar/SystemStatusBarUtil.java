/*
 * Sets the status bar colour and the shade of its text and icons for an activity. The setStatusBar
 * overloads make the layout extend under the status bar and choose a white, resource or
 * transparent bar colour, with dark icons on API 23 and up. setStatusTextColor then picks dark or
 * light icons. Two vendor builds are detected through reflection and system properties and handled
 * with their own hidden window flags, while all other devices use the standard light-status-bar
 * flag.
 */
package com.melrirex.base.utils.statusbar;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.melrirex.base.R;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class SystemStatusBarUtil {
    private static final String TAG = "SystemStatusBarUtil";

    /**
     * 状态栏颜色透明，并且字体颜色为白色
     */
    public static void setStatusBar(AppCompatActivity activity) {
        // The tint manager is set up first; the calls that follow still set the window's own bar
        // colour to transparent and clear the dark-icon flag.
        SystemBarTintManager tintManager = new SystemBarTintManager(activity);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.transparent);
        // White bar and dark icons are both off here; the icon shade is left to the next call so
        // that the vendor branches are also reached.
        setStatusBar(activity, false, false);
        setStatusTextColor(false, activity);
    }


    /**
     * 状态栏颜色透明，字体颜色自定义
     */
    public static void setStatusBar(AppCompatActivity activity, boolean isFontColorDark) {
        SystemBarTintManager tintManager = new SystemBarTintManager(activity);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.transparent);

        setStatusBar(activity, false, false);
        setStatusTextColor(isFontColorDark, activity);
    }

    /**
     * 设置状态栏颜色
     *
     * @param res   状态栏颜色
     * @param color
     */
    public static void setStatusBar(Activity activity, int res, boolean color) {
        Window window = activity.getWindow();
        View decorView = window.getDecorView();
        // On API 21 and up setSystemUiVisibility replaces the whole flag set rather than adding to
        // it.
        int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        // A res of 0 or less means no resource, so res 0 gives Color.TRANSPARENT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //拓展应用布局，包含状态栏
            decorView.setSystemUiVisibility(option);
            //设置状态栏颜色
            window.setStatusBarColor(res > 0 ? activity.getResources().getColor(res) : Color.TRANSPARENT);
        } else {
            // Below API 21 no bar colour can be set, so the translucent-status flag is OR-ed into
            // the window attributes instead.
            WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
            int flagTrabsparentStatus = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            attributes.flags |= flagTrabsparentStatus;
        }
        // A false color argument turns on dark icons; because this call replaces the earlier
        // flags, LAYOUT_STABLE is dropped and only LIGHT_STATUS_BAR and LAYOUT_FULLSCREEN remain.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !color) {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    /**
     * 设置状态栏颜色为白色或透明，字体颜色为黑色或白色
     */
    public static void setStatusBar(Activity activity, boolean isWhite, boolean isFontColorDark) {
        Window window = activity.getWindow();
        View decorView = window.getDecorView();
        int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        // The layout is the same as in the resource overload, but the colour is fixed to white or
        // transparent, and the translucent fallback only runs on API 19 and 20; below that nothing
        // is changed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //拓展应用布局，包含状态栏
            decorView.setSystemUiVisibility(option);
            //设置状态栏颜色
            window.setStatusBarColor(isWhite ? activity.getResources().getColor(android.R.color.white) : Color.TRANSPARENT);
            Log.i(TAG, "setStatusBar --- 1");
            Log.i(TAG, "setStatusBar --- window.getStatusBarColor() = " + window.getStatusBarColor());
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
            int flagTrabsparentStatus = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            attributes.flags |= flagTrabsparentStatus;
            Log.i(TAG, "setStatusBar --- 2");
        }
        // Only dark text sets flags here; light text keeps the flags from the layout step, which
        // already lack LIGHT_STATUS_BAR.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && isFontColorDark) {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            Log.i(TAG, "setStatusBar --- 3");
        } else {
            Log.i(TAG, "setStatusBar --- 4");
        }
    }


    /**
     * 设置状态栏字体颜色
     *
     * @param dark     是否深色字体
     * @param activity
     */
    public static void setStatusTextColor(boolean dark, Activity activity) {
        // The vendor checks run on every call, and each one does a reflection or property lookup.
        if (isFlyme()) {
            processFlyMe(dark, activity);
        } else if (isMIUI()) {
            processMIUI(dark, activity);
        } else {
            //android 6及以上 并且不是小米魅族手机，只能修改状态栏字体颜色为黑色或白色
            View decorView = activity.getWindow().getDecorView();
            int color = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            if (dark) {
                // Before API 23 there is no standard flag for dark text, so only a log is written.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    decorView.setSystemUiVisibility(color);
                    Log.i(TAG, "setStatusTextColor --- 1");
                } else {
                    Log.i(TAG, "setStatusTextColor --- 2");
                }
            } else {
                // Light text resets the flags to a stable full-screen layout, which clears any
                // LIGHT_STATUS_BAR set earlier.
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                Log.i(TAG, "setStatusTextColor --- 3");
            }
        }
    }

    /**
     * 判断是否是魅族手机
     */
    private static boolean isFlyme() {
        try {
            // getMethod throws when the method is absent, so reaching the return means the method
            // exists and the null test is always true.
            Method m = Build.class.getMethod("hasSmartBar");
            return m != null;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * System property keys; if any one of them is present, the build counts as the second vendor
     * type.
     */
    private static final String KEY_MIUI_VERSION_CODE = "ro.miui.ui.version.code";
    private static final String KEY_MIUI_VERSION_NAME = "ro.miui.ui.version.name";
    private static final String KEY_MIUI_INTERNAL_STORAGE = "ro.miui.internal.storage";

    /**
     * 判断是否是小米手机
     */
    private static boolean isMIUI() {
        try {
            BuildProperties buildProperties = BuildProperties.newInstance();
            // With a null default a missing key reads as null, so a true result means at least one
            // key is set.
            return buildProperties.getProperty(KEY_MIUI_VERSION_CODE, null) != null
                    || buildProperties.getProperty(KEY_MIUI_VERSION_NAME, null) != null
                    || buildProperties.getProperty(KEY_MIUI_INTERNAL_STORAGE, null) != null;
        } catch (final IOException e) {
            return false;
        }
    }

    /**
     * 修改魅族手机图标颜色
     *
     * @param dark     是否深色图标
     * @param activity
     */
    private static void processFlyMe(boolean dark, Activity activity) {
        WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
        try {
            Class<?> instance = Class.forName("android.view.WindowManager$LayoutParams");
            // The flag's bit value is read from the constant rather than written into the code.
            int value = instance.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON").getInt(attrs);
            Field field = instance.getDeclaredField("meizuFlags");
            field.setAccessible(true);
            // The current flags are read first so that only one bit changes: OR sets it, while AND
            // with its complement clears it and keeps every other bit.
            int origin = field.getInt(attrs);
            if (dark) {
                field.set(attrs, origin | value);//设置状态栏黑色文字图标
            } else {
                field.set(attrs, origin & (~value));//恢复为默认
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 修改小米手机字体颜色
     *
     * @param dark
     * @param activity
     */
    private static void processMIUI(boolean dark, Activity activity) {
        Class<? extends Window> aClass = activity.getWindow().getClass();
        try {
            Class<?> instance = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            // The field is static, so the object passed to getInt is ignored.
            int darkModeFlag = instance.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(instance);
            Method method = aClass.getMethod("setExtraFlags", int.class, int.class);
            // The flag is also passed as the mask so that only that bit is targeted: dark passes
            // the flag to set it, and light passes 0 to clear it.
            method.invoke(activity.getWindow(), dark ? darkModeFlag : 0, darkModeFlag);//状态栏透明且黑色字体
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
