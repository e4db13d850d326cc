/*
 * Decides whether a payment channel has hit its daily or monthly limit. It compares a per-channel
 * value stored in preferences against the LimitConfig row kept in LimitConfigDb, but only while
 * the current time falls in the same day or month as the last stored consume time. Day and month
 * matching is done by formatting both timestamps to date or month strings and comparing the
 * strings. getChannelPriority separately reads a colon-separated priority list for a carrier SMS
 * channel from preferences.
 */
package com.qihoo.obfuscate;

import android.content.Context;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class LimitChecker {
    /**
     * Uses a new SimpleDateFormat on each call, in the default time zone; 0 maps to the empty
     * string, which never equals a formatted real date.
     */
    private static String formatDate(long time) {
        if (time == 0) {
            return "";
        }
        return new SimpleDateFormat("yyyy-MM-dd").format(Long.valueOf(time));
    }

    /**
     * A stored last consume time of 0 formats to "" and so never matches a non-zero dateTimestamp.
     */
    public static boolean isSameDay(Context context, long dateTimestamp) {
        return formatDate(dateTimestamp).equals(formatDate(PayStorageUtils.getLastConsumeTime(context)));
    }

    public static boolean isLimitReached(Context context, String channel) {
        if (TextUtils.isEmpty(channel)) {
            return false;
        }
        // Both checks always run.
        boolean dayLimitExceeded = isDayLimitExceeded(context, channel);
        boolean monthLimitExceeded = isMonthLimitExceeded(context, channel);
        return dayLimitExceeded || monthLimitExceeded;
    }

    private static String formatMonth(long time) {
        if (time == 0) {
            return null;
        }
        return new SimpleDateFormat("yyyy-MM").format(Long.valueOf(time));
    }

    /**
     * dateTimestamp must be non-zero, because formatMonth returns null for 0 and equals is then
     * called on that null; a stored time of 0 instead gives equals(null), which is false.
     */
    public static boolean isSameMonth(Context context, long dateTimestamp) {
        return formatMonth(dateTimestamp).equals(formatMonth(PayStorageUtils.getLastConsumeTime(context)));
    }

    public static boolean isDayLimitExceeded(Context context, String channel) {
        boolean exceeded = false;
        // Outside the day of the last consume, the result stays false and no stored value or
        // config row is read.
        if (!TextUtils.isEmpty(channel) && isSameDay(context, System.currentTimeMillis())) {
            String channelLimit = PayStorageUtils.getPrefString(context, "com.garvotor.sdk.daylimit", channel);
            LimitConfig limitConfig = LimitConfigDb.getInstance(context).queryLimitConfig(channel);
            if (limitConfig == null) {
                exceeded = false;
            } else {
                if (!TextUtils.isEmpty(limitConfig.dayConsume) && !TextUtils.isEmpty(channelLimit)) {
                    // True when the stored channel value is at most dayConsume: stored "50" with
                    // dayConsume "100" gives true. A non-numeric string makes parseInt throw
                    // NumberFormatException, which is not caught here.
                    exceeded = Integer.parseInt(channelLimit) <= Integer.parseInt(limitConfig.dayConsume);
                }
            }
        }
        return exceeded;
    }

    public static boolean isMonthLimitExceeded(Context context, String channel) {
        boolean exceeded = false;
        if (!TextUtils.isEmpty(channel) && isSameMonth(context, System.currentTimeMillis())) {
            String channelLimit = PayStorageUtils.getPrefString(context, "com.garvotor.sdk.monthlimit", channel);
            LimitConfig limitConfig = LimitConfigDb.getInstance(context).queryLimitConfig(channel);
            if (limitConfig == null) {
                exceeded = false;
            } else {
                if (!TextUtils.isEmpty(limitConfig.monthConsume) && !TextUtils.isEmpty(channelLimit)) {
                    // Same comparison as the day check, but against monthConsume and only within
                    // the month of the last consume.
                    exceeded = Integer.parseInt(channelLimit) <= Integer.parseInt(limitConfig.monthConsume);
                }
            }
        }
        return exceeded;
    }

    public static List getChannelPriority(Context context, String channel) {
        String[] priorities;
        // channel must be non-null; only the three SMS channel names read a preference key, and
        // any other name returns an empty list.
        if (channel.equals("CMCC_SMS")) {
            priorities = PayStorageUtils.getPrefString(context, "com.garvotor.sdk.chanelpriority", "ydpriority").split(":");
        } else if (channel.equals("UNICOM_SMS")) {
            priorities = PayStorageUtils.getPrefString(context, "com.garvotor.sdk.chanelpriority", "ltpriority").split(":");
        } else if (channel.equals("CTCC_SMS")) {
            priorities = PayStorageUtils.getPrefString(context, "com.garvotor.sdk.chanelpriority", "dxpriority").split(":");
        } else {
            return new ArrayList();
        }
        // An empty preference string splits to one empty element and is treated as no priorities;
        // otherwise "a:b" becomes a new mutable list [a, b].
        return (priorities.length == 1 && TextUtils.isEmpty(priorities[0])) ? new ArrayList() : new ArrayList(Arrays.asList(priorities));
    }
}
