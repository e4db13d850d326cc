/*
 * Wraps a click listener for a PayDialogButton: the wrapped listener runs first, if not null, and
 * then the button's dialog is dismissed whenever PayDialogButton.isButtonVisible reports true for
 * that button.
 */
package com.qihoo.obfuscate;

import android.view.View;

import com.garvotor.outsdk.pay.component.PayDialogButton;

/**
 * 按钮监听的包装器
 */
public final class DialogButtonClickListener implements View.OnClickListener {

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
	public DialogButtonClickListener(PayDialogButton payDialogButton, View.OnClickListener onClickListener) {
		button = payDialogButton;
		listener = onClickListener;
	}
	
	@Override
	public final void onClick(View view) {
		// 如果有原始监听器则优先执行
		if ( listener != null ) {
			listener.onClick(view);
		}

		// 满足条件时关闭对话框
		if (PayDialogButton.isButtonVisible(button)) {
			button.dialog.dismiss();
		}
	}
}
