package com.lannolix.minismspay;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * The mini SMS pay's share data (preferences "DC") and the phone's ids.
 */
public class ResourceTool {
    /**
     * A key that was never stored gives "", so callers cannot tell an empty value from a missing
     * one.
     */
    public static String getShareData(Context context, String key) {
        return context.getSharedPreferences(SMSInfo.S_CONTEXT, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void setShareData(Context context, String key, String value) {
        // commit() writes synchronously, so the value is on disk before this returns.
        context.getSharedPreferences(SMSInfo.S_CONTEXT, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    /**
     * A key that was never written gives 0, so a first pay sees no earlier pay time.
     */
    public static long getLongShareData(Context context, String key) {
        return context.getSharedPreferences(SMSInfo.S_CONTEXT, Context.MODE_PRIVATE).getLong(key, 0L);
    }

    public static void setLongShareData(Context context, String key, long value) {
        context.getSharedPreferences(SMSInfo.S_CONTEXT, Context.MODE_PRIVATE).edit().putLong(key, value).commit();
    }

    /** The IMSI, or "" when there is none. */
    public static String getSubscriberId(Context context) {
        String id = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
        return id == null ? "" : id;
    }

    /** The IMEI, or "" when there is none. */
    public static String getDeviceId(Context context) {
        String id = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        return id == null ? "" : id;
    }
}
