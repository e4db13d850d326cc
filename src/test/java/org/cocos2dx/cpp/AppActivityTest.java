package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.qihoo.obfuscate.PayFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    /** Launches the app's start activity and prints what it shows (the README's start command). */
    @Test
    public void launcherStartsAppActivity() {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // The screen text is printed so the start command shows what the launcher displays.
        String screen = PayFlow.text(activity.getWindow().getDecorView());
        System.out.println("AppActivity shows:\n" + screen);
        assertTrue(screen.contains("Game (engine stand-in)"));

        // SendInfo takes the message first and the title second.
        AppActivity.SendInfo("未安装微信!!!", "失败");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("失败", shadowOf(dialog).getTitle().toString());
        assertEquals("未安装微信!!!", shadowOf(dialog).getMessage().toString());
    }
}
