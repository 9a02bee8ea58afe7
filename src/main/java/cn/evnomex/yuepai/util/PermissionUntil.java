/*
 * Tells whether the given runtime permission is currently granted for the context, using the
 * support library's compatible check.
 */
package cn.evnomex.yuepai.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

/**
 * Permission check.
 */
public class PermissionUntil {
    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
