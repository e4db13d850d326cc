/*
 * Handles the second button of the quit-confirmation dialog when PayPrefs reports alipay or bank
 * card enabled: it logs the click and reopens the payment panel.
 */
package com.qihoo.obfuscate;

import android.view.View;

import com.qihoo.stat.QHStatDo;

final class ContinuePayClickListener implements View.OnClickListener {
    final OfflinePayHandler payHandler;

    ContinuePayClickListener(OfflinePayHandler payHandler) {
        this.payHandler = payHandler;
    }

    @Override
    public final void onClick(View view) {
        QHStatDo.event("360PaySdk_Offline_pay_dialog_quit_dialog_continue_click", null);
        this.payHandler.showPanel();
    }
}
