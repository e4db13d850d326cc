package com.qihoo.obfuscate;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

/**
 * The response body as UTF-8 text, unzipped when the server sent it gzip-encoded.
 */
public final class HttpRequestBody implements ResponseParser {
    @Override
    public String parse(HttpResponse response) throws IOException {
        HttpEntity entity = response.getEntity();
        // Responses without a body return null, not an empty string.
        if (entity == null) {
            return null;
        }
        InputStream in = entity.getContent();
        Header encoding = response.getFirstHeader("Content-Encoding");
        // Matched case-insensitively anywhere in the header value.
        if (encoding != null && encoding.getValue().toLowerCase().contains("gzip")) {
            in = new GZIPInputStream(in);
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            // The bytes are decoded as UTF-8 whatever charset the response declares.
            return out.toString("UTF-8");
        } finally {
            // Closing the gzip wrapper also closes the entity stream it wraps.
            in.close();
        }
    }
}
