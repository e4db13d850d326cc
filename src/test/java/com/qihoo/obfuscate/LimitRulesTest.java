package com.qihoo.obfuscate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class LimitRulesTest {
    @Test
    public void spendingAddsUpWithinTheDayAndOldSpendingNoLongerCounts() throws Exception {
        Application app = new PayFlow("46001", false).app;
        // LTYBK's day limit is set to 8 here. The spends of 2 and 6 bring the day to exactly 8,
        // and the test expects reaching the limit to count as exceeded.
        PayStorageUtils.putPrefString(app, "com.garvotor.sdk.daylimit", "LTYBK", "8");
        PayManager.recordConsume(app, "LTYBK", "2");
        assertFalse(LimitChecker.isLimitReached(app, "LTYBK"));
        PayManager.recordConsume(app, "LTYBK", "6");
        assertEquals("8", LimitConfigDb.getInstance(app).queryLimitConfig("LTYBK").dayConsume);
        assertTrue(LimitChecker.isDayLimitExceeded(app, "LTYBK"));

        // This moves the last consume time 40 days back, past both the day and any month. The 8
        // already spent stops counting, and a new spend of 2 restarts both the day and month
        // totals at 2, not 10.
        long fortyDaysAgo = System.currentTimeMillis() - 40L * 24 * 3600 * 1000;
        app.getSharedPreferences("com.garvotor.sdk.lastconsumetime", 0).edit().putLong("consumetime", fortyDaysAgo).commit();
        assertFalse(LimitChecker.isLimitReached(app, "LTYBK"));
        PayManager.recordConsume(app, "LTYBK", "2");
        LimitConfig spent = LimitConfigDb.getInstance(app).queryLimitConfig("LTYBK");
        assertEquals("2", spent.dayConsume);
        assertEquals("2", spent.monthConsume);
    }

    @Test
    public void prioritiesAndTheServersOperatorConfigDecideTheChannels() throws Exception {
        Application app = new PayFlow("46001", false).app;
        // The priority list is colon-separated with a trailing colon, which gives no empty entry.
        // Only the unicom key is set, so the other lookups must give an empty list, not null.
        PayStorageUtils.putPrefString(app, "com.garvotor.sdk.chanelpriority", "ltpriority", "LTYBK:LTWSD:");
        assertEquals(Arrays.asList("LTYBK", "LTWSD"), LimitChecker.getChannelPriority(app, "UNICOM_SMS"));
        assertEquals(Collections.emptyList(), LimitChecker.getChannelPriority(app, "CMCC_SMS"));
        assertEquals(Collections.emptyList(), LimitChecker.getChannelPriority(app, "select_channel"));

        assertTrue(SmsChannelConfig.hasChannel(app, "LTYBK"));
        // Once a server operator config is stored, it replaces the channels that count. LTYBK
        // counted just before this line and no longer does.
        app.getSharedPreferences("com.garvotor.sdk", 0).edit().putString("server_operator_config", "DXLT:").commit();
        assertTrue(SmsChannelConfig.hasChannel(app, "DXLT"));
        assertFalse(SmsChannelConfig.hasChannel(app, "LTYBK"));
        assertFalse(SmsChannelConfig.hasChannel(app, "YDMM"));
    }
}
