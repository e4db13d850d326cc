package com.garvotor.outsdk.pay.component;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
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
public final class PayDialogButton extends LinearLayout {
    /**
     * Buttons and params are created once by initButtons; the set methods only detach and
     * re-attach these same objects.
     */
    Button firstButton;
    LinearLayout.LayoutParams firstParams;
    Button secondButton;
    LinearLayout.LayoutParams secondParams;
    public final PayDialog dialog;

    /**
     * Created by PayDialog.initialize, which passes the dialog so padding and context come from
     * it.
     */
    PayDialogButton(PayDialog dialog, Context context) {
        super(context);
        this.dialog = dialog;
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);
        // Bottom padding is two thirds of the dialog padding, with none at the top.
        setPadding(dialog.padding, 0, dialog.padding, (dialog.padding * 2) / 3);
    }

    /**
     * With two buttons both share the width evenly with 5 dp on each side of the gap; with one,
     * all margins are cleared.
     */
    final void relayout() {
        if (getChildCount() >= 2) {
            // With two buttons each gets weight 1 and a 5 dp margin on its inner side, giving a 10
            // dp gap between them.
            this.firstParams.weight = 1.0f;
            this.firstParams.rightMargin = DisplayUtil.dpToPx(PayDialog.contextOf(this.dialog), 5.0f);
            this.secondParams.weight = 1.0f;
            this.secondParams.leftMargin = DisplayUtil.dpToPx(PayDialog.contextOf(this.dialog), 5.0f);
        } else {
            // A lone button keeps the weight it was added with; only its margins are cleared.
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
    static void initButtons(PayDialogButton buttonRow) {
        buttonRow.firstParams = PayDialog.createFullWidthParams(DisplayUtil
                .dpToPx(PayDialog.contextOf(buttonRow.dialog), 36.0f));
        buttonRow.firstButton = new Button(PayDialog.contextOf(buttonRow.dialog));
        buttonRow.firstButton.setSingleLine();
        buttonRow.firstButton.setGravity(Gravity.CENTER);
        buttonRow.firstButton.setLayoutParams(buttonRow.firstParams);
        buttonRow.firstButton.setTextColor(-8031128);
        buttonRow.firstButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, DisplayUtil.scaleTextSize(PayDialog.contextOf(buttonRow.dialog), 13.3f));
        buttonRow.secondParams = PayDialog.createFullWidthParams(DisplayUtil
                .dpToPx(PayDialog.contextOf(buttonRow.dialog), 36.0f));
        buttonRow.secondButton = new Button(PayDialog.contextOf(buttonRow.dialog));
        buttonRow.secondButton.setSingleLine();
        buttonRow.secondButton.setGravity(Gravity.CENTER);
        buttonRow.secondButton.setLayoutParams(buttonRow.secondParams);
        buttonRow.secondButton.setTextColor(Color.WHITE);
        buttonRow.secondButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, DisplayUtil.scaleTextSize(PayDialog.contextOf(buttonRow.dialog), 13.3f));
    }

    public static boolean isButtonVisible(PayDialogButton buttonRow) {
        return buttonRow.getVisibility() == View.VISIBLE;
    }

    public static void setFirstButton(PayDialogButton buttonRow,CharSequence text, OnClickListener onClickListener,
            int[] colors) {
        // The button is removed first, so an empty or null text leaves it detached from the row.
        buttonRow.removeView(buttonRow.firstButton);
        if (!TextUtils.isEmpty(text)) {
            // The 10 dp margin set here never survives: relayout below sets it to 5 dp with two
            // buttons or 0 with one.
            buttonRow.firstParams.weight = 0.0f;
            buttonRow.firstParams.rightMargin = DisplayUtil
                    .dpToPx(PayDialog.contextOf(buttonRow.dialog), 10.0f);
            // addView appends, so if the second button is already attached the first one lands to
            // its right.
            buttonRow.addView(buttonRow.firstButton, buttonRow.firstParams);
            buttonRow.firstButton.setText(text);
            buttonRow.firstButton
                    .setOnClickListener(new DialogButtonClickListener(buttonRow,onClickListener));
            // colors needs at least two entries here; the first is used for two of the three
            // states.
            DrawableHelper.setStateBackground(buttonRow.firstButton, colors[0], colors[1], colors[0]);
            buttonRow.relayout();
        }
    }

    /**
     * Package-private; PayDialog.setButton reaches the second button through this.
     */
    static void setSecondButton(PayDialogButton buttonRow,CharSequence text, OnClickListener onClickListener,
            int[] colors) {
        buttonRow.removeView(buttonRow.secondButton);
        if (!TextUtils.isEmpty(text)) {
            buttonRow.secondParams.weight = 0.0f;
            buttonRow.secondParams.leftMargin = DisplayUtil
                    .dpToPx(PayDialog.contextOf(buttonRow.dialog), 10.0f);
            buttonRow.addView(buttonRow.secondButton, buttonRow.secondParams);
            buttonRow.secondButton.setText(text);
            buttonRow.secondButton
                    .setOnClickListener(new DialogButtonTapListener(buttonRow,onClickListener));
            // Missing colors fall back to defaults; one or two colors are reused for the absent
            // states, e.g. {a, b} gives a, b, a.
            int length = colors == null ? 0 : colors.length;
            // An empty array takes the same default state colours the SMS fetch button uses.
            if (colors == null || length <= 0) {
                DrawableHelper.setStateBackground(buttonRow.secondButton, -2080374672, -2080374671, -2080374673);
            } else {
                DrawableHelper.setStateBackground(buttonRow.secondButton,
                        colors[0], colors[length >= 2 ? 1 : 0], colors[length >= 3 ? 2 : 0]);
            }
            buttonRow.relayout();
        }
    }
}
