/*
 * Dismisses the float with code 65285 when key code 4 arrives, and returns false so the dialog
 * still handles the key itself.
 */
package com.qihoo.obfuscate;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class KeyHandler implements DialogInterface.OnKeyListener {
	final AbstractPayFloat owner;

	KeyHandler(AbstractPayFloat payFloat) {
		owner = payFloat;
	}

	@Override
	public final boolean onKey(DialogInterface dialogInterface, int i,
			KeyEvent event) {
		// onKey runs for both key down and key up, so dismiss may run twice; the second call finds
		// no showing dialog and returns false.
		if (i == 4) { // KeyEvent.KEYCODE_BACK
			owner.dismiss(65285);
		}
		return false;
	}
}
