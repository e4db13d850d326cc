package com.qihoo.obfuscate;

import org.apache.http.HttpResponse;

import java.io.IOException;

/**
 * Turns an HTTP response into the text the caller reads.
 */
public interface ResponseParser {
    /**
     * Reading the response can fail with IOException, and callers must handle it.
     */
    String parse(HttpResponse response) throws IOException;
}
