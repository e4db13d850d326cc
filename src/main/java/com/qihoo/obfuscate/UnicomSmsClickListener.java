/*
 * Click handler for the UNICOM row of the channel panel. It highlights that row, stores the
 * channel type and service hotline on the shared PayChannelView, and enables the pay button only
 * when that channel is available.
 */
package com.qihoo.obfuscate;

import android.view.View;
import android.widget.LinearLayout;

final class UnicomSmsClickListener implements View.OnClickListener {
    final PayChannelView panel;
    final LinearLayout cmccLayout;
    final LinearLayout unicomLayout;
    final LinearLayout ctccLayout;

    UnicomSmsClickListener(PayChannelView panel, LinearLayout cmccLayout, LinearLayout unicomLayout, LinearLayout ctccLayout) {
        this.panel = panel;
        this.cmccLayout = cmccLayout;
        this.unicomLayout = unicomLayout;
        this.ctccLayout = ctccLayout;
    }

    @Override
    public final void onClick(View view) {
        // As in the other row listeners, the clicked row gets drawable -2080374650 and the other
        // two get -2080374651.
        this.cmccLayout.setBackgroundDrawable(DrawableHelper.getDrawable2(-2080374651));
        this.unicomLayout.setBackgroundDrawable(DrawableHelper.getDrawable2(-2080374650));
        this.ctccLayout.setBackgroundDrawable(DrawableHelper.getDrawable2(-2080374651));
        this.panel.channelType = "UNICOM_SMS";
        this.panel.serviceHotline = this.panel.getServicePhone();
        this.panel.serviceHotlineView.setText("\u5ba2\u670d\u7535\u8bdd:" + this.panel.serviceHotline);
        this.panel.serviceHotlineView.setVisibility(View.VISIBLE);
        // The button is disabled before the availability check, so it is re-enabled only for an
        // available channel and never keeps an earlier selection's state.
        this.panel.payButton.setEnabled(false);
        if(PayChannelView.isChannelAvailable(this.panel, this.panel.channelType)) {
            this.panel.payButton.setEnabled(true);
        }

    }
}
