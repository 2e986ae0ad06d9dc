/*
 * Reports whether an installed package is enabled, using PackageManager lookups.
 */
package com.calleno.mvvm.utils;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public final class AppEnabledChecker {

    public static final AppEnabledChecker instance = new AppEnabledChecker();

    private AppEnabledChecker() {}

    public static boolean isAppEnabled(String packageName, PackageManager packageManager) {
        try {
            if (packageManager != null) {
                // Flags 0 asks for no extra metadata. An unknown package throws
                // NameNotFoundException, which returns false, the same result as a null manager.
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, 0);
                return applicationInfo != null && applicationInfo.enabled;
            }
            return false;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

}
