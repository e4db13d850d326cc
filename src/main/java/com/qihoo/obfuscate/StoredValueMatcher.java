package com.qihoo.obfuscate;

import android.content.Context;
import android.text.TextUtils;

public final class StoredValueMatcher {

    /**
     * True only when the stored value is non-empty and equals expected. Throws if expected is null
     * and a value exists.
     */
    public static boolean isStoredValueEqual(Context context, String key, String expected) {
        String xmlValue = UnicomConfigUtils.getXmlValue(context, key);
        return !TextUtils.isEmpty(xmlValue) && expected.equals(xmlValue);
    }
}
