/*
 * Handles the quit button of the quit-confirmation dialog: it logs the click, reports the
 * handler's current resultCode to the activity, then finishes the activity.
 */
package com.qihoo.obfuscate;

import android.view.View;

import com.qihoo.stat.QHStatDo;

final class QuitPayClickListener implements View.OnClickListener {
    final OfflinePayHandler payHandler;

    QuitPayClickListener(OfflinePayHandler payHandler) {
        this.payHandler = payHandler;
    }

    @Override
    public final void onClick(View view) {
        QHStatDo.event("360PaySdk_Offline_pay_dialog_quit_dialog_quit_click", null);
        this.payHandler.finishWithResult();
        this.payHandler.activity.finish();
    }
}
