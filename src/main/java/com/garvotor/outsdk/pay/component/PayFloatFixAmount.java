/*
 * Shows the amount to pay in a horizontal row. setAmount places the string in an HTML template
 * with the label 支付金额 (amount to pay), the amount in large bold orange, then 元, and renders it
 * with Html.fromHtml. For "6.00" the view shows 支付金额：  6.00 元.
 */
package com.garvotor.outsdk.pay.component;

import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo.obfuscate.ViewListener;

public class PayFloatFixAmount extends LinearLayout {
    private final String amountTemplate;
    public TextView amountView;
    public ViewListener callback;

    public PayFloatFixAmount(Context context) {
        super(context);
        this.amountTemplate = "<big><big>支付金额：&nbsp;&nbsp;<b><font color='#ff6600'><big>%s</big></font></b>&nbsp;元</big></big>";
        setGravity(Gravity.CENTER_VERTICAL);
        setOrientation(LinearLayout.HORIZONTAL);
    }

    /**
     * amountView is public and is not created in this class, so it must be assigned before this is
     * called.
     */
    public void setAmount(String amount) {
        this.amountView.setText(Html.fromHtml(String.format("<big><big>支付金额：&nbsp;&nbsp;<b><font color='#ff6600'><big>%s</big></font></b>&nbsp;元</big></big>", new Object[]{amount})));
    }
}
