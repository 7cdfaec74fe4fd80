/*
 * Static shortcuts for short and long Toasts, plus two fixed messages about device state.
 */
package com.example.reslib.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static void showShortToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * resId is a string resource id that Toast.makeText resolves. Passing an int selects this
     * overload rather than the String one.
     */
    public static void showShortToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * 已连接但未开机
     */
    public static void showShortToastPowerOff(Context context) {
        // The text is fixed Chinese, not taken from resources, so it does not follow the device
        // language.
        showShortToast(context, "请先开机");
    }

    /**
     * 未连接设备
     */
    public static void showShortToastBreak(Context context) {
        showShortToast(context, "设备未连接，请先连接设备");
    }
}
