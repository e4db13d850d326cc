/*
 * Stand-in for the WeChat open SDK (not served under this package). It asks the device's package
 * manager about WeChat and hands requests to WeChat's package as activity intents.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

public final class WXAPIFactory {
    public static final String WECHAT_PACKAGE = "com.tencent.mm";
    /** The meta-data of WeChat's application that holds its API level. */
    public static final String API_LEVEL_META_DATA = "wechat_api_level";
    public static final String ACTION_SEND_REQ = "com.tencent.mm.action.SEND_REQ";

    public static IWXAPI createWXAPI(final Context context, final String appId) {
        return new IWXAPI() {
            private String registeredAppId;

            private ApplicationInfo wechat() {
                try {
                    return context.getPackageManager().getApplicationInfo(WECHAT_PACKAGE, PackageManager.GET_META_DATA);
                } catch (PackageManager.NameNotFoundException e) {
                    return null;
                }
            }

            @Override
            public boolean registerApp(String id) {
                registeredAppId = id;
                return true;
            }

            @Override
            public boolean openWXApp() {
                if (wechat() == null) {
                    return false;
                }
                Intent launch = context.getPackageManager().getLaunchIntentForPackage(WECHAT_PACKAGE);
                if (launch != null) {
                    context.startActivity(launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
                return true;
            }

            @Override
            public int getWXAppSupportAPI() {
                ApplicationInfo info = wechat();
                return info == null || info.metaData == null ? 0 : info.metaData.getInt(API_LEVEL_META_DATA);
            }

            @Override
            public boolean sendReq(SendMessageToWX.Req req) {
                if (registeredAppId == null || wechat() == null) {
                    return false;
                }
                Intent intent = new Intent(ACTION_SEND_REQ).setPackage(WECHAT_PACKAGE).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra("appid", registeredAppId)
                        .putExtra("transaction", req.transaction)
                        .putExtra("scene", req.scene)
                        .putExtra("title", req.message.title)
                        .putExtra("thumb", req.message.thumbData);
                if (req.message.mediaObject != null) {
                    intent.putExtra("image", req.message.mediaObject.imageData);
                }
                context.startActivity(intent);
                return true;
            }
        };
    }
}
