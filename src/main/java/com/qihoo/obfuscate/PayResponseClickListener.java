/*
 * On click, reports event code 65286 and the content view's parent to the PayResponseContent's
 * callback; the parent must be a ViewGroup for the cast, and nothing happens without a callback.
 */
package com.qihoo.obfuscate;

import android.view.View;
import android.view.ViewGroup;

import com.garvotor.outsdk.pay.component.PayResponseContent;

public final class PayResponseClickListener implements View.OnClickListener {
	final PayResponseContent content;

    public PayResponseClickListener(PayResponseContent responseContent) {
        content = responseContent;
    }

    @Override
    public final void onClick(View view) {
        if(content.callback != null) {
            content.callback.onEvent(65286, (ViewGroup)content.getParent());
        }
    }

}
