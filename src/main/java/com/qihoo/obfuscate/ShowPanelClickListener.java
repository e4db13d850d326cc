/*
 * Only reopens the payment panel; it serves as the quit dialog's second button when neither alipay
 * nor bank card is enabled.
 */
package com.qihoo.obfuscate;

import android.view.View;

final class ShowPanelClickListener implements View.OnClickListener {
    final OfflinePayHandler payHandler;

    ShowPanelClickListener(OfflinePayHandler payHandler) {
        this.payHandler = payHandler;
    }

    @Override
    public final void onClick(View view) {
        this.payHandler.showPanel();
    }
}
