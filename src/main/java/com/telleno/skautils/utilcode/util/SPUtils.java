/*
 * Stores and reads typed key-value pairs in one private SharedPreferences file named by
 * SP_FILE_NAME, through static methods that all reach a single lazily created instance. The
 * instance is built on the first call to any method, and its constructor calls SkaUtils.getApp(),
 * so that must return a usable context by then. Writes go through apply, except clearAllData,
 * which uses commit.
 */
package com.telleno.skautils.utilcode.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class SPUtils {
    public static final String SP_FILE_NAME = "share_data";
    private SharedPreferences mSharedPreferences;

    /**
     * The JVM initializes this holder class only on first access and only once, so SPUtils is
     * constructed lazily and a single time even when threads race.
     */
    private static class SPUtilsHolder {
        private static final SPUtils mInstance = new SPUtils();
    }

    private SPUtils() {
        //获取存储对象
        mSharedPreferences = SkaUtils.getApp().getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 存
     *
     * @param key
     * @param value
     */
    public static void putInt(String key, int value) {
        // apply updates the in-memory map at once and writes to disk in the background, so a
        // getInt right after returns the new value.
        SPUtilsHolder.mInstance.mSharedPreferences.edit().putInt(key, value).apply();
    }

    /**
     * 取
     *
     * @param key
     * @param defaultValue
     */
    public static int getInt(String key, int defaultValue) {
        return SPUtilsHolder.mInstance.mSharedPreferences.getInt(key, defaultValue);
    }

    /**
     * 存
     *
     * @param key
     * @param value
     */
    public static void putBoolean(String key, boolean value) {
        SPUtilsHolder.mInstance.mSharedPreferences.edit().putBoolean(key, value).apply();
    }

    /**
     * 取
     *
     * @param key
     * @param defaultValue
     */
    public static boolean getBoolean(String key, boolean defaultValue) {
        return SPUtilsHolder.mInstance.mSharedPreferences.getBoolean(key, defaultValue);
    }

    /**
     * 存
     *
     * @param key
     * @param value
     */
    public static void putLong(String key, long value) {
        SPUtilsHolder.mInstance.mSharedPreferences.edit().putLong(key, value).apply();
    }

    /**
     * 取
     *
     * @param key
     * @param defaultValue
     */
    public static long getLong(String key, long defaultValue) {
        return SPUtilsHolder.mInstance.mSharedPreferences.getLong(key, defaultValue);
    }

    /**
     * 存
     *
     * @param key
     * @param value
     */
    public static void putString(String key, String value) {
        SPUtilsHolder.mInstance.mSharedPreferences.edit().putString(key, value).apply();
    }

    /**
     * 取
     *
     * @param key
     * @param defaultValue
     */
    public static String getString(String key, String defaultValue) {
        return SPUtilsHolder.mInstance.mSharedPreferences.getString(key, defaultValue);
    }

    /**
     * 判断键是否存在
     *
     * @param key
     */
    public static boolean isExist(String key) {
        return SPUtilsHolder.mInstance.mSharedPreferences.contains(key);
    }

    /**
     * 判断键是否存在values
     *
     * @param key
     */
    public static boolean isExistValue(String key) {
        // With a stored "a" this gives true, while a stored "" or an absent key both give false. A
        // key holding a non-String value makes getString throw ClassCastException.
        return !TextUtils.isEmpty(getString(key, ""));
    }

    /**
     * 移除键值对
     *
     * @param key
     */
    public static void remove(String key) {
        // An absent key skips opening an editor.
        if (SPUtils.isExist(key)) {
            SharedPreferences.Editor edit = SPUtilsHolder.mInstance.mSharedPreferences.edit();
            edit.remove(key);
            edit.apply();
        }
    }

    //清除所有数据
    public static void clearAllData() {
        // commit blocks until the file is written, and its boolean result is ignored here.
        SharedPreferences.Editor edit = SPUtilsHolder.mInstance.mSharedPreferences.edit();
        edit.clear();
        //同步提交
        edit.commit();
    }
}
