package com.lannolix.minismspay;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The sent result of the pay SMS. Sent is paid, and the pay time is kept for the "too frequent"
 * check; anything else fails. A result after the timeout is ignored.
 */
class SMSReceiver extends BroadcastReceiver {
    private final SMSInfo info;

    SMSReceiver(SMSInfo info) {
        this.info = info;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only the first of the sent result and the timeout counts; a second sent result, or one
        // arriving after the timeout, is dropped.
        if (info.timedOut || info.received) {
            return;
        }
        // Set before the timer is cancelled, so a timeout task that is already running returns at
        // its received check.
        info.received = true;
        if (info.timeoutTimer != null) {
            info.timeoutTimer.cancel();
        }
        info.unregisterSmsReceiver();
        if (getResultCode() == Activity.RESULT_OK) {
            // Stored only when the send succeeds, so a failed send never counts toward the
            // frequency check.
            ResourceTool.setLongShareData(context, SMSInfo.PAY_TIME_LONG, System.currentTimeMillis());
            info.payListener.onPaymentResponse(0, "支付成功");
        } else {
            info.payListener.onPaymentResponse(134, "短信发送失败");
        }
    }
}
