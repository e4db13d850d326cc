/*
 * Stand-in for the SMS pay security library: a working replacement written from its callers. It
 * picks the SMS number and prefix for an amount from the pay list, and makes order numbers, check
 * codes and the Telecom SMS text.
 */
package com.unicom.smspurchase;

import android.content.Context;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

public final class PurSecurityIF {
    /**
     * The attributes of the pay list's {@code <pay operator=".." money="..">} entry for that
     * operator and amount, or null when there is none.
     */
    public static Map gettelecomXmlStringLoad(Context context, String money, String payList, String operator) {
        if (payList == null || payList.length() == 0) {
            return null;
        }
        try {
            NodeList pays = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new ByteArrayInputStream(payList.getBytes("UTF-8"))).getElementsByTagName("pay");
            for (int i = 0; i < pays.getLength(); i++) {
                Element pay = (Element) pays.item(i);
                if (operator.equals(pay.getAttribute("operator")) && money.equals(pay.getAttribute("money"))) {
                    Map map = new HashMap();
                    NamedNodeMap attributes = pay.getAttributes();
                    for (int j = 0; j < attributes.getLength(); j++) {
                        map.put(attributes.item(j).getNodeName(), attributes.item(j).getNodeValue());
                    }
                    return map;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /** A new 16-digit order number: the time to the second and four random digits. */
    public static String getCustomOrderNumber(String productId) {
        return new SimpleDateFormat("yyMMddHHmmss").format(new Date()) + String.format("%04d", new SecureRandom().nextInt(10000));
    }

    /** The six-character check code of an order. */
    public static String miniSmsVerCode(String appKey, String cpId, String channelId, String orderNo, String productId) {
        return md5(appKey + cpId + channelId + orderNo + productId).substring(0, 6);
    }

    /** The end of the Telecom pay SMS: the order number and its check code. */
    public static String getMiniTelSmsContext(String appKey, String productId, String orderNo) {
        return "*" + orderNo + "*" + md5(appKey + productId + orderNo).substring(0, 6);
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
