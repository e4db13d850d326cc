package com.qihoo.obfuscate;

import android.app.Activity;

public final class ErrorUtils {
    /** The window background used when the app ships no background of its own. */
    public static void setDefaultBackground(Activity activity) {
        // This is the same id the customer-service screen uses for its root background.
        activity.getWindow().setBackgroundDrawable(DrawableHelper.getDrawable2(-2080374702));
    }
}
