/*
 * Forwards a dialog cancel to the owning float's callback with its last request code and root
 * frame; without a callback it does nothing.
 */
package com.qihoo.obfuscate;

import android.content.DialogInterface;

final class CancelHandler implements DialogInterface.OnCancelListener {
	final AbstractPayFloat owner;

	CancelHandler(AbstractPayFloat payFloat) {
		owner = payFloat;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		if (owner.callback != null) {
			owner.callback.onEvent(owner.requestCode, owner.frameRoot);
		}
	}
}
