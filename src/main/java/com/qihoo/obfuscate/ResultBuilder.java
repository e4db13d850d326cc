package com.qihoo.obfuscate;

import org.json.JSONException;
import org.json.JSONObject;

public final class ResultBuilder {
    /** {"error_code": code, "error_msg": message, "content": content}; a null content is left out. */
    public static JSONObject build(int code, String message, String content) {
        JSONObject result = new JSONObject();
        // A JSONException is only logged. The object is still returned with whatever keys were
        // already put.
        try {
            result.put("error_code", code);
            // A null message also leaves error_msg out, because put with a null value removes the
            // key.
            result.put("error_msg", message);
            result.putOpt("content", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }
}
