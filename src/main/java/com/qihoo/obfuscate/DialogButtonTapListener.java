package com.qihoo.obfuscate;

import android.view.View;

import com.garvotor.outsdk.pay.component.PayDialog$PayDialogButton;

/**
 * 按钮监听的包装器
 */
public final class DialogButtonTapListener implements View.OnClickListener {
	
	/**
	 * 按钮
	 */
	final PayDialog$PayDialogButton button;
	
	/**
	 * 被包装的监听器
	 */
	final View.OnClickListener listener;
	
	/**
	 * 构造方法
	 */
	public DialogButtonTapListener(PayDialog$PayDialogButton dialogButton, View.OnClickListener onClickListener) {
		button = dialogButton;
		listener = onClickListener;
	}
	
    @Override
    public final void onClick(View view) {
        if(listener != null) {
            listener.onClick(view);
        }
        if(PayDialog$PayDialogButton.isButtonVisible(button)) {
            button.dialog.dismiss();
        }
    }
}
