package com.lannolix.minismspay;

import java.util.TimerTask;

/**
 * Runs when a Unicom pay SMS has no sent result 20 s after it was sent.
 */
class UnicomTimeoutTask extends TimerTask {
    final SMSInfo info;

    UnicomTimeoutTask(SMSInfo info) {
        this.info = info;
    }

    @Override
    public void run() {
        // This runs on the Timer thread, so the result goes through the handler instead of calling
        // the listener from here.
        if (info.received) {
            return;
        }
        info.timedOut = true;
        info.unregisterSmsReceiver();
        info.handler.obtainMessage(135, "支付超时").sendToTarget();
    }
}
