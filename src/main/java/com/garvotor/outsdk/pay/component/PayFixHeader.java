/*
 * Provides a vertical, vertically centred header that reacts to taps anywhere on it. The header is
 * its own click listener. onClick forwards event code 65281 and the tapped view to the
 * ViewListener given to setCallback. With no callback set, taps are ignored.
 */
package com.garvotor.outsdk.pay.component;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.qihoo.obfuscate.DrawableHelper;
import com.qihoo.obfuscate.ViewListener;

public class PayFixHeader extends LinearLayout implements View.OnClickListener {
    private ViewListener callback;
    private DrawableHelper resources;

    public PayFixHeader(Context mContext) {
        super(mContext);
        this.resources = DrawableHelper.getInstance(mContext);
        setGravity(Gravity.CENTER_VERTICAL);
        setOrientation(LinearLayout.VERTICAL);
        setOnClickListener(this);
    }

    public final void setCallback(ViewListener viewListener) {
        this.callback = viewListener;
    }

    @Override
    public void onClick(View view) {
        if (this.callback != null) {
            this.callback.onEvent(65281, view);
        }
    }
}
