package com.lannolix.minismspay;

import android.os.Handler;

import mm.yp.purchasesdk.YPPurchase;

/**
 * The third-party billing's answer: paid becomes code 0, anything else keeps its code.
 */
class IAPListener implements YPPurchase.OnPurchaseListener {
    private final Handler handler;

    IAPListener(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onBillingFinish(int code, String message) {
        // YPPurchase.PAID becomes 0, the same success code the SMS route sends, so the listener
        // checks one value; every other code passes through unchanged.
        handler.obtainMessage(code == YPPurchase.PAID ? 0 : code, message).sendToTarget();
    }
}
