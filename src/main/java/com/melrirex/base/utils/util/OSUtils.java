/*
 * Detects the vendor system by whether build.prop defines the version-name key; if build.prop
 * cannot be read, the result is false.
 */
package com.melrirex.base.utils.util;

import com.melrirex.base.utils.statusbar.BuildProperties;

import java.io.IOException;

public class OSUtils {
    private static final String KEY_MIUI_VERSION_NAME = "ro.miui.ui.version.name";

    /**
     * 是否小米 MIUI 系统
     */
    public static boolean isMiui() {
        try {
            return BuildProperties.newInstance().getProperty(KEY_MIUI_VERSION_NAME, null) != null;
        } catch (IOException e) {
            return false;
        }
    }
}
