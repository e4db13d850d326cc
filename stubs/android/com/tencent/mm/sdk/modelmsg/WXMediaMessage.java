/*
 * Stand-in for the WeChat open SDK's media message (not served under this package).
 */
package com.tencent.mm.sdk.modelmsg;

public final class WXMediaMessage {
    public String title;
    public WXImageObject mediaObject;
    public byte[] thumbData;
}
