/*
 * Reads settings from the china_unicom.xml asset with a pull parser. getXmlValue scans for the
 * first element with the given name and returns its text. isXmlValueEqual compares that text with
 * an expected value, and isAssetExists checks the asset root for a file name.
 */
package com.qihoo.obfuscate;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public final class UnicomConfigUtils {
    // Returns the text of the first element named key in the china_unicom.xml asset, or "" if none was found.
    public static String getXmlValue(Context context, String key) {
        String str = "";
        try {
            InputStream inputStream = context.getAssets().open("china_unicom.xml");
            XmlPullParserFactory newInstance = XmlPullParserFactory.newInstance();
            newInstance.setNamespaceAware(true);
            XmlPullParser newPullParser = newInstance.newPullParser();
            newPullParser.setInput(inputStream, "UTF-8");
            int eventType = newPullParser.getEventType();
            String str2 = "";
            while (eventType != XmlPullParser.END_DOCUMENT) {
                // str2 is set to key once the element is found, so the next pass stops the scan;
                // with an empty key it matches at once and the result is "".
                if (str2.equals(key)) {
                    break;
                }
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        if (newPullParser.getName().equals(key)) {
                            // Moves to the event after the start tag. For an element with no text
                            // that event is the end tag, whose getText is null, so null can be
                            // returned.
                            newPullParser.next();
                            str = newPullParser.getText();
                            str2 = key;
                        }
                        break;
                    default:
                        break;
                }
                eventType = newPullParser.next();
            }
            inputStream.close();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e2) {
            e2.printStackTrace();
        }
        return str;
    }

    public static boolean isXmlValueEqual(Context context, String key, String value) {
        String xmlValue = getXmlValue(context, key);
        // A null or empty value read from the asset never matches, even when value is empty.
        return !TextUtils.isEmpty(xmlValue) && value.equals(xmlValue);
    }

    public static boolean isAssetExists(Context context, String name) {
        boolean z2;
        try {
            // Lists only the top level of the assets, so names inside subfolders are not found; a
            // listing failure returns false.
            z2 = Arrays.asList(context.getAssets().list("")).contains(name);
        } catch (IOException e) {
            z2 = false;
        }
        return z2;
    }
}
