/*
 * Compares the configuration value read for key with expected; a missing or empty value never
 * matches, and expected must be non-null because equals is called on it.
 */
package com.qihoo.obfuscate;

import android.content.Context;
import android.text.TextUtils;

public final class OperatorChecker {
    public static boolean matchesOperator(Context context, String key, String expected) {
        String value = UnicomConfigUtils.getXmlValue(context, key);
        boolean matches;
        if (!TextUtils.isEmpty(value)) {
            matches = expected.equals(value);
        } else {
            matches = false;
        }

        return matches;
    }
}
