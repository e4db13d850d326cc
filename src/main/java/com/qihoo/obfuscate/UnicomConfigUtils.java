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
        String value = "";
        try {
            InputStream inputStream = context.getAssets().open("china_unicom.xml");
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(inputStream, "UTF-8");
            int eventType = parser.getEventType();
            String foundKey = "";
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (foundKey.equals(key)) {
                    break;
                }
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        if (parser.getName().equals(key)) {
                            parser.next();
                            value = parser.getText();
                            foundKey = key;
                        }
                        break;
                    default:
                        break;
                }
                eventType = parser.next();
            }
            inputStream.close();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return value;
    }

    public static boolean isXmlValueEqual(Context context, String key, String value) {
        String xmlValue = getXmlValue(context, key);
        return !TextUtils.isEmpty(xmlValue) && value.equals(xmlValue);
    }

    public static boolean isAssetExists(Context context, String name) {
        boolean exists;
        try {
            exists = Arrays.asList(context.getAssets().list("")).contains(name);
        } catch (IOException e) {
            exists = false;
        }
        return exists;
    }
}
