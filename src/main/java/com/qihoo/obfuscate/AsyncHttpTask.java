package com.qihoo.obfuscate;

import android.content.Context;
import android.os.AsyncTask;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

/**
 * Posts a request's parameters in the background and hands the parsed answer to the callback on
 * the main thread. The answer is decrypted with the request's own key.
 */
public abstract class AsyncHttpTask extends AsyncTask<String, Void, Object[]> {
    protected final Context context;
    private final ConfigCallback callback;
    /**
     * Subclasses set this before execute; it is passed to post and used to decrypt the answer.
     */
    protected String encryptKey;

    protected AsyncHttpTask(Context context, ConfigCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    protected abstract Map buildParams(Context context, String... args);

    protected abstract String getUrl();

    protected abstract Object parseContent(JSONObject json);

    @Override
    protected Object[] doInBackground(String... args) {
        Map params = buildParams(context, args);
        // A null map fails with code 6 and sends no request.
        if (params == null) {
            return new Object[]{Integer.valueOf(6), ResourceText.get(HttpStrings.http_illegal_args), null};
        }
        ArrayList pairs = new ArrayList();
        Iterator iterator = params.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            // Keys and values are turned into strings, so a null value is sent as "null".
            pairs.add(new BasicNameValuePair(String.valueOf(entry.getKey()), String.valueOf(entry.getValue())));
        }
        try {
            JSONObject result = new JSONObject(new PayHttpClient(context).post(getUrl(), pairs, encryptKey));
            // A missing error_code counts as 1, a failure.
            int code = result.optInt("error_code", 1);
            String content = result.optString("content", null);
            // content is itself a JSON string. It is parsed only on code 0; otherwise data stays
            // null.
            Object data = code == 0 && content != null ? parseContent(new JSONObject(content)) : null;
            return new Object[]{Integer.valueOf(code), result.optString("error_msg"), data};
        } catch (Exception e) {
            e.printStackTrace();
            // Any network, decryption or parse error becomes code 2.
            return new Object[]{Integer.valueOf(2), ResourceText.get(HttpStrings.http_io_exception), null};
        }
    }

    @Override
    protected void onPostExecute(Object[] result) {
        if (callback != null) {
            // result always has three slots: code, message and data.
            callback.onResult(((Integer) result[0]).intValue(), (String) result[1], result[2]);
        }
    }
}
