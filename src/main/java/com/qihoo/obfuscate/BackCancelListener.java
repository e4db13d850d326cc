/*
 * Handles a back press on the quit-confirmation dialog that OfflinePayHandler builds: it logs a
 * statistics event and reopens the payment panel.
 */
package com.qihoo.obfuscate;

import android.content.DialogInterface;

import com.qihoo.stat.QHStatDo;

final class BackCancelListener implements DialogInterface.OnCancelListener {
    final OfflinePayHandler payHandler;

    BackCancelListener(OfflinePayHandler payHandler) {
        this.payHandler = payHandler;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        QHStatDo.event("360PaySdk_Offline_pay_dialog_quit_dialog_back_click", null);
        this.payHandler.showPanel();
    }
}
