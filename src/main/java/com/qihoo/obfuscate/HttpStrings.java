package com.qihoo.obfuscate;

/**
 * Ids of the request layer's hidden strings, resolved at run time by ResourceText.
 */
public final class HttpStrings {
    /**
     * Consecutive values from 0x7f0d0001. A new id must not reuse one of them.
     */
    public static final int http_req_fail = 0x7f0d0001;
    public static final int http_req_success = 0x7f0d0002;
    public static final int http_illegal_args = 0x7f0d0003;
    public static final int http_ssl_exception = 0x7f0d0004;
    public static final int http_time_out = 0x7f0d0005;
    public static final int http_io_exception = 0x7f0d0006;
    public static final int http_apn_wap_tips = 0x7f0d0007;
}
