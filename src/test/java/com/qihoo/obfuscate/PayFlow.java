package com.qihoo.obfuscate;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvotor.insdk.activity.ContainerActivity;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.cpp.RechargeRmb;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

/** Test helper: plays the device, the player and Android around a purchase. */
public final class PayFlow {
    final Application app = RuntimeEnvironment.getApplication();
    final AppActivity game;

    /**
     * Clears the config db singleton by reflection. The next getInstance then builds one for this
     * test's application instead of reusing one left by an earlier test in the same JVM.
     */
    PayFlow(String simOperator, boolean online) throws Exception {
        Field db = LimitConfigDb.class.getDeclaredField("instance");
        db.setAccessible(true);
        db.set(null, null);
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_READY);
        // The subscriber id starts with the operator code, so "46001" gives 460010123456789.
        // SmsPayTest expects exactly that inside the pay SMS, next to the device id.
        shadowOf(telephony).setSimOperator(simOperator);
        shadowOf(telephony).setSubscriberId(simOperator + "0123456789");
        shadowOf(telephony).setDeviceId("860000000000001");
        if (!online) {
            // Offline means no active network at all.
            shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        }
        // The game activity must exist before buy, which passes it to RechargeRmb.
        game = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    /** The game sells an item; Android starts the pay activity it asked for. */
    ContainerActivity buy(String productId, String label) {
        RechargeRmb.recccc(game, productId, label);
        // Robolectric only records started activities. The test takes the intent and builds the
        // pay activity itself.
        Intent intent = shadowOf(app).getNextStartedActivity();
        ContainerActivity activity = Robolectric.buildActivity(ContainerActivity.class, intent).setup().get();
        // Runs posted main-looper work, so dialogs shown from it exist before the caller looks.
        idle();
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Dialog shown() {
        return ShadowDialog.getLatestDialog();
    }

    /** The pay panel shown last. */
    static Dialog panel() {
        // Keeps the last match, so the newest shown pay panel wins. Gives null when no shown
        // dialog has the buy-now text.
        Dialog panel = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (text(dialog).contains("立即购买")) {
                panel = dialog;
            }
        }
        return panel;
    }

    static String text(Dialog dialog) {
        return text(dialog.getWindow().getDecorView());
    }

    /**
     * Invisible views give "", children included. Each TextView adds a newline, and non-breaking
     * spaces become plain ones, so assertions can be written with ordinary spaces.
     */
    public static String text(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString().replace('\u00a0', ' ') + "\n";
        }
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(text(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /** The visible view whose text starts with the given text, or null. */
    static View find(View view, String prefix) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(prefix)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), prefix);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The float's close image. */
    static void close(Dialog dialog) {
        clickImage(dialog.getWindow().getDecorView());
        idle();
    }

    /**
     * Clicks the first ImageView with a listener in depth-first order. close() relies on the close
     * image coming first.
     */
    private static boolean clickImage(View view) {
        if (view instanceof android.widget.ImageView && view.hasOnClickListeners()) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickImage(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    static void back(Dialog dialog) {
        // Only the key-down is sent. PayScreenTest expects the quit prompt from that alone.
        dialog.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        idle();
    }

    static void click(Dialog dialog, String prefix) {
        // Throws NullPointerException when no visible view starts with the prefix, failing the
        // test right there.
        find(dialog.getWindow().getDecorView(), prefix).performClick();
        idle();
    }
}
