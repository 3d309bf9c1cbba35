/*
 * Reads this app's versionName from the package manager, giving an empty string if the package
 * lookup fails.
 */
package com.xbq.xbqcore.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import com.xbq.xbqcore.base.BaseApplication;

public class PublicUtils {
    public static String getAppVersionName() {
        Context context = BaseApplication.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
