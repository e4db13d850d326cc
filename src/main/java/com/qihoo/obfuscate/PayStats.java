package com.qihoo.obfuscate;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Values sent with the pay statistics.
 */
public final class PayStats {
    public static String getVersion() {
        return "DJ0.1.5";
    }

    /**
     * Each call returns a new map that holds only the reason key.
     */
    public static Map buildReason(String reason) {
        Map params = new HashMap();
        params.put("reason", reason);
        return params;
    }

    /** Keeps when the pay screen opened and for which amount. */
    public static void recordPayStart(Context context, Long amount) {
        // amount must not be null, since unboxing it would throw. commit() writes synchronously,
        // so the start time is stored before the screen shows.
        context.getSharedPreferences("pay_start_time", Context.MODE_PRIVATE).edit().putLong("start_time", System.currentTimeMillis())
                .putLong("pay_amount", amount.longValue()).commit();
    }

    /** The amount and the seconds since the pay screen opened. */
    public static Map getDurationStats(Context context) {
        // With no recorded start, the default is the current time, so duration comes out 0 and
        // pay_amount comes out "0".
        long start = context.getSharedPreferences("pay_start_time", Context.MODE_PRIVATE).getLong("start_time", System.currentTimeMillis());
        Map params = new HashMap();
        params.put("pay_amount", String.valueOf(context.getSharedPreferences("pay_start_time", Context.MODE_PRIVATE).getLong("pay_amount", 0L)));
        // Integer division drops the rest of the second, e.g. 1,999 ms gives "1" and 10,000 ms
        // gives "10".
        params.put("duration", String.valueOf((System.currentTimeMillis() - start) / 1000));
        return params;
    }
}
