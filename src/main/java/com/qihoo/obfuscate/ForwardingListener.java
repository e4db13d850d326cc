/*
 * Passes every event from the amount widget to the owning view's callback. The callback is read
 * when the event arrives, and the event is dropped if it is null.
 */
package com.qihoo.obfuscate;

import android.view.View;

final class ForwardingListener implements ViewListener {
    final PayChannelView owner;

    ForwardingListener(PayChannelView payChannelView) {
        this.owner = payChannelView;
    }

    @Override
    public final void onEvent(int i, View view, Object... objArr) {
        if (this.owner.callback != null) {
            this.owner.callback.onEvent(i, view, objArr);
        }
    }
}
