package com.calvimex.pinche.common;

import android.content.Context;
import android.content.pm.PackageManager;

public class IsInstallApp {

    /** Whether the app with this package name is installed on the device. */
    public static boolean isInstall(Context context, String packageName) {
        try {
            // Flag 0 asks for no extra details. A missing package throws NameNotFoundException,
            // which is the false case.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
