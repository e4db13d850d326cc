package com.qihoo.obfuscate;

import android.content.Context;
import android.text.TextUtils;

public final class StoredValueMatcher {

    /**
     * True only when the stored value is non-empty and equals str2. The built string is never
     * used. Throws if str2 is null and a value exists.
     */
    public static boolean isStoredValueEqual(Context context, String str, String str2) {
        String xmlValue = UnicomConfigUtils.getXmlValue(context, str);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(str);
        stringBuilder.append(" : ");
        stringBuilder.append(xmlValue);
        return !TextUtils.isEmpty(xmlValue) && str2.equals(xmlValue);
    }
}
