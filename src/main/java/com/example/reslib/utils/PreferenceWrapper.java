/*
 * Typed getters and committing setters over one private SharedPreferences file named by
 * PREFERENCE_NAME. The name is fixed, so every instance, whichever constructor built it, reads and
 * writes the same file.
 */
package com.example.reslib.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.telleno.skautils.utilcode.util.SkaUtils;

/**
 * 应用的偏好设置（一个文件），无参构造使用 SkaUtils 的应用上下文。
 */
public class PreferenceWrapper {

    public static final String PREFERENCE_NAME = "preference_wrapper";

    private final SharedPreferences mPreferences;

    public PreferenceWrapper() {
        this(SkaUtils.getContext());
    }

    public PreferenceWrapper(Context context) {
        mPreferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public String getStringValue(String key, String defValue) {
        return mPreferences.getString(key, defValue);
    }

    public int getIntValue(String key, int defValue) {
        // Returns defValue when the key is absent. A key stored with another type makes getInt
        // throw ClassCastException, and the same holds for the other getters.
        return mPreferences.getInt(key, defValue);
    }

    public boolean getBooleanValue(String key, boolean defValue) {
        return mPreferences.getBoolean(key, defValue);
    }

    public void setStringValueAndCommit(String key, String value) {
        // commit writes to disk synchronously on the calling thread, and its boolean result is
        // discarded. Each setter opens its own editor, so a change takes effect as soon as the
        // call returns.
        mPreferences.edit().putString(key, value).commit();
    }

    public void setIntValueAndCommit(String key, int value) {
        mPreferences.edit().putInt(key, value).commit();
    }

    public void setBooleanValueAndCommit(String key, boolean value) {
        mPreferences.edit().putBoolean(key, value).commit();
    }
}
