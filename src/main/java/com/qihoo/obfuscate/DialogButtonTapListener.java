/*
 * Click wrapper for a PayDialogButton that runs the wrapped listener when one is given, then
 * dismisses the button's dialog if PayDialogButton.isButtonVisible returns true for the button.
 */
package com.qihoo.obfuscate;

import android.view.View;

import com.garvotor.outsdk.pay.component.PayDialogButton;

/**
 * 按钮监听的包装器
 */
public final class DialogButtonTapListener implements View.OnClickListener {
	
	/**
	 * 按钮
	 */
	final PayDialogButton button;
	
	/**
	 * 被包装的监听器
	 */
	final View.OnClickListener listener;
	
	/**
	 * 构造方法
	 */
	public DialogButtonTapListener(PayDialogButton dialogButton, View.OnClickListener onClickListener) {
		button = dialogButton;
		listener = onClickListener;
	}
	
    @Override
    public final void onClick(View view) {
        if(listener != null) {
            listener.onClick(view);
        }
        if(PayDialogButton.isButtonVisible(button)) {
            button.dialog.dismiss();
        }
    }
}
