/*
 * Opens a security-center screen for editing this app's permissions, using an explicit Intent that
 * carries this package name as extra_pkgname.
 */
package com.melrirex.base.utils.util;

import android.content.Context;
import android.content.Intent;

public class MiuiUtils {

    /**
     * 打开 MIUI 的应用权限编辑页
     */
    public static void jumpToPermissionsEditorActivity(Context context) {
        Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
        intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
        intent.putExtra("extra_pkgname", context.getPackageName());
        context.startActivity(intent);
    }
}
