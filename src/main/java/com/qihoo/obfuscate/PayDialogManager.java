/*
 * Single-instance holder for the current PayDialog, its view holder and its callback.
 * dismissDialog acts only while the dialog is showing.
 */
package com.qihoo.obfuscate;

import com.garvotor.outsdk.pay.component.PayDialog;

public enum PayDialogManager {
	INSTANCE;
	public PayDialog dialog;
	public DialogViewHolder viewHolder;
	public DialogCallback callback;

	public final void dismissDialog() {
		boolean dismissed = false;
		if (dialog != null && dialog.isShowing()) {
			dismissed = true;
		}
		if (!dismissed) {
			return;
		}
		callback = null;
		// viewHolder is used without a null check, so it must be set whenever a dialog is showing.
		if (viewHolder.icon != null) {
			if (viewHolder.icon.getAnimation() != null) {
				viewHolder.icon.getAnimation().reset();
			}
			viewHolder.icon.clearAnimation();
		}
		// The reference is dropped after dismissing, so a second dismissDialog call returns early.
		dialog.dismiss();
		dialog = null;
	}

}
