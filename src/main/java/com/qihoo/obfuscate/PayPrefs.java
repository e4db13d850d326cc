package com.qihoo.obfuscate;

import android.content.Context;

/**
 * Whether the SDK's other pay methods are switched on for this app.
 */
public final class PayPrefs {
    /**
     * Both flags read false until the SDK prefs file holds the key, so a fresh install offers
     * neither method.
     */
    public static boolean isAlipayEnabled(Context context) {
        return context.getSharedPreferences("com.garvotor.sdk", Context.MODE_PRIVATE).getBoolean("alipay_enabled", false);
    }

    public static boolean isBankCardEnabled(Context context) {
        return context.getSharedPreferences("com.garvotor.sdk", Context.MODE_PRIVATE).getBoolean("bankcard_enabled", false);
    }
}
