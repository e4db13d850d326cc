package com.lannolix.minismspay;

/**
 * Runs when a Telecom pay SMS has no sent result 20 s after it was sent.
 */
class TelecomTimeoutTask extends UnicomTimeoutTask {
    /**
     * Behaves exactly like the Unicom task; only the type tells the two routes apart.
     */
    TelecomTimeoutTask(SMSInfo info) {
        super(info);
    }
}
