package com.qihoo.gamecenter.djsdk.common;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * The app's SDK settings, read from the meta-data of the application in the manifest.
 */
public final class AppInfo {
    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getAppKey(Context context) {
        return getMetaData(context, "DJSDK_APPKEY");
    }

    public static String getSignKey(Context context) {
        return getMetaData(context, "DJSDK_SIGNKEY");
    }

    public static String getChannel(Context context) {
        return getMetaData(context, "DJSDK_CHANNEL");
    }

    private static String getMetaData(Context context, String key) {
        try {
            Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // Absent meta-data or an absent key gives "". A numeric manifest value is stored as a
            // number, so String.valueOf returns its text form.
            return metaData == null || metaData.get(key) == null ? "" : String.valueOf(metaData.get(key));
        } catch (PackageManager.NameNotFoundException e) {
            // Callers get "" here too, never null.
            return "";
        }
    }
}
