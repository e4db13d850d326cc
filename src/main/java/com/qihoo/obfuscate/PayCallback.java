/*
 * Base for result callbacks; onResult does nothing unless a subclass overrides it.
 */
package com.qihoo.obfuscate;

public abstract class PayCallback {
    public void onResult(int i, String str, String str2) {
    }
}
