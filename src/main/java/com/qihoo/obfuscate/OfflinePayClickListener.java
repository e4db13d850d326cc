/*
 * Handles the pay button of the channel panel. It refuses in airplane mode or when the order
 * carries no sign, showing a toast in each case. Otherwise it disables the button, logs the chosen
 * type and channel, and fires event 65291 to the panel callback, which OfflinePayHandler handles
 * to start the SMS payment.
 */
package com.qihoo.obfuscate;

import android.text.TextUtils;
import android.view.View;

import com.qihoo.stat.QHStatDo;

import java.util.HashMap;
import java.util.Map;

final class OfflinePayClickListener implements View.OnClickListener {
    final PayChannelView panel;

    OfflinePayClickListener(PayChannelView panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(View view) {
        if(DisplayUtil.isAirplaneModeOn(this.panel.activity)) {
            ToastUtil.show(this.panel.activity, "\u98de\u884c\u6a21\u5f0f\u4e0b\uff0c\u65e0\u6cd5\u8fdb\u884c\u652f\u4ed8");
        } else if(TextUtils.isEmpty(this.panel.orderInfo.sign)) {
            ToastUtil.show(this.panel.activity, "\u6682\u4e0d\u652f\u6301\u8be5\u989d\u5ea6\u8ba1\u8d39");
        } else {
            // The button is disabled before the callback so a repeated tap cannot start a second
            // payment; it is disabled here even when no callback is set.
            this.panel.payButton.setEnabled(false);
            if(this.panel.callback != null) {
                Map params = new HashMap();
                params.put("paytype", this.panel.channelType);
                params.put("channel", this.panel.channelCode);
                QHStatDo.event("360PaySdk_Offline_pay_dialog_go_pay", params);
                // args[0] is the channel type, which OfflinePayHandler copies into its payType;
                // the pay button is passed as the view whose window token the handler uses to hide
                // the keyboard.
                this.panel.callback.onEvent(65291, this.panel.payButton, new Object[]{this.panel.channelType, this.panel.channelCode});
            }

        }
    }
}
