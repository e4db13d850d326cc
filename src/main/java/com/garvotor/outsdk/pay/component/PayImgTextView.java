/*
 * Lays out an image next to a text label and forwards null-checked setters to the inner ImageView
 * and TextView. initViews must run first: it clears the row, creates both child views and fixes
 * layoutMode. Before initViews runs, every setter does nothing because the child fields are still
 * null. The image setters hide the image for a null drawable and rebuild its layout params.
 */
package com.garvotor.outsdk.pay.component;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo.obfuscate.DisplayUtil;
import com.qihoo.obfuscate.DrawableHelper;

public class PayImgTextView extends LinearLayout {
    private ImageView imageView;
    private int layoutMode;
    protected DrawableHelper resources;
    private TextView textView;

    public PayImgTextView(Context context) {
        super(context);
        this.resources = DrawableHelper.getInstance(context);
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public final void initViews() {
        removeAllViews();
        // layoutMode is always 65282 here, so the check below gives HORIZONTAL. Only 65281 or
        // -65281 would stack the image above the text.
        this.layoutMode = 65282;
        setOrientation(Math.abs(this.layoutMode) == 65281 ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        LayoutParams imageParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.imageView = new ImageView(getContext());
        this.imageView.setLayoutParams(imageParams);
        LayoutParams textParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.textView = new TextView(getContext());
        this.textView.setGravity(Gravity.CENTER_VERTICAL);
        this.textView.setLayoutParams(textParams);
        addView(this.imageView);
        addView(this.textView);
    }

    public void setEllipsize(TextUtils.TruncateAt truncateAt) {
        if (this.textView != null) {
            this.textView.setEllipsize(truncateAt);
        }
    }

    public void setImageDrawable(Drawable drawable) {
        setImageDrawable(drawable, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setImageDrawable(Drawable drawable, int i, int i2) {
        // A null drawable hides an existing image so the text stands alone. Before initViews
        // nothing happens.
        if (this.imageView == null || drawable == null) {
            if (this.imageView != null) {
                this.imageView.setVisibility(View.GONE);
            }
            return;
        }
        this.imageView.setVisibility(View.VISIBLE);
        this.imageView.setImageDrawable(drawable);
        // New params replace any margin set by setImageMargin. In mode 65282 the image gets a
        // right margin of dpToPx(5) to separate it from the text.
        LayoutParams layoutParams = new LayoutParams(i, i2);
        if (this.layoutMode == 65282) {
            layoutParams.rightMargin = DisplayUtil.dpToPx(getContext(), 5.0f);
        }
        updateViewLayout(this.imageView, layoutParams);
    }

    public void setImageMargin(int i, int... iArr) {
        if (this.imageView != null) {
            LayoutParams layoutParams = (LayoutParams) this.imageView.getLayoutParams();
            // Only the right margin changes, to i pixels.
            layoutParams.rightMargin = i;
            updateViewLayout(this.imageView, layoutParams);
        }
    }

    public void setImageRes(int i) {
        // Resolves the id through DrawableHelper.getDrawable2 and takes the WRAP_CONTENT path, so
        // a null result hides the image.
        setImageDrawable(DrawableHelper.getDrawable2(i));
    }

    public void setImgScaleType(ImageView.ScaleType scaleType) {
        if (this.imageView != null) {
            this.imageView.setScaleType(scaleType);
        }
    }

    public void setSingleLine() {
        if (this.textView != null) {
            this.textView.setSingleLine();
        }
    }

    public void setSingleLine(boolean z) {
        if (this.textView != null) {
            this.textView.setSingleLine(z);
        }
    }

    public void setText(CharSequence charSequence) {
        if (this.textView != null) {
            this.textView.setText(charSequence);
        }
    }

    public void setTextColor(int i) {
        if (this.textView != null) {
            this.textView.setTextColor(i);
        }
    }

    public void setTextColor(ColorStateList colorStateList) {
        if (this.textView != null) {
            this.textView.setTextColor(colorStateList);
        }
    }

    public void setTextSize(float f) {
        if (this.textView != null) {
            // The one-argument TextView.setTextSize treats the value as scaled pixels (sp); the
            // two-argument form below takes an explicit TypedValue unit.
            this.textView.setTextSize(f);
        }
    }

    public void setTextSize(int i, float f) {
        if (this.textView != null) {
            this.textView.setTextSize(i, f);
        }
    }
}
