/*
 * Sends a verify request for a card payment order. buildParams signs the user, order and phone
 * fields, encrypts the signed string and wraps it as k and d. parseContent turns the JSON answer
 * into a VerifyResponse. On success the server's wait interval is recorded for the order, so
 * VerifyResponse.getInterval can count it down.
 */
package com.qihoo.obfuscate;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.qihoo.gamecenter.djsdk.common.AppInfo;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

public final class VerifyRequest extends AsyncHttpTask {
    private Intent intent;

    public VerifyRequest(Context context, Intent intent, ConfigCallback callback) {
        super(context, callback);
        this.intent = intent;
    }

    @Override
    protected final Object parseContent(JSONObject jsonObject) {
        VerifyResponse verifyResponse = null;
        if (jsonObject != null) {
            // A missing error_code reads as -1, and only code 0 records the interval. For example,
            // error_code 0, order_id "A1" and interval 60 store 60 seconds for A1, starting now.
            int optInt = jsonObject.optInt("error_code", -1);
            verifyResponse = new VerifyResponse();
            verifyResponse.errorCode = optInt;
            verifyResponse.error = jsonObject.optString("error", "");
            verifyResponse.orderId = jsonObject.optString("order_id", "");
            long optInt2 = (long) jsonObject.optInt("interval", 0);
            switch (optInt) {
                case -1:
                    break;
                case 0:
                    VerifyResponse.setInterval(verifyResponse.orderId, optInt2, verifyResponse.error);
                    break;
                default:
                    break;
            }
        }
        return verifyResponse;
    }

    @Override
    protected final Map buildParams(Context context, String... strArr) {
        TreeMap treeMap = null;
        String stringExtra = this.intent.getStringExtra("qihoo_user_id");
        // Returns null unless the intent carries a user id and an access token and the first two
        // string arguments are non-empty; those arguments become order_id and card_phone.
        if (!TextUtils.isEmpty(stringExtra)) {
            String stringExtra2 = this.intent.getStringExtra("access_token");
            if (!TextUtils.isEmpty(stringExtra2)) {
                String argument = DisplayUtil.getParam(0, strArr);
                if (!TextUtils.isEmpty(argument)) {
                    String argument2 = DisplayUtil.getParam(1, strArr);
                    if (!TextUtils.isEmpty(argument2)) {
                        // The TreeMap keeps the fields sorted by key, which gives a fixed order
                        // for the sign built from them; t adds the current time in milliseconds.
                        TreeMap treeMap2 = new TreeMap();
                        treeMap2.put("app_key", AppInfo.getAppKey(context));
                        treeMap2.put("user_id", stringExtra);
                        treeMap2.put("order_id", argument);
                        treeMap2.put("access_token", stringExtra2);
                        treeMap2.put("card_phone", argument2);
                        treeMap2.put("t", String.valueOf(System.currentTimeMillis()));
                        String a = DisplayUtil.buildSign(treeMap2, AppInfo.getSignKey(context));
                        // A new key is made for each request and kept in the inherited encryptKey
                        // field. The sign string is encrypted with this key, and the key itself,
                        // encrypted by CryptoHelper, is sent as k.
                        encryptKey = DisplayUtil.generateKey();
                        String a2 = DataEncryptor.encrypt(a, encryptKey);
                        String encrypt = CryptoHelper.getInstance().encrypt(encryptKey);
                        treeMap = new TreeMap();
                        treeMap.put("k", encrypt);
                        treeMap.put("d", a2);
                    }
                }
            }
        }
        return treeMap;
    }

    @Override
    protected final String getUrl() {
        return "http://msdk.mobilem.360.cn/bankpay/getverify.json";
    }
}
