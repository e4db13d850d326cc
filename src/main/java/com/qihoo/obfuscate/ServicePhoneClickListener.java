package com.qihoo.obfuscate;

import android.view.View;

/**
 * Tapping the hotline asks the panel's callback for customer service (event 65294).
 */
final class ServicePhoneClickListener implements View.OnClickListener {
    final PayChannelView panel;

    ServicePhoneClickListener(PayChannelView panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(View view) {
        // With no callback set, the tap does nothing.
        if (this.panel.callback != null) {
            // The tapped view itself is passed, not the panel.
            this.panel.callback.onEvent(65294, view);
        }
    }
}
