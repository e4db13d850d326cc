/*
 * Close handler for the payment view: any click dismisses its owner with code 65285.
 */
package com.qihoo.obfuscate;

import android.view.View;

final class PayViewClickListener implements View.OnClickListener {
    final PayChannelView owner;

    PayViewClickListener(PayChannelView payChannelView) {
        this.owner = payChannelView;
    }

    @Override
    public final void onClick(View view) {
        this.owner.dismiss(65285);
    }
}
