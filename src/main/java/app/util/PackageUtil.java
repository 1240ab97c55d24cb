/*
 * Looks up package data through a context: the app's own package name, and a package's info from
 * the package manager, which reports a missing package by throwing.
 */
package app.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class PackageUtil {

    public static String getPackageName(Context context) {
        // A null context gives a null name instead of throwing.
        return context == null ? null : context.getPackageName();
    }

    /**
     * Null when the package is not installed.
     */
    public static PackageInfo getPackageInfo(Context context, String packageName, int flags) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, flags);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
