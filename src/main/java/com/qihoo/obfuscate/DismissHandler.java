/*
 * On dialog dismissal, reports the float's request code, root frame and shown flag to its callback
 * unless dismissEnabled is false; dismissEnabled is then reset to true, so a suppression lasts one
 * dismissal.
 */
package com.qihoo.obfuscate;

import android.content.DialogInterface;

final class DismissHandler implements DialogInterface.OnDismissListener {
	final AbstractPayFloat owner;

	DismissHandler(AbstractPayFloat payFloat) {
		owner = payFloat;
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		if (owner.dismissEnabled && owner.callback != null)
			owner.callback.onEvent(owner.requestCode, owner.frameRoot,
					owner.shown);
		owner.dismissEnabled = true;
	}
}
