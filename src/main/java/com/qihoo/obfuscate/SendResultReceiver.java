/*
 * Reacts to the SMS send broadcast for one SendSmsPayTask and reports success or failure through
 * the task's callback. In both cases it also stops the task's timeout timer and unregisters
 * itself.
 */
package com.qihoo.obfuscate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class SendResultReceiver extends BroadcastReceiver {
    final SendSmsPayTask task;

    SendResultReceiver(SendSmsPayTask sendSmsPayTask) {
        this.task = sendSmsPayTask;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(SendSmsPayTask.SEND_ACTION)) {
            switch (getResultCode()) {
                // -1 is Activity.RESULT_OK, and any other code counts as failure. Cancelling the
                // timer keeps its onFinish from sending a second result, and unregistering stops
                // later broadcasts from reaching this receiver.
                case -1:
                    this.task.sendSucceeded = true;
                    this.task.callback.onResult(PayResultCode.SUCCESS, "", "支付成功");
                    this.task.timer.cancel();
                    this.task.unregister();
                    return;
                default:
                    this.task.timer.cancel();
                    this.task.unregister();
                    this.task.callback.onResult(PayResultCode.FAILURE, "", "短信发送失败");
                    return;
            }
        } else {
            intent.getAction().equals(SendSmsPayTask.RECEIVED_ACTION);
        }
    }
}
