/*
 * Applies the result of the operator config request that OfflinePayExecutor.run starts, and writes
 * the server's values to shared preferences only when both the callback error code and the
 * result's own errorCode are 0. On success it records the sync time and the operator codes, then
 * overwrites the three channel priority strings and the per-channel day and month limits. It also
 * stores each hotline pair and finally deletes the orders file. The context comes from a weak
 * reference that is read again before each write, so a collected activity causes the direct
 * preference writes to be skipped.
 */
package com.qihoo.obfuscate;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

final class ConfigSyncCallback implements ConfigCallback {
    final OfflinePayExecutor outer;
    /**
     * Same weak reference the executor used to start the request, so a pending request does not
     * keep the activity alive.
     */
    final WeakReference contextRef;

    ConfigSyncCallback(OfflinePayExecutor outer, WeakReference contextRef) {
        this.outer = outer;
        this.contextRef = contextRef;
    }

    @Override
    public final void onResult(int errCode, String errMsg, Object data) {
        ChannelConfigResult configResult = (ChannelConfigResult) data;
        // On any failure nothing is written and the orders file is kept, so earlier values (or the
        // first-run defaults) stay in force.
        if ((errCode == 0) && (configResult != null) && (configResult.errorCode == 0)) {
            Context syncContext = (Context) this.contextRef.get();
            if (syncContext != null) {
                SharedPreferences syncPrefs = syncContext.getSharedPreferences("com.garvotor.sdk", Context.MODE_PRIVATE);
                syncPrefs.edit().putLong("config_last_sync_success_time", System.currentTimeMillis()).commit();
            }

            String operatorCodes = configResult.spCodes;
            if (!TextUtils.isEmpty(operatorCodes)) {
                Context operatorContext = (Context) this.contextRef.get();
                if (operatorContext != null) {
                    SharedPreferences operatorPrefs = operatorContext.getSharedPreferences("com.garvotor.sdk", Context.MODE_PRIVATE);
                    operatorPrefs.edit().putString("server_operator_config", operatorCodes).commit();
                }
            }

            // Uses the same files and keys as the first-run defaults seeded in
            // OfflinePayExecutor.run, so server values replace those defaults.
            PayStorageUtils.putPrefString((Context) this.contextRef.get(), "com.garvotor.sdk.chanelpriority", "ydpriority", configResult.type1Codes);
            PayStorageUtils.putPrefString((Context) this.contextRef.get(), "com.garvotor.sdk.chanelpriority", "ltpriority", configResult.type2Codes);
            PayStorageUtils.putPrefString((Context) this.contextRef.get(), "com.garvotor.sdk.chanelpriority", "dxpriority", configResult.type3Codes);

            // Each limit is written under its own channel key, such as YDYBK, and keys absent from
            // the map keep their old stored value.
            HashMap dayLimits = configResult.dayLimits;
            Iterator dayIterator = dayLimits.keySet().iterator();
            while (dayIterator.hasNext()) {
                String dayKey = (String) dayIterator.next();
                String dayLimit = (String) dayLimits.get(dayKey);
                PayStorageUtils.putPrefString((Context) this.contextRef.get(), "com.garvotor.sdk.daylimit", dayKey, dayLimit);
            }

            HashMap monthLimits = configResult.monthLimits;
            Iterator monthIterator = monthLimits.keySet().iterator();
            while (monthIterator.hasNext()) {
                String monthKey = (String) monthIterator.next();
                String monthLimit = (String) monthLimits.get(monthKey);
                PayStorageUtils.putPrefString((Context) this.contextRef.get(), "com.garvotor.sdk.monthlimit", monthKey, monthLimit);
            }


            Iterator hotlineIterator = configResult.hotlines.entrySet().iterator();
            while (hotlineIterator.hasNext()) {
                Map.Entry entry = (Map.Entry) hotlineIterator.next();
                String key = (String) entry.getKey();
                String value = (String) entry.getValue();

                Context hotlineContext = (Context) this.contextRef.get();
                // Pairs with an empty key or value are skipped; the others go into the main prefs
                // file under their own key.
                if ((TextUtils.isEmpty(key)) || (TextUtils.isEmpty(value)) || (hotlineContext == null))
                    continue;
                SharedPreferences hotlinePrefs = hotlineContext.getSharedPreferences("com.garvotor.sdk", Context.MODE_PRIVATE);
                hotlinePrefs.edit().putString(key, value).commit();
            }
            // Reached only after a successful sync, so the orders file is cleared only once new
            // config has been stored.
            File ordersFile = PayStorageUtils.getOrdersFile((Context) this.contextRef.get());
            if (ordersFile.exists())
                ordersFile.delete();
        }
    }
}
