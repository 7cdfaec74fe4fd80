/*
 * Builds a device identifier by appending the build serial to the secure Android ID and passing
 * that string through MD5Utils.stringToMD5, so the result changes if either part changes.
 */
package com.brinevan.project.uikit.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.brinevan.project.uikit.network.security.MD5Utils;

public class AppUtils {

    public static String getUnique(Context context) {
        String serialID = Build.SERIAL;
        String ANDROID_ID = Settings.Secure.getString(
                context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String source = ANDROID_ID + serialID;
        return MD5Utils.stringToMD5(source);
    }

}
