/*
 * Orders JSON objects by the integer value of one string field, so priorities "10" and "9" sort as
 * 9 then 10, not as text.
 */
package com.qihoo.obfuscate;

import java.util.Comparator;

import org.json.JSONObject;

public final class JsonKeyComparator implements Comparator {
    final OperatorConfigRequest outer;
    String key;

    JsonKeyComparator(OperatorConfigRequest operatorConfigRequest, String key) {
        this.outer = operatorConfigRequest;
        this.key = "";
        this.key = key;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        String value = ((JSONObject) obj).optString(this.key);
        String value2 = ((JSONObject) obj2).optString(this.key);
        // A missing field reads as "" from optString. That value, or any non-numeric one, makes
        // parseInt throw NumberFormatException and stops the sort.
        int intValue = Integer.parseInt(value);
        int intValue2 = Integer.parseInt(value2);
        return intValue < intValue2 ? -1 : intValue > intValue2 ? 1 : 0;
    }
}
