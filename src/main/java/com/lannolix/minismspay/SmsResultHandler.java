package com.lannolix.minismspay;

import android.os.Handler;
import android.os.Message;

/**
 * Hands results that arrive off the main thread (the billing answer, the timeout) to the pay's
 * listener on the main thread: what is the code, obj the message.
 */
class SmsResultHandler extends Handler {
    private final SMSInfo info;

    SmsResultHandler(SMSInfo info) {
        this.info = info;
    }

    @Override
    public void handleMessage(Message msg) {
        // msg.obj must be a String or null; the billing and timeout paths both post strings.
        info.payListener.onPaymentResponse(msg.what, (String) msg.obj);
    }
}
