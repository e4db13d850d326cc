package com.qihoo.obfuscate;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public final class DisplayUtil {
    public static float toPixels(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 rounds positive values to the nearest pixel: 15 dp at density 2.625 is
        // 39.375, giving 39.
        return (int) (toPixels(context, dp) + 0.5f);
    }

    /**
     * The text size, in dp, for a size designed for a 360 dp wide screen; narrower screens get
     * a proportionally smaller size.
     */
    public static float scaleTextSize(Context context, float dp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // A screen 320 dp wide scales 16 by 320/360, giving about 14.2. Screens wider than 360 dp
        // keep the full size.
        return dp * Math.min(1f, metrics.widthPixels / metrics.density / 360f);
    }

    public static boolean isAirplaneModeOn(Context context) {
        // Settings.Global needs API 17 or later. A missing setting counts as off.
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
    }

    public static boolean isWapNetwork(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // The test is case-insensitive on the APN extra info. With no active network, or no extra
        // info, the result is false.
        return info != null && info.getExtraInfo() != null && info.getExtraInfo().toLowerCase().endsWith("wap");
    }

    public static String getUserAgent(Context context) {
        return context.getPackageName() + " (Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
    }

    /** The value at index, or null when there is none. */
    public static String getParam(int index, String... params) {
        // A null array or an index out of range gives null instead of throwing.
        return params != null && index >= 0 && index < params.length ? params[index] : null;
    }

    /** A fresh random key of 16 hex digits for one request. */
    public static String generateKey() {
        // Throws if transform yields fewer than 16 characters.
        return StringHelper.transform(String.valueOf(new SecureRandom().nextLong())).substring(0, 16);
    }

    /**
     * The sorted parameters as a form query, followed by "sign", the MD5 of that query and the
     * sign key.
     */
    public static String buildSign(TreeMap params, String signKey) {
        StringBuilder query = new StringBuilder();
        try {
            Iterator iterator = params.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                // Null values are sent as empty. Keys are appended without encoding.
                String value = entry.getValue() == null ? "" : String.valueOf(entry.getValue());
                // Every pair ends with '&', so "sign=" joins on cleanly. For {a=1, b="x y"} the
                // query is "a=1&b=x+y&".
                query.append(entry.getKey()).append('=').append(URLEncoder.encode(value, "UTF-8")).append('&');
            }
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        // The signed text includes the trailing '&' and then the sign key appended directly, as in
        // "a=1&b=x+y&" + signKey.
        String sign = StringHelper.transform(query + signKey);
        return query.append("sign=").append(sign).toString();
    }
}
