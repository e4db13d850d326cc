package com.qihoo.obfuscate;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.garvotor.outsdk.pay.component.PayResponseContent;

/**
 * The status float of an SMS pay: a title over a PayResponseContent with its back-to-game button.
 */
public final class PayStatusView extends AbstractPayFloat {
    private PayResponseContent content;
    private TextView titleView;

    public PayStatusView(Activity activity, Intent intent, String payType) {
        super(activity, intent);
    }

    @Override
    protected View createContent() {
        // Children are added title, message, button, and that order is the order they take in the
        // content.
        content = new PayResponseContent(activity);
        titleView = new TextView(activity);
        titleView.setTextColor(0xFF333333);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, DisplayUtil.scaleTextSize(activity, 16f));
        content.addView(titleView);
        content.contentText = new TextView(activity);
        content.contentText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, DisplayUtil.scaleTextSize(activity, 13.3f));
        content.addView(content.contentText);
        content.backButton = new Button(activity);
        DrawableHelper.setStateBackground(content.backButton, -2080374683, -2080374681, -2080374682);
        content.backButton.setTextColor(Color.WHITE);
        content.addView(content.backButton);
        // Runs after contentText and backButton are assigned, because this method is the only
        // place they are set.
        content.setBackToGame();
        return content;
    }

    @Override
    public void setCallback(ViewListener viewListener) {
        super.setCallback(viewListener);
        // content stays null until createContent has run, so this must come after it.
        content.setCallback(viewListener);
    }

    /** Shows the status: mode 0 a plain message, mode 1 a message with the back button. */
    public final void updateStatus(int mode, String title, String text) {
        // Uses titleView and content, so it needs createContent to have run. Both the root and the
        // content view are made visible.
        titleView.setText(title);
        content.setContent(mode, text);
        linearRoot.setVisibility(View.VISIBLE);
        contentView.setVisibility(View.VISIBLE);
    }
}
