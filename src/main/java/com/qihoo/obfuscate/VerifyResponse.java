/*
 * Carries one verify answer. A static map shared by all instances keeps each order's wait
 * interval, the time it was stored and a message.
 */
package com.qihoo.obfuscate;

import android.text.TextUtils;

import java.util.HashMap;

public final class VerifyResponse {
    private static HashMap intervalMap = new HashMap();
    String error;
    int errorCode;
    String orderId;

    public static void setInterval(String str, long j, String... strArr) {
        // An empty order id is ignored; a repeated one replaces the earlier entry and restarts its
        // clock.
        if (!TextUtils.isEmpty(str)) {
            IntervalEntry intervalEntry = new IntervalEntry();
            intervalEntry.interval = j;
            intervalEntry.entryTime = System.currentTimeMillis();
            intervalEntry.message = strArr.length > 0 ? strArr[0] : "";
            intervalMap.put(str, intervalEntry);
        }
    }

    /** Seconds left before the code of this answer's order may be fetched again. */
    public final long getInterval() {
        IntervalEntry intervalEntry = (IntervalEntry) intervalMap.get(orderId);
        // Remaining seconds are the interval minus the whole elapsed seconds: 60 stored 25.9
        // seconds ago gives 60 - 25 = 35. The value goes negative after expiry, and an unknown
        // order gives 0.
        return intervalEntry == null ? 0L : intervalEntry.interval - (System.currentTimeMillis() - intervalEntry.entryTime) / 1000L;
    }

    public final String getError() {
        return error;
    }

    public static void setResponseMsg(String str, String str2) {
        // Changes only the message of an existing entry; its interval and start time stay as they
        // were.
        if (!TextUtils.isEmpty(str)) {
            IntervalEntry intervalEntry = (IntervalEntry) intervalMap.get(str);
            if (intervalEntry != null) {
                intervalEntry.message = str2;
            }
        }
    }
}
