/*
 * Receives view events for the offline payment control and ignores all of them; it holds only its
 * owner reference.
 */
package com.qihoo.obfuscate;

import android.view.View;

final class OfflinePayListener implements ViewListener {
    final OfflinePayActivityControl owner;

    OfflinePayListener(OfflinePayActivityControl offlinePayActivityControl) {
        this.owner = offlinePayActivityControl;
    }

    @Override
    public final void onEvent(int i, View view, Object... args) {
    }
}
