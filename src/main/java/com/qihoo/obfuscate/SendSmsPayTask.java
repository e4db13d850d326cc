/*
 * Holds the shared state of one SMS payment: the context, intent, callback and timer that
 * SendResultReceiver and SmsTimeoutTimer both read and finish.
 */
package com.qihoo.obfuscate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class SendSmsPayTask {
    private static String TAG = "SendSMSPayTask";
    public static String SEND_ACTION = "com.SmsService.send";
    static String RECEIVED_ACTION = "android.provider.Telephony.SMS_RECEIVED";
    public Context context;
    public Intent intent;
    public PayCallback callback;
    public SmsTimeoutTimer timer;
    boolean sendSucceeded = false;
    private boolean finished = false;
    public BroadcastReceiver sendReceiver = new SendResultReceiver(this);

    /**
     * Nulling the field makes this safe to call twice, since the receiver and the timer may each
     * call it; context must be set before the first call.
     */
    public final void unregister() {
        if (this.sendReceiver != null) {
            this.context.unregisterReceiver(this.sendReceiver);
            this.sendReceiver = null;
        }
    }
}
