package com.qihoo.obfuscate;

/**
 * Receives a request's result on the main thread: code 0 and the parsed data on success.
 */
public interface ConfigCallback {
    /**
     * When this comes from AsyncHttpTask, data is null unless code is 0.
     */
    void onResult(int code, String message, Object data);
}
