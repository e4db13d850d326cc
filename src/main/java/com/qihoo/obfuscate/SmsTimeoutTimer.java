/*
 * Gives a SendSmsPayTask 20 seconds, ticking each second with no action. If it runs out without
 * being cancelled, it unregisters the receiver and reports success or a timeout failure according
 * to sendSucceeded.
 */
package com.qihoo.obfuscate;

import android.os.CountDownTimer;

public final class SmsTimeoutTimer extends CountDownTimer {
    final SendSmsPayTask task;

    public SmsTimeoutTimer(SendSmsPayTask sendSmsPayTask) {
        super(20000, 1000);
        this.task = sendSmsPayTask;
    }

    @Override
    public final void onFinish() {
        this.task.unregister();
        if (this.task.sendSucceeded) {
            this.task.callback.onResult(PayResultCode.SUCCESS, "", "支付成功");
        } else {
            this.task.callback.onResult(PayResultCode.FAILURE, "", "短信发送超时");
        }
    }

    @Override
    public final void onTick(long j) {
    }
}
