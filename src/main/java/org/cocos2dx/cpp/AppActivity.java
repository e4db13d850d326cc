package org.cocos2dx.cpp;

import android.app.AlertDialog;
import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's activity: the engine runs the game, and this class is what the game and the pay,
 * share and reminder helpers call on the Java side.
 */
public class AppActivity extends Cocos2dxActivity {
    private static AppActivity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The static methods below go through this instance, so they need onCreate to have run
        // first.
        instance = this;
        // WeChat is registered on every activity creation, before any share can be sent.
        WeiXinShear.regToWX(this);
    }

    /** Hands a pay result code to the game. */
    public static void ccczzzsss(String code) {
        Cocos2dxActivity.nativePayResult(code);
    }

    /** Shows the player a message under a title. */
    public static void SendInfo(final String msg, final String title) {
        // The dialog is built on the UI thread, so this may be called from any thread.
        instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(instance).setTitle(title).setMessage(msg).setPositiveButton("确定", null).show();
            }
        });
    }
}
