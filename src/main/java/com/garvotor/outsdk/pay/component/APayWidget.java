/*
 * Base class for the pay widgets: a RelativeLayout that takes the DrawableHelper instance for its
 * context and sets tag to the concrete subclass's simple name, so each subclass reports its own
 * name.
 */
package com.garvotor.outsdk.pay.component;

import android.content.Context;
import android.widget.RelativeLayout;

import com.qihoo.obfuscate.DisplayUtil;
import com.qihoo.obfuscate.DrawableHelper;

public abstract class APayWidget extends RelativeLayout {
    protected String tag = APayWidget.class.getSimpleName();
    public final DrawableHelper resources;

    public APayWidget(Context mContext) {
        super(mContext);
        resources = DrawableHelper.getInstance(mContext);
        tag = this.getClass().getSimpleName();
    }

    /**
     * Forwards to DisplayUtil.toPixels using this view's context.
     */
    public final float toPixels(float dp) {
        return DisplayUtil.toPixels(getContext(), dp);
    }
}
