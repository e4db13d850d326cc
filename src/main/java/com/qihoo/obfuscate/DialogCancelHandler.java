/*
 * Cancel listener for the dialog held by a PayDialogManager; on cancel it reads that manager's
 * callback when one is set.
 */
package com.qihoo.obfuscate;

import android.content.DialogInterface;

public final class DialogCancelHandler implements
		DialogInterface.OnCancelListener {
	final PayDialogManager owner;

	public DialogCancelHandler(PayDialogManager manager) {
		owner = manager;
	}

	@Override
	public final void onCancel(DialogInterface dialogInterface) {
		if (owner.callback != null) {
			DialogCallback callback = owner.callback;
		}
	}

}
