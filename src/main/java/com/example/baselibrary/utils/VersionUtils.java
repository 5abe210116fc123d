/*
 * Reads the installed versionCode and versionName from the PackageManager entry for the context's
 * own package.
 */
package com.example.baselibrary.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * The installed versionCode and versionName.
 */
public class VersionUtils {

    public static int getVersionCode(Context context) {
        return packageInfo(context).versionCode;
    }

    public static String getVersionName(Context context) {
        return packageInfo(context).versionName;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The lookup is for the running app's own package. The checked exception is rethrown
            // unchecked, so neither getter needs a throws clause.
            throw new IllegalStateException(e);
        }
    }
}
