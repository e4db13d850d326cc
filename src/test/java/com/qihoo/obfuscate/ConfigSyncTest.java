package com.qihoo.obfuscate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import configserver.ConfigServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileWriter;
import java.util.Properties;

/**
 * Drives the pay flow against a local HTTPS config server and checks which channel config ends up
 * in preferences.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigSyncTest {
    private ConfigServer server;
    private PayFlow flow;

    @Before
    public void setUp() throws Exception {
        // AsyncTasks run inline, so each config request finishes inside buy.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        flow = new PayFlow("46001", true);
        FileWriter orders = new FileWriter(PayStorageUtils.getOrdersFile(flow.app));
        // A pending orders file. The tests check whether a sync removes it.
        orders.write("{\"order_id\":\"1\"},");
        orders.close();
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    private void startServer(Properties data) throws Exception {
        // HTTPS on port 443, using the keystore file under target.
        server = new ConfigServer(data, 443, new File("target/configserver/server.p12"), "changeit".toCharArray());
    }

    private static Properties serverData() throws Exception {
        return ConfigServer.load(new File("stubs/server/configserver/config.properties"));
    }

    @Test
    public void onlinePayScreenStoresTheServersChannelConfig() throws Exception {
        startServer(serverData());
        flow.buy("1", "abc");
        SharedPreferences sdk = flow.app.getSharedPreferences("com.garvotor.sdk", 0);
        // Each code is followed by ":". The hotline, day limit and month limit are stored per
        // code.
        assertEquals("LTYBK:LTWSD:YDYBK:DXLT:DXYBK:", sdk.getString("server_operator_config", ""));
        assertEquals("4006001002", sdk.getString("LTWSD", ""));
        assertEquals("LTWSD:LTYBK:", PayStorageUtils.getPrefString(flow.app, "com.garvotor.sdk.chanelpriority", "ltpriority"));
        assertEquals("DXLT:DXYBK:", PayStorageUtils.getPrefString(flow.app, "com.garvotor.sdk.chanelpriority", "dxpriority"));
        assertEquals("80", PayStorageUtils.getPrefString(flow.app, "com.garvotor.sdk.daylimit", "LTWSD"));
        assertEquals("900", PayStorageUtils.getPrefString(flow.app, "com.garvotor.sdk.monthlimit", "YDYBK"));
        // A successful sync deletes the orders file, even when the file is empty.
        assertFalse(PayStorageUtils.getOrdersFile(flow.app).exists());

        new FileWriter(PayStorageUtils.getOrdersFile(flow.app)).close();
        flow.buy("1", "abc");
        assertFalse(PayStorageUtils.getOrdersFile(flow.app).exists());
        // The hotline from the server appears on the pay panel.
        assertTrue(PayFlow.text(PayFlow.panel()).contains("客服电话:4006001002"));

        // A direct GET to the config URL returns error_code 0 as well.
        String got = new PayHttpClient(flow.app).get(new OperatorConfigRequest(flow.app, null).getUrl(), new HttpRequestBody(), null);
        assertEquals(0, new JSONObject(got).getInt("error_code"));
    }

    @Test
    public void refusedRequestOrServerDownStoresNothing() throws Exception {
        Properties wrongSignKey = serverData();
        // With a wrong sign key the server refuses. Nothing is stored and the orders file remains.
        wrongSignKey.setProperty("a7f3c29e51d04b68.sign_key", "another");
        startServer(wrongSignKey);
        flow.buy("1", "abc");
        assertEquals("", flow.app.getSharedPreferences("com.garvotor.sdk", 0).getString("server_operator_config", ""));
        assertTrue(PayStorageUtils.getOrdersFile(flow.app).exists());
        server.stop();
        server = null;

        // With the server down nothing comes from it. ltpriority reads "LTYBK:LTWSD:" and the
        // panel still offers Unicom phone-bill pay.
        flow.buy("1", "abc");
        assertEquals("LTYBK:LTWSD:", PayStorageUtils.getPrefString(flow.app, "com.garvotor.sdk.chanelpriority", "ltpriority"));
        assertTrue(PayFlow.text(PayFlow.panel()).contains("中国联通手机话费支付"));
    }

    @Test
    public void answerIsParsedByTypeAndPriority() throws Exception {
        OperatorConfigRequest request = new OperatorConfigRequest(flow.app, null);
        // Within a type, codes are sorted by numeric priority, so "9" comes before "10" and gives
        // "A:B:". spCodes keep the answer's order. A type with no entries stays null, and type 4
        // appears only in spCodes.
        ChannelConfigResult result = (ChannelConfigResult) request.parseContent(new JSONObject("{\"error_code\":0,\"time\":\"9\",\"sp\":["
                + "{\"type\":\"2\",\"code\":\"B\",\"priority\":\"10\",\"hotline\":\"1\"},"
                + "{\"type\":\"2\",\"code\":\"A\",\"priority\":\"9\"},"
                + "{\"type\":\"1\",\"code\":\"C\",\"priority\":\"1\",\"day_limit\":\"5\"},"
                + "{\"type\":\"4\",\"code\":\"D\",\"priority\":\"1\"}]}"));
        assertEquals("A:B:", result.type2Codes);
        assertEquals("C:", result.type1Codes);
        assertNull(result.type3Codes);
        assertEquals("B:A:C:D:", result.spCodes);
        assertEquals("1", result.hotlines.get("B"));
        assertEquals("5", result.dayLimits.get("C"));
        assertEquals("9", result.time);

        // A non-zero error_code keeps the code but skips sp. spCodes comes back empty and the type
        // lists stay null.
        ChannelConfigResult refused = (ChannelConfigResult) request.parseContent(new JSONObject("{\"error_code\":3,\"sp\":[{\"type\":\"1\",\"code\":\"C\",\"priority\":\"1\"}]}"));
        assertEquals(3, refused.errorCode);
        assertEquals("", refused.spCodes);
        assertNull(refused.type1Codes);
    }
}
