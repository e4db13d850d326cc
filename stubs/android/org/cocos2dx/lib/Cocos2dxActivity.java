/*
 * Stand-in for the Cocos2d-x engine and the C++ game that runs in it; neither is rebuilt here.
 * It shows a plain screen that lists the pay results the Java side hands to the game.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class Cocos2dxActivity extends Activity {
    /** The pay result codes the game has received, oldest first. */
    public static final List<String> payResults = new ArrayList<String>();
    private static TextView screen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cocos2d-x shows an OpenGL surface view here; this stub shows only a text view.
        screen = new TextView(this);
        setContentView(screen);
        show();
    }

    /** What the game's native side receives as a pay result. */
    protected static void nativePayResult(String code) {
        payResults.add(code);
        show();
    }

    private static void show() {
        if (screen != null) {
            screen.setText("Game (engine stand-in)\npay results: " + payResults);
        }
    }
}
