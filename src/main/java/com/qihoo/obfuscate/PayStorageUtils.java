/*
 * Static helpers over the SDK's private SharedPreferences files and the local orders file.
 * getOperatorMask turns the stored operator config string into one combined operator code, using a
 * default list of five codes when nothing is stored. The string getters return "" for a null
 * context. readOrdersJson turns the stored order records into a JSON array string, which the
 * config request sends.
 */
package com.qihoo.obfuscate;

import android.content.Context;
import android.text.TextUtils;

import com.qihoo.gamecenter.djsdk.common.QHSDKUtils;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public final class PayStorageUtils {

    // Combines the codes of all operators named in the stored operator config
    public static int getOperatorMask(Context context) {
        String config;
        if (context == null) {
            config = "";
        } else {
            config = context.getSharedPreferences("com.garvotor.sdk", Context.MODE_PRIVATE).getString("server_operator_config", "");
        }
        // With no context or no stored value, the default list of five codes is used.
        if (TextUtils.isEmpty(config)) {
            config = "LTYBK:YDYBK:DXLT:LTWSD:DXYBK";
        }
        int mask = matchOperator(QHSDKUtils.OPERATOR.CMCC_YBK, config) | 0 | matchOperator(QHSDKUtils.OPERATOR.CUCC_YBK, config)
                | matchOperator(QHSDKUtils.OPERATOR.CTCC_LT, config) | matchOperator(QHSDKUtils.OPERATOR.CUCC_WSD, config);
        return matchOperator(QHSDKUtils.OPERATOR.CTCC_YBK, config) | mask;
    }

    private static int matchOperator(QHSDKUtils.OPERATOR operator, String config) {
        // contains() is a substring test, so a code name also matches when it is part of a longer
        // name in the list.
        return TextUtils.isEmpty(config) ? 0 : config.contains(operator.codeName()) ? operator.code() : 0;
    }

    public static final String getPrefString(Context context, String key) {
        return (TextUtils.isEmpty(key) || context == null) ? "" : context.getSharedPreferences("com.garvotor.sdk", Context.MODE_PRIVATE).getString(key, "");
    }

    public static final String getPrefString(Context context, String prefsName, String key) {
        return context == null ? "" : context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getString(key, "");
    }

    public static final void putPrefString(Context context, String prefsName, String key, String value) {
        // Empty or null values are never written, so this cannot clear a key; commit writes
        // synchronously.
        if (!TextUtils.isEmpty(value) && context != null) {
            context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().putString(key, value).commit();
        }
    }

    public static final long getLastConsumeTime(Context context) {
        // Gives 0 when there is no context or no stored time.
        return context == null ? 0 : context.getSharedPreferences("com.garvotor.sdk.lastconsumetime", Context.MODE_PRIVATE).getLong("consumetime", 0);
    }

    public static File getOrdersFile(Context context) {
        String path = context.getFilesDir().getPath();
        return new File(path + "/sdk_pay_orders");
    }

    public static String readOrdersJson(Context context) {
        String orders = null;
        try {
            File file = getOrdersFile(context);
            // A missing or empty file returns "" rather than "[]".
            if (!file.exists() || file.length() == 0) {
                return "";
            }
            char[] buffer = new char[(int) file.length()];
            FileReader fileReader = new FileReader(file);
            int read = fileReader.read(buffer);
            String content = new String(buffer, 0, read);
            fileReader.close();
            // Drop the trailing separator and wrap the stored orders as a JSON array
            orders = "[" + content.substring(0, content.length() - 1) + "]";
            return orders;
        } catch (IOException e) {
            // On a read error the method returns null, not "".
            e.printStackTrace();
            return orders;
        }
    }
}
