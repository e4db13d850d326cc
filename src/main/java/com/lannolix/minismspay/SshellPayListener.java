package com.lannolix.minismspay;

/**
 * The result of a mini SMS pay: code 0 is paid, any other code names the error.
 */
public interface SshellPayListener {
    /**
     * Code 0 means paid; on the SMS route 134 is a failed send and 135 a timeout.
     */
    void onPaymentResponse(int code, String message);
}
