package com.garvotor.outsdk.pay.component;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.LinearLayout;

import com.qihoo.obfuscate.DialogButtonClickListener;
import com.qihoo.obfuscate.DialogButtonTapListener;
import com.qihoo.obfuscate.DisplayUtil;
import com.qihoo.obfuscate.DrawableHelper;

/**
 * Row of up to two buttons at the bottom of a PayDialog; margins and weights depend on how many
 * are attached.
 */
public final class PayDialog$PayDialogButton extends LinearLayout {
    Button firstButton;
    LinearLayout.LayoutParams firstParams;
    Button secondButton;
    LinearLayout.LayoutParams secondParams;
    public final PayDialog dialog;

    private PayDialog$PayDialogButton(PayDialog dialog,Context context) {
        super(context);
        this.dialog = dialog;
        setOrientation(0);
        setGravity(17);
        // Bottom padding is two thirds of the dialog padding, with none at the top.
        setPadding(dialog.padding, 0, dialog.padding, (dialog.padding * 2) / 3);
    }

    PayDialog$PayDialogButton(PayDialog dialog, Context context, byte b) {
        this(dialog,context);
    }
    
    /**
     * With two buttons both share the width evenly with 5 dp on each side of the gap; with one,
     * all margins are cleared.
     */
    final void relayout() {
        if (getChildCount() >= 2) {
            this.firstParams.weight = 1.0f;
            this.firstParams.rightMargin = DisplayUtil.dpToPx(PayDialog.contextOf(this.dialog), 5.0f);
            this.secondParams.weight = 1.0f;
            this.secondParams.leftMargin = DisplayUtil.dpToPx(PayDialog.contextOf(this.dialog), 5.0f);
        } else {
            this.firstParams.rightMargin = 0;
            this.firstParams.leftMargin = 0;
            this.secondParams.leftMargin = 0;
            this.secondParams.rightMargin = 0;
        }
        // Layout params are only pushed to buttons actually attached to this row, since
        // updateViewLayout needs a child of this view.
        if (this.firstButton != null && this.firstButton.getParent() == this) {
            updateViewLayout(this.firstButton, this.firstParams);
        }
        if (this.secondButton != null && this.secondButton.getParent() == this) {
            updateViewLayout(this.secondButton, this.secondParams);
        }
    }

    /**
     * Must run before setFirstButton or setSecondButton, which use the params and buttons created
     * here; both buttons are 36 dp tall.
     */
    static void initButtons(PayDialog$PayDialogButton payDialog$PayDialogButton) {
        payDialog$PayDialogButton.firstParams = PayDialog.createFullWidthParams(DisplayUtil
                .dpToPx(PayDialog.contextOf(payDialog$PayDialogButton.dialog), 36.0f));
        payDialog$PayDialogButton.firstButton = new Button(PayDialog.contextOf(payDialog$PayDialogButton.dialog));
        payDialog$PayDialogButton.firstButton.setSingleLine();
        payDialog$PayDialogButton.firstButton.setGravity(17);
        payDialog$PayDialogButton.firstButton.setLayoutParams(payDialog$PayDialogButton.firstParams);
        payDialog$PayDialogButton.firstButton.setTextColor(-8031128);
        payDialog$PayDialogButton.firstButton.setTextSize(1, DisplayUtil.scaleTextSize(PayDialog.contextOf(payDialog$PayDialogButton.dialog), 13.3f));
        payDialog$PayDialogButton.secondParams = PayDialog.createFullWidthParams(DisplayUtil
                .dpToPx(PayDialog.contextOf(payDialog$PayDialogButton.dialog), 36.0f));
        payDialog$PayDialogButton.secondButton = new Button(PayDialog.contextOf(payDialog$PayDialogButton.dialog));
        payDialog$PayDialogButton.secondButton.setSingleLine();
        payDialog$PayDialogButton.secondButton.setGravity(17);
        payDialog$PayDialogButton.secondButton.setLayoutParams(payDialog$PayDialogButton.secondParams);
        payDialog$PayDialogButton.secondButton.setTextColor(-1);
        payDialog$PayDialogButton.secondButton.setTextSize(1, DisplayUtil.scaleTextSize(PayDialog.contextOf(payDialog$PayDialogButton.dialog), 13.3f));
    }

    public static boolean isButtonVisible(PayDialog$PayDialogButton payDialog$PayDialogButton) {
        return payDialog$PayDialogButton.getVisibility() == 0;
    }

    public static void setFirstButton(PayDialog$PayDialogButton payDialog$PayDialogButton,CharSequence charSequence, OnClickListener onClickListener,
            int[] iArr) {
        // The button is removed first, so an empty or null text leaves it detached from the row.
        payDialog$PayDialogButton.removeView(payDialog$PayDialogButton.firstButton);
        if (!TextUtils.isEmpty(charSequence)) {
            payDialog$PayDialogButton.firstParams.weight = 0.0f;
            payDialog$PayDialogButton.firstParams.rightMargin = DisplayUtil
                    .dpToPx(PayDialog.contextOf(payDialog$PayDialogButton.dialog), 10.0f);
            payDialog$PayDialogButton.addView(payDialog$PayDialogButton.firstButton, payDialog$PayDialogButton.firstParams);
            payDialog$PayDialogButton.firstButton.setText(charSequence);
            payDialog$PayDialogButton.firstButton
                    .setOnClickListener(new DialogButtonClickListener(payDialog$PayDialogButton,onClickListener));
            // colors needs at least two entries here; the first is used for two of the three
            // states.
            DrawableHelper.setStateBackground(payDialog$PayDialogButton.firstButton, iArr[0], iArr[1], iArr[0]);
            payDialog$PayDialogButton.relayout();
        }
    }

    static void setSecondButton(PayDialog$PayDialogButton payDialog$PayDialogButton,CharSequence charSequence, OnClickListener onClickListener,
            int[] iArr) {
        payDialog$PayDialogButton.removeView(payDialog$PayDialogButton.secondButton);
        if (!TextUtils.isEmpty(charSequence)) {
            payDialog$PayDialogButton.secondParams.weight = 0.0f;
            payDialog$PayDialogButton.secondParams.leftMargin = DisplayUtil
                    .dpToPx(PayDialog.contextOf(payDialog$PayDialogButton.dialog), 10.0f);
            payDialog$PayDialogButton.addView(payDialog$PayDialogButton.secondButton, payDialog$PayDialogButton.secondParams);
            payDialog$PayDialogButton.secondButton.setText(charSequence);
            payDialog$PayDialogButton.secondButton
                    .setOnClickListener(new DialogButtonTapListener(payDialog$PayDialogButton,onClickListener));
            // Missing colors fall back to defaults; one or two colors are reused for the absent
            // states, e.g. {a, b} gives a, b, a.
            int length = iArr == null ? 0 : iArr.length;
            if (iArr == null || length <= 0) {
                DrawableHelper.setStateBackground(payDialog$PayDialogButton.secondButton, -2080374672, -2080374671, -2080374673);
            } else {
                DrawableHelper.setStateBackground(payDialog$PayDialogButton.secondButton,
                        iArr[0], iArr[length >= 2 ? 1 : 0], iArr[length >= 3 ? 2 : 0]);
            }
            payDialog$PayDialogButton.relayout();
        }
    }
}
