/*
 * Shows a result message and an optional back button in a vertical layout. contentText and
 * backButton are public and are not created in this class, so they must be assigned before
 * setContent or setBackToGame. setBackToGame labels the button 返回游戏 (back to game) and attaches a
 * ResponseContentClickListener built from this view.
 */
package com.garvotor.outsdk.pay.component;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo.obfuscate.DrawableHelper;
import com.qihoo.obfuscate.ResponseContentClickListener;
import com.qihoo.obfuscate.ViewListener;

public class PayResponseContent extends LinearLayout {
    public Button backButton;
    public ViewListener callback;
    public TextView contentText;
    public DrawableHelper resources;

    public PayResponseContent(Context context) {
        super(context);
        this.resources = DrawableHelper.getInstance(context);
        setOrientation(LinearLayout.VERTICAL);
    }

    public final void setCallback(ViewListener viewListener) {
        this.callback = viewListener;
    }

    public void setBackToGame() {
        this.backButton.setText("返回游戏");
        this.backButton.setOnClickListener(new ResponseContentClickListener(this));
    }

    /**
     * Mode 0 shows black text on background 0 and hides the button. Mode 1 uses text color
     * -10066330 and background -2080374701 and shows the button. Any other mode changes nothing.
     */
    public void setContent(int mode, String text) {
        switch (mode) {
            case 0:
                this.contentText.setTextColor(Color.BLACK);
                // When Build.MODEL contains both "MI" and "2A", the text is set as is rather than
                // parsed as HTML, so any tags show up literally on those devices.
                if (Build.MODEL.contains("MI") && Build.MODEL.contains("2A")) {
                    this.contentText.setText(text);
                } else {
                    this.contentText.setText(Html.fromHtml(text));
                }
                DrawableHelper.setBackground((View) this.contentText, 0);
                this.backButton.setVisibility(View.GONE);
                return;
            case 1:
                this.contentText.setTextColor(-10066330);
                this.contentText.setText(Html.fromHtml(text));
                if (Build.MODEL.contains("MI") && Build.MODEL.contains("2A")) {
                    this.contentText.setText(text);
                } else {
                    this.contentText.setText(Html.fromHtml(text));
                }
                DrawableHelper.setBackground((View) this.contentText, -2080374701);
                this.backButton.setVisibility(View.VISIBLE);
                return;
            default:
                return;
        }
    }
}
