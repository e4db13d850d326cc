package com.qihoo.obfuscate;

import org.apache.http.Header;
import org.apache.http.HttpResponse;

public final class HttpUtil {
    /** The URL with its spaces escaped; a null URL throws. */
    public static String urlEncode(String url) {
        // Edge whitespace is trimmed first, so no %20 appears at the ends. Characters other than
        // spaces pass through unchanged.
        return url.trim().replace(" ", "%20");
    }

    /** The cookies the response sets, name=value each. */
    public static String[] getCookies(HttpResponse response) {
        Header[] headers = response.getHeaders("Set-Cookie");
        // With no Set-Cookie header the result is an empty array, not null.
        String[] cookies = new String[headers.length];
        for (int i = 0; i < headers.length; i++) {
            // Attributes after the first ';' are dropped: "id=7; Path=/" gives "id=7".
            cookies[i] = headers[i].getValue().split(";")[0];
        }
        return cookies;
    }
}
