package com.qihoo.obfuscate;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

/**
 * The pay screens' drawables by id. The art is not shipped: each id gets a plain solid
 * placeholder colour; id 0 is no drawable.
 */
public final class DrawableHelper {
    /**
     * getInstance keeps no state; every helper that does the work is static.
     */
    private static DrawableHelper instance;

    // id, placeholder colour
    private static final int[][] PLACEHOLDERS = {
            {67108957, 0xFFFF6600}, // logo
            {67108984, 0xFF2196F3}, // progress icon
            {67109009, 0xFFE60012}, // Unicom
            {67108916, 0xFF0085D0}, // China Mobile
            {67108920, 0xFF2E7D32}, // China Telecom
            {67108929, 0xFF9E9E9E}, // close
            {67108930, 0xFF616161}, // close, pressed
            {-2080374650, 0xFFFFE0B2}, // operator box, selected
            {-2080374651, 0xFFF0F0F0}, // operator box
            {-2080374693, 0xFFF5F5F5}, // channel row
            {-2080374692, 0xFFE0E0E0}, // channel row, pressed
            {-2080374683, 0xFFFF7A00}, // main button
            {-2080374681, 0xFFC45E00}, // main button, pressed
            {-2080374682, 0xFF9E9E9E}, // main button, disabled
            {-2080374672, 0xFF1E88E5}, // second button
            {-2080374671, 0xFF1565C0}, // second button, pressed
            {-2080374673, 0xFF90A4AE}, // second button, disabled
            {-2080374696, 0xFFFFFFFF}, // quit button
            {-2080374695, 0xFFE0E0E0}, // quit button, pressed
            {-2080374702, 0xFFFFFFFF}, // float and dialog background
            {-2080374661, 0xFFFFFFFF}, // dialog background
            {-2080374660, 0xFFFFFFFF}, // progress background
            {-2080374701, 0xFFF5F5F5}, // result text background
            {-2080374655, 0xFFDDDDDD}, // divider
    };

    private DrawableHelper() {
    }

    public static synchronized DrawableHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DrawableHelper();
        }
        return instance;
    }

    public static Drawable getDrawable2(int id) {
        if (id == 0) {
            return null;
        }
        // Linear search, where the first matching id wins. Each call returns a new drawable, so
        // views never share one.
        for (int[] placeholder : PLACEHOLDERS) {
            if (placeholder[0] == id) {
                return new ColorDrawable(placeholder[1]);
            }
        }
        // An id not in the table still draws as grey instead of being left blank.
        return new ColorDrawable(0xFFCCCCCC);
    }

    public static void setBackground(View view, int id) {
        view.setBackgroundDrawable(getDrawable2(id));
    }

    /** A background for the normal, pressed and disabled states. */
    public static void setStateBackground(View view, int normal, int pressed, int disabled) {
        // StateListDrawable uses the first state that matches, so pressed wins over disabled. The
        // empty catch-all state must stay last.
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{android.R.attr.state_pressed}, getDrawable2(pressed));
        // A negated attribute means "not enabled".
        states.addState(new int[]{-android.R.attr.state_enabled}, getDrawable2(disabled));
        states.addState(new int[0], getDrawable2(normal));
        view.setBackgroundDrawable(states);
    }
}
