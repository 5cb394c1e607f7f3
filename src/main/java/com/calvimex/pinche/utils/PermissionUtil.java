package com.calvimex.pinche.utils;

import android.content.pm.PackageManager;

/**
 * 检查权限请求结果的工具类
 */
public abstract class PermissionUtil {

    /**
     * Returns true only when the array holds at least one result and every entry is
     * PERMISSION_GRANTED.
     */
    public static boolean verifyPermissions(int[] grantResults) {
        // At least one result must be checked.
        if (grantResults.length >= 1) {
            // Verify that each required permission has been granted, otherwise
            // return false.
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
            return true;
        }
        // An empty array counts as not granted.
        return false;
    }

}
