/*
 * Stand-in for the WeChat open SDK's message request (not served under this package).
 */
package com.tencent.mm.sdk.modelmsg;

public final class SendMessageToWX {
    public static final class Req {
        public static final int WXSceneTimeline = 1;
        public String transaction;
        public WXMediaMessage message;
        public int scene;
    }
}
