/*
 * Dismiss listener for the dialog held by a PayDialogManager; on dismissal it reads that manager's
 * callback when one is set.
 */
package com.qihoo.obfuscate;

import android.content.DialogInterface;

public final class DialogDismissHandler implements
		DialogInterface.OnDismissListener {
	final PayDialogManager owner;

	public DialogDismissHandler(PayDialogManager manager) {
		owner = manager;
	}

	@Override
	public final void onDismiss(DialogInterface dialogInterface) {
		if (owner.callback != null) {
			DialogCallback callback = owner.callback;
		}
	}

}
