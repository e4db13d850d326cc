/*
 * Click handler for the CMCC row of the channel panel. It highlights that row, stores the channel
 * type and service hotline on the shared PayChannelView, and enables the pay button only when that
 * channel is available.
 */
package com.qihoo.obfuscate;

import android.view.View;
import android.widget.LinearLayout;

final class CmccSmsClickListener implements View.OnClickListener {
    final PayChannelView panel;
    final LinearLayout cmccLayout;
    final LinearLayout unicomLayout;
    final LinearLayout ctccLayout;

    CmccSmsClickListener(PayChannelView panel, LinearLayout cmccLayout, LinearLayout unicomLayout, LinearLayout ctccLayout) {
        this.panel = panel;
        this.cmccLayout = cmccLayout;
        this.unicomLayout = unicomLayout;
        this.ctccLayout = ctccLayout;
    }

    @Override
    public final void onClick(View view) {
        // All three row listeners use the same two drawables: the clicked row gets -2080374650 and
        // the other two get -2080374651.
        this.cmccLayout.setBackgroundDrawable(DrawableHelper.getDrawable2(-2080374650));
        this.unicomLayout.setBackgroundDrawable(DrawableHelper.getDrawable2(-2080374651));
        this.ctccLayout.setBackgroundDrawable(DrawableHelper.getDrawable2(-2080374651));
        this.panel.channelType = "CMCC_SMS";
        this.panel.serviceHotlineView.setVisibility(View.VISIBLE);
        this.panel.serviceHotline = this.panel.getServicePhone();
        this.panel.serviceHotlineView.setText("\u5ba2\u670d\u7535\u8bdd:" + this.panel.serviceHotline);
        // The button is disabled first. If the availability check fails, the button stays off
        // instead of keeping the state left by an earlier selection.
        this.panel.payButton.setEnabled(false);
        if(PayChannelView.isChannelAvailable(this.panel, this.panel.channelType)) {
            this.panel.payButton.setEnabled(true);
        }

    }
}
