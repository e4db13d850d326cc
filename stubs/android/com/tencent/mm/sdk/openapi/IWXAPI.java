/*
 * Stand-in for the WeChat open SDK (not served under this package): the members the game calls.
 */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

public interface IWXAPI {
    boolean registerApp(String appId);

    /** Opens WeChat; false when it is not installed. */
    boolean openWXApp();

    /** The API level of the installed WeChat, 0 when it is not installed. */
    int getWXAppSupportAPI();

    /** Hands the request to WeChat. */
    boolean sendReq(SendMessageToWX.Req req);
}
