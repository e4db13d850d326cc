/*
 * Single-method callback receiving an int code, a View and optional arguments.
 */
package com.qihoo.obfuscate;

import android.view.View;

public interface ViewListener {
    void onEvent(int i, View view, Object... objArr);
}
