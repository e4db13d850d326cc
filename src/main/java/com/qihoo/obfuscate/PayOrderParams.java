/*
 * Plain holder of one payment order's fields; only sign, appKey and currency are public, and the
 * rest are package-private.
 */
package com.qihoo.obfuscate;

public final class PayOrderParams {
    String orderNo;
    String token;
    public String sign;
    String appId;
    public String appKey;
    public String currency;
    String channel;
    String amount;
    String subject;
    String body;
    String notifyUrl;
    String returnUrl;
    String timestamp;
    String extra;
}
