/*
 * Stand-in for the third-party SMS billing SDK; billing is not rebuilt. Every order is answered
 * unpaid, unless a test has called setPaid(true).
 */
package mm.yp.purchasesdk;

import android.content.Context;

public final class YPPurchase {
    public static final int PAID = 1;
    public static final int UNPAID = 2;
    private static final YPPurchase instance = new YPPurchase();
    private static boolean paid = false;

    public interface OnPurchaseListener {
        void onBillingFinish(int code, String message);
    }

    public static YPPurchase getInstance() {
        return instance;
    }

    /** For tests only: whether the next orders are answered as paid. */
    public static void setPaid(boolean value) {
        paid = value;
    }

    public void order(Context context, String payCode, OnPurchaseListener listener, String userId, String orderNo) {
        if (paid) {
            listener.onBillingFinish(PAID, "paid " + payCode);
        } else {
            listener.onBillingFinish(UNPAID, "unpaid " + payCode);
        }
    }
}
