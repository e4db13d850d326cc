/*
 * Stand-in for the Unicom store billing SDK; billing is not rebuilt. Every pay is answered
 * unpaid (result 2), unless a test has called setPaid(true) (result 1).
 */
package com.unicom.dcLoader;

import android.content.Context;

public final class Utils {
    private static final Utils instance = new Utils();
    private static boolean paid = false;

    public interface UnipayPayResultListener {
        void PayResult(String payCode, int result, String message);
    }

    public static Utils getInstances() {
        return instance;
    }

    /** For tests only: whether the next pays are answered as paid. */
    public static void setPaid(boolean value) {
        paid = value;
    }

    public void initSDK(Context context, int mode) {
    }

    public void pay(Context context, String appId, String cpId, String channelId, String appName, String vacCode,
                    String productName, String money, String orderId, UnipayPayResultListener listener) {
        if (paid) {
            listener.PayResult(vacCode, 1, "paid " + orderId);
        } else {
            listener.PayResult(vacCode, 2, "unpaid " + orderId);
        }
    }
}
