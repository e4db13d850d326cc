package com.garvotor.outsdk.pay.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.qihoo.obfuscate.Constants;
import com.qihoo.obfuscate.HttpStrings;
import com.qihoo.obfuscate.ResourceText;
import com.sun.net.httpserver.HttpServer;

import configserver.ConfigServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.Properties;

@RunWith(RobolectricTestRunner.class)
public class PaySMSVerifyBoxTest {
    @Test
    public void boxShowsItsViewsAndItsSettersWork() {
        PaySMSVerifyBox box = new PaySMSVerifyBox(RuntimeEnvironment.getApplication());
        // Each of the box's views carries its constant id minus one.
        EditText input = box.findViewById(Constants.SMS_VERIFY_INPUT_ID - 1);
        TextView button = box.findViewById(Constants.SMS_VERIFY_BUTTON_ID - 1);
        TextView tips = box.findViewById(Constants.SMS_VERIFY_TIPS_ID - 1);
        assertEquals("获取短信", button.getText().toString());
        assertEquals("·为了您的支付安全，请输入短信验证码", tips.getText().toString());

        // "·" is prefixed unless the text already starts with it. Empty text brings back the
        // default tip.
        box.setVerifyTips("请输入");
        assertEquals("·请输入", tips.getText().toString());
        box.setVerifyTips("·已发送");
        assertEquals("·已发送", tips.getText().toString());
        box.setVerifyTips("");
        assertEquals("·为了您的支付安全，请输入短信验证码", tips.getText().toString());

        // After a length of 4 the input keeps only the first four characters. Setting -1 does not
        // lift that limit.
        box.setSMSVerifyLength(4);
        input.setText("123456");
        assertEquals("1234", input.getText().toString());
        box.setSMSVerifyLength(-1);
        box.setVerify("987654");
        assertEquals("9876", input.getText().toString());

        // Disabling the box puts the button's countdown text back to "获取短信".
        button.setText("60秒");
        box.setEnabled(false);
        assertFalse(input.isEnabled());
        assertFalse(button.isEnabled());
        assertEquals("获取短信", button.getText().toString());
        box.setEnabled(true);
        assertTrue(input.isEnabled());
    }

    @Test
    public void fetchAsksTheServerToSendTheOrdersCodeThenCountsDownOrShowsTheError() throws Exception {
        // AsyncTasks run inline, so each click's request completes before the looper is idled.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Properties data = ConfigServer.load(new File("stubs/server/configserver/config.properties"));
        // A local server on port 80 answers the request and records the phone given for each
        // order.
        ConfigServer server = new ConfigServer(data, 80, null, null);
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            PaySMSVerifyBox box = new PaySMSVerifyBox(activity);
            activity.setContentView(box);
            // The intent extras supply the user id and token. "order1" and the phone go out as the
            // order id and card phone.
            box.setParams(new Intent().putExtra("qihoo_user_id", "7").putExtra("access_token", "token"), "order1", "13800000000");
            TextView button = box.findViewById(Constants.SMS_VERIFY_BUTTON_ID - 1);
            TextView tips = box.findViewById(Constants.SMS_VERIFY_TIPS_ID - 1);

            button.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("13800000000", server.verifyPhones.get("order1"));
            // Success disables the button and counts down from 60. After 60 seconds of looper time
            // it is enabled again.
            assertEquals("60秒", button.getText().toString());
            assertFalse(button.isEnabled());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals("59秒", button.getText().toString());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
            assertEquals("获取短信", button.getText().toString());
            assertTrue(button.isEnabled());

            // With another sign key on the server, the request is refused. The server's error text
            // becomes the tip and the button stays enabled.
            data.setProperty("a7f3c29e51d04b68.sign_key", "another");
            button.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("·bad sign", tips.getText().toString());
            assertTrue(button.isEnabled());

            server.stop();
            server = null;
            // A server answering HTTP 500 on the same port gives the generic request-failure tip.
            HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
            failing.createContext("/", exchange -> {
                exchange.sendResponseHeaders(500, 4);
                exchange.getResponseBody().write("busy".getBytes());
                exchange.close();
            });
            failing.start();
            try {
                button.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                assertEquals("·" + ResourceText.get(HttpStrings.http_req_fail), tips.getText().toString());
            } finally {
                failing.stop(0);
            }
        } finally {
            // server is null after the stop above, so it is not stopped twice.
            if (server != null) {
                server.stop();
            }
        }
    }
}
