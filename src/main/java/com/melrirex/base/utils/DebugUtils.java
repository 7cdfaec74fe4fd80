/*
 * Holds one static mutable flag that is shared across the whole process, with no synchronization.
 */
package com.melrirex.base.utils;

public class DebugUtils {
    /**
     * 调试开关：打开时首页的功能入口不检查是否开机
     */
    public static boolean isDebug = false;
}
