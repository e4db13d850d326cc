/*
 * Fetches the operator channel configuration over HTTP and turns the JSON reply into a
 * ChannelConfigResult. buildParams signs the app key, the stored orders and a timestamp in
 * seconds, then encrypts the result with a fresh key. It sends only that ciphertext and the
 * encrypted key. parseContent reads error_code and, only when it is 0, walks the "sp" array once
 * to fill the per-code maps and the overall code list. It then sorts each type's entries by
 * priority to build that type's colon-terminated code string.
 */
package com.qihoo.obfuscate;

import android.content.Context;
import android.text.TextUtils;

import com.qihoo.gamecenter.djsdk.common.AppInfo;
import com.qihoo.gamecenter.djsdk.common.QHSDKUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

public final class OperatorConfigRequest extends AsyncHttpTask {
    public OperatorConfigRequest(Context context, ConfigCallback configCallback) {
        super(context, configCallback);
    }

    /**
     * Copies the array into a list and sorts it by numeric "priority". Collections.sort is stable,
     * so equal priorities keep their order from the reply.
     */
    private List sortSpList(JSONArray jSONArray) {
        List arrayList = new ArrayList();
        for (int i = 0; i < jSONArray.length(); i++) {
            arrayList.add(jSONArray.optJSONObject(i));
        }
        Collections.sort(arrayList, new JsonKeyComparator(this, "priority"));
        return arrayList;
    }

    @Override
    protected final Object parseContent(JSONObject json) {
        ChannelConfigResult channelConfigResult = new ChannelConfigResult();
        if (json != null) {
            // A missing error_code reads as -1, so only an explicit 0 lets the parsing below run.
            channelConfigResult.errorCode = json.optInt("error_code", -1);
            channelConfigResult.errorMessage = json.optString("error", "");
            boolean success = channelConfigResult.errorCode == 0;
            if (success) {
                if (json.optJSONObject("sp") == null) {
                    channelConfigResult.spCodes = "";
                }
                QHSDKUtils.OPERATOR operator = QHSDKUtils.OPERATOR.CMCC_YBK;
                StringBuilder codesBuilder = new StringBuilder();
                StringBuilder type1Builder = new StringBuilder();
                StringBuilder type2Builder = new StringBuilder();
                StringBuilder type3Builder = new StringBuilder();
                if (json != null) {
                    channelConfigResult.time = json.optString("time").toString();
                    JSONArray spList = json.optJSONArray("sp");
                    JSONArray type1List = new JSONArray();
                    JSONArray type2List = new JSONArray();
                    JSONArray type3List = new JSONArray();
                    // A missing or empty "sp" array skips this loop, leaving spCodes empty and the
                    // three typeNCodes fields null.
                    if (!(spList == null || spList.length() <= 0)) {
                        for (int i = 0; i < spList.length(); i++) {
                            JSONObject sp = spList.optJSONObject(i);
                            if (sp != null) {
                                // Entries whose type is not 1, 2 or 3 go into none of the type
                                // lists but still feed the maps and spCodes below.
                                String type = sp.optString("type");
                                if (type.equals("1")) {
                                    type1List.put(sp);
                                } else if (type.equals("2")) {
                                    type2List.put(sp);
                                } else if (type.equals("3")) {
                                    type3List.put(sp);
                                }
                                // The maps are keyed by code, so a repeated code keeps the last
                                // entry's values. Entries without a code are stored under the
                                // empty string.
                                channelConfigResult.hotlines.put(sp.optString("code"), sp.optString("hotline"));
                                channelConfigResult.dayLimits.put(sp.optString("code"), sp.optString("day_limit"));
                                channelConfigResult.monthLimits.put(sp.optString("code"), sp.optString("month_limit"));
                                if (!TextUtils.isEmpty(sp.optString("code"))) {
                                    // spCodes keeps reply order, with a colon after each code;
                                    // codes A then B give "A:B:".
                                    codesBuilder.append(sp.optString("code") + ":");
                                }
                            }
                        }
                    }
                    channelConfigResult.spCodes = codesBuilder.toString();
                    // Each type list is sorted again by priority. With A at priority 3 and B at
                    // priority 1, both of type 2, type2Codes becomes "B:A:" while spCodes is
                    // "A:B:".
                    List sortSpList = sortSpList(type1List);
                    for (int i = 0; i < sortSpList.size(); i++) {
                        JSONObject sp = (JSONObject) sortSpList.get(i);
                        if (sp != null) {
                            String code = sp.optString("code");
                            if (!TextUtils.isEmpty(code)) {
                                type1Builder.append(code + ":");
                            }
                        }
                        // Assigned inside the loop, so a type with no entries leaves its field
                        // null rather than "".
                        channelConfigResult.type1Codes = type1Builder.toString();
                    }
                    sortSpList = sortSpList(type2List);
                    for (int i = 0; i < sortSpList.size(); i++) {
                        JSONObject sp = (JSONObject) sortSpList.get(i);
                        if (sp != null) {
                            String code = sp.optString("code");
                            if (!TextUtils.isEmpty(code)) {
                                type2Builder.append(code + ":");
                            }
                        }
                        channelConfigResult.type2Codes = type2Builder.toString();
                    }
                    sortSpList = sortSpList(type3List);
                    for (int i = 0; i < sortSpList.size(); i++) {
                        JSONObject sp = (JSONObject) sortSpList.get(i);
                        if (sp != null) {
                            String code = sp.optString("code");
                            if (!TextUtils.isEmpty(code)) {
                                type3Builder.append(code + ":");
                            }
                        }
                        channelConfigResult.type3Codes = type3Builder.toString();
                    }
                }
            }
        }
        return channelConfigResult;
    }

    @Override
    protected final String getUrl() {
        return "https://config.example/internal/dj_config.json";
    }

    @Override
    protected final Map buildParams(Context context, String... strArr) {
        // The TreeMap keeps its keys sorted (app_key, orders, ts), so buildSign receives them in
        // the same order on every call.
        TreeMap treeMap = new TreeMap();
        treeMap.put("app_key", AppInfo.getAppKey(context));
        // The orders come from the local orders file. A missing or empty file sends "", and a read
        // failure sends null.
        treeMap.put("orders", PayStorageUtils.readOrdersJson(context));
        treeMap.put("ts", String.valueOf(System.currentTimeMillis() / 1000));
        // Sign the parameters, then send them encrypted together with the encrypted key
        String sign = DisplayUtil.buildSign(treeMap, AppInfo.getSignKey(context));
        // A new key is made on each call and replaces any earlier value in the inherited
        // encryptKey field.
        this.encryptKey = DisplayUtil.generateKey();
        String data = DataEncryptor.encrypt(sign, this.encryptKey);
        String encryptedKey = CryptoHelper.getInstance().encrypt(this.encryptKey);
        // The returned map holds only k and d; the plain parameters are not sent separately.
        Map treeMap2 = new TreeMap();
        treeMap2.put("k", encryptedKey);
        treeMap2.put("d", data);
        return treeMap2;
    }
}
